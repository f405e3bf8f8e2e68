// Stand-in for JMessage's cn.jpush.im.android.api.content.subcontent.ImageObject (closed SDK, not
// served): an uploaded image with its size and format.
package cn.jpush.im.android.api.content.subcontent;

import cn.jmessage.support.google.gson.annotations.Expose;

public class ImageObject extends FileObject {
    @Expose
    public Number width;
    @Expose
    public Number height;
    @Expose
    public String format;
}
