package com.example.administrator.Browse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.AppTestBase;
import com.example.administrator.My_Application;
import com.example.administrator.Nature.User_Nature;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * What the browse tests share: backend users, goods and plans made through the backend's own
 * endpoints (as the publish screens would), the logged-in user as the app keeps it, and the screen
 * an activity started.
 */
public abstract class Browse_Support extends AppTestBase {

    /** Posts a form to the backend and returns its JSON answer. */
    protected static JSONObject call(String name, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i + 1 < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        Request req = new Request.Builder().url(backend.baseUrl() + name).post(form.build()).build();
        try (okhttp3.Response res = new OkHttpClient().newCall(req).execute()) {
            return new JSONObject(res.body().string());
        }
    }

    /** Uploads a small picture for a record (e.g. upProFile with proid), as the publish screens do. */
    protected static void photo(String endpoint, String key, String id) throws Exception {
        byte[] png = java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
        okhttp3.MultipartBody body = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart(key, id)
                .addFormDataPart("photo", "p.png", okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/png"), png))
                .build();
        Request req = new Request.Builder().url(backend.baseUrl() + endpoint).post(body).build();
        new OkHttpClient().newCall(req).execute().close();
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

    /** Publishes an exchange good (subcategory gcid) with one photo for uid; returns its gid. */
    protected static String good(String uid, String gname, String gcid) throws Exception {
        String gid = call("addGood", "uid", uid, "gname", gname, "gcid", gcid, "price", "100", "remark", "r").getString("gid");
        photo("upfile", "gid", gid);
        return gid;
    }

    /** Publishes a consignment item; returns its lid. */
    protected static String consign(String uid, String lname, String gcid) throws Exception {
        return call("logisticsUserAdd", "uid", uid, "lname", lname, "gcid", gcid, "price", "80", "price_old", "100")
                .getString("lid");
    }

    /** The plid of the dream plan whose first product is proid. */
    protected static String plidOf(String proid) throws Exception {
        JSONArray a = call("queryboutiqueproduct").getJSONArray("listg");
        for (int i = 0; i < a.length(); i++) {
            if (a.getJSONObject(i).getString("proid").equals(proid)) return a.getJSONObject(i).getString("plid");
        }
        throw new AssertionError("plan of " + proid + " not listed");
    }

    /** The next screen the activity started, of class cls (others skipped). */
    protected static Intent started(Activity a, Class<?> cls) {
        for (Intent i = shadowOf(a).getNextStartedActivity(); i != null; i = shadowOf(a).getNextStartedActivity()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) return i;
        }
        throw new AssertionError(cls.getSimpleName() + " not started");
    }

    /** Shows the fragment in an activity, as a tab page of the app would be shown. */
    protected static <F extends Fragment> F host(F f) {
        FragmentActivity act = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        act.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f;
    }

    /** The row view of a RecyclerView's adapter at that position, bound as the list would bind it. */
    @SuppressWarnings("unchecked")
    protected static View row(RecyclerView rv, int pos) {
        RecyclerView.Adapter a = rv.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(pos));
        a.bindViewHolder(h, pos);
        return h.itemView;
    }

    /** Position of the first row (from start) whose view with id textId shows text. */
    protected static int rowWith(RecyclerView rv, int start, int textId, String text) {
        for (int i = start; i < rv.getAdapter().getItemCount(); i++) {
            TextView tv = row(rv, i).findViewById(textId);
            if (tv != null && tv.getText().toString().equals(text)) return i;
        }
        return -1;
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
