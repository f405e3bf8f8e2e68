/*
 * Shows the detail screen for one plan named by the "plid" intent extra: it loads the plan from
 * the server, fills the header views, and then chains further requests for the viewer's follow
 * list, the owner's profile and the participant list. Once the plan arrives, a background thread
 * counts down to the plan's time value and posts ticks to the handler, which also animates the
 * swap between the top detail panel and the bottom tab panel. The bottom panel hosts three
 * fragments switched by its three tabs. When a user is logged in, the activity also serves RongIM
 * user info for that user and the plan owner. onCreate's order matters: it reads the extras, binds
 * the views and the progress dialog, starts the first request, and then builds the chat user list.
 */
package com.example.administrator.Fm_Sy;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.example.administrator.Ada_Sy.My_Common_Ada;
import com.example.administrator.BaseActivity;
import com.example.administrator.Custom_control.My_ListView;
import com.example.administrator.Fm_JH.Baby_Evaluation_JH_Test_Test_Activity;
import com.example.administrator.Fm_Sy.Sy_Zm_Fragment.Fragment_Sy_Zm_buttom_0_Test;
import com.example.administrator.Fm_Sy.Sy_Zm_Fragment.Fragment_Sy_Zm_buttom_1;
import com.example.administrator.Fm_Sy.Sy_Zm_Fragment.Fragment_Sy_Zm_buttom_2;
import com.example.administrator.Fm_fb.Fb_zm_Test_Activity;
import com.example.administrator.Fm_my.My_Home_Test_Activity;
import com.example.administrator.Holder_JH.Holder_JH.My_Common_Holder;
import com.example.administrator.My_Application;
import com.example.administrator.My_Interface.Fm_HD;
import com.example.administrator.My_Interface.JH_HD;
import com.example.administrator.My_Interface.Lv_Item_h;
import com.example.administrator.My_Interface.Zm_Time;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.My_Method.My_Time;
import com.example.administrator.Nature.Nature_JH.Fragment_SY_Test_Item_Nature;
import com.example.administrator.Nature.Nature_JH.JH_Vp_Fm_1_2_Details_Nature;
import com.example.administrator.Nature.Nature_Sy.My_List_Test_Nature;
import com.example.administrator.Nature.Parameter_Three_Nature;
import com.example.administrator.Nature.Parameter_Two_Nature;
import com.example.administrator.Nature.Time_Nature;
import com.example.administrator.R;
import com.example.administrator.RongYun.RongCloudEvent;
import com.example.administrator.Wan_Gao_DanBao.DB;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides click handling, the class answers get_Time for whatever holds it as a Zm_Time, supplies
 * chat user info, and registers itself as the chat receive listener while a user is logged in.
 */
public class Fragment_SY_ZM_Test_Test extends BaseActivity implements View.OnClickListener, Zm_Time, RongIM.UserInfoProvider, RongIMClient.OnReceiveMessageListener {
    private ImageView details_zm_test_test_iv_name, details_zm_test_test_iv, details_zm_test_test_iv_kefu, details_zm_test_test_iv_share
            , details_zm_test_test_iv_0, details_zm_test_test_iv_1, details_zm_test_test_iv_2, details_zm_test_test_iv_3, details_zm_test_test_iv_4, details_zm_test_test_iv_5, details_zm_test_test_iv_6;
    private TextView details_zm_test_test_tv_name, details_zm_test_test_tv_sign, details_zm_test_test_tv_remark, details_zm_test_test_tv_gname,
            details_zm_test_test_tv_praise, details_zm_test_test_tv_type, details_zm_test_test_tv_size, details_zm_test_test_tv_want, details_zm_test_test_iv_db_0, details_zm_test_test_iv_db_1, details_zm_test_test_iv_db_2, details_zm_test_test_iv_db_3
            , details_zm_test_test_tv_state, details_zm_test_test_tv_time_d, details_zm_test_test_tv_time_h, details_zm_test_test_tv_time_m, details_zm_test_test_tv_time_s, details_zm_test_test_tv_class, details_zm_test_test_tv_position;
    private LinearLayout details_zm_test_test_lin_pl, details_zm_test_test_lin_more, details_zm_test_test_lin_top, details_zm_test_test_lin_buttom, details_zm_test_test_lin_ph;
    private Button details_zm_test_test_bt_gz, details_zm_test_test_bt_zm;
    private JH_Vp_Fm_1_2_Details_Nature jh_vp_fm_1_2_details_nature;
    /**
     * These start as empty strings and are overwritten from the plan response: gcid by get_json_1,
     * and uid, uname and img_url in get_okhttp_1's response handler.
     */
    private String gcid = "", uid = "", uname = "", img_url = "";

    private My_ListView details_zm_test_test_lv_baby_parameter;
    /**
     * Filled by init only when a user is logged in: index 0 is the viewer and index 1 is the plan
     * owner. onResume and onDestroy treat a non-empty list as "chat listeners were registered".
     */
    private List<Parameter_Three_Nature> list_ = new ArrayList<Parameter_Three_Nature>();//融云ID
    /**
     * Read from the intent in get_data and sent with most requests and with most of the screens
     * this one launches, so it must be set before get_okhttp_1 runs.
     */
    private String plid = "";

    private ProgressDialog progressDialog;
    /**
     * fm is an intent extra whose null or non-null value picks the starting panel in
     * update_tiaozhuan. time stays "" until the countdown thread stores the end text; get_Time and
     * both join buttons compare against that text.
     */
    private String fm = "", time = "";
    /**
     * Volatile because onDestroy writes it on the main thread while the countdown thread reads it
     * on every loop pass.
     */
    private volatile boolean countdown_stop = false;
    /**
     * The uids the logged-in user follows, appended by get_json_2. get_okhttp_2 scans it to set
     * the follow button's label.
     */
    private List<String> list_uid = new ArrayList<String>();
    private My_Time my_time;
    /**
     * Participants from queryuserorder, appended by get_json. set_data shows up to the first
     * seven, and my_share uses the first one's name in the share text.
     */
    private List<My_List_Test_Nature> list_1 = new ArrayList<My_List_Test_Nature>();

