/*
 * Robolectric tests that take an exchange order between two fresh users through the
 * Fragment_My_Test_Jh list, the Jh_Choose_Order_Activity proposal screen and the
 * My_JH_Order_Test_Item_Activity detail. Backend calls cover the payment reports and any step no
 * screen is driven for. propose fills the fields the later helpers rely on, so it, or the test's
 * own assignments, must come first. The helpers open an order from a tab, pay, pick an address and
 * ship. liveLists counts exchange lists still open in My_Application, which shows whether lists
 * pile up as each action finishes one list and opens another.
 */
package com.example.administrator.Orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.example.administrator.Fm_JH.Jh_Choose_Order_Activity;
import com.example.administrator.Fm_JH.My_JH_Order_Test_Item_Activity;
import com.example.administrator.Fm_my.My_Test.Fragment_My_Test_Jh;
import com.example.administrator.My_Application;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.Nature.Nature_My.My_Adress_Nature;
import com.example.administrator.Pay_Monkey_Activity;
import com.example.administrator.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Exchange orders: propose, the list and detail actions of each state, cancel, intervention, badges. */
public class ExchangeOrdersTest extends Orders_Support {

    /**
     * JUnit builds a new instance for each test, so these values never carry over from one test to
     * another.
     */
    private String a, b, ga, gb;

    /** a proposes ga for b's gb, through the choose screen that the goods page opens. */
    private Fragment_My_Test_Jh propose() throws Exception {
        a = newUser();
        b = newUser();
        ga = addGood(a, "相机", "30");
        gb = addGood(b, "手表", "50");
        login(a);
        // The choose screen gets the wanted good's id and price, as the goods page passes them.
        Intent i = new Intent().putExtra("gid2", gb).putExtra("price", "50");
        Jh_Choose_Order_Activity choose = open(Jh_Choose_Order_Activity.class, i);
        final ListView lv = choose.findViewById(R.id.jg_0_fm_lv);
        // a's one good is the only choice, and the button proposes it once the dialog is
        // confirmed.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        choose.findViewById(R.id.jg_0_fm_bt).performClick();
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        waitFor(choose::isFinishing);
        // The choose screen finishes by starting the exchange list, which is opened here from that
        // intent.
        return open(Fragment_My_Test_Jh.class, started(choose, Fragment_My_Test_Jh.class));
    }

    /** The order row of the list page n; the list is that of the logged-in user. */
    private static Button rowButton(Fragment_My_Test_Jh list, int page, int id) {
        ListView lv = page(list, page);
        waitFor(() -> lv.getAdapter().getCount() == 1);
        return lv.getAdapter().getView(0, null, lv).findViewById(id);
    }

