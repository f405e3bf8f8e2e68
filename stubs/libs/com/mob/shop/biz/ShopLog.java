// Stand-in for ShopSDK's com.mob.shop.biz.ShopLog (closed SDK, not served): formatted android.util.Log.
package com.mob.shop.biz;

import android.util.Log;

public class ShopLog {
    private static final ShopLog INSTANCE = new ShopLog();

    public static ShopLog getInstance() { return INSTANCE; }

    public void d(String format, Object... args) { Log.d("ShopSDK", fmt(format, args)); }

    public void d(Throwable t, String format, Object... args) { Log.d("ShopSDK", fmt(format, args), t); }

    public void w(String format, Object... args) { Log.w("ShopSDK", fmt(format, args)); }

    private static String fmt(String format, Object... args) {
        try {
            if (args == null || args.length == 0) return String.valueOf(format);
            if (format == null || !format.contains("%")) return format + " " + android.text.TextUtils.join(" ", args);
            return String.format(format, args);
        } catch (RuntimeException e) {
            return format + " " + java.util.Arrays.toString(args);
        }
    }
}
