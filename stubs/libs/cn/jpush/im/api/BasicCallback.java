// Stand-in for JMessage's cn.jpush.im.api.BasicCallback (closed SDK, not served): result callback of
// the JMessageClient stand-in, called on the main thread; code 0 is success.
package cn.jpush.im.api;

public abstract class BasicCallback {
    public BasicCallback() {
    }

    public BasicCallback(boolean isRunInUIThread) {
    }

    public abstract void gotResult(int responseCode, String responseMessage);
}
