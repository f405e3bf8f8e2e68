// Stand-in for RongCloud's io.rong.imlib.RongIMClient (closed SDK, not served): the callback and
// listener types of the RongIM stand-in (io.rong.imkit.RongIM), which does the work.
package io.rong.imlib;

import io.rong.imlib.model.Message;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();

    public static RongIMClient getInstance() { return INSTANCE; }

    /** The connected user's id, or null. */
    public String getCurrentUserId() { return io.rong.imkit.RongIM.getInstance().getCurrentUserId(); }

    public enum ErrorCode {
        UNKNOWN(-1, "unknown"), CONNECTED(0, "connected"), RC_CONN_USER_OR_PASSWD_ERROR(31004, "token incorrect"),
        RC_CONN_NOT_AUTHRORIZED(31005, "not authorized"), IPC_DISCONNECT(-2, "disconnected"),
        RC_NET_UNAVAILABLE(30002, "network unavailable");

        private final int code;
        private final String message;

        ErrorCode(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getValue() { return code; }

        public String getMessage() { return message; }
    }

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            NETWORK_UNAVAILABLE, CONNECTED, CONNECTING, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT,
            TOKEN_INCORRECT, SERVER_INVALID
        }

        void onChanged(ConnectionStatus connectionStatus);
    }

    public interface OnReceiveMessageListener {
        /** left: messages still to come in this batch (always 0 here). */
        boolean onReceived(Message message, int left);
    }
}
