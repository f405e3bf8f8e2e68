// Stand-in for JMessage's cn.jpush.im.android.api.enums.ConversationType (closed SDK, not served).
package cn.jpush.im.android.api.enums;

public enum ConversationType {
    single, group, chatroom
}
