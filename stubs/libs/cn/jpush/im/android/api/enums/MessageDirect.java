// Stand-in for JMessage's cn.jpush.im.android.api.enums.MessageDirect (closed SDK, not served).
package cn.jpush.im.android.api.enums;

public enum MessageDirect {
    send, receive
}
