// Stand-in for JMessage's internal cn.jmessage.biz.util.CommonUtils (closed SDK, not served): the
// precondition checks of the API (SDK initialised and a user logged in; else code 871300 to the
// callback) and callback delivery on the main thread. The first argument names the calling method
// (for the log only).
package cn.jmessage.biz.util;

import android.os.Handler;
import android.os.Looper;

import java.io.File;

import cn.jmessage.biz.AppGlobals;
import cn.jmessage.common.log.Logger;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.DownloadCompletionCallback;

public class CommonUtils {
    private static final int NOT_LOGGED_IN = 871300;

    private static boolean ready() {
        return AppGlobals.appContext != null && JMessageClient.getMyInfo() != null;
    }

    /** True when the SDK may be called; else logs and answers the callback (if any) with 871300. */
    public static boolean checkPreconditions(String method, Object callback) {
        if (ready()) return true;
        Logger.warn("JMessage", method + ": not initialised or not logged in");
        if (callback instanceof DownloadCompletionCallback) invokeCallback((DownloadCompletionCallback) callback, NOT_LOGGED_IN, "user not login");
        return false;
    }

    public static boolean checkPreconditionsWithCallback(String method, DownloadCompletionCallback callback) {
        return checkPreconditions(method, callback);
    }

    public static boolean checkStateQuietly(String method, Object callback) {
        return checkPreconditions(method, callback);
    }

    public static boolean checkState(String method, DownloadCompletionCallback callback) {
        return checkPreconditions(method, callback);
    }

    public static void invokeCallback(final DownloadCompletionCallback callback, final int code, final String desc, final File file) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(code, desc, file);
            }
        });
    }

    public static void invokeCallback(DownloadCompletionCallback callback, int code, String desc) {
        invokeCallback(callback, code, desc, null);
    }

    public static void doCallback(DownloadCompletionCallback callback, int code, String desc) {
        invokeCallback(callback, code, desc, null);
    }

    public static void doCallbackWithFile(DownloadCompletionCallback callback, int code, String desc, File file) {
        invokeCallback(callback, code, desc, file);
    }
}
