package com.example.administrator.Launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.AppTestBase;
import com.example.administrator.MainActivity;
import com.example.administrator.My_Application;
import com.example.administrator.Nature.Parameter_Two_Nature;
import com.example.administrator.Sql_Cre.My_Sql_Dao;
import com.example.administrator.Nature.Sql_data_query_Nature;

import org.json.JSONObject;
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
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** What the start tests share: clean SDK stand-ins, backend calls, the SQLite login row, MainActivity. */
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

    /** Posts a form to the backend and returns its JSON answer. */
    protected static JSONObject call(String name, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i + 1 < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        Request req = new Request.Builder().url(backend.baseUrl() + name).post(form.build()).build();
        try (okhttp3.Response res = new OkHttpClient().newCall(req).execute()) {
            return new JSONObject(res.body().string());
        }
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

    /** The next screen the activity started of class cls (others skipped), or null. */
    protected static Intent started(Activity a, Class<?> cls) {
        for (Intent i = shadowOf(a).getNextStartedActivity(); i != null; i = shadowOf(a).getNextStartedActivity()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) return i;
        }
        return null;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
