package com.example.administrator.Chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.AppTestBase;
import com.example.administrator.Envet_Bus.MessageEvent;
import com.example.administrator.Mob_IM.Mob_IM_Chat;
import com.example.administrator.Mob_IM.Mob_IM_Conversation;
import com.example.administrator.My_Application;
import com.example.administrator.Nature.User_Nature;
import com.example.administrator.R;
import com.mob.MobSDK;
import com.mob.imsdk.MobIM;
import com.mob.imsdk.MobIMMessageReceiver;
import com.mob.imsdk.model.IMMessage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Job 2: MobIM conversations and chat. */
public class Mob_IM_ChatTest extends AppTestBase {

    @Before
    public void signIn() {
        MobIM.reset();
        // the app's login: user 1 in My_Application, and (nothing in the first commit does it) the Mob user "uid1"
        List<User_Nature> users = new ArrayList<>();
        users.add(new User_Nature("1", "小A", "", "", "1", "0", "0", "0", "1", "0"));
        My_Application.getInstance().setList_user(users);
        My_Application.getInstance().setLogin(true);
        MobSDK.setUser("uid1", "小A", null, null);
        // as MainActivity.add_IM_msg_call: each received message goes to the open screens
        MobIM.addMessageReceiver(new MobIMMessageReceiver() {
            @Override
            public void onMessageReceived(List<IMMessage> list) {
                for (IMMessage m : list) EventBus.getDefault().post(new MessageEvent(m));
            }

            @Override
            public void onMsgWithDraw(String s, String s1) {
            }
        });
    }

    private static String row(ListView lv, int i, int id) {
        return ((TextView) lv.getAdapter().getView(i, null, lv).findViewById(id)).getText().toString();
    }

    /** The row of the conversation with that name. */
    private static View conv(ListView lv, String name) {
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View v = lv.getAdapter().getView(i, null, lv);
            if (name.equals(((TextView) v.findViewById(R.id.mob_im_conversation_tv_name)).getText().toString())) return v;
        }
        throw new AssertionError("no row " + name);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listOpenPageSendAndMarkRead() {
        for (int i = 0; i < 25; i++) MobIM.sendTextFrom("uid2", "uid1", "m" + i);
        MobIM.sendTextFrom("uid3", "uid1", "别的会话");
        ShadowLooper.idleMainLooper();

        ActivityController<Mob_IM_Conversation> listCtl = Robolectric.buildActivity(Mob_IM_Conversation.class).setup();
        ShadowLooper.idleMainLooper();
        ListView lv = listCtl.get().findViewById(R.id.jg_0_fm_lv);
        assertEquals(2, lv.getAdapter().getCount());
        View b = conv(lv, "uid2");
        assertEquals("25", text(b, R.id.mob_im_conversation_tv_tips));
        assertEquals("m24", text(b, R.id.mob_im_conversation_tv_msg));

        int pos = row(lv, 0, R.id.mob_im_conversation_tv_name).equals("uid2") ? 0 : 1;
        lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
        Intent open = shadowOf(listCtl.get()).getNextStartedActivity();
        listCtl.pause().stop();
        ActivityController<Mob_IM_Chat> chatCtl = Robolectric.buildActivity(Mob_IM_Chat.class, open).setup();
        ShadowLooper.idleMainLooper();
        Mob_IM_Chat chat = chatCtl.get();
        ListView msgs = chat.findViewById(R.id.monkey_tv_monkey_details_lv);
        assertEquals(20, msgs.getAdapter().getCount());
        assertEquals("m5", row(msgs, 0, R.id.mob_im_chat_peo_msg));
        // pull down: the older page comes in front, in order
        ((SmartRefreshLayout) chat.findViewById(R.id.monkey_tv_monkey_details_smart)).autoRefresh();
        ShadowLooper.idleMainLooper();
        assertEquals(25, msgs.getAdapter().getCount());
        for (int i = 0; i < 25; i++) assertEquals("m" + i, row(msgs, i, R.id.mob_im_chat_peo_msg));

        ((TextView) chat.findViewById(R.id.monkey_tv_monkey_details_et)).setText("你好");
        chat.findViewById(R.id.monkey_tv_monkey_details_bt).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("你好", row(msgs, 25, R.id.mob_im_chat_my_msg));
        assertEquals(View.GONE, msgs.getAdapter().getView(25, null, msgs).findViewById(R.id.mob_im_chat_my_pro).getVisibility());
        // a harmless mistake: an over-long text is refused with a message
        ((TextView) chat.findViewById(R.id.monkey_tv_monkey_details_et)).setText(new String(new char[5000]).replace('\0', 'x'));
        chat.findViewById(R.id.monkey_tv_monkey_details_bt).performClick();
        assertEquals("数字长度超过5000，请重新编辑", ShadowToast.getTextOfLatestToast());

        // received while open: the other's text shows, a third user's stays out
        MobIM.sendTextFrom("uid2", "uid1", "m25");
        MobIM.sendTextFrom("uid3", "uid1", "又来了");
        ShadowLooper.idleMainLooper();
        assertEquals(27, msgs.getAdapter().getCount());
        assertEquals("m25", row(msgs, 26, R.id.mob_im_chat_peo_msg));

        // leaving the chat marks it read; the list shows no badge for it
        chatCtl.pause().stop();
        listCtl.start().resume();
        ShadowLooper.idleMainLooper();
        assertEquals("m25", text(conv(lv, "uid2"), R.id.mob_im_conversation_tv_msg));
        assertEquals(View.GONE, conv(lv, "uid2").findViewById(R.id.mob_im_conversation_tv_tips).getVisibility());
        assertEquals("2", text(conv(lv, "uid3"), R.id.mob_im_conversation_tv_tips));
        chatCtl.destroy();
        listCtl.pause().stop().destroy();

        // the other user got the answer
        MobSDK.setUser("uid2", null, null, null);
        final List<IMMessage> got = new ArrayList<>();
        MobIM.getChatManager().getMessageList("uid1", 2, 20, 1, new com.mob.imsdk.MobIMCallback<List<IMMessage>>() {
            @Override public void onSuccess(List<IMMessage> data) { got.addAll(data); }
            @Override public void onError(int code, String s) { }
        });
        ShadowLooper.idleMainLooper();
        assertEquals("你好", got.get(1).getBody()); // newest first: m25, then the answer
    }
}
