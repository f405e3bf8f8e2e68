// Stand-in for ShareSDK's cn.sharesdk.tencent.qq.QQ platform (closed SDK, not served): its name; the work
// is in the Platform stand-in.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    public QQ() {
        super(NAME);
    }
}
