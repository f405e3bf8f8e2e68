/*
 * Builds and drives the app's home screen inside a support Fragment. onCreateView inflates the
 * layout, wires the widgets and fixed grid entries, then starts independent HTTP requests whose
 * callbacks parse JSON into the list fields and then bind adapters or inflate views. The
 * featured-project section loads in two stages: a list request, then one detail request per
 * project, and the replies are joined and drawn only after every one has arrived. A locally stored
 * login row picks password or third-party login; the parsed user goes into list_user index 0, then
 * count, notice and chat-token requests update state shared through My_Application. Click handlers
 * read the parsed lists by fixed or tagged index, so they expect the matching response to have
 * arrived, while a location client and a city picker write the chosen city to the top label.
 */
package com.example.administrator.Fm_Sy;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.example.administrator.Ada_Sy.Ada_JH.JH_Vp_Fm_2_Ada;
import com.example.administrator.Ada_Sy.Ada_Sy.Gv_Ada;
import com.example.administrator.Ada_Sy.Ada_Sy.Sy_GridView_Ada;
import com.example.administrator.Ada_Sy.Ada_Sy.ViewPage_Test_AdaPter;
import com.example.administrator.Custom_control.My_GridView;
import com.example.administrator.Fm_JH.My_Classification_Activity;
import com.example.administrator.Fm_Sy.Sy_Vp_Fm.Sy_Vp_Fm_1_Test;
import com.example.administrator.Fm_fb.FbActivity;
import com.example.administrator.MainActivity;
import com.example.administrator.My_Application;
import com.example.administrator.My_Interface.Fm_HD;
import com.example.administrator.My_Interface.JH_HD;
import com.example.administrator.My_Interface.Lv_Item_h;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.My_RecyclerView.HeaderScrollHelper;
import com.example.administrator.My_RecyclerView.HeaderScrollView;
import com.example.administrator.Nature.Nature_JH.Fragment_SY_Test_Item_Nature;
import com.example.administrator.Nature.Nature_JH.JH_Vp_Fm_2_1_Test_Nature;
import com.example.administrator.Nature.Nature_JH.Sy_Jh_Nature;
import com.example.administrator.Nature.Nature_Sy.Fragment_SY_Test_Nature;
import com.example.administrator.Nature.Nature_Sy.Fragment_Sy_Test_Welfare_Nature;
import com.example.administrator.Nature.Parameter_Two_Nature;
import com.example.administrator.Nature.Push_Nature;
import com.example.administrator.Nature.Sql_data_query_Nature;
import com.example.administrator.Nature.User_Nature;
import com.example.administrator.R;
import com.example.administrator.Sql_Cre.My_Sql_Dao;
import com.github.androidprogresslayout.ProgressLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.mob.pushsdk.MobPush;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sunfusheng.marqueeview.MarqueeView;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imkit.utils.SystemUtils;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment registers itself as the listener for many views and callbacks, so one onClick and
 * one onItemClick dispatch every tap by view id or position instead of using separate listener
 * objects.
 */