    private PullToRefreshScrollView details_zm_test_test_scr;
    /**
     * Both fields are static, so a value set through setFm or setLv_item_h is shared by every
     * instance of this activity and stays after the one that set it is gone.
     */
    private static Fm_HD fm_hd;
    private static Lv_Item_h lv_item_h;

    /**
     * Labels of the three bottom-panel tabs, bound in zm_story; onClick recolours them so the
     * selected tab is black and the other two are grey.
     */
    public TextView zm_details_scr_tv_0, zm_details_scr_tv_1, zm_details_scr_tv_2;
    private ImageView zm_details_scr_iv;
    private Button zm_details_scr_bt;

    /**
     * Filled by buttom_fm in tab order: index 0, 1 and 2 match tabs zm_details_scr_tv_0, _1 and
     * _2. The tab handlers in onClick index into it directly.
     */
    private List<Fragment> list_fm = new ArrayList<Fragment>();
    private Fragment_Sy_Zm_buttom_0_Test fm_0;
    private Fragment_Sy_Zm_buttom_1 fm_1;
    private Fragment_Sy_Zm_buttom_2 fm_2;
    private FragmentManager mfm;
    /**
     * The fragment currently shown in the bottom panel; each tab click passes it to show_hide and
     * stores the fragment that call returns.
     */
    private Fragment my_from;

    /**
     * When this list has entries, buttom_fm gives it to the first fragment under "data" instead of
     * the plid and gcid pair.
     */
    private List<Fragment_SY_Test_Item_Nature> list_sy_nature = new ArrayList<Fragment_SY_Test_Item_Nature>();


