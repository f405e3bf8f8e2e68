// Stand-in for ShareSDK's cn.sharesdk.wechat.friends.Wechat platform (closed SDK, not served): its name; the work
// is in the Platform stand-in.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }
}
