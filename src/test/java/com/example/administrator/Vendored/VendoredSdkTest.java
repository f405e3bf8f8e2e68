/*
 * Runs pieces of the bundled JPush and Mob shop SDK code directly, under the Mob application class
 * instead of the app's. The first test registers two users, logs in the receiver, sends a text and
 * reads it back through an event receiver. The second drives the customized-pay listener with
 * customized pay off, then on, then with a null result. The third checks the money helpers on
 * fixed amounts and on their over-limit and fraction errors. It also checks that the refund page's
 * transferring view formats a fee given in cents.
 */
package com.example.administrator.Vendored;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.widget.TextView;

import com.example.administrator.AppTestBase;
import com.mob.shop.datatype.entity.RefundDescription;
import com.mob.shop.gui.R;
import com.mob.shop.gui.base.Page;
import com.mob.shop.gui.base.Theme;
import com.mob.shop.gui.exception.SGUIError;
import com.mob.shop.gui.exception.SGUIException;
import com.mob.shop.gui.pay.customizedpay.CustomizedPayListener;
import com.mob.shop.gui.pay.customizedpay.PayResult;
import com.mob.shop.gui.themes.defaultt.RefundDetailPageAdapter;
import com.mob.shop.gui.themes.defaultt.RefundTransferring;
import com.mob.shop.gui.utils.MoneyCalculator;
import com.mob.shop.gui.utils.MoneyConverter;
import com.mob.shop.gui.utils.PayUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.event.MessageEvent;

/**
 * The vendored SDK parts of the first commit (cn/jpush, com/mob) at work on the stand-ins. They need
 * none of the app's own set-up, so they run under the Mob SDKs' application base (MobApplication
 * hands the context to MobSDK as the app's My_Application does).
 */
@Config(application = com.mob.MobApplication.class)
public class VendoredSdkTest extends AppTestBase {

    /** Receives JMessage events like MainActivity does (public onEvent(MessageEvent)). */
    public static class Inbox {
        /**
         * A copy-on-write list, because events can be added from another thread while the test
         * polls it.
         */
        public final List<MessageEvent> events = new CopyOnWriteArrayList<>();

        /**
         * The receiver is matched by this public onEvent(MessageEvent) method, and each delivered
         * event is kept in arrival order.
         */
        public void onEvent(MessageEvent e) { events.add(e); }
    }

    @Test
    public void jmessageTextMessageCarriesItsTextContent() {
        // reset clears client state left by other tests; the test resets again at the end for the
        // same reason.
        JMessageClient.reset();
        JMessageClient.init(RuntimeEnvironment.getApplication());
        JMessageClient.register("uid1", "123456", null);
        JMessageClient.register("uid2", "123456", null);
        // Only uid2 logs in, so the message sent from uid1 reaches this inbox as an incoming
        // event.
        JMessageClient.login("uid2", "123456", null);
        final Inbox inbox = new Inbox();
        JMessageClient.registerEventReceiver(inbox);

        JMessageClient.sendTextFrom("uid1", "uid2", "换吗？");
        waitFor(() -> !inbox.events.isEmpty());

        TextContent content = (TextContent) inbox.events.get(0).getMessage().getContent();
        assertEquals("换吗？", content.getText());
        assertEquals(ContentType.text, inbox.events.get(0).getMessage().getContentType());
        // toJson gives the content as a JSON object whose only field is text.
        assertEquals("{\"text\":\"换吗？\"}", content.toJson());
        JMessageClient.reset();
    }

    @Test
    public void customizedPaymentResultReportsUnpaid() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final Page page = new Page(new Theme());
        // A shown page is needed because the listener hands it out through getPage.
        page.show(activity, null);
        // A one-element array lets the anonymous listener store the result it receives.
        final com.mob.shop.datatype.PayResult[] answer = {null};
        PayUtils.getInstance().setMyPayResultListener(new PayUtils.MyPayResultListener() {
            public void onSuccess(com.mob.shop.datatype.PayResult r) { answer[0] = r; }
            public void onFailed(Throwable t) { fail(String.valueOf(t)); }
            public Page getPage() { return page; }
        });

