/*
 * Exercises the remaining 'me' screens: settings, invitation code, own goods, follows and fans,
 * likes and wallet. Each screen is built directly with open instead of being reached through the
 * tab. Every test seeds data through call and logs in with Fragment_MYTest.loginAs. It then acts
 * on views and checks both the answers from call and the first cached user in My_Application,
 * because these screens are expected to update both. Screens that load asynchronously are read
 * only after waitFor sees the expected text or adapter, and screens that finish after saving are
 * awaited with isFinishing.
 */
package com.example.administrator.Fm_my;

import static com.example.administrator.Fm_my.Fragment_MYTest.loginAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.example.administrator.Fm_JH.Fragment_SY_JH;
import com.example.administrator.Launch.Launch_Support;
import com.example.administrator.LoginActivity;
import com.example.administrator.My_Application;
import com.example.administrator.Pay_Monkey_Activity;
import com.example.administrator.R;
import com.mob.pushsdk.MobPush;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2-6 of the 'me' tab: settings, invitation code, own goods, follows, likes and wallet. */
public class My_ScreensTest extends Launch_Support {

    /**
     * setup runs create, start and resume, so the returned activity is resumed and its views are
     * ready.
     */
    private static <T extends android.app.Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Inflates a fresh row for position i with a null convertView and returns its child with the
     * given id.
     */
    private static View row(ListView lv, int i, int id) {
        return lv.getAdapter().getView(i, null, lv).findViewById(id);
    }

    @Test
    public void settingsPasswordProfileAgreementCacheAndLogout() throws Exception {
        // The first entry of the phoneUser array is used as the uid and the second as the default
        // password. sqlRow seeds the local row that the logout later resets to "0".
        String[] u = phoneUser("13900000001");
        loginAs(u[0]);
        sqlRow("13900000001", u[1], "1");

        // password: mismatched new passwords are refused, then the change goes through
        My_Admin_Change_Activity pwd = open(My_Admin_Change_Activity.class, new Intent());
        // The default password on screen comes from that local row, so the test waits for it
        // before typing.
        waitFor(() -> text(pwd, R.id.admin_change_tv_moren).equals("默认密码 : " + u[1]));
        type(pwd, R.id.admin_change_et_old, u[1]);
        type(pwd, R.id.admin_change_et_new, "abc123");
        type(pwd, R.id.admin_change_et_new_aga, "abc124");
        // The entries abc123 and abc124 differ, so saving is refused with a toast and the screen
        // stays open. The retry with matching entries finishes it.
        pwd.findViewById(R.id.admin_change_tv_save).performClick();
        assertTrue(ShadowToast.showedToast("2次输入的新密码不同，请重新输入"));
        type(pwd, R.id.admin_change_et_old, u[1]);
        type(pwd, R.id.admin_change_et_new, "abc123");
        type(pwd, R.id.admin_change_et_new_aga, "abc123");
        pwd.findViewById(R.id.admin_change_tv_save).performClick();
        waitFor(pwd::isFinishing);
        // The change must show up in two places: a login with abc123 answers flag "1", and the
        // second field of the local row now holds abc123.
        assertEquals("1", call("userLogin", "uname", "13900000001", "password", "abc123").getString("flag"));
        assertEquals("abc123", sqlRow()[1]);

        // name and signature: sent, and the cached user shows them
        My_Admin_Update_User_Activity msg = open(My_Admin_Update_User_Activity.class, new Intent());
        // The name field starts from the cached user, which here is the phone number.
        assertEquals("13900000001", text(msg, R.id.update_user_ed_name));
        type(msg, R.id.update_user_ed_name, "新名字");
        type(msg, R.id.update_user_ed_sigin, "换换更健康");
        msg.findViewById(R.id.update_user_tv_save).performClick();
        waitFor(msg::isFinishing);
        // Saving updates uname on the server and also replaces uname and signature in the first
        // cached user.
        assertEquals("新名字", call("userget", "uid", u[0]).getString("uname"));
        assertEquals("新名字", My_Application.getInstance().getList_user().get(0).getUname());
        assertEquals("换换更健康", My_Application.getInstance().getList_user().get(0).getSignature());

        // settings: agreement, clear image cache, log out
        MobPush.setAlias("push_uid_" + u[0]);
        My_Admin_Activity admin = open(My_Admin_Activity.class, new Intent());
        admin.findViewById(R.id.admin_bt_xy).performClick();
        // The agreement screen is built from the Intent its button started, which checks that it
        // opens from that Intent.
        open(My_Admin_User_Xy_Activity.class, started(admin, My_Admin_User_Xy_Activity.class));
        // Clearing the image cache only happens after the confirm dialog's positive button is
        // pressed.
        admin.findViewById(R.id.admin_bt_clean).performClick();
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(ShadowToast.showedToast("清除缓存成功"));
        // Logout must start LoginActivity with FLAG_ACTIVITY_CLEAR_TASK, which removes the earlier
        // activities from the task. It must also clear isLogin, reset the push alias to "" and set
        // both fields of the local row to "0".
        admin.findViewById(R.id.admin_bt_exit).performClick();
        Intent login = started(admin, LoginActivity.class);
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(My_Application.getInstance().isLogin());
        assertEquals("", MobPush.currentAlias());
        assertEquals("0", sqlRow()[0]);
        assertEquals("0", sqlRow()[1]);
    }

