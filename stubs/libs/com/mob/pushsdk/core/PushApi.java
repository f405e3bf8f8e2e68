// Stand-in for MobPush's internal com.mob.pushsdk.core.PushApi (closed SDK, not served): this device's
// registration with the push server. The server is the setting (system property) mobpush_url, e.g.
// http://127.0.0.1:PORT/ of the push server in stubs/server; without it there is no push connection.
// GET connect?rid=&refresh=0|1 answers {"token", "nodes": [{"ip", "port", "heartSpaceTime", ...}]};
// GET alias?rid=&alias= binds the device to an alias; GET opened?rid=&ids= reports opened messages.
package com.mob.pushsdk.core;

import com.mob.pushsdk.base.PLog;
import com.mob.tools.utils.Hashon;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PushApi {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();
    private static String deviceToken;

    /** This device's registration id (made once per process). */
    public static synchronized String getDeviceToken() {
        if (deviceToken == null) deviceToken = UUID.randomUUID().toString().replace("-", "");
        return deviceToken;
    }

    /** Token and nodes from the push server (refresh: ask for a new token); null without a server. */
    public static HashMap<String, Object> getConnectInfo(boolean refresh) {
        String json = get("connect?rid=" + getDeviceToken() + "&refresh=" + (refresh ? 1 : 0));
        return json == null ? null : new Hashon().fromJson(json);
    }

    /** Binds this device to alias ("" = none) on the push server, in the background. */
    public static void bindAlias(final String alias) {
        if (server() == null) return;
        new Thread("MobPush-alias") {
            @Override
            public void run() {
                get("alias?rid=" + getDeviceToken() + "&alias=" + enc(alias));
            }
        }.start();
    }

    public static void reportOpened(final String[] messageIds, Object callback) {
        if (server() == null || messageIds == null) return;
        new Thread("MobPush-report") {
            @Override
            public void run() {
                get("opened?rid=" + getDeviceToken() + "&ids=" + enc(android.text.TextUtils.join(",", messageIds)));
            }
        }.start();
    }

    private static String server() {
        String s = System.getProperty("mobpush_url");
        if (s == null || s.isEmpty()) return null;
        return s.endsWith("/") ? s : s + "/";
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    private static String get(String path) {
        String base = server();
        if (base == null) return null;
        try (Response r = CLIENT.newCall(new Request.Builder().url(base + path).build()).execute()) {
            return r.isSuccessful() && r.body() != null ? r.body().string() : null;
        } catch (Exception e) {
            PLog.getInstance().d("push server " + path + ": " + e);
            return null;
        }
    }
}
