package com.example.administrator.Chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.AppTestBase;
import com.example.administrator.JG.JG;
import com.example.administrator.JG.JG_IM_Chat;
import com.example.administrator.JG.JG_IM_Conversation;
import com.example.administrator.JG.NotificationClickEventre;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Message;

/** Jobs 1 and 3: JMessage chat between two users, and the tap on a message notification. */
public class JG_ChatTest extends AppTestBase {

    /** A body that is not text (as an image message would be). */
    static class ImageBody extends MessageContent {
        ImageBody() { contentType = ContentType.image; }
        @Override public boolean needAutoDownloadWhenRecv() { return false; }
    }

    @Before
    public void users() {
        JMessageClient.reset();
        // as MainActivity.login_JG / register_JG do: user name "uid"+uid, fixed password
        JMessageClient.register("uid1", "123456", null);
        JMessageClient.register("uid2", "123456", null);
        JMessageClient.register("uid3", "123456", null);
    }

    private static void login(String user) {
        JMessageClient.logout();
        JMessageClient.login(user, "123456", null);
        ShadowLooper.idleMainLooper();
    }

    private static void send(JG_IM_Chat chat, String text) {
        ((TextView) chat.findViewById(R.id.monkey_tv_monkey_details_et)).setText(text);
        chat.findViewById(R.id.monkey_tv_monkey_details_bt).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String row(ListView lv, int i, int id) {
        return ((TextView) lv.getAdapter().getView(i, null, lv).findViewById(id)).getText().toString();
    }

    @Test
    public void aWritesToB_bSeesUnreadInListAndAnswers() {
        login("uid1");
        JG.update_nickname("小A");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Method_java.getInstance().Into_JG_IM("uid2", "小B", home);
        JG_IM_Chat chatA = Robolectric.buildActivity(JG_IM_Chat.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("小B", ((TextView) chatA.findViewById(R.id.monkey_tv_monkey_details_tv)).getText().toString());
        send(chatA, "你好");
        send(chatA, "在吗");
        // a harmless mistake: an over-long text is refused with a message and not sent
        send(chatA, new String(new char[5000]).replace('\0', 'x'));
        assertEquals("数字长度超过5000，请重新编辑", ShadowToast.getTextOfLatestToast());
        JMessageClient.sendMessage(JMessageClient.createSingleMessage("uid2", new ImageBody()));
        ShadowLooper.idleMainLooper();

        login("uid2");
        JG_IM_Conversation list = Robolectric.buildActivity(JG_IM_Conversation.class).setup().get();
        ListView lv = list.findViewById(R.id.jg_0_fm_lv);
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("小A", row(lv, 0, R.id.mob_im_conversation_tv_name));
        assertEquals("3", row(lv, 0, R.id.mob_im_conversation_tv_tips));
        assertEquals("[image]", row(lv, 0, R.id.mob_im_conversation_tv_msg));

        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals("uid1", open.getStringExtra("uid"));
        JG_IM_Chat chatB = Robolectric.buildActivity(JG_IM_Chat.class, open).setup().get();
        ListView msgs = chatB.findViewById(R.id.monkey_tv_monkey_details_lv);
        assertEquals(3, msgs.getAdapter().getCount());
        assertEquals("你好", row(msgs, 0, R.id.mob_im_chat_peo_msg));
        assertEquals("在吗", row(msgs, 1, R.id.mob_im_chat_peo_msg));
        assertEquals(0, JMessageClient.getAllUnReadMsgCount());
        // while open: A's new text shows, a third user's does not
        JMessageClient.sendTextFrom("uid1", "uid2", "还在");
        JMessageClient.sendTextFrom("uid3", "uid2", "广告");
        ShadowLooper.idleMainLooper();
        assertEquals(4, msgs.getAdapter().getCount());
        send(chatB, "收到");
        assertEquals(View.GONE, msgs.getAdapter().getView(4, null, msgs).findViewById(R.id.mob_im_chat_my_pro).getVisibility());

        login("uid1");
        Message answer = JMessageClient.getSingleConversation("uid2").getLatestMessage();
        assertEquals("{\"text\":\"收到\"}", answer.getContent().toJson());
        assertEquals(1, JMessageClient.getSingleConversation("uid2").getUnReadMsgCnt());
    }

    @Test
    public void tapOnNotificationOpensChatWithSenderOnce() {
        login("uid2");
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        // MainActivity.set_JG makes one after each JMessage login
        new NotificationClickEventre(main);
        new NotificationClickEventre(main);
        JMessageClient.sendTextFrom("uid1", "uid2", "看看这个");
        ShadowLooper.idleMainLooper();
        JMessageClient.clickNotification(JMessageClient.getSingleConversation("uid1").getLatestMessage());
        ShadowLooper.idleMainLooper();

        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(JG_IM_Chat.class.getName(), open.getComponent().getClassName());
        assertEquals("uid1", open.getStringExtra("uid"));
        assertNull(shadowOf(main).getNextStartedActivity());
        JG_IM_Chat chat = Robolectric.buildActivity(JG_IM_Chat.class, open).setup().get();
        ListView msgs = chat.findViewById(R.id.monkey_tv_monkey_details_lv);
        assertEquals("看看这个", row(msgs, 0, R.id.mob_im_chat_peo_msg));
    }

    @Test
    public void noLoginOrUnknownUserIsHandled() {
        JMessageClient.logout();
        ListView lv = Robolectric.buildActivity(JG_IM_Conversation.class).setup().get().findViewById(R.id.jg_0_fm_lv);
        assertNull(lv.getAdapter());
        login("uid1");
        JG_IM_Chat chat = Robolectric.buildActivity(JG_IM_Chat.class,
                new Intent().putExtra("uid", "uid9").putExtra("uname", "没开通")).setup().get();
        send(chat, "你好");
        assertEquals("对方暂时无法接收消息", ShadowToast.getTextOfLatestToast());
        send(chat, "   ");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
    }
}