    @Test
    public void invitationCodeShownCopiedAndSubmitted() throws Exception {
        String me = call("useradds", "sid", "QQc1", "uname", "甲").getString("uid");
        // The other user's invitation code is the "first" field of its useradds answer. My own
        // code is read through userget.
        String other = call("useradds", "sid", "QQc2", "uname", "乙").getString("first");
        loginAs(me);
        My_Code_Activity code = open(My_Code_Activity.class, new Intent());
        String mine = call("userget", "uid", me).getString("first");
        // Once loaded, the screen shows my own code. Tapping it must put that exact text as item 0
        // of the primary clip.
        waitFor(() -> text(code, R.id.code_tv_code).equals(mine));
        code.findViewById(R.id.code_tv_code).performClick();
        ClipboardManager cb = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(mine, cb.getPrimaryClip().getItemAt(0).getText().toString());
        // Three submits run in a fixed order. An empty field is refused, another user's code is
        // accepted, and a second submit is refused because a code was already filled in.
        code.findViewById(R.id.code_bt_code).performClick();
        assertTrue(ShadowToast.showedToast("请先输入邀请码"));
        type(code, R.id.code_ed_code, other);
        code.findViewById(R.id.code_bt_code).performClick();
        waitFor(() -> ShadowToast.showedToast("邀请码填写成功"));
        code.findViewById(R.id.code_bt_code).performClick();
        waitFor(() -> ShadowToast.showedToast("您已填写过邀请码，请勿重复填写"));
    }

    @Test
    public void ownGoodsListedAndDeleted() throws Exception {
        String me = call("useradds", "sid", "QQg", "uname", "卖家").getString("uid");
        // Both goods belong to the same seller, so the list shows exactly 2 rows.
        call("addGood", "uid", me, "gname", "旧吉他", "gcid", "5801", "price", "100", "remark", "r");
        call("addGood", "uid", me, "gname", "旧相机", "gcid", "5801", "price", "80", "remark", "r");
        loginAs(me);
        My_Goods_Activity goods = open(My_Goods_Activity.class, new Intent());
        ListView lv = goods.findViewById(R.id.jg_0_fm_lv);
        waitFor(() -> lv.getAdapter() != null);
        assertEquals(2, lv.getAdapter().getCount());
        // The name in row 0 is kept so that, after the delete is confirmed and the screen
        // finishes, the one remaining good can be checked not to be it.
        String name = ((TextView) row(lv, 0, R.id.goods_tv_name)).getText().toString();
        row(lv, 0, R.id.goods_iv_delete).performClick();
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        waitFor(goods::isFinishing);
        assertEquals(1, call("queryUserGoods", "uid", me).getJSONArray("goods").length());
        assertFalse(call("queryUserGoods", "uid", me).toString().contains(name));
    }

