// Stand-in for JMessage's cn.jpush.im.android.api.content.subcontent.FileObject (closed SDK, not
// served): an uploaded file with its name.
package cn.jpush.im.android.api.content.subcontent;

import cn.jmessage.support.google.gson.annotations.Expose;

public class FileObject extends UploadObject {
    @Expose
    public String fname;
}
