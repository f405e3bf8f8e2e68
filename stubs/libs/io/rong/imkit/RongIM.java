// Stand-in for RongCloud's io.rong.imkit.RongIM (closed SDK, not served). connect(token) accepts the
// tokens of the backend stand-in's gettoken, "rong:<userId>", and answers onSuccess(userId); any
// other token answers onTokenIncorrect. It keeps, in this process, each user's conversations and the
// texts sent in them. startPrivateChat / startConversation / startCustomerServiceChat open
// RongConversationActivity (a plain screen of this stand-in showing the target and its texts, with a
// box to send more). A text sent to a user also lands in that user's conversation. No message arrives
// from outside this process, so the OnReceiveMessageListener the app sets is never called. Test hook:
// reset().
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

public class RongIM {
    private static final String TOKEN_PREFIX = "rong:";

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    private static final RongIM INSTANCE = new RongIM();

    private UserInfoProvider userInfoProvider;
    private boolean cacheUserInfo;
    private RongIMClient.ConnectionStatusListener connectionStatusListener;
    private String currentUserId;
    private final Map<String, UserInfo> userCache = new HashMap<>();
    private final Map<String, Map<String, Conversation>> conversations = new HashMap<>();
    private final List<Runnable> changeListeners = new CopyOnWriteArrayList<>();

    public static RongIM getInstance() { return INSTANCE; }

    /**
     * Does nothing here, while the real SDK sets itself up for the app in init.
     */
    public static void init(Context context) {
    }

    /**
     * Ignored here, while the real SDK then attaches the sender's user info to sent messages.
     */
    public void setMessageAttachedUserInfo(boolean attached) {
    }

    /** Connects the user named by the token; the callback runs on the main thread. */
    public static RongIMClient connect(final String token, final RongIMClient.ConnectCallback callback) {
        final String userId = token != null && token.startsWith(TOKEN_PREFIX) && token.length() > TOKEN_PREFIX.length()
                ? token.substring(TOKEN_PREFIX.length()) : null;
        synchronized (INSTANCE) {
            if (userId != null) INSTANCE.currentUserId = userId;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (userId != null) INSTANCE.fireStatus(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
                if (callback == null) return;
                if (userId == null) callback.onTokenIncorrect();
                else callback.onSuccess(userId);
            }
        });
        return RongIMClient.getInstance();
    }

    public synchronized String getCurrentUserId() { return currentUserId; }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        synchronized (INSTANCE) {
            INSTANCE.userInfoProvider = provider;
            INSTANCE.cacheUserInfo = isCacheUserInfo;
        }
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        INSTANCE.connectionStatusListener = listener;
    }

    public synchronized void refreshUserInfoCache(UserInfo info) {
        if (info != null) userCache.put(info.getUserId(), info);
    }

    /** The user's info: from the cache, else from the provider (cached when asked), else null. */
    public UserInfo getUserInfo(String userId) {
        UserInfoProvider p;
        synchronized (this) {
            UserInfo cached = userCache.get(userId);
            if (cached != null) return cached;
            p = userInfoProvider;
        }
        UserInfo info = p == null ? null : p.getUserInfo(userId);
        if (info != null && cacheUserInfo) {
            synchronized (this) {
                userCache.put(userId, info);
            }
        }
        return info;
    }

    // ---- screens ----

    public void startPrivateChat(Context context, String targetUserId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetUserId, title);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        if (title == null || title.isEmpty()) {
            UserInfo u = type == Conversation.ConversationType.PRIVATE ? getUserInfo(targetId) : null;
            title = u != null && u.getName() != null ? u.getName() : targetId;
        }
        conversation(type, targetId, true);
        Intent i = new Intent(context, RongConversationActivity.class)
                .putExtra(RongConversationActivity.EXTRA_TYPE, type.getName())
                .putExtra(RongConversationActivity.EXTRA_TARGET, targetId)
                .putExtra(RongConversationActivity.EXTRA_TITLE, title)
                .setData(Uri.parse("rong://" + context.getPackageName() + "/conversation/" + type.getName()
                        + "?targetId=" + Uri.encode(targetId) + "&title=" + Uri.encode(title)));
        if (!(context instanceof android.app.Activity)) i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    /**
     * The customer service info is ignored here.
     */
    public void startCustomerServiceChat(Context context, String customerServiceId, String title, CSCustomServiceInfo info) {
        startConversation(context, Conversation.ConversationType.CUSTOMER_SERVICE, customerServiceId,
                title == null || title.isEmpty() ? customerServiceId : title);
    }

    // ---- conversations and messages ----

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + "/" + targetId;
    }

    private Map<String, Conversation> of(String owner) {
        String o = owner == null ? "" : owner;
        Map<String, Conversation> m = conversations.get(o);
        if (m == null) conversations.put(o, m = new LinkedHashMap<>());
        return m;
    }

    /** The connected user's conversation (made when create is set). */
    public synchronized Conversation getConversation(Conversation.ConversationType type, String targetId) {
        return conversation(type, targetId, false);
    }

    private synchronized Conversation conversation(Conversation.ConversationType type, String targetId, boolean create) {
        Map<String, Conversation> m = of(currentUserId);
        Conversation c = m.get(key(type, targetId));
        if (c == null && create) m.put(key(type, targetId), c = new Conversation(type, targetId));
        return c;
    }

    /** Sends a text from the connected user; a private text also lands in the target user's conversation. */
    public Message sendText(Conversation.ConversationType type, String targetId, String text) {
        Message sent;
        synchronized (this) {
            long now = System.currentTimeMillis();
            sent = new Message(type, targetId, currentUserId, TextMessage.obtain(text), Message.MessageDirection.SEND, now);
            conversation(type, targetId, true).addMessage(sent);
            if (type == Conversation.ConversationType.PRIVATE && currentUserId != null && !currentUserId.equals(targetId)) {
                Map<String, Conversation> theirs = of(targetId);
                Conversation c = theirs.get(key(type, currentUserId));
                if (c == null) theirs.put(key(type, currentUserId), c = new Conversation(type, currentUserId));
                c.addMessage(new Message(type, currentUserId, currentUserId, TextMessage.obtain(text), Message.MessageDirection.RECEIVE, now));
            }
        }
        fireChanged();
        return sent;
    }

    /** Test hook: forgets the connection, users, conversations and listeners. */
    public synchronized void reset() {
        currentUserId = null;
        userInfoProvider = null;
        connectionStatusListener = null;
        userCache.clear();
        conversations.clear();
        changeListeners.clear();
    }

    void addChangeListener(Runnable r) { changeListeners.add(r); }

    void removeChangeListener(Runnable r) { changeListeners.remove(r); }

    private void fireChanged() {
        for (Runnable r : changeListeners) runOnMain(r);
    }

    /**
     * Only CONNECTED is ever reported in this stub, and no disconnect, reconnect or kick-off
     * status arrives as it would from the real server.
     */
    private void fireStatus(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
        RongIMClient.ConnectionStatusListener l = connectionStatusListener;
        if (l != null) l.onChanged(status);
    }

    private static void runOnMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