    @Test
    public void followsAndFansListedAndUnfollowedFromTheList() throws Exception {
        String me = call("useradds", "sid", "QQf", "uname", "我").getString("uid");
        String a = call("useradds", "sid", "QQfa", "uname", "关注甲").getString("uid");
        String fan = call("useradds", "sid", "QQfb", "uname", "粉丝乙").getString("uid");
        // Me follows a and fan follows me, so the cached attention count reads "1" right after
        // loginAs.
        call("FollowFAdd", "uid", me, "uidF", a);
        call("FollowFAdd", "uid", fan, "uidF", me);
        loginAs(me);
        assertEquals("1", My_Application.getInstance().getList_user().get(0).getAttentionnum());

        // The data extra chooses the list: "关注" gives the follows list with its title, and "粉丝"
        // further down gives the fans list.
        My_Focus_Activity follows = open(My_Focus_Activity.class, new Intent().putExtra("data", "关注"));
        ListView lv = follows.findViewById(R.id.jg_0_fm_lv);
        waitFor(() -> lv.getAdapter().getCount() == 1);
        assertEquals("我的关注", text(follows, R.id.jg_0_fm_tv));
        View v = lv.getAdapter().getView(0, null, lv);
        assertEquals("关注甲", ((TextView) v.findViewById(R.id.my_focus_item_tv_name)).getText().toString());
        Button bt = v.findViewById(R.id.my_focus_item_bt);
        // Each tap toggles the follow. After the unfollow is answered, the label reads 关注, the
        // server follow list is empty and the cached attention count is "0". A second tap restores
        // 已关注, one follow and "1".
        bt.performClick();
        waitFor(() -> bt.getText().toString().equals("关注"));
        assertEquals(0, call("queryUidFollow", "uid", me).getJSONArray("listg").length());
        assertEquals("关注", ((Button) row(lv, 0, R.id.my_focus_item_bt)).getText().toString()); // a rebound row keeps it
        assertEquals("0", My_Application.getInstance().getList_user().get(0).getAttentionnum());
        bt.performClick();
        waitFor(() -> bt.getText().toString().equals("已关注"));
        assertEquals(1, call("queryUidFollow", "uid", me).getJSONArray("listg").length());
        assertEquals("1", My_Application.getInstance().getList_user().get(0).getAttentionnum());

        My_Focus_Activity fans = open(My_Focus_Activity.class, new Intent().putExtra("data", "粉丝"));
        ListView lv2 = fans.findViewById(R.id.jg_0_fm_lv);
        waitFor(() -> lv2.getAdapter().getCount() == 1);
        View f = lv2.getAdapter().getView(0, null, lv2);
        assertEquals("粉丝乙", ((TextView) f.findViewById(R.id.my_focus_item_tv_name)).getText().toString());
        // In the fans list the follow button is hidden. Tapping the row opens the fan's home page
        // with the fan's uid as data.
        assertEquals(View.GONE, f.findViewById(R.id.my_focus_item_bt).getVisibility());
        f.findViewById(R.id.my_focus_item_lin).performClick();
        assertEquals(fan, started(fans, My_Home_Test_Activity.class).getStringExtra("data"));
    }

    @Test
    public void likedGoodsAndWallet() throws Exception {
        String me = call("useradds", "sid", "QQl", "uname", "买家").getString("uid");
        String s = call("useradds", "sid", "QQls", "uname", "卖家").getString("uid");
        // Both goods belong to s and are collected by me, so the likes list has two rows with 旧吉他
        // first.
        String g1 = call("addGood", "uid", s, "gname", "旧吉他", "gcid", "5801", "price", "100", "remark", "r").getString("gid");
        String g2 = call("addGood", "uid", s, "gname", "旧相机", "gcid", "5801", "price", "80", "remark", "r").getString("gid");
        call("CollectionAdd", "uid", me, "gid", g1);
        call("CollectionAdd", "uid", me, "gid", g2);
        loginAs(me);

        My_Like_Activity like = open(My_Like_Activity.class, new Intent());
        ListView lv = like.findViewById(R.id.jg_0_fm_lv);
        waitFor(() -> lv.getAdapter() != null);
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals("旧吉他", ((TextView) row(lv, 0, R.id.choose_order_tv_name)).getText().toString());
        // Tapping row 1 opens Fragment_SY_JH with that row's gid, which here is g2.
        row(lv, 1, R.id.choose_order_lin).performClick();
        assertEquals(g2, started(like, Fragment_SY_JH.class).getStringExtra("data"));

        // wallet: balance, an empty amount is refused, a recharge paid raises the balance
        org.robolectric.android.controller.ActivityController<My_Monkey_Activity> c =
                Robolectric.buildActivity(My_Monkey_Activity.class, new Intent()).setup();
        // The controller is kept so the wallet can be paused and resumed after paying. At that
        // point the balance is expected to read 50.
        My_Monkey_Activity wallet = c.get();
        waitFor(() -> text(wallet, R.id.my_monkey_tv_num).equals("0"));
        // An empty amount only shows a toast. peekNextStartedActivity confirms that nothing
        // started, without consuming the entry.
        wallet.findViewById(R.id.my_monkey_bt).performClick();
        assertTrue(ShadowToast.showedToast("请输入充值金额"));
        assertNull(shadowOf(wallet).peekNextStartedActivity());
        type(wallet, R.id.my_monkey_ed, "50");
        wallet.findViewById(R.id.my_monkey_bt).performClick();
        Intent pay = started(wallet, Pay_Monkey_Activity.class);
        // The recharge opens the same Pay_Monkey_Activity that the address list uses for
        // purchases, here with type_key "currency".
        assertEquals("currency", pay.getStringExtra("type_key"));
        // Set before the pay screen is built, so its payment gets the result "9000". The checks
        // below treat that result as paid.
        PayTask.setNextResult("9000");
        Pay_Monkey_Activity p = open(Pay_Monkey_Activity.class, pay);
        p.findViewById(R.id.pay_monkey_bt).performClick();
        waitFor(p::isFinishing);
        c.pause().resume(); // back on the wallet
        waitFor(() -> text(wallet, R.id.my_monkey_tv_num).equals("50"));
        // The cached currency must also read "50", so the refresh updates My_Application as well
        // as the view.
        assertEquals("50", My_Application.getInstance().getList_user().get(0).getCurrency());
    }
}
