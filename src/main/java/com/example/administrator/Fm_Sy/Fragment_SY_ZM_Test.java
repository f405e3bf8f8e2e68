/*
 * Shows the detail screen for one plan, identified by the "plid" intent extra, by loading it over
 * HTTP and filling the views from the parsed result. onCreate binds the views and starts the
 * detail request. Only when that response yields a detail object does the chain go on to follow
 * status, the owner profile, the countdown thread, pull-up handling, the three bottom fragments
 * and the ranking request; the ranking response finally swaps the progress layout for content. The
 * parsed detail object is shared state that several click handlers and later requests read, so
 * they rely on that first response having arrived. A main-thread Handler receives countdown ticks
 * from a background thread and pull-up events, and switches between the top detail panel and the
 * bottom panel.
 */
package com.example.administrator.Fm_Sy;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.BaseActivity;
import com.example.administrator.Fm_Sy.Sy_Zm_Fragment.Baby_Evaluation_Test_Activity;
import com.example.administrator.Fm_Sy.Sy_Zm_Fragment.Fragment_Sy_Zm_buttom_0;
import com.example.administrator.Fm_Sy.Sy_Zm_Fragment.Fragment_Sy_Zm_buttom_1;
import com.example.administrator.Fm_Sy.Sy_Zm_Fragment.Fragment_Sy_Zm_buttom_2;
import com.example.administrator.Fm_my.My_Home_Test_Activity;
import com.example.administrator.My_Application;
import com.example.administrator.My_Interface.Fm_HD;
import com.example.administrator.My_Interface.JH_HD;
import com.example.administrator.My_Interface.Lv_Item_h;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.My_Method.My_Time;
import com.example.administrator.Nature.Nature_JH.Fragment_SY_Test_Item_Nature;
import com.example.administrator.Nature.Nature_JH.JH_Vp_Fm_1_2_Details_Nature;
import com.example.administrator.Nature.Nature_Sy.My_List_Test_Nature;
import com.example.administrator.Nature.Parameter_Three_Nature;
import com.example.administrator.R;
import com.example.administrator.RongYun.RongCloudEvent;
import com.example.administrator.Wan_Gao_DanBao.DB;
import com.github.androidprogresslayout.ProgressLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

