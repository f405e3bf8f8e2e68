/*
 * Shows one listing's detail screen. The lid from the launching Intent's "data" extra drives a
 * POST whose JSON fills list_1, list_str and cid, and that result then feeds the texts, banner,
 * image list, parameter list, analytics event, size popup and purchase request. Separate requests
 * load a seller profile, the logged-in user's follow list and a recommendation grid, and each
 * writes into its own list before touching views. A custom scroll view reports offsets that fade
 * in the tab bar and move its indicator, while tab taps scroll to the matching section. Most click
 * handlers read list_1.get(0), so they rely on the detail request having succeeded first.
 */
package com.example.administrator.Fm_JM;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.example.administrator.Ada_Sy.Ada_JH.Fragment_SY_JH_Test_1_Ada;
import com.example.administrator.Ada_Sy.Ada_JH.Fragment_SY_JM_Ada;
import com.example.administrator.Ada_Sy.My_Common_Ada;
import com.example.administrator.BaseActivity;
import com.example.administrator.Purchase_Tips_Activity;
import com.example.administrator.Custom_control.My_GridView;
import com.example.administrator.Custom_control.My_ListView;
import com.example.administrator.Custom_control.My_ScrollView;
import com.example.administrator.Fm_my.My_Adress_Activity;
import com.example.administrator.Fm_my.My_Home_Test_Activity;
import com.example.administrator.Holder_JH.Holder_JH.My_Common_Holder;
import com.example.administrator.My_Application;
import com.example.administrator.My_Interface.Check_;
import com.example.administrator.My_Interface.Fm_HD;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.My_Method.My_Banner_ViewPage;
import com.example.administrator.My_Method.PopUtils;
import com.example.administrator.Nature.Nature_JH.JH_Vp_Fm_3_Test_1_Nature;
import com.example.administrator.Nature.Nature_JM.Fragment_SY_JM_Nature;
import com.example.administrator.Nature.Nature_JM.Fragment_SY_JM_Size_Nature;
import com.example.administrator.Nature.Parameter_Two_Nature;
import com.example.administrator.Nature.User_Nature;
import com.example.administrator.R;
import com.example.administrator.Wan_Gao_DanBao.DB;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.CSCustomServiceInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
* 首页列表 item 详情二级页面
* */
public class Fragment_SY_JM extends BaseActivity implements View.OnClickListener, OnBannerListener, TabLayout.OnTabSelectedListener {
    /*宝贝详情布局*/
    private Banner details_jm_banner;
    private Button bt;
    private My_GridView details_jm_gv_recommend;
    private My_ScrollView details_jm_scrollview;
    private My_ListView my_lv;
    private Button details_jh_bt_like;
    /**
     * details_jh_bt_like's label doubles as the follow state: onClick sends a follow request when
     * it reads "关注" and an unfollow request otherwise, and the follow callbacks rewrite it.
     */
    private ImageView details_jh_iv_tx, details_jm_iv_loge, details_jm_iv_kf, details_jm_iv_main, details_jm_iv_share;
    private LinearLayout details_jm_lin_buys, details_jm_lin_size;
    private TextView details_jh_tv_name, details_jh_tv_sign, details_jm_tv_name, details_jm_tv_pri, details_jm_tv_remark, details_jm_tv_position, details_jm_tv_new_old,
            details_jm_tv_size, details_jm_tv_type, details_jm_tv_recommend, details_jm_tv_pri_old, details_jm_tv_pri_discount, details_jm_tv_baby_details,
            details_jm_iv_db_0, details_jm_iv_db_1, details_jm_iv_db_2, details_jm_iv_db_3;
    private DisplayImageOptions options;
    private My_ListView details_jm_lv_baby_parameter;
    private TabLayout details_jm_tablayout;
    /*请求过来的data*/
    private String data = "";
    /**
     * Obtained in find() and dismissed by the detail request's callbacks on every outcome; the
     * follow request reuses it, showing it again before posting.
     */
    private ProgressDialog progressDialog;
    /**
     * Parsed detail result; get_json appends one model per successful parse, and the rest of the
     * class reads only element 0. It stays empty when parsing throws, which the detail callback
     * reports as a connection failure.
     */
    private List<Fragment_SY_JM_Nature> list_1 = new ArrayList<>();
    /**
     * Category code taken from the detail JSON; add_list_size compares it against fixed codes to
     * choose which size labels the popup offers. It stays "" until parsing succeeds, which falls
     * through to the single one-size label.
     */
    private String cid = "";
    /**
     * Size entries for the popup adapter, built by set_list_size by matching each offered label
     * against the server's size list; labels the server lacks get a num of "0".
     */
    private List<Parameter_Two_Nature> list_size = new ArrayList<>();
    /**
     * Currently chosen size, set by the popup adapter's callback and cleared when the popup
     * reports "close". An empty value blocks both the popup's confirm button and the buy button.
     */
    private String size = "";
    private Fragment_SY_JM_Ada arrayadapter;
    /**
     * Last vertical offset reported by the scroll view's callback.
     */
    private int scrollview_scrto = 0;
    /**
     * Seller profile parsed by get_json_2; only element 0 is shown.
     */
    private List<User_Nature> list_user = new ArrayList<>();
    /**
     * uids parsed from the logged-in user's follow list; they are scanned for "1", the same uid
     * whose profile is loaded and followed.
     */
    private List<String> list_uid = new ArrayList<>();
    //图片地址的集合
    private List<String> list_str = new ArrayList<>();
    /*推荐的*/
    private List<JH_Vp_Fm_3_Test_1_Nature> list_recommend = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_jm);
        // get_data must run before get_okhttp, which posts the lid it stores. find must run before
        // any request, because the callbacks write into the views and the progress dialog it sets
        // up.
        get_data();
        find();
        get_okhttp_office();
        get_okhttp_query_gz();
        // Only this request fills list_1; the profile, follow-list and recommendation requests do
        // not read it, so their responses may arrive in any order.
        get_okhttp();
        get_okhttp_recommend();
        // Installs the scroll callback after find() has assigned details_jm_scrollview.
        get_interface();

    }

    /*获取上个页面传来的 lid*/
    private void get_data() {
        // Stores the lid for the detail request; a missing extra makes getStringExtra return null,
        // which replaces the "" default.
        data = getIntent().getStringExtra("data");
    }

    /**
     * Binds views and makes this activity the click listener for every clickable control. It also
     * sets fixed content: the position text, the square banner size, the three tabs and a
     * strike-through on the original price.
     */
    private void find() {
        details_jm_iv_loge = (ImageView) findViewById(R.id.details_jm_iv_loge);
        details_jm_iv_db_0 = (TextView) findViewById(R.id.details_jm_iv_db_0);
        details_jm_iv_db_1 = (TextView) findViewById(R.id.details_jm_iv_db_1);
        details_jm_iv_db_2 = (TextView) findViewById(R.id.details_jm_iv_db_2);
        details_jm_iv_db_3 = (TextView) findViewById(R.id.details_jm_iv_db_3);
        details_jm_scrollview = (My_ScrollView) findViewById(R.id.details_jm_scrollview);
        details_jm_iv_kf = (ImageView) findViewById(R.id.details_jm_iv_kf);

        details_jm_tv_name = (TextView) findViewById(R.id.details_jm_tv_name);
        details_jm_tv_pri = (TextView) findViewById(R.id.details_jm_tv_pri);
        details_jm_tv_remark = (TextView) findViewById(R.id.details_jm_tv_remark);
        details_jm_tv_position = (TextView) findViewById(R.id.details_jm_tv_position);
        bt = (Button) findViewById(R.id.details_jm_bt_buy);
        // Method_java builds the dialog; from here on the detail request's callbacks are what
        // dismiss it.
        progressDialog = Method_java.getInstance().show_progress(this);
        my_lv = (My_ListView) findViewById(R.id.details_jm_lv);
        details_jm_lin_size = (LinearLayout) findViewById(R.id.details_jm_lin_size);
        details_jm_tv_type = (TextView) findViewById(R.id.details_jm_tv_type);
        details_jm_tv_size = (TextView) findViewById(R.id.details_jm_tv_size);
        details_jm_tv_new_old = (TextView) findViewById(R.id.details_jm_tv_new_old);
        /*关注布局控件*/
        details_jh_iv_tx = (ImageView) findViewById(R.id.details_jh_iv_tx);
        details_jh_tv_name = (TextView) findViewById(R.id.details_jh_tv_name);
        details_jh_tv_sign = (TextView) findViewById(R.id.details_jh_tv_sign);
        details_jh_bt_like = (Button) findViewById(R.id.details_jh_bt_like);
         /*banner*/
        details_jm_banner = (Banner) findViewById(R.id.details_jm_banner);
         /*切换布局*/
        details_jm_tablayout = (TabLayout) findViewById(R.id.details_jm_tablayout);
        details_jm_tv_pri_old = (TextView) findViewById(R.id.details_jm_tv_pri_old);
        details_jm_iv_main = (ImageView) findViewById(R.id.details_jm_iv_main);
        details_jm_lv_baby_parameter = (My_ListView) findViewById(R.id.details_jm_lv_baby_parameter);
        details_jm_gv_recommend = (My_GridView) findViewById(R.id.details_jm_gv_recommend);
        details_jm_tv_recommend = (TextView) findViewById(R.id.details_jm_tv_recommend);
        details_jm_tv_pri_discount = (TextView) findViewById(R.id.details_jm_tv_pri_discount);
        details_jm_tv_baby_details = (TextView) findViewById(R.id.details_jm_tv_baby_details);
        details_jm_iv_share = (ImageView) findViewById(R.id.details_jm_iv_share);
        details_jm_lin_buys = (LinearLayout) findViewById(R.id.details_jm_lin_buys);
        /*设置固定数值*/
        details_jm_tv_position.setText("厦门市");
        /*banner设置正方形 size*/
        RelativeLayout.LayoutParams ny = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, My_Application.getInstance().getWin_w());
        // The height equals the window width from My_Application, so the banner is a full-width
        // square.
        details_jm_banner.setLayoutParams(ny);
        /*Set Click ();*/
        bt.setOnClickListener(this);
        details_jm_iv_db_0.setOnClickListener(this);
        details_jm_iv_db_1.setOnClickListener(this);
        details_jm_iv_db_2.setOnClickListener(this);
        details_jm_iv_db_3.setOnClickListener(this);
        details_jm_iv_kf.setOnClickListener(this);
        details_jm_lin_size.setOnClickListener(this);
        details_jh_bt_like.setOnClickListener(this);
        details_jh_iv_tx.setOnClickListener(this);
        details_jm_iv_main.setOnClickListener(this);
        details_jm_iv_loge.setOnClickListener(this);
        details_jm_lin_buys.setOnClickListener(this);
        details_jm_iv_share.setOnClickListener(this);
        /*setImage*/
        options = My_Application.getInstance().getOptions_7();

        /*add 切换详情 布局*/
        details_jm_tablayout.addOnTabSelectedListener(this);
        // The listener is registered before the tabs exist, and TabLayout selects the first tab
        // added. Adding it therefore already calls onTabSelected for position 0, which scrolls to
        // the top and hides the tab bar.
        details_jm_tablayout.addTab(details_jm_tablayout.newTab().setText("宝贝"));
        details_jm_tablayout.addTab(details_jm_tablayout.newTab().setText("详情"));
        details_jm_tablayout.addTab(details_jm_tablayout.newTab().setText("推荐"));
        /*原价固定格式*/
        details_jm_tv_pri_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        Method_java.getInstance().update_focus(details_jm_banner);
    }

    /*借口事件*/
    private void get_interface() {
         /*scrollview*/
        details_jm_scrollview.setCheck_(new Check_() {
            @Override
            public void check_(int y, boolean f) {
                // Only recorded; the branches below work from y directly.
                scrollview_scrto = y;
                //刚开始滚动的时候隐藏  0
                if (y <= 0) {
                    // At the top the bar is hidden and the indicator is reset to the first tab.
                    details_jm_tablayout.setScrollPosition(0, 0, true);
                    details_jm_tablayout.setVisibility(View.GONE);
                    //上滑 逐渐显示  0.001 < height <0.4
                } else if (y > 0 && y < (My_Application.getInstance().getWin_h() * 0.4)) {
                    //可通过以下方法进行动画的实现，透明度1f~0f
                    details_jm_tablayout.setVisibility(View.VISIBLE);
                    // Alpha grows linearly from 0 to 1 over the first 40% of the window height.
                    // With a window height of 1000, y = 100 gives (10000 / 400) * 0.01 = 0.25, and
                    // once y reaches 400 control moves to the fully shown branch.
                    float alpha = (float) (((y * 100) / (My_Application.getInstance().getWin_h() * 0.4)) * 0.01);
                    details_jm_tablayout.setAlpha(alpha);
                    details_jm_tablayout.setScrollPosition(0, 0, true);
                    //0.4 <
                } else {
                    // Section checks run from the bottom up, so the recommend section wins over
                    // the details section once both thresholds are passed. Each threshold
                    // subtracts the bar height, so a section counts as reached when its top meets
                    // the bottom of the bar.
                    details_jm_tablayout.setVisibility(View.VISIBLE);
                    //到达推荐
                    if (y > details_jm_tv_recommend.getTop() - details_jm_tablayout.getHeight()) {
                        details_jm_tablayout.setScrollPosition(2, 0, true);
                        //到达 宝贝详情
                    } else if (y > details_jm_tv_baby_details.getTop() - details_jm_tablayout.getHeight()) {
                        details_jm_tablayout.setScrollPosition(1, 0, true);
                    } else {
                        details_jm_tablayout.setScrollPosition(0, 0, true);
                    }
                }

            }
        });
    }


    /*空间填充方法*/
    private void get_json(String data) {
        try {
            // A missing key or a non-array value throws JSONException, which is only logged.
            // list_1 then stays empty and the caller reports a failure, though image URLs read
            // before a later failure remain in list_str.
            JSONObject json = new JSONObject(data);
            JSONArray listimg = json.getJSONArray("listimg");
            /*List filling Size*/
            JSONArray listsize = json.getJSONArray("listsize");
            /*baby parameter */
            JSONArray details = json.getJSONArray("details");
            for (int i = 0; i < listimg.length(); i++) {
                list_str.add(listimg.getJSONObject(i).getString("url"));
            }
            // This local list shadows the field list_size; it holds the server's size/num pairs
            // and reaches the popup only through the model's getList_size().
            List<Parameter_Two_Nature> list_size = new ArrayList<>();
            for (int i = 0; i < listsize.length(); i++)
                list_size.add(new Parameter_Two_Nature(listsize.getJSONObject(i).getString("size"), listsize.getJSONObject(i).getString("num")));
            List<Parameter_Two_Nature> list_baby_details = new ArrayList<>();
            for (int i = 0; i < details.length(); i++)
                list_baby_details.add(new Parameter_Two_Nature(details.getJSONObject(i).getString("type"), details.getJSONObject(i).getString("value")));
            // The model receives list_str, the same list the banner and the banner-click code read
            // later, plus the size and parameter lists. cid is assigned only after every field was
            // read.
            list_1.add(new Fragment_SY_JM_Nature(json.getString("pubtime"), json.getString("lid"), json.getString("lname"), json.getString("price"), json.getString("price_old"), json.getString("logcompany"), json.getString("remark"), json.getString("lognum"),
                    json.getString("newrold"), json.getString("url"), json.getString("repertory"), json.getString("main_none"), json.getString("type"), json.getString("cid"), list_str, list_size, list_baby_details));
            /*super give cid*/
            cid = json.getString("cid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*第二次请求*/
    private void get_json_2(String data) {
        try {
            JSONObject json = new JSONObject(data);
            // Every listed key must be present, or the exception leaves list_user empty, which the
            // profile callback shows as a connection failure.
            list_user.add(new User_Nature(json.getString("uid"), json.getString("uname"), json.getString("url"), json.getString("signature"), json.getString("grade"), json.getString("attentionnum"), json.getString("fansnum"), json.getString("first"), json.getString("currency"), json.getString("currency")));

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /*获取登录者关注的*/
    private void get_json_3(String data) {
        try {
            JSONObject json = new JSONObject(data);
            JSONArray listg = json.getJSONArray("listg");
            for (int i = 0; i < listg.length(); i++) {
                // Each entry of "listg" contributes its "uids" string; the list is appended to,
                // not replaced.
                list_uid.add(listg.getJSONObject(i).getString("uids"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*填充 recommend DataSource*/
    private void get_json_recommend(String data) {
        try {
            JSONObject json = new JSONObject(data);
            JSONArray LogRm = json.getJSONArray("LogRm");
            for (int i = 0; i < LogRm.length(); i++) {
                // Each LogRm entry becomes one grid model; its lid is what a tap later opens in a
                // new instance of this screen.
                list_recommend.add(new JH_Vp_Fm_3_Test_1_Nature(
                        LogRm.getJSONObject(i).getString("sign"),
                        LogRm.getJSONObject(i).getString("lid"),
                        LogRm.getJSONObject(i).getString("lname"),
                        LogRm.getJSONObject(i).getString("price"),
                        LogRm.getJSONObject(i).getString("url"),
                        LogRm.getJSONObject(i).getString("uid")
                ));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*okhttp 用户信息*/
    private void get_okhttp_office() {
        // Loads the profile for uid "1" into the seller block; the same uid is used by the follow,
        // unfollow and profile-page actions.
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url() + "userget")
                .addParams("uid", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(Fragment_SY_JM.this, "链接失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // get_json_2 appends, so one response adds at most one user.
                        get_json_2(response);
                        // An empty list here means parsing failed, so no profile field is touched.
                        if (list_user.isEmpty()) {
                            Toast.makeText(Fragment_SY_JM.this, "链接失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        details_jh_tv_name.setText(list_user.get(0).getUname());
                        // An empty signature shows the fixed "暂无签名" text instead.
                        if (list_user.get(0).getSignature().isEmpty() || list_user.get(0).getSignature().equals(""))
                            details_jh_tv_sign.setText("暂无签名");
                        else details_jh_tv_sign.setText(list_user.get(0).getSignature());
                        ImageLoader.getInstance().displayImage(list_user.get(0).getUrl(), details_jh_iv_tx, My_Application.getInstance().getOptions_8());
                        details_jh_tv_name.setText(list_user.get(0).getUname());
                    }
                });

    }

    /*查询当前登录者是否关注了*/
    private void get_okhttp_query_gz() {
        // Skipped entirely when logged out; the follow button then keeps whatever text it has. The
        // uid sent is the first entry of the application's logged-in user list.
        if (My_Application.getInstance().isLogin())
            OkHttpUtils
                    .post()
                    .url(My_Application.getInstance().getWg_url() + "queryUidFollow")
                    .addParams("uid", "" + My_Application.getInstance().getList_user().get(0).getUid())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Toast.makeText(Fragment_SY_JM.this, "链接失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            get_json_3(response);
                            // A match marks the button as followed; no match leaves its text
                            // untouched rather than writing "关注".
                            for (int i = 0; i < list_uid.size(); i++)
                                //关注列表中含有 uid 1 即为已关注
                                if (list_uid.get(i).equals("1")) {
                                    details_jh_bt_like.setText("已关注");
                                    break;
                                }
                        }
                    });
    }

    /*okhttp 详情请求*/
    private void get_okhttp() {
        // The main detail request posts the lid from the Intent. On success it drives analytics,
        // the visible fields, the banner and both lists, in that order.
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url() + "logisticsQueryLid")
                .addParams("lid", data)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(Fragment_SY_JM.this, "连接失败", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        get_json(response);
                        // This also covers a response that was not valid JSON, since get_json
                        // swallows the parse error.
                        if (list_1.isEmpty()) {
                            Toast.makeText(Fragment_SY_JM.this, "连接失败", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            return;
                        }
                        // set_event reads the parameter list built by get_json, set_data fills
                        // texts and the banner from list_str, and new_ada binds the lists. All
                        // three assume list_1 has an element.
                        set_event(list_1.get(0).getType(), list_1.get(0).getPrice(), list_1.get(0).getLname(), list_1.get(0).getLid());
                        set_data(list_str);
                        new_ada();
                        progressDialog.dismiss();
                    }
                });
    }

    /*okhttp 关注*/
    private void get_okhttp_gz() {
        // Only the follow request shows the progress dialog; the unfollow request runs without it.
        progressDialog.show();
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url() + "FollowFAdd")
                .addParams("uid", "" + My_Application.getInstance().getList_user().get(0).getUid())
                .addParams("uidF", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progressDialog.dismiss();
                        Toast.makeText(Fragment_SY_JM.this, "连接失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        progressDialog.dismiss();
                        try {
                            JSONObject json = new JSONObject(response);
                            // A flag of "1" means success. The follow count kept by Method_java is
                            // then raised and the label flipped, which makes the next click
                            // unfollow.
                            if (json.getString("flag").equals("1")) {
                                Toast.makeText(Fragment_SY_JM.this, "关注成功", Toast.LENGTH_SHORT).show();
                                Method_java.getInstance().user_Attentionnum_add_or_del("+");
                                details_jh_bt_like.setText("已关注");
                            } else
                                Toast.makeText(Fragment_SY_JM.this, "关注失败", Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }


    /*okhttp 取消关注*/
    private void get_okhttp_gz_del() {
        // Mirror of get_okhttp_gz with the same uid and uidF. On flag "1" the follow count is
        // lowered and the label is set back to "关注", so the next click follows again.
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url() + "FollowFDel")
                .addParams("uid", "" + My_Application.getInstance().getList_user().get(0).getUid())
                .addParams("uidF", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(Fragment_SY_JM.this, "连接失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            if (json.getString("flag").equals("1")) {
                                Toast.makeText(Fragment_SY_JM.this, "取消关注成功", Toast.LENGTH_SHORT).show();
                                Method_java.getInstance().user_Attentionnum_add_or_del("-");
                                details_jh_bt_like.setText("关注");
                            } else
                                Toast.makeText(Fragment_SY_JM.this, "取消关注失败", Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }


    /*okhttp 推荐*/
    private void get_okhttp_recommend() {
        // The request has no parameters; the response fills list_recommend, after which the grid
        // adapter is created.
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url() + "logisticsrecommend")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Method_java.getInstance().show_toast(Fragment_SY_JM.this, "");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A parse failure leaves list_recommend as it was, and the adapter is
                        // still bound to it.
                        get_json_recommend(response);
                        new_ada_recommend();
                    }
                });

    }


    /*okhttp 查询库存，有货则进入下单*/
    private void get_okhttp_repertory() {
        // Stock check before ordering: posts the listing lid, the chosen size and is_pay "0".
        // onClick calls this only when logged in and size is non-empty.
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url() + "getLogisticsReertory")
                .addParams("lid", list_1.get(0).getLid())
                .addParams("is_pay", "0")
                .addParams("size", size)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(Fragment_SY_JM.this, "连接失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            // A flag of "1" opens the address screen with the price under the key
                            // "monkey", the lid under "type_value", "type_key" naming it as a lid,
                            // and the size. Any other flag is shown as already ordered by someone
                            // else.
                            if (json.getString("flag").equals("1")) {
                                //宝贝
                                Intent in = new Intent(Fragment_SY_JM.this, My_Adress_Activity.class);
                                in.putExtra("add", "3");
                                in.putExtra("monkey", list_1.get(0).getPrice());
                                in.putExtra("type_value", list_1.get(0).getLid());
                                in.putExtra("type_key", "lid");
                                in.putExtra("size", size);
                                startActivity(in);

                            } else
                                Toast.makeText(Fragment_SY_JM.this, "当前商品已被抢先一步订购了", Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }


    /*分享的方法*/
    private void my_share() {
        // Only completion is handled: it shows a toast and reports the share through Method_java,
        // while errors and cancels are silent. The share texts embed the listing name, so list_1
        // must be filled.
        Method_java.getInstance().shareToDifferentPlatform(this, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Method_java.getInstance().show_toast(Fragment_SY_JM.this, "分享成功");
                Method_java.getInstance().erver_data_share(Fragment_SY_JM.this);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        }, "快来看看我的宝贝  " + list_1.get(0).getLname() + "  ，帮我攒人气", "碗糕", "这是我的钟意的宝贝 " + list_1.get(0).getLname());

    }

    /*Binding DataSource  list size and data */
    private void new_ada() {
        // list_1's image list (the list_str handed over in get_json) feeds the image ListView, and
        // the parameter list feeds the type/value rows.
        Fragment_SY_JH_Test_1_Ada ada = new Fragment_SY_JH_Test_1_Ada(Fragment_SY_JM.this, My_Application.getInstance().getOptions_5(), list_1.get(0).getList());
        my_lv.setAdapter(ada);
       /*Binding baby details*/
        details_jm_lv_baby_parameter.setAdapter(new My_Common_Ada<Parameter_Two_Nature>(Fragment_SY_JM.this, list_1.get(0).getList_baby_parameter(), R.layout.other_tv_two) {
            @Override
            public void convert(My_Common_Holder myHolder, Parameter_Two_Nature model, int position) {
                myHolder.setText(R.id.other_tv_two_type, model.getType());
                myHolder.setText(R.id.other_tv_two_value, model.getValue());
            }
        });

    }


    private void new_ada_recommend() {
        // Every cell stores its position as the tag of its main container and routes clicks to
        // this activity's onClick, which reads the tag back to choose the recommendation.
        details_jm_gv_recommend.setAdapter(new My_Common_Ada<JH_Vp_Fm_3_Test_1_Nature>(Fragment_SY_JM.this, list_recommend, R.layout.fragment_jh_2_gv_test_item) {
            @Override
            public void convert(My_Common_Holder myHolder, JH_Vp_Fm_3_Test_1_Nature model, int position) {
                myHolder.setImageLoader(R.id.jh_2_gv_test_iv, model.getUrl(), My_Application.getInstance().getOptions_5());
                myHolder.setText(R.id.jh_2_gv_test_tv_0, model.getLname());
                myHolder.setText(R.id.jh_2_gv_test_tv_3, model.getPrice());
                // The jh_2_gv_test_lin block is hidden in every cell here.
                myHolder.getview(R.id.jh_2_gv_test_lin).setVisibility(View.GONE);
                /*Click Event*/
                myHolder.setTag(R.id.jh_2_gv_test_lin_main, position);
                myHolder.setOnClickListener(R.id.jh_2_gv_test_lin_main, Fragment_SY_JM.this);


            }
        });


    }

    private void set_data(List<String> list) {
        // Every field comes from list_1.get(0), so this runs only after get_json added a model.
        details_jm_tv_name.setText(list_1.get(0).getLname());
        details_jm_tv_pri.setText(list_1.get(0).getPrice());
        details_jm_tv_remark.setText(list_1.get(0).getRemark());
        details_jm_tv_type.setText(list_1.get(0).getType() + "");
        //如果接口传过来的为 ""  或 null  设置默认 "其他"
        if (!list_1.get(0).getNewrold().equals("null") && !list_1.get(0).getNewrold().equals("")) {
            // org.json's getString turns a JSON null into the text "null", hence the check for
            // that string as well as "" before falling back to "其他".
            details_jm_tv_new_old.setText(list_1.get(0).getNewrold());
        } else details_jm_tv_new_old.setText("其他");
        details_jm_tv_pri_old.setText("￥" + list_1.get(0).getPrice_old());
        /*set 第一个图片*/
        LinearLayout.LayoutParams ny = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, My_Application.getInstance().getWin_w());
        // The main image is as tall as the window is wide, with 40-pixel side margins.
        ny.setMargins(40, 0, 40, 0);
        details_jm_iv_main.setLayoutParams(ny);
        ImageLoader.getInstance().displayImage(list_1.get(0).getMain_none(), details_jm_iv_main, My_Application.getInstance().getOptions_5());
        /*Discount*/
        float values = (float) Math.round((float) Float.parseFloat(list_1.get(0).getPrice()) / Float.parseFloat(list_1.get(0).getPrice_old()) * 100) / 100;
        details_jm_tv_pri_discount.setText(values + "折");
        //创建一个详情图片的集合--最多取前 5 张
        List<String> list_ = new ArrayList<>();
        // The banner gets at most the first five images: eight URLs give indices 0 to 4, while
        // three URLs give all three. OnBannerClick rebuilds the same list, so banner positions
        // match.
        if (list.size() > 5) {
            list_.add(list.get(0));
            list_.add(list.get(1));
            list_.add(list.get(2));
            list_.add(list.get(3));
            list_.add(list.get(4));
        } else {
            list_.addAll(list);
        }

        // This activity is passed as the banner's click listener, so taps arrive in OnBannerClick.
        Method_java.getInstance().my_banner(details_jm_banner, list_, this);
    }


    /*设置事件*/
    private void set_event(String type, String price, String name, String goods_id) {
        /*商品风格*/
        String style = "";
        // Searches the parameter list for the first entry typed "款式"; without one, the style value
        // stays "".
        for (int j = 0; j < list_1.get(0).getList_baby_parameter().size(); j++) {
            if (list_1.get(0).getList_baby_parameter().get(j).getType().equals("款式")) {
                style = list_1.get(0).getList_baby_parameter().get(j).getValue();
                break;
            }
        }

        /*填充Map KEy*/
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("price", price);
        map.put("style", style);
        map.put("goods_name", name);
        map.put("goods_id", goods_id);
        // Sends the event id "JM" through Umeng with type, price, style, name and id. The values
        // come from the caller, which passes fields of list_1.get(0).
        MobclickAgent.onEvent(this, "JM", map);
    }


    /*RecyclerView size Data Size*/
    private void add_list_size(List<String> list_1, List<String> list_2) {
        // The parameter list_1 shadows the field of the same name: here it is the caller's list of
        // size labels, and list_2 is the popup's row-type list. The branch is chosen by cid, and
        // each label added gets a matching "data" entry in list_2, so both lists grow by 14, 8 or
        // 1.
        if (cid.equals("57") || cid.equals("58") || cid.equals("59") || cid.equals("60")) {
            /*List Size*/
//            35,36,37,38,39,40,41,42,43,44,45,46,47,48
            list_1.add("35");
            list_1.add("36");
            list_1.add("37");
            list_1.add("38");
            list_1.add("39");
            list_1.add("40");
            list_1.add("41");
            list_1.add("42");
            list_1.add("43");
            list_1.add("44");
            list_1.add("45");
            list_1.add("46");
            list_1.add("47");
            list_1.add("48");
            /*每个尺码对应一项 data*/
            for (int i = 0; i < 14; i++)
                list_2.add("data");
        } else if (cid.equals("61")) {
            /*XS,S,M,L,XL,XXL,XXXL */
            list_1.add("XS");
            list_1.add("S");
            list_1.add("M");
            list_1.add("L");
            list_1.add("XL");
            list_1.add("XXL");
            list_1.add("XXXL");
            list_1.add("XXXXL");
            /*每个尺码对应一项 data*/
            for (int i = 0; i < 8; i++)
                list_2.add("data");
        } else {
            // Any other cid, including "" when parsing failed, yields the single one-size label.
            list_1.add("均码");
            list_2.add("data");
        }

    }


    /*
    * 查询获得的品类跟isizu 上的数据匹配赋值，//不存在就 num :0
    * @param  list 所有的size 数据
    *
    * */
    private void set_list_size(List<String> list) {
        // Dispatches on how many labels add_list_size produced. The 14- and 8-label cases run the
        // same matching, and the 1-label case copies the server's first size entry whatever its
        // label.
        if (list.size() == 14) {
            // For each label the server list is scanned: a match copies that entry and stops, and
            // reaching the last index without a match adds the label with num "0". Labels
            // XS..XXXXL against server entries [M:2, L:1] give XS:0, S:0, M:2, L:1, XL:0 and so
            // on. If the server list is empty, the inner loop never runs and no entry is added.
            for (int i = 0; i < list.size(); i++)
                for (int j = 0; j < list_1.get(0).getList_size().size(); j++)
                    if (list.get(i).equals(list_1.get(0).getList_size().get(j).getType())) {
                        list_size.add(list_1.get(0).getList_size().get(j));
                        break;
                    } else {
                        /*not item ---*/
                        if (j == list_1.get(0).getList_size().size() - 1)
                            list_size.add(new Parameter_Two_Nature(list.get(i), "0"));

                    }
        } else if (list.size() == 8) {
            // Same matching as the 14-label branch.
            for (int i = 0; i < list.size(); i++)
                for (int j = 0; j < list_1.get(0).getList_size().size(); j++)
                    if (list.get(i).equals(list_1.get(0).getList_size().get(j).getType())) {
                        list_size.add(list_1.get(0).getList_size().get(j));
                        break;
                    } else {
                        /*not item ---*/
                        if (j == list_1.get(0).getList_size().size() - 1)
                            list_size.add(new Parameter_Two_Nature(list.get(i), "0"));

                    }
        } else if (list.size() == 1) {
            // Reads the server's first size entry, so it requires that list to be non-empty.
            list_size.add(list_1.get(0).getList_size().get(0));
        }

    }


    /*数据尺码*/
    private void show_PoPupWindow_size() {
        /*使用弹出窗口*/
        View root = LayoutInflater.from(this).inflate(R.layout.activity_details_jm, null);
        // root is a fresh inflation of this screen's layout, used only as the anchor argument. The
        // popup spans the window width and 70% of its height, at the bottom.
        new PopUtils(this
                , R.layout.other_jm_popupwindow
                , My_Application.getInstance().getWin_w()
                , (int) (My_Application.getInstance().getWin_h() * 0.7)
                , root
                , Gravity.BOTTOM
                , 0, 0
                , new PopUtils.ClickListener() {
            @Override
            public void setUplistener(PopUtils.PopBuilder builder) {
                RecyclerView recy = (RecyclerView) builder.getView(R.id.other_jm_popupwindow_recy);
                Button bt = (Button) builder.getView(R.id.other_jm_popupwindow_bt);
                /*RecyclerView DataSource*/
                final List<String> list_type = new ArrayList<>();
                /*img*/
                list_type.add("img");
                /*标签*/
                list_type.add("textview");

                // list_2 receives the size labels, and list_type, already holding "img" and
                // "textview", receives one "data" per label. set_list_size then fills the field
                // list_size that the adapter reads.
                List<String> list_2 = new ArrayList<>();
                add_list_size(list_2, list_type);
                set_list_size(list_2);

                List<Fragment_SY_JM_Size_Nature> list_3 = new ArrayList<>();
                // A single header model with the listing image, price, stock text and the "已选 : "
                // prefix.
                list_3.add(new Fragment_SY_JM_Size_Nature(list_1.get(0).getUrl(), "" + list_1.get(0).getPrice(), "库存 : " + list_1.get(0).getRepertory(), "已选 : "));
                arrayadapter = new Fragment_SY_JM_Ada(list_type, list_2, list_3, Fragment_SY_JM.this, My_Application.getInstance().getOptions_5(), list_size);
                // The adapter reports either a chosen size or "close". A choice is only stored
                // until the confirm button copies it into the size label, while "close" clears
                // both and dismisses the popup.
                arrayadapter.setFm_hd(new Fm_HD() {
                    @Override
                    public void fm_hd(String data) {
                        if (!data.equals("close"))
                            size = data;
                        else {
                            size = "";
                            details_jm_tv_size.setText("尺寸规格");
                            builder.dismiss();
                        }
                    }
                });
                // Seven spans per row, so seven size cells share a row and the other rows span it
                // fully. 14 sizes fill two rows, and 8 sizes fill one row plus one cell.
                GridLayoutManager manager = new GridLayoutManager(Fragment_SY_JM.this, 7);
                /*viewType 为 3 的尺码项占 1 格，其余占满一行*/
                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        int type = recy.getAdapter().getItemViewType(position);
                        switch (type) {
                            case 3:
                                return 1;
                            default:
                                return 7;
                        }
                    }
                });
                recy.setLayoutManager(manager);
                recy.setAdapter(arrayadapter);
                bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirm requires a selection. The stored size survives dismissal and
                        // reopening, so the buy button can use it.
                        if (size.equals(""))
                            Toast.makeText(Fragment_SY_JM.this, "请先选择尺寸", Toast.LENGTH_SHORT).show();
                        else {
                            details_jm_tv_size.setText("已选 : " + size);
                            builder.dismiss();
                        }
                    }
                });

            }
        }) {
        };

    }


    @Override
    public void onClick(View v) {
        Intent in;
        switch (v.getId()) {
            case R.id.details_jm_bt_buy:
                // Buying needs login and a chosen size. Login is checked first, so a logged-out
                // user gets the login toast even with no size chosen.
                if (My_Application.getInstance().isLogin() && !size.equals("")) {
                    get_okhttp_repertory();
                } else {
                    if (My_Application.getInstance().isLogin())
                        Toast.makeText(this, "请先选择尺寸，在执行操作", Toast.LENGTH_SHORT).show();
                    else Toast.makeText(this, "请先登录，在执行操作", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.details_jm_iv_kf:
                if (My_Application.getInstance().isLogin()) {
                    // Opens a customer-service chat through RongIM with the nickname from this
                    // builder; logged-out users get a toast instead.
                    CSCustomServiceInfo.Builder csBuilder = new CSCustomServiceInfo.Builder();
                    CSCustomServiceInfo csInfo = csBuilder.nickName("融云").build();
                    RongIM.getInstance().startCustomerServiceChat(this, "YOUR_KEFU_ID", "在线客服", csInfo);

                } else {
                    Method_java.getInstance().show_toast(this, "请先登录，在执行操作");
                }
                break;
            case R.id.details_jm_lin_size:
                show_PoPupWindow_size();
                break;
            case R.id.details_jm_lin_buys:
                in = new Intent(this, Purchase_Tips_Activity.class);
                startActivity(in);
                break;
            case R.id.details_jh_bt_like:
                if (My_Application.getInstance().isLogin()) {
                    // The label decides the request: exactly "关注" follows, and anything else,
                    // including "已关注", unfollows.
                    if (details_jh_bt_like.getText().toString().trim().equals("关注"))
                        get_okhttp_gz();
                    else get_okhttp_gz_del();
                } else Method_java.getInstance().show_toast(this, "请先登录，在执行操作");
                break;
            case R.id.details_jh_iv_tx:
                in = new Intent(this, My_Home_Test_Activity.class);
                // Opens the profile page for uid "1", the same uid shown in the seller block.
                in.putExtra("data", "1");
                startActivity(in);
                break;
            case R.id.details_jm_iv_loge:
                // Both the logo and the main image open main_none in a popup via Method_java.
                Method_java.getInstance().show_PopupWindow(list_1.get(0).getMain_none(), this, R.layout.activity_details_jm);
                break;
            case R.id.details_jm_iv_db_0:
                in = new Intent(this, DB.class);
                // The four guarantee labels open DB with index 0 to 3 under "db".
                in.putExtra("db", 0);
                startActivity(in);
                break;
            case R.id.details_jm_iv_db_1:
                in = new Intent(this, DB.class);
                in.putExtra("db", 1);
                startActivity(in);
                break;
            case R.id.details_jm_iv_db_2:
                in = new Intent(this, DB.class);
                in.putExtra("db", 2);
                startActivity(in);
                break;
            case R.id.details_jm_iv_db_3:
                in = new Intent(this, DB.class);
                in.putExtra("db", 3);
                startActivity(in);
                break;
            case R.id.details_jm_iv_main:
                Method_java.getInstance().show_PopupWindow(list_1.get(0).getMain_none(), this, R.layout.activity_details_jm);
                break;
            /*Recommend*/
            case R.id.jh_2_gv_test_lin_main:
                // The tag was set in new_ada_recommend's convert; it indexes list_recommend.
                int position = (int) v.getTag();
                // Opens another instance of this activity for the recommended lid instead of
                // reloading this one.
                startActivity(new Intent(this, Fragment_SY_JM.class).putExtra("data", list_recommend.get(position).getLid()));
                break;
            case R.id.details_jm_iv_share:
                my_share();
                break;

            default:
                break;
        }
    }

    @Override
    public void OnBannerClick(int position) {
        // Rebuilds the same first-five list as set_data, so the clicked banner position points at
        // the same image. The position goes as a string and the list as a Serializable ArrayList.
        List<String> list_ = new ArrayList<>();
        if (list_str.size() > 5) {
            list_.add(list_str.get(0));
            list_.add(list_str.get(1));
            list_.add(list_str.get(2));
            list_.add(list_str.get(3));
            list_.add(list_str.get(4));
        } else {
            list_.addAll(list_str);
        }
        /*--选中的--当前条目*/
        startActivity(new Intent(this, My_Banner_ViewPage.class).putExtra("position", position + "").putExtra("data", (Serializable) list_));
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab 0 jumps to the top and hides the bar. Tabs 1 and 2 show the bar fully opaque and
        // scroll so the section's top sits just under it, using the same offsets as the scroll
        // callback.
        switch (tab.getPosition()) {
            case 0:
                details_jm_scrollview.fullScroll(View.FOCUS_UP);
                details_jm_tablayout.setVisibility(View.GONE);
                break;
            case 1:
                details_jm_tablayout.setVisibility(View.VISIBLE);
                details_jm_tablayout.setAlpha(1.0f);
                details_jm_scrollview.scrollTo(0, (int) (details_jm_tv_baby_details.getTop() - details_jm_tablayout.getHeight()));
                break;
            case 2:
                details_jm_tablayout.setVisibility(View.VISIBLE);
                details_jm_tablayout.setAlpha(1.0f);
                details_jm_scrollview.scrollTo(0, (int) (details_jm_tv_recommend.getTop() - details_jm_tablayout.getHeight()));
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    /**
     * Reselecting a tab does nothing, so tapping the tab the layout already holds as selected does
     * not scroll.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
