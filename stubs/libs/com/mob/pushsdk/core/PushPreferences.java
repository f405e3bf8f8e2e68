// Stand-in for MobPush's internal com.mob.pushsdk.core.PushPreferences (closed SDK, not served): the
// push switches of this process (stopped, app disabled, do-not-disturb, launch disabled).
package com.mob.pushsdk.core;

public class PushPreferences {
    private static boolean stopped;
    private static boolean appDisabled;
    private static String tailor = "";

    public static synchronized boolean isPushStopped() { return stopped; }

    public static synchronized void setPushStopped(boolean b) { stopped = b; }

    public static synchronized void setAppDisabled(boolean b) { appDisabled = b; }

    public static synchronized void setTailorNotification(String json) { tailor = json; }

    public static boolean isLaunchDisabled() { return false; }
}
