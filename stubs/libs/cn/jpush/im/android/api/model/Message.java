// Stand-in for JMessage's cn.jpush.im.android.api.model.Message (closed SDK, not served): one
// message of a single conversation kept by the JMessageClient stand-in. The target is the other
// user of the conversation (the receiver of a sent message, the sender of a received one).
package cn.jpush.im.android.api.model;

import java.util.concurrent.atomic.AtomicInteger;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.api.BasicCallback;

/**
 * Holds one message of a single conversation, with an id taken from a counter that starts at 1 and
 * is shared by every instance. Sent messages start as created and read, received ones as
 * receive_success and unread. getServerMessageId returns that same local id, and getTargetType is
 * fixed at single, whereas JMessage also has group messages.
 */
public class Message {
    private static final AtomicInteger IDS = new AtomicInteger(1);

    private final int id = IDS.getAndIncrement();
    private MessageContent content;
    private final UserInfo fromUser;
    private final UserInfo target;
    private final MessageDirect direct;
    private final long createTime;
    private MessageStatus status;
    private boolean haveRead;
    private BasicCallback sendCompleteCallback;

    /** Made by the stand-in's store and Conversation.createSendMessage. */
    public Message(MessageContent content, UserInfo fromUser, UserInfo target, MessageDirect direct, long createTime) {
        this.content = content;
        this.fromUser = fromUser;
        this.target = target;
        this.direct = direct;
        this.createTime = createTime;
        this.status = direct == MessageDirect.send ? MessageStatus.created : MessageStatus.receive_success;
        this.haveRead = direct == MessageDirect.send;
    }

    public int getId() { return id; }

    public long getServerMessageId() { return id; }

    public MessageContent getContent() { return content; }

    /** Used by the media bodies when a download changed them. */
    public void setContent(MessageContent content) { this.content = content; }

    public ContentType getContentType() {
        return content == null || content.getContentType() == null ? ContentType.unknown : content.getContentType();
    }

    public UserInfo getFromUser() { return fromUser; }

    public String getFromID() { return fromUser.getUserName(); }

    public String getFromName() { return fromUser.getDisplayName(); }

    public Object getTargetInfo() { return target; }

    public String getTargetID() { return target.getUserName(); }

    public String getTargetName() { return target.getDisplayName(); }

    public ConversationType getTargetType() { return ConversationType.single; }

    public long getCreateTime() { return createTime; }

    public MessageDirect getDirect() { return direct; }

    public MessageStatus getStatus() { return status; }

    public void setStatus(MessageStatus status) { this.status = status; }

    public boolean haveRead() { return haveRead; }

    public void setHaveRead(boolean haveRead) { this.haveRead = haveRead; }

    public void setOnSendCompleteCallback(BasicCallback callback) { this.sendCompleteCallback = callback; }

    public boolean isSendCompleteCallbackExists() { return sendCompleteCallback != null; }

    public BasicCallback getOnSendCompleteCallback() { return sendCompleteCallback; }

    @Override
    public String toString() {
        return "Message{" + id + ", " + getFromID() + " -> " + getTargetID() + ", " + content + "}";
    }
}
