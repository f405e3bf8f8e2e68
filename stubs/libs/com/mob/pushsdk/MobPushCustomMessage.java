// Stand-in for MobPush's com.mob.pushsdk.MobPushCustomMessage (closed SDK, not served): a custom
// (silent) message: content and extras (the app reads "phone_id" and "data").
package com.mob.pushsdk;

import java.io.Serializable;
import java.util.HashMap;

public class MobPushCustomMessage implements Serializable {
    private String messageId;
    private String content;
    private long timestamp = System.currentTimeMillis();
    private HashMap<String, String> extrasMap = new HashMap<>();

    public MobPushCustomMessage() {
    }

    public MobPushCustomMessage(String messageId, String content, HashMap<String, String> extras) {
        this.messageId = messageId;
        this.content = content;
        if (extras != null) this.extrasMap = extras;
    }

    public String getMessageId() { return messageId; }

    public void setMessageId(String messageId) { this.messageId = messageId; }

    public String getContent() { return content; }

    public void setContent(String content) { this.content = content; }

    public long getTimestamp() { return timestamp; }

    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }

    public HashMap<String, String> getExtrasMap() { return extrasMap; }

    public void setExtrasMap(HashMap<String, String> extrasMap) { this.extrasMap = extrasMap == null ? new HashMap<String, String>() : extrasMap; }

    @Override
    public String toString() {
        return "MobPushCustomMessage{messageId=" + messageId + ", content=" + content + ", extras=" + extrasMap + "}";
    }
}
