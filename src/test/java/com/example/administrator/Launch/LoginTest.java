package com.example.administrator.Launch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.example.administrator.Fm_my.My_Admin_User_Xy_Activity;
import com.example.administrator.LoginActivity;
import com.example.administrator.MainActivity;
import com.example.administrator.My_Application;
import com.example.administrator.Nature.User_Nature;
import com.example.administrator.R;
import com.example.administrator.RegisteredActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.im.android.api.JMessageClient;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.smssdk.SMSSDK;
import io.rong.imkit.RongIM;
import com.mob.pushsdk.MobPush;
import com.zhy.http.okhttp.OkHttpUtils;

/** Jobs 2-5: password login, silent login at the next start, phone registration, third-party login. */
public class LoginTest extends Launch_Support {

    /** The MainActivity the screen went back to (one, over the old one cleared): its intent. */
    private static Intent backToMain(android.app.Activity a) {
        Intent[] i = new Intent[1];
        waitFor(() -> (i[0] = startedOrNull(a, MainActivity.class)) != null);
        assertTrue((i[0].getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(a.isFinishing());
        return i[0];
    }

    @Test
    public void passwordLogin() throws Exception {
        String[] u = phoneUser("13800000001");
        String fan = call("useradds", "sid", "QQfan", "uname", "粉丝").getString("uid");
        call("FollowFAdd", "uid", fan, "uidF", u[0]);
        MainActivity old = startMain().get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        type(login, R.id.login_name, "13800000001");
        login.findViewById(R.id.login_btn_dl).performClick(); // no password: asked for both
        assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_psd, "wrong");
        login.findViewById(R.id.login_btn_dl).performClick();
        waitFor(() -> "账号密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loggedIn());

        type(login, R.id.login_psd, u[1]);
        login.findViewById(R.id.login_btn_dl).performClick();
        Intent back = backToMain(login);
        waitFor(() -> "1".equals(My_Application.getInstance().getList_user().get(0).getFansnum())
                && u[0].equals(RongIM.getInstance().getCurrentUserId()));
        User_Nature me = My_Application.getInstance().getList_user().get(0);
        assertEquals(u[0], me.getUid());
        assertEquals("13800000001", me.getUname());
        assertArrayEquals(new String[]{"13800000001", u[1], "password"}, sqlRow());

        // the MainActivity it returns to logs into JMessage and sets the push alias
        Robolectric.buildActivity(MainActivity.class, back).setup();
        waitFor(() -> JMessageClient.getMyInfo() != null && ("push_uid_" + u[0]).equals(MobPush.currentAlias()));
        assertEquals("uid" + u[0], JMessageClient.getMyInfo().getUserName());
    }

    @Test
    public void nextStartLogsInFromSqliteAndShowsNoticeBadge() throws Exception {
        String uid = call("useradds", "sid", "QQ777", "uname", "阿木").getString("uid");
        call("logisticsUserAdd", "uid", uid, "lname", "寄卖的包", "gcid", "5801", "price", "80"); // raises jm_0
        sqlRow("阿木", "QQ777", "three");
        MainActivity main = startMain().get();
        View badge = main.findViewById(R.id.main_my_tips);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", text(main.getWindow().getDecorView(), R.id.main_my_tips));
        assertEquals(uid, My_Application.getInstance().getList_user().get(0).getUid());
        waitFor(() -> ("push_uid_" + uid).equals(MobPush.currentAlias()) && JMessageClient.getMyInfo() != null);
    }

    @Test
    public void registrationByPhoneWithSmsCode() throws Exception {
        RegisteredActivity reg = Robolectric.buildActivity(RegisteredActivity.class).setup().get();
        reg.findViewById(R.id.test_my_1_tv_xy).performClick();
        started(reg, My_Admin_User_Xy_Activity.class);

        type(reg, R.id.test_my_1_et_0, "13900000002");
        reg.findViewById(R.id.test_my_1_bt_0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String code = SMSSDK.getCodeFor("86", "13900000002");
        type(reg, R.id.test_my_1_et_1, code);
        reg.findViewById(R.id.test_my_1_bt_1).performClick();
        backToMain(reg);
        String uid = My_Application.getInstance().getList_user().get(0).getUid();
        assertEquals(uid, call("useradds", "sid", "phone13900000002", "uname", "x").getString("uid"));
        assertArrayEquals(new String[]{"13900000002", "phone13900000002", "three"}, sqlRow());
        waitFor(() -> uid.equals(RongIM.getInstance().getCurrentUserId()));
        // end the 60 s resend countdown thread now, so it posts nothing into later tests
        java.lang.reflect.Field time = RegisteredActivity.class.getDeclaredField("time");
        time.setAccessible(true);
        time.setInt(reg, 0);
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void thirdPartyLoginUsesThePlatformUser() throws Exception {
        String icon = backend.baseUrl().replace("change/", "img/avatar.png");
        String[][] platforms = {{QQ.NAME, "QQ", "qq-1", "小明"}, {SinaWeibo.NAME, "SinaWeibo", "wb-2", "微博阿花"},
                {Wechat.NAME, "Wechat", "wx-3", "微信老王"}};
        int[] icons = {R.id.login_i1, R.id.login_i2, R.id.login_i3};
        for (int p = 0; p < 3; p++) {
            String[] pf = platforms[p];
            ShareSDK.setSignInUser(pf[0], pf[2], pf[3], icon, "m");
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            login.findViewById(icons[p]).performClick();
            backToMain(login);
            String uid = call("useradds", "sid", pf[1] + pf[2], "uname", "x").getString("uid");
            User_Nature me = My_Application.getInstance().getList_user().get(0);
            assertEquals(uid, me.getUid());
            assertEquals(pf[3], me.getUname());
            assertArrayEquals(new String[]{pf[3], pf[1] + pf[2], "three"}, sqlRow());
            waitFor(() -> uid.equals(RongIM.getInstance().getCurrentUserId()));
            My_Application.getInstance().getList_user().clear();
        }
    }

    @Test
    public void registrationOpenedAgainSignsUpOnce() throws Exception {
        Robolectric.buildActivity(RegisteredActivity.class).setup().pause().stop().destroy(); // opened once and left
        RegisteredActivity reg = Robolectric.buildActivity(RegisteredActivity.class).setup().get();
        type(reg, R.id.test_my_1_et_0, "13900000003");
        reg.findViewById(R.id.test_my_1_bt_0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        type(reg, R.id.test_my_1_et_1, SMSSDK.getCodeFor("86", "13900000003"));
        reg.findViewById(R.id.test_my_1_bt_1).performClick();
        backToMain(reg);
        okhttp3.Dispatcher net = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        waitFor(() -> net.runningCallsCount() + net.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(startedOrNull(reg, MainActivity.class)); // the screen left before signs up nobody
        assertEquals("13900000003", My_Application.getInstance().getList_user().get(0).getUname());
        java.lang.reflect.Field time = RegisteredActivity.class.getDeclaredField("time"); // end the countdown thread
        time.setAccessible(true);
        time.setInt(reg, 0);
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
