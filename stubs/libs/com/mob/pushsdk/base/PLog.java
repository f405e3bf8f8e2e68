// Stand-in for MobPush's internal com.mob.pushsdk.base.PLog (closed SDK, not served): android.util.Log.
package com.mob.pushsdk.base;

import android.util.Log;

public class PLog {
    private static final PLog INSTANCE = new PLog();

    public static PLog getInstance() { return INSTANCE; }

    public void d(String msg) { Log.d("MobPush", String.valueOf(msg)); }

    public void d(Throwable t) { Log.d("MobPush", String.valueOf(t), t); }
}
