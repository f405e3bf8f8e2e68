/*
 * Covers the screens that show courier tracking. The first test builds one unpaid dream order and
 * eleven paid, shipped ones for a user, and puts the courier name and code lists into the
 * application. It checks that the tracking list shows ten rows and loads the eleventh on
 * load-more, and that a row's button sends a courier code and number to that row's web page. The
 * second test sets up a shipped exchange between two users and a shipped consignment purchase,
 * plus unshipped ones that must not appear. It then reaches the logistics hub through the 'me' tab
 * menu and checks its three tabs.
 */
package com.example.administrator.Orders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.Fm_my.My_Logistics_Order_Activity;
import com.example.administrator.Fm_my.kdniao_order.kdniao_zm;
import com.example.administrator.MainActivity;
import com.example.administrator.My_Application;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The tracking page of the dream orders: rows, paging, the page for a courier and number; the
 * logistics orders of the 'me' tab (物流订单): shipped exchange orders and consignment purchases.
 */
public class TrackingTest extends Orders_Support {

    @Test
    public void rowsPageAndTheTrackingPageGetsTheCourierAndNumber() throws Exception {
        String a = newUser();
        // This order is never paid or shipped, so the counts below stay at eleven.
        DreamOrdersTest.signUp(a, "unpaid"); // not shipped: left out
        for (int i = 0; i < 11; i++) {
            // Each of t0 to t10 is paid and then given a courier and a number, YT700 plus i: i = 0
            // gives YT7000, i = 10 gives YT70010.
            String pid = DreamOrdersTest.signUp(a, "t" + i);
            call("payNotify", "type_key", "pid", "type_value", pid, "uid", a, "monkey", "80");
            call("updateThree", "pid", pid, "logcompany", "圆通速递", "lognum", "YT700" + i);
        }
        // the courier lists MainActivity reads from the assets
        List<String> names = new ArrayList<>(), codes = new ArrayList<>();
        // Both lists must be in the application before kdniao_zm opens, because the screen is
        // started directly here and not through MainActivity.
        Method_java.getInstance().get_assets_txt("use_name.txt", names, My_Application.getInstance());
        Method_java.getInstance().get_assets_txt("user_code.txt", codes, My_Application.getInstance());
        My_Application.getInstance().setList_kdn_name(names);
        My_Application.getInstance().setList_kdn_num(codes);
        login(a);
        kdniao_zm k = open(kdniao_zm.class, new Intent());
        final RecyclerView rv = k.findViewById(R.id.baby_evaluation_jh_test_test_recycle);
        // The first page holds ten of the eleven shipped orders, and the unpaid one is not among
        // them.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 10);
        SmartRefreshLayout s = k.findViewById(R.id.baby_evaluation_jh_test_test_smart);
        // Load-more fetches the second page, which brings the count to eleven.
        s.autoLoadmore();
        waitFor(() -> rv.getAdapter().getItemCount() == 11);
        // the oldest shipped order, on the second page, beside the unpaid one
        View row = row(rv, 10);
        // Row 10 holds t0, the first order made, so the newest orders come first.
        assertEquals("t0", ((TextView) row.findViewById(R.id.my_zm_order_test_tv_gcname)).getText().toString());
        row.findViewById(R.id.my_zm_order_test_bt_user).performClick();
        // The web view is looked up again from row 10 after the click.
        WebView page = row(rv, 10).findViewById(R.id.my_zm_order_test_wv);
        // The URL carries a courier code, not the name passed to updateThree, and t0's number
        // YT7000, in double quotes.
        assertEquals("javascript:showInfoFromJava(\"YTO\",\"YT7000\")", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void logisticsOrdersListTheShippedExchangeAndPurchase() throws Exception {
        String a = newUser(), b = newUser(), on = "t" + a;
        // One addOrders call under ordernum on pairs a's camera at 30 with b's watch at 50. After
        // updateOrder with the same number, orders(a) and orders(b) each give the oid read at
        // index 0.
        call("addOrders", "uid", a, "gid1", addGood(a, "相机", "30"), "gid2", addGood(b, "手表", "50"), "ordernum", on, "sum", "2");
        call("updateOrder", "ordernum", on);
        String oa = orders(a).getJSONObject(0).getString("oid"), ob = orders(b).getJSONObject(0).getString("oid");
        // a pays 50 and b pays 30, the price of the other side's goods.
        call("payNotify", "type_key", "oid", "type_value", oa, "uid", a, "monkey", "50");
        call("payNotify", "type_key", "oid", "type_value", ob, "uid", b, "monkey", "30");
        // Each side gets its own courier and number; a's row must show b's, YT2002, not its own.
        call("updateOrderLog", "oid", oa, "logcompany", "中通快递", "lognum", "ZT1001");
        call("updateOrderLog", "oid", ob, "logcompany", "圆通速递", "lognum", "YT2002");
        // not shipped, so not listed: an exchange proposed to a, a second purchase
        call("addOrders", "uid", b, "gid1", addGood(b, "耳机", "20"), "gid2", addGood(a, "台灯", "20"), "ordernum", on + "2", "sum", "2");
        // uid 1 lists the consignment with a stock of 2, and a buys it twice. The platform ships
        // it only once, so the consignment tab expects a single row.
        String lid = call("logisticsUserAdd", "uid", "1", "lname", "球鞋", "gcid", "5701", "price", "300",
                "price_old", "900", "repertory", "2", "size", "42").getString("lid");
        for (int i = 0; i < 2; i++)
            call("payNotify", "type_key", "lid", "type_value", lid, "uid", a, "size", "42", "adid", "1", "monkey", "300");
        call("platformLogisticsIssue", "lid", lid, "uid", a, "logcompany", "顺丰速运", "lognum", "SF9001");
        login(a);
        // MainActivity is built without being made visible; the fragment read at index 2 after the
        // click is taken as the 'me' tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_my).performClick();
        waitFor(() -> true);
        ListView menu = main.getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.my_0_lv);
        // Row 6 of the 'me' menu is the logistics orders entry; the intent its click started is
        // passed to open to build the hub.
        menu.performItemClick(menu.getChildAt(6), 6, 6);
        My_Logistics_Order_Activity hub = open(My_Logistics_Order_Activity.class, started(main, My_Logistics_Order_Activity.class));
        // exchange: the other side's courier and number go to the row's page
        ListView jh = ((ListFragment) tab(hub, 0)).getListView();
        waitFor(() -> jh.getAdapter() != null);
        // Only the shipped exchange is listed; the exchange proposed to a and the unshipped one
        // are left out.
        assertEquals(1, jh.getAdapter().getCount());
        View row = jh.getAdapter().getView(0, null, jh);
        assertEquals("相机", ((TextView) row.findViewById(R.id.jh_order_tv_my_name)).getText().toString());
        row.findViewById(R.id.jh_order_bt_peo).performClick();
        WebView page = jh.getAdapter().getView(0, row, jh).findViewById(R.id.jh_order_wv);
        // Here the URL uses single quotes, unlike the tracking page's double quotes, and carries
        // b's courier code and number.
        assertEquals("javascript:showInfoFromJava('YTO','YT2002')", shadowOf(page).getLastLoadedUrl());
        // consignment: 查看物流 sends the platform's courier and number
        ListView jm = ((ListFragment) tab(hub, 1)).getListView();
        waitFor(() -> jm.getAdapter() != null);
        // The two purchases of the same consignment make a single row.
        assertEquals(1, jm.getAdapter().getCount());
        row = jm.getAdapter().getView(0, null, jm);
        assertEquals("球鞋", ((TextView) row.findViewById(R.id.logistics_item_tv_name)).getText().toString());
        row.findViewById(R.id.logistic_item_bt).performClick();
        page = jm.getAdapter().getView(0, row, jm).findViewById(R.id.logistic_item_wv);
        assertEquals("javascript:showInfoFromJava('SF','SF9001')", shadowOf(page).getLastLoadedUrl());
        // dream orders: their own tracking page
        ((ViewPager) hub.findViewById(R.id.my_0_test_vp_vp)).setCurrentItem(2);
        // Moving the pager to page 2 must start kdniao_zm; that start is the whole check for this
        // tab.
        started(hub, kdniao_zm.class);
    }
}
