// Stand-in for MobSDK's com.mob.tools.utils.ResHelper (closed SDK, not served): casts with a default,
// the SDK's cache folder, object files, resources by name, dp to px.
package com.mob.tools.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ResHelper {
    /** obj as T; def when obj is null. A number becomes the number type of def. */
    @SuppressWarnings("unchecked")
    public static <T> T forceCast(Object obj, T def) {
        if (obj == null) return def;
        if (def instanceof Number && (obj instanceof Number || obj instanceof String)) {
            try {
                Number n = obj instanceof Number ? (Number) obj : Double.valueOf((String) obj);
                if (def instanceof Integer) return (T) Integer.valueOf(n.intValue());
                if (def instanceof Long) return (T) Long.valueOf(n.longValue());
                if (def instanceof Double) return (T) Double.valueOf(n.doubleValue());
                if (def instanceof Float) return (T) Float.valueOf(n.floatValue());
            } catch (NumberFormatException e) {
                return def;
            }
        }
        return (T) obj;
    }

    /** The folder where Mob's SDKs keep their files (cache dir /Mob). */
    public static String getCacheRoot(Context context) {
        File f = new File(context.getCacheDir(), "Mob");
        f.mkdirs();
        return f.getAbsolutePath();
    }

    public static Object readObjectFromFile(String path) {
        File f = new File(path);
        if (!f.isFile() || f.length() == 0) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean saveObjectToFile(String path, Object obj) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path))) {
            out.writeObject(obj);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Id of the string resource of that name (0 when none). */
    public static int getStringRes(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    public static int getBitmapRes(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id != 0 ? id : context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
    }

    public static int dipToPx(Context context, int dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
