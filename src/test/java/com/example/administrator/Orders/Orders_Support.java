package com.example.administrator.Orders;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.example.administrator.AppTestBase;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.Nature.User_Nature;
import com.example.administrator.R;

import org.json.JSONArray;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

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

    /** A new backend user; returns its uid. */
    protected static String newUser() throws Exception {
        return user("u" + System.nanoTime());
    }

    /** Makes uid the logged-in user of the app (list_user[0], login flag). */
    protected static void login(String uid) {
        login(new User_Nature(uid, "n" + uid, "", "", "0", "0", "0", "0", "1", "1000"));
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

    /** Starts the screen as Android would for the intent, and shows it. */
    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        return c.setup().visible().get();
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

    /** A view of the dialog now shown (dialogs with their own layout). */
    protected static <V extends View> V inDialog(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }
}
