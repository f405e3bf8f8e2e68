// Stand-in for JMessage's cn.jpush.im.android.api.content.CompoundContent (closed SDK, not served): a
// body made of several uploaded objects (the first commit's VideoContent: video file + thumbnail).
package cn.jpush.im.android.api.content;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.content.subcontent.UploadObject;
import cn.jpush.im.android.api.model.Message;

public abstract class CompoundContent extends MessageContent implements Cloneable {
    protected CompoundContent() {
    }

    /** The objects still to upload before the message is sent. */
    public List<UploadObject> ObjectsNeedUpload() {
        return new ArrayList<UploadObject>();
    }

    /** Called for a received message when needAutoDownloadWhenRecv() is true. */
    public void autoDownloadWhenMsgReceived(Message msg, DownloadCompletionCallback callback) {
    }

    public boolean isUploadFinished() {
        return true;
    }

    public void setUploadFinish(boolean finished) {
    }

    /** Drops what only the sender's device knows (local paths, upload flags) from the sent copy. */
    public void clearLocalInfosWhenSend() {
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
