// Stand-in for MobIM's com.mob.imsdk.model.IMMessage (closed SDK, not served): a text message of a
// single conversation kept by the MobIM stand-in. The status is what the app sets, until sending
// ends: then STATUS_SUCCESS (0) or STATUS_FAILED (-1).
package com.mob.imsdk.model;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicLong;

public class IMMessage implements Serializable {
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_FAILED = -1;

    private static final AtomicLong IDS = new AtomicLong(1);

    private final String id = "m" + IDS.getAndIncrement();
    private IMUser fromUserInfo;
    private String from;
    private String to;
    private int type;
    private String body;
    private long createTime = System.currentTimeMillis();
    private int status;
    private boolean read;

    /** Made by the MobIM stand-in's chat manager. */
    public IMMessage(IMUser fromUserInfo, String to, int type, String body) {
        this.fromUserInfo = fromUserInfo;
        this.from = fromUserInfo == null ? null : fromUserInfo.getId();
        this.to = to;
        this.type = type;
        this.body = body;
    }

    public String getId() { return id; }

    public IMUser getFromUserInfo() { return fromUserInfo; }

    public String getFrom() { return from; }

    public String getTo() { return to; }

    public int getType() { return type; }

    public String getBody() { return body; }

    public long getCreateTime() { return createTime; }

    public void setCreateTime(long createTime) { this.createTime = createTime; }

    public int getStatus() { return status; }

    public void setStatus(int status) { this.status = status; }

    public boolean isRead() { return read; }

    public void setRead(boolean read) { this.read = read; }

    @Override
    public String toString() { return "IMMessage{" + from + " -> " + to + ": " + body + "}"; }
}
