/*
 * Shows the details of one exchange item, whose gid arrives in the "data" intent extra. Startup
 * first requests the item, and only a successful parse starts the follow-up requests that need its
 * fields: publisher profile, the viewer's follow list and the viewer's collection list. The
 * recommendation list and, for logged-in users, a gid list load in parallel with the item request.
 * Parsed results live in shared lists whose first element (list_0.get(0), list_user.get(0)) later
 * callbacks and click handlers read, so those paths expect the item to have loaded. Two boolean
 * latches order the parallel callbacks: one for dismissing the progress dialog, one for building
 * the recommendation grid.
 */
package com.example.administrator.Fm_JH;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.example.administrator.Ada_Sy.Ada_JH.Fragment_SY_JH_Test_1_Ada;
import com.example.administrator.Ada_Sy.Ada_JH.Fragment_SY_JH_Test_Ada;
import com.example.administrator.Ada_Sy.My_Common_Ada;
import com.example.administrator.BaseActivity;
import com.example.administrator.Custom_control.My_GridView;
import com.example.administrator.Custom_control.My_ListView;
import com.example.administrator.Fm_my.My_Home_Test_Activity;
import com.example.administrator.Holder_JH.Holder_JH.My_Common_Holder;
import com.example.administrator.My_Application;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.My_Method.My_Banner_ViewPage;
import com.example.administrator.Nature.Nature_JH.Fragment_SY_JH_Nature;
import com.example.administrator.Nature.Nature_JH.Fragment_SY_JH_Test_Nature;
import com.example.administrator.Nature.Parameter_Three_Nature;
import com.example.administrator.Nature.Parameter_Two_Nature;
import com.example.administrator.Nature.User_Nature;
import com.example.administrator.R;
import com.example.administrator.RongYun.RongCloudEvent;
import com.example.administrator.Wan_Gao_DanBao.DB;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen class that handles its own view clicks and banner taps, and supplies RongIM with display
 * data for the viewer and the item's publisher once both are known.
 */
public class Fragment_SY_JH extends BaseActivity implements View.OnClickListener, OnBannerListener, RongIM.UserInfoProvider {
    private ImageView details_jh_iv_fx,details_jh_iv_back,details_jh_iv_tx;
    private Banner details_jh_iv_banner;
    private TextView details_jh_iv_db_0,details_jh_iv_db_1,details_jh_iv_db_2,details_jh_iv_db_3;
    private ImageView details_jh_iv_loge,details_jh_iv_kefu,details_jh_iv_shoucang;
    private TextView details_jh_tv_size,details_jh_tv_type;
    private TextView details_jh_tv_name,details_jh_tv_sign,details_jh_tv_jieshao, details_jh_tv_pri;
    private TextView details_jh_tv_position, details_jh_tv_new, details_jh_tv_shoucang, details_jh_tv_miaoshu;
    private LinearLayout details_jh_tv_pl;
    private ScrollView scr;
    private Button details_jh_bt_like,details_jh_bt_shenqing,details_jh_bt_mianfei;
    private My_GridView details_jh_gv;
    private LinearLayout details_jh_lin_tupian;
    private My_ListView details_jh_lv_baby_parameter;
    private LinearLayout details_jh_lin_tuijian;
    private DisplayImageOptions options,options_round;
    private ProgressDialog progressDialog;
    private My_ListView my_lv;
    private LinearLayout details_jh_lin_shoucang,details_jh_tv_more;
    /**
     * True when the viewer has collected this item. It is set by the queryUserCollection response
     * and by successful add or delete responses, and the collect click reads it to choose between
     * adding and deleting.
     */
    private boolean like_is=false;
    private String data="";    //data 商品id
    /**
     * Image URLs from "listimg" in response order. The banner shows the first five of them and the
     * image list below shows all of them.
     */
    private List<String> list=new ArrayList<>();
    private Fragment_SY_JH_Test_Ada arrayadapter;
    /**
     * Recommended items parsed from "goodsRm"; the grid adapter built in new_ada_1 displays them.
     */
    private List<Fragment_SY_JH_Test_Nature> list_1=new ArrayList<>();
    /**
     * Holds the parsed item. get_json adds its single entry only after every field has been read,
     * so the getgood callback treats an empty list as a failed load. Every other method reads
     * index 0.
     */
    private List<Fragment_SY_JH_Nature> list_0=new ArrayList<>();
    /**
     * Publisher profile parsed from userget; index 0 is read for the name shown and for the chat
     * target name.
     */
    private List<User_Nature> list_user=new ArrayList<>();
    //关注用户id列表
    private List<String> list_uid = new ArrayList<>();
    /**
     * gids returned by IncensesUidSelect for the logged-in user, handed to the recommendation
     * adapter together with list_1.
     */
    private List<String> list_gid=new ArrayList<>();

    /**
     * Two-callback latch for the progress dialog. The profile callback and the follow-list step
     * each dismiss the dialog if the flag is already true, and otherwise set it, so only the
     * second of the two to finish closes the dialog.
     */
    private Boolean is_success = false;
    /**
     * Two-callback latch for the recommendation grid when logged in. The first new_ada_1 call only
     * sets it, and the second call builds the adapter, so both list_1 and list_gid are filled
     * before the grid is shown.
     */
    private Boolean is_zan =false;

