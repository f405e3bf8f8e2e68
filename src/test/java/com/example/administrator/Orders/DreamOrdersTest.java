/*
 * Robolectric tests for the dream-plan order screens. signUp and prorder seed and read orders
 * through the backend, while Fragment_My_Test_Zm_Test and the older Fragment_My_Test_Zm are driven
 * through their tabs. The first test pages a list past 10 rows, pays a deposit, ships, cancels and
 * has the receiving user confirm, checking each resulting state through prorder. The second test
 * checks that the serialized data and user lists each older tab receives as arguments line up item
 * by item.
 */
package com.example.administrator.Orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.Fm_my.My_Test.Fragment_My_Test_Zm;
import com.example.administrator.Fm_my.My_Test.Fragment_My_Test_Zm_Test;
import com.example.administrator.My_Application;
import com.example.administrator.Nature.Nature_My.My_Zm_Order_Test_Nature;
import com.example.administrator.Nature.Parameter_Two_Nature;
import com.example.administrator.Pay_Monkey_Activity;
import com.example.administrator.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

/** Dream-plan orders: tabs by state, paging, deposit, ship, confirm, cancel; the older tab screen. */
public class DreamOrdersTest extends Orders_Support {

    /** uid signs up for a dream plan (the order of the round, deposit due); returns its pid. */
    static String signUp(String uid, String name) throws Exception {
        // A flag of 1 is required. The new order is taken as the first row of page 1, so this
        // relies on the backend listing a user's newest order first.
        assertEquals("1", call("addProrder", "uid", uid, "proname", name, "gcid", "5701", "price", "80",
                "remark", "r", "subid", "3").getString("flag"));
        return call("getByUid", "uid", uid, "currPage", "1").getJSONArray("prorder").getJSONObject(0).getString("pid");
    }

    static JSONObject prorder(String uid, String pid) throws Exception {
        // Scans getByUid one page at a time until pid is found. An empty page ends the search with
        // an AssertionError, so the loop cannot run forever.
        for (int p = 1; ; p++) {
            JSONArray l = call("getByUid", "uid", uid, "currPage", "" + p).getJSONArray("prorder");
            if (l.length() == 0) throw new AssertionError("no order " + pid);
            for (int i = 0; i < l.length(); i++) if (l.getJSONObject(i).getString("pid").equals(pid)) return l.getJSONObject(i);
        }
    }

    private static RecyclerView list(Fragment_My_Test_Zm_Test tabs, int n) {
        return tab(tabs, n).getView().findViewById(R.id.jh_2_test_test_recy);
    }

    /** A tab's list after pulling up until no page is left. */
    private static RecyclerView loaded(Fragment_My_Test_Zm_Test tabs, int n) {
        final SmartRefreshLayout s = tab(tabs, n).getView().findViewById(R.id.jh_2_test_test_scr);
        while (s.autoLoadmore()) waitFor(() -> !s.isLoading());
        return list(tabs, n);
    }

