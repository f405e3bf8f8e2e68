// Stand-in for MobPush's com.mob.pushsdk.MobPushNotifyMessage (closed SDK, not served): a
// notification message: id, title, content and extras.
package com.mob.pushsdk;

import java.io.Serializable;
import java.util.HashMap;

public class MobPushNotifyMessage implements Serializable {
    private String messageId;
    private String title;
    private String content;
    private long timestamp = System.currentTimeMillis();
    private HashMap<String, String> extrasMap = new HashMap<>();

    public MobPushNotifyMessage() {
    }

    public MobPushNotifyMessage(String messageId, String title, String content, HashMap<String, String> extras) {
        this.messageId = messageId;
        this.title = title;
        this.content = content;
        if (extras != null) this.extrasMap = extras;
    }

    public String getMessageId() { return messageId; }

    public void setMessageId(String messageId) { this.messageId = messageId; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getContent() { return content; }

    public void setContent(String content) { this.content = content; }

    public long getTimestamp() { return timestamp; }

    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }

    public HashMap<String, String> getExtrasMap() { return extrasMap; }

    public void setExtrasMap(HashMap<String, String> extrasMap) { this.extrasMap = extrasMap == null ? new HashMap<String, String>() : extrasMap; }

    @Override
    public String toString() {
        return "MobPushNotifyMessage{messageId=" + messageId + ", title=" + title + ", content=" + content + ", extras=" + extrasMap + "}";
    }
}
