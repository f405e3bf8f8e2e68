/*
 * A Robolectric test follows one consignment record through its sign values on the backend while a
 * user works the Fragment_My_Test_Jm tab screen: pay the deposit, ship with courier and number,
 * then cancel. A second record handled by staff must also be listed. Steps no screen performs,
 * such as payment reports and staff updates, are sent with call. Each stage reopens the tab screen
 * at the page for the expected sign and checks its single row's button.
 */
package com.example.administrator.Orders;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.example.administrator.Fm_my.My_Test.Fragment_My_Test_Jm;
import com.example.administrator.Pay_Monkey_Activity;
import com.example.administrator.R;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Consignment orders: tabs by sign, deposit, ship to the platform, cancel; the staff list one. */
public class ConsignmentOrdersTest extends Orders_Support {

    /**
     * Reads a record's current sign straight from the backend, to check what a screen action
     * stored.
     */
    private static String sign(String lid) throws Exception {
        return call("logisticsQueryLid", "lid", lid).getString("sign");
    }

    /**
     * Waits until the page holds exactly one row, then builds that row with a null convertView to
     * reach the button by id.
     */
    private static Button rowButton(Fragment_My_Test_Jm tabs, int page, int id) {
        ListView lv = page(tabs, page);
        waitFor(() -> lv.getAdapter().getCount() == 1);
        return lv.getAdapter().getView(0, null, lv).findViewById(id);
    }

    @Test
    public void payTheDepositShipThenCancel() throws Exception {
        String a = newUser();
        String lid = call("logisticsUserAdd", "uid", a, "lname", "球鞋", "gcid", "5701", "price", "300",
                "price_old", "900", "repertory", "1", "size", "42").getString("lid");
        login(a);
        // sign 4: the deposit tab; the payment screen gets the consignment, its report moves it on
        Fragment_My_Test_Jm tabs = open(Fragment_My_Test_Jm.class, tabsIntent("jm", 0));
        Button deposit = rowButton(tabs, 0, R.id.logistic_item_bt);
        assertEquals("保证金", deposit.getText().toString());
        deposit.performClick();
        Intent pay = started(tabs, Pay_Monkey_Activity.class);
        assertEquals("lidmonkey", pay.getStringExtra("type_key"));
        assertEquals(lid, pay.getStringExtra("type_value"));
        // The report reuses the amount the payment screen was given, and it must move the record
        // off the deposit page.
        call("payNotify", "type_key", "lidmonkey", "type_value", lid, "uid", a, "monkey", pay.getStringExtra("monkey"));
        // sign 0: ship, the number is required, the courier comes from the list
        tabs = open(Fragment_My_Test_Jm.class, tabsIntent("jm", 1));
        Button ship = rowButton(tabs, 1, R.id.logistic_item_bt);
        assertEquals("发货", ship.getText().toString());
        ship.performClick();
        inDialog(R.id.logistic_item_menu_tv_kd).performClick();
        ((ListView) inDialog(R.id.logistic_item_menu_lv)).performItemClick(null, 1, 1);
        // Confirming with no number typed must be refused with a toast while the dialog stays
        // usable, so the number can then be entered and confirmed.
        inDialog(R.id.logistic_item_menu_bt).performClick();
        assertEquals("请输入完整信息", ShadowToast.getTextOfLatestToast());
        ((EditText) inDialog(R.id.logistic_item_menu_ed_0)).setText("ZT5001");
        inDialog(R.id.logistic_item_menu_bt).performClick();
        // The tab screen finishing marks that the update request completed.
        waitFor(tabs::isFinishing);
        assertEquals("1", sign(lid)); // sent: waits for the platform's staff
        JSONArray l = call("logisticsUserquery", "uid", a).getJSONArray("listg");
        assertEquals("中通快递", l.getJSONObject(0).getString("logcompany"));
        assertEquals("ZT5001", l.getJSONObject(0).getString("lognum"));
        // sign 1: the cancel button of tab 2, confirmed in its dialog
        tabs = open(Fragment_My_Test_Jm.class, tabsIntent("jm", 2));
        Button cancel = rowButton(tabs, 2, R.id.logistics_item_bt_cancel_order);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        cancel.performClick();
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        waitFor(tabs::isFinishing);
        // A confirmed cancel must leave the record at sign 17.
        assertEquals("17", sign(lid));
        // another one shipped, received (2) and approved (3) by the staff: listed, no action left
        String lid2 = call("logisticsUserAdd", "uid", a, "lname", "外套", "gcid", "5701", "price", "80",
                "price_old", "200").getString("lid");
        // The second record is paid, shipped and moved through sign 2 and 3 by backend calls
        // alone. It must then be the single row on page 3.
        call("payNotify", "type_key", "lidmonkey", "type_value", lid2, "uid", a, "monkey", "28");
        call("logisticsUserUpdate", "lid", lid2, "lognum", "SF1", "logcompany", "顺丰速运");
        call("platformLogistics", "lid", lid2, "sign", "2");
        call("platformLogistics", "lid", lid2, "sign", "3");
        tabs = open(Fragment_My_Test_Jm.class, tabsIntent("jm", 3));
        ListView listed = page(tabs, 3);
        waitFor(() -> listed.getAdapter().getCount() == 1);
    }
}