// 赞梦 详情
public class Fragment_SY_ZM_Test extends BaseActivity implements View.OnClickListener, RongIM.UserInfoProvider
        , RongIMClient.OnReceiveMessageListener
{

    /**
     * Assigned only in buttom_fm, so it stays null until the detail response arrives; the tab
     * clicks pass it to show_hide together with the current fragment.
     */
    private FragmentManager mfm;

    private ImageView details_zm_iv_paihang;
    /**
     * Each of these four labels opens the DB screen with an int extra "db" of 0, 1, 2 or 3,
     * matching its suffix.
     */
    private TextView details_zm_iv_db_0 , details_zm_iv_db_1 , details_zm_iv_db_2 , details_zm_iv_db_3;
    private ImageView details_zm_iv_kefu;                               // 客服
    private ImageView details_zm_iv_0;                                  // 商品图片
    private TextView details_zm_iv_user_name;                           // 用户名字
    private TextView details_zm_iv_user_pl;                             // 评论
    private Button details_zm_iv_user_gz;                               // 关注
    private TextView details_zm_iv_user_sign;                           // 用户签名
    private ImageView details_zm_iv_user_img;                           // 用户头像

    private TextView details_zm_tv_mc_zhichi , details_zm_tv_mc_0 , details_zm_tv_mc_1 , details_zm_tv_want_1 ,  // 商品名称，商品描述，想要获得商品
            details_zm_tv_mc_position ;                                        // 商品所在的位置
    private TextView details_zm_tv_time;            // 时间
    /**
     * Filled through the Fm_HD callback that get_interface installs on fm_0: a key of "3" is shown
     * as "第3轮".
     */
    private TextView details_zm_tv_class_;          // 第几论


    /**
     * Shows progress from find onward; only the ranking response switches it to content, and the
     * detail or ranking request shows error text on failure.
     */
    private ProgressLayout progressLayout;          // 进度条
    /**
     * Set in show_hint to pull from the end only, so pulling up past the bottom posts message 6
     * and brings in the bottom panel.
     */
    private PullToRefreshScrollView my_scrollView;  // 加载更多

    private HorizontalScrollView details_zm_list_hor_scr;
    /**
     * The handler cases always set the top and bottom panels to opposite visibilities, so only one
     * of them is visible at a time.
     */
    private RelativeLayout details_zm_lin_top;      // 上
    private LinearLayout details_zm_lin_user;       // 用户资料
    private LinearLayout details_zm_lin_buttom;     // 下

    private LinearLayout details_zm_lin_top_lin;    // 举报

    private Button details_zm_bt_zm;                // 赞梦按钮

    /**
     * The seven avatar slots are filled in set_data from the first seven ranking entries, in index
     * order, and every one of them opens the ranking screen with the current plid.
     */
    private ImageView list_iv_0;
    private ImageView list_iv_1;
    private ImageView list_iv_2;
    private ImageView list_iv_3;
    private ImageView list_iv_4;
    private ImageView list_iv_5;
    private ImageView list_iv_6;

    private TextView details_zm_tv_size;
    private TextView details_zm_tv_mc_type;

    /**
     * Tab labels inside the inflated tab bar. The selected tab is coloured #1B4A6C and the other
     * two black; the order 0, 1, 2 matches list_fm.
     */
    public TextView zm_details_scr_tv_0;
    public TextView zm_details_scr_tv_1;
    public TextView zm_details_scr_tv_2;

    /**
     * Share their onClick cases with details_zm_iv_kefu and details_zm_bt_zm, so the tab bar
     * repeats the chat and action buttons of the top panel.
     */
    private ImageView zm_details_scr_iv;    // 客服
    private Button zm_details_scr_bt;       // 赞梦

    /**
     * Two-step flags for handler messages 2 and 3. The first message of each kind only sets its
     * flag, and message 2 also shows a hint toast. Nothing in this class resets them, so once set,
     * every later message acts at once.
     */
    private boolean vis_0 = false , vis_1 = false;

    /**
     * Created together in buttom_fm; list_fm keeps them at indexes 0, 1 and 2 for the three tabs,
     * and my_from holds whichever one show_hide last reported as shown.
     */
    private Fragment_Sy_Zm_buttom_0 fm_0;
    private Fragment_Sy_Zm_buttom_1 fm_1;
    private Fragment_Sy_Zm_buttom_2 fm_2;
    private List<Fragment> list_fm = new ArrayList<>();
    private Fragment my_from;

    /**
     * Static, so one callback is shared by every instance of this activity and the last
     * setLv_item_h call wins; zm_story's posted runnable reads it after layout.
     */
    private static Lv_Item_h lv_item_h;

    /** The countdown text ("活动结束" once over), read by the rounds tab Fragment_Sy_Zm_buttom_0. */
    public String get_Time() {
        // Returns "" until the countdown thread's first tick writes the field.
        return time;
    }

    /**
     * Writes the static field; a callback set after zm_story's posted runnables have run does not
     * receive the measured height, because they check it only once.
     */
    public void setLv_item_h(Lv_Item_h lv_item_h) {
        Fragment_SY_ZM_Test.lv_item_h = lv_item_h;
    }

    /**
     * Ranking entries appended by get_json; set_data reads indexes 0 to 6 of this list.
     */
    private List<My_List_Test_Nature> list_1 = new ArrayList<>();
    /**
     * buttom_fm checks its size to decide whether fm_0 gets this list as "data" or the plid
     * string.
     */
    private List<Fragment_SY_Test_Item_Nature> list_sy_nature = new ArrayList<>();

    /**
     * Taken from the last element of the detail response's "list" array and passed on as the
     * "gcid" extra to the add screen.
     */
    private String gcid = "";
    /**
     * uid, uname and img_url come from the detail object and feed init's recipient entry and the
     * private chat; plid comes from the intent and is the key for every request.
     */
    private String uid = "", uname = "" , img_url = "" , plid = "";
    /**
     * When logged in, init adds two entries: the current user first and the plan owner second.
     * getUserInfo searches them, and a non-empty list tells onResume and onDestroy that RongIM
     * listeners were registered.
     */
    private List<Parameter_Three_Nature> list_ = new ArrayList<>();
    /**
     * Stays null until get_json_1 parses at least one element; with several elements only the last
     * one is kept.
     */
    private JH_Vp_Fm_1_2_Details_Nature jh_vp_fm_1_2_details_nature;

    /**
     * Uids the current user follows, appended by get_json_2 and compared with the owner's uid to
     * set the follow button text.
     */
    private List<String> list_uid = new ArrayList<>();     // 当前用户关注的人

    /**
     * update_tiaozhuan tests it only against null, so any value passed as the "fm" extra, an empty
     * one included, opens the bottom panel directly.
     */
    private String fm = "";     // 不为空时 直接跳到造梦轮次

    private My_Time my_time;    // 时间类
    /**
     * Written by the countdown thread on each tick and read on the main thread by onClick and
     * get_Time.
     */
    private String time = "";   // 接受 时间
    /**
     * Volatile so that the countdown loop on its own thread sees onDestroy's write and stops.
     */
    private volatile boolean destroyed = false;


    /**
     * Built with the no-argument constructor while the activity is constructed on the main thread,
     * so every message runs there and may touch views. Codes: 1 countdown text, 2 and 3 two-step
     * panel switches, 4 show the top panel, 5 owner avatar, 6 show the bottom panel after a pull.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what)
            {
                case 1:
                    // 商品时间
                    details_zm_tv_time.setText((String) msg.obj);
                    break;

                case 2:

                    // Drops any other pending message 2, so a burst of sends is handled as one.
                    handler.removeMessages(2);

                    if (vis_0)
                    {
                        details_zm_lin_top.setVisibility(View.GONE);
                        details_zm_lin_buttom.setVisibility(View.VISIBLE);

                        // 给 Listview 设置高度
                        LinearLayout.LayoutParams w_h = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT , My_Application.getInstance().getWin_h());
                        details_zm_lin_buttom.setLayoutParams(w_h);
                    }
                    else
                    {
                        vis_0 = true;
                        Toast.makeText(Fragment_SY_ZM_Test.this, "再次滑动到底部，显示造梦轮次", Toast.LENGTH_SHORT).show();
                    }
                    break;

                case 3:

                    handler.removeMessages(3);

                    if (vis_1)
                    {
                        details_zm_lin_top.setVisibility(View.VISIBLE);
                        details_zm_lin_buttom.setVisibility(View.GONE);
                    }
                    else
                    {
                        vis_1 = true;
                    }

                    break;

                case 4:
                    // Sent by the JH_HD callback that get_interface sets on fm_0, which lets that
                    // fragment bring the top detail panel back.
                    details_zm_lin_top.setVisibility(View.VISIBLE);
                    details_zm_lin_buttom.setVisibility(View.GONE);
                    break;

                case 5:
                    // obj must be the avatar URL as a String; options set 7 is used here, whereas
                    // get_okhttp_query_user loads the same view with set 6.
                    String user_url = (String) msg.obj;
                    // 用户头像
                    ImageLoader.getInstance().displayImage(user_url , details_zm_iv_user_img , My_Application.getInstance().getOptions_7());
                    break;

                case 6:
                    // Reached from the pull-up refresh listener set in show_hint.
                    details_zm_lin_top.setVisibility(View.GONE);
                    details_zm_lin_buttom.setVisibility(View.VISIBLE);

                    // 给 Listview 设置高度
                    LinearLayout.LayoutParams w_h = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT , My_Application.getInstance().getWin_h());
                    details_zm_lin_buttom.setLayoutParams(w_h);

                    // Ends the pull-to-refresh state so that the indicator hides and a later pull
                    // can fire again.
                    my_scrollView.onRefreshComplete();

                    break;
            }
        }
    };

    /**
     * Hides the support action bar when there is one, then sets the fullscreen window flag;
     * onCreate calls it right after setContentView.
     */
    private void Full_screen()
    {
        // 隐藏android自带的标题栏
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.hide();
        }
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Binds every view of the main layout, sizes the product image, adds the tab bar and routes
     * all clicks to onClick. It must run after setContentView and before any request callback,
     * since those callbacks write to these fields.
     */
    private void find()
    {
        progressLayout = (ProgressLayout) findViewById(R.id.details_zm_progress);
        my_scrollView = (PullToRefreshScrollView) findViewById(R.id.details_zm_scr);
        details_zm_iv_0 = (ImageView) findViewById(R.id.details_zm_iv_0);
        details_zm_iv_paihang = (ImageView) findViewById(R.id.details_zm_iv_paihang);

        details_zm_iv_db_0 = (TextView) findViewById(R.id.details_zm_iv_db_0);
        details_zm_iv_db_1 = (TextView) findViewById(R.id.details_zm_iv_db_1);
        details_zm_iv_db_2 = (TextView) findViewById(R.id.details_zm_iv_db_2);
        details_zm_iv_db_3 = (TextView) findViewById(R.id.details_zm_iv_db_3);

        details_zm_iv_kefu = (ImageView) findViewById(R.id.details_zm_iv_kefu);
        details_zm_iv_user_img = (ImageView) findViewById(R.id.details_zm_iv_user_img);

        details_zm_iv_user_name = (TextView) findViewById(R.id.details_zm_iv_user_name);
        details_zm_lin_user = (LinearLayout) findViewById(R.id.details_zm_lin_user);
        details_zm_iv_user_pl = (TextView) findViewById(R.id.details_zm_iv_user_pl);
        details_zm_iv_user_gz = (Button) findViewById(R.id.details_zm_iv_user_gz);
        details_zm_iv_user_sign = (TextView) findViewById(R.id.details_zm_iv_user_sign);
        details_zm_lin_top_lin = (LinearLayout) findViewById(R.id.details_zm_lin_top_lin);

        details_zm_tv_mc_zhichi = (TextView) findViewById(R.id.details_zm_tv_mc_zhichi);
        details_zm_tv_mc_0 = (TextView) findViewById(R.id.details_zm_tv_mc_0);
        details_zm_tv_mc_1 = (TextView) findViewById(R.id.details_zm_tv_mc_1);
        details_zm_tv_want_1 = (TextView) findViewById(R.id.details_zm_tv_want_1);
        details_zm_tv_mc_position = (TextView) findViewById(R.id.details_zm_tv_mc_position);

        details_zm_tv_time = (TextView) findViewById(R.id.details_zm_tv_time);
        details_zm_tv_class_ = (TextView) findViewById(R.id.details_zm_tv_class_);

        details_zm_lin_top = (RelativeLayout) findViewById(R.id.details_zm_lin_top);
        details_zm_lin_buttom = (LinearLayout) findViewById(R.id.details_zm_lin_buttom);

        details_zm_bt_zm = (Button) findViewById(R.id.details_zm_bt_zm);

        details_zm_list_hor_scr = (HorizontalScrollView) findViewById(R.id.details_zm_list_hor_scr);

        list_iv_0 = (ImageView) findViewById(R.id.details_zm_list_iv_0);
        list_iv_1 = (ImageView) findViewById(R.id.details_zm_list_iv_1);
        list_iv_2 = (ImageView) findViewById(R.id.details_zm_list_iv_2);
        list_iv_3 = (ImageView) findViewById(R.id.details_zm_list_iv_3);
        list_iv_4 = (ImageView) findViewById(R.id.details_zm_list_iv_4);
        list_iv_5 = (ImageView) findViewById(R.id.details_zm_list_iv_5);
        list_iv_6 = (ImageView) findViewById(R.id.details_zm_list_iv_6);

        details_zm_tv_size = (TextView) findViewById(R.id.details_zm_tv_size);
        details_zm_tv_mc_type = (TextView) findViewById(R.id.details_zm_tv_mc_type);

        // 给 ImageView 设置高度
        LinearLayout.LayoutParams w_h = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT , (int) (My_Application.getInstance().getWin_h() * 0.4));
        details_zm_iv_0.setLayoutParams(w_h);

        // 新加的选择按钮
        zm_story();

        details_zm_bt_zm.setOnClickListener(this);

        details_zm_lin_top_lin.setOnClickListener(this);

        details_zm_iv_kefu.setOnClickListener(this);

        details_zm_iv_db_0.setOnClickListener(this);
        details_zm_iv_db_1.setOnClickListener(this);
        details_zm_iv_db_2.setOnClickListener(this);
        details_zm_iv_db_3.setOnClickListener(this);

        details_zm_iv_paihang.setOnClickListener(this);

        details_zm_iv_user_pl.setOnClickListener(this);
        details_zm_iv_user_gz.setOnClickListener(this);
        details_zm_lin_user.setOnClickListener(this);

        details_zm_iv_0.setOnClickListener(this);
        details_zm_list_hor_scr.setOnClickListener(this);

        list_iv_0.setOnClickListener(this);
        list_iv_1.setOnClickListener(this);
        list_iv_2.setOnClickListener(this);
        list_iv_3.setOnClickListener(this);
        list_iv_4.setOnClickListener(this);
        list_iv_5.setOnClickListener(this);
        list_iv_6.setOnClickListener(this);

        // Stays on the progress state until get_okhttp's response shows content, or until a
        // request shows error text.
        progressLayout.showProgress();

    }

    // 接收数据
    private void get_data()
    {
        // Both extras are null when absent; plid is then sent as is in every request parameter.
        plid = getIntent().getStringExtra("plid");
        fm = getIntent().getStringExtra("fm");
    }

    // 得到接口
    private void get_interface()
    {
        // Needs fm_0 to exist, so the response handler calls this only after buttom_fm has created
        // it.
        fm_0.setJh_hd(new JH_HD() {
            @Override
            public void HD() {
                handler.sendEmptyMessage(4);
            }
        });

        // 第几轮
        fm_0.setFm_hd(new Fm_HD() {
            @Override
            public void fm_hd(String key) {
                details_zm_tv_class_.setText("第" + key + "轮");
            }
        });
    }

    // json 解析
    /**
     *
     * @param s 用户 梦想 参与人数排行
     */
    private void get_json(String s)
    {
        // Parses the ranking response. Every element must have uid, url, uname, praise and proid;
        // a missing key throws, the catch ends the loop, and the entries parsed before it stay in
        // list_1.
        try
        {
            JSONObject jsonObject = new JSONObject(s);
            JSONArray jsonArray = jsonObject.getJSONArray("list");

            for (int i = 0 ; i < jsonArray.length() ; i++)
            {
                My_List_Test_Nature my_list_nature = new My_List_Test_Nature(
                        jsonArray.getJSONObject(i).getString("uid"),
                        jsonArray.getJSONObject(i).getString("url"),
                        jsonArray.getJSONObject(i).getString("uname"),
                        jsonArray.getJSONObject(i).getString("praise"),
                        jsonArray.getJSONObject(i).getString("proid")
                );

                list_1.add(my_list_nature);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    // json 解析
    /**
     *
     * @param s 得到 梦想 详情
     */
    private void get_json_1(String s)
    {
        try
        {
            // Parses the detail response. Each loop pass replaces the detail object and gcid, so
            // the last element wins. An empty array or a parse error before the first object
            // leaves the object null, and the caller checks for that.
            JSONObject jsonObject = new JSONObject(s);
            JSONArray jsonArray = jsonObject.getJSONArray("list");

            for (int i = 0 ; i < jsonArray.length() ; i++)
            {
                jh_vp_fm_1_2_details_nature = new JH_Vp_Fm_1_2_Details_Nature(
                        jsonArray.getJSONObject(i).getString("uid"),                 // 用户 id
                        jsonArray.getJSONObject(i).getString("contents"),            // 想要获得的商品
                        jsonArray.getJSONObject(i).getString("remark"),
                        jsonArray.getJSONObject(i).getString("uname"),               // 用户名称
                        jsonArray.getJSONObject(i).getString("proname"),
                        jsonArray.getJSONObject(i).getString("neworold"),            // 新旧程度
                        jsonArray.getJSONObject(i).getString("story"),               // 故事
                        jsonArray.getJSONObject(i).getString("price"),               // 价格
                        jsonArray.getJSONObject(i).getString("plid"),
                        jsonArray.getJSONObject(i).getString("proid"),
                        jsonArray.getJSONObject(i).getString("praise"),
                        jsonArray.getJSONObject(i).getString("want"),
                        jsonArray.getJSONObject(i).getString("url"),                 // 商品图片
                        jsonArray.getJSONObject(i).getString("time"),                // 做梦时间
                        jsonArray.getJSONObject(i).getString("starttime"),           // 开始时间
                        jsonArray.getJSONObject(i).getString("position"),            // 购买地址
                        jsonArray.getJSONObject(i).getString("main_scale"),          // 比例
                        jsonArray.getJSONObject(i).getString("main_none"),           // 透明图
                        jsonArray.getJSONObject(i).getString("type"),                //  类型
                        jsonArray.getJSONObject(i).getString("size") ,               //  尺寸

                        null
                );

                // Read after the constructor call, so an element lacking "gcid" has already
                // replaced the detail object before the exception stops the loop.
                gcid = jsonArray.getJSONObject(i).getString("gcid");
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    // json 解析   ， 用户 是否有关注此人
    /**
     *
     * @param s 当前用户关注的人
     */
    private void get_json_2(String s)
    {
        try
        {
            JSONObject jsonObject = new JSONObject(s);
            // The follow list sits under "listg", and each element carries the followed uid in
            // "uids".
            JSONArray jsonArray = jsonObject.getJSONArray("listg");

            for (int i = 0 ; i < jsonArray.length() ; i++)
            {
                list_uid.add(jsonArray.getJSONObject(i).getString("uids"));
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Posts plid to "queryuserorder". The success path parses the ranking, fills the avatars and
     * is the only place that shows content, so the page stays on the spinner until this request
     * returns.
     */
    private void get_okhttp()
    {
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url() + "queryuserorder")
                .addParams("plid" , plid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(Fragment_SY_ZM_Test.this, "连接失败", Toast.LENGTH_SHORT).show();
                        progressLayout.showErrorText("连接失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        get_json(response);
                        set_data();
                        progressLayout.showContent();
                    }
                });
    }

    // 得到 梦想 详情
    private void get_okhttp_1()
    {
        // Posts plid to "queryPlanByIdOne"; everything after the first screen setup depends on
        // this response.
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url() + "queryPlanByIdOne")
                .addParams("plid" , plid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(Fragment_SY_ZM_Test.this, "连接失败", Toast.LENGTH_SHORT).show();
                        progressLayout.showErrorText("连接失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        get_json_1(response);
                        // A null object means the response had no usable element, so the chain
                        // stops here and none of the later requests or fragments are started.
                        if (jh_vp_fm_1_2_details_nature == null)
                        {
                            progressLayout.showErrorText("连接失败");
                            return;
                        }
                        // 大图
                        ImageLoader.getInstance().displayImage(jh_vp_fm_1_2_details_nature.getMain_none() , details_zm_iv_0 , My_Application.getInstance().getOptions_7());
                        // 用户名
                        details_zm_iv_user_name.setText(jh_vp_fm_1_2_details_nature.getUname());
                        // 商品名称
                        details_zm_tv_mc_0.setText(jh_vp_fm_1_2_details_nature.getProname());
                        details_zm_tv_mc_1.setText("商品描述 : " + jh_vp_fm_1_2_details_nature.getRemark());
                        details_zm_tv_want_1.setText("想要获得的商品 : " + jh_vp_fm_1_2_details_nature.getContents());

                        details_zm_tv_size.setText("尺寸规格 : " + jh_vp_fm_1_2_details_nature.getSize());
                        details_zm_tv_mc_type.setText("商品类型 : " + jh_vp_fm_1_2_details_nature.getType());

                        // 支持人数
                        int count = 0;
                        // JSONObject.getString turns a JSON null into the text "null", which
                        // counts as zero here.
                        if (!jh_vp_fm_1_2_details_nature.getPraise().equals("null"))
                        {
                            count = Integer.parseInt(jh_vp_fm_1_2_details_nature.getPraise());
                        }
                        // Displays twice the praise count plus nine: a praise of "5" shows
                        // 19人参与支持, and "null" shows 9.
                        details_zm_tv_mc_zhichi.setText((count * 2 + 9) + "人参与支持");

                        // 购买位置
                        details_zm_tv_mc_position.setText("商品地址 : " + jh_vp_fm_1_2_details_nature.getPosition());

                        // 用户id ， 图片
                        uid = jh_vp_fm_1_2_details_nature.getUid();
                        uname = jh_vp_fm_1_2_details_nature.getUname();
                        img_url = jh_vp_fm_1_2_details_nature.getProurl();
                        init();

                        // These calls run in this order because each reads the detail object or
                        // the fields set above: buttom_fm creates fm_0 before get_interface sets
                        // callbacks on it, and update_tiaozhuan comes last so that its panel
                        // choice is not overridden.
                        get_okhttp_2(); // 是否关注
                        get_okhttp_query_user();    // 得到用户信息 包括 头像
                        time_updata();  // 每秒获取 时间
                        show_hint();
                        buttom_fm();
                        get_okhttp();
                        get_interface();

                        update_tiaozhuan();
                    }
                });

    }

    // 查询用户是否有关注
    private void get_okhttp_2()
    {
        // Runs only when logged in and uses the first entry of the user list as the current user.
        if (My_Application.getInstance().isLogin())
        {
            OkHttpUtils
                    .post()
                    .url(My_Application.getInstance().getWg_url() + "queryUidFollow")
                    .addParams("uid" , "" + My_Application.getInstance().getList_user().get(0).getUid())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Toast.makeText(Fragment_SY_ZM_Test.this, "链接失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            get_json_2(response);

                            // Stops at the first match. With no match the button keeps its text
                            // from the layout, and onClick later compares that text with "关注".
                            for (int i = 0 ; i < list_uid.size() ; i++)
                            {
                                if (jh_vp_fm_1_2_details_nature.getUid().equals(list_uid.get(i)))
                                {
                                    details_zm_iv_user_gz.setText("已关注");
                                    break;
                                }
                            }
                        }
                    });
        }
    }

    // 用户关注 梦想 中 拥有者
    private void get_okhttp_gz_add()
    {
        // Posts the current uid and the owner's uid to "FollowFAdd". Only a "flag" of "1" counts
        // as success, which bumps the global follow count and flips the button text that the next
        // click tests.
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url() + "FollowFAdd")
                .addParams("uid" , "" + My_Application.getInstance().getList_user().get(0).getUid())
                .addParams("uidF" , jh_vp_fm_1_2_details_nature.getUid())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(Fragment_SY_ZM_Test.this, "连接失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("flag").equals("1"))
                            {
                                Toast.makeText(Fragment_SY_ZM_Test.this, "关注成功", Toast.LENGTH_SHORT).show();

                                // 关注 加1
                                Method_java.getInstance().user_Attentionnum_add_or_del("+");
                                details_zm_iv_user_gz.setText("已关注");
                            }
                            else {
                                Toast.makeText(Fragment_SY_ZM_Test.this, "关注失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    // 取消关注  用户关注 梦想 中 拥有者
    private void get_okhttp_gz_del()
    {
        // Mirror of get_okhttp_gz_add against "FollowFDel": on a "flag" of "1" it decrements the
        // count and restores the text "关注", so the next click follows again.
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url() + "FollowFDel")
                .addParams("uid" , "" + My_Application.getInstance().getList_user().get(0).getUid())
                .addParams("uidF" , jh_vp_fm_1_2_details_nature.getUid())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(Fragment_SY_ZM_Test.this, "连接失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("flag").equals("1"))
                            {
                                Toast.makeText(Fragment_SY_ZM_Test.this, "取消关注成功", Toast.LENGTH_SHORT).show();
                                // 关注 减1
                                Method_java.getInstance().user_Attentionnum_add_or_del("-");
                                details_zm_iv_user_gz.setText("关注");
                            }
                            else {
                                Toast.makeText(Fragment_SY_ZM_Test.this, "取消关注失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    // 通过 jh_vp_fm_1_2_details_nature.getUid() 查询用户信息
    private void get_okhttp_query_user()
    {
        // Loads the owner's avatar and signature by the detail object's uid. It is started in
        // parallel with the follow query, and the two touch different views.
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url() + "userget")
                .addParams("uid" , jh_vp_fm_1_2_details_nature.getUid())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(Fragment_SY_ZM_Test.this, "连接失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try
                        {
                            JSONObject jsonObject = new JSONObject(response);

                            // 图片，签名
                            ImageLoader.getInstance().displayImage(jsonObject.getString("url") , details_zm_iv_user_img , My_Application.getInstance().getOptions_6());
                            // An empty signature shows "暂无签名"; a missing "signature" key throws
                            // after the avatar load was already started, leaving the signature
                            // view unchanged.
                            if (!jsonObject.getString("signature").isEmpty() &&
                                    !jsonObject.getString("signature").equals(""))
                            {
                                details_zm_iv_user_sign.setText(jsonObject.getString("signature"));
                            }
                            else
                            {
                                details_zm_iv_user_sign.setText("暂无签名");
                            }

                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }

                    }
                });
    }

    // 初始化融云需要的数据
    private void init()
    {
        // When not logged in, nothing is added and no RongIM provider or listener is registered,
        // which keeps list_ empty and makes onResume and onDestroy skip their RongIM calls.
        if (My_Application.getInstance().isLogin())
        {
            // 本人的
            list_.add(new Parameter_Three_Nature(
                    My_Application.getInstance().getList_user().get(0).getUrl() ,
                    My_Application.getInstance().getList_user().get(0).getUname() ,
                    My_Application.getInstance().getList_user().get(0).getUid()
            ));

            // 接收人的
            list_.add(new Parameter_Three_Nature(
                    img_url , uname , uid
            ));

            // userinfo
            RongIM.setUserInfoProvider(this, true);
            // 设置消息 监听器
            RongIM.setOnReceiveMessageListener(this);
        }
    }

    // 给下面的滑动列表 头像 赋值
    private void set_data()
    {
        // Loads avatars 0 to 6 in order. With only four ranking entries, the get(4) call throws,
        // the catch swallows it, and slots 4 to 6 stay as laid out.
        try
        {
            ImageLoader.getInstance().displayImage(list_1.get(0).getUrl() , list_iv_0 , My_Application.getInstance().getOptions_6());
            ImageLoader.getInstance().displayImage(list_1.get(1).getUrl() , list_iv_1 , My_Application.getInstance().getOptions_6());
            ImageLoader.getInstance().displayImage(list_1.get(2).getUrl() , list_iv_2 , My_Application.getInstance().getOptions_6());
            ImageLoader.getInstance().displayImage(list_1.get(3).getUrl() , list_iv_3 , My_Application.getInstance().getOptions_6());
            ImageLoader.getInstance().displayImage(list_1.get(4).getUrl() , list_iv_4 , My_Application.getInstance().getOptions_6());
            ImageLoader.getInstance().displayImage(list_1.get(5).getUrl() , list_iv_5 , My_Application.getInstance().getOptions_6());
            ImageLoader.getInstance().displayImage(list_1.get(6).getUrl() , list_iv_6 , My_Application.getInstance().getOptions_6());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    // 放大图片
    private void show_PopupWindow(String url)
    {
        // Builds a focusable popup 75 percent of the window high (1440 px for a 1920 px window)
        // holding a zoomable image; tapping the photo calls finish(), which closes this activity.
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.activity_img_scale , null);
        PopupWindow pop = new PopupWindow(view , ViewGroup.LayoutParams.MATCH_PARENT
                , (int) (My_Application.getInstance().getWin_h() * 0.75) , true);
        pop.setContentView(view);

        PhotoView photoView = (PhotoView) view.findViewById(R.id.img_scale_iv);
        // 给 ImageView 设置高度
        LinearLayout.LayoutParams w_h = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT , (int) (My_Application.getInstance().getWin_h() * 0.75));
        photoView.setLayoutParams(w_h);
        ImageLoader.getInstance().displayImage(url , photoView , My_Application.getInstance().getOptions_5());

        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                finish();
            }
        });


        // A transparent background is set together with outside touchability so that the popup
        // closes on a touch outside it.
        pop.setBackgroundDrawable(new ColorDrawable(0));
        pop.setOutsideTouchable(true);
        pop.setTouchable(true);
        pop.showAtLocation(LayoutInflater.from(this).inflate(R.layout.activity_details_zm , null), Gravity.CENTER_VERTICAL , 0 , 0);
    }

    // 跳转类 ， 直接到造梦轮次
    private void update_tiaozhuan()
    {
        // Only the panel visibility changes; vis_0 and vis_1 keep their values.
        if (fm != null)
        {
            details_zm_lin_top.setVisibility(View.GONE);
            details_zm_lin_buttom.setVisibility(View.VISIBLE);
        }
    }

    /**
     *
     *  下面 三个 fm 绑定 Listview || WebView
     *
     */


    // 三个fragment 添加到 FrameLayout
    public void buttom_fm()
    {
        // Creates the three bottom fragments and shows the first one. The same Bundle is given to
        // fm_0 and fm_1, so each of them also sees the key meant for the other.
        mfm = getSupportFragmentManager();

        fm_0 = new Fragment_Sy_Zm_buttom_0();
        fm_1 = new Fragment_Sy_Zm_buttom_1();
        fm_2 = new Fragment_Sy_Zm_buttom_2();

        Bundle b = new Bundle();

        // 判断 ,从哪个 界面 跳转过来的
        if (list_sy_nature.size() > 0)
        {
            b.putSerializable("data" , (Serializable) list_sy_nature);
            // 把 data 传给 fragment
            fm_0.setArguments(b);
        }
        else
        {
            b.putString("plid" , jh_vp_fm_1_2_details_nature.getPlid());
            fm_0.setArguments(b);
        }

        if (jh_vp_fm_1_2_details_nature != null)
        {
            b.putString("story" , jh_vp_fm_1_2_details_nature.getStory());
            fm_1.setArguments(b);
        }
        else
        {
            b.putString("story" , list_sy_nature.get(0).getStory());
            fm_1.setArguments(b);
        }

        my_from = fm_0;

        // commitAllowingStateLoss avoids the IllegalStateException that commit would throw if this
        // network callback runs after the activity has saved its state.
        mfm.beginTransaction().add(R.id.zm_details_scr_lin , fm_0).commitAllowingStateLoss();

        list_fm.add(fm_0);
        list_fm.add(fm_1);
        list_fm.add(fm_2);
    }

    /**
     *  下面 三个 fm 绑定 Listview || WebView 结束
     * */


    // 显示需要的参数 参数 uid ， name ， url
    @Override
    public UserInfo getUserInfo(String userId)
    {
        // Answers RongIM's lookup from the two entries that init added; any other id returns null.
        for (Parameter_Three_Nature ptn : list_)
        {
            if (ptn.getThree().equals(userId))
            {
                return new UserInfo(ptn.getThree(), ptn.getTwo(), Uri.parse(ptn.getOne()));
            }
        }
        return null;
    }

    @Override
    public void onClick(View view)
    {
        // Dispatches every view that registered this activity as its listener, including the tab
        // bar views inflated in zm_story.
        switch (view.getId())
        {
            case R.id.zm_details_scr_bt:        // 赞梦
            case R.id.details_zm_bt_zm:

                if (My_Application.getInstance().isLogin())
                {
                    // Blocks the action only once the countdown has reported "活动结束"; before the
                    // first tick, time is "" and the add screen opens.
                    if (time.equals("活动结束"))
                    {
                        Toast.makeText(Fragment_SY_ZM_Test.this, "很抱歉，当前造梦活动已经结束了，可联系示例客服查看其它造梦活动", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        Intent add = new Intent(Fragment_SY_ZM_Test.this , Fragment_SY_ZM_Add.class);
                        add.putExtra("gcid" , gcid);
                        add.putExtra("plid" , plid);
                        startActivity(add);
                    }
                }
                else
                {
                    Toast.makeText(Fragment_SY_ZM_Test.this, "请先登录，在执行操作", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.details_zm_iv_db_0:
                Intent db_0 = new Intent(Fragment_SY_ZM_Test.this , DB.class);
                db_0.putExtra("db" , 0);
                startActivity(db_0);
                break;

            case R.id.details_zm_iv_db_1:
                Intent db_1 = new Intent(Fragment_SY_ZM_Test.this , DB.class);
                db_1.putExtra("db" , 1);
                startActivity(db_1);
                break;

            case R.id.details_zm_iv_db_2:
                Intent db_2 = new Intent(Fragment_SY_ZM_Test.this , DB.class);
                db_2.putExtra("db" , 2);
                startActivity(db_2);
                break;

            case R.id.details_zm_iv_db_3:
                Intent db_3 = new Intent(Fragment_SY_ZM_Test.this , DB.class);
                db_3.putExtra("db" , 3);
                startActivity(db_3);
                break;

            case R.id.zm_details_scr_iv:
            // 客服
            case R.id.details_zm_iv_kefu:

                // Starts a private chat with the owner only when logged in and the owner is not
                // the current user; the other two branches only show a toast.
                if (My_Application.getInstance().isLogin() &&
                        !My_Application.getInstance().getList_user().get(0).getUid().equals(jh_vp_fm_1_2_details_nature.getUid()))
                {
                    RongIM.getInstance().startPrivateChat(Fragment_SY_ZM_Test.this, uid, uname);
                }
                else if(My_Application.getInstance().isLogin())
                {
                    Toast.makeText(Fragment_SY_ZM_Test.this, "这是您自己的账号，无法执行操作", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Toast.makeText(Fragment_SY_ZM_Test.this, "请先登录，在执行操作", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.details_zm_iv_paihang:    // 进入排行

                Intent my_list = new Intent(Fragment_SY_ZM_Test.this , My_List_Test_Test_Activity.class);
                my_list.putExtra("plid" , plid);
                startActivity(my_list);

                break;

            // 关注用户 || 取消关注用户
            case R.id.details_zm_iv_user_gz:
                if (My_Application.getInstance().isLogin() &&
                        !My_Application.getInstance().getList_user().get(0).getUid().equals(jh_vp_fm_1_2_details_nature.getUid()))
                {
                    // The button's own text decides the request: "关注" follows, and any other text,
                    // such as "已关注", unfollows.
                    if (details_zm_iv_user_gz.getText().equals("关注"))
                    {
                        get_okhttp_gz_add();
                    }
                    else
                    {
                        get_okhttp_gz_del();
                    }
                }
                else if(My_Application.getInstance().isLogin())
                {
                    Toast.makeText(Fragment_SY_ZM_Test.this, "这是您自己的账号，无法执行操作", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Toast.makeText(Fragment_SY_ZM_Test.this, "请先登录，在执行操作", Toast.LENGTH_SHORT).show();
                }
                break;

            // 用户评论
            case R.id.details_zm_iv_user_pl:
                Intent baby_pl = new Intent(Fragment_SY_ZM_Test.this, Baby_Evaluation_Test_Activity.class);
                baby_pl.putExtra("proid" , jh_vp_fm_1_2_details_nature.getProid());
                baby_pl.putExtra("proname" , jh_vp_fm_1_2_details_nature.getProname());
                baby_pl.putExtra("uid" , jh_vp_fm_1_2_details_nature.getUid());
                startActivity(baby_pl);
                break;

            case R.id.details_zm_iv_0:
                // Enlarges getProurl through Method_java's popup, with the main layout passed as
                // its resource.
                Method_java.getInstance().show_PopupWindow(jh_vp_fm_1_2_details_nature.getProurl() , Fragment_SY_ZM_Test.this , R.layout.activity_details_zm);
                break;


            case R.id.details_zm_list_hor_scr:

                Intent my_list_2 = new Intent(Fragment_SY_ZM_Test.this , My_List_Test_Test_Activity.class);
                my_list_2.putExtra("plid" , plid);
                startActivity(my_list_2);

                break;

            case R.id.details_zm_list_iv_0:
                Intent my_list_3 = new Intent(Fragment_SY_ZM_Test.this , My_List_Test_Test_Activity.class);
                my_list_3.putExtra("plid" , plid);
                startActivity(my_list_3);
                break;

            case R.id.details_zm_list_iv_1:
                Intent my_list_4 = new Intent(Fragment_SY_ZM_Test.this , My_List_Test_Test_Activity.class);
                my_list_4.putExtra("plid" , plid);
                startActivity(my_list_4);
                break;

            case R.id.details_zm_list_iv_2:
                Intent my_list_5 = new Intent(Fragment_SY_ZM_Test.this , My_List_Test_Test_Activity.class);
                my_list_5.putExtra("plid" , plid);
                startActivity(my_list_5);
                break;

            case R.id.details_zm_list_iv_3:
                Intent my_list_6 = new Intent(Fragment_SY_ZM_Test.this , My_List_Test_Test_Activity.class);
                my_list_6.putExtra("plid" , plid);
                startActivity(my_list_6);
                break;

            case R.id.details_zm_list_iv_4:
                Intent my_list_7 = new Intent(Fragment_SY_ZM_Test.this , My_List_Test_Test_Activity.class);
                my_list_7.putExtra("plid" , plid);
                startActivity(my_list_7);
                break;

            case R.id.details_zm_list_iv_5:
                Intent my_list_8 = new Intent(Fragment_SY_ZM_Test.this , My_List_Test_Test_Activity.class);
                my_list_8.putExtra("plid" , plid);
                startActivity(my_list_8);
                break;

            case R.id.details_zm_list_iv_6:
                Intent my_list_9 = new Intent(Fragment_SY_ZM_Test.this , My_List_Test_Test_Activity.class);
                my_list_9.putExtra("plid" , plid);
                startActivity(my_list_9);
                break;

            // 个人资料
            case R.id.details_zm_lin_user:

                if (My_Application.getInstance().isLogin())
                {
                    // Opens the owner's profile screen, passing the owner's uid as "data".
                    Intent zhuti = new Intent(Fragment_SY_ZM_Test.this , My_Home_Test_Activity.class)
                            .putExtra("data" , uid);
                    startActivity(zhuti);
                }
                else
                {
                    Toast.makeText(Fragment_SY_ZM_Test.this, "请先登录，在执行操作", Toast.LENGTH_SHORT).show();
                }
                break;


            case R.id.details_zm_lin_top_lin:

                if (My_Application.getInstance().isLogin())
                {
                    // Opens the report popup for this plid with the type "zm".
                    Method_java.getInstance().show_PopupWindow_report_shape(Fragment_SY_ZM_Test.this , plid , "zm" , R.layout.activity_details_zm);
                }
                else
                {
                    Toast.makeText(Fragment_SY_ZM_Test.this, "请先登录，在执行操作", Toast.LENGTH_SHORT).show();
                }

                break;


            case R.id.zm_details_scr_tv_0:
                // show_hide receives the current fragment and the target fragment and returns the
                // one to remember; mfm is null until buttom_fm has run, so this assumes the detail
                // response has arrived.
                my_from = Method_java.getInstance().show_hide(my_from , list_fm.get(0) , mfm , R.id.zm_details_scr_lin);
                zm_details_scr_tv_0.setTextColor(Color.parseColor("#1B4A6C"));
                zm_details_scr_tv_1.setTextColor(Color.parseColor("#000000"));
                zm_details_scr_tv_2.setTextColor(Color.parseColor("#000000"));
                break;

            case R.id.zm_details_scr_tv_1:
                my_from = Method_java.getInstance().show_hide(my_from , list_fm.get(1) , mfm , R.id.zm_details_scr_lin);
                zm_details_scr_tv_1.setTextColor(Color.parseColor("#1B4A6C"));
                zm_details_scr_tv_0.setTextColor(Color.parseColor("#000000"));
                zm_details_scr_tv_2.setTextColor(Color.parseColor("#000000"));
                break;

            case R.id.zm_details_scr_tv_2:
                my_from = Method_java.getInstance().show_hide(my_from , list_fm.get(2) , mfm , R.id.zm_details_scr_lin);
                zm_details_scr_tv_2.setTextColor(Color.parseColor("#1B4A6C"));
                zm_details_scr_tv_1.setTextColor(Color.parseColor("#000000"));
                zm_details_scr_tv_0.setTextColor(Color.parseColor("#000000"));
                break;

        }
    }

    /**
     * The order is fixed: setContentView before find so that the lookups resolve, and get_data
     * before get_okhttp_1 so that plid is set before the detail request.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_zm);
        Full_screen();
        get_data();
        find();
        // 获取 详情页
        get_okhttp_1();
        // init runs in the detail response, once uid, uname and img_url are set, so the
        // recipient entry is built from the owner's values.

    }

    @Override
    protected void onDestroy()
    {
        // Set first so that the countdown thread exits on its next check.
        destroyed = true;
        // A non-empty list_ means init registered RongIM callbacks, so only then are they restored
        // and the message listener cleared.
        if (!list_.isEmpty())
        {
            RongCloudEvent.restore();
            RongIM.setOnReceiveMessageListener(null);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The RongIM provider and listener are process-wide, so they are registered again for this
        // screen on every return; on the first onResume list_ is still empty and nothing is
        // registered.
        if (!list_.isEmpty()) {
            RongIM.setUserInfoProvider(this, true);
            RongIM.setOnReceiveMessageListener(this);
        }
    }


    @Override
    public boolean onReceived(io.rong.imlib.model.Message message, int i) {
        // Returns false, leaving every received message to RongIM's own handling.
        return false;
    }

    /**
     * Sets the scroll view to pull from the end and maps each pull to handler message 6, which
     * shows the bottom panel and ends the refresh.
     */
    public void show_hint()
    {

// 设置 PullToRefreshScrollView 为底部加载更多
        my_scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
// Set a listener to be invoked when the list should be refreshed.
        my_scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView)
            {
                handler.sendEmptyMessage(6);
            }
        });

    }

    // 时间更新类
    public void time_updata()
    {
        // Starts from the current local time formatted as yyyy-MM-dd HH:mm:ss and the plan's time
        // string; My_Time.get_time then produces each tick's text.
        my_time = new My_Time(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()) , jh_vp_fm_1_2_details_nature.getTime());

        new Thread(new Runnable() {
            @Override
            public void run()
            {
                // This loop runs on a background thread and never touches views. Each tick goes
                // through the handler, and the loop stops once My_Time reports "活动结束" or the
                // screen is destroyed. Until then it sleeps 1000 ms between ticks, so the countdown
                // text updates about once a second.
                while (!destroyed)
                {
                    // Written from this background thread; the same value goes to the handler for
                    // display.
                    time = my_time.get_time();

                    if (time.equals("活动结束"))
                    {
                        // 界面只能在主线程更新
                        handler.obtainMessage(1, time).sendToTarget();
                        return;
                    }
                    else
                    {
                        // 交给 handler 去执行更新
                        Message message = new Message();
                        message.obj = time;
                        message.what = 1;
                        handler.sendMessage(message);

                        // Blocks only this background thread; a destroy during the sleep is seen
                        // on the next loop check.
                        SystemClock.sleep(1000);
                    }
                }
            }
        }).start();
    }


    // 新加的选择按钮
    public void zm_story()
    {
        // Inflates the tab bar into the bottom panel, registers its five controls with onClick,
        // and after layout reports the combined height of the tabs and the action button to the
        // static callback.
        View view = View.inflate(Fragment_SY_ZM_Test.this , R.layout.activity_zm_details_scr , null);
        LinearLayout.LayoutParams w_h = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(w_h);
        // Makes the bottom panel match its parent until handler messages 2 or 6 give it the window
        // height.
        details_zm_lin_buttom.setLayoutParams(w_h);

        zm_details_scr_tv_0 = (TextView) view.findViewById(R.id.zm_details_scr_tv_0);
        zm_details_scr_tv_1 = (TextView) view.findViewById(R.id.zm_details_scr_tv_1);
        zm_details_scr_tv_2 = (TextView) view.findViewById(R.id.zm_details_scr_tv_2);

        zm_details_scr_iv = (ImageView) view.findViewById(R.id.zm_details_scr_iv);
        zm_details_scr_bt = (Button) view.findViewById(R.id.zm_details_scr_bt);

        zm_details_scr_tv_0.setOnClickListener(this);
        zm_details_scr_tv_1.setOnClickListener(this);
        zm_details_scr_tv_2.setOnClickListener(this);

        zm_details_scr_iv.setOnClickListener(this);
        zm_details_scr_bt.setOnClickListener(this);

        // Posting defers the measurement until after layout, since getHeight is 0 before that; the
        // nested post on the button waits for it as well. With a 120 px tab and a 150 px button,
        // 270 is passed on.
        zm_details_scr_tv_0.post(new Runnable() {
            @Override
            public void run() {
                zm_details_scr_bt.post(new Runnable() {
                    @Override
                    public void run() {

                        int height = zm_details_scr_tv_0.getHeight() + zm_details_scr_bt.getHeight();

                        if (lv_item_h != null)
                        {
                            lv_item_h.lv_item_h(height);
                        }
                    }
                });

            }
        });

        // Added only after the listeners and posts are set up; the posted runnables run once this
        // view has been laid out inside the bottom panel.
        details_zm_lin_buttom.addView(view);
    }


}