    /**
     * get_data must run first because get_okhttp_1 sends plid, and initView must run before
     * get_okhttp_1 because it creates the progress dialog that the request shows.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_zm_test_test);
        get_data();
        initView();
        // init runs right after this request is sent, so list_ normally gets an owner entry with
        // empty strings first; the response handler later replaces index 1 with the loaded owner
        // through list_.set.
        get_okhttp_1();
        init();

    }

    /**
     * Receives what must happen on the main thread: code 1 carries a Time_Nature tick from the
     * countdown thread, code 2 marks the end, code 4 brings back the top panel, and code 6 brings
     * up the bottom panel.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Time_Nature o = (Time_Nature) msg.obj;
                    details_zm_test_test_tv_time_d.setText(o.getDay());
                    details_zm_test_test_tv_time_h.setText(o.getHours());
                    details_zm_test_test_tv_time_m.setText(o.getMinutes());
                    details_zm_test_test_tv_time_s.setText(o.getSs());
                    break;
                case 2:
                    details_zm_test_test_tv_state.setText("活动结束");
                    break;
                case 4:
                    // Code 4 slides the bottom panel from its place down by its own full height
                    // while the top panel slides in from one full height above, both over 1500 ms.
                    // Visibility is set after the animations start because a TranslateAnimation
                    // only moves the drawing and does not change layout.
                    TranslateAnimation my_show = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
                    my_show.setDuration(1500);
                    TranslateAnimation my_hide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                    my_hide.setDuration(1500);
                    details_zm_test_test_lin_buttom.startAnimation(my_show);
                    details_zm_test_test_lin_top.startAnimation(my_hide);
                    details_zm_test_test_lin_top.setVisibility(View.VISIBLE);
                    details_zm_test_test_lin_buttom.setVisibility(View.GONE);
                    break;
                case 6:
                    // Code 6 is the reverse of code 4: the top panel slides up out of view while
                    // the bottom panel rises from one height below into place, again over 1500 ms.
                    TranslateAnimation my_show_1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
                    my_show_1.setDuration(1500);
                    TranslateAnimation my_hide_1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                    my_hide_1.setDuration(1500);
                    // Code 6 is sent by the pull-to-refresh listener, so the refresh indicator has
                    // to be closed here or the scroll view would stay in its refreshing state.
                    details_zm_test_test_scr.onRefreshComplete();
                    details_zm_test_test_lin_top.startAnimation(my_show_1);
                    details_zm_test_test_lin_buttom.startAnimation(my_hide_1);
                    details_zm_test_test_lin_buttom.setVisibility(View.VISIBLE);
                    details_zm_test_test_lin_top.setVisibility(View.GONE);
                    break;

            }
        }

    };

    private void initView() {
        details_zm_test_test_iv_name = (ImageView) findViewById(R.id.details_zm_test_test_iv_name);
        details_zm_test_test_tv_name = (TextView) findViewById(R.id.details_zm_test_test_tv_name);
        details_zm_test_test_tv_sign = (TextView) findViewById(R.id.details_zm_test_test_tv_sign);
        details_zm_test_test_bt_gz = (Button) findViewById(R.id.details_zm_test_test_bt_gz);
        details_zm_test_test_iv = (ImageView) findViewById(R.id.details_zm_test_test_iv);
        details_zm_test_test_iv_share = (ImageView) findViewById(R.id.details_zm_test_test_iv_share);
        details_zm_test_test_tv_gname = (TextView) findViewById(R.id.details_zm_test_test_tv_gname);
        details_zm_test_test_tv_remark = (TextView) findViewById(R.id.details_zm_test_test_tv_remark);
        details_zm_test_test_iv_0 = (ImageView) findViewById(R.id.details_zm_test_test_iv_0);
        details_zm_test_test_iv_1 = (ImageView) findViewById(R.id.details_zm_test_test_iv_1);
        details_zm_test_test_iv_2 = (ImageView) findViewById(R.id.details_zm_test_test_iv_2);
        details_zm_test_test_iv_3 = (ImageView) findViewById(R.id.details_zm_test_test_iv_3);
        details_zm_test_test_iv_4 = (ImageView) findViewById(R.id.details_zm_test_test_iv_4);
        details_zm_test_test_iv_5 = (ImageView) findViewById(R.id.details_zm_test_test_iv_5);
        details_zm_test_test_iv_6 = (ImageView) findViewById(R.id.details_zm_test_test_iv_6);
        details_zm_test_test_tv_praise = (TextView) findViewById(R.id.details_zm_test_test_tv_praise);
        details_zm_test_test_tv_type = (TextView) findViewById(R.id.details_zm_test_test_tv_type);
        details_zm_test_test_tv_size = (TextView) findViewById(R.id.details_zm_test_test_tv_size);
        details_zm_test_test_tv_position = (TextView) findViewById(R.id.details_zm_test_test_tv_position);
        details_zm_test_test_tv_want = (TextView) findViewById(R.id.details_zm_test_test_tv_want);
        details_zm_test_test_iv_db_0 = (TextView) findViewById(R.id.details_zm_test_test_iv_db_0);
        details_zm_test_test_iv_db_1 = (TextView) findViewById(R.id.details_zm_test_test_iv_db_1);
        details_zm_test_test_iv_db_2 = (TextView) findViewById(R.id.details_zm_test_test_iv_db_2);
        details_zm_test_test_iv_db_3 = (TextView) findViewById(R.id.details_zm_test_test_iv_db_3);
        details_zm_test_test_lin_pl = (LinearLayout) findViewById(R.id.details_zm_test_test_lin_pl);
        details_zm_test_test_lin_more = (LinearLayout) findViewById(R.id.details_zm_test_test_lin_more);
        details_zm_test_test_lin_buttom = (LinearLayout) findViewById(R.id.details_zm_test_test_lin_buttom);
        details_zm_test_test_scr = (PullToRefreshScrollView) findViewById(R.id.details_zm_test_test_scr);
        details_zm_test_test_lin_ph = (LinearLayout) findViewById(R.id.details_zm_test_test_lin_ph);
        details_zm_test_test_lin_top = (LinearLayout) findViewById(R.id.details_zm_test_test_lin_top);
        details_zm_test_test_iv_kefu = (ImageView) findViewById(R.id.details_zm_test_test_iv_kefu);
        details_zm_test_test_bt_zm = (Button) findViewById(R.id.details_zm_test_test_bt_zm);
        details_zm_test_test_tv_state = (TextView) findViewById(R.id.details_zm_test_test_tv_state);
        details_zm_test_test_lv_baby_parameter = (My_ListView) findViewById(R.id.details_zm_test_test_lv_baby_parameter);
        details_zm_test_test_tv_time_d = (TextView) findViewById(R.id.details_zm_test_test_tv_time_d);
        details_zm_test_test_tv_time_h = (TextView) findViewById(R.id.details_zm_test_test_tv_time_h);
        details_zm_test_test_tv_time_m = (TextView) findViewById(R.id.details_zm_test_test_tv_time_m);
        details_zm_test_test_tv_time_s = (TextView) findViewById(R.id.details_zm_test_test_tv_time_s);
        details_zm_test_test_tv_class = (TextView) findViewById(R.id.details_zm_test_test_tv_class);

        // The dialog is created here so that get_okhttp_1 and the follow requests can show and
        // dismiss it later.
        progressDialog = Method_java.getInstance().show_progress(this);
        // The main image fills the parent's width, and its height is set to the value
        // My_Application.getWin_w returns.
        RelativeLayout.LayoutParams my_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, My_Application.getInstance().getWin_w());
        details_zm_test_test_iv.setLayoutParams(my_params);
        Method_java.getInstance().update_focus(details_zm_test_test_iv);
        // zm_story needs details_zm_test_test_lin_buttom to be bound already, since it sets that
        // layout's params and adds the inflated panel to it.
        zm_story();

        details_zm_test_test_bt_gz.setOnClickListener(this);
        details_zm_test_test_iv.setOnClickListener(this);
        details_zm_test_test_iv_kefu.setOnClickListener(this);
        details_zm_test_test_bt_zm.setOnClickListener(this);
        details_zm_test_test_iv_0.setOnClickListener(this);
        details_zm_test_test_iv_1.setOnClickListener(this);
        details_zm_test_test_iv_2.setOnClickListener(this);
        details_zm_test_test_iv_3.setOnClickListener(this);
        details_zm_test_test_iv_4.setOnClickListener(this);
        details_zm_test_test_iv_5.setOnClickListener(this);
        details_zm_test_test_iv_6.setOnClickListener(this);
        details_zm_test_test_iv_db_0.setOnClickListener(this);
        details_zm_test_test_iv_db_1.setOnClickListener(this);
        details_zm_test_test_iv_db_2.setOnClickListener(this);
        details_zm_test_test_iv_db_3.setOnClickListener(this);
        details_zm_test_test_lin_pl.setOnClickListener(this);
        details_zm_test_test_lin_more.setOnClickListener(this);
        details_zm_test_test_lin_ph.setOnClickListener(this);
        details_zm_test_test_iv_name.setOnClickListener(this);
        details_zm_test_test_iv_share.setOnClickListener(this);
    }

    /**
     * getStringExtra gives null for a missing extra; a null fm keeps the top panel showing, while
     * a null plid goes straight into every request that uses it.
     */
    private void get_data() {
        plid = getIntent().getStringExtra("plid");
        fm = getIntent().getStringExtra("fm");
    }

