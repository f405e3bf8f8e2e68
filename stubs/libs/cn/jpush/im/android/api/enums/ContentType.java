// Stand-in for JMessage's cn.jpush.im.android.api.enums.ContentType (closed SDK, not served).
package cn.jpush.im.android.api.enums;

public enum ContentType {
    text, image, voice, location, video, file, custom, eventNotification, prompt, unknown
}
