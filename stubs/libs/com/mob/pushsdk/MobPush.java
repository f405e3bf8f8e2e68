// Stand-in for MobPush's com.mob.pushsdk.MobPush (closed SDK, not served), the app-facing side:
// push receivers, the alias this process holds (setAlias / getAlias / deleteAlias answer through
// onAliasCallback), tags (none are set: getTags answers an empty list), local notifications. Incoming pushes enter through
// receiveCustomMessage / receiveNotifyMessage / openNotifyMessage (the transport, issue "Vendored SDK
// parts", calls them); sendCustomMessageToAlias(alias, msg) delivers to this process when it holds
// that alias. Receivers are called on the main thread with MobSDK's context. Test hook: reset().
// The transport is MobPush's own PushSocketService (first commit, com.mob.pushsdk.impl): it is
// started when the first receiver is added (again when MobSDK's context changed) and connects to the
// push server named by the setting mobpush_url (see core.PushApi); the alias is bound there too.
package com.mob.pushsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mob.MobSDK;
import com.mob.pushsdk.core.PushApi;
import com.mob.pushsdk.core.PushPreferences;
import com.mob.pushsdk.impl.PushSocketService;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MobPush {
    public static final int OP_GET = 0;
    public static final int OP_SET = 1;
    public static final int OP_DELETE = 2;

    private static final List<MobPushReceiver> receivers = new CopyOnWriteArrayList<>();
    private static final Map<Integer, MobPushLocalNotification> localNotifications = new LinkedHashMap<>();
    private static String alias = "";
    private static PushSocketService service;
    private static Context serviceContext;

    public static void addPushReceiver(MobPushReceiver receiver) {
        if (receiver != null && !receivers.contains(receiver)) receivers.add(receiver);
        startService();
    }

    public static void removePushReceiver(MobPushReceiver receiver) { receivers.remove(receiver); }

    /** Starts the push transport for MobSDK's context (once per context). */
    private static synchronized void startService() {
        Context c = MobSDK.getContext();
        if (c == null || (service != null && serviceContext == c)) return;
        stopService();
        service = new PushSocketService();
        serviceContext = c;
        service.startService();
    }

    private static synchronized void stopService() {
        if (service != null) service.stopService();
        service = null;
        serviceContext = null;
    }

    // ---- alias and tags ----

    public static void setAlias(String a) {
        synchronized (MobPush.class) {
            alias = a == null ? "" : a;
        }
        PushApi.bindAlias(currentAlias());
        aliasCallback(OP_SET);
    }

    /** Answers through onAliasCallback with the alias held ("" when none). */
    public static void getAlias() { aliasCallback(OP_GET); }

    public static void deleteAlias() {
        synchronized (MobPush.class) {
            alias = "";
        }
        PushApi.bindAlias("");
        aliasCallback(OP_DELETE);
    }

    /** The alias this process holds, "" when none. */
    public static synchronized String currentAlias() { return alias; }

    public static void getTags() { tagsCallback(OP_GET); }

    // ---- push switch and local notifications ----

    public static boolean isPushStopped() { return PushPreferences.isPushStopped(); }

    public static synchronized boolean addLocalNotification(MobPushLocalNotification n) {
        if (n == null) return false;
        localNotifications.put(n.getNotificationId(), n);
        return true;
    }

    public static synchronized boolean removeLocalNotification(int notificationId) {
        return localNotifications.remove(notificationId) != null;
    }

    public static synchronized boolean clearLocalNotifications() {
        localNotifications.clear();
        return true;
    }

    // ---- incoming pushes ----

    /** Delivers msg here when this process holds alias; false otherwise. */
    public static boolean sendCustomMessageToAlias(String toAlias, MobPushCustomMessage msg) {
        synchronized (MobPush.class) {
            if (toAlias == null || toAlias.isEmpty() || !toAlias.equals(alias)) return false;
        }
        receiveCustomMessage(msg);
        return true;
    }

    /** A custom message reached this process: onCustomMessageReceive of every receiver. */
    public static void receiveCustomMessage(final MobPushCustomMessage msg) {
        if (isPushStopped()) return;
        main(new Runnable() {
            @Override
            public void run() {
                for (MobPushReceiver r : receivers) r.onCustomMessageReceive(MobSDK.getContext(), msg);
            }
        });
    }

    /** A notification reached this process: onNotifyMessageReceive of every receiver. */
    public static void receiveNotifyMessage(final MobPushNotifyMessage msg) {
        if (isPushStopped()) return;
        main(new Runnable() {
            @Override
            public void run() {
                for (MobPushReceiver r : receivers) r.onNotifyMessageReceive(MobSDK.getContext(), msg);
            }
        });
    }

    /** The user opened a notification: onNotifyMessageOpenedReceive of every receiver. */
    public static void openNotifyMessage(final MobPushNotifyMessage msg) {
        main(new Runnable() {
            @Override
            public void run() {
                for (MobPushReceiver r : receivers) r.onNotifyMessageOpenedReceive(MobSDK.getContext(), msg);
            }
        });
    }

    /** Test hook: stops the transport; forgets receivers, alias, local notifications. */
    public static synchronized void reset() {
        stopService();
        PushPreferences.setPushStopped(false);
        receivers.clear();
        localNotifications.clear();
        alias = "";
    }

    private static void aliasCallback(final int operation) {
        final String a = currentAlias();
        main(new Runnable() {
            @Override
            public void run() {
                Context c = MobSDK.getContext();
                for (MobPushReceiver r : receivers) r.onAliasCallback(c, a, operation, 0);
            }
        });
    }

    private static void tagsCallback(final int operation) {
        final String[] t = new String[0];
        main(new Runnable() {
            @Override
            public void run() {
                Context c = MobSDK.getContext();
                for (MobPushReceiver r : receivers) r.onTagsCallback(c, t, operation, 0);
            }
        });
    }

    private static void main(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