        // customized pay switched off: the result is not reported
        PayUtils.getInstance().setCustomizedPayEnabled(false);
        new CustomizedPayListener().onPayEnd(7L, PayResult.SUCCESS, "ticket-7");
        // There is no condition to wait for here, so answer is read only after pending work has
        // had a chance to run.
        waitFor(() -> true);
        assertNull(answer[0]);

        PayUtils.getInstance().setCustomizedPayEnabled(true);
        new CustomizedPayListener().onPayEnd(7L, PayResult.SUCCESS, "ticket-7");
        waitFor(() -> answer[0] != null);
        // With customized pay enabled, a SUCCESS passed to onPayEnd is reported as FAILED, and no
        // dialog is left showing afterwards.
        assertEquals(com.mob.shop.datatype.PayResult.FAILED, answer[0]);   // the billing stand-in: unpaid
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());

        try {
            // A null result must raise IllegalArgumentException.
            new CustomizedPayListener().onPayEnd(7L, null, "ticket-7");
            fail("a null result is refused");
        } catch (IllegalArgumentException expected) {
        }
        // The listener is held by the PayUtils singleton, so it is cleared to keep it out of later
        // tests.
        PayUtils.getInstance().setMyPayResultListener(null);
    }

    @Test
    public void moneyHelpersConvertAndAddAsWritten() throws Exception {
        // Amounts are in cents. 500 gives "5" with no decimals, 505 gives "5.05", and 1999 gives
        // "￥19.99" or 19 when cut to whole units.
        assertEquals("5", MoneyConverter.conversionString(500));
        assertEquals("5.05", MoneyConverter.conversionString(505));
        assertEquals("￥19.99", MoneyConverter.conversionMoneyStr(1999));
        assertEquals(19, MoneyConverter.conversionInt(1999));
        assertEquals(29, MoneyConverter.toCent("0.29"));
        assertEquals(200, MoneyCalculator.add(new BigDecimal("199"), new BigDecimal("1")));
        // getTotalAmount multiplies the price by the count: 199 × 3 = 597.
        assertEquals(597, MoneyCalculator.getTotalAmount(new BigDecimal("199"), 3));
        try {
            // Integer.MAX_VALUE × 2 does not fit in an int, and the helper reports this as
            // MONEY_OVER_LIMIT instead of overflowing.
            MoneyCalculator.getTotalAmount(new BigDecimal(Integer.MAX_VALUE), 2);
            fail("over the limit");
        } catch (SGUIException e) {
            assertEquals(SGUIError.MONEY_OVER_LIMIT, e.getError());
        }
        try {
            // 1.5 is not a whole number of cents, so add refuses it with an SGUIException.
            MoneyCalculator.add(new BigDecimal("1.5"), new BigDecimal("1"));
            fail("not whole cents");
        } catch (SGUIException expected) {
        }

        // the refund page's "transferring" state shows the fee with its own layout
        Page page = new Page(new Theme());
        page.show(Robolectric.buildActivity(Activity.class).setup().get(), null);
        RefundDescription d = new RefundDescription();
        d.setRefundFee(1250);
        final TextView[] fee = {null};
        // The anonymous subclass's instance initializer runs after the constructor, so initView
        // and the protected view field are reached from inside with the fee already set.
        new RefundTransferring(new RefundDetailPageAdapter(page), d) {
            {
                initView();
                fee[0] = view.findViewById(R.id.shopsdk_refund_detail_transferring_fee_tv);
            }
        };
        // 1250 cents shows as "￥12.50" and keeps both decimals, unlike conversionString(500).
        assertEquals("￥12.50", fee[0].getText().toString());
    }
}