    /**
     * One listener serves both the header views and the bottom-panel views inflated in zm_story,
     * so every id in the switch must be unique across both layouts.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Opens a popup built from the plan's Prourl value, anchored to the
            // activity_details_zm layout.
            case R.id.details_zm_test_test_iv:
                Method_java.getInstance().show_PopupWindow(jh_vp_fm_1_2_details_nature.getProurl(), this, R.layout.activity_details_zm);
                break;
            // The follow button picks add or delete by its own label: "关注" means not followed yet.
            // get_okhttp_2 and both follow responses keep that label in step with the server. The
            // viewer cannot follow their own plan.
            case R.id.details_zm_test_test_bt_gz:
                if (My_Application.getInstance().isLogin()) {
                    if (!My_Application.getInstance().getList_user().get(0).getUid().equals(jh_vp_fm_1_2_details_nature.getUid())) {
                        if (details_zm_test_test_bt_gz.getText().equals("关注")) {
                            get_okhttp_gz_add();
                        } else {
                            get_okhttp_gz_del();
                        }
                    } else {
                        Toast.makeText(this, "这是您自己的账号，无法执行操作", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "请先登录，在执行操作", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.details_zm_test_test_iv_kefu://客服
                if (My_Application.getInstance().isLogin()) {
                    if (!My_Application.getInstance().getList_user().get(0).getUid().equals(jh_vp_fm_1_2_details_nature.getUid())) {
                        // The chat id is "uid" followed by the plan owner's uid, which the guard
                        // above compares.
                        Method_java.getInstance().Into_JG_IM("uid" + jh_vp_fm_1_2_details_nature.getUid(), uname, this);
                    } else {
                        Toast.makeText(this, "这是您自己的账号，无法执行操作", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "请先登录，在执行操作", Toast.LENGTH_SHORT).show();
                }
                break;
            // Joining needs a login and is refused once time holds the end text; otherwise the
            // publish screen opens with the "zm_join" marker and this plan's plid.
            case R.id.details_zm_test_test_bt_zm://我要造梦
                if (My_Application.getInstance().isLogin()) {
                    if (time.equals("活动结束")) {
                        Toast.makeText(this, "很抱歉，当前造梦活动已经结束了，可联系碗糕客服查看其它造梦活动", Toast.LENGTH_SHORT).show();
                    } else {
                        intent = new Intent(this, Fb_zm_Test_Activity.class);
                        intent.putExtra("zm_join", "zm_join");
                        intent.putExtra("plid", plid);
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(this, "请先登录，在执行操作", Toast.LENGTH_SHORT).show();
                }
                break;
            // Each of the four tiles opens the DB screen with its own index, 0 through 3, under
            // the "db" key.
            case R.id.details_zm_test_test_iv_db_0:
                intent = new Intent(this, DB.class);
                intent.putExtra("db", 0);
                startActivity(intent);
                break;
            case R.id.details_zm_test_test_iv_db_1:
                intent = new Intent(this, DB.class);
                intent.putExtra("db", 1);
                startActivity(intent);
                break;
            case R.id.details_zm_test_test_iv_db_2:
                intent = new Intent(this, DB.class);
                intent.putExtra("db", 2);
                startActivity(intent);
                break;
            case R.id.details_zm_test_test_iv_db_3:
                intent = new Intent(this, DB.class);
                intent.putExtra("db", 3);
                startActivity(intent);
                break;
            // All seven participant avatars, and the lin_ph row further down, open the same
            // participant list for this plan, whatever slot was tapped.
            case R.id.details_zm_test_test_iv_0:
                intent = new Intent(this, My_List_Test_Test_Activity.class);
                intent.putExtra("plid", plid);
                startActivity(intent);
                break;
            case R.id.details_zm_test_test_iv_1:
                intent = new Intent(this, My_List_Test_Test_Activity.class);
                intent.putExtra("plid", plid);
                startActivity(intent);
                break;
            case R.id.details_zm_test_test_iv_2:
                intent = new Intent(this, My_List_Test_Test_Activity.class);
                intent.putExtra("plid", plid);
                startActivity(intent);
                break;
            case R.id.details_zm_test_test_iv_3:
                intent = new Intent(this, My_List_Test_Test_Activity.class);
                intent.putExtra("plid", plid);
                startActivity(intent);
                break;
            case R.id.details_zm_test_test_iv_4:
                intent = new Intent(this, My_List_Test_Test_Activity.class);
                intent.putExtra("plid", plid);
                startActivity(intent);
                break;
            case R.id.details_zm_test_test_iv_5:
                intent = new Intent(this, My_List_Test_Test_Activity.class);
                intent.putExtra("plid", plid);
                startActivity(intent);
                break;
            case R.id.details_zm_test_test_iv_6:
                intent = new Intent(this, My_List_Test_Test_Activity.class);
                intent.putExtra("plid", plid);
                startActivity(intent);
                break;
            // The evaluation screen gets this plan's plid under the key "gid", with type "zm"
            // telling it which kind of item it is.
            case R.id.details_zm_test_test_lin_pl:
                intent = new Intent(this, Baby_Evaluation_JH_Test_Test_Activity.class);
                intent.putExtra("gid", plid);
                intent.putExtra("type", "zm");
                startActivity(intent);
                break;
            // The report and share popup needs a login and is told this is a "zm" item with the
            // given plid.
            case R.id.details_zm_test_test_lin_more:
                if (My_Application.getInstance().isLogin()) {
                    Method_java.getInstance().show_PopupWindow_report_shape(this, plid, "zm", R.layout.activity_details_zm);
                } else {
                    Toast.makeText(this, "请先登录，在执行操作", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.details_zm_test_test_lin_ph:
                intent = new Intent(this, My_List_Test_Test_Activity.class);
                intent.putExtra("plid", plid);
                startActivity(intent);
                break;
            // uid is "" until the plan response arrives and holds the owner's uid after that; the
            // + "" turns a null uid into the text "null" instead of passing null.
            case R.id.details_zm_test_test_iv_name:
                intent = new Intent(this, My_Home_Test_Activity.class);
                intent.putExtra("data", uid + "");
                startActivity(intent);
                break;
            case R.id.details_zm_test_test_iv_share:
                my_share();
                break;
            // Tab switch: show_hide gets the current fragment, the target from list_fm and the
            // container id, and its return value becomes the new current fragment. The chosen tab
            // turns black (#000000) and the other two grey (#7f7f7f).
            case R.id.zm_details_scr_tv_0:
                my_from = Method_java.getInstance().show_hide(my_from, list_fm.get(0), mfm, R.id.zm_details_scr_lin);
                zm_details_scr_tv_0.setTextColor(Color.parseColor("#000000"));
                zm_details_scr_tv_1.setTextColor(Color.parseColor("#7f7f7f"));
                zm_details_scr_tv_2.setTextColor(Color.parseColor("#7f7f7f"));
                break;
            case R.id.zm_details_scr_tv_1:
                my_from = Method_java.getInstance().show_hide(my_from, list_fm.get(1), mfm, R.id.zm_details_scr_lin);
                zm_details_scr_tv_1.setTextColor(Color.parseColor("#000000"));
                zm_details_scr_tv_0.setTextColor(Color.parseColor("#7f7f7f"));
                zm_details_scr_tv_2.setTextColor(Color.parseColor("#7f7f7f"));
                break;
            case R.id.zm_details_scr_tv_2:
                my_from = Method_java.getInstance().show_hide(my_from, list_fm.get(2), mfm, R.id.zm_details_scr_lin);
                zm_details_scr_tv_2.setTextColor(Color.parseColor("#000000"));
                zm_details_scr_tv_1.setTextColor(Color.parseColor("#7f7f7f"));
                zm_details_scr_tv_0.setTextColor(Color.parseColor("#7f7f7f"));
                break;
            // The bottom panel has its own support-chat icon, with the same login and own-account
            // checks as the header's icon.
            case R.id.zm_details_scr_iv://客服
                if (My_Application.getInstance().isLogin()) {
                    if (!My_Application.getInstance().getList_user().get(0).getUid().equals(jh_vp_fm_1_2_details_nature.getUid())) {
                        Method_java.getInstance().Into_JG_IM("uid" + jh_vp_fm_1_2_details_nature.getUid(), uname, this);
                    } else {
                        Toast.makeText(this, "这是您自己的账号，无法执行操作", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "请先登录，在执行操作", Toast.LENGTH_SHORT).show();
                }
                break;
            // The bottom panel's join button repeats the header join logic, so a user on either
            // panel can join while the countdown is running.
            case R.id.zm_details_scr_bt://我要造梦
                if (My_Application.getInstance().isLogin()) {
                    if (time.equals("活动结束")) {
                        Toast.makeText(this, "很抱歉，当前造梦活动已经结束了，可联系碗糕客服查看其它造梦活动", Toast.LENGTH_SHORT).show();
                    } else {
                        intent = new Intent(this, Fb_zm_Test_Activity.class);
                        intent.putExtra("zm_join", "zm_join");
                        intent.putExtra("plid", plid);
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(this, "请先登录，在执行操作", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Inflates the bottom-panel layout, wires its tabs and buttons to onClick, and adds it to
     * details_zm_test_test_lin_buttom; the tab fragments themselves are added later by buttom_fm
     * once the plan has loaded.
     */
    public void zm_story() {
        View view = View.inflate(this, R.layout.activity_zm_details_scr, null);
        // The same MATCH_PARENT params object goes to both the inflated view and
        // details_zm_test_test_lin_buttom, so the panel and its host fill the available space in
        // both directions.
        LinearLayout.LayoutParams my = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(my);
        details_zm_test_test_lin_buttom.setLayoutParams(my);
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
        // Heights are zero until layout has run, so the measurement is posted; the inner post
        // waits for the button too. The sum, for example a 120 px tab row plus a 150 px button
        // giving 270, goes to the static lv_item_h listener if one was set.
        zm_details_scr_tv_0.post(new Runnable() {
            @Override
            public void run() {
                zm_details_scr_bt.post(new Runnable() {
                    @Override
                    public void run() {
                        int lin_h = zm_details_scr_tv_0.getHeight() + zm_details_scr_bt.getHeight();
                        if (lv_item_h != null) {
                            lv_item_h.lv_item_h(lin_h);
                        }
                    }
                });
            }
        });
        details_zm_test_test_lin_buttom.addView(view);
    }

