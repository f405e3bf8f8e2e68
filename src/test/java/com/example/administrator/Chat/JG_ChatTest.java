/*
 * Exercises JMessage chat between two app users, plus the tap on a message notification. Each test
 * switches the JMessage session with jg and the app session with login, since both must name the
 * same user. After each send or login it runs the main looper, so the callbacks have updated the
 * lists before the asserts. The first test covers one full exchange: A writes, B sees the unread
 * count, B opens the chat and answers, and A sees the reply. The last test covers a missing login,
 * an unknown peer and a blank message.
 */
package com.example.administrator.Chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.Browse.Browse_Support;
import com.example.administrator.Fm_my.My_Home_Test_Activity;
import com.example.administrator.JG.JG;
import com.example.administrator.JG.JG_IM_Chat;
import com.example.administrator.JG.JG_IM_Conversation;
import com.example.administrator.MainActivity;
import com.example.administrator.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Message;

/** Jobs 1 and 3: JMessage chat between two users, and the tap on a message notification. */
public class JG_ChatTest extends Browse_Support {

    @Before
    public void users() {
        // Reset comes first, so the accounts registered below are the only ones the client starts
        // each test with.
        JMessageClient.reset();
        // as MainActivity.login_JG / register_JG do: user name "uid"+uid, fixed password
        JMessageClient.register("uid1", "123456", null);
        JMessageClient.register("uid2", "123456", null);
        JMessageClient.register("stranger", "123456", null);
    }

    /**
     * jg switches the JMessage session by logging out before logging in. Idling the main looper
     * then runs the login callbacks.
     */
    private static void jg(String user) {
        JMessageClient.logout();
        JMessageClient.login(user, "123456", null);
        ShadowLooper.idleMainLooper();
    }

    /**
     * After the click, the main looper is idled so the send's callbacks and list updates run
     * before any assert.
     */
    private static void send(JG_IM_Chat chat, String text) {
        ((TextView) chat.findViewById(R.id.monkey_tv_monkey_details_et)).setText(text);
        chat.findViewById(R.id.monkey_tv_monkey_details_bt).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aWritesToB_bSeesUnreadInListAndAnswers() throws Exception {
        String a = user("小A"), b = user("小B");
        // The ids from user() are backend uids. Prefixing them with "uid" gives the JMessage user
        // names that the app derives.
        JMessageClient.register("uid" + a, "123456", null);
        JMessageClient.register("uid" + b, "123456", null);
        login(a, "小A");
        jg("uid" + a);
        // A's nickname is set here, which is what B's conversation list is expected to show as the
        // name.
        JG.update_nickname("小A");
        // A opens B's home page and taps the chat button
        final My_Home_Test_Activity home = Robolectric.buildActivity(My_Home_Test_Activity.class, new Intent().putExtra("data", b)).setup().get();
        waitFor(() -> text(home, R.id.my_home_tv).equals("小B"));
        home.findViewById(R.id.my_home_bottom_bt_0).performClick();
        JG_IM_Chat chatA = Robolectric.buildActivity(JG_IM_Chat.class, started(home, JG_IM_Chat.class)).setup().get();
        assertEquals("小B", text(chatA, R.id.monkey_tv_monkey_details_tv));
        send(chatA, "你好");
        send(chatA, "在吗");
        // a harmless mistake: an over-long text is refused with a message and not sent
        send(chatA, new String(new char[5000]).replace('\0', 'x'));
        assertEquals("数字长度超过5000，请重新编辑", ShadowToast.getTextOfLatestToast());

        // Both sessions switch to B, the JMessage one and the app one, before the main screen is
        // built.
        jg("uid" + b);
        login(b, "小B");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_my).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.my_0_lin_iv_msg).performClick(); // the me tab's message icon
        JG_IM_Conversation list = Robolectric.buildActivity(JG_IM_Conversation.class, started(main, JG_IM_Conversation.class)).setup().get();
        ListView lv = list.findViewById(R.id.jg_0_fm_lv);
        // B has one conversation, from A. Its tip shows 2 unread and its preview is the latest
        // text, "在吗".
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("小A", row(lv, 0, R.id.mob_im_conversation_tv_name));
        assertEquals("2", row(lv, 0, R.id.mob_im_conversation_tv_tips));
        assertEquals("在吗", row(lv, 0, R.id.mob_im_conversation_tv_msg));

        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        // Tapping the row opens the chat with the "uid" extra set to A's JMessage name.
        assertEquals("uid" + a, open.getStringExtra("uid"));
        JG_IM_Chat chatB = Robolectric.buildActivity(JG_IM_Chat.class, open).setup().get();
        ListView msgs = chatB.findViewById(R.id.monkey_tv_monkey_details_lv);
        assertEquals(2, msgs.getAdapter().getCount());
        assertEquals("你好", row(msgs, 0, R.id.mob_im_chat_peo_msg));
        assertEquals("在吗", row(msgs, 1, R.id.mob_im_chat_peo_msg));
        // Opening the chat marks A's messages as read, so B's total unread count drops to 0.
        assertEquals(0, JMessageClient.getAllUnReadMsgCount());
        // while open: A's new text shows, a third user's does not
        JMessageClient.sendTextFrom("uid" + a, "uid" + b, "还在");
        JMessageClient.sendTextFrom("stranger", "uid" + b, "广告");
        ShadowLooper.idleMainLooper();
        // Only A's new text joins the open chat, raising the rows from 2 to 3. The stranger's
        // message belongs to another conversation.
        assertEquals(3, msgs.getAdapter().getCount());
        send(chatB, "收到");
        // B's own reply is row 3, and its mob_im_chat_my_pro view is hidden.
        assertEquals(View.GONE, msgs.getAdapter().getView(3, null, msgs).findViewById(R.id.mob_im_chat_my_pro).getVisibility());

