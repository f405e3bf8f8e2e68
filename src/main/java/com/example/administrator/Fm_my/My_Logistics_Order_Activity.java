/*
 * Shows the user's shipped orders in a three-tab pager. onCreate builds the tabs, then starts both
 * loads. The exchange load reads queryOrderList, keeps orders in the listed states, then queries
 * their couriers one at a time through get_okhttp_order. That chain attaches kdniao_jh_ada once
 * every order has an entry in list_order. The consignment load keeps items with a tracking number
 * and attaches kdniao_jm_Ada. Selecting the third tab opens kdniao_zm and moves the pager back to
 * the second tab.
 */
package com.example.administrator.Fm_my;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.Ada_Sy.Ada_My.My_Test_Vp_Ada;
import com.example.administrator.Ada_Sy.Ada_My.kdniao_jh_ada;
import com.example.administrator.Ada_Sy.Ada_My.kdniao_jm_Ada;
import com.example.administrator.BaseActivity;
import com.example.administrator.Fm_my.kdniao_order.kdniao_zm;
import com.example.administrator.My_Application;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.Nature.API_Nature;
import com.example.administrator.Nature.Nature_My.kdniao_jh_Nature;
import com.example.administrator.Nature.Nature_My.kdniao_jh_order_Nature;
import com.example.administrator.Nature.Nature_My.kdniao_jm_Nature;
import com.example.administrator.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物流订单 (Fragment_MY row 6): the user's shipped orders with their tracking, one tab each.
 * 交换订单: the shipped orders of queryOrderList on kdniao_jh_ada, both sides' couriers and numbers
 * as queryOrder answers them; 寄卖订单: the consignment items bought (queryLogisticsIssue) that the
 * platform shipped, on kdniao_jm_Ada; 造梦订单: the tab opens kdniao_zm.
 */
public class My_Logistics_Order_Activity extends BaseActivity {

    private TextView tv;
    private TabLayout tab;
    private ViewPager vp;

