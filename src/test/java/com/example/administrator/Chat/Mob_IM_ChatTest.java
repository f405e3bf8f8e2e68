/*
 * Robolectric tests drive the MobIM conversation list and chat screens against the in-test MobIM
 * and JMessage fakes. signIn runs before each test. It clears both fakes, creates and logs in a
 * backend user, runs the app's mob_im_login and sets the MobSDK user. After that,
 * MobIM.getCurrentUser() gives the id that incoming texts are addressed to. Each test injects
 * messages with MobIM.sendTextFrom and idles the main looper so that callbacks posted there have
 * run before any assertion. The first test goes from the list to paging, sending, receiving and
 * marking read; the second checks that a chat filters by partner.
 */
package com.example.administrator.Chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.Browse.Browse_Support;
import com.example.administrator.MainActivity;
import com.example.administrator.Mob_IM.Mob_IM_Chat;
import com.example.administrator.Mob_IM.Mob_IM_Conversation;
import com.example.administrator.R;
import com.mob.MobSDK;
import com.mob.imsdk.MobIM;
import com.mob.imsdk.model.IMMessage;
import com.mob.imsdk.model.IMUser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Job 2: MobIM conversations and chat. */
public class Mob_IM_ChatTest extends Browse_Support {

    @Before
    public void signIn() throws Exception {
        // Both IM fakes keep static state, so they are reset to stop conversations from an earlier
        // test from showing up in this one.
        MobIM.reset();
        cn.jpush.im.android.api.JMessageClient.reset();
        String me = user("小A");
        login(me, "小A");
        // the app's start: MainActivity, then Fragment_SY_Test's auto-login calls mob_im_login (its receiver
        // posts what MobIM hands over); nothing in the first commit signs in to MobIM, so the test does,
        // with the id the chat screen counts as its own ("uid" + uid)
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The picture url comes from the backend's userget answer for the user just created.
        main.mob_im_login(Integer.parseInt(me), "小A", call("userget", "uid", me).getString("url"));
        // The tests later read MobIM.getCurrentUser().getId() as the receiver of the seller's
        // texts, so this id must match what the chat screen treats as its own side.
        MobSDK.setUser("uid" + me, "小A", null, null);
        // Runs the login callbacks that the receiver posted to the main looper.
        ShadowLooper.idleMainLooper();
    }

