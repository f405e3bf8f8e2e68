// Stand-in for MobSDK's com.mob.tools.utils.Hashon (closed SDK, not served): JSON object text to a
// HashMap (nested objects to HashMaps, arrays to ArrayLists); null when the text is no JSON object.
package com.mob.tools.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class Hashon {
    public HashMap<String, Object> fromJson(String json) {
        try {
            return map(new JSONObject(json));
        } catch (Exception e) {
            return null;
        }
    }

    private static HashMap<String, Object> map(JSONObject o) {
        HashMap<String, Object> m = new HashMap<>();
        for (Iterator<String> it = o.keys(); it.hasNext(); ) {
            String k = it.next();
            m.put(k, value(o.opt(k)));
        }
        return m;
    }

    private static Object value(Object v) {
        if (v instanceof JSONObject) return map((JSONObject) v);
        if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            ArrayList<Object> l = new ArrayList<>();
            for (int i = 0; i < a.length(); i++) l.add(value(a.opt(i)));
            return l;
        }
        return v == JSONObject.NULL ? null : v;
    }
}
