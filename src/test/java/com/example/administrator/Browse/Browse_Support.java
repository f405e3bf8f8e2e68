package com.example.administrator.Browse;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.AppTestBase;

import org.json.JSONArray;
import org.robolectric.Robolectric;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * What the browse (and chat) tests share: goods and plans made through the backend's own endpoints
 * (as the publish screens would), tab pages shown in an activity, and rows of the lists.
 */
public abstract class Browse_Support extends AppTestBase {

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

    /** Shows the fragment in an activity, as a tab page of the app would be shown. */
    protected static <F extends Fragment> F host(F f) {
        FragmentActivity act = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        act.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f;
    }

    /** Position of the first row (from start) whose view with id textId shows text. */
    protected static int rowWith(RecyclerView rv, int start, int textId, String text) {
        for (int i = start; i < rv.getAdapter().getItemCount(); i++) {
            TextView tv = row(rv, i).findViewById(textId);
            if (tv != null && tv.getText().toString().equals(text)) return i;
        }
        return -1;
    }

    /** The text of view id in row i of a ListView, as its adapter makes it. */
    protected static String row(ListView lv, int i, int id) {
        return ((TextView) lv.getAdapter().getView(i, null, lv).findViewById(id)).getText().toString();
    }
}