    private ListFragment fm_jh = new ListFragment(), fm_jm = new ListFragment();
    private List<kdniao_jh_Nature> list_jh = new ArrayList<>();
    /**
     * Entry i must describe order i of list_jh. The sequential queries in get_okhttp_order, and
     * the blank entry added on error, keep that order.
     */
    private List<kdniao_jh_order_Nature> list_order = new ArrayList<>();//与list_jh同序
    private List<kdniao_jm_Nature> list_jm = new ArrayList<>();
    private String uid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_0_test_vp);
        Method_java.getInstance().Full_screen(this);
        init();
        get_okhttp_jh();
        get_okhttp_jm();
    }

    private void init() {
        tv = findViewById(R.id.my_0_test_vp_tv);
        tab = findViewById(R.id.my_0_test_vp_tab);
        vp = findViewById(R.id.my_0_test_vp_vp);
        tv.setText("物流订单");
        // Assumes a logged-in user; get(0) throws on an empty user list.
        uid = My_Application.getInstance().getList_user().get(0).getUid() + "";

        // The third tab's ListFragment never gets an adapter, since selecting that tab opens
        // another screen.
        vp.setAdapter(new My_Test_Vp_Ada(getSupportFragmentManager(), Arrays.<Fragment>asList(fm_jh, fm_jm, new ListFragment()),
                Arrays.asList("交换订单", "寄卖订单", "造梦订单")));
        tab.setupWithViewPager(vp);
        // A limit of 2 keeps all three pages alive, so the two list fragments are not destroyed
        // while the user moves between tabs.
        vp.setOffscreenPageLimit(2);
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                //造梦订单在自己的页面里
                if (i == 2) {
                    // The pager is set back to index 1 after starting kdniao_zm, so returning to
                    // this screen shows the consignment tab rather than the empty third page.
                    startActivity(new Intent(My_Logistics_Order_Activity.this, kdniao_zm.class));
                    vp.setCurrentItem(1);
                }
            }
        });
    }

    //交换订单: 只要已发货的 (发货中, 审核, 确认收货, 交易结束)
    private void get_okhttp_jh() {
        OkHttpUtils.post()
                .url(My_Application.getInstance().getWg_url() + "queryOrderList")
                .addParams("uid", uid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(getApplicationContext(), "连接失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONArray ja = new JSONObject(response).getJSONArray("orderList");
                            for (int i = 0; i < ja.length(); i++) {
                                JSONObject o = ja.getJSONObject(i);
                                String state = o.getString("state");
                                // Only orders whose state code is one of these six strings are
                                // kept; every other state is skipped.
                                if (state.equals("5") || state.equals("11") || state.equals("12") || state.equals("14")
                                        || state.equals("13") || state.equals("0")) {
                                    //糕币支付的一方没有商品
                                    JSONObject my = o.has("mygood") ? o.getJSONObject("mygood") : new JSONObject();
                                    // For a missing side, optString on the empty object gives "",
                                    // so the row gets empty name, price, url and gid instead of an
                                    // exception.
                                    JSONObject you = o.has("yougood") ? o.getJSONObject("yougood") : new JSONObject();
                                    list_jh.add(new kdniao_jh_Nature(o.getString("oid"), o.getString("paystate"),
                                            my.optString("gname"), my.optString("price"), my.optString("url"), my.optString("gid"),
                                            you.optString("gname"), you.optString("price"), you.optString("url"), you.optString("gid")));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs even after a parse failure, so the tab still gets an adapter with
                        // whatever orders were read. If the request fails outright, no adapter is
                        // set.
                        get_okhttp_order(0);
                    }
                });
    }

    //第i个交换订单双方的快递 (queryOrder), 依次查询, 查完显示列表
    private void get_okhttp_order(final int i) {
        // The chain ends when i reaches the order count. With no kept orders, the adapter is set
        // at once with empty lists. With two orders, the calls run 0 → 1 → 2, and the adapter is
        // set at 2.
        if (i == list_jh.size()) {
            fm_jh.setListAdapter(new kdniao_jh_ada(this, list_jh, My_Application.getInstance().getOptions_5(), list_order));
            return;
        }
        OkHttpUtils.post()
                .url(My_Application.getInstance().getWg_url() + "queryOrder")
                .addParams("oid", list_jh.get(i).getOid())
                .addParams("uid", uid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(getApplicationContext(), "连接失败", Toast.LENGTH_SHORT).show();
                        // A failed query still adds a blank entry, so the next order's couriers
                        // land at the right index.
                        list_order.add(new kdniao_jh_order_Nature("", "", "", ""));
                        get_okhttp_order(i + 1);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jo = new JSONObject(response);
                            list_order.add(new kdniao_jh_order_Nature(jo.optString("mylogcompany"), jo.optString("mylognum"),
                                    jo.optString("logcompany"), jo.optString("lognum")));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The next query starts only after this one answers, which keeps
                        // list_order in the same order as list_jh.
                        get_okhttp_order(i + 1);
                    }
                });
    }

    //寄卖订单: 买到的寄卖商品, 只要平台已发货的
    private void get_okhttp_jm() {
        OkHttpUtils.post()
                .url(My_Application.getInstance().getWg_url() + API_Nature.getInstance().QueryLogisticsIssue_URL)
                .addParams("uid", uid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(getApplicationContext(), "连接失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONArray ja = new JSONObject(response).getJSONArray("list");
                            for (int i = 0; i < ja.length(); i++) {
                                JSONObject o = ja.getJSONObject(i);
                                // Items with an empty tracking number are left out, so only
                                // shipped ones appear.
                                if (!o.getString("lognum").equals("")) {
                                    list_jm.add(new kdniao_jm_Nature(o.getString("logcompany"), o.getString("lognum"),
                                            o.getString("url"), o.getString("lname"), o.getString("price")));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Set after the loop even if parsing stopped early, so the tab shows the
                        // items read so far. On a connection error no adapter is set.
                        fm_jm.setListAdapter(new kdniao_jm_Ada(My_Logistics_Order_Activity.this, list_jm,
                                My_Application.getInstance().getOptions_5()));
                    }
                });
    }
}
