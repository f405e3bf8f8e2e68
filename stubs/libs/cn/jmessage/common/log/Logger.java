// Stand-in for JMessage's internal cn.jmessage.common.log.Logger (closed SDK, not served): android.util.Log.
package cn.jmessage.common.log;

import android.util.Log;

public class Logger {
    public static void warn(String tag, String msg) { Log.w(tag == null || tag.isEmpty() ? "JMessage" : tag, String.valueOf(msg)); }

    public static void error(String tag, String msg) { Log.e(tag == null || tag.isEmpty() ? "JMessage" : tag, String.valueOf(msg)); }
}
