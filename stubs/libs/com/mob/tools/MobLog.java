// Stand-in for MobSDK's com.mob.tools.MobLog (closed SDK, not served): android.util.Log.
package com.mob.tools;

import android.util.Log;

public class MobLog {
    private static final MobLog INSTANCE = new MobLog();

    public static MobLog getInstance() { return INSTANCE; }

    public void w(Throwable t) { Log.w("MobSDK", String.valueOf(t), t); }
}
