// Stand-in for MobPush's internal com.mob.pushsdk.utils.PushUtils (closed SDK, not served).
package com.mob.pushsdk.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mob.MobSDK;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushNotifyMessage;

public class PushUtils {
    public static Bundle convertBundle(Bundle b) { return b == null ? new Bundle() : new Bundle(b); }

    /** A notification tap: the app's receivers get onNotifyMessageOpenedReceive with the "msg" extra. */
    public static void handleNotificationClick(Bundle b) {
        Object m = b == null ? null : b.getSerializable("msg");
        if (m instanceof MobPushNotifyMessage) MobPush.openNotifyMessage((MobPushNotifyMessage) m);
    }

    public static void startActivity(Intent intent) { MobSDK.getContext().startActivity(intent); }

    public static boolean isIntentAvailable(Context context, String pkg, Intent intent) {
        Intent i = new Intent(intent).setPackage(pkg);
        return !context.getPackageManager().queryIntentActivities(i, 0).isEmpty();
    }
}
