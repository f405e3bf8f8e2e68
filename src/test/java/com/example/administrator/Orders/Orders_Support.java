package com.example.administrator.Orders;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.example.administrator.AppTestBase;
import com.example.administrator.My_Application;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.Nature.User_Nature;
import com.example.administrator.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * What the order tests share: users and goods made on the backend, the logged-in user as the app
 * keeps it, direct backend calls (for what the payment screen and the other party do), and the
 * steps Android takes between screens.
 */
public abstract class Orders_Support extends AppTestBase {

    @Before
    public void pushCounters() {
        Method_java.getInstance().init_push_list();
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

    /** A new backend user; returns its uid. */
    protected static String newUser() throws Exception {
        String name = "u" + System.nanoTime();
        return call("useradds", "sid", "sid" + name, "uname", name).getString("uid");
    }

    /** Makes uid the logged-in user of the app (list_user[0], login flag). */
    protected static void login(String uid) {
        List<User_Nature> users = new ArrayList<>();
        users.add(new User_Nature(uid, "n" + uid, "", "", "0", "0", "0", "0", "1", "1000"));
        My_Application.getInstance().setList_user(users);
        My_Application.getInstance().setLogin(true);
    }

    /** Publishes goods of uid; returns the gid. */
    protected static String addGood(String uid, String name, String price) throws Exception {
        return call("addGood", "uid", uid, "gname", name, "gcid", "5701", "price", price, "repertory", "1",
                "remark", "r").getString("gid");
    }

    /** The user's exchange orders, as queryOrderList answers them. */
    protected static JSONArray orders(String uid) throws Exception {
        return call("queryOrderList", "uid", uid).getJSONArray("orderList");
    }

    /** The screen of class cls that the activity started (skipping the others it started). */
    protected static Intent started(Activity a, Class<?> cls) {
        for (Intent i = shadowOf(a).getNextStartedActivity(); i != null; i = shadowOf(a).getNextStartedActivity()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) return i;
        }
        throw new AssertionError(cls.getSimpleName() + " not started");
    }

    /** Starts the screen as Android would for the intent, and shows it. */
    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        return c.setup().visible().get();
    }

    /** Presses a button of the dialog now shown. */
    protected static void pressDialog(int which) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        d.getButton(which).performClick();
    }

    /** The fragment of tab page n of a tabbed order screen, once its data has arrived. */
    protected static Fragment tab(final Activity tabs, final int n) {
        final ViewPager vp = tabs.findViewById(R.id.my_0_test_vp_vp);
        waitFor(() -> vp.getAdapter() != null);
        Fragment f = (Fragment) vp.getAdapter().instantiateItem(vp, n);
        vp.getAdapter().finishUpdate(vp);
        waitFor(() -> f.getView() != null);
        return f;
    }

    /** The list of tab page n of a tabbed order screen, once its data has arrived. */
    protected static ListView page(final Activity tabs, final int n) {
        return tab(tabs, n).getView().findViewById(R.id.jg_0_fm_lv);
    }

    /** The intent with which Method_java.intent_jh / intent_jm / intent_zm opens the order tabs. */
    protected static Intent tabsIntent(String kind, int num) {
        Context app = RuntimeEnvironment.getApplication();
        Method_java m = Method_java.getInstance();
        if (kind.equals("jh")) m.intent_jh(app, new ArrayList<String>(), new Intent(), 6, num);
        else if (kind.equals("jm")) m.intent_jm(app, new ArrayList<String>(), new Intent(), 5, num);
        else m.intent_zm(app, new ArrayList<String>(), new Intent(), 6, num);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Row i of a recycler list, bound as the list would bind it. */
    protected static View row(RecyclerView rv, int i) {
        RecyclerView.Adapter a = rv.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(i));
        a.bindViewHolder(h, i);
        return h.itemView;
    }

    /** A view of the dialog now shown (dialogs with their own layout). */
    protected static <V extends View> V inDialog(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }
}