public class Fragment_SY_Test extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener,
        View.OnTouchListener, AdapterView.OnItemClickListener,
        Lv_Item_h, HeaderScrollHelper.ScrollableContainer, MarqueeView.OnItemClickListener, OnBannerListener {

    private ViewPager vp_1;
    private My_GridView gv_0, gv_1;
    /**
     * lin_0 receives one inflated card per featured project from add_view_new, appended in the
     * order of list_zm_test.
     */
    private LinearLayout lin_0,lin_vp_small,lin_vp_small_1,lin_top;       // 放造梦专区的横向滚动条
    private LinearLayout tv_1;
    private MainActivity mainActivity;
    /**
     * Holds the single child fragment that new_ada hands to the pager adapter together with
     * list_str_1_test.
     */
    private List<Fragment> list_fm_1 = new ArrayList<>();
    private Sy_GridView_Ada arrayAdapter;
    private List<String> list_str = new ArrayList<>();      // vp 老板推荐 集合
    /**
     * Filled from listh.listhl in get_json; new_ada builds the banner from these URLs in the same
     * order, so OnBannerClick can use the banner position directly as an index here.
     */
    private List<Fragment_Sy_Test_Welfare_Nature> list_str_test = new ArrayList<>();      // vp 老板推荐 集合
    private List<String> list_str_1 = new ArrayList<>();    // vp 福利专区 集合
    private List<Fragment_Sy_Test_Welfare_Nature> list_str_1_test = new ArrayList<>();    // vp 福利专区 集合
    /**
     * Filled from listh.listhk as (urljs, tpname) pairs; onItemClick reads indices 0 to 2 and the
     * three logo clicks read indices 5 to 7, so those taps expect at least eight parsed entries.
     */
    private List<Parameter_Two_Nature> list_vp_0 = new ArrayList<>();     // vp 上面的东西
    private List<ImageView> list_vp_small_iv = new ArrayList<>();     // vp 上面的 标记
    /**
     * add_list creates exactly three indicator dots here; onPageSelected, the dot clicks and
     * change_vp all highlight one of them by page index.
     */
    private List<ImageView> list_vp_small_1_iv= new ArrayList<>();     // vp 上面的 标记

    /**
     * Eight fixed entries added in add_list and shown by gv_0; their order is the position order
     * that onItemClick switches on.
     */
    private List<Parameter_Two_Nature> list_gv_0 = new ArrayList<>();     // gv 说
    /**
     * Filled from listf.listfk in get_json and shown by gv_1 through Gv_Ada.
     */
    private List<Sy_Jh_Nature> list_gv_1 = new ArrayList<>();     // gv 说 复用JH里的类
    /**
     * Screen size in pixels, read in add_list; the scroll listener in find uses win_hei to set
     * where the top bar starts and finishes fading in.
     */
    private int win_hei = 0, win_wi = 0;
    /**
     * Set from outside through setFm_hd; grid taps at positions 0 to 2 reach it only when it is
     * non-null.
     */
    private Fm_HD fm_hd;                                // 埋入Fragment层观察者模式
    private EditText et_0;
    private ImageView tv_0,loge_1,loge_2,loge_3;
    private Banner banner;
    private Boolean isbottom = false;

    private List<Fragment_SY_Test_Nature> list_zm_test = new ArrayList<>();      // 存放 造梦专区 数据 界面
    private List<List<Fragment_SY_Test_Item_Nature>> list_zm_1_test = new ArrayList<>();      // 存放 造梦专区 数据 item
    /**
     * Item lists are appended here in reply order, which can differ from request order; the join
     * in get_okhttp_1_item then rebuilds list_zm_1_test in list_zm_test order by matching plid, so
     * index i of list_zm_test and list_zm_1_test describe the same project.
     */
    private List<List<Fragment_SY_Test_Item_Nature>> list_zm_0_test = new ArrayList<>();      // 存放 造梦专区 数据 item —— 根据接口返回值一一插入 listitem集合初始化
    /**
     * Counts successful item replies; only when it equals the number of projects does the join and
     * drawing run, so a request that reaches onError never lets it reach that number.
     */
    private int key = 0;                                // 累加
    /**
     * The profile fields below are written by the login parsers and the three count parsers; each
     * parser rebuilds list_user index 0 from all of them, so a count set by one parser survives
     * the rebuilds made by the others.
     */
    private int grade;                                  //用户账号
    private int state_;
    private String flag, uname, signature, url;              // 判断是否成功 , 用户昵称 , 用户个性签名 , 用户头像
    private int uid;
    private int fansnum = 0;                            // 粉丝数
    private int attentionnum = 0;                       // 关注数
    private int lovenum = 0;                            // 点赞数
    private int currency = 0;
    private AlertDialog dialog;
    private MarqueeView marqueeView;
    private ProgressLayout progressLayout;
    private TextView tv_position;
    private HeaderScrollView my_head;                                                  // 我自定义的

    private PullToRefreshGridView gv_3;                                                // 下拉刷新 上拉加载gv
    private JH_Vp_Fm_2_Ada arrayadapter;
    /**
     * Grows page by page; get_json_2 appends, so earlier pages stay in the grid while new_ada_2
     * refreshes the adapter.
     */
    private List<JH_Vp_Fm_2_1_Test_Nature> list_gv_3 = new ArrayList<>();
    /**
     * Starts at page 1 for the first load and is incremented before each pull-up request.
     */
    private int currPage = 1;

    /**
     * state stores the "goods" value when the paged reply carries one; province comes from the
     * location callback and is passed to the city picker.
     */
    private String state="",province;

    /**
     * Index 0 is the logged-in user; the login parsers add it and the count parsers replace it in
     * place with set(0, ...).
     */
    private List<User_Nature> list_user=new ArrayList<>();  //----------------------------------------存放用户信息
    private List<Push_Nature> list_push=new ArrayList<>();  //----------------------------------------存放消息推送
    /**
     * Gids of goods the user has liked, handed to the product grid adapter by reference.
     */
    private List<String> list_gid=new ArrayList<>();        //----------------------------------------存放点赞的 gid

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    get_okhttp_2();
                    break;
                case 2:
                    gv_3.onRefreshComplete();
                    break;
                case 5:
                    // The picker's onPick puts the city name in obj, so the cast to String matches
                    // what case 5 receives.
                    String s = (String) msg.obj;
                    My_Application.getInstance().setPosition(s);
                    tv_position.setText(s);
                    break;
            }
        }
    };

    //  ViewPager监听
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


    }

    @Override
    public void onPageSelected(int position) {

        // Keeps the dot row in step with swipes by passing the dot list and the new page index to
        // update_small_iv.
        Method_java.getInstance().update_small_iv(list_vp_small_1_iv,position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    //  添加数据
    private void add_list() {
        // Must run after find, because it adds views to lin_vp_small_1 and its dot clicks use
        // vp_1.
        list_fm_1.add(new Sy_Vp_Fm_1_Test());

        // Creates three 20 by 20 pixel dots with 5 pixel side margins, one per pager page.
        for (int i = 0; i < 3; i++) {
            ImageView imageView = new ImageView(getActivity());
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(20, 20);
            linearLayoutParams.setMargins(5, 0, 5, 0);
            imageView.setLayoutParams(linearLayoutParams);
            // The tag is the page index that the click listener reads back, so dot 2 jumps the
            // pager to page 2.
            imageView.setTag(i);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // 改变ViewPager
                    int tag = (int) v.getTag();
                    vp_1.setCurrentItem(tag);
                    // 改变标记圆
                    Method_java.getInstance().update_small_iv(list_vp_small_1_iv,tag);
                }
            });
            // Each dot goes both into the visible row and into list_vp_small_1_iv, so highlighting
            // by index reaches the same view that was tapped.
            lin_vp_small_1.addView(imageView);
            list_vp_small_1_iv.add(imageView);
        }



        // Each entry pairs a numeric string with a label for Sy_GridView_Ada; the order fixes the
        // tap mapping in onItemClick, where positions 0 to 2 are forwarded, 3 to 5 open topic
        // pages, 6 opens ZmlcActivity and 7 opens the publish screen.
        list_gv_0.add(new Parameter_Two_Nature("2131231574", "造梦"));
        list_gv_0.add(new Parameter_Two_Nature("2131231558", "交换"));
        list_gv_0.add(new Parameter_Two_Nature("2131231559", "寄卖"));
        list_gv_0.add(new Parameter_Two_Nature("2131231551", "分享奖励"));
        list_gv_0.add(new Parameter_Two_Nature("2131231553", "公益"));
        list_gv_0.add(new Parameter_Two_Nature("2131231572", "闲置交换"));
        list_gv_0.add(new Parameter_Two_Nature("2131231575", "造梦流程"));
        list_gv_0.add(new Parameter_Two_Nature("2131231550", "发布"));


        // Reads the default display size once; win_hei then drives the header fade thresholds in
        // the scroll listener.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        win_hei = dm.heightPixels;
        win_wi = dm.widthPixels;
    }

    //  造梦专区 运用setLayoutParams修改子控件布局，直接实例化布局
    @SuppressLint({"ResourceAsColor", "InflateParams"})
    private void add_view(LayoutInflater inflater, @Nullable ViewGroup container) {
        // Each item tile is a third of the stored window width minus 30 pixels, so a 1080 pixel
        // wide screen gives tiles 330 pixels wide with wrapped height.
        LinearLayout.LayoutParams linearLayoutParams_2_old = new LinearLayout.LayoutParams(My_Application.getInstance().getWin_w() / 3 - 30, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayoutParams_2_old.setMargins(0, 10, 10, 10);        //  设置边距

        // The cover image takes 40 percent of the stored window height, for example 768 pixels on
        // a 1920 pixel tall screen.
        RelativeLayout.LayoutParams relativeLayoutParams_0 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (My_Application.getInstance().getWin_h() * 0.4));

        // Builds one card per project and expects list_zm_1_test to hold an item list at the same
        // index i.
        for (int i = 0; i < list_zm_test.size(); i++) {
            View view = inflater.inflate(R.layout.fragment_sy_0, container, false);      // 实例化x布局为View布局

            ImageView imageView_1 = (ImageView) view.findViewById(R.id.sy_zm_iv1);
            TextView textView_1 = (TextView) view.findViewById(R.id.sy_zm_t1);
            TextView textView_2 = (TextView) view.findViewById(R.id.sy_zm_t2);
            TextView textView_3 = (TextView) view.findViewById(R.id.sy_zm_t3);
            LinearLayout linearLayout_0 = (LinearLayout) view.findViewById(R.id.sy_zm_l1_yi);
            LinearLayout linearLayout_2 = (LinearLayout) view.findViewById(R.id.sy_zm_l1);
            LinearLayout linearLayout_order = (LinearLayout) view.findViewById(R.id.sy_hor_sc_lin);

            imageView_1.setLayoutParams(relativeLayoutParams_0);
            linearLayout_2.setLayoutParams(relativeLayoutParams_0);

            ImageLoader.getInstance().displayImage(list_zm_test.get(i).getUrl(), imageView_1, My_Application.getInstance().getOptions_5());
            textView_1.setText(list_zm_test.get(i).getProname());
            textView_3.setText(list_zm_test.get(i).getContents());

            // Adds one horizontal tile per item of project i into the card's sy_hor_sc_lin row.
            for (int ii = 0; ii < list_zm_1_test.get(i).size(); ii++) {
                View view_1 = inflater.inflate(R.layout.fragment_sy_hor_scr_item, container, false);      // 实例化x布局为View布局
                RelativeLayout relativeLayout_1 = (RelativeLayout) view_1.findViewById(R.id.sy_hor_sc_0_re);
                ImageView imageView = (ImageView) view_1.findViewById(R.id.sy_hor_sc_0_i1);
                TextView textView_11 = (TextView) view_1.findViewById(R.id.sy_hor_sc_0_t1);
                TextView textView_12 = (TextView) view_1.findViewById(R.id.sy_hor_sc_0_t2);
                TextView textView_13 = (TextView) view_1.findViewById(R.id.sy_hor_sc_1_t1);
                TextView textView_14 = (TextView) view_1.findViewById(R.id.sy_hor_sc_1_t2);
                view_1.setLayoutParams(linearLayoutParams_2_old);

                if (ii == list_zm_1_test.size() - 1) {
                }

                //  以后要处理参与人数
                if (list_zm_1_test.get(i).get(ii).getClass_().equals("0")) {
                    textView_12.setText("造梦人");
                } else {
                    textView_12.setText("第" + list_zm_1_test.get(i).get(ii).getClass_() + "轮");
                }

                ImageLoader.getInstance().displayImage(list_zm_1_test.get(i).get(ii).getUrl(), imageView, My_Application.getInstance().getOptions_5());
                textView_11.setText("进行中");
                textView_13.setText(list_zm_1_test.get(i).get(ii).getProname());
                textView_14.setText("￥" + list_zm_1_test.get(i).get(ii).getPrice());

                // The tag is the project index, not the item index, so onClick opens the first
                // item of that project whichever tile was tapped.
                relativeLayout_1.setTag(i);
                relativeLayout_1.setOnClickListener(this);

                linearLayout_order.addView(view_1);
            }

            // The cover tag is also the project index, letting onClick read that project's plid.
            imageView_1.setTag(i);
            imageView_1.setOnClickListener(this);
            linearLayout_0.setOnClickListener(this);

            lin_0.addView(view);       // view添加进布局
        }
    }

    //  item
    @SuppressLint("InflateParams")
    private void add_view_item_method(LayoutInflater inflater, ViewGroup container, LinearLayout.LayoutParams layoutParams, int i, int ii,LinearLayout linearLayout_order,Boolean state) {
        // Builds one tile and hides its four text labels. With state true it loads item ii of
        // project i and registers a click tagged with i; with state false it shows placeholder
        // images and no click, and i and ii are not read.
        View view_1 = inflater.inflate(R.layout.fragment_sy_hor_scr_item, container, false);      // 实例化x布局为View布局
        RelativeLayout relativeLayout_1 = (RelativeLayout) view_1.findViewById(R.id.sy_hor_sc_0_re);
        ImageView imageView = (ImageView) view_1.findViewById(R.id.sy_hor_sc_0_i1);
        TextView textView = (TextView) view_1.findViewById(R.id.sy_hor_sc_tv_new);
        TextView textView_11 = (TextView) view_1.findViewById(R.id.sy_hor_sc_0_t1);
        TextView textView_12 = (TextView) view_1.findViewById(R.id.sy_hor_sc_0_t2);
        TextView textView_13 = (TextView) view_1.findViewById(R.id.sy_hor_sc_1_t1);
        TextView textView_14 = (TextView) view_1.findViewById(R.id.sy_hor_sc_1_t2);
        ImageView imageView_state = (ImageView) view_1.findViewById(R.id.sy_hor_sc_iv_state);
        textView_11.setVisibility(View.GONE);
        textView_12.setVisibility(View.GONE);
        textView_13.setVisibility(View.GONE);
        textView_14.setVisibility(View.GONE);
        // All tiles share one LayoutParams object, so they all get the same size and margins.
        view_1.setLayoutParams(layoutParams);

        if (state){
            ImageLoader.getInstance().displayImage(list_zm_1_test.get(i).get(ii).getUrl(), imageView, My_Application.getInstance().getOptions_5());
            textView.setText(list_zm_1_test.get(i).get(ii).getProname());
            relativeLayout_1.setTag(i);
            relativeLayout_1.setOnClickListener(this);
        }else{
            imageView.setImageResource(R.drawable.my_null);
            textView.setVisibility(View.GONE);
            imageView_state.setImageResource(R.drawable.sy_test_zm_story_join);
        }
        linearLayout_order.addView(view_1);
    }

    //  造梦专区 运用setLayoutParams修改子控件布局，直接实例化布局
    @SuppressLint("InflateParams")
    private void add_view_new(LayoutInflater inflater, @Nullable ViewGroup container) {

        // Tiles are a fifth of the stored window width minus 10 pixels wide and a full fifth tall;
        // on a 1080 pixel wide screen that is 206 by 216 pixels, with 10 pixel right and bottom
        // margins.
        LinearLayout.LayoutParams linearLayoutParams_2_old = new LinearLayout.LayoutParams(My_Application.getInstance().getWin_w() / 5 - 10, My_Application.getInstance().getWin_w() / 5);
        linearLayoutParams_2_old.setMargins(0, 0, 10, 10);        //  设置边距

        // The main project image takes 40 percent of the stored window height.
        RelativeLayout.LayoutParams relativeLayoutParams_0 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (My_Application.getInstance().getWin_h() * 0.4));

        // Draws one story card per project, relying on the join having placed a list, possibly
        // empty, at every index of list_zm_1_test.
        for (int i = 0; i < list_zm_test.size(); i++) {
            View view = inflater.inflate(R.layout.other_sy_zm_story, container, false);      // 实例化x布局为View布局

            ImageView imageView_1 = (ImageView) view.findViewById(R.id.other_sy_zm_story_iv_main);
            TextView textView_gname = (TextView) view.findViewById(R.id.other_sy_zm_story_tv_gname);
            TextView textView_name = (TextView) view.findViewById(R.id.other_sy_zm_story_tv_name);
            TextView textView_zmzq = (TextView) view.findViewById(R.id.other_sy_zm_story_tv_zmzq);
            ImageView imageView_yijian = (ImageView) view.findViewById(R.id.other_sy_zm_story_iv_yijian);
            LinearLayout linearLayout_order = (LinearLayout) view.findViewById(R.id.sy_hor_sc_lin);

            imageView_1.setLayoutParams(relativeLayoutParams_0);
            ImageLoader.getInstance().displayImage(list_zm_test.get(i).getUrl(), imageView_1, My_Application.getInstance().getOptions_5());
            textView_gname.setText(list_zm_test.get(i).getProname());
            // Prefixes the creator name and zone name with fixed labels taken from the project
            // entry.
            textView_name.setText("造梦人 : "+list_zm_test.get(i).getUname());
            textView_zmzq.setText("造梦专区 : "+list_zm_test.get(i).getSubid_name());

            // Real items come first in the row, followed by placeholders.
            for (int ii = 0; ii < list_zm_1_test.get(i).size(); ii++) {
                add_view_item_method(inflater, container, linearLayoutParams_2_old,i,ii,linearLayout_order,true);
            }
            // 不足 5 个时用占位图补齐
            if (list_zm_1_test.get(i).size()<5){
                // Pads the row to five tiles: a project with 3 items gets 2 placeholders, one with
                // 0 items gets 5, and one with 7 items gets none and shows all 7.
                for (int o = list_zm_1_test.get(i).size(); o<5;o++){
                    // Indices 0,0 are passed only to fill the parameters; the placeholder branch
                    // never reads the list.
                    add_view_item_method(inflater, container, linearLayoutParams_2_old,0,0,linearLayout_order,false);
                }
            }
            // The tag lets onClick find this project's plid in list_zm_test.
            imageView_1.setTag(i);
            imageView_1.setOnClickListener(this);
            // The shortcut image has no tag, since its click always opens the same flow page.
            imageView_yijian.setOnClickListener(this);

            lin_0.addView(view);       // view添加进布局
        }
    }

    //  改变ViewPager
    private void change_vp(ViewPager viewPager) {

        // Cycles the pager 0 to 1 to 2 and back to 0, highlighting the matching dot in both
        // indicator lists; a current item above 2 matches no branch and leaves everything
        // unchanged.
        if (viewPager.getCurrentItem() == 0) {
            viewPager.setCurrentItem(1);
            Method_java.getInstance().update_small_iv(list_vp_small_iv,1);
            Method_java.getInstance().update_small_iv(list_vp_small_1_iv,1);
        } else if ((viewPager.getCurrentItem() == 1)) {
            viewPager.setCurrentItem(2);
            Method_java.getInstance().update_small_iv(list_vp_small_iv,2);
            Method_java.getInstance().update_small_iv(list_vp_small_1_iv,2);
        }else if ((viewPager.getCurrentItem() == 2)){
            viewPager.setCurrentItem(0);
            Method_java.getInstance().update_small_iv(list_vp_small_iv,0);
            Method_java.getInstance().update_small_iv(list_vp_small_1_iv,0);
        }
    }

    //  控件和事件
    private void find(View view) {
        // The cast requires the hosting activity to be MainActivity; the notice and login
        // callbacks call methods on it later.
        mainActivity = (MainActivity) getActivity();
        banner = (Banner) view.findViewById(R.id.sy_test_banner);                      // 滚动图
        vp_1 = (ViewPager) view.findViewById(R.id.sy_test_vp_1);                // 官方主推
        gv_0 = (My_GridView) view.findViewById(R.id.sy_test_gv_0);                // 首页GridView
        gv_1 = (My_GridView) view.findViewById(R.id.sy_test_gv_1);
        lin_0 = (LinearLayout) view.findViewById(R.id.sy_test_lin_center);        //  造梦专区 父布局
        lin_top = (LinearLayout) view.findViewById(R.id.sy_test_lin_top);        // 顶部布局
        et_0 = (EditText) view.findViewById(R.id.sy_test_lin_top_et_sousuo);
        tv_0 = (ImageView) view.findViewById(R.id.sy_test_lin_top_tv_fenxiang);            // 分享
        tv_position = (TextView) view.findViewById(R.id.sy_test_lin_top_tv_add);  // 定位

        lin_vp_small = (LinearLayout) view.findViewById(R.id.sy_vp_fm_0_lin_small);
        lin_vp_small_1 = (LinearLayout) view.findViewById(R.id.sy_vp_fm_0_lin_small_1);

        tv_1 = (LinearLayout) view.findViewById(R.id.sy_test_lin_top_tv_classification);      // 分类
        progressLayout = (ProgressLayout) view.findViewById(R.id.sy_test_progress);      // 加载状态
        marqueeView = (MarqueeView) view.findViewById(R.id.sy_test_marqueeView);      // 滚动条
        loge_1=(ImageView) view.findViewById(R.id.sy_test_loge_1);
        loge_2=(ImageView) view.findViewById(R.id.sy_test_loge_2);
        loge_3=(ImageView) view.findViewById(R.id.sy_test_loge_3);

        my_head = (HeaderScrollView) view.findViewById(R.id.sy_test_scr);        //  自定义ScrollView
        // Fades the top bar in as the page scrolls: at or above the top it is hidden, within the
        // first half screen height its alpha grows with y, and past that the search field becomes
        // visible too.
        my_head.setOnScrollListener(new HeaderScrollView.OnScrollListener() {
            @Override
            public void onScroll(int y, int h) {
                if (y <= 0) {
                    lin_top.setVisibility(View.INVISIBLE);
                } else if (y < win_hei * 0.5) {
                    et_0.setVisibility(View.INVISIBLE);
                    lin_top.setVisibility(View.VISIBLE);
                    // Alpha is y divided by half the screen height; with win_hei 1920 the
                    // threshold is 960, so y 480 gives 480*100/960 = 50, times 0.01 = 0.5.
                    float b = (float) ((y * 100 / (win_hei * 0.5)) * 0.01);
                    lin_top.setAlpha(b);
                } else if (y >= win_hei * 0.5) {
                    et_0.setVisibility(View.VISIBLE);
                    lin_top.setVisibility(View.VISIBLE);
                    Method_java.getInstance().update_focus(et_0);
                }
            }
        });

        // Gives the header scroll view this fragment as its scrollable container, so it asks
        // getScrollableView for the product grid's inner GridView.
        my_head.setCurrentScrollableContainer(this);

        gv_3 = (PullToRefreshGridView)view.findViewById(R.id.sy_test_gv_3);
        // Only pull-up is enabled, so loading more pages is the normal refresh path; the pull-down
        // callback just ends the animation.
        gv_3.setMode(PullToRefreshBase.Mode.PULL_FROM_END);     //上拉
        gv_3.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                handler.sendEmptyMessage(2);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {

                // The page number is raised before the request is posted, because get_okhttp_2
                // reads currPage when it builds the request.
                currPage++;
                handler.sendEmptyMessage(1);
            }
        });

        tv_0.setOnClickListener(this);
        tv_1.setOnClickListener(this);
        et_0.setOnClickListener(this);
        loge_1.setOnClickListener(this);
        loge_2.setOnClickListener(this);
        loge_3.setOnClickListener(this);
        lin_top.setOnClickListener(this);
        tv_position.setOnClickListener(this);

        // The progress view stays until the featured section is drawn or a request reports an
        // error.
        progressLayout.showProgress();

        Method_java.getInstance().update_focus(banner);
        // The marquee shows three fixed promotional lines and reports taps to onItemClick(int,
        // TextView).
        List<String> notice = new ArrayList<>();        //滚动条数据源
        notice.add("在线报名，上传图片");
        notice.add("上传图片，发布产品");
        notice.add("挑选商品，立即购买");
        marqueeView.startWithList(notice);
        marqueeView.setOnItemClickListener(this);

        // Page changes reach onPageSelected, which keeps the dots in step with swipes.
        vp_1.addOnPageChangeListener(this);
    }

    //  Banner的使用
    @Override
    public void OnBannerClick(int position) {
        // Uses the banner position as an index into list_str_test, whose order matches the banner
        // image list built in new_ada.
        startActivity(new Intent(getActivity(), Sy_Tpid_Activity.class).
                putExtra("urljs", list_str_test.get(position).getUrljs()).
                putExtra("img", list_str_test.get(position).getUrl()).
                putExtra("tpid", list_str_test.get(position).getTpid()).
                putExtra("tpname", list_str_test.get(position).getTpname()));

    }

    //  自定义ScrollView充满页面
    @Override
    public View getScrollableView() {
        // Returns the GridView wrapped by the pull-to-refresh view, so the header scroll view
        // scrolls the real list rather than the wrapper.
        return gv_3.getRefreshableView();
    }

    @Override
    public void lv_item_h(int h) {
        // Sets the product grid height to the stored window height minus h, so with a 1920 pixel
        // window and h = 300 the grid gets 1620 pixels.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, My_Application.getInstance().getWin_h() - h);
        gv_3.setLayoutParams(linearLayoutParams);
    }

    public void setFm_hd(Fm_HD fm_hd) {
        this.fm_hd = fm_hd;
    }

    @Override
    public void onClick(View v) {
        // Views from the repeated cards share ids, so the project index for those cases comes from
        // the view tag rather than the id.
        switch (v.getId()) {
            case R.id.sy_test_lin_top:
                startActivity(new Intent(getActivity(), Query_Goods.class));
                break;
            case R.id.sy_test_lin_top_et_sousuo:
                startActivity(new Intent(getActivity(), Query_Goods.class));
                break;
            case R.id.sy_test_lin_top_tv_add:
                // Opens the city picker; the chosen city comes back through handler message 5.
                show_city_position();
                MobPush.getAlias();
                break;
            case R.id.sy_test_loge_1:
                // The three logos open topic pages from list_vp_0 entries 5, 6 and 7 with fixed
                // tpid strings "24", "25" and "26"; the urljs value is sent both as "urljs" and as
                // "img".
                startActivity(new Intent(getActivity(), Sy_Tpid_Activity.class).
                        putExtra("urljs", list_vp_0.get(5).getType()).
                        putExtra("img", list_vp_0.get(5).getType()).
                        putExtra("tpid", "24").
                        putExtra("tpname", list_vp_0.get(5).getValue()));
                break;
            case R.id.sy_test_loge_2:
                startActivity(new Intent(getActivity(), Sy_Tpid_Activity.class).
                        putExtra("urljs", list_vp_0.get(6).getType()).
                        putExtra("img", list_vp_0.get(6).getType()).
                        putExtra("tpid", "25").
                        putExtra("tpname", list_vp_0.get(6).getValue()));
                break;
            case R.id.sy_test_loge_3:
                startActivity(new Intent(getActivity(), Sy_Tpid_Activity.class).
                        putExtra("urljs", list_vp_0.get(7).getType()).
                        putExtra("img", list_vp_0.get(7).getType()).
                        putExtra("tpid", "26").
                        putExtra("tpname", list_vp_0.get(7).getValue()));
                break;
            case R.id.sy_hor_sc_0_re:
                // Only tiles holding real items register this listener, and those exist only when
                // the project's item list is non-empty, so get(0) finds an item.
                int b = (int) v.getTag();
                startActivity(new Intent(getActivity(), Fragment_SY_ZM_Test_Test.class).putExtra("plid", list_zm_1_test.get(b).get(0).getPlid()).putExtra("fm","fm"));
                break;
            case R.id.other_sy_zm_story_iv_main:
                // The tag holds the project index set in add_view_new.
                int iii = (int) v.getTag();
                startActivity(new Intent(getActivity(), Fragment_SY_ZM_Test_Test.class).putExtra("plid", list_zm_test.get(iii).getPlid()));
                break;
            case R.id.other_sy_zm_story_iv_yijian:

                startActivity(new Intent(getActivity(), ZmlcActivity.class));
                break;
            case R.id.sy_test_lin_top_tv_classification:
                startActivity(new Intent(getActivity(), My_Classification_Activity.class).putExtra("name","交换分类"));
                break;
            case R.id.sy_test_lin_top_tv_fenxiang:
                my_share();
                break;
        }
    }

    //  自定义分享
    private void my_share() {
        // On a finished share it shows a toast and reports the share through erver_data_share;
        // errors and cancels do nothing.
        Method_java.getInstance().shareToDifferentPlatform(getActivity(), new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Method_java.getInstance().show_toast(getActivity(), "分享成功");
                Method_java.getInstance().erver_data_share(getActivity());
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        }, "碗糕APP来啦，快来帮我挑选合适的宝贝", "碗糕", "好喜欢这里的宝贝哦，快来加入吧");
    }

    // 更新vp
    private void updata_vp() {
    }

    //  修改GridView监听事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 to 2 are forwarded to fm_hd as strings, for example position 1 sends "1".
        // When fm_hd is null these positions match no branch, since the later checks start at 3.
        if (position < 3 & fm_hd != null) {
            fm_hd.fm_hd(position + "");
        } else if (position == 3) {
            // Positions 3 to 5 open topic pages from list_vp_0 entries 0 to 2 with tpid "11", "12"
            // and "13".
            startActivity(new Intent(getActivity(), Sy_Tpid_Activity.class).
                    putExtra("urljs", list_vp_0.get(0).getType()).
                    putExtra("img", list_vp_0.get(0).getType()).
                    putExtra("tpid", "11").
                    putExtra("tpname", list_vp_0.get(0).getValue()));
        } else if (position == 4) {
            startActivity(new Intent(getActivity(), Sy_Tpid_Activity.class).
                    putExtra("urljs", list_vp_0.get(1).getType()).
                    putExtra("img", list_vp_0.get(1).getType()).
                    putExtra("tpid", "12").
                    putExtra("tpname", list_vp_0.get(1).getValue()));
        } else if (position == 5) {
            startActivity(new Intent(getActivity(), Sy_Tpid_Activity.class).
                    putExtra("urljs", list_vp_0.get(2).getType()).
                    putExtra("img", list_vp_0.get(2).getType()).
                    putExtra("tpid", "13").
                    putExtra("tpname", list_vp_0.get(2).getValue()));
        } else if (position == 6) {
            startActivity(new Intent(getActivity(), ZmlcActivity.class));
        } else if (position == 7) {
            // Position 7 opens the publish activity through start_fb with false.
            Method_java.getInstance().start_fb(getActivity(), FbActivity.class, false);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    //  权限申请结果
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 1 reads fixed slots of grantResults: slot 3 equal to 0 (granted) restarts
        // location, and slot 1 equal to -1 (denied) shows the settings prompt. So the order of
        // permissions in the request decides which permission each slot means.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                if (grantResults[3] == 0) {
                    mLocationClient.restart();
                }
                if (grantResults[1] == -1) {
                    // The dialog cannot be dismissed, so its only way out is the settings button.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("碗糕提示");
                    builder.setMessage("用户发布商品时需要上传商品图片，请允许 SD卡 权限操作");
                    builder.setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // 跳转到应用详情设置页
                            Intent intent = new Intent();
                            // Opens the system details page for this app's package, then finishes
                            // the activity so the app restarts after the user returns.
                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                            startActivity(intent);
                            getActivity().finish();
                        }
                    });
                    builder.setCancelable(false);
                    builder.show();
                }
                break;
            default:
                break;
        }
    }

    //  获取界面
    private View parper(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_sy_test, container, false);
    }

    // 解析数据
    private void get_json(String response) {
        try {
            // Parses four arrays from one reply: listh.listhl for the banner, listf.listfk for the
            // counted category grid, listf.listfl for the pager, and listh.listhk for list_vp_0. A
            // missing key throws JSONException, which stops parsing, so the lists filled before it
            // keep their entries.
            JSONArray jsonArray = new JSONObject(response).getJSONObject("listh").getJSONArray("listhl");
            for (int i = 0; i < jsonArray.length(); i++) {
                list_str.add(jsonArray.getJSONObject(i).getString("url"));
                list_str_test.add(new Fragment_Sy_Test_Welfare_Nature(jsonArray.getJSONObject(i).getString("url"), jsonArray.getJSONObject(i).getString("tpid"), jsonArray.getJSONObject(i).getString("urljs"), jsonArray.getJSONObject(i).getString("tpname")));
            }

            JSONArray jsonArray1 = new JSONObject(response).getJSONObject("listf").getJSONArray("listfk");

            for (int i = 0; i < jsonArray1.length(); i++) {
                // The first four category entries each get their own fixed resource string; from
                // index 4 on the string stays empty.
                String u = "";
                if (i == 0) {
                    u = "2131231529";
                } else if (i == 1) {
                    u = "2131231530";
                } else if (i == 2) {
                    u = "2131231531";
                } else if (i == 3) {
                    u = "2131231532";
                }
                // The count is shown with the 数量: prefix, for example count "12" becomes 数量:12.
                list_gv_1.add(new Sy_Jh_Nature(u, "数量:" + jsonArray1.getJSONObject(i).getString("count"), jsonArray1.getJSONObject(i).getString("tpname"), jsonArray1.getJSONObject(i).getString("tpid"),jsonArray1.getJSONObject(i).getString("urljs")));
            }

            JSONArray jsonArray_2 = new JSONObject(response).getJSONObject("listf").getJSONArray("listfl");
            for (int i = 0; i < jsonArray_2.length(); i++) {
                list_str_1.add(jsonArray_2.getJSONObject(i).getString("url"));
                list_str_1_test.add(new Fragment_Sy_Test_Welfare_Nature(jsonArray_2.getJSONObject(i).getString("url"), jsonArray_2.getJSONObject(i).getString("tpid"), jsonArray_2.getJSONObject(i).getString("urljs"), jsonArray_2.getJSONObject(i).getString("tpname")));
            }

            JSONArray jsonArray3 = new JSONObject(response).getJSONObject("listh").getJSONArray("listhk");
            for (int i = 0; i < jsonArray3.length(); i++) {
                list_vp_0.add(new Parameter_Two_Nature(jsonArray3.getJSONObject(i).getString("urljs"), jsonArray3.getJSONObject(i).getString("tpname")));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //  解析第一个接口
    private void get_json_1(String response) {
        try {
            // Each listg entry becomes one project, with the urls of its listimg array collected
            // into a list of strings.
            JSONArray jsonArray = new JSONObject(response).getJSONArray("listg");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONArray jsonArray_1 = jsonArray.getJSONObject(i).getJSONArray("listimg");
                List<String> list_test_0 = new ArrayList<>();
                for (int b = 0; b < jsonArray_1.length(); b++) {
                    list_test_0.add(jsonArray_1.getJSONObject(b).getString("urls"));
                }
                list_zm_test.add(new Fragment_SY_Test_Nature(
                        jsonArray.getJSONObject(i).getString("uid"),
                        jsonArray.getJSONObject(i).getString("isrecommend"),
                        jsonArray.getJSONObject(i).getString("contents"),
                        jsonArray.getJSONObject(i).getString("remark"),
                        jsonArray.getJSONObject(i).getString("uname"),
                        jsonArray.getJSONObject(i).getString("proname"),
                        jsonArray.getJSONObject(i).getString("gcid"),
                        jsonArray.getJSONObject(i).getString("neworold"), jsonArray.getJSONObject(i).getString("url"),
                        jsonArray.getJSONObject(i).getString("pubtime"),
                        jsonArray.getJSONObject(i).getString("story"),
                        jsonArray.getJSONObject(i).getString("adid"),
                        jsonArray.getJSONObject(i).getString("price"),
                        jsonArray.getJSONObject(i).getString("plid"),
                        jsonArray.getJSONObject(i).getString("proid"),
                        jsonArray.getJSONObject(i).getString("praise"),
                        jsonArray.getJSONObject(i).getString("want"),
                        jsonArray.getJSONObject(i).getString("end"),
                        jsonArray.getJSONObject(i).getString("subid"),
                        jsonArray.getJSONObject(i).getString("sub_name"),
                        list_test_0));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //  解析第一个接口相对应的第二个接口，解析失败时返回 null
    private List<Fragment_SY_Test_Item_Nature> get_json_1_item(String response) {
        // Returns null when parsing fails; the caller still appends that null, and the join skips
        // null or empty entries, so such a project ends up with an empty item list.
        List<Fragment_SY_Test_Item_Nature> list_item = null;
        try {
            JSONArray jsonArray = new JSONObject(response).getJSONArray("list");
            list_item = new ArrayList<>();

            for (int i = 0; i < jsonArray.length(); i++) {
                // Each item carries its participants (listuser) and image urls (listimg), parsed
                // into separate lists.
                JSONArray jsonArray1 = jsonArray.getJSONObject(i).getJSONArray("listuser");
                JSONArray jsonArray2 = jsonArray.getJSONObject(i).getJSONArray("listimg");

                List<User_Nature> list_ = new ArrayList<>();
                List<String> list_s = new ArrayList<>();
                // add User_Nature
                for (int ii = 0; ii < jsonArray1.length(); ii++) {
                    // The first two constructor arguments are null, so participant entries carry
                    // only the fields read from listuser.
                    list_.add(new User_Nature(null, null, jsonArray1.getJSONObject(ii).getString("url"), jsonArray1.getJSONObject(ii).getString("signature"), jsonArray1.getJSONObject(ii).getString("grade"), jsonArray1.getJSONObject(ii).getString("attentionnum"), jsonArray1.getJSONObject(ii).getString("fansnum"), jsonArray1.getJSONObject(ii).getString("lovenum"), jsonArray1.getJSONObject(ii).getString("state"), jsonArray1.getJSONObject(ii).getString("currency")));
                }

                // add URL
                for (int ii = 0; ii < jsonArray2.length(); ii++) {
                    list_s.add(jsonArray2.getJSONObject(ii).getString("url"));
                }

                list_item.add(new Fragment_SY_Test_Item_Nature(
                        jsonArray.getJSONObject(i).getString("uid"),
                        jsonArray.getJSONObject(i).getString("isrecommend"),
                        jsonArray.getJSONObject(i).getString("contents"),
                        jsonArray.getJSONObject(i).getString("remark"),
                        jsonArray.getJSONObject(i).getString("uname"),
                        jsonArray.getJSONObject(i).getString("proname"),
                        jsonArray.getJSONObject(i).getString("class"),
                        jsonArray.getJSONObject(i).getString("gcid"),
                        jsonArray.getJSONObject(i).getString("neworold"), jsonArray.getJSONObject(i).getString("url"),
                        jsonArray.getJSONObject(i).getString("pubtime"),
                        jsonArray.getJSONObject(i).getString("story"),
                        jsonArray.getJSONObject(i).getString("adid"),
                        jsonArray.getJSONObject(i).getString("price"),
                        jsonArray.getJSONObject(i).getString("plid"),
                        jsonArray.getJSONObject(i).getString("proid"),
                        jsonArray.getJSONObject(i).getString("praise"),
                        jsonArray.getJSONObject(i).getString("want"),
                        jsonArray.getJSONObject(i).getString("end"),
                        jsonArray.getJSONObject(i).getString("subid"),
                        list_,
                        list_s));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("TAG","catch");
            list_item = null;
        }
        return list_item;
    }

    // 解析 第三个 绑定到控件上
    private void get_json_1_sql(String response) {
        try {
            // The attention count is the length of listg, so a reply with 4 entries sets
            // attentionnum to 4. set(0, ...) needs a user already at index 0, which the login
            // parsers add before this request is sent.
            attentionnum = new JSONObject(response).getJSONArray("listg").length();
            list_user.set(0,new User_Nature(uid + "", uname, url, signature, grade + "", attentionnum + "", fansnum + "", lovenum + "", state_ + "", currency + ""));     // 用户信息
            My_Application.getInstance().setList_user(list_user);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 解析 第四个
    private void get_json_2(String response) {
        try {
            JSONArray jsonArray = new JSONObject(response).getJSONArray("listg");
            for (int i = 0; i < jsonArray.length(); i++) {
                list_gv_3.add(new JH_Vp_Fm_2_1_Test_Nature(
                        jsonArray.getJSONObject(i).getString("gid"),
                        jsonArray.getJSONObject(i).getString("gcid"),
                        jsonArray.getJSONObject(i).getString("uid"),
                        jsonArray.getJSONObject(i).getString("gname"),
                        jsonArray.getJSONObject(i).getString("price"),
                        jsonArray.getJSONObject(i).getString("repertory"),
                        jsonArray.getJSONObject(i).getString("remark"),
                        jsonArray.getJSONObject(i).getString("freight"),
                        jsonArray.getJSONObject(i).getString("neworold"),
                        jsonArray.getJSONObject(i).getString("pubtime"),
                        jsonArray.getJSONObject(i).getString("turnover"),
                        jsonArray.getJSONObject(i).getString("url"),
                        jsonArray.getJSONObject(i).getString("praise"), null
                ));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //  解析 第五个
    private void get_json_2_sql(String s_) {
        try {
            // The fans count is the number of listg entries in the reply; the rebuilt user keeps
            // the other counts already stored in the fields.
            fansnum = new JSONObject(s_).getJSONArray("listg").length();
            list_user.set(0,new User_Nature(uid + "", uname, url, signature, grade + "", attentionnum + "", fansnum + "", lovenum + "", state_ + "", currency + ""));     // 用户信息
            My_Application.getInstance().setList_user(list_user);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //  解析 第六个
    private void get_json_3_sql(String s_) {
        try {
            JSONObject jsonObject = new JSONObject(s_);
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            // The like count is the number of entries in the reply's list array.
            lovenum = jsonArray.length();
            list_user.set(0,new User_Nature(uid + "", uname, url, signature, grade + "", attentionnum + "", fansnum + "", lovenum + "", state_ + "", currency + ""));     // 用户信息
            My_Application.getInstance().setList_user(list_user);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 解析 第七个       返回的是user
    private void get_json_4_sql(String s_) {
        try {
            JSONObject jsonObject = new JSONObject(s_);
            // Third-party reply: it does not check a flag and does not read currency, so currency
            // keeps its current value and the three counts start at "0" until the count parsers
            // replace index 0.
            uname = jsonObject.getString("uname");
            signature = jsonObject.getString("signature");
            url = jsonObject.getString("url");
            uid = Integer.parseInt(jsonObject.getString("uid"));
            state_ = Integer.parseInt(jsonObject.getString("state"));
            grade = Integer.parseInt(jsonObject.getString("grade"));

            list_user.add(new User_Nature(uid + "", uname, url, signature, grade + "", "0", "0", "0", state_ + "", currency + ""));

            // Binds push to the uid, so uid 42 gives the alias push_uid_42; onCreateView clears
            // the old alias first.
            MobPush.setAlias("push_uid_" + uid);        // 消息推送绑定的是UID
            My_Application.getInstance().setLogin(true);
            My_Application.getInstance().setList_user(list_user);
            // The notice request is sent only after the uid has been parsed, since it needs that
            // uid.
            get_okhttp_msg(uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //  解析 获取到的消息数
    private void get_json_msg(String s) {
        try {
            // Each notice becomes a type string plus an int value; the list is later published to
            // My_Application by get_okhttp_msg.
            JSONArray json = new JSONObject(s).getJSONArray("notice");
            for (int i = 0; i < json.length(); i++) {
                String type=json.getJSONObject(i).getString("type");
                int value=Integer.parseInt(json.getJSONObject(i).getString("value"));

                list_push.add(new Push_Nature(type,value));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //  解析本地登陆接口
    private void get_json_sql(String s_) {
        try {
            Log.e("TAG","本地登陆");
            JSONObject jsonObject = new JSONObject(s_);
            // Only flag "1" counts as a login; any other flag marks the app as logged out and adds
            // no user.
            flag = jsonObject.getString("flag");
            if (flag.equals("1")) {
                uname = jsonObject.getString("uname");
                signature = jsonObject.getString("signature");
                url = jsonObject.getString("url");
                uid = Integer.parseInt(jsonObject.getString("uid"));
                state_ = Integer.parseInt(jsonObject.getString("state"));
                grade = Integer.parseInt(jsonObject.getString("grade"));
                // Unlike the third-party path, this reply supplies currency, so it is parsed here.
                currency = Integer.parseInt(jsonObject.getString("currency"));

                list_user.add(new User_Nature(uid + "", uname, url, signature, grade + "", "0", "0", "0", state_ + "", currency + ""));

                My_Application.getInstance().setLogin(true);
                My_Application.getInstance().setList_user(list_user);
                MobPush.setAlias("push_uid_" + uid);        // 消息推送绑定的是UID
                get_okhttp_msg(uid);
            } else {
                My_Application.getInstance().setLogin(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //  连接服务器拿背景等数据
    private void get_okhttp_0() {
        PostFormBuilder builder = OkHttpUtils.post();
        // Requests the home categories; on success parsing must come before new_ada, because the
        // adapters and banner read the lists that get_json fills.
        builder.url(My_Application.getInstance().getWg_url() + "qtQueryType")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure shows a toast and replaces the progress view with error text.
                        Toast.makeText(getActivity(), "连接失败", Toast.LENGTH_SHORT).show();
                        progressLayout.showErrorText("连接失败");
                        Log.e("TAG", "call : " + call + "   e : " + e + "   id : " + id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        get_json(response);
                        new_ada();                  // 创建ADapter等等
                        get_interface();
                        updata_vp();                // 更新ViewPager
                    }
                });
    }

    // 读取造梦专区数据
    private void get_okhttp_1(final LayoutInflater inflater, final ViewGroup container) {
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url(My_Application.getInstance().getWg_url() + "queryboutiqueproduct")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(getActivity(), "连接失败", Toast.LENGTH_SHORT).show();
                        progressLayout.showErrorText("连接失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Item requests start only after parsing, because they loop over
                        // list_zm_test and send each project's plid.
                        get_json_1(response);
                        get_okhttp_1_item(inflater,container);
                    }
                });
    }

    private void get_interface() {
        if (list_gv_1.size() > 0) {
        }
    }

    // 读取造梦专区每一项对应的 item 数据 并处理显示
    private void get_okhttp_1_item(final LayoutInflater inflater, @Nullable final ViewGroup container) {

        // With no projects no item reply will arrive, so the content is shown at once.
        if (list_zm_test.size()<1){
            progressLayout.showContent();
        }

        // Sends one detail request per project at the same time; replies can arrive in any order,
        // which is why they are joined by plid instead of by position.
        for (int i = 0; i < list_zm_test.size(); i++) {
            Log.e("TAG"," **  PLID_SY  **");
            PostFormBuilder builder = OkHttpUtils.post();
            builder.url(My_Application.getInstance().getWg_url() + "queryProductById")
                    .addParams("plid", list_zm_test.get(i).getPlid())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Toast.makeText(getActivity(), "连接失败", Toast.LENGTH_SHORT).show();
                            progressLayout.showErrorText("连接失败");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // Example join with projects A and B whose replies arrive B first:
                            // list_zm_0_test holds [B items, A items], and the loop below appends
                            // A items then B items to list_zm_1_test, following list_zm_test
                            // order.
                            list_zm_0_test.add(get_json_1_item(response));
                            key++;
                            if (list_zm_test.size()<1){
                                progressLayout.showContent();
                            }else if (key == list_zm_test.size()) {
                                for (int ii = 0; ii < list_zm_test.size(); ii++) {                                          // 按 plid 把对应的 item 插进去
                                    boolean found = false;
                                    for (int i0 = 0; i0 < list_zm_0_test.size(); i0++) {
                                        // A match needs a non-null, non-empty item list whose
                                        // first item has the project's plid; the first match wins.
                                        if (list_zm_0_test.get(i0) != null && !list_zm_0_test.get(i0).isEmpty()
                                                && list_zm_test.get(ii).getPlid().equals(list_zm_0_test.get(i0).get(0).getPlid())) {
                                            list_zm_1_test.add(list_zm_0_test.get(i0));
                                            found = true;
                                            break;
                                        }
                                    }
                                    if (!found) {
                                        // An empty list keeps list_zm_1_test aligned with
                                        // list_zm_test when no reply matched, so index i still
                                        // refers to project i.
                                        list_zm_1_test.add(new ArrayList<Fragment_SY_Test_Item_Nature>());
                                    }
                                }
                                // The cards are drawn only after the join, because add_view_new
                                // reads list_zm_1_test by project index.
                                add_view_new(inflater,container);
                                progressLayout.showContent();
                            }

                        }
                    });
        }
    }

    //  读这个人点赞的商品
    private void get_okhttp_1_query_zan(){
        // Collects the gids the user liked, then builds or refreshes the product grid so the
        // adapter receives them; this runs only when logged in, since it reads the uid from
        // list_user index 0.
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url(My_Application.getInstance().getWg_url() + "IncensesUidSelect")
                .addParams("uid",My_Application.getInstance().getList_user().get(0).getUid()+"")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try {
                            JSONArray jsonArray=new JSONObject(response).getJSONArray("list");
                            for (int i=0;i<jsonArray.length();i++){
                                list_gid.add(jsonArray.getJSONObject(i).getString("gid"));
                            }
                            new_ada_2();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //  读取第二个接口的数据
    private void get_okhttp_1_sql() {
        PostFormBuilder builder = OkHttpUtils.post();
        // Uses the uid field that the login parser has just set; the reply becomes the attention
        // count.
        builder.url(My_Application.getInstance().getWg_url() + "queryUidFollow")
                .addParams("uid", uid + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        get_json_1_sql(response);
                    }
                });
    }

    //  读取第四个数据
    private void get_okhttp_2() {
        PostFormBuilder builder = OkHttpUtils.post();
        // Loads one page of products for currPage.
        builder.url(My_Application.getInstance().getWg_url() + "queryboutique")
                .addParams("currPage", currPage + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(getActivity(), "连接失败", Toast.LENGTH_SHORT).show();
                        progressLayout.showErrorText("连接失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A reply with a string "goods" field is the end-of-data marker: it is
                        // stored in state and the refresh ends. A reply without it throws
                        // JSONException, and the catch branch is where the page is actually parsed
                        // and shown.
                        try {
                            // 有 goods 字段时表示没有更多数据
                            state=(new JSONObject(response)).getString("goods");
                            gv_3.onRefreshComplete();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            get_json_2(response);

                            // Logged-in users first get their liked gids so the grid can mark
                            // them; otherwise the grid is built or refreshed at once.
                            if (My_Application.getInstance().isLogin()){
                                get_okhttp_1_query_zan();  //这里开始解析 点赞 id

                            }else{
                                new_ada_2();
                            }
                        }
                    }
                });
    }

    //  读取第5个接口的数据
    private void get_okhttp_2_sql() {
        PostFormBuilder builder = OkHttpUtils.post();
        // Sends the logged-in uid as uidF; the reply becomes the fans count.
        builder.url(My_Application.getInstance().getWg_url() + "queryUidFollows")
                .addParams("uidF", My_Application.getInstance().getList_user().get(0).getUid() + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        get_json_2_sql(response);
                    }
                });
    }

    //  读取第6个接口的数据
    private void get_okhttp_3_sql() {
        PostFormBuilder builder = OkHttpUtils.post();
        // The reply's list length becomes the like count.
        builder.url(My_Application.getInstance().getWg_url() + "queryUserCollection")
                .addParams("uid", My_Application.getInstance().getList_user().get(0).getUid() + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        get_json_3_sql(response);
                    }
                });
    }

    //  读取第七条消息数
    private void get_okhttp_msg(int uid){
        // Loads notice counts for the uid; after parsing, the list is stored in My_Application
        // before the host activity's HD method is called.
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url(My_Application.getInstance().getWg_url() + "queryNotice")
                .addParams("uid", uid + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Method_java.getInstance().show_toast(getActivity(),"");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        get_json_msg(response);
                        My_Application.getInstance().setList_push(list_push);
                        mainActivity.HD();
                    }
                });
    }

    //  获取融云 token
    private void get_okhttp_5_sql() {
        PostFormBuilder builder = OkHttpUtils.post();
        // Requests the chat token for the logged-in uid with type "1", then connects RongIM with
        // the token found under token.token.
        builder.url(My_Application.getInstance().getWg_url() + "gettoken")
                .addParams("uid", "" + My_Application.getInstance().getList_user().get(0).getUid())
                .addParams("type", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            String rongyun_token = new JSONObject(response).getJSONObject("token").getString("token");

                            connect(rongyun_token);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //  查询用户是否已经登陆
    private void query_sql() {
        // Reads the row with _id 1 of table user_; columns 1 to 3 hold the user name, the secret
        // and the login kind, and with several rows the last one read wins.
        My_Sql_Dao bookDb = new My_Sql_Dao(getActivity());
        Sql_data_query_Nature sql_data_query_nature = bookDb.query("user_", "_id==1");
        Cursor cursor = sql_data_query_nature.getCursor();
        String sid = "";
        String uname = "";
        String texture = "";
        while (cursor.moveToNext()) {
            uname = cursor.getString(1);
            sid = cursor.getString(2);
            texture = cursor.getString(3);
        }

        // Kind "password" with real values leads to a password login using the secret column as
        // the password. Kind "three" with any non-"0" value leads to a third-party login. All
        // three columns "0" starts no login.
        if (uname.equals("0") && sid.equals("0") && texture.equals("0") || !texture.equals("password")) { //判断
            if ((!uname.equals("0") || !sid.equals("0") || !texture.equals("0")) && texture.equals("three")){
                sql_login_other(uname, sid);
            }
        } else {
            sql_login_password(uname,sid);
        }
        // The cursor and its database are closed after the decision, once the values have been
        // copied into locals.
        cursor.close();
        sql_data_query_nature.getDatabase().close();
    }

    // 使用三方库进行简单的适配UI
    private void new_ada() {

        // The pager shows the single fragment in list_fm_1 plus the pager data; an offscreen limit
        // of 2 keeps pages on either side alive.
        ViewPage_Test_AdaPter viewPageAdaPter_0 = new ViewPage_Test_AdaPter(getChildFragmentManager(), list_fm_1,list_str_1_test);
        vp_1.setAdapter(viewPageAdaPter_0);
        vp_1.setOffscreenPageLimit(2);

        arrayAdapter = new Sy_GridView_Ada(getActivity(),
                My_Application.getInstance().getOptions_4(),
                list_gv_0);
        gv_0.setAdapter(arrayAdapter);

        Gv_Ada gv_ada = new Gv_Ada(list_gv_1, getActivity(),
                My_Application.getInstance().getOptions_5());
        gv_1.setAdapter(gv_ada);

        // 监听
        gv_0.setOnItemClickListener(this);
        //  设置滚动图
        List<String> list = new ArrayList<>();
        // Banner URLs are copied in list_str_test order, keeping banner positions aligned with
        // OnBannerClick's index.
        for (int i = 0; i < list_str_test.size(); i++) {
            list.add(list_str_test.get(i).getUrl());
        }
        Method_java.getInstance().my_banner(banner, list, this);

    }

    //JH_Vp_Fm_2_Ada
    private void new_ada_2() {

        // The first call creates the adapter over the shared lists; later calls only notify it,
        // since get_json_2 and the liked query have already changed those same lists, and then end
        // the refresh animation.
        if (arrayadapter==null){
            arrayadapter=new JH_Vp_Fm_2_Ada(list_gv_3, getActivity(),
                    My_Application.getInstance().getOptions_5(), list_gid);
            gv_3.setAdapter(arrayadapter);
            arrayadapter.setJh_hd(new JH_HD() {
                @Override
                public void HD() {
                }
            });
            arrayadapter.setJh_hd_1(new JH_HD() {
                @Override
                public void HD() {
                }
            });
        }else{
            arrayadapter.notifyDataSetChanged();
            gv_3.onRefreshComplete();
        }
    }

    //  用第一条用户信息再添加一条，并标记为已登陆
    private void set_data_4_sql() {
        // Appends a copy of the user at index 0 and marks the app as logged in; index 0 must
        // already exist.
        list_user.add(new User_Nature(list_user.get(0).getUid(), list_user.get(0).getUname(), list_user.get(0).getUrl(),
                list_user.get(0).getSignature(), list_user.get(0).getGrade(), list_user.get(0).getAttentionnum(),
                list_user.get(0).getFansnum(), list_user.get(0).getLovenum(), list_user.get(0).getState(),
                list_user.get(0).getCurrency()));
        My_Application.getInstance().setLogin(true);
        My_Application.getInstance().setList_user(list_user);
    }

    //  当xml执行完毕调用
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Clearing the push alias before any login makes sure a new alias is set only by a login
        // that succeeds.
        View view = parper(inflater, container);
        MobPush.deleteAlias();

        // find must run before add_list and the requests, because they use the views it looks up.
        find(view);
        add_list();
        // The three content loads run in parallel; their callbacks touch separate lists, except
        // that the paged grid also reads login state.
        get_okhttp_0();     // 加载 用户背景 等 数据

        get_okhttp_1(inflater,container);     // 加载 造梦 数据

        get_okhttp_2();     // 加载  首页刷新 数据

        // Login starts from the stored row, and its follow-up requests fill list_user.
        query_sql();        // 从本地查询登陆信息
        get_position();


        return view;
    }

    @Override
    public void onDestroyView() {
        // The location listener is unregistered and the client stopped when the view goes away, so
        // no callback writes to a destroyed label.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(mLocationListener);
            mLocationClient.stop();
        }
        super.onDestroyView();
    }

    @Override
    public void onItemClick(int position, TextView textView) {


    }

    /**
     * 定位用的
     */
    private LocationClient mLocationClient;
    private BDAbstractLocationListener mLocationListener;

    // 获取定位城市
    private void get_position(){
        // Requests permissions first; the permission result can restart the client created below.
        Method_java.getInstance().verifyStoragePermissions(getActivity());

        // 定位
        mLocationClient = new LocationClient(getActivity().getApplicationContext());

        // 设置配置
        set_LocationClientOption();

        mLocationListener = new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Each fix reports a result code; the code decides whether the label shows the
                // located city or a fixed fallback.
                int errorCode = location.getLocType();          // 错误码
                String city = null;

                location.getAddrStr();
                location.getCountry();
                province = location.getProvince();
                city = location.getCity();

                Log.e("TAG", errorCode + "    errorCode");

                // Code 62 sets a fixed default city; codes 161 and 61 use the located city; any
                // other code leaves the label and stored position unchanged.
                if (errorCode == 62) {
                    //定位失败，使用默认城市
                    My_Application.getInstance().setPosition("厦门市");
                    tv_position.setText("厦门市");
                } else if (errorCode == 161 || errorCode == 61) {
                    //定位成功
                    My_Application.getInstance().setPosition(city);
                    tv_position.setText(city);
                }
            }
        };
        mLocationClient.registerLocationListener(mLocationListener);
        mLocationClient.start();

    }

    //  设置配置
    private void set_LocationClientOption() {
        // Configures high-accuracy mode with address data, bd09ll coordinates, GPS on, no
        // simulated GPS and a five-minute Wi-Fi cache timeout.
        LocationClientOption locationClientOption = new LocationClientOption();
        // 设置定位模式
        // LocationMode.Hight_Accuracy：高精度；
        // LocationMode. Battery_Saving：低功耗；
        // LocationMode. Device_Sensors：仅使用设备；
        locationClientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 需要返回地址信息
        locationClientOption.setIsNeedAddress(true);

        // 设置返回经纬度坐标类型
        // gcj02：国测局坐标；
        // bd09ll：百度经纬度坐标；
        // bd09：百度墨卡托坐标；
        locationClientOption.setCoorType("bd09ll");
        locationClientOption.setScanSpan(0);

        // 设置是否使用gps
        locationClientOption.setOpenGps(true);
        // 设置是否当GPS有效时按照1S/1次频率输出GPS结果
        locationClientOption.setLocationNotify(true);
        // 设置是否在stop的时候杀死定位进程
        locationClientOption.setIgnoreKillProcess(false);
        // 设置是否收集CRASH信息
        locationClientOption.SetIgnoreCacheException(false);

        // Wi-Fi 缓存超时时间 5 分钟
        locationClientOption.setWifiCacheTimeOut(5 * 60 * 1000);
        // 设置是否允许模拟GPS
        locationClientOption.setEnableSimulateGps(false);

        mLocationClient.setLocOption(locationClientOption);
    }

    //  连接融云
    private void connect(String token) {

        // Connects only when the current process name equals the package name, so secondary
        // processes of the app do not open their own chat connection.
        if (getActivity().getApplicationInfo().packageName.equals(SystemUtils.getCurProcessName(getActivity().getApplicationContext()))) {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    Log.e("TAG","onTokenIncorrect");
                }

                @Override
                public void onSuccess(String userid) {
                    Log.e("TAG", "--onSuccess" + "       " + userid);
                    // The status listener is installed only after a successful connect.
                    is_login();
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Log.e("TAG", "error");
                }
            });
        }
    }
    // 唯一登陆
    private void is_login() {
        // Only for a logged-in user, being kicked offline by another client is logged and posted
        // to the handler as code 4.
        if (My_Application.getInstance().isLogin()) {
            RongIM.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
                @Override
                public void onChanged(ConnectionStatus connectionStatus) {
                    switch (connectionStatus) {
                        case KICKED_OFFLINE_BY_OTHER_CLIENT://被踢下线
                            Log.e("TAG", "用户在其他地方登陆");
                            handler.sendEmptyMessage(4);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    //  选择城市
    private void show_city_position(){
        // Builds five fixed hot cities for the picker; the located city shown uses the stored
        // position and the province from the last fix.
        List<HotCity> hotCities = new ArrayList<>();
        hotCities.add(new HotCity("北京", "北京", "101010100"));
        hotCities.add(new HotCity("上海", "上海", "101020100"));
        hotCities.add(new HotCity("广州", "广东", "101280101"));
        hotCities.add(new HotCity("厦门", "福建", "101280603"));
        hotCities.add(new HotCity("杭州", "浙江", "101210101"));
        CityPicker.getInstance()
                .setFragmentManager(getActivity().getSupportFragmentManager())
                .enableAnimation(false)
                .setLocatedCity(new LocatedCity(My_Application.getInstance().getPosition(), province, "101210103"))  //APP自身已定位的城市
                .setHotCities(hotCities)	//指定热门城市
                .setOnPickListener(new OnPickListener() {
                    @Override
                    public void onPick(int position, City data) {
                        Toast.makeText(getActivity(), data.getName(), Toast.LENGTH_SHORT).show();
                        // The pick is passed to the handler as message 5 with the city name, which
                        // updates both My_Application and the label.
                        Message msg = new Message();
                        msg.what = 5;
                        msg.obj = data.getName();
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onLocate() {
                        //开始定位，这里模拟一下定位
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                CityPicker.getInstance().locateComplete(new LocatedCity("深圳", "广东", "101280601"), 132);
                                Toast.makeText(getActivity(), " 哈哈哈", Toast.LENGTH_SHORT).show();
                            }
                        }, 2000);

                    }
                })
                .show();
    }

    //  第三方账号登陆
    private void sql_login_other(String uname, String usid) {
        // Sends the stored sid and name plus the device id from getUniqueId. The reply is parsed
        // first, because the count requests read list_user index 0 and the follow request reads
        // the uid field.
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url(My_Application.getInstance().getWg_url() + "useradds")
                .addParams("sid", usid)
                .addParams("uname", uname)
                .addParams("phone_id", Method_java.getInstance().getUniqueId(getActivity()))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(getActivity(), "连接失败", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG", response + "  success");
                        get_json_4_sql(response);
                        get_okhttp_1_sql();
                        get_okhttp_2_sql();
                        get_okhttp_3_sql();
                        get_okhttp_5_sql();
                        mainActivity.mob_im_login(uid,uname,url);       // 登陆Mob服务器
                        // The analytics sign-in passes the uppercased sid as the first argument
                        // and the uid as the second.
                        MobclickAgent.onProfileSignIn(usid.toUpperCase(),uid+"");
                    }
                });
    }

    //  账号密码登陆
    private void sql_login_password(String uname,String password){
        // Only flag "1" proceeds; get_json_sql checks the flag again and fills list_user before
        // the follow-up requests, which read it, are sent.
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url(My_Application.getInstance().getWg_url() + "userLogin")
                .addParams("uname", uname)
                .addParams("password", password)
                .addParams("phone_id", Method_java.getInstance().getUniqueId(getActivity()))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(getActivity(), "连接失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            String flagg = (new JSONObject(response)).getString("flag");
                            if (flagg.equals("1")) {
                                get_json_sql(response);
                                get_okhttp_1_sql();
                                get_okhttp_2_sql();
                                get_okhttp_3_sql();
                                get_okhttp_5_sql();
                                mainActivity.mob_im_login(uid,uname,url);       // 登陆Mob服务器
                                // The password path signs in with the uid alone.
                                MobclickAgent.onProfileSignIn(uid+"");

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


}
