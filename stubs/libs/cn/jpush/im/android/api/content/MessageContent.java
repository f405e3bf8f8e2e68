// Stand-in for JMessage's cn.jpush.im.android.api.content.MessageContent (closed SDK, not served):
// the base of message bodies (the first commit's TextContent extends it). toJson() writes the
// instance fields of the body as a JSON object, e.g. {"text":"hi"} for a TextContent.
package cn.jpush.im.android.api.content;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Message;

public abstract class MessageContent {
    protected ContentType contentType;

    protected MessageContent() {
    }

    public ContentType getContentType() {
        return contentType;
    }

    public abstract boolean needAutoDownloadWhenRecv();

    /** A body changed after a download (new local path): the message now carries this body. */
    protected void updateMessageContent(Message message, MessageContent content) {
        if (message != null) message.setContent(content);
    }

    protected void updateMessageStatus(Message message, MessageStatus status) {
        if (message != null) message.setStatus(status);
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        for (Class<?> c = getClass(); c != null && c != MessageContent.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || json.has(f.getName())) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    Object v = f.get(this);
                    if (v != null) {
                        json.put(f.getName(), v instanceof Number || v instanceof Boolean ? v : String.valueOf(v));
                    }
                } catch (Exception ignored) {
                }
            }
        }
        return json.toString();
    }

    @Override
    public String toString() {
        return toJson();
    }
}
