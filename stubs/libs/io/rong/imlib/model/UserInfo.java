// Stand-in for RongCloud's io.rong.imlib.model.UserInfo (closed SDK, not served): a chat user as the
// app's RongIM.UserInfoProvider answers it; the stand-in's screens show its name.
package io.rong.imlib.model;

import android.net.Uri;

public class UserInfo {
    private final String userId;
    private final String name;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
    }

    public String getUserId() { return userId; }

    public String getName() { return name; }
}
