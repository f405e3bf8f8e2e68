// Stand-in for JMessage's cn.jpush.im.android.api.JMessageClient (closed SDK, not served). It keeps,
// in this process: the registered users (name + password), the logged-in user, each user's single
// conversations and their messages. A message sent to a user lands in that user's conversation with
// the sender; when that user is the one logged in, registered receivers get a MessageEvent, else the
// message waits and comes as an OfflineMessageEvent at that user's next login. Callbacks run on the
// main thread (posted, as in the SDK); events reach onEventMainThread there, and onEvent (also
// onEventBackgroundThread, onEventAsync) on a background thread that the poster waits for.
// Codes: 0 ok, 801003 user not registered, 801004 wrong password, 898001 user exists, 899003 bad
// user name, 871300 not logged in, 898002 target user not registered.
// Test hooks: sendTextFrom(from, to, text) (a message from another user), clickNotification(message),
// reset().
package cn.jpush.im.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

public class JMessageClient {
    /** One registered user of the process. */
    private static class Account {
        final String password;
        final UserInfo info;
        final Map<String, Conversation> conversations = new LinkedHashMap<>();
        final Map<String, List<Message>> offline = new LinkedHashMap<>();

        Account(String name, String password) {
            this.password = password;
            this.info = new UserInfo(name);
        }
    }

    private static final Map<String, Account> accounts = new LinkedHashMap<>();
    private static final List<Object> receivers = new CopyOnWriteArrayList<>();
    private static Account current;
    private static String enteredConversation;
    private static Context context;
    private static boolean debug;

    public static void setDebugMode(boolean enable) { debug = enable; }

    public static void init(Context c) {
        context = c == null ? null : (c.getApplicationContext() != null ? c.getApplicationContext() : c);
        cn.jmessage.biz.AppGlobals.appContext = context;
    }

    /** The stand-in shows no notifications of its own. */
    public static void setNotificationFlag(int flag) { }

    // ---- account ----

    public static void register(String username, String password, BasicCallback callback) {
        int code;
        synchronized (JMessageClient.class) {
            if (username == null || username.trim().isEmpty()) code = 899003;
            else if (accounts.containsKey(username)) code = 898001;
            else {
                accounts.put(username, new Account(username, password == null ? "" : password));
                code = 0;
            }
        }
        answer(callback, code);
    }

    public static void login(String username, String password, BasicCallback callback) {
        int code;
        final List<OfflineMessageEvent> offline = new ArrayList<>();
        synchronized (JMessageClient.class) {
            Account a = username == null ? null : accounts.get(username);
            if (a == null) code = 801003;
            else if (!a.password.equals(password == null ? "" : password)) code = 801004;
            else {
                current = a;
                enteredConversation = null;
                for (Map.Entry<String, List<Message>> e : a.offline.entrySet()) {
                    if (!e.getValue().isEmpty()) offline.add(new OfflineMessageEvent(a.conversations.get(e.getKey()), e.getValue()));
                }
                a.offline.clear();
                code = 0;
            }
        }
        answer(callback, code);
        for (OfflineMessageEvent e : offline) post(e);
    }

    public static synchronized void logout() {
        current = null;
        enteredConversation = null;
    }

    public static synchronized UserInfo getMyInfo() { return current == null ? null : current.info; }

