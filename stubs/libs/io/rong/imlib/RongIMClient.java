// Stand-in for RongCloud's io.rong.imlib.RongIMClient (closed SDK, not served): the callback and
// listener types of the RongIM stand-in (io.rong.imkit.RongIM), which does the work.
package io.rong.imlib;

import io.rong.imlib.model.Message;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();

    public static RongIMClient getInstance() { return INSTANCE; }

    /** The reason handed to ConnectCallback.onError (the stand-in never fails a connect). */
    public enum ErrorCode {
    }

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT
        }

        void onChanged(ConnectionStatus connectionStatus);
    }

    public interface OnReceiveMessageListener {
        /** left: messages still to come in this batch. */
        boolean onReceived(Message message, int left);
    }
}
