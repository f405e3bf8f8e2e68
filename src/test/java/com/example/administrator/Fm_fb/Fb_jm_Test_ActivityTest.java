/*
 * Publishes a consignment item through Fb_jm_Test_Activity. After fillForm, the original price is
 * first cleared and then set below the 120 price; each attempt is refused. With 300, the dialog is
 * confirmed and the form closes. The item is read back from logisticsUserquery, and the payment
 * screen the form started is checked to carry a deposit amount, lidmonkey and the new lid. Once
 * the photos arrive, the details are checked for how the weight and material boxes were labelled.
 */
package com.example.administrator.Fm_fb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;

import com.example.administrator.Pay_Monkey_Activity;
import com.example.administrator.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Job 3: publish a consignment item; a normal user then pays its deposit. */
public class Fb_jm_Test_ActivityTest extends Fb_Test_Support {

    @Test
    public void publishesAConsignmentItemAndOpensTheDepositPayment() throws Exception {
        login();
        addAddress("李四", "北京市朝阳区@@建国路2号");
        Fb_jm_Test_Activity f = Robolectric.buildActivity(Fb_jm_Test_Activity.class).setup().get();
        fillForm(f, "潮玩", "均码", "限量潮玩");

        // the original price left empty, then below the price: refused both times
        type(f, R.id.fb_bm_test_et_price_old, "");
        f.findViewById(R.id.fb_bm_test_bt_ty).performClick();
        assertTrue(ShadowToast.showedToast("price_old不能为空"));
        // 100 is below the 120 price typed by fillForm.
        type(f, R.id.fb_bm_test_et_price_old, "100");
        f.findViewById(R.id.fb_bm_test_bt_ty).performClick();
        assertTrue(ShadowToast.showedToast("您的原价低于现价请重新输入"));
        assertFalse(f.isFinishing());

        // 300 is above 120, so the form accepts it.
        type(f, R.id.fb_bm_test_et_price_old, "300");
        f.findViewById(R.id.fb_bm_test_bt_ty).performClick();
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        waitFor(f::isFinishing);

        JSONArray mine = call("logisticsUserquery", "uid", uid).getJSONArray("listg");
        assertEquals(1, mine.length());
        JSONObject item = mine.getJSONObject(0);
        final String lid = item.getString("lid");
        assertEquals("限量潮玩", item.getString("lname"));
        assertEquals("4", item.getString("sign")); // deposit due
        // After publishing, the form starts Pay_Monkey_Activity, and its extras link the payment
        // to the new item by lid.
        Intent pay = started(f, Pay_Monkey_Activity.class);
        assertEquals("28", pay.getStringExtra("monkey"));
        assertEquals("lidmonkey", pay.getStringExtra("type_key"));
        assertEquals(lid, pay.getStringExtra("type_value"));

        // The pictures upload after the form closes, so polling continues until one grid image and
        // the main picture are stored.
        waitFor(() -> {
            JSONObject l = call("logisticsQueryLid", "lid", lid);
            return l.getJSONArray("listimg").length() == 1 && !l.getString("main_none").isEmpty();
        });
        // this path sends the weight box as "weight" (重量) and the material box as "material" (材质)
        String details = call("logisticsQueryLid", "lid", lid).getJSONArray("details").toString();
        assertTrue(details, details.contains("{\"type\":\"重量\",\"value\":\"棉\"}"));
        assertTrue(details, details.contains("{\"type\":\"材质\",\"value\":\"2kg\"}"));
    }
}
