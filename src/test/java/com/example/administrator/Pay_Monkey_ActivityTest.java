/*
 * Checks the deposit payment screen for a new consignment, whose backend sign starts at 4. The
 * screen shows the deposit type and the amount from the intent extras. An unpaid answer from the
 * payment service leaves the screen open and the sign unchanged. After
 * PayTask.setNextResult("9000") the screen finishes with the success toast, and the sign becomes
 * 0.
 */
package com.example.administrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.example.administrator.Fm_fb.Fb_Test_Support;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Job 6: pay the deposit of a new consignment, started as the consignment form starts it. */
public class Pay_Monkey_ActivityTest extends Fb_Test_Support {

    /**
     * Reads the consignment's state field "sign" as logisticsQueryLid returns it.
     */
    private String sign(String lid) throws Exception {
        return call("logisticsQueryLid", "lid", lid).getString("sign");
    }

    @Test
    public void depositIsUnpaidUntilThePaymentGoesThrough() throws Exception {
        login();
        final String lid = call("logisticsUserAdd", "uid", uid, "gcid", "6203", "lname", "潮玩", "price", "100",
                "price_old", "200", "size", "均码").getString("lid");
        assertEquals("4", sign(lid));
        // These are the extras the consignment form passes; the amount 28 is expected to be shown
        // as "¥ 28".
        Intent start = new Intent().putExtra("monkey", "28").putExtra("type_key", "lidmonkey").putExtra("type_value", lid);
        Pay_Monkey_Activity pay = Robolectric.buildActivity(Pay_Monkey_Activity.class, start).setup().get();
        assertEquals("寄卖保证金", ((TextView) pay.findViewById(R.id.pay_monkey_tv_type)).getText().toString());
        assertEquals("¥ 28", ((TextView) pay.findViewById(R.id.pay_monkey_tv_monkey)).getText().toString());

        // the payment service answers unpaid: nothing changes
        pay.findViewById(R.id.pay_monkey_bt).performClick();
        waitFor(() -> ShadowToast.showedToast("支付未完成"));
        assertFalse(pay.isFinishing());
        // A failed payment must leave the backend untouched, so the sign is read again and must
        // still be 4.
        assertEquals("4", sign(lid));

        // paid: the backend is told and the deposit is no longer due
        PayTask.setNextResult("9000");
        pay.findViewById(R.id.pay_monkey_bt).performClick();
        waitFor(pay::isFinishing);
        assertTrue(ShadowToast.showedToast("支付成功"));
        assertEquals("0", sign(lid));
    }
}
