// Stand-in for MobPush's internal com.mob.pushsdk.impl.ServerWorker (closed SDK, not served): takes
// what the transport (PushSocketService) receives and hands it to the MobPush stand-in. A pushed
// payload is UTF-8 JSON {"id": messageId, "type": "custom"|"notify", "title", "content",
// "extras": {...}} (the layout the push server in stubs/server writes).
package com.mob.pushsdk.impl;

import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCustomMessage;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.base.PLog;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;

public class ServerWorker {
    private static final ServerWorker INSTANCE = new ServerWorker();
    private BaseService service;
    private String deviceToken;

    public static ServerWorker getInstance() { return INSTANCE; }

    public synchronized void bindService(BaseService s) { service = s; }

    public synchronized void release() { service = null; }

    public synchronized BaseService getService() { return service; }

    public synchronized void setDeviceToken(String token) { deviceToken = token; }

    /** A notification came through a vendor channel. */
    public static void onNotifyMessage(MobPushNotifyMessage msg) {
        if (msg != null) MobPush.receiveNotifyMessage(msg);
    }

    /** A pushed payload arrived over the socket. */
    public void onMessageReceived(byte[] payload) {
        try {
            JSONObject o = new JSONObject(new String(payload, StandardCharsets.UTF_8).trim());
            String id = o.optString("id");
            HashMap<String, String> extras = new HashMap<>();
            JSONObject e = o.optJSONObject("extras");
            if (e != null) {
                for (Iterator<String> it = e.keys(); it.hasNext(); ) {
                    String k = it.next();
                    extras.put(k, e.optString(k));
                }
            }
            if ("notify".equals(o.optString("type"))) {
                MobPush.receiveNotifyMessage(new MobPushNotifyMessage(id, o.optString("title"), o.optString("content"), extras));
            } else {
                MobPush.receiveCustomMessage(new MobPushCustomMessage(id, o.optString("content"), extras));
            }
            ReportManager.getInstance().report(id, false);
        } catch (Exception ex) {
            PLog.getInstance().d("bad push payload: " + ex);
        }
    }
}
