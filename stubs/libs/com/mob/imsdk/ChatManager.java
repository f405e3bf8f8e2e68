// Stand-in for MobIM's chat manager (MobIM.getChatManager(); closed SDK, not served): conversations,
// message pages, text messages and read marks of the signed-in Mob user, from the MobIM stand-in's
// store. Callbacks run on the main thread. Type 2 (IMConversation.TYPE_USER) is a single chat; codes:
// 401 no signed-in user, 400 bad message.
package com.mob.imsdk;

import com.mob.imsdk.model.IMConversation;
import com.mob.imsdk.model.IMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatManager {
    ChatManager() {
    }

    public void getAllLocalConversations(final MobIMCallback<List<IMConversation>> callback) {
        String me = MobIM.currentUserId();
        final List<IMConversation> list = me == null ? new ArrayList<IMConversation>() : MobIM.conversationsOf(me);
        MobIM.main(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(list);
            }
        });
    }

    /** Page 'page' (from 1) of pageSize messages with the user id, newest first. */
    public void getMessageList(String id, int type, int pageSize, int page, final MobIMCallback<List<IMMessage>> callback) {
        String me = MobIM.currentUserId();
        if (me == null) {
            fail(callback, 401, "no user");
            return;
        }
        List<IMMessage> all = MobIM.conversation(me, id).getMessages();
        Collections.reverse(all);
        int from = Math.max(0, (page - 1) * pageSize), to = Math.min(all.size(), from + pageSize);
        final List<IMMessage> list = from >= to ? new ArrayList<IMMessage>() : new ArrayList<>(all.subList(from, to));
        MobIM.main(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(list);
            }
        });
    }

    public void markConversationAllMessageAsRead(String id, int type) {
        String me = MobIM.currentUserId();
        if (me != null) MobIM.conversation(me, id).markAllRead();
    }

    /** A text from the signed-in user to toId (not yet sent; sender null when nobody is signed in). */
    public IMMessage createTextMessage(String toId, String text, int type) {
        String me = MobIM.currentUserId();
        IMMessage m = new IMMessage(me == null ? null : MobIM.user(me), toId, type, text);
        m.setRead(true);
        return m;
    }

    /** Adds the message to the sender's conversation and delivers it to the receiver. */
    public void sendMessage(final IMMessage message, final MobIMCallback<Void> callback) {
        String me = MobIM.currentUserId();
        if (me == null || message == null || message.getFrom() == null || !me.equals(message.getFrom()) || message.getTo() == null) {
            if (message != null) message.setStatus(IMMessage.STATUS_FAILED);
            fail(callback, me == null ? 401 : 400, me == null ? "no user" : "bad message");
            return;
        }
        MobIM.conversation(me, message.getTo()).addMessage(message);
        MobIM.deliver(message);
        message.setStatus(IMMessage.STATUS_SUCCESS);
        if (callback != null) {
            MobIM.main(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(null);
                }
            });
        }
    }

    private static <T> void fail(final MobIMCallback<T> callback, final int code, final String text) {
        if (callback == null) return;
        MobIM.main(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, text);
            }
        });
    }
}
