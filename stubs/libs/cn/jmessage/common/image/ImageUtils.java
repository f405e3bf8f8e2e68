// Stand-in for JMessage's internal cn.jmessage.common.image.ImageUtils (closed SDK, not served):
// saves a bitmap in the app's files dir (jmessage/images) and returns its path (null on failure).
package cn.jmessage.common.image;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class ImageUtils {
    public static String saveBitmap(Context context, Bitmap bitmap, String name) {
        if (context == null || bitmap == null) return null;
        File dir = new File(context.getFilesDir(), "jmessage/images");
        dir.mkdirs();
        File f = new File(dir, name);
        Bitmap.CompressFormat format = name.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(f)) {
            return bitmap.compress(format, 90, out) ? f.getAbsolutePath() : null;
        } catch (Exception e) {
            return null;
        }
    }
}
