package com.example.administrator.Items;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.AppTestBase;
import com.example.administrator.My_Application;
import com.example.administrator.Nature.User_Nature;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * What the item-detail tests share: backend users and their goods/plans made through the
 * backend's own endpoints, the logged-in user as the app keeps it, rows of a RecyclerView as it
 * binds them, dialogs, and the screens an activity started.
 */
public abstract class Items_Support extends AppTestBase {

    /** Posts a form to the backend and returns its JSON answer. */
    protected static JSONObject call(String name, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i + 1 < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        Request req = new Request.Builder().url(backend.baseUrl() + name).post(form.build()).build();
        try (okhttp3.Response res = new OkHttpClient().newCall(req).execute()) {
            return new JSONObject(res.body().string());
        }
    }

    /** The values of key in the objects of the array arr of a backend answer. */
    protected static List<String> values(JSONObject answer, String arr, String key) throws Exception {
        List<String> out = new ArrayList<>();
        JSONArray a = answer.getJSONArray(arr);
        for (int i = 0; i < a.length(); i++) out.add(a.getJSONObject(i).getString(key));
        return out;
    }

    /** A new backend user; returns its uid. */
    protected static String user(String name) throws Exception {
        return call("useradds", "sid", "sid" + name + System.nanoTime(), "uname", name).getString("uid");
    }

    /** Logs the app in as that user (list_user[0] and the login flag). */
    protected static void login(String uid, String name) {
        List<User_Nature> users = new ArrayList<>();
        users.add(new User_Nature(uid, name, "", "", "0", "0", "0", "0", "1", "100"));
        My_Application.getInstance().setList_user(users);
        My_Application.getInstance().setLogin(true);
    }

    @After
    public void logout() {
        My_Application.getInstance().setList_user(new ArrayList<>());
        My_Application.getInstance().setLogin(false);
    }

    /** Publishes an exchange good for uid; returns its gid. */
    protected static String good(String uid, String gname) throws Exception {
        return call("addGood", "uid", uid, "gname", gname, "gcid", "5801", "price", "100", "remark", "九成新").getString("gid");
    }

    /** Starts a dream plan with its first product; returns {plid, proid}. */
    protected static String[] plan(String uid, String proname) throws Exception {
        String proid = call("addProduct", "uid", uid, "proname", proname, "gcid", "5801", "price", "100", "story", "从一台旧相机开始").getString("proid");
        JSONArray a = call("queryboutiqueproduct").getJSONArray("listg");
        for (int i = 0; i < a.length(); i++) {
            if (a.getJSONObject(i).getString("proid").equals(proid)) return new String[]{a.getJSONObject(i).getString("plid"), proid};
        }
        throw new AssertionError("plan of " + proid + " not listed");
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Row pos of the list as its adapter makes and binds it. */
    @SuppressWarnings("unchecked")
    protected static View row(RecyclerView rv, int pos) {
        RecyclerView.Adapter a = rv.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(pos));
        a.bindViewHolder(h, pos);
        return h.itemView;
    }

    /** Presses the button (DialogInterface.BUTTON_*) of the dialog now shown. */
    protected static void pressDialog(int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        if (d instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) d).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) d).getButton(which).performClick();
        }
        waitFor(() -> true);
    }

    /** The next screen the activity started, of class cls (others skipped). */
    protected static Intent started(Activity a, Class<?> cls) {
        for (Intent i = shadowOf(a).getNextStartedActivity(); i != null; i = shadowOf(a).getNextStartedActivity()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) return i;
        }
        throw new AssertionError(cls.getSimpleName() + " not started");
    }

    static final int POSITIVE = DialogInterface.BUTTON_POSITIVE;
}
