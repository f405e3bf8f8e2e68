/*
 * Shows the signed-in user's orders in tabs. It reads the tab count, the tab titles, a heading and
 * the starting tab from the Intent. It posts the user's uid to queryPlorders and parses the
 * "listm" array into list_1. For each order it then posts the other party's uid to userget, and
 * collects the replies in list_canshu. Once every reply has arrived, or at once when there are no
 * orders, it creates the pages, realigns list_canshu with list_1, sorts the orders into six
 * buckets by state and attaches the adapter. Tapping the lin view opens a rules popup.
 */
package com.example.administrator.Fm_my.My_Test;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.Ada_Sy.Ada_My.My_Test_Vp_Ada;
import com.example.administrator.BaseActivity;
import com.example.administrator.My_Application;
import com.example.administrator.My_Method.PopUtils;
import com.example.administrator.Nature.Nature_My.My_Zm_Order_Test_Nature;
import com.example.administrator.Nature.Parameter_Two_Nature;
import com.example.administrator.R;
import com.github.androidprogresslayout.ProgressLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Starting this screen requires the extras "length", "list", "name" and "num". "length" and "num"
 * must parse as integers, and "length" must be at least 6 because give_fm_data fills pages 0 to 5.
 */
public class Fragment_My_Test_Zm extends BaseActivity implements View.OnClickListener {
    private List<Fragment> list_fm = new ArrayList<>();
    private TabLayout tab;
    private ViewPager vp;
    private TextView tv;
    /**
     * Number of tab pages, kept as the raw string extra and parsed in add_fm.
     */
    private String length = "";
    private List<String> list_name = new ArrayList<>();
    private String name = "";
    /**
     * Index of the tab to open first, kept as a string and parsed in new_ada.
     */
    private String num = "";
    private LinearLayout lin;
    /**
     * Orders parsed from queryPlorders, in response order. Their indices are the ones give_fm_data
     * pairs with list_canshu.
     */
    private List<My_Zm_Order_Test_Nature> list_1 = new ArrayList<>();
    /**
     * Counterpart profiles built from the uid and url of each userget reply. They are appended in
     * arrival order until update_list reorders them.
     */
    private List<Parameter_Two_Nature> list_canshu = new ArrayList<>();
    private ProgressLayout progressLayout;
    /**
     * Counts successful userget replies. When it equals list_1.size(), all counterpart data is
     * present and the screen is built.
     */
    private int key = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_0_test_vp);
        Full_screen();
        // The extras are read before the request starts, because the response handlers use length,
        // name and num.
        get_data();
        // The views must be bound before get_okhttp, since both callbacks touch progressLayout and
        // the builders set tv and vp.
        init();
        get_okhttp();
    }

    private void Full_screen() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void get_data() {
        Intent intent = getIntent();
        length = intent.getStringExtra("length");
        list_name = intent.getStringArrayListExtra("list");
        name = intent.getStringExtra("name");
        num = intent.getStringExtra("num");
    }

    private void init() {
        tv = (TextView) findViewById(R.id.my_0_test_vp_tv);
        tab = (TabLayout) findViewById(R.id.my_0_test_vp_tab);
        vp = (ViewPager) findViewById(R.id.my_0_test_vp_vp);
        lin = (LinearLayout) findViewById(R.id.my_0_test_vp_lin);
        progressLayout = (ProgressLayout) findViewById(R.id.my_0_test_vp_progress);
        lin.setVisibility(View.VISIBLE);
        lin.setOnClickListener(this);

    }

    /**
     * Creates one page fragment per tab, for example six pages when "length" is "6". A non-numeric
     * "length" throws NumberFormatException here.
     */
    private void add_fm() {
        int count = Integer.parseInt(length);
        for (int i = 0; i < count; i++) {
            list_fm.add(new Fragment_My_Test_Zm_Fm_0());
        }
        tv.setText(name);
    }

    private void new_ada() {
        // The pages and titles are passed together, so list_name should hold a title for each page
        // in list_fm.
        My_Test_Vp_Ada ada = new My_Test_Vp_Ada(getSupportFragmentManager(), list_fm, list_name);
        vp.setAdapter(ada);
        tab.setupWithViewPager(vp);
        // With a limit of one less than the page count, every page stays alive. For example, six
        // pages give a limit of 5, so no tab is destroyed when the user swipes away.
        vp.setOffscreenPageLimit(list_fm.size() - 1);
        // Opens on the tab named by "num"; for example, "2" starts on the third page.
        vp.setCurrentItem(Integer.parseInt(num));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_0_test_vp_lin:
                show_dialog();
                break;
        }
    }

    private void show_dialog() {
        // The activity's own layout is inflated only to serve as the view handed to PopUtils with
        // Gravity.CENTER.
        View view1 = LayoutInflater.from(Fragment_My_Test_Zm.this).inflate(R.layout.activity_my_0_test_vp, null);
        // The popup is 80% of the width stored in My_Application; for a stored width of 1080, w is
        // 864.
        int w = (int) (My_Application.getInstance().getWin_w() * 0.8);
        PopUtils popUtils = new PopUtils(this, R.layout.dialog_zmgz, w, ViewGroup.LayoutParams.WRAP_CONTENT, view1, Gravity.CENTER, 0, 0, new PopUtils.ClickListener() {
            @Override
            public void setUplistener(final PopUtils.PopBuilder popBuilder) {
                popBuilder.setText(R.id.dialog_zmgz_tv_name, "造梦规则");
                popBuilder.setText(R.id.dialog_zmgz_tv_msg, "   用户在造梦区域处发布造梦计划或加入造梦计划后。" +
                        "碗糕会在后台为您自动匹配最合适的物品，一旦当前造梦计划的造梦商品全部匹配完成后，碗糕将会生成造梦计划订单。" +
                        "(用户需要支付对应商品的保证金，然后等待对方发货)或者(等待对方支付宝保证金，然后我方进行发货)。" +
                        "\n待所有造梦商品都确认收货后，碗糕将会结束此造梦，此时将会将用户所支付的保证金退回用户对应的支付宝账号中，碗糕不收取任何费用，若收货过程中，用户发现商品不符合描述，可向碗糕客服进行申述。" +
                        "\n若情况符合，碗糕将进行调商，或将对方所支付的保证金作为补偿" +
                        "发到用户的支付宝账号");
                // The button in the dialog layout only dismisses the popup.
                Button bt = (Button) popBuilder.getView(R.id.dialog_zmgz_bt);
                bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popBuilder.dismiss();
                    }
                });
            }
        }) {
        };
    }

    private void get_okhttp() {
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url() + "queryPlorders")
                .addParams("uid", (My_Application.getInstance().getList_user().get(0).getUid()) + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(getApplicationContext(), "连接失败", Toast.LENGTH_SHORT).show();
                        progressLayout.showErrorText("连接失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // get_json appends to list_1 and catches its own JSON errors, so the loop
                        // below sees only the orders parsed before any error.
                        get_json(response);
                        for (int i = 0; i < list_1.size(); i++) {
                            // If the signed-in user sent the order, the recipient's profile is
                            // requested; otherwise the sender's profile is requested. One request
                            // goes out per order, even when two orders share a counterpart.
                            if (list_1.get(i).getFromuser().equals(My_Application.getInstance().getList_user().get(0).getUid() + "")) {
                                get_okhttp_1(list_1.get(i).getTouser());
                            } else {
                                get_okhttp_1(list_1.get(i).getFromuser());
                            }
                        }
                        // With no orders, no userget reply will come to advance key, so the pages
                        // are built here with empty buckets.
                        if (list_1.size() < 1) {
                            progressLayout.showContent();
                            add_fm();
                            update_list();
                            give_fm_data();
                            new_ada();
                        }
                    }
                });
    }

    private void get_json(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("listm");
            // Each element must carry all 21 string fields. A missing key throws JSONException,
            // which stops the loop, and the orders added before it are kept.
            for (int n = 0; n < jsonArray.length(); n++) {
                list_1.add(new My_Zm_Order_Test_Nature(
                        jsonArray.getJSONObject(n).getString("fromuser"),
                        jsonArray.getJSONObject(n).getString("remark"),
                        jsonArray.getJSONObject(n).getString("uname"),
                        jsonArray.getJSONObject(n).getString("proname"),
                        jsonArray.getJSONObject(n).getString("ordernum"),
                        jsonArray.getJSONObject(n).getString("state"),
                        jsonArray.getJSONObject(n).getString("plodid"),
                        jsonArray.getJSONObject(n).getString("touser"),
                        jsonArray.getJSONObject(n).getString("class_"),
                        jsonArray.getJSONObject(n).getString("neworold"),
                        jsonArray.getJSONObject(n).getString("url"),
                        jsonArray.getJSONObject(n).getString("paymoney"),
                        jsonArray.getJSONObject(n).getString("product"),
                        jsonArray.getJSONObject(n).getString("pubtime"),
                        jsonArray.getJSONObject(n).getString("price"),
                        jsonArray.getJSONObject(n).getString("ploid"),
                        jsonArray.getJSONObject(n).getString("address"),
                        jsonArray.getJSONObject(n).getString("shouname"),
                        jsonArray.getJSONObject(n).getString("money"),
                        jsonArray.getJSONObject(n).getString("address_phone"),
                        jsonArray.getJSONObject(n).getString("address_name")
                ));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches one counterpart profile for the uid Type1. Several of these calls run at once, and
     * their replies can come back in any order.
     */
    private void get_okhttp_1(final String Type1) {
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url() + "userget")
                .addParams("uid", Type1)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(getApplicationContext(), "连接失败", Toast.LENGTH_SHORT).show();
                        progressLayout.showErrorText("连接失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only the "uid" and "url" fields of the reply are kept. The uid is
                            // what update_list later matches against the orders.
                            list_canshu.add(new Parameter_Two_Nature(jsonObject.getString("uid") + "", jsonObject.getString("url") + ""));
                            key++;
                            // The build order matters. add_fm creates the pages that give_fm_data
                            // writes into, update_list aligns list_canshu with list_1 before it is
                            // indexed, and new_ada attaches the filled pages last.
                            if (key == list_1.size()) {
                                progressLayout.showContent();
                                add_fm();
                                update_list();
                                give_fm_data();
                                new_ada();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Splits the orders into six page buckets. The profile at the same index goes to the matching
     * user list, so each page receives parallel "data" and "user" lists.
     */
    private void give_fm_data() {
        List<My_Zm_Order_Test_Nature> list_jinhang = new ArrayList<>();
        List<My_Zm_Order_Test_Nature> list_baozhengjin = new ArrayList<>();
        List<My_Zm_Order_Test_Nature> list_fahuo = new ArrayList<>();
        List<My_Zm_Order_Test_Nature> list_shouhuo = new ArrayList<>();
        List<My_Zm_Order_Test_Nature> list_yiwancheng = new ArrayList<>();
        List<My_Zm_Order_Test_Nature> list_other = new ArrayList<>();


        List<Parameter_Two_Nature> list_jinhang_user = new ArrayList<>();
        List<Parameter_Two_Nature> list_baozhengjin_user = new ArrayList<>();
        List<Parameter_Two_Nature> list_fahuo_user = new ArrayList<>();
        List<Parameter_Two_Nature> list_shouhuo_user = new ArrayList<>();
        List<Parameter_Two_Nature> list_yiwancheng_user = new ArrayList<>();
        List<Parameter_Two_Nature> list_other_user = new ArrayList<>();


        // list_canshu.get(i) assumes update_list produced one entry per order.
        for (int i = 0; i < list_1.size(); i++) {
            if (list_1.get(i).getState().equals("0")) {
                list_jinhang.add(list_1.get(i));
                list_jinhang_user.add(list_canshu.get(i));
            } else if (list_1.get(i).getState().equals("1")) {
                list_baozhengjin.add(list_1.get(i));
                list_baozhengjin_user.add(list_canshu.get(i));
            } else if (list_1.get(i).getState().equals("2") || list_1.get(i).getState().equals("8")) {
                list_fahuo.add(list_1.get(i));
                list_fahuo_user.add(list_canshu.get(i));
            } else if (list_1.get(i).getState().equals("3")) {
                list_shouhuo.add(list_1.get(i));
                list_shouhuo_user.add(list_canshu.get(i));
            } else if (list_1.get(i).getState().equals("4")
                    && My_Application.getInstance().getList_user().get(0).getUid().equals(list_1.get(i).getTouser())) {
                list_yiwancheng.add(list_1.get(i));
                list_yiwancheng_user.add(list_canshu.get(i));
            } else {
                list_other.add(list_1.get(i));
                list_other_user.add(list_canshu.get(i));
            }
        }
        Bundle bundle_jinhang = new Bundle();
        Bundle bundle_baozhengjin = new Bundle();
        Bundle bundle_fahuo = new Bundle();
        Bundle bundle_shouhuo = new Bundle();
        Bundle bundle_yiwancheng = new Bundle();
        Bundle bundle_other = new Bundle();


        // The casts work because the buckets are ArrayLists. Fragment_My_Test_Zm_Fm_0 reads back
        // the keys "data" and "user".
        bundle_jinhang.putSerializable("data", (Serializable) list_jinhang);
        bundle_jinhang.putSerializable("user", (Serializable) list_jinhang_user);

        bundle_baozhengjin.putSerializable("data", (Serializable) list_baozhengjin);
        bundle_baozhengjin.putSerializable("user", (Serializable) list_baozhengjin_user);

        bundle_fahuo.putSerializable("data", (Serializable) list_fahuo);
        bundle_fahuo.putSerializable("user", (Serializable) list_fahuo_user);

        bundle_shouhuo.putSerializable("data", (Serializable) list_shouhuo);
        bundle_shouhuo.putSerializable("user", (Serializable) list_shouhuo_user);

        bundle_yiwancheng.putSerializable("data", (Serializable) list_yiwancheng);
        bundle_yiwancheng.putSerializable("user", (Serializable) list_yiwancheng_user);

        bundle_other.putSerializable("data", (Serializable) list_other);
        bundle_other.putSerializable("user", (Serializable) list_other_user);

        // The arguments are set before new_ada hands the pages to the adapter, because each page
        // reads them in onCreateView.
        list_fm.get(0).setArguments(bundle_jinhang);
        list_fm.get(1).setArguments(bundle_baozhengjin);
        list_fm.get(2).setArguments(bundle_fahuo);
        list_fm.get(3).setArguments(bundle_shouhuo);
        list_fm.get(4).setArguments(bundle_yiwancheng);
        list_fm.get(5).setArguments(bundle_other);
    }

    /**
     * Rebuilds list_canshu in the order of list_1: entry i is the counterpart of order i (the
     * userget answers arrive in any order).
     */
    private void update_list() {
        List<Parameter_Two_Nature> list_result = new ArrayList<>();
        for (int i = 0; i < list_1.size(); i++) {
            for (int n = 0; n < list_canshu.size(); n++) {
                // The signed-in user sent this order, so its counterpart entry is the one whose
                // uid equals touser.
                if (list_1.get(i).getFromuser().equals(My_Application.getInstance().getList_user().get(0).getUid() + "") && list_canshu.get(n).getType().equals(list_1.get(i).getTouser())) {
                    list_result.add(new Parameter_Two_Nature(list_canshu.get(n).getType(), list_canshu.get(n).getValue()));
                    break;
                } else if (list_1.get(i).getTouser().equals(My_Application.getInstance().getList_user().get(0).getUid() + "") && list_canshu.get(n).getType().equals(list_1.get(i).getFromuser())) {
                    list_result.add(new Parameter_Two_Nature(list_canshu.get(n).getType(), list_canshu.get(n).getValue()));
                    break;
                }
            }
        }
        // The old list is cleared before being replaced. list_result holds new copies, not
        // references to the old entries.
        list_canshu.clear();
        // Runs before give_fm_data, which pairs order i with entry i.
        list_canshu = list_result;
    }
}