    /**
     * Publisher identity copied from the profile response. The avatar click passes uid on, and it
     * stays empty until the profile has loaded.
     */
    private String uid="";
    private String uname="";
    private String img_url="";
    /**
     * RongIM display entries, the viewer first and then the publisher, filled by init; getUserInfo
     * searches them and the lifecycle methods check whether they are empty.
     */
    private List<Parameter_Three_Nature> list_ =new ArrayList<>();

    /**
     * Binds every view and routes all clickable ones to onClick. It must run before any request,
     * because the callbacks write into these views and use the progress dialog created here.
     */
    private void find() {
        options = My_Application.getInstance().getOptions_5();
        options_round = My_Application.getInstance().getOptions_6();
        scr = (ScrollView) findViewById(R.id.details_jh_scr);

        details_jh_iv_back= (ImageView) findViewById(R.id.details_jh_iv_back);
        details_jh_iv_fx= (ImageView) findViewById(R.id.details_jh_iv_fx);
        details_jh_iv_loge = (ImageView) findViewById(R.id.details_jh_iv_loge);
        details_jh_iv_tx=(ImageView)findViewById(R.id.details_jh_iv_tx);

        details_jh_iv_db_0 = (TextView) findViewById(R.id.details_jh_iv_db_0);
        details_jh_iv_db_1 = (TextView) findViewById(R.id.details_jh_iv_db_1);
        details_jh_iv_db_2 = (TextView) findViewById(R.id.details_jh_iv_db_2);
        details_jh_iv_db_3 = (TextView) findViewById(R.id.details_jh_iv_db_3);

        details_jh_iv_kefu = (ImageView) findViewById(R.id.details_jh_iv_kefu);

        details_jh_bt_mianfei=(Button) findViewById(R.id.details_jh_bt_mianfei);
        details_jh_tv_jieshao = (TextView) findViewById(R.id.details_jh_tv_jieshao);
        details_jh_tv_pri= (TextView) findViewById(R.id.details_jh_tv_pri);
        details_jh_tv_position= (TextView) findViewById(R.id.details_jh_tv_position);
        details_jh_tv_new= (TextView) findViewById(R.id.details_jh_tv_new);
        details_jh_tv_shoucang= (TextView) findViewById(R.id.details_jh_tv_shoucang);
        details_jh_iv_shoucang=(ImageView)findViewById(R.id.details_jh_iv_shoucang);
        details_jh_lin_shoucang=(LinearLayout)findViewById(R.id.details_jh_lin_shoucang);
        details_jh_tv_pl= (LinearLayout) findViewById(R.id.details_jh_tv_pl);
        details_jh_tv_miaoshu= (TextView) findViewById(R.id.details_jh_tv_miaoshu);

        details_jh_tv_name= (TextView) findViewById(R.id.details_jh_tv_name);
        details_jh_tv_sign= (TextView) findViewById(R.id.details_jh_tv_sign);

        details_jh_bt_shenqing= (Button) findViewById(R.id.details_jh_bt_shenqing);

        details_jh_bt_like= (Button) findViewById(R.id.details_jh_bt_like);

        details_jh_lin_tupian= (LinearLayout) findViewById(R.id.details_jh_lin_tupian);
        details_jh_lin_tuijian = (LinearLayout) findViewById(R.id.details_jh_lin_tuijian);

        details_jh_gv= (My_GridView) findViewById(R.id.details_jh_gv);
        // The single progress dialog shared by the load sequence and by the collect and follow
        // requests; each of those paths dismisses it when it ends.
        progressDialog= Method_java.getInstance().show_progress(Fragment_SY_JH.this);

        my_lv= (My_ListView) findViewById(R.id.details_jh_lv);
        details_jh_tv_size= (TextView) findViewById(R.id.details_jh_tv_size);
        details_jh_tv_type= (TextView) findViewById(R.id.details_jh_tv_type);

        details_jh_tv_more= (LinearLayout) findViewById(R.id.details_jh_tv_more);
        details_jh_iv_banner= (Banner) findViewById(R.id.details_jh_iv_banner);

        details_jh_lv_baby_parameter=(My_ListView) findViewById(R.id.details_jh_lv_baby_parameter);

        details_jh_iv_back.setOnClickListener(this);
        details_jh_iv_fx.setOnClickListener(this);
        details_jh_iv_db_0.setOnClickListener(this);
        details_jh_iv_db_1.setOnClickListener(this);
        details_jh_iv_db_2.setOnClickListener(this);
        details_jh_iv_db_3.setOnClickListener(this);
        details_jh_iv_kefu.setOnClickListener(this);
        details_jh_tv_pl.setOnClickListener(this);
        details_jh_bt_shenqing.setOnClickListener(this);
        details_jh_bt_like.setOnClickListener(this);
        details_jh_iv_loge.setOnClickListener(this);
        details_jh_tv_more.setOnClickListener(this);
        details_jh_lin_shoucang.setOnClickListener(this);
        details_jh_bt_mianfei.setOnClickListener(this);
        details_jh_iv_tx.setOnClickListener(this);

        // The banner fills the parent's width, and its height is set to the getWin_w() value from
        // the application.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,My_Application.getInstance().
                getWin_w());
        details_jh_iv_banner.setLayoutParams(params);
        Method_java.getInstance().update_focus(details_jh_iv_banner);
    }

    /**
     * An intent that carries any "state" extra hides the exchange-apply button; without one, the
     * button stays as laid out.
     */
    private void get_data() {
        if (getIntent().getStringExtra("state") != null){
            details_jh_bt_shenqing.setVisibility(View.GONE);
        }
    }

    //商品数据json解析
    private void get_json(String string) {
        // Parses the getgood response. Each getString or getJSONArray throws JSONException when
        // its key is missing; the catch then skips every later step, including the add to list_0,
        // although views set earlier keep their new text.
        try {
            JSONObject jsonObject=new JSONObject(string);
            // This local list_1 is the image JSONArray and hides the recommendation field of the
            // same name inside this method.
            JSONArray list_1=jsonObject.getJSONArray("listimg");
            JSONArray details=jsonObject.getJSONArray("details");
            for (int i=0;i<list_1.length();i++){
                list.add(list_1.getJSONObject(i).getString("url"));
            }
            if (list.size() > 0){
                jsonObject.getString("main_none");
            }
            details_jh_tv_jieshao.setText(jsonObject.getString("gname"));
            details_jh_tv_pri.setText(jsonObject.getString("price"));
            details_jh_tv_new.setText(jsonObject.getString("neworold"));
            details_jh_tv_miaoshu.setText(jsonObject.getString("remark"));
            // The "freight" value is shown in the collection-count view, and the collect add and
            // delete handlers later treat it as that count.
            details_jh_tv_shoucang.setText(jsonObject.getString("freight"));
            details_jh_tv_position.setText(jsonObject.getString("position"));
            List<String> list_banner=new ArrayList<>();
            // Keeps at most five banner images. For example, 7 URLs give indexes 0 to 4, and 5 or
            // fewer URLs are all used unchanged.
            if (list.size()>5){
                list_banner.add(list.get(0));
                list_banner.add(list.get(1));
                list_banner.add(list.get(2));
                list_banner.add(list.get(3));
                list_banner.add(list.get(4));
            }else {
                list_banner.addAll(list);
            }
            Method_java.getInstance().my_banner(details_jh_iv_banner,list_banner,Fragment_SY_JH.this);

            // Each "details" entry becomes a type/value row for the parameter list and for
            // set_event's style lookup.
            List<Parameter_Two_Nature> list_baby_parameter=new ArrayList<>();
            for (int i=0;i<details.length();i++){
                list_baby_parameter.add(new Parameter_Two_Nature(details.getJSONObject(i).getString("type"),details.getJSONObject(i).getString
                        ("value")));
            }
            // list_0 only gains this entry if every field above and here parsed without error,
            // which makes list_0.isEmpty() the failure signal for the caller.
            list_0.add(new Fragment_SY_JH_Nature(jsonObject.getString("pubtime"),jsonObject.getString("uid"),jsonObject.getString("price"),
                    jsonObject.getString("repertory"), jsonObject.getString("remark"), jsonObject.getString("freight"),
                    jsonObject.getString("gname"),jsonObject.getString("gid"),jsonObject.getString("praise"),jsonObject.getString("gcid"),
                    jsonObject.getString("neworold"),jsonObject.getString("position"),jsonObject.getString("main_none"),
                    jsonObject.getString("type"),jsonObject.getString("size"),null,list_baby_parameter));

            // Size and type are read back from the stored object rather than from the JSON.
            details_jh_tv_size.setText(list_0.get(0).getSize());
            details_jh_tv_type.setText(list_0.get(0).getType());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Appends every "goodsRm" entry to list_1. A parse error part way through leaves the entries
     * already added, and the grid still shows them.
     */
    private void get_json_1(String string) {
        try {
            JSONArray listg2 = new JSONObject(string).getJSONArray("goodsRm");
            for (int i = 0; i < listg2.length(); i++) {
                list_1.add(new Fragment_SY_JH_Test_Nature(listg2.getJSONObject(i).getString("pubtime"), listg2.getJSONObject(i).getString("uid"), listg2.getJSONObject(i).getString("price"),
                        listg2.getJSONObject(i).getString("repertory"), listg2.getJSONObject(i).getString("remark"), listg2.getJSONObject(i).getString("turnover"),
                        listg2.getJSONObject(i).getString("freight"), listg2.getJSONObject(i).getString("gname"), listg2.getJSONObject(i).getString("gid"), listg2.getJSONObject(i).getString("praise"),
                        listg2.getJSONObject(i).getString("gcid"), listg2.getJSONObject(i).getString("url"), listg2.getJSONObject(i).getString("neworold"), null));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //用户数据json解析
    private void get_json_2(String string) {
        try {
            // Adds the publisher profile to list_user only when all keys are present, so the
            // profile callback detects a failed parse by the list staying empty.
            JSONObject jsonObject=new JSONObject(string);
            list_user.add(new User_Nature(jsonObject.getString("uid"),jsonObject.getString("uname"),jsonObject.getString("url"),
                    jsonObject.getString("signature"),jsonObject.getString("grade"),jsonObject.getString("attentionnum"),
                    jsonObject.getString("fansnum"),jsonObject.getString("first"),jsonObject.getString("currency"),
                    jsonObject.getString("currency")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void get_json_3(String string) {
        // Collects the "uids" value of every "listg" entry into list_uid, the users the viewer
        // follows.
        try {
            JSONObject obj = new JSONObject(string);
            JSONArray arr = obj.getJSONArray("listg");
            for (int i = 0; i < arr.length(); i++) {
                list_uid.add(arr.getJSONObject(i).getString("uids"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point for the load sequence. The item request must succeed before the profile, follow
     * and collection requests run, because they need the item's publisher uid and gid.
     */
    private void get_okhttp() {
        try {
            // The gid from the intent is also kept in data for the report popup under "more".
            data=getIntent().getStringExtra("data");
            //商品
            OkHttpUtils
                    .post()
                    .url(My_Application.getInstance().getWg_url()+"getgood")
                    .addParams("gid",data)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Toast.makeText(Fragment_SY_JH.this,"链接失败",Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                        @Override
                        public void onResponse(String response, int id) {
                            get_json(response);
                            // A failed parse leaves list_0 empty. This path closes the dialog
                            // directly, because the latched requests that would otherwise close it
                            // never start.
                            if (list_0.isEmpty()){
                                Toast.makeText(Fragment_SY_JH.this,"链接失败",Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                                return;
                            }
                            // Runs after get_json so that list_0.get(0) exists. Each call below
                            // reads the parsed item.
                            set_event(list_0.get(0).getType(),list_0.get(0).getPrice(),list_0.get(0).getGname(),list_0.get(0).getGid());
                            get_okhttp_2();
                            get_okhttp_3();
                            // The collection check uses the logged-in user's uid, so guests skip
                            // it, and the collect icon keeps its layout default.
                            if (My_Application.getInstance().isLogin()){
                                get_okhttp_4();
                            }

                            new_ada();
                            new_ada_details();
                        }
                    });
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }
    /**
     * Loads the recommendation list, which needs no parameters. It runs alongside the item request
     * from onCreate.
     */
    private void get_okhttp_1() {
        //为你推荐
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url()+ "queryGoodsListRm")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(Fragment_SY_JH.this,"连接失败",Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        get_json_1(response);
                        // Goes through the is_zan latch, so when logged in the grid waits for
                        // get_okhttp_5 as well.
                        new_ada_1();
                    }
                });
    }
    /**
     * Requests the publisher's profile by the uid of the parsed item. It is one of the two
     * callbacks paired through is_success.
     */
    private void get_okhttp_2() {
        //用户信息
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url()+ "userget")
                .addParams("uid",list_0.get(0).getUid())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(Fragment_SY_JH.this,"链接失败",Toast.LENGTH_SHORT).show();
                        // An error still counts toward the latch, so the dialog closes once the
                        // follow-list step also ends.
                        if (is_success){
                            progressDialog.dismiss();
                        }else {
                            is_success = true;
                        }
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        get_json_2(response);
                        if (list_user.isEmpty()){
                            Toast.makeText(Fragment_SY_JH.this,"链接失败",Toast.LENGTH_SHORT).show();
                            if (is_success){
                                progressDialog.dismiss();
                            }else {
                                is_success = true;
                            }
                            return;
                        }
                        details_jh_tv_name.setText(list_user.get(0).getUname());
                        // A publisher with an empty signature gets the "暂无签名" placeholder text.
                        if (list_user.get(0).getSignature().isEmpty() || list_user.get(0).getSignature().equals("")){
                            details_jh_tv_sign.setText("暂无签名");
                        }else {
                            details_jh_tv_sign.setText(list_user.get(0).getSignature());
                        }
                        ImageLoader.getInstance().displayImage(list_user.get(0).getUrl(),details_jh_iv_tx,options_round);
                        uid = list_user.get(0).getUid();
                        uname=list_user.get(0).getUname();
                        img_url = list_user.get(0).getUrl();
                        // init must follow the three assignments above, because it registers the
                        // publisher's avatar, name and uid with RongIM.
                        init();
                        if (is_success){
                            progressDialog.dismiss();
                        }else {
                            is_success = true;
                        }
                    }
                });
    }
    /**
     * Marks the follow button when the publisher is among the users the viewer follows. This step
     * is the second party in the is_success latch.
     */
    private void get_okhttp_3() {
        //关注列表
        if (My_Application.getInstance().isLogin()){
            OkHttpUtils
                    .post()
                    .url(My_Application.getInstance().getWg_url()+ "queryUidFollow")
                    .addParams("uid",My_Application.getInstance().getList_user().get(0).getUid()+"")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Toast.makeText(Fragment_SY_JH.this,"链接失败",Toast.LENGTH_SHORT).show();
                            if (is_success){
                                progressDialog.dismiss();
                            }else {
                                is_success = true;
                            }
                        }
                        @Override
                        public void onResponse(String response, int id) {
                            get_json_3(response);
                            // Stops at the first match. If there is no match, the button keeps its
                            // layout text, which onClick compares with "关注" to choose follow or
                            // unfollow.
                            for (int i = 0; i < list_uid.size(); i++) {
                                if (list_0.get(0).getUid().equals(list_uid.get(i))) {
                                    details_jh_bt_like.setText("已关注");
                                    break;
                                }
                            }
                            if (is_success){
                                progressDialog.dismiss();
                            }else {
                                is_success = true;
                            }
                        }
                    });
        }else {
            // Guests make no request but still advance the latch, so the profile callback alone
            // can close the dialog.
            if (is_success){
                progressDialog.dismiss();
            }else {
                is_success = true;
            }
        }
    }
    /**
     * Sets the collect icon and like_is from the viewer's collection list. Errors are ignored, so
     * the icon then keeps its default.
     */
    private void get_okhttp_4() {
        //获取收藏
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url() + "queryUserCollection")
                .addParams("uid", My_Application.getInstance().getList_user().get(0).getUid() + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            JSONArray arr = obj.getJSONArray("list");
                            // Returns on the first gid match. Otherwise the last index marks the
                            // item as not collected: with gids [a, b], a miss on both sets
                            // like_false at i == 1. An empty list runs no iteration and leaves
                            // like_is false.
                            for (int i = 0; i < arr.length(); i++) {
                                if (arr.getJSONObject(i).getString("gid").equals(list_0.get(0).getGid())) {
                                    details_jh_iv_shoucang.setImageResource(R.drawable.like_true);
                                    like_is = true;
                                    return;
                                } else if (i == arr.length()-1) {
                                    details_jh_iv_shoucang.setImageResource(R.drawable.like_false);
                                    like_is = false;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Loads gids for the logged-in user, which the recommendation adapter takes in list_gid. Only
     * onCreate calls it, and only when logged in.
     */
    private void get_okhttp_5() {
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url() + "IncensesUidSelect")
                .addParams("uid", My_Application.getInstance().getList_user().get(0).getUid() + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Every outcome (error, success, parse failure) calls new_ada_1, so the
                        // is_zan latch always gets its second call and the grid is built.
                        new_ada_1();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            JSONArray arr = obj.getJSONArray("list");
                            for (int i = 0; i < arr.length(); i++) {
                                list_gid.add(arr.getJSONObject(i).getString("gid"));
                            }
                            new_ada_1();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            new_ada_1();
                        }
                    }
                });
    }

    /**
     * Places a 糕币 exchange order for this item and, on flag "1", hands off through intent_jh and
     * closes this screen.
     */
    private void get_okhttp_6() {
        //提交交换
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url()+ "addPayOrder")
                .addParams("gid2",list_0.get(0).getGid())
                .addParams("ordernum", Method_java.getInstance().get_time_1()+
                        My_Application.getInstance().getList_user().get(0).getUid())
                .addParams("uid",My_Application.getInstance().getList_user().get(0).getUid())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Method_java.getInstance().show_toast(Fragment_SY_JH.this,"");
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            if (jsonObject.getString("flag").equals("1")) {
                                Toast.makeText(Fragment_SY_JH.this, "交换成功，等待对方确认", Toast.LENGTH_SHORT).show();
                                Method_java.getInstance().intent_jh(Fragment_SY_JH.this, new ArrayList<>(), new Intent(),
                                        6,0);
                                finish();
                            } else {
                                Toast.makeText(Fragment_SY_JH.this, "交换失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Adds this item to the viewer's collection and, on success, bumps the shown count, the stored
     * count, the user's collection total and the icon together, so they stay in step.
     */
    private void get_okhttp_freight_add(){
        progressDialog.show();
        //添加收藏
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url()+ "CollectionAdd")
                .addParams("uid", My_Application.getInstance().getList_user().get(0).getUid() + "")
                .addParams("gid",list_0.get(0).getGid())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progressDialog.dismiss();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            if (obj.getString("flag").equals("1")){
                                Toast.makeText(Fragment_SY_JH.this,"收藏成功", Toast.LENGTH_SHORT).show();
                                // The count is freight parsed as a decimal integer: "12" becomes
                                // 13, which is written to both the view and list_0 so the next add
                                // or delete starts from 13.
                                int next=1+Integer.parseInt(list_0.get(0).getFreight());
                                details_jh_tv_shoucang.setText(""+next);
                                list_0.get(0).setFreight(""+next);
                                Method_java.getInstance().user_Lovenum_add_or_del("+");
                                details_jh_iv_shoucang.setImageResource(R.drawable.like_true);
                                like_is=true;
                            }else {
                                Toast.makeText(Fragment_SY_JH.this,"收藏失败", Toast.LENGTH_SHORT).show();
                            }
                            progressDialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Mirror of the add request. On success it decrements the count and sets like_is false, so the
     * next click adds again.
     */
    private void get_okhttp_freight_del(){
        progressDialog.show();
        //删除收藏
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url()+ "delCollection")
                .addParams("uid", My_Application.getInstance().getList_user().get(0).getUid() + "")
                .addParams("gid",list_0.get(0).getGid())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progressDialog.dismiss();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            if (obj.getString("flag").equals("1")){
                                Toast.makeText(Fragment_SY_JH.this,"取消收藏成功", Toast.LENGTH_SHORT).show();
                                // For example, a stored "13" becomes 12 in both the view and
                                // list_0.
                                int last=Integer.parseInt(list_0.get(0).getFreight())-1;
                                details_jh_tv_shoucang.setText(""+last);
                                list_0.get(0).setFreight(""+last);
                                Method_java.getInstance().user_Lovenum_add_or_del("-");
                                details_jh_iv_shoucang.setImageResource(R.drawable.like_false);
                                like_is=false;
                            }else {
                                Toast.makeText(Fragment_SY_JH.this,"取消收藏失败", Toast.LENGTH_SHORT).show();
                            }
                            progressDialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Follows the publisher. On success it sets the button text to "已关注", which onClick reads to
     * send the next click to unfollow.
     */
    private void get_okhttp_gz() {
        progressDialog.show();
        //关注
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url() + "FollowFAdd")
                .addParams("uid", My_Application.getInstance().getList_user().get(0).getUid() + "")
                .addParams("uidF", list_0.get(0).getUid())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(Fragment_SY_JH.this, "连接失败", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            if (obj.getString("flag").equals("1")) {
                                Toast.makeText(Fragment_SY_JH.this, "关注成功", Toast.LENGTH_SHORT).show();
                                Method_java.getInstance().user_Attentionnum_add_or_del("+");
                                details_jh_bt_like.setText("已关注");
                            } else {
                                Toast.makeText(Fragment_SY_JH.this, "关注失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The dialog is dismissed after the try block, so a flag failure or a
                        // parse failure closes it too.
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * Unfollows the publisher, the reverse of get_okhttp_gz.
     */
    private void get_okhttp_gz_del(){
        progressDialog.show();
        //删除关注
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url()+ "FollowFDel")
                .addParams("uid", My_Application.getInstance().getList_user().get(0).getUid() + "")
                .addParams("uidF",list_0.get(0).getUid())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(Fragment_SY_JH.this,"连接失败",Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            if (obj.getString("flag").equals("1")){
                                Toast.makeText(Fragment_SY_JH.this,"取消关注成功", Toast.LENGTH_SHORT).show();
                                Method_java.getInstance().user_Attentionnum_add_or_del("-");
                                // Restores the exact text that onClick compares against, so the
                                // next click follows again.
                                details_jh_bt_like.setText("关注");
                            }else {
                                Toast.makeText(Fragment_SY_JH.this,"取消关注失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        progressDialog.dismiss();
                    }
                });
    }

    //融云用户信息：当前用户与商品发布者
    private void init() {
        // Guests register nothing, which keeps list_ empty, so onResume and onDestroy skip their
        // RongIM steps.
        if (My_Application.getInstance().isLogin()) {
            list_.add(new Parameter_Three_Nature(My_Application.getInstance().getList_user().get(0).getUrl(),
                    My_Application.getInstance().getList_user().get(0).getUname(),
                    My_Application.getInstance().getList_user().get(0).getUid()));
            list_.add(new Parameter_Three_Nature(img_url, uname, uid));
            // From here on, RongIM looks up display data through getUserInfo on this screen.
            RongIM.setUserInfoProvider(this, true);//设置用户信息提供者。
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!list_.isEmpty()) {
            RongIM.setUserInfoProvider(this, true);
        }
    }

    @Override
    protected void onDestroy() {
        if (!list_.isEmpty()) {
            RongCloudEvent.restore();
        }
        super.onDestroy();
    }


    //分享
    private void my_share() {
        // Opens the share flow with texts built from the item name, so the item must have loaded.
        // A completed share shows a toast and reports the share through erver_data_share; errors
        // and cancels do nothing.
        Method_java.getInstance().shareToDifferentPlatform(this, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Method_java.getInstance().show_toast(Fragment_SY_JH.this,"分享成功");
               //分享服务器数据
                Method_java.getInstance().erver_data_share(Fragment_SY_JH.this);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        }, "快来看看我的宝贝  " + list_0.get(0).getGname() + "  ，帮我攒人气", "碗糕", "这是我的钟意的宝贝 " + list_0.get(0).getGname());
    }

    /**
     * Lists every image URL in list, not only the five shown in the banner.
     */
    private void new_ada() {
        Fragment_SY_JH_Test_1_Ada ada_=new Fragment_SY_JH_Test_1_Ada(Fragment_SY_JH.this,My_Application.getInstance().getOptions_5(),list);
        my_lv.setAdapter(ada_);
    }
    /**
     * With a guest, the first call builds the grid. When logged in, the first call only sets
     * is_zan and the second builds it, whichever of get_okhttp_1 or get_okhttp_5 answers first.
     * Any later call rebuilds the adapter.
     */
    private void new_ada_1() {
        if (is_zan) {
            arrayadapter = new Fragment_SY_JH_Test_Ada(list_1, Fragment_SY_JH.this, My_Application.getInstance().getOptions_5(),list_gid);
            details_jh_gv.setAdapter(arrayadapter);
        } else {
            if (My_Application.getInstance().isLogin()) {
                is_zan = true;
            } else {
                arrayadapter = new Fragment_SY_JH_Test_Ada(list_1, Fragment_SY_JH.this, My_Application.getInstance().getOptions_5(),list_gid);
                details_jh_gv.setAdapter(arrayadapter);
            }
        }
    }

    /**
     * Binds each type/value row of the parsed item to the other_tv_two layout.
     */
    private void new_ada_details() {
        details_jh_lv_baby_parameter.setAdapter(new My_Common_Ada<Parameter_Two_Nature>(this, list_0.get(0).getList_baby_parameter(),
                R.layout.other_tv_two) {
            @Override
            public void convert(My_Common_Holder holder, Parameter_Two_Nature parameter_, final int position) {
                holder.setText(R.id.other_tv_two_type, parameter_.getType());
                holder.setText(R.id.other_tv_two_value, parameter_.getValue());
            }
        });
    }

    //umeng统计   商品类型  商品价钱   商品名   商品id
    private void set_event(String goods_type,String price,String goods_name, String goods_id) {
        // Takes the value of the first parameter whose type is "款式" as the style, or an empty
        // string if none exists, and sends a "JH" analytics event with the item fields.
        String pay_stype="";
        for (int i=0;i<list_0.get(0).getList_baby_parameter().size();i++){
            if (list_0.get(0).getList_baby_parameter().get(i).getType().equals("款式")){
                pay_stype=list_0.get(0).getList_baby_parameter().get(i).getValue();break;
            }
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("type", goods_type);
        map.put("price", price);
        map.put("style", pay_stype);
        map.put("goods_name", goods_name);
        map.put("goods_id", goods_id);
        MobclickAgent.onEvent(Fragment_SY_JH.this, "JH", map);
    }

    /**
     * Asks to confirm an exchange request and colours the item name red. With gname "相机", the
     * prefix "您是否申请与 -- " is 10 characters, so indexOf gives 10 and the span covers 10 to 12.
     */
    private void show_dialog() {
        String msg = "您是否申请与 -- " + list_0.get(0).getGname()+" -- " + "进行交换.\n申请成功后，可前往 我的--交换订单，查看订单详情";
        int start = msg.indexOf(list_0.get(0).getGname());
        ColorStateList redColors = ColorStateList.valueOf(0xffff0000);
        TextAppearanceSpan span = new TextAppearanceSpan(null, 0, 0, redColors, null);
        SpannableStringBuilder value = new SpannableStringBuilder(msg);
        value.setSpan(span, start, start + list_0.get(0).getGname().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle("申请交换");
        b.setMessage(value);
        // Confirming only opens the order-choice screen with the item's gid2 and price; this
        // screen sends no request here.
        b.setPositiveButton("交换", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(Fragment_SY_JH.this, Jh_Choose_Order_Activity.class);
                intent.putExtra("gid2",list_0.get(0).getGid());
                intent.putExtra("price",list_0.get(0).getPrice());
                startActivity(intent);
            }
        });
        b.setNeutralButton("再逛逛", null);
        b.show();
    }

    /**
     * Confirms a 糕币 payment with the price coloured red. The prefix "您是否确定使用 -- " is 11
     * characters, so a price "30" spans 11 to 13.
     */
    private void show_dialog_gao() {
        String msg = "您是否确定使用 -- " + list_0.get(0).getPrice() +" -- "+ "糕币进行交换.\n申请成功后，可前往 我的--交换订单，查看订单详情";
        int start = msg.indexOf(list_0.get(0).getPrice());
        ColorStateList redColors = ColorStateList.valueOf(0xffff0000);
        TextAppearanceSpan span = new TextAppearanceSpan(null, 0, 0, redColors, null);
        SpannableStringBuilder value = new SpannableStringBuilder(msg);
        value.setSpan(span, start, start + list_0.get(0).getPrice().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle("使用糕币支付");
        b.setMessage(value);
        b.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Double user_currency=Double.valueOf(My_Application.getInstance().getList_user().get(0).getCurrency());
                Double price_currency=Double.valueOf(list_0.get(0).getPrice());
                // Only a strictly larger balance proceeds: with balance 30 and price 30 the toast
                // shows, while 31 places the order. Both values must parse as numbers.
                if (user_currency>price_currency){
                    get_okhttp_6();
                }else {
                    Method_java.getInstance().show_toast(Fragment_SY_JH.this, "您的糕币不足，无法进行交易请发布更多商品获取糕币");
                }
            }
        });
        b.setNeutralButton("再考虑考虑", null);
        b.show();
    }

    //微信分享
    private void wx_share_() {

    }

    /**
     * Rebuilds the same first-five list that get_json gave the banner, so the tapped position
     * indexes the same image in the viewer.
     */
    @Override
    public void OnBannerClick(int position) {
        List<String> list_banner=new ArrayList<>();
        if (list.size()>5){
            list_banner.add(list.get(0));
            list_banner.add(list.get(1));
            list_banner.add(list.get(2));
            list_banner.add(list.get(3));
            list_banner.add(list.get(4));
        }else {
            list_banner.addAll(list);
        }
        // The position is passed as a string, and the list goes in as a Serializable ArrayList.
        startActivity(new Intent(Fragment_SY_JH.this,My_Banner_ViewPage.class).putExtra("position",position+"")
                .putExtra("data",(Serializable) list_banner));
    }

    @Override
    public UserInfo getUserInfo(String s) {
        for (Parameter_Three_Nature parameter_three_nature :list_) {
            if (parameter_three_nature.getThree().equals(s)){
                UserInfo info=new UserInfo(parameter_three_nature.getThree(),parameter_three_nature.getTwo(),
                        Uri.parse(parameter_three_nature.getOne()));
                return info;
            }
        }
        return null;
    }

    @Override
    public void onClick(View view) {
        // Most handlers read list_0.get(0), so they expect the item to have loaded. The follow,
        // collect, chat and exchange actions also require login and refuse items published by the
        // viewer.
        switch (view.getId()) {
            case R.id.details_jh_bt_like:
                //关注
                if (My_Application.getInstance().isLogin()) {
                    if (My_Application.getInstance().getList_user().get(0).getUid()
                            .equals(list_0.get(0).getUid())) {
                        Toast.makeText(Fragment_SY_JH.this, "这是您账号，无法执行操作", Toast.LENGTH_SHORT).show();
                    } else {
                        // The button text carries the follow state, set by get_okhttp_3 and by the
                        // follow and unfollow responses.
                        if (details_jh_bt_like.getText().toString().equals("关注")) {
                            get_okhttp_gz();
                        } else {
                            //已关注
                            get_okhttp_gz_del();
                        }
                    }
                } else {
                    Toast.makeText(Fragment_SY_JH.this,"请先登录，在执行操作",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.details_jh_bt_shenqing:
                //申请
                if (My_Application.getInstance().isLogin()) {
                    if (list_0.get(0).getUid().equals(My_Application.getInstance().getList_user().get(0).getUid() + "")) {
                        Toast.makeText(Fragment_SY_JH.this, "这是您自己发布的商品，无法进行交换", Toast.LENGTH_SHORT).show();
                    } else if (list_0.get(0).getRepertory().equals("0")){
                        Toast.makeText(Fragment_SY_JH.this, "该商品已经被抢购完啦，请选择其他商品", Toast.LENGTH_SHORT).show();
                    } else {
                        show_dialog();
                    }
                }else {
                    Toast.makeText(Fragment_SY_JH.this,"请先登录，在执行操作",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.details_jh_bt_mianfei:
                //糕币支付
                if (My_Application.getInstance().isLogin()) {
                    if (list_0.get(0).getUid().equals(My_Application.getInstance().getList_user().get(0).getUid() + "")) {
                        Toast.makeText(Fragment_SY_JH.this, "这是您自己发布的商品", Toast.LENGTH_SHORT).show();
                    } else if (list_0.get(0).getRepertory().equals("0")){
                        Toast.makeText(Fragment_SY_JH.this, "该商品已经被抢购完啦，请选择其他商品", Toast.LENGTH_SHORT).show();
                    } else {
                        show_dialog_gao();
                    }
                }else {
                    Toast.makeText(Fragment_SY_JH.this,"请先登录，在执行操作",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.details_jh_iv_back:
                //返回
                finish();
                break;
            case R.id.details_jh_iv_db_0:
                // The four guarantee views open the same screen, and only the "db" index (0 to 3)
                // differs.
                startActivity(new Intent(Fragment_SY_JH.this, DB.class).putExtra("db",0));
                break;
            case R.id.details_jh_iv_db_1:
                startActivity(new Intent(Fragment_SY_JH.this,DB.class).putExtra("db",1));
                break;
            case R.id.details_jh_iv_db_2:
                startActivity(new Intent(Fragment_SY_JH.this,DB.class).putExtra("db",2));
                break;
            case R.id.details_jh_iv_db_3:
                startActivity(new Intent(Fragment_SY_JH.this,DB.class).putExtra("db",3));
                break;
            case R.id.details_jh_iv_fx:
                //分享
                my_share();
                break;
            case R.id.details_jh_iv_kefu:
                //客服
                if (My_Application.getInstance().isLogin()) {
                    if (My_Application.getInstance().getList_user().get(0).getUid()
                            .equals(list_0.get(0).getUid())) {
                        Toast.makeText(Fragment_SY_JH.this, "这是您的账号，无法执行操作", Toast.LENGTH_SHORT).show();
                    } else {
                        // The chat target id is "uid" followed by the publisher uid. It also reads
                        // list_user.get(0), so the profile must have loaded.
                        Method_java.getInstance().Into_JG_IM("uid" + list_0.get(0).getUid(),
                                list_user.get(0).getUname(), Fragment_SY_JH.this);
                    }
                } else {
                    Toast.makeText(Fragment_SY_JH.this,"请先登录，在执行操作",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.details_jh_iv_loge:
                //分享
                my_share();
                break;
            case R.id.details_jh_iv_tx:
                // uid is empty until the publisher profile has loaded.
                startActivity(new Intent(Fragment_SY_JH.this, My_Home_Test_Activity.class).putExtra("data", uid + ""));
                break;
            case R.id.details_jh_lin_shoucang:
                //收藏
                if (My_Application.getInstance().isLogin()) {
                    if (My_Application.getInstance().getList_user().get(0).getUid()
                            .equals(list_0.get(0).getUid())) {
                        Toast.makeText(Fragment_SY_JH.this, "这是您的商品，无法执行操作", Toast.LENGTH_SHORT).show();
                    } else {
                        // like_is picks the request: collected items are removed, all others are
                        // added.
                        if (like_is) {
                            get_okhttp_freight_del();
                        } else {
                            get_okhttp_freight_add();
                        }
                    }
                } else {
                    Toast.makeText(Fragment_SY_JH.this,"请先登录，在执行操作",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.details_jh_tv_more:
                //更多
                if (My_Application.getInstance().isLogin()) {
                    // The report popup gets the item gid kept in data, with "jh" as its type.
                    Method_java.getInstance().show_PopupWindow_report_shape(Fragment_SY_JH.this, data, "jh", R.layout.activity_details_zm);//实例化弹出窗体
                } else {
                    Toast.makeText(Fragment_SY_JH.this,"请先登录，在执行操作",Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.details_jh_tv_pl:
                //评论
                Intent intent=new Intent(Fragment_SY_JH.this,Baby_Evaluation_JH_Test_Test_Activity.class);
                intent.putExtra("gid",list_0.get(0).getGid());
                intent.putExtra("type","jh");
                startActivity(intent);
                break;
        }
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_jh);
        find();
        get_data();
        get_okhttp();
        get_okhttp_1();
        // get_okhttp_5 needs the logged-in user's uid. Without it, new_ada_1 builds the grid on
        // its first call.
        if (My_Application.getInstance().isLogin()){
            get_okhttp_5();
        }
    }
}
