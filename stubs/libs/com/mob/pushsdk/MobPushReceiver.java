// Stand-in for MobPush's com.mob.pushsdk.MobPushReceiver (closed SDK, not served): the app's push
// listener; the MobPush stand-in calls it on the main thread.
package com.mob.pushsdk;

import android.content.Context;

public interface MobPushReceiver {
    void onCustomMessageReceive(Context context, MobPushCustomMessage message);

    void onNotifyMessageReceive(Context context, MobPushNotifyMessage message);

    void onNotifyMessageOpenedReceive(Context context, MobPushNotifyMessage message);

    /** operation: 0 get, 1 set, 2 delete; errorCode 0 is success. */
    void onTagsCallback(Context context, String[] tags, int operation, int errorCode);

    /** operation: 0 get, 1 set, 2 delete; errorCode 0 is success. */
    void onAliasCallback(Context context, String alias, int operation, int errorCode);
}
