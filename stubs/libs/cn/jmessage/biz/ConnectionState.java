// Stand-in for JMessage's internal cn.jmessage.biz.ConnectionState (closed SDK, not served): same
// answer as NetworkStatus.
package cn.jmessage.biz;

public class ConnectionState {
    public static boolean isConnected() {
        return NetworkStatus.isConnected();
    }
}