    /**
     * Called from get_okhttp_1's response once the plan is known. It creates the three tab
     * fragments, gives them their arguments, adds only the first to the container, and records all
     * three in tab order.
     */
    public void buttom_fm() {
        mfm = getSupportFragmentManager();
        fm_0 = new Fragment_Sy_Zm_buttom_0_Test();
        fm_1 = new Fragment_Sy_Zm_buttom_1();
        fm_2 = new Fragment_Sy_Zm_buttom_2();
            // One Bundle instance is set on both fm_0 and fm_1, so the "story" key put below is
            // also visible in fm_0's arguments.
            Bundle bundle = new Bundle();
        // The first fragment gets either the ready-made list under "data", or the plan's plid and
        // gcid so it can load on its own.
        if (list_sy_nature.size() > 0) {
            bundle.putSerializable("data", (Serializable) list_sy_nature);
            fm_0.setArguments(bundle);
        } else {
            bundle.putString("plid", jh_vp_fm_1_2_details_nature.getPlid());
            bundle.putString("gcid", gcid);
            fm_0.setArguments(bundle);
        }
            if (jh_vp_fm_1_2_details_nature != null) {
                bundle.putString("story", jh_vp_fm_1_2_details_nature.getStory());
                fm_1.setArguments(bundle);
            } else {
                bundle.putString("story", list_sy_nature.get(0).getStory());
                fm_1.setArguments(bundle);
            }
        my_from = fm_0;
        // commitAllowingStateLoss lets the transaction go through even if the activity's state has
        // already been saved, which can happen because this runs from a network callback.
        mfm.beginTransaction().add(R.id.zm_details_scr_lin, fm_0).commitAllowingStateLoss(); //添加第一个fragment
        // The add order sets the list index each tab uses, so it must stay 0, 1, 2 to match
        // zm_details_scr_tv_0, _1 and _2.
        list_fm.add(fm_0);
        list_fm.add(fm_1);
        list_fm.add(fm_2);
    }

    /**
     * Writes the static field, so the listener is shared by every instance. It can therefore be
     * set before this activity exists, which matters because zm_story reads it during the first
     * layout.
     */
    public void setLv_item_h(Lv_Item_h lv_item_h) {
        this.lv_item_h = lv_item_h;
    }

    public void setFm(Fm_HD fm_hd) {
        this.fm_hd = fm_hd;
    }

