// Stand-in for JMessage's internal cn.jmessage.biz.download.MediaDownloader (closed SDK, not served):
// fetches a message's media file with okhttp from the media server given by the setting (system
// property) jmessage_media_url + media id, into the app's files dir (jmessage/media), and checks its
// CRC32 when one is known. Without the setting the download fails with 871311 (no media server).
// The callback runs on the calling (background) thread; the contents hand it on to the main thread.
package cn.jmessage.biz.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import cn.jmessage.biz.AppGlobals;
import cn.jmessage.biz.model.InternalMessage;
import cn.jmessage.support.qiniu.android.utils.Crc32;
import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MediaDownloader {
    /** What is known of the media file: its CRC32 (0 = unknown) and hash. */
    public static class MediaInfo {
        public long crc32;
        public String hash;
    }

    public static class FileInfo extends MediaInfo {
    }

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();

    public void download(InternalMessage message, String mediaId, MediaInfo info, DownloadCompletionCallback callback) {
        fetch(mediaId, info, callback);
    }

    public void downloadThumbnail(InternalMessage message, String mediaId, FileInfo info, DownloadCompletionCallback callback) {
        fetch(mediaId, info, callback);
    }

    public void downloadFile(InternalMessage message, String mediaId, FileInfo info, DownloadCompletionCallback callback) {
        fetch(mediaId, info, callback);
    }

    private void fetch(String mediaId, MediaInfo info, DownloadCompletionCallback callback) {
        String base = System.getProperty("jmessage_media_url");
        if (base == null || base.isEmpty() || mediaId == null || AppGlobals.appContext == null) {
            callback.onComplete(871311, "no media server", null);
            return;
        }
        String path = mediaId.startsWith("/") ? mediaId.substring(1) : mediaId;
        File out = new File(new File(AppGlobals.appContext.getFilesDir(), "jmessage/media"), path.replace('/', '_'));
        out.getParentFile().mkdirs();
        Request request = new Request.Builder().url(base.endsWith("/") ? base + path : base + "/" + path).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                callback.onComplete(871312, "download failed: HTTP " + response.code(), null);
                return;
            }
            try (InputStream in = response.body().byteStream(); OutputStream o = new FileOutputStream(out)) {
                byte[] b = new byte[8192];
                for (int n; (n = in.read(b)) > 0; ) o.write(b, 0, n);
            }
            if (info != null && info.crc32 != 0 && Crc32.file(out) != info.crc32) {
                out.delete();
                callback.onComplete(871313, "file check failed", null);
                return;
            }
            callback.onComplete(0, "Success", out);
        } catch (Exception e) {
            callback.onComplete(871312, "download failed: " + e, null);
        }
    }
}
