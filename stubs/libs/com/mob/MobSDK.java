// Stand-in for MobSDK's com.mob.MobSDK (closed SDK, not served): keeps the process context for the
// other Mob stand-ins (MobIM, MobPush, ShareSDK, SMSSDK), and the signed-in Mob user (setUser)
// that the MobIM stand-in sends as.
package com.mob;

import android.content.Context;

import com.mob.imsdk.MobIM;

import java.util.HashMap;

public class MobSDK {
    private static Context context;

    /** Signs a user in to the Mob services (MobIM sends as this user). */
    public static void setUser(String id, String nickname, String avatar, HashMap<String, Object> extras) {
        MobIM.setCurrentUser(id, nickname, avatar);
    }

    public static void init(Context c) {
        context = c == null ? null : (c.getApplicationContext() != null ? c.getApplicationContext() : c);
    }

    public static Context getContext() {
        return context;
    }
}