    /** The row of order pid (its product name) in a tab's list. */
    private static View rowOf(RecyclerView rv, String name) {
        // Rows are matched on their product name text. On no match, the error lists every name in
        // the list to show what the tab held.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View v = row(rv, i);
            if (name.contentEquals(((TextView) v.findViewById(R.id.my_zm_order_test_tv_gcname)).getText())) return v;
        }
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) b.append(((TextView) row(rv, i).findViewById(R.id.my_zm_order_test_tv_gcname)).getText()).append(",");
        throw new AssertionError("no row " + name + " in " + b);
    }

    @Test
    public void dreamOrdersPageDepositShipConfirmAndCancel() throws Exception {
        String a = newUser();
        String first = signUp(a, "p0");
        // Eleven orders in all. The deposit tab shows 10 at first, so the 11th can only appear
        // through paging.
        for (int i = 1; i < 11; i++) signUp(a, "p" + i);
        login(a);
        Fragment_My_Test_Zm_Test tabs = open(Fragment_My_Test_Zm_Test.class, tabsIntent("zm", 1));
        final RecyclerView deposit = list(tabs, 1);
        assertEquals(10, deposit.getAdapter().getItemCount());
        // the next page loads when the list is pulled up
        assertTrue(tab(tabs, 1).getView().<SmartRefreshLayout>findViewById(R.id.jh_2_test_test_scr).autoLoadmore());
        waitFor(() -> deposit.getAdapter().getItemCount() == 11);
        // deposit: the payment screen gets the order, the payment report moves it on
        Button pay = rowOf(deposit, "p0").findViewById(R.id.my_zm_order_test_bt_pay);
        assertEquals("支付保证金", pay.getText().toString());
        pay.performClick();
        Intent p = started(tabs, Pay_Monkey_Activity.class);
        assertEquals("pid", p.getStringExtra("type_key"));
        assertEquals(first, p.getStringExtra("type_value"));
        // After p0 is paid and a new p11 is paid, two orders sit in tab 2: one to ship and one to
        // cancel.
        call("payNotify", "type_key", "pid", "type_value", first, "uid", a, "monkey", "80");
        String p11 = signUp(a, "p11");
        call("payNotify", "type_key", "pid", "type_value", p11, "uid", a, "monkey", "80");
        // ship with courier and number
        tabs = open(Fragment_My_Test_Zm_Test.class, tabsIntent("zm", 2));
        // Tab 2 can span several pages, so loaded pulls up until every row is in before p0 is
        // looked for.
        rowOf(loaded(tabs, 2), "p0").findViewById(R.id.my_zm_order_test_bt_pay).performClick();
        inDialog(R.id.logistic_item_menu_tv_kd).performClick();
        ListView couriers = inDialog(R.id.logistic_item_menu_lv);
        couriers.performItemClick(null, 0, 0);
        ((EditText) inDialog(R.id.logistic_item_menu_ed_0)).setText("SF2001");
        inDialog(R.id.logistic_item_menu_bt).performClick();
        waitFor(tabs::isFinishing);
        // Shipping must set state 4 and store the courier chosen at position 0.
        assertEquals("4", prorder(a, first).getString("state"));
        assertEquals("顺丰速运", prorder(a, first).getString("logcompany"));
        // cancel the other paid order
        tabs = open(Fragment_My_Test_Zm_Test.class, tabsIntent("zm", 2));
        rowOf(list(tabs, 2), "p11").findViewById(R.id.my_zm_order_test_bt_cancel_order).performClick();
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        waitFor(tabs::isFinishing);
        // After a cancel the screen is expected to start itself again, not just finish.
        started(tabs, Fragment_My_Test_Zm_Test.class);
        assertEquals("17", prorder(a, p11).getString("state"));
        // the receiver (the official user, the plan's first round) confirms
        login("1");
        tabs = open(Fragment_My_Test_Zm_Test.class, tabsIntent("zm", 4));
        rowOf(loaded(tabs, 4), "p0").findViewById(R.id.my_zm_order_test_bt_pay).performClick();
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        waitFor(tabs::isFinishing);
        assertEquals("5", prorder(a, first).getString("state"));
    }

    @Test
    public void olderDreamOrderTabsShowEachOrderWithItsOwnPeer() throws Exception {
        String a = newUser(), c = newUser();
        String pa = signUp(a, "pa");
        signUp(c, "pc");
        call("payNotify", "type_key", "pid", "type_value", pa, "uid", a, "monkey", "80");
        // pa is paid and shipped through backend calls only, while pc stays unpaid. The check that
        // follows expects one order, pa, at tab index 4 for user 1.
        call("updateThree", "pid", pa, "logcompany", "顺丰速运", "lognum", "SF3001");
        login("1");
        // Keeps the extras built by tabsIntent but points the intent at the older screen class.
        Fragment_My_Test_Zm tabs = open(Fragment_My_Test_Zm.class, tabsIntent("zm", 0).setClass(
                My_Application.getInstance(), Fragment_My_Test_Zm.class));
        // the completed tab holds the shipped order the user receives
        List<My_Zm_Order_Test_Nature> done = (List<My_Zm_Order_Test_Nature>) tab(tabs, 4).getArguments().getSerializable("data");
        assertEquals(1, done.size());
        assertEquals("pa", done.get(0).getProname());
        // every order is paired with its own peer
        for (int t = 0; t < 6; t++) {
            List<My_Zm_Order_Test_Nature> d = (List<My_Zm_Order_Test_Nature>) tab(tabs, t).getArguments().getSerializable("data");
            List<Parameter_Two_Nature> u = (List<Parameter_Two_Nature>) tab(tabs, t).getArguments().getSerializable("user");
            for (int i = 0; i < d.size(); i++) assertEquals(d.get(i).getFromuser(), u.get(i).getType());
        }
    }
}
