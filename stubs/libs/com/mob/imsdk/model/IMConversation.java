// Stand-in for MobIM's com.mob.imsdk.model.IMConversation (closed SDK, not served): one user's single
// conversation with another user (the other info), kept by the MobIM stand-in, messages oldest first.
package com.mob.imsdk.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IMConversation implements Serializable {
    public static final int TYPE_USER = 2;

    private final IMUser otherInfo;
    private final int type;
    private final long createTime = System.currentTimeMillis();
    private final List<IMMessage> messages = new ArrayList<>();

    public IMConversation(IMUser otherInfo, int type) {
        this.otherInfo = otherInfo;
        this.type = type;
    }

    public String getId() { return otherInfo.getId(); }

    public int getType() { return type; }

    public IMUser getOtherInfo() { return otherInfo; }

    public long getCreateTime() { return createTime; }

    public synchronized IMMessage getLastMessage() { return messages.isEmpty() ? null : messages.get(messages.size() - 1); }

    public synchronized int getUnreadMsgCount() {
        int n = 0;
        for (IMMessage m : messages) if (!m.isRead()) n++;
        return n;
    }

    public synchronized List<IMMessage> getMessages() { return new ArrayList<>(messages); }

    public synchronized void addMessage(IMMessage m) { messages.add(m); }

    public synchronized void markAllRead() { for (IMMessage m : messages) m.setRead(true); }
}
