package com.example.administrator.Launch;

import android.database.Cursor;

import com.example.administrator.AppTestBase;
import com.example.administrator.MainActivity;
import com.example.administrator.My_Application;
import com.example.administrator.Nature.Parameter_Two_Nature;
import com.example.administrator.Sql_Cre.My_Sql_Dao;
import com.example.administrator.Nature.Sql_data_query_Nature;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.sharesdk.framework.ShareSDK;
import cn.smssdk.SMSSDK;
import io.rong.imkit.RongIM;
import com.mob.imsdk.MobIM;
import com.mob.pushsdk.MobPush;

/** What the start tests share: clean SDK stand-ins, phone users, the SQLite login row, MainActivity. */
public abstract class Launch_Support extends AppTestBase {

    @Before
    public void cleanStandIns() {
        MobPush.reset();
        JMessageClient.reset();
        RongIM.getInstance().reset();
        MobIM.reset();
        ShareSDK.reset();
        SMSSDK.reset();
        com.baidu.location.LocationClient.setLocation((com.baidu.location.BDLocation) null);
    }

    /** A backend user signed up by phone (sid "phone"+phone); returns {uid, password}. */
    protected static String[] phoneUser(String phone) throws Exception {
        String uid = call("useradds", "sid", "phone" + phone, "uname", phone).getString("uid");
        return new String[]{uid, call("get_password", "uid", uid).getString("password_moren")};
    }

    /** Writes the login row (_id 1) as LoginActivity / RegisteredActivity do. */
    protected static void sqlRow(String uname, String password, String mode) {
        List<Parameter_Two_Nature> l = new ArrayList<>();
        l.add(new Parameter_Two_Nature("uname", uname));
        l.add(new Parameter_Two_Nature("password", password));
        l.add(new Parameter_Two_Nature("mode", mode));
        new My_Sql_Dao(RuntimeEnvironment.getApplication()).updata("user_", l, "_id==1");
    }

    /** The login row's uname, password/sid, mode. */
    protected static String[] sqlRow() {
        Sql_data_query_Nature q = new My_Sql_Dao(RuntimeEnvironment.getApplication()).query("user_", "_id==1");
        Cursor c = q.getCursor();
        String[] r = new String[3];
        while (c.moveToNext()) for (int i = 0; i < 3; i++) r[i] = c.getString(i + 1);
        c.close();
        q.getDatabase().close();
        return r;
    }

    protected static ActivityController<MainActivity> startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    protected static boolean loggedIn() {
        return My_Application.getInstance().isLogin() && !My_Application.getInstance().getList_user().isEmpty();
    }
}
