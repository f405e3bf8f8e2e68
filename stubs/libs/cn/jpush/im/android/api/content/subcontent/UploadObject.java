// Stand-in for JMessage's cn.jpush.im.android.api.content.subcontent.UploadObject (closed SDK, not
// served): one uploadable part of a compound body.
package cn.jpush.im.android.api.content.subcontent;

import cn.jmessage.support.google.gson.annotations.Expose;

public abstract class UploadObject implements Cloneable {
    @Expose
    public String resourceId;
    @Expose
    public String media_id;
    @Expose
    public Number media_crc32;
    @Expose
    public Number fsize;
    @Expose
    public String hash;
    public String local_path;
    public Boolean isUploaded;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
