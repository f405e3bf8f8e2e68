// Stand-in for MobPush's com.mob.pushsdk.MobPushLocalNotification (closed SDK, not served): a
// notification the app schedules itself (MobPush.addLocalNotification).
package com.mob.pushsdk;

import java.io.Serializable;
import java.util.HashMap;

public class MobPushLocalNotification implements Serializable {
    private int notificationId;
    private String title;
    private String content;
    private long timestamp;
    private HashMap<String, String> extrasMap = new HashMap<>();

    public int getNotificationId() { return notificationId; }

    public void setNotificationId(int notificationId) { this.notificationId = notificationId; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getContent() { return content; }

    public void setContent(String content) { this.content = content; }

    /** When to show it (ms since epoch; 0: now). */
    public long getTimestamp() { return timestamp; }

    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }

    public HashMap<String, String> getExtrasMap() { return extrasMap; }

    public void setExtrasMap(HashMap<String, String> extrasMap) { this.extrasMap = extrasMap == null ? new HashMap<String, String>() : extrasMap; }
}
