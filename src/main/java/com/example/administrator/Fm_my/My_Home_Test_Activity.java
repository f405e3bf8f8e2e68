/*
 * Shows one user's profile page: a header with avatar, name and three counts, a three-tab
 * ViewPager of that user's items, and bottom buttons for chat and follow. onCreate reads the
 * profile's uid into data, binds views, and fills the header either from the cached logged-in user
 * (own profile) or from the userget request, which for a logged-in viewer runs alongside the
 * follow-status lookup. When logged in, list_ holds the viewer and the viewed user so the activity
 * can answer RongIM user-info lookups. The tabs are built only after get_okhttp's response is
 * parsed, because each fragment receives its list through its arguments at creation.
 */
package com.example.administrator.Fm_my;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.Ada_Sy.Ada_My.Gv_My_Ada;
import com.example.administrator.BaseActivity;
import com.example.administrator.Fm_my.My_Home_Fragment.My_Home_Vp_Test_Fm_0;
import com.example.administrator.Fm_my.My_Home_Fragment.My_Home_Vp_Test_Fm_1;
import com.example.administrator.Fm_my.My_Home_Fragment.My_Home_Vp_Test_Fm_2;
import com.example.administrator.My_Application;
import com.example.administrator.My_Interface.Lv_Item_h;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.Nature.Nature_My.My_Home_Vp_Fm_0_Nature;
import com.example.administrator.Nature.Nature_My.My_Home_Vp_Fm_1_Nature;
import com.example.administrator.Nature.Nature_My.My_Home_Vp_Fm_2_Nature;
import com.example.administrator.Nature.Parameter_Three_Nature;
import com.example.administrator.R;
import com.example.administrator.RongYun.RongCloudEvent;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class My_Home_Test_Activity extends BaseActivity implements View.OnClickListener, RongIM.UserInfoProvider {
    private ImageView iv;
    private TextView tv, my_home_tv_gz, my_home_tv_fs, my_home_tv_sc;
    private ViewPager vp;
    private TabLayout tab;
    /**
     * Filled by add_fm in the order fm_0, fm_1, fm_2, which is the page and tab order the adapter
     * shows.
     */
    private List<Fragment> list_fm = new ArrayList<>();
    private My_Home_Vp_Test_Fm_0 fm_0;
    private My_Home_Vp_Test_Fm_1 fm_1;
    private My_Home_Vp_Test_Fm_2 fm_2;
    private LinearLayout lin, bottom_lin;
    private Button bottom_bt_0, bottom_bt_1;
    /**
     * The uid of the profile being shown; get_data overwrites this default in onCreate before find
     * or any request reads it.
     */
    private String data = "000";
    /**
     * Filled by get_json and handed to the fragments as Serializable arguments; the cast holds
     * because they are ArrayLists.
     */
    private List<My_Home_Vp_Fm_0_Nature> list_fm_0 = new ArrayList<>();
    private List<My_Home_Vp_Fm_1_Nature> list_fm_1 = new ArrayList<>();
    private List<My_Home_Vp_Fm_2_Nature> list_fm_2 = new ArrayList<>();
    /**
     * uname and img_url stay empty until get_okhttp_1 succeeds; uname is the name passed when
     * opening chat.
     */
    private String uid = "", uname = "", img_url = "";
    /**
     * Index 0 is the logged-in user and index 1 the viewed user; it stays empty when not logged
     * in, which onResume and onDestroy treat as "provider not registered".
     */
    private List<Parameter_Three_Nature> list_ = new ArrayList<>();

    private void Full_screen() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Must run after get_json, since each fragment's Bundle captures its list reference and the
     * uid at this moment; each call appends three more fragments to list_fm.
     */
    private void add_fm() {
        fm_0 = new My_Home_Vp_Test_Fm_0();
        fm_1 = new My_Home_Vp_Test_Fm_1();
        fm_2 = new My_Home_Vp_Test_Fm_2();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) list_fm_0);
        bundle.putString("uid", data);
        fm_0.setArguments(bundle);

        Bundle bundle1 = new Bundle();
        bundle1.putSerializable("data", (Serializable) list_fm_1);
        bundle1.putString("uid", data);
        fm_1.setArguments(bundle1);

        Bundle bundle2 = new Bundle();
        bundle2.putSerializable("data", (Serializable) list_fm_2);
        bundle2.putString("uid", data);
        fm_2.setArguments(bundle2);

        list_fm.add(fm_0);
        list_fm.add(fm_1);
        list_fm.add(fm_2);
    }

    private void find() {
        iv = (ImageView) findViewById(R.id.my_home_iv);
        tv = (TextView) findViewById(R.id.my_home_tv);
        vp = (ViewPager) findViewById(R.id.my_home_vp);
        tab = (TabLayout) findViewById(R.id.my_home_tab);
        lin = (LinearLayout) findViewById(R.id.my_home_lin);
        bottom_bt_0 = (Button) findViewById(R.id.my_home_bottom_bt_0);
        bottom_bt_1 = (Button) findViewById(R.id.my_home_bottom_bt_1);
        bottom_lin = (LinearLayout) findViewById(R.id.my_home_bottom_lin);
        my_home_tv_gz = (TextView) findViewById(R.id.my_home_tv_gz);
        my_home_tv_fs = (TextView) findViewById(R.id.my_home_tv_fs);
        my_home_tv_sc = (TextView) findViewById(R.id.my_home_tv_sc);
        // With three pages and a limit of 2, every page stays alive when any page is shown, so no
        // fragment is recreated on swipe.
        vp.setOffscreenPageLimit(2);

        if (!My_Application.getInstance().isLogin()) {
            //未登录
            bottom_lin.setVisibility(View.VISIBLE);
            // Only the profile is fetched here; the follow-status request needs the logged-in
            // user's uid, which does not exist in this branch.
            get_okhttp_1();
        } else {
            // The "" + converts the cached uid to a String for comparison, e.g. uid 42 becomes
            // "42" and matches data "42" on one's own profile.
            if (!data.equals("" + My_Application.getInstance().getList_user().get(0).getUid())) {
                //判断点击的uid是否与user的uid相同  不相同  走下面的请求
                bottom_lin.setVisibility(View.VISIBLE);
                get_okhttp_1();
                get_okhttp_2();
            } else {
                // Own profile: the header comes from the cached user with no request, and the
                // bottom bar is not made visible.
                ImageLoader.getInstance().displayImage(My_Application.getInstance().getList_user().get(0).getUrl(), iv, My_Application.getInstance().getOptions_6());
                tv.setText(My_Application.getInstance().getList_user().get(0).getUname());
                my_home_tv_gz.setText(My_Application.getInstance().getList_user().get(0).getAttentionnum());
                my_home_tv_fs.setText(My_Application.getInstance().getList_user().get(0).getFansnum());
                my_home_tv_sc.setText(My_Application.getInstance().getList_user().get(0).getLovenum());
            }
        }

        bottom_bt_0.setOnClickListener(this);
        bottom_bt_1.setOnClickListener(this);
    }

    private void get_data() {
        data = getIntent().getStringExtra("data");
    }

    /**
     * Must run after add_fm, since fm_0..fm_2 are null before it; each fragment reports a height
     * and the header container lin is resized to full width and that height.
     */
    private void get_interface() {
        fm_0.setLv_item_h(new Lv_Item_h() {
            @Override
            public void lv_item_h(int item_high) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup
                        .LayoutParams.MATCH_PARENT, item_high);
                lin.setLayoutParams(layoutParams);
                Method_java.getInstance().update_focus(iv);
            }
        });

        fm_1.setLv_item_h(new Lv_Item_h() {
            @Override
            public void lv_item_h(int item_high) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup
                        .LayoutParams.MATCH_PARENT, item_high);
                lin.setLayoutParams(layoutParams);
                Method_java.getInstance().update_focus(iv);
            }
        });

        fm_2.setLv_item_h(new Lv_Item_h() {
            @Override
            public void lv_item_h(int item_high) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup
                        .LayoutParams.MATCH_PARENT, item_high);
                lin.setLayoutParams(layoutParams);
                Method_java.getInstance().update_focus(iv);
            }
        });
    }

    //json的解析
    private void get_json(String json) {
        // Arrays map to tabs as listg to tab 0, listm to tab 1 and listl to tab 2; getString
        // throws on a missing key, so parsing stops at that item and later arrays stay unread.
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray listg = jsonObject.getJSONArray("listg");
            for (int i = 0; i < listg.length(); i++) {
                // Two constructor slots are not in the response and get "" and null.
                list_fm_0.add(new My_Home_Vp_Fm_0_Nature(listg.getJSONObject(i).getString("pubtime")
                        , listg.getJSONObject(i).getString("uid")
                        , listg.getJSONObject(i).getString("price")
                        , listg.getJSONObject(i).getString("repertory")
                        , listg.getJSONObject(i).getString("remark")
                        , listg.getJSONObject(i).getString("turnover")
                        , listg.getJSONObject(i).getString("freight")
                        , listg.getJSONObject(i).getString("gname")
                        , listg.getJSONObject(i).getString("gid")
                        , listg.getJSONObject(i).getString("praise")
                        , ""
                        , listg.getJSONObject(i).getString("urlg")
                        , listg.getJSONObject(i).getString("neworold")
                        , null));
            }
            JSONArray listl = jsonObject.getJSONArray("listl");
            for (int i = 0; i < listl.length(); i++) {
                // The first constructor slot is not in the response and gets "".
                list_fm_2.add(new My_Home_Vp_Fm_2_Nature(""
                        , listl.getJSONObject(i).getString("lid")
                        , listl.getJSONObject(i).getString("lname")
                        , listl.getJSONObject(i).getString("price")
                        , listl.getJSONObject(i).getString("logcompany")
                        , listl.getJSONObject(i).getString("lognum")
                        , listl.getJSONObject(i).getString("url")));
            }
            JSONArray listm = jsonObject.getJSONArray("listm");
            for (int i = 0; i < listm.length(); i++) {
                list_fm_1.add(new My_Home_Vp_Fm_1_Nature(listm.getJSONObject(i).getString("uid")
                        , listm.getJSONObject(i).getString("isrecommend")
                        , listm.getJSONObject(i).getString("contents")
                        , listm.getJSONObject(i).getString("remark")
                        , listm.getJSONObject(i).getString("uname")
                        , listm.getJSONObject(i).getString("proname")
                        , listm.getJSONObject(i).getString("gcid")
                        , listm.getJSONObject(i).getString("neworold")
                        , listm.getJSONObject(i).getString("url")
                        , listm.getJSONObject(i).getString("pubtime")
                        , listm.getJSONObject(i).getString("story")
                        , listm.getJSONObject(i).getString("adid")
                        , listm.getJSONObject(i).getString("price")
                        , listm.getJSONObject(i).getString("plid")
                        , listm.getJSONObject(i).getString("proid")
                        , listm.getJSONObject(i).getString("praise")
                        , listm.getJSONObject(i).getString("want")
                        , listm.getJSONObject(i).getString("end")
                        , listm.getJSONObject(i).getString("subid")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts data to qureygoodUid; on success it parses, then creates fragments, then the adapter,
     * then the height callbacks, since each step needs the one before. On error only a toast
     * appears and no tabs are created.
     */
    private void get_okhttp() {
        OkHttpUtils.post()
                .url(My_Application.getInstance().getWg_url() + "qureygoodUid")
                .addParams("uid", data)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(My_Home_Test_Activity.this, "连接失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        get_json(response);
                        //fm需要在获取数据之后添加
                        add_fm();
                        new_ada();
                        get_interface();
                    }
                });
    }

    /**
     * Fetches the viewed user's profile; errors are ignored and the header keeps its layout
     * defaults.
     */
    private void get_okhttp_1() {
        OkHttpUtils.post()
                .url(My_Application.getInstance().getWg_url() + "userget")
                .addParams("uid", data)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            uname = jsonObject.getString("uname");
                            img_url = jsonObject.getString("url");
                            // Two entries exist only when init ran while logged in; entry 1 is
                            // replaced and RongIM's cache refreshed so chat shows the real name
                            // and avatar instead of the empty placeholders.
                            if (list_.size() > 1) {
                                list_.set(1, new Parameter_Three_Nature(img_url
                                        , uname
                                        , data));
                                RongIM.getInstance().refreshUserInfoCache(new UserInfo(data, uname, Uri.parse(img_url)));
                            }
                            ImageLoader.getInstance().displayImage(img_url, iv, My_Application.getInstance().getOptions_6());
                            tv.setText(uname);
                            my_home_tv_gz.setText(jsonObject.getString("attentionnum"));
                            my_home_tv_fs.setText(jsonObject.getString("fansnum"));
                            my_home_tv_sc.setText(jsonObject.getString("lovenum"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Reads the logged-in user's follow list and sets the follow button label, which onClick later
     * reads to choose follow or unfollow. Example: uids "7" then "9" with data "9" gives "关注" on
     * the first item, then "已关注" and break. An empty list leaves the layout's label unchanged.
     */
    private void get_okhttp_2() {
        OkHttpUtils.post()
                .url(My_Application.getInstance().getWg_url() + "queryUidFollow")
                .addParams("uid", "" + My_Application.getInstance().getList_user().get(0).getUid())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray listg = jsonObject.getJSONArray("listg");
                            for (int i = 0; i < listg.length(); i++) {
                                if (data.equals(listg.getJSONObject(i).getString("uids"))) {
                                    bottom_bt_1.setText("已关注");
                                    break;
                                } else {
                                    bottom_bt_1.setText("关注");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Follows the viewed user; only flag "1" counts as success, which flips the label and adds one
     * to the cached follow count.
     */
    private void get_okhttp_gz() {
        OkHttpUtils.post()
                .url(My_Application.getInstance().getWg_url() + "FollowFAdd")
                .addParams("uid", "" + My_Application.getInstance().getList_user().get(0).getUid())
                .addParams("uidF", data)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(My_Home_Test_Activity.this, "连接失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("flag").equals("1")) {
                                Toast.makeText(My_Home_Test_Activity.this, "关注成功", Toast.LENGTH_SHORT).show();
                                bottom_bt_1.setText("已关注");
                                Method_java.getInstance().user_Attentionnum_add_or_del("+");
                            } else {
                                Toast.makeText(My_Home_Test_Activity.this, "关注失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Mirror of get_okhttp_gz: on flag "1" the label goes back to "关注" and the cached follow count
     * drops by one.
     */
    private void get_okhttp_gz_del() {
        OkHttpUtils.post()
                .url(My_Application.getInstance().getWg_url() + "FollowFDel")
                .addParams("uid", "" + My_Application.getInstance().getList_user().get(0).getUid())
                .addParams("uidF", data)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(My_Home_Test_Activity.this, "连接失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("flag").equals("1")) {
                                Toast.makeText(My_Home_Test_Activity.this, "取消关注成功", Toast.LENGTH_SHORT).show();
                                bottom_bt_1.setText("关注");
                                Method_java.getInstance().user_Attentionnum_add_or_del("-");
                            } else {
                                Toast.makeText(My_Home_Test_Activity.this, "取消关注失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Runs after find, so img_url and uname are normally still empty here; RongIM is told to use
     * this activity for user info, with true asking it to cache the results.
     */
    private void init() {
        if (My_Application.getInstance().isLogin()) {
            list_.add(new Parameter_Three_Nature(My_Application.getInstance().getList_user().get(0).getUrl()
                    , My_Application.getInstance().getList_user().get(0).getUname()
                    , My_Application.getInstance().getList_user().get(0).getUid()));
            // img_url and uname are read here; get_okhttp_1 replaces this entry once they arrive.
            list_.add(new Parameter_Three_Nature(img_url
                    , uname
                    , data));
            RongIM.setUserInfoProvider(this, true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers again on each return to the screen so lookups keep coming here while it is
        // visible.
        if (!list_.isEmpty()) {
            RongIM.setUserInfoProvider(this, true);
        }
    }

    @Override
    protected void onDestroy() {
        // Calls restore only when registration happened, i.e. when list_ was filled while logged
        // in.
        if (!list_.isEmpty()) {
            RongCloudEvent.restore();
        }
        super.onDestroy();
    }


    private void new_ada() {
        // Uses list_fm as it stands, so it must follow add_fm.
        Gv_My_Ada gv_my_ada = new Gv_My_Ada(getSupportFragmentManager(), list_fm);
        vp.setAdapter(gv_my_ada);
        tab.setupWithViewPager(vp);
    }

    /**
     * Linear search of at most two entries by uid (getThree); getTwo is the name and getOne the
     * avatar URL. Returns null for any other id.
     */
    @Override
    public UserInfo getUserInfo(String s) {
        for (int i = 0; i < list_.size(); i++) {
            if (list_.get(i).getThree().equals(s)) {
                UserInfo userInfo = new UserInfo(list_.get(i).getThree(), list_.get(i).getTwo(), Uri.parse(list_.get(i).getOne()));
                return userInfo;
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        // The chat id is "uid" prefixed to data, e.g. data "42" gives "uid42". The follow button
        // compares its text exactly: "关注" follows, and any other text, including "已关注", unfollows.
        switch (v.getId()) {
            case R.id.my_home_bottom_bt_0:
                if (My_Application.getInstance().isLogin()) {
                    Method_java.getInstance().Into_JG_IM("uid" + data, uname, My_Home_Test_Activity.this);
                } else {
                    Method_java.getInstance().show_toast(this, "请先登录，在执行操作");
                }
                break;
            case R.id.my_home_bottom_bt_1:
                if (My_Application.getInstance().isLogin()) {
                    if (((TextView) v).getText().toString().equals("关注")) {
                        get_okhttp_gz();
                    } else {
                        get_okhttp_gz_del();
                    }
                } else {
                    Method_java.getInstance().show_toast(this, "请先登录，在执行操作");
                }
                break;
        }
    }

    /**
     * Order matters: data is read before find compares it and before any request sends it, init
     * needs uname and img_url declared, and get_okhttp builds the tabs last.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_my_home);
        Full_screen();
        get_data();
        find();
        init();
        get_okhttp();
    }
}
