/*
 * Checks the places that start RongIM customer service. On the consignment detail screen, a
 * guest's tap only shows the login toast. A logged-in user's tap starts a customer service
 * conversation titled "在线客服". The main screen's button starts the same conversation, passing the
 * title as an extra.
 */
package com.example.administrator.Chat;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.example.administrator.Browse.Browse_Support;
import com.example.administrator.Fm_JM.Fragment_SY_JM;
import com.example.administrator.MainActivity;
import com.example.administrator.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import io.rong.imkit.RongConversationActivity;
import io.rong.imlib.model.Conversation;

/** Job 4: RongIM customer service, from the places that start it. */
public class CustomerServiceTest extends Browse_Support {

    @Test
    public void itemPageOpensCustomerServiceForLoggedInUser() throws Exception {
        String lid = consign("1", "官方AJ", "5801");
        // started as the consignment feed does: extra data = lid
        Fragment_SY_JM detail = Robolectric.buildActivity(Fragment_SY_JM.class, new Intent().putExtra("data", lid)).setup().get();
        detail.findViewById(R.id.details_jm_iv_kf).performClick();
        assertEquals("请先登录，在执行操作", ShadowToast.getTextOfLatestToast());

        login(user("buyer"), "buyer");
        detail.findViewById(R.id.details_jm_iv_kf).performClick();
        // The conversation activity is built from the intent the detail started, so it gets the
        // detail's real extras.
        RongConversationActivity cs = Robolectric.buildActivity(RongConversationActivity.class,
                started(detail, RongConversationActivity.class)).setup().get();
        // The conversation type must be customer service, not a private chat.
        assertEquals(Conversation.ConversationType.CUSTOMER_SERVICE, cs.getConversationType());
        assertEquals("在线客服", cs.getTitleView().getText().toString());
    }

    @Test
    public void mainButtonOpensCustomerService() throws Exception {
        login(user("buyer"), "buyer");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_iv_kf).performClick();
        Intent cs = started(main, RongConversationActivity.class);
        // Here only the intent is checked: the title travels in RongConversationActivity's
        // EXTRA_TITLE.
        assertEquals("在线客服", cs.getStringExtra(RongConversationActivity.EXTRA_TITLE));
    }
}
