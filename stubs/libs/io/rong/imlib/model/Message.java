// Stand-in for RongCloud's io.rong.imlib.model.Message (closed SDK, not served): one message of a
// conversation kept by the RongIM stand-in.
package io.rong.imlib.model;

import java.util.concurrent.atomic.AtomicInteger;

public class Message {
    private static final AtomicInteger IDS = new AtomicInteger(1);

    public enum MessageDirection { SEND, RECEIVE }

    private final int messageId = IDS.getAndIncrement();
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final String senderUserId;
    private final MessageContent content;
    private final MessageDirection direction;
    private final long sentTime;

    public Message(Conversation.ConversationType type, String targetId, String senderUserId, MessageContent content,
                   MessageDirection direction, long sentTime) {
        this.conversationType = type;
        this.targetId = targetId;
        this.senderUserId = senderUserId;
        this.content = content;
        this.direction = direction;
        this.sentTime = sentTime;
    }

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        return new Message(type, targetId, null, content, MessageDirection.SEND, System.currentTimeMillis());
    }

    public int getMessageId() { return messageId; }

    public Conversation.ConversationType getConversationType() { return conversationType; }

    public String getTargetId() { return targetId; }

    public String getSenderUserId() { return senderUserId; }

    public MessageContent getContent() { return content; }

    public MessageDirection getMessageDirection() { return direction; }

    public long getSentTime() { return sentTime; }
}