    /** The row of the conversation with that name. */
    private static View conv(ListView lv, String name) {
        // getView with a null convertView inflates a fresh row each time, so the text read
        // reflects the adapter's current data. An empty list falls through to the AssertionError.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View v = lv.getAdapter().getView(i, null, lv);
            if (name.equals(((TextView) v.findViewById(R.id.mob_im_conversation_tv_name)).getText().toString())) return v;
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void listOpenPageSendAndMarkRead() {
        String me = MobIM.getCurrentUser().getId();
        // Twenty-five texts is more than one chat page of 20, so opening the chat leaves m0 to m4
        // for the pull-down page.
        for (int i = 0; i < 25; i++) MobIM.sendTextFrom("seller", me, "m" + i);
        MobIM.sendTextFrom("stranger", me, "别的会话");
        ShadowLooper.idleMainLooper();

        ActivityController<Mob_IM_Conversation> listCtl = Robolectric.buildActivity(Mob_IM_Conversation.class).setup();
        ShadowLooper.idleMainLooper();
        ListView lv = listCtl.get().findViewById(R.id.jg_0_fm_lv);
        // One row per partner, seller and stranger, however many messages each sent.
        assertEquals(2, lv.getAdapter().getCount());
        View b = conv(lv, "seller");
        // The badge counts the seller's 25 unread texts, and the preview shows the newest, m24.
        assertEquals("25", text(b, R.id.mob_im_conversation_tv_tips));
        assertEquals("m24", text(b, R.id.mob_im_conversation_tv_msg));

        // Row order is not fixed here; with only two rows, the seller is at 1 whenever it is not
        // at 0.
        int pos = row(lv, 0, R.id.mob_im_conversation_tv_name).equals("seller") ? 0 : 1;
        lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
        // The list starts the chat itself, so the test replays that intent in its own controller.
        // The list is paused and stopped so that resuming it later reloads it.
        Intent open = shadowOf(listCtl.get()).getNextStartedActivity();
        listCtl.pause().stop();
        ActivityController<Mob_IM_Chat> chatCtl = Robolectric.buildActivity(Mob_IM_Chat.class, open).setup();
        ShadowLooper.idleMainLooper();
        Mob_IM_Chat chat = chatCtl.get();
        ListView msgs = chat.findViewById(R.id.monkey_tv_monkey_details_lv);
        // The first page holds the newest 20 of 25, so the oldest shown is m5 (25 - 20 = 5).
        assertEquals(20, msgs.getAdapter().getCount());
        assertEquals("m5", row(msgs, 0, R.id.mob_im_chat_peo_msg));
        // pull down: the older page comes in front, in order
        ((SmartRefreshLayout) chat.findViewById(R.id.monkey_tv_monkey_details_smart)).autoRefresh();
        ShadowLooper.idleMainLooper();
        // The 5 older texts join the 20 already shown: 25 rows, m0 to m24 in order.
        assertEquals(25, msgs.getAdapter().getCount());
        for (int i = 0; i < 25; i++) assertEquals("m" + i, row(msgs, i, R.id.mob_im_chat_peo_msg));

        ((TextView) chat.findViewById(R.id.monkey_tv_monkey_details_et)).setText("你好");
        chat.findViewById(R.id.monkey_tv_monkey_details_bt).performClick();
        ShadowLooper.idleMainLooper();
        // The own text lands at index 25 in the "my" layout; its progress indicator is hidden once
        // the send has completed.
        assertEquals("你好", row(msgs, 25, R.id.mob_im_chat_my_msg));
        assertEquals(View.GONE, msgs.getAdapter().getView(25, null, msgs).findViewById(R.id.mob_im_chat_my_pro).getVisibility());
        // a harmless mistake: an over-long text is refused with a message
        ((TextView) chat.findViewById(R.id.monkey_tv_monkey_details_et)).setText(new String(new char[5000]).replace('\0', 'x'));
        chat.findViewById(R.id.monkey_tv_monkey_details_bt).performClick();
        assertEquals("数字长度超过5000，请重新编辑", ShadowToast.getTextOfLatestToast());

        // received while open: the other's text shows
        MobIM.sendTextFrom("seller", me, "m25");
        ShadowLooper.idleMainLooper();
        // 25 texts, the sent answer and m25 make 27, with m25 last at index 26.
        assertEquals(27, msgs.getAdapter().getCount());
        assertEquals("m25", row(msgs, 26, R.id.mob_im_chat_peo_msg));

        // leaving the chat marks it read; the list shows no badge for it
        chatCtl.pause().stop();
        listCtl.start().resume();
        ShadowLooper.idleMainLooper();
        assertEquals("m25", text(conv(lv, "seller"), R.id.mob_im_conversation_tv_msg));
        assertEquals(View.GONE, conv(lv, "seller").findViewById(R.id.mob_im_conversation_tv_tips).getVisibility());
        // The stranger's single text stays unread, since only the seller's chat was opened.
        assertEquals("1", text(conv(lv, "stranger"), R.id.mob_im_conversation_tv_tips));
        chatCtl.destroy();
        listCtl.pause().stop().destroy();

        // the other user got the answer
        MobSDK.setUser("seller", null, null, null);
        final List<IMMessage> got = new ArrayList<>();
        MobIM.getChatManager().getMessageList(me, 2, 20, 1, new com.mob.imsdk.MobIMCallback<List<IMMessage>>() {
            @Override public void onSuccess(List<IMMessage> data) { got.addAll(data); }
            @Override public void onError(int code, String s) { }
        });
        ShadowLooper.idleMainLooper();
        assertEquals("你好", got.get(1).getBody()); // newest first: m25, then the answer
    }

    @Test
    public void chatShowsOnlyTheTextsOfItsPartner() {
        String me = MobIM.getCurrentUser().getId();
        // The chat is opened directly with an IMUser in the "data" extra as its partner, with no
        // list in between.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), Mob_IM_Chat.class).putExtra("data", new IMUser("seller", null, null));
        Mob_IM_Chat chat = Robolectric.buildActivity(Mob_IM_Chat.class, open).setup().get();
        MobIM.sendTextFrom("seller", me, "在吗");
        MobIM.sendTextFrom("stranger", me, "别的会话");
        ShadowLooper.idleMainLooper();
        ListView msgs = chat.findViewById(R.id.monkey_tv_monkey_details_lv);
        // The stranger's text reaches the current user too, but this chat keeps only its
        // partner's, so one row remains.
        assertEquals(1, msgs.getAdapter().getCount());
        assertEquals("在吗", row(msgs, 0, R.id.mob_im_chat_peo_msg));
    }
}
