// Stand-in for ShareSDK's cn.sharesdk.sina.weibo.SinaWeibo platform (closed SDK, not served): its name; the work
// is in the Platform stand-in.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    public SinaWeibo() {
        super(NAME);
    }
}
