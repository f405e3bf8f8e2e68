// Replaces OnCompressListener of Curzibn's Luban (top.zibin.luban): called on the main thread
// before, and with the compressed file after, a compression.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
