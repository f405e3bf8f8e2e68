// Stand-in for MobPush's internal com.mob.pushsdk.impl.LocalNotificationManager (closed SDK, not
// served): keeps local notifications in the MobPush stand-in's list.
package com.mob.pushsdk.impl;

import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushLocalNotification;

public class LocalNotificationManager {
    private static final LocalNotificationManager INSTANCE = new LocalNotificationManager();

    public static LocalNotificationManager getInstance() { return INSTANCE; }

    public void addNotification(MobPushLocalNotification n) { MobPush.addLocalNotification(n); }

    public void removeAllNotifications() { MobPush.clearLocalNotifications(); }

    public void removeNotification(int id) { MobPush.removeLocalNotification(id); }
}
