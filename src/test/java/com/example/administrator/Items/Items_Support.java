package com.example.administrator.Items;

import android.content.DialogInterface;

import com.example.administrator.AppTestBase;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * What the item-detail tests share: goods and plans made through the backend's own endpoints,
 * values of backend answers, and the dialog button they press.
 */
public abstract class Items_Support extends AppTestBase {

    /** The values of key in the objects of the array arr of a backend answer. */
    protected static List<String> values(JSONObject answer, String arr, String key) throws Exception {
        List<String> out = new ArrayList<>();
        JSONArray a = answer.getJSONArray(arr);
        for (int i = 0; i < a.length(); i++) out.add(a.getJSONObject(i).getString(key));
        return out;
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

    /** The button of the confirmation dialogs. */
    static final int POSITIVE = DialogInterface.BUTTON_POSITIVE;
}