    /**
     * Only pulling up from the bottom end triggers a refresh, and that refresh does not reload
     * anything: it posts message 6 to swap to the bottom panel.
     */
    public void show_hint() {
        details_zm_test_test_scr.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        details_zm_test_test_scr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                handler.sendEmptyMessage(6);
            }
        });
    }

    /**
     * Must run after buttom_fm because fm_0 is created there. fm_0 asks to go back to the top
     * panel through JH_HD (message 4) and reports the round through Fm_HD.
     */
    private void get_interface() {
        fm_0.setJh_hd(new JH_HD() {
            @Override
            public void HD() {
                handler.sendEmptyMessage(4);
            }
        });
        fm_0.setFm_hd(new Fm_HD() {
            @Override
            public void fm_hd(String s) {
                // The round label wraps the value given by the fragment; for example s = "3"
                // displays "第3轮".
                details_zm_test_test_tv_class.setText("第" + s + "轮");
            }
        });
    }

    /**
     * Loads the participants of this plan; the response is appended to list_1 and then shown in
     * the avatar row.
     */
    private void get_okhttp() {
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + "queryuserorder").
                addParams("plid", plid).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Method_java.getInstance().show_toast(Fragment_SY_ZM_Test_Test.this, "");
            }

            @Override
            public void onResponse(String response, int id) {
                get_json(response);
                set_data();
            }
        });
    }

    /**
     * Main load of the plan. On success the response handler fills the header, then starts the
     * follow, profile and participant requests, the countdown, the pull listener and the bottom
     * fragments. The dialog is dismissed on every path: error, empty result and success.
     */
    private void get_okhttp_1() {
        progressDialog.show();
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + "queryPlanByIdOne").
                addParams("plid", plid).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Method_java.getInstance().show_toast(Fragment_SY_ZM_Test_Test.this, "");
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                get_json_1(response);
                // jh_vp_fm_1_2_details_nature stays null when the "list" array is empty or parsing
                // fails before the first entry, and in that case none of the follow-up steps run.
                if (jh_vp_fm_1_2_details_nature == null) {
                    progressDialog.dismiss();
                    return;
                }
                ImageLoader.getInstance().displayImage(jh_vp_fm_1_2_details_nature.getMain_none(), details_zm_test_test_iv, My_Application.getInstance().getOptions_7()); //主场景
                details_zm_test_test_tv_name.setText(jh_vp_fm_1_2_details_nature.getUname());
                details_zm_test_test_tv_gname.setText(jh_vp_fm_1_2_details_nature.getProname());
                details_zm_test_test_tv_remark.setText(jh_vp_fm_1_2_details_nature.getRemark());
                details_zm_test_test_tv_want.setText(jh_vp_fm_1_2_details_nature.getContents());
                details_zm_test_test_tv_size.setText(jh_vp_fm_1_2_details_nature.getSize());
                details_zm_test_test_tv_type.setText(jh_vp_fm_1_2_details_nature.getType());
                // The server may send the text "null" for praise, which shows as 0; for example
                // "12" shows as 12.
                int n = 0;
                if (!jh_vp_fm_1_2_details_nature.getPraise().equals("null")) {
                    n = Integer.parseInt(jh_vp_fm_1_2_details_nature.getPraise());
                }
                details_zm_test_test_tv_praise.setText(n + "");
                details_zm_test_test_tv_position.setText(jh_vp_fm_1_2_details_nature.getPosition());//定位

                uid = jh_vp_fm_1_2_details_nature.getUid();
                uname = jh_vp_fm_1_2_details_nature.getUname();
                img_url = jh_vp_fm_1_2_details_nature.getProurl();
                // list_ has two entries only when init ran for a logged-in user, so the owner
                // entry is replaced only then, with the avatar, name and id chat lookups will use.
                if (list_.size() > 1) {
                    list_.set(1, new Parameter_Three_Nature(img_url, uname, uid));
                }
                // The order below matters: buttom_fm must come before get_interface, which uses
                // fm_0, and update_tiaozhuan runs after the bottom panel exists. The network calls
                // inside return later and do not block this sequence.
                set_event(jh_vp_fm_1_2_details_nature.getType(), jh_vp_fm_1_2_details_nature.getPrice(), jh_vp_fm_1_2_details_nature.getProname(), jh_vp_fm_1_2_details_nature.getPlid());
                new_ada_details();
                get_okhttp_2();
                get_okhttp_query_user();
                time_updata();
                show_hint();
                buttom_fm();
                get_okhttp();
                get_interface();
                update_tiaozhuan();
                progressDialog.dismiss();

            }
        });
    }

    /**
     * Loads the plan owner's profile for the avatar and signature. A JSON error only prints its
     * trace, so the header keeps its default avatar and signature.
     */
    private void get_okhttp_query_user() {
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + "userget").
                addParams("uid", jh_vp_fm_1_2_details_nature.getUid()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Method_java.getInstance().show_toast(Fragment_SY_ZM_Test_Test.this, "");
            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject json = null;
                try {
                    json = new JSONObject(response);
                    ImageLoader.getInstance().displayImage(json.getString("url"), details_zm_test_test_iv_name, My_Application.getInstance().getOptions_6());//头像

                    // An empty signature shows the placeholder "暂无签名" in its place.
                    if (json.getString("signature").isEmpty()||json.getString("signature").equals("")) {
                        details_zm_test_test_tv_sign.setText("暂无签名");
                    } else {
                        details_zm_test_test_tv_sign.setText(json.getString("signature"));
                    }
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs only for a logged-in viewer; without a login the button keeps its label from the
     * layout.
     */
    private void get_okhttp_2() {
        if (My_Application.getInstance().isLogin()) {
            OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + "queryUidFollow").
                    addParams("uid", My_Application.getInstance().getList_user().get(0).getUid() + "").build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Method_java.getInstance().show_toast(Fragment_SY_ZM_Test_Test.this, "");
                }

                @Override
                public void onResponse(String response, int id) {
                    get_json_2(response);
                    // Stops at the first followed uid that equals the plan owner's, and sets the
                    // button to the followed state that the click handler reads.
                    for (int i = 0; i < list_uid.size(); i++) {
                        if (jh_vp_fm_1_2_details_nature.getUid().equals(list_uid.get(i))) {
                            details_zm_test_test_bt_gz.setText("已关注");
                            break;
                        }
                    }
                }
            });
        }
    }

    /**
     * Called once, from the plan response, because the end time comes from the loaded plan; each
     * call would start a new thread.
     */
    public void time_updata() {
        // The countdown is built from now to the plan's time value: the time that remains.
        my_time = new My_Time(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()), jh_vp_fm_1_2_details_nature.getTime());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the UI thread and polls My_Time once a second. Views are touched only
                // through handler messages 1 and 2. The loop ends when day, hours, minutes
                // and seconds all read "0", or when the activity is destroyed. time is set before
                // message 2 is sent, so get_Time and the join buttons see the end state.
                while (!countdown_stop) {
                    Time_Nature o = my_time.get_time_details();
                    if (o.getDay().equals("0") && o.getHours().equals("0") && o.getMinutes().equals("0") && o.getSs().equals("0")) {
                        time = "活动结束";
                        Log.e("TAG", "ccccc" + time);
                        handler.sendEmptyMessage(2);
                        break;
                    }
                    // Each tick gets a new Message carrying its own Time_Nature object, so a tick
                    // still waiting in the queue is not changed by the next one.
                    Message msg = new Message();
                    msg.obj = o;
                    msg.what = 1;
                    handler.sendMessage(msg);
                    SystemClock.sleep(1000);
                }
            }
        }).start();
    }

    /**
     * Reads the "details" array into type/value pairs first, then builds a plan object for each
     * entry of "list" around those pairs. With several entries the last one wins for both the plan
     * and gcid. A parse error leaves whatever was built before it.
     */
    private void get_json_1(String s) {
        try {
            JSONArray json = new JSONObject(s).getJSONArray("list");
            JSONArray json_1 = new JSONObject(s).getJSONArray("details");
            List<Parameter_Two_Nature> list = new ArrayList<Parameter_Two_Nature>();
            for (int i = 0; i < json_1.length(); i++) {
                list.add(new Parameter_Two_Nature(json_1.getJSONObject(i).getString("type"), json_1.getJSONObject(i).getString("value")));
            }
            for (int i = 0; i < json.length(); i++) {
                jh_vp_fm_1_2_details_nature = new JH_Vp_Fm_1_2_Details_Nature(json.getJSONObject(i).getString("uid"),
                        json.getJSONObject(i).getString("contents"), json.getJSONObject(i).getString("remark"), json.getJSONObject(i).getString("uname"),
                        json.getJSONObject(i).getString("proname"), json.getJSONObject(i).getString("neworold"), json.getJSONObject(i).getString("story"),
                        json.getJSONObject(i).getString("price"), json.getJSONObject(i).getString("plid"), json.getJSONObject(i).getString("proid"),
                        json.getJSONObject(i).getString("praise"), json.getJSONObject(i).getString("want"), json.getJSONObject(i).getString("url"),
                        json.getJSONObject(i).getString("time"), json.getJSONObject(i).getString("starttime"), json.getJSONObject(i).getString("position"),
                        json.getJSONObject(i).getString("main_scale"), json.getJSONObject(i).getString("main_none"), json.getJSONObject(i).getString("type"),
                        json.getJSONObject(i).getString("size"), list);
                gcid = json.getJSONObject(i).getString("gcid");
            }
        } catch (final JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends one participant per entry of "list"; a JSON error keeps the entries already added
     * and prints the trace.
     */
    private void get_json(String s) {
        try {
            JSONArray json = new JSONObject(s).getJSONArray("list");
            for (int i = 0; i < json.length(); i++) {
                list_1.add(new My_List_Test_Nature(json.getJSONObject(i).getString("uid"), json.getJSONObject(i).getString("url"),
                        json.getJSONObject(i).getString("uname"), json.getJSONObject(i).getString("praise"), json.getJSONObject(i).getString("proid")));
            }
        } catch (final JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects the "uids" value of each entry in the "listg" array into list_uid.
     */
    private void get_json_2(String s) {
        try {
            JSONArray json = new JSONObject(s).getJSONArray("listg");
            for (int i = 0; i < json.length(); i++) {
                list_uid.add(json.getJSONObject(i).getString("uids"));
            }
        } catch (final JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the seven avatar slots in order. With fewer participants, list_1.get throws at the
     * first missing index and the catch stops there; for example three participants fill iv_0 to
     * iv_2, and iv_3 to iv_6 keep their layout image.
     */
    private void set_data() {
        try {
            ImageLoader.getInstance().displayImage(list_1.get(0).getUrl(), details_zm_test_test_iv_0, My_Application.getInstance().getOptions_6());
            ImageLoader.getInstance().displayImage(list_1.get(1).getUrl(), details_zm_test_test_iv_1, My_Application.getInstance().getOptions_6());
            ImageLoader.getInstance().displayImage(list_1.get(2).getUrl(), details_zm_test_test_iv_2, My_Application.getInstance().getOptions_6());
            ImageLoader.getInstance().displayImage(list_1.get(3).getUrl(), details_zm_test_test_iv_3, My_Application.getInstance().getOptions_6());
            ImageLoader.getInstance().displayImage(list_1.get(4).getUrl(), details_zm_test_test_iv_4, My_Application.getInstance().getOptions_6());
            ImageLoader.getInstance().displayImage(list_1.get(5).getUrl(), details_zm_test_test_iv_5, My_Application.getInstance().getOptions_6());
            ImageLoader.getInstance().displayImage(list_1.get(6).getUrl(), details_zm_test_test_iv_6, My_Application.getInstance().getOptions_6());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The share texts use the first participant's name, so nothing is shared until the participant
     * list has loaded. Only success gives feedback: a toast plus a share report sent through
     * erver_data_share.
     */
    private void my_share() {
        if (list_1.isEmpty()) {
            return;
        }
        Method_java.getInstance().shareToDifferentPlatform(this, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Method_java.getInstance().show_toast(Fragment_SY_ZM_Test_Test.this, "分享成功");
                Method_java.getInstance().erver_data_share(Fragment_SY_ZM_Test_Test.this);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        }, "快来看看我的宝贝  " + list_1.get(0).getUname() + "  ，帮我攒人气", "碗糕", "这是我的钟意的宝贝 " + list_1.get(0).getUname());
    }

    /**
     * Follows the plan owner as the logged-in viewer. A "flag" of "1" means success: the follow
     * counter goes up and the label flips to "已关注", which the next click reads as "delete".
     */
    private void get_okhttp_gz_add() {
        progressDialog.show();
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + "FollowFAdd").
                addParams("uid", My_Application.getInstance().getList_user().get(0).getUid() + "")
                .addParams("uidF", jh_vp_fm_1_2_details_nature.getUid()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Method_java.getInstance().show_toast(Fragment_SY_ZM_Test_Test.this, "");
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject json;
                try {
                    json = new JSONObject(response);
                    if (json.getString("flag").equals("1")) {
                        Toast.makeText(Fragment_SY_ZM_Test_Test.this, "关注成功", Toast.LENGTH_SHORT).show();
                        Method_java.getInstance().user_Attentionnum_add_or_del("+");
                        details_zm_test_test_bt_gz.setText("已关注");
                    } else {
                        Toast.makeText(Fragment_SY_ZM_Test_Test.this, "关注失败", Toast.LENGTH_SHORT).show();
                    }
                    progressDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }

            }
        });
    }

    /**
     * Mirror of the follow request: a "flag" of "1" lowers the counter and puts the label back to
     * "关注". The dialog is dismissed on error, on both flag outcomes and on a JSON error.
     */
    private void get_okhttp_gz_del() {
        progressDialog.show();
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + "FollowFDel").
                addParams("uid", My_Application.getInstance().getList_user().get(0).getUid() + "")
                .addParams("uidF", jh_vp_fm_1_2_details_nature.getUid()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Method_java.getInstance().show_toast(Fragment_SY_ZM_Test_Test.this, "");
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject json;
                try {
                    json = new JSONObject(response);
                    if (json.getString("flag").equals("1")) {
                        Toast.makeText(Fragment_SY_ZM_Test_Test.this, "取消关注成功", Toast.LENGTH_SHORT).show();
                        Method_java.getInstance().user_Attentionnum_add_or_del("-");
                        details_zm_test_test_bt_gz.setText("关注");
                    } else {
                        Toast.makeText(Fragment_SY_ZM_Test_Test.this, "取消关注失败", Toast.LENGTH_SHORT).show();
                    }
                    progressDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Binds the plan's type/value pairs to the parameter list, one two-text row per pair.
     */
    private void new_ada_details() {
        details_zm_test_test_lv_baby_parameter.setAdapter(new My_Common_Ada<Parameter_Two_Nature>(this, jh_vp_fm_1_2_details_nature.getList_baby_parameter(), R.layout.other_tv_two) {
            @Override
            public void convert(My_Common_Holder holder, Parameter_Two_Nature baby_parameter, int position) {
                holder.setText(R.id.other_tv_two_type, baby_parameter.getType());
                holder.setText(R.id.other_tv_two_value, baby_parameter.getValue());
            }
        });
    }

    /**
     * Only a logged-in viewer gets chat entries and listeners. At this point the owner entry holds
     * the still-empty img_url, uname and uid, and the plan response later replaces it.
     */
    private void init() {
        if (My_Application.getInstance().isLogin()) {
            list_.add(new Parameter_Three_Nature(My_Application.getInstance().getList_user().get(0).getUrl(), My_Application.getInstance().getList_user().get(0).getUname(), My_Application.getInstance().getList_user().get(0).getUid()));
            list_.add(new Parameter_Three_Nature(img_url, uname, uid));
            // The second argument asks RongIM to cache the user info returned by getUserInfo.
            RongIM.setUserInfoProvider(this, true); //设置用户信息提供者。
            RongIM.setOnReceiveMessageListener(this);//设置接收消息的监听器。
        }
    }

    /**
     * Looks up a chat user id in list_ by each entry's third value and builds UserInfo from its
     * name and avatar URL. Returns null when no entry matches, for example before the owner entry
     * is filled.
     */
    @Override
    public UserInfo getUserInfo(String s) {
        UserInfo userInfo = null;
        for (Parameter_Three_Nature nature : list_) {
            if (nature.getThree().equals(s)) {
                userInfo = new UserInfo(nature.getThree(), nature.getTwo(), Uri.parse(nature.getOne()));
                break;
            }
        }
        return userInfo;
    }

    @Override
    public boolean onReceived(io.rong.imlib.model.Message message, int i) {
        return false;
    }

    /**
     * Any non-null fm, even an empty string, opens the screen on the bottom panel instead of the
     * top detail panel.
     */
    private void update_tiaozhuan() {
        if (fm != null) {
            details_zm_test_test_lin_top.setVisibility(View.GONE);
            details_zm_test_test_lin_buttom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String get_Time() {
        return time.equals("活动结束") ? time : "1";
    }

    /**
     * Setting countdown_stop lets the countdown thread leave its loop within about one second.
     * Chat listeners are restored only when list_ shows that init registered them.
     */
    @Override
    protected void onDestroy() {
        countdown_stop = true;
        if (!list_.isEmpty()) {
            RongCloudEvent.restore();
            RongIM.setOnReceiveMessageListener(null);
        }
        super.onDestroy();
    }

    /**
     * onResume also runs right after onCreate, so for a logged-in viewer the registration done in
     * init is repeated once. It repeats on every return to this screen, putting this activity back
     * as provider and receiver.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!list_.isEmpty()) {
            RongIM.setUserInfoProvider(this, true);
            RongIM.setOnReceiveMessageListener(this);
        }
    }


    /**
     * Sends the "ZM" analytics event with the plan's type, price, name and id, plus the value of
     * the first parameter whose type is "款式", or "" when no parameter has that type.
     */
    private void set_event(String type, String price, String goods_name, String goods_id) {
        String style = "";
        Map<String, String> map = null;
        for (int i = 0; i < jh_vp_fm_1_2_details_nature.getList_baby_parameter().size(); i++) {
            if (jh_vp_fm_1_2_details_nature.getList_baby_parameter().get(i).getType().equals("款式")) {
                style = jh_vp_fm_1_2_details_nature.getList_baby_parameter().get(i).getValue();
                break;
            }
        }
        map = new HashMap<String, String>();
        map.put("type", type);
        map.put("price", price);
        map.put("style", style);
        map.put("goods_name", goods_name);
        map.put("goods_id", goods_id);
        MobclickAgent.onEvent(this, "ZM", map);
    }
}
