// Stand-in for MobIM's com.mob.imsdk.MobIM (closed SDK, not served). It keeps, in this process, the
// users it has seen, each user's single conversations and their text messages. The sender is the
// signed-in Mob user (MobSDK.setUser). A message sent to a user lands in that user's conversation
// with the sender; when that user is the signed-in one, the registered MobIMMessageReceivers hear it
// (on the main thread). Test hooks: sendTextFrom(fromId, toId, text) (a message from another user),
// reset().
package com.mob.imsdk;

import android.os.Handler;
import android.os.Looper;

import com.mob.imsdk.model.IMConversation;
import com.mob.imsdk.model.IMMessage;
import com.mob.imsdk.model.IMUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MobIM {
    private static final List<MobIMMessageReceiver> receivers = new CopyOnWriteArrayList<>();
    private static final Map<String, IMUser> users = new HashMap<>();
    private static final Map<String, Map<String, IMConversation>> conversations = new HashMap<>();
    private static final ChatManager chatManager = new ChatManager();
    private static String currentUserId;

    public static void addMessageReceiver(MobIMMessageReceiver receiver) {
        if (receiver != null && !receivers.contains(receiver)) receivers.add(receiver);
    }

    public static void removeMessageReceiver(MobIMMessageReceiver receiver) { receivers.remove(receiver); }

    public static ChatManager getChatManager() { return chatManager; }

    /** Called by MobSDK.setUser. */
    public static synchronized void setCurrentUser(String id, String nickname, String avatar) {
        currentUserId = id;
        if (id != null) {
            IMUser u = user(id);
            if (nickname != null) u.setNickname(nickname);
            if (avatar != null) u.setAvatar(avatar);
        }
    }

    public static synchronized IMUser getCurrentUser() { return currentUserId == null ? null : user(currentUserId); }

    /** Test hook: a text from fromId to toId, as if fromId sent it on another device. */
    public static IMMessage sendTextFrom(String fromId, String toId, String text) {
        IMMessage m;
        synchronized (MobIM.class) {
            m = new IMMessage(user(fromId), toId, IMConversation.TYPE_USER, text);
            m.setRead(true);
            conversation(fromId, toId).addMessage(m);
        }
        deliver(m);
        return m;
    }

    /** Test hook: forgets users, conversations, receivers and the signed-in user. */
    public static synchronized void reset() {
        receivers.clear();
        users.clear();
        conversations.clear();
        currentUserId = null;
    }

    // ---- store ----

    static synchronized IMUser user(String id) {
        IMUser u = users.get(id);
        if (u == null) users.put(id, u = new IMUser(id, null, null));
        return u;
    }

    static synchronized IMConversation conversation(String ownerId, String otherId) {
        Map<String, IMConversation> m = conversations.get(ownerId);
        if (m == null) conversations.put(ownerId, m = new LinkedHashMap<>());
        IMConversation c = m.get(otherId);
        if (c == null) m.put(otherId, c = new IMConversation(user(otherId), IMConversation.TYPE_USER));
        return c;
    }

    static synchronized List<IMConversation> conversationsOf(String ownerId) {
        Map<String, IMConversation> m = conversations.get(ownerId);
        List<IMConversation> list = new ArrayList<>();
        if (m != null) for (IMConversation c : m.values()) if (c.getLastMessage() != null) list.add(c);
        Collections.sort(list, new java.util.Comparator<IMConversation>() {
            @Override
            public int compare(IMConversation a, IMConversation b) {
                return Long.compare(b.getLastMessage().getCreateTime(), a.getLastMessage().getCreateTime());
            }
        });
        return list;
    }

    static synchronized String currentUserId() { return currentUserId; }

    /** Puts a copy of a sent message in the receiver's conversation and tells the receivers when it is the signed-in user. */
    static void deliver(IMMessage sent) {
        if (sent.getTo().equals(sent.getFrom())) return;
        final IMMessage in;
        final boolean online;
        synchronized (MobIM.class) {
            in = new IMMessage(sent.getFromUserInfo(), sent.getTo(), sent.getType(), sent.getBody());
            in.setCreateTime(sent.getCreateTime());
            in.setStatus(IMMessage.STATUS_SUCCESS);
            conversation(sent.getTo(), sent.getFrom()).addMessage(in);
            online = sent.getTo().equals(currentUserId);
        }
        if (online) {
            main(new Runnable() {
                @Override
                public void run() {
                    List<IMMessage> list = new ArrayList<>();
                    list.add(in);
                    for (MobIMMessageReceiver r : receivers) r.onMessageReceived(list);
                }
            });
        }
    }

    static void main(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