        jg("uid" + a);
        Message answer = JMessageClient.getSingleConversation("uid" + b).getLatestMessage();
        // The reply's content serialises as JSON with a single "text" field.
        assertEquals("{\"text\":\"收到\"}", answer.getContent().toJson());
        // For A, only B's reply is unread. A's own earlier messages do not count.
        assertEquals(1, JMessageClient.getSingleConversation("uid" + b).getUnReadMsgCnt());
    }

    @Test
    public void tapOnNotificationOpensChatWithSenderOnce() throws Exception {
        String b = user("小B");
        login(b, "小B");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // as Fragment_SY_Test after each auto-login: JMessage login (register first time), receivers
        String url = call("userget", "uid", b).getString("url");
        // Calling the login twice mimics two auto-logins. The check below that one tap starts
        // exactly one chat shows the repeat did not lead to a second chat being opened.
        main.mob_im_login(Integer.parseInt(b), "小B", url);
        ShadowLooper.idleMainLooper();
        main.mob_im_login(Integer.parseInt(b), "小B", url);
        ShadowLooper.idleMainLooper();
        JMessageClient.sendTextFrom("stranger", "uid" + b, "看看这个");
        ShadowLooper.idleMainLooper();
        Message text = JMessageClient.getSingleConversation("stranger").getLatestMessage();

        // clickNotification simulates the user tapping the notification for this message.
        JMessageClient.clickNotification(text);
        ShadowLooper.idleMainLooper();
        Intent open = started(main, JG_IM_Chat.class);
        assertEquals("stranger", open.getStringExtra("uid"));
        int more = 0; // one tap, one chat
        // The remaining started intents are drained, counting any further JG_IM_Chat launch. None
        // is expected after the one already read.
        for (Intent i = shadowOf(main).getNextStartedActivity(); i != null; i = shadowOf(main).getNextStartedActivity()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(JG_IM_Chat.class.getName())) more++;
        }
        assertEquals(0, more);
        JG_IM_Chat chat = Robolectric.buildActivity(JG_IM_Chat.class, open).setup().get();
        ListView msgs = chat.findViewById(R.id.monkey_tv_monkey_details_lv);
        assertEquals("看看这个", row(msgs, 0, R.id.mob_im_chat_peo_msg));
    }

    @Test
    public void noLoginOrUnknownUserIsHandled() {
        JMessageClient.logout();
        ListView lv = Robolectric.buildActivity(JG_IM_Conversation.class).setup().get().findViewById(R.id.jg_0_fm_lv);
        // With no JMessage login, the conversation list never gets an adapter.
        assertNull(lv.getAdapter());
        jg("uid1");
        JG_IM_Chat chat = Robolectric.buildActivity(JG_IM_Chat.class,
                new Intent().putExtra("uid", "uid9").putExtra("uname", "没开通")).setup().get();
        send(chat, "你好");
        // "uid9" was never registered, so sending to it shows a toast that the other side cannot
        // receive messages.
        assertEquals("对方暂时无法接收消息", ShadowToast.getTextOfLatestToast());
        send(chat, "   ");
        // A text of only spaces is rejected with "请输入内容" instead of being sent.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
    }
}
