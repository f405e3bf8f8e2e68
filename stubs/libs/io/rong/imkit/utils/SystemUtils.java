// Stand-in for RongCloud's io.rong.imkit.utils.SystemUtils (closed SDK, not served): the name of the
// process the caller runs in.
package io.rong.imkit.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

public class SystemUtils {
    public static String getCurProcessName(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null && am.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo p : am.getRunningAppProcesses()) {
                    if (p.pid == Process.myPid() && p.processName != null) return p.processName;
                }
            }
        } catch (RuntimeException ignored) {
        }
        if (Build.VERSION.SDK_INT >= 28 && Application.getProcessName() != null) return Application.getProcessName();
        return context.getPackageName();
    }
}
