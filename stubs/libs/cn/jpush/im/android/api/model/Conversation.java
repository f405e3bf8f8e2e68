// Stand-in for JMessage's cn.jpush.im.android.api.model.Conversation (closed SDK, not served): the
// single conversation of one user (the owner) with another (the target), kept by the
// JMessageClient stand-in with its messages (oldest first) and unread count.
package cn.jpush.im.android.api.model;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;

public class Conversation {
    private final UserInfo owner;
    private final UserInfo target;
    private final List<Message> messages = new ArrayList<>();
    private int unread;

    /** Made by the stand-in's store; the app gets conversations from JMessageClient. */
    public Conversation(UserInfo owner, UserInfo target) {
        this.owner = owner;
        this.target = target;
    }

    /** The logged-in user's conversation with username (made if absent); null when not logged in or unknown user. */
    public static Conversation createSingleConversation(String username) {
        return JMessageClient.getSingleConversation(username, true);
    }

    public static Conversation createSingleConversation(String username, String appkey) {
        return createSingleConversation(username);
    }

    public ConversationType getType() { return ConversationType.single; }

    public UserInfo getOwner() { return owner; }

    public String getTargetId() { return target.getUserName(); }

    public Object getTargetInfo() { return target; }

    public String getTargetAppKey() { return ""; }

    public String getTitle() { return target.getDisplayName(); }

    public File getAvatarFile() { return target.getAvatarFile(); }

    public synchronized Message getLatestMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public long getLastMsgDate() {
        Message m = getLatestMessage();
        return m == null ? 0 : m.getCreateTime();
    }

    public synchronized int getUnReadMsgCnt() { return unread; }

    public synchronized boolean resetUnreadCount() {
        unread = 0;
        for (Message m : messages) m.setHaveRead(true);
        return true;
    }

    public synchronized void setUnReadMessageCnt(int count) { unread = Math.max(0, count); }

    public synchronized List<Message> getAllMessage() { return new ArrayList<>(messages); }

    /** Up to limit messages, skipping the offset newest ones, oldest first. */
    public synchronized List<Message> getMessagesFromNewest(int offset, int limit) {
        int end = Math.max(0, messages.size() - Math.max(0, offset));
        int start = Math.max(0, end - Math.max(0, limit));
        return new ArrayList<>(messages.subList(start, end));
    }

    public synchronized Message getMessage(int messageId) {
        for (Message m : messages) if (m.getId() == messageId) return m;
        return null;
    }

    /** A message from the owner to the target, added to this conversation; JMessageClient.sendMessage sends it. */
    public Message createSendMessage(MessageContent content) {
        Message m = new cn.jmessage.biz.model.InternalMessage(content, owner, target, MessageDirect.send, System.currentTimeMillis());
        addMessage(m, false);
        return m;
    }

    public Message createSendTextMessage(String text) {
        return createSendMessage(new TextContent(text));
    }

    /** Store side: adds a message; counted as unread when asked. */
    public synchronized void addMessage(Message m, boolean countUnread) {
        messages.add(m);
        if (countUnread) unread++;
    }

    public synchronized boolean deleteAllMessage() {
        messages.clear();
        unread = 0;
        return true;
    }

    @Override
    public String toString() {
        return "Conversation{" + owner.getUserName() + " <-> " + target.getUserName() + ", " + messages.size() + " messages}";
    }
}
