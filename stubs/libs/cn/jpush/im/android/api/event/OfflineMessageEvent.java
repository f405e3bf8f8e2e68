// Stand-in for JMessage's cn.jpush.im.android.api.event.OfflineMessageEvent (closed SDK, not served):
// raised at login, one per conversation, for the messages that came while the user was logged out.
package cn.jpush.im.android.api.event;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

public class OfflineMessageEvent {
    private final Conversation conversation;
    private final List<Message> messages;

    public OfflineMessageEvent(Conversation conversation, List<Message> messages) {
        this.conversation = conversation;
        this.messages = new ArrayList<>(messages);
    }

    public Conversation getConversation() {
        return conversation;
    }

    public List<Message> getOfflineMessageList() {
        return messages;
    }

    public int getOfflineMessageCount() {
        return messages.size();
    }
}
