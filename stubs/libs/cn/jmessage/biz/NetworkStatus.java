// Stand-in for JMessage's internal cn.jmessage.biz.NetworkStatus (closed SDK, not served): the IM
// link is up while a user is logged in to the JMessageClient stand-in.
package cn.jmessage.biz;

import cn.jpush.im.android.api.JMessageClient;

public class NetworkStatus {
    public static boolean isConnected() {
        return JMessageClient.getMyInfo() != null;
    }
}
