// Stand-in for JMessage's cn.jpush.im.android.api.enums.PlatformType (closed SDK, not served).
package cn.jpush.im.android.api.enums;

public enum PlatformType {
    android, ios, windows, web, all
}
