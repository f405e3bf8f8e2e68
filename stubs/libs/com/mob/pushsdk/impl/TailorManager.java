// Stand-in for MobPush's internal com.mob.pushsdk.impl.TailorManager (closed SDK, not served): holds
// the do-not-disturb setting (JSON text, null = none).
package com.mob.pushsdk.impl;

public class TailorManager {
    private static final TailorManager INSTANCE = new TailorManager();
    private String tailor;

    public static TailorManager getInstance() { return INSTANCE; }

    public synchronized void setTailorNotification(String json) { tailor = json; }
}