    /** Opens the detail of the single order on page n, as the row body does. */
    private static My_JH_Order_Test_Item_Activity detail(Fragment_My_Test_Jh list, int page) {
        ListView lv = page(list, page);
        waitFor(() -> lv.getAdapter().getCount() == 1);
        // Clicking the row body starts the detail. The detail counts as loaded once its action
        // button has a non-empty label.
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.jh_order_count_lin).performClick();
        My_JH_Order_Test_Item_Activity d = open(My_JH_Order_Test_Item_Activity.class,
                started(list, My_JH_Order_Test_Item_Activity.class));
        waitFor(() -> !d.<Button>findViewById(R.id.my_jh_order_test_item_bt).getText().toString().isEmpty());
        return d;
    }

    /** The title of tab n, over the page whose orders it names. */
    private static String title(Fragment_My_Test_Jh list, int n) {
        return ((TabLayout) list.findViewById(R.id.my_0_test_vp_tab)).getTabAt(n).getText().toString();
    }

    private static String state(String uid) throws Exception {
        // Only the user's first order is read, so each test keeps one order per user.
        return orders(uid).getJSONObject(0).getString("state");
    }

    /** The payment screen is started with the deposit; its report to the backend is what it sends. */
    private static void payDeposit(My_JH_Order_Test_Item_Activity d, String uid, String amount) throws Exception {
        // In a deposit-due detail, the action button starts payment with type_key oid and the
        // amount. The test then sends the payment report using the screen's own order id.
        d.findViewById(R.id.my_jh_order_test_item_bt).performClick();
        Intent pay = started(d, Pay_Monkey_Activity.class);
        assertEquals("oid", pay.getStringExtra("type_key"));
        assertEquals(amount, pay.getStringExtra("monkey"));
        call("payNotify", "type_key", "oid", "type_value", pay.getStringExtra("type_value"), "uid", uid, "monkey", amount);
    }

    /** Sets the receiving address of the order from the address picker. */
    private static void pickAddress(My_JH_Order_Test_Item_Activity d) {
        d.findViewById(R.id.my_jh_order_test_item_tv_my_address_lin).performClick();
        List<My_Adress_Nature> l = new ArrayList<>();
        // The picker's result comes back with result code 2 and a one-address list under data. The
        // detail must confirm it with the address toast before shipping can go on.
        l.add(new My_Adress_Nature("13800000000", "1", "示例市@@示例路1号", "张三", "1"));
        org.robolectric.Shadows.shadowOf(d).receiveResult(
                org.robolectric.Shadows.shadowOf(d).getNextStartedActivityForResult().intent, 2,
                new Intent().putExtra("data", (Serializable) l).putExtra("key", "0"));
        waitFor(() -> "收货地址添加成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Ships from the detail: address from the picker, courier from the list, number typed. */
    private static Fragment_My_Test_Jh ship(My_JH_Order_Test_Item_Activity d, String number) {
        pickAddress(d);
        d.findViewById(R.id.my_jh_order_test_item_tv_order_name).performClick();
        // The courier list sits in a popup window, so it is reached through the application
        // shadow's latest popup.
        ListView couriers = org.robolectric.Shadows.shadowOf(d.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.jg_0_fm_lv);
        couriers.performItemClick(null, 0, 0);
        ((EditText) d.findViewById(R.id.my_jh_order_test_item_et_order_num)).setText(number);
        d.findViewById(R.id.my_jh_order_test_item_bt).performClick();
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        waitFor(d::isFinishing);
        return open(Fragment_My_Test_Jh.class, started(d, Fragment_My_Test_Jh.class));
    }

    @Test
    public void proposeAnExchangeBothUsersSeeTheOrder() throws Exception {
        Fragment_My_Test_Jh listA = propose();
        assertEquals("申请中", rowButton(listA, 0, R.id.jh_order_bt_peo).getText().toString());
        login(b);
        // intent_jh is called directly to start the list again, now as b, and the started intent
        // is opened.
        Method_java.getInstance().intent_jh(listA, new ArrayList<String>(), new Intent(), 6, 0);
        Fragment_My_Test_Jh listB = open(Fragment_My_Test_Jh.class, started(listA, Fragment_My_Test_Jh.class));
        assertEquals("同意交换", rowButton(listB, 0, R.id.jh_order_bt_peo).getText().toString());
        // The proposal must put b's copy of the order at state 2.
        assertEquals("2", state(b));
    }

    @Test
    public void exchangeRunsThroughEveryStateAndTheListIsNotPiledUp() throws Exception {
        propose();
        // b agrees in the detail; the list reopens once
        login(b);
        Fragment_My_Test_Jh listB = open(Fragment_My_Test_Jh.class, tabsIntent("jh", 0));
        My_JH_Order_Test_Item_Activity d = detail(listB, 0);
        d.findViewById(R.id.my_jh_order_test_item_bt).performClick();
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        waitFor(d::isFinishing);
        // After b agrees, reopening the list must leave exactly one live list, so earlier lists
        // are expected to have finished.
        open(Fragment_My_Test_Jh.class, started(d, Fragment_My_Test_Jh.class));
        assertEquals(1, liveLists());
        assertEquals("3", state(a));
        // both pay their deposit (the other side's price) through the payment screen
        login(a);
        // Each side's deposit is the other side's price: a pays 50 for b's good, and b pays 30 for
        // a's.
        payDeposit(detail(open(Fragment_My_Test_Jh.class, tabsIntent("jh", 0)), 1), a, "50");
        login(b);
        payDeposit(detail(open(Fragment_My_Test_Jh.class, tabsIntent("jh", 0)), 1), b, "30");
        // both ship; the detail closes its list and opens one new list
        Fragment_My_Test_Jh list = open(Fragment_My_Test_Jh.class, tabsIntent("jh", 0));
        // The title check ties page index 2 to the tab that holds orders waiting to ship.
        assertEquals("待发货", title(list, 2));
        ship(detail(list, 2), "SF1001");
        // Shipping finishes the list the detail came from and opens one new list, so the live
        // count stays at 1.
        assertTrue(list.isFinishing());
        assertEquals(1, liveLists());
        login(a);
        ship(detail(open(Fragment_My_Test_Jh.class, tabsIntent("jh", 0)), 2), "SF1002");
        // Once both sides have shipped, the order is at state 13.
        assertEquals("13", state(a));
        // a confirms receipt
        list = open(Fragment_My_Test_Jh.class, tabsIntent("jh", 0));
        assertEquals("待收货", title(list, 4));
        d = detail(list, 4);
        d.findViewById(R.id.my_jh_order_test_item_bt).performClick();
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        waitFor(d::isFinishing);
        // After receipt the state is 0, and a's order detail carries SF1001, the number b typed
        // when shipping.
        assertEquals("0", state(a));
        JSONObject detailA = call("queryOrder", "oid", orders(a).getJSONObject(0).getString("oid"), "uid", a);
        assertEquals("SF1001", detailA.getString("lognum"));
    }

    /** a and b have agreed and paid their deposits: the order waits for shipping (state 4). */
    private void paidOrder() throws Exception {
        propose();
        JSONObject o = orders(b).getJSONObject(0);
        // Pairs b's good with a's on b's order through the backend, in place of the agree step
        // driven in the detail test.
        call("updateOrder", "ordernum", o.getString("ordernum"), "my_gid", gb, "you_gid", ga);
        call("payNotify", "type_key", "oid", "type_value", orders(a).getJSONObject(0).getString("oid"), "uid", a, "monkey", "50");
        call("payNotify", "type_key", "oid", "type_value", o.getString("oid"), "uid", b, "monkey", "30");
        login(a);
    }

    @Test
    public void cancelFromTheListEndsTheOrderForBothSides() throws Exception {
        paidOrder();
        Fragment_My_Test_Jh list = open(Fragment_My_Test_Jh.class, tabsIntent("jh", 2));
        Button cancel = rowButton(list, 2, R.id.jh_order_bt_my);
        assertEquals(android.view.View.VISIBLE, cancel.getVisibility());
        cancel.performClick();
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        waitFor(list::isFinishing);
        // A cancel by one side must move both users' orders to state 17.
        assertEquals("17", state(a));
        assertEquals("17", state(b));
        list = open(Fragment_My_Test_Jh.class, started(list, Fragment_My_Test_Jh.class));
        // The cancelled order must still be listed on page 5 with its cancelled label.
        assertEquals("订单已取消", rowButton(list, 5, R.id.jh_order_bt_peo).getText().toString());
    }

    @Test
    public void platformInterventionRefundsAndTheOrderStaysListed() throws Exception {
        paidOrder();
        My_JH_Order_Test_Item_Activity d = detail(open(Fragment_My_Test_Jh.class, tabsIntent("jh", 2)), 2);
        d.findViewById(R.id.my_jh_order_test_item_pt).performClick();
        // The platform option is confirmed with the dialog's neutral button, and it must move both
        // sides to state 7.
        pressDialog(DialogInterface.BUTTON_NEUTRAL);
        waitFor(d::isFinishing);
        assertEquals("7", state(a));
        assertEquals("7", state(b));
        Fragment_My_Test_Jh list = open(Fragment_My_Test_Jh.class, started(d, Fragment_My_Test_Jh.class));
        assertEquals("退款成功", rowButton(list, 5, R.id.jh_order_bt_peo).getText().toString());
        assertEquals(1, liveLists());
    }

    @Test
    public void openingATabClearsItsBadge() throws Exception {
        propose();
        login(b);
        // Notice index 4 counts b's waiting orders. Copying it into the app's push list lets the
        // test see that opening the tab clears it in both places.
        int waiting = call("queryNotice", "uid", b).getJSONArray("notice").getJSONObject(4).getInt("value");
        assertEquals(1, waiting);
        My_Application.getInstance().getList_push().get(4).setPush_value(waiting);
        Fragment_My_Test_Jh list = open(Fragment_My_Test_Jh.class, tabsIntent("jh", 1));
        page(list, 1);
        ((android.support.v4.view.ViewPager) list.findViewById(R.id.my_0_test_vp_vp)).setCurrentItem(0);
        waitFor(() -> My_Application.getInstance().getList_push().get(4).getPush_value() == 0);
        assertEquals(0, call("queryNotice", "uid", b).getJSONArray("notice").getJSONObject(4).getInt("value"));
    }

    @Test
    public void buyWithCoinsOnceTheOwnerAgrees() throws Exception {
        a = newUser();
        b = newUser();
        gb = addGood(b, "手表", "50");
        // A currency payment report credits a with 200 coins, and the purchase of a 50-priced good
        // must leave 150 on the backend.
        call("payNotify", "type_key", "currency", "type_value", a, "uid", a, "monkey", "200");
        call("addPayOrder", "gid2", gb, "ordernum", "", "uid", a);
        // An empty you_gid means the owner's agreement offers no good in return.
        call("updateOrder", "ordernum", orders(b).getJSONObject(0).getString("ordernum"), "my_gid", gb, "you_gid", "");
        login(a);
        My_JH_Order_Test_Item_Activity d = detail(open(Fragment_My_Test_Jh.class, tabsIntent("jh", 1)), 1);
        d.findViewById(R.id.my_jh_order_test_item_bt).performClick();
        // Without an address the action is refused with a toast and the order is left unchanged.
        assertEquals("请输入完整的物流信息", ShadowToast.getTextOfLatestToast());
        pickAddress(d);
        d.findViewById(R.id.my_jh_order_test_item_bt).performClick();
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        waitFor(d::isFinishing);
        assertEquals("5", state(a));
        assertEquals(150, call("userget", "uid", a).getInt("currency"));
        assertEquals("950", My_Application.getInstance().getList_user().get(0).getCurrency());
    }

    /** Exchange-order lists still open. */
    private static int liveLists() {
        // Counts only Fragment_My_Test_Jh instances in My_Application's activity list that are not
        // finishing.
        int n = 0;
        for (android.app.Activity x : My_Application.getInstance().getList_activity())
            if (x instanceof Fragment_My_Test_Jh && !x.isFinishing()) n++;
        return n;
    }

}
