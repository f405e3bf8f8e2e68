// Replaces Luban of Curzibn's Luban (top.zibin.luban), which no registry here serves. Compresses
// each loaded image on a worker thread: decodes it scaled down (long side about 1280 px, the
// EXIF rotation applied), writes it as JPEG (quality 60) into a new file in the app's cache folder,
// and hands that file to OnCompressListener.onSuccess on the main thread. Files not above
// ignoreBy KB, and files that are not images, are handed on as they are.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Luban {
    private final Context context;
    private final List<File> files;
    private final int leastCompressSize;
    private final OnCompressListener listener;

    private Luban(Builder builder) {
        this.context = builder.context;
        this.files = builder.files;
        this.leastCompressSize = builder.leastCompressSize;
        this.listener = builder.listener;
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    private void launch() {
        final Handler main = new Handler(Looper.getMainLooper());
        if (files.isEmpty()) {
            if (listener != null) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(new NullPointerException("image file cannot be null"));
                    }
                });
            }
            return;
        }
        for (final File file : files) {
            if (listener != null) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onStart();
                    }
                });
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final File result = compress(file);
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) listener.onSuccess(result);
                            }
                        });
                    } catch (final Throwable e) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) listener.onError(e);
                            }
                        });
                    }
                }
            }, "Luban").start();
        }
    }

    private File compress(File file) throws IOException {
        if (file == null || !file.exists()) throw new IOException("image file does not exist: " + file);
        if (file.length() <= leastCompressSize * 1024L) return file;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return file; // not an image
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        while (longSide / (opts.inSampleSize * 2) >= 1280) opts.inSampleSize *= 2;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
        if (bitmap == null) throw new IOException("cannot decode " + file);
        int degree = readDegree(file.getAbsolutePath());
        if (degree != 0) {
            Matrix m = new Matrix();
            m.postRotate(degree);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            if (rotated != bitmap) bitmap.recycle();
            bitmap = rotated;
        }
        File out = newTargetFile();
        FileOutputStream fos = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
        } finally {
            fos.close();
            bitmap.recycle();
        }
        return out;
    }

    private static int readDegree(String path) {
        try {
            int o = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (o) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    private File newTargetFile() throws IOException {
        File dir = new File(context.getCacheDir(), "luban_disk_cache");
        if (!dir.exists() && !dir.mkdirs() && !dir.isDirectory()) throw new IOException("cannot create " + dir);
        return new File(dir, System.currentTimeMillis() + "" + (int) (Math.random() * 1000) + ".jpg");
    }

    public static class Builder {
        private final Context context;
        private final List<File> files = new ArrayList<>();
        private int leastCompressSize = 100;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(File file) {
            if (file != null) files.add(file);
            return this;
        }

        public Builder ignoreBy(int size) {
            this.leastCompressSize = size;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        /** Compresses on a worker thread and reports to the listener. */
        public void launch() {
            new Luban(this).launch();
        }
    }
}
