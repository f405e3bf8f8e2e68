// Stand-in for ShareSDK's cn.sharesdk.framework.PlatformActionListener (closed SDK, not served):
// results of a Platform action (8 Platform.ACTION_USER_INFOR, 9 Platform.ACTION_SHARE), on the main thread.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