    public static void getUserInfo(String username, final GetUserInfoCallback callback) {
        final Account a;
        synchronized (JMessageClient.class) {
            a = username == null ? null : accounts.get(username);
        }
        if (callback != null) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(a == null ? 898002 : 0, a == null ? "user not exist" : "Success", a == null ? null : a.info);
                }
            });
        }
    }

    /** The registered user with this user id, or null (used by the SDK's models). */
    public static synchronized UserInfo findUserById(long id) {
        for (Account a : accounts.values()) if (a.info.getUserID() == id) return a.info;
        return null;
    }

    public static void getUserInfoById(long id, GetUserInfoCallback callback) {
        UserInfo u = findUserById(id);
        getUserInfo(u == null ? null : u.getUserName(), callback);
    }

    /** Copies the given field(s) of info into the logged-in user's info. */
    public static void updateMyInfo(UserInfo.Field field, UserInfo info, BasicCallback callback) {
        int code = 0;
        synchronized (JMessageClient.class) {
            if (current == null) code = 871300;
            else if (info != null && info != current.info) current.info.copyFrom(field, info);
        }
        answer(callback, code);
    }

    /** Keeps a copy of the file (in the app's files dir when init was called) as the user's avatar. */
    public static void updateUserAvatar(File avatar, BasicCallback callback) {
        int code = 0;
        UserInfo me = getMyInfo();
        if (me == null) code = 871300;
        else if (avatar == null || !avatar.isFile()) code = 871301;
        else {
            File kept = avatar;
            if (context != null) {
                File dir = new File(context.getFilesDir(), "jmessage_avatars");
                dir.mkdirs();
                kept = new File(dir, me.getUserName() + "_" + System.currentTimeMillis());
                if (!copy(avatar, kept)) kept = avatar;
            }
            me.setAvatarFile(kept);
        }
        answer(callback, code);
    }

    // ---- conversations ----

    /** The logged-in user's conversations, the one with the newest message first. */
    public static List<Conversation> getConversationList() {
        List<Conversation> list;
        synchronized (JMessageClient.class) {
            if (current == null) return null;
            list = new ArrayList<>(current.conversations.values());
        }
        Collections.sort(list, new java.util.Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return Long.compare(b.getLastMsgDate(), a.getLastMsgDate());
            }
        });
        return list;
    }

    public static Conversation getSingleConversation(String username) { return getSingleConversation(username, false); }

    /** The logged-in user's conversation with username; made when create is set and the user exists. */
    public static synchronized Conversation getSingleConversation(String username, boolean create) {
        if (current == null || username == null) return null;
        return conversationOf(current, username, create);
    }

    /** Messages of the entered conversation are not counted as unread. */
    public static synchronized void enterSingleConversation(String username) {
        enteredConversation = username;
        Conversation c = current == null ? null : current.conversations.get(username);
        if (c != null) c.resetUnreadCount();
    }

    public static synchronized void exitConversation() { enteredConversation = null; }

    public static synchronized int getAllUnReadMsgCount() {
        if (current == null) return 0;
        int n = 0;
        for (Conversation c : current.conversations.values()) n += c.getUnReadMsgCnt();
        return n;
    }

    // ---- messages ----

    public static Message createSingleTextMessage(String username, String text) {
        return createSingleMessage(username, new TextContent(text));
    }

    /** A message from the logged-in user to username (null when not logged in or username unknown). */
    public static Message createSingleMessage(String username, MessageContent content) {
        Conversation c = getSingleConversation(username, true);
        return c == null ? null : c.createSendMessage(content);
    }

    /** Delivers a message made by createSingle*Message / Conversation.createSend*Message. */
    public static void sendMessage(Message message) {
        int code;
        MessageEvent event = null;
        synchronized (JMessageClient.class) {
            Account from = message == null ? null : accounts.get(message.getFromID());
            Account to = message == null ? null : accounts.get(message.getTargetID());
            if (from == null || message.getDirect() != MessageDirect.send) code = 871300;
            else if (to == null) code = 898002;
            else {
                event = deliver(from, to, message.getContent(), message.getCreateTime());
                code = 0;
            }
            if (message != null) message.setStatus(code == 0 ? MessageStatus.send_success : MessageStatus.send_fail);
        }
        if (message != null) answer(message.getOnSendCompleteCallback(), code);
        if (event != null) post(event);
    }

    /** Test hook: a text from user 'from' to user 'to' (both registered), as if 'from' sent it elsewhere. */
    public static Message sendTextFrom(String from, String to, String text) {
        MessageEvent event;
        Message sent;
        synchronized (JMessageClient.class) {
            Account f = accounts.get(from), t = accounts.get(to);
            if (f == null || t == null) return null;
            long now = System.currentTimeMillis();
            sent = new cn.jmessage.biz.model.InternalMessage(new TextContent(text), f.info, t.info, MessageDirect.send, now);
            sent.setStatus(MessageStatus.send_success);
            conversationOf(f, to, true).addMessage(sent, false);
            event = deliver(f, t, sent.getContent(), now);
        }
        if (event != null) post(event);
        return sent;
    }

    /** Test hook standing for a tap on the message's notification: NotificationClickEvent to the receivers. */
    public static void clickNotification(Message message) {
        post(new NotificationClickEvent(message));
    }

    // ---- event receivers: public onEvent / onEventMainThread methods with one event parameter ----

    public static void registerEventReceiver(Object receiver) {
        if (receiver != null && !receivers.contains(receiver)) receivers.add(receiver);
    }

    public static void unRegisterEventReceiver(Object receiver) { receivers.remove(receiver); }

    /** Test hook: forgets every user, conversation, receiver and the login. */
    public static synchronized void reset() {
        accounts.clear();
        receivers.clear();
        current = null;
        enteredConversation = null;
    }

    // ---- internals ----

    private static Conversation conversationOf(Account owner, String username, boolean create) {
        Conversation c = owner.conversations.get(username);
        if (c == null && create) {
            Account other = accounts.get(username);
            if (other == null) return null;
            c = new Conversation(owner.info, other.info);
            owner.conversations.put(username, c);
        }
        return c;
    }

    /** Puts the received copy in to's conversation with from; returns the event when 'to' is logged in. */
    private static MessageEvent deliver(Account from, Account to, MessageContent content, long time) {
        Conversation c = conversationOf(to, from.info.getUserName(), true);
        Message in = new cn.jmessage.biz.model.InternalMessage(content, from.info, from.info, MessageDirect.receive, time);
        boolean online = to == current;
        boolean seen = online && from.info.getUserName().equals(enteredConversation);
        in.setHaveRead(seen);
        c.addMessage(in, !seen);
        if (online) return new MessageEvent(in);
        List<Message> waiting = to.offline.get(from.info.getUserName());
        if (waiting == null) to.offline.put(from.info.getUserName(), waiting = new ArrayList<>());
        waiting.add(in);
        return null;
    }

    private static String text(int code) {
        switch (code) {
            case 0: return "Success";
            case 801003: return "user not exist";
            case 801004: return "invalid password";
            case 898001: return "user exist";
            case 898002: return "target user not exist";
            case 899003: return "invalid username";
            case 871300: return "user not login";
            default: return "error " + code;
        }
    }

    private static void answer(final BasicCallback callback, final int code) {
        if (debug) android.util.Log.d("JMessageClient", "result " + code + " " + text(code));
        if (callback == null) return;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, text(code));
            }
        });
    }

    private static void post(final Object event) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                for (Object r : receivers) invoke(r, event);
            }
        });
    }

    private static void invoke(Object receiver, Object event) {
        for (Method m : receiver.getClass().getMethods()) {
            String n = m.getName();
            if ((n.equals("onEvent") || n.equals("onEventMainThread") || n.equals("onEventBackgroundThread") || n.equals("onEventAsync"))
                    && m.getParameterTypes().length == 1 && m.getParameterTypes()[0].isInstance(event)) {
                if (n.equals("onEventMainThread")) call(m, receiver, event);
                else offMain(m, receiver, event);
            }
        }
    }

    private static void offMain(final Method m, final Object receiver, final Object event) {
        final Throwable[] failure = new Throwable[1];
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    call(m, receiver, event);
                } catch (Throwable e) {
                    failure[0] = e;
                }
            }
        }, "JMessage-event");
        t.start();
        try {
            t.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (failure[0] instanceof RuntimeException) throw (RuntimeException) failure[0];
        if (failure[0] instanceof Error) throw (Error) failure[0];
    }

    private static void call(Method m, Object receiver, Object event) {
        try {
            m.invoke(receiver, event);
        } catch (java.lang.reflect.InvocationTargetException e) {
            Throwable t = e.getCause();
            if (t instanceof RuntimeException) throw (RuntimeException) t;
            if (t instanceof Error) throw (Error) t;
            throw new RuntimeException(t);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static void runOnMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static boolean copy(File from, File to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
