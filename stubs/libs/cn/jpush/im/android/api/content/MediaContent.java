// Stand-in for JMessage's cn.jpush.im.android.api.content.MediaContent (closed SDK, not served): a
// body that carries one media file (the first commit's FileContent extends it): its local path,
// media id on the media server, CRC32, hash, size and format. Files above 100 MB are refused.
package cn.jpush.im.android.api.content;

import java.io.File;
import java.io.FileNotFoundException;

import cn.jmessage.biz.util.ResourceUtils;
import cn.jmessage.support.google.gson.annotations.Expose;
import cn.jmessage.support.qiniu.android.utils.Crc32;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.exceptions.JMFileSizeExceedException;

public abstract class MediaContent extends MessageContent {
    static final long MAX_SIZE = 100L * 1024 * 1024;

    @Expose
    protected String media_id;
    @Expose
    protected Number media_crc32;
    @Expose
    protected String hash;
    @Expose
    protected Number fsize;
    @Expose
    protected String format;
    protected String local_path;
    protected String resource_id;

    protected MediaContent() {
    }

    /** Fills the meta data of the file (ids, CRC32, size, format) for a body of the given type. */
    protected void initMediaMetaInfo(File file, ContentType type, String format)
            throws FileNotFoundException, JMFileSizeExceedException {
        if (file == null || !file.isFile()) throw new FileNotFoundException(String.valueOf(file));
        if (file.length() > MAX_SIZE) throw new JMFileSizeExceedException("file too large: " + file.length());
        this.contentType = type;
        this.format = format;
        this.local_path = file.getAbsolutePath();
        this.fsize = file.length();
        this.resource_id = ResourceUtils.generateResourceId(format);
        this.media_id = "/" + type + "/" + resource_id;
        try {
            this.media_crc32 = Crc32.file(file);
        } catch (java.io.IOException e) {
            throw new FileNotFoundException(e.getMessage());
        }
    }

    public String getLocalPath() { return local_path; }

    public String getMediaID() { return media_id; }

    public Number getCrc() { return media_crc32; }

    public long getFileSize() { return fsize == null ? 0 : fsize.longValue(); }

    public String getFormat() { return format; }
}
