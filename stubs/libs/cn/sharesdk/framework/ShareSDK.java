// Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK (closed SDK, not served): one Platform per
// name (QQ, SinaWeibo, Wechat...). Test hooks: setSignInUser(platform, userId, nickname, icon,
// gender) (the user showUser reports), getShares() (every share made, "platform" key added), reset().
package cn.sharesdk.framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * Keeps three process-wide maps under one class lock: one cached Platform per name, the sign-in
 * user per platform and the log of shares, all emptied by reset. getPlatform makes and caches a
 * plain Platform for any non-null name it does not know.
 */
public class ShareSDK {
    private static final Map<String, Platform> platforms = new HashMap<>();
    private static final Map<String, Map<String, String>> signInUsers = new HashMap<>();
    private static final List<HashMap<String, Object>> shares = new ArrayList<>();

    public static synchronized Platform getPlatform(String name) {
        if (name == null) return null;
        Platform p = platforms.get(name);
        if (p == null) {
            if (QQ.NAME.equals(name)) p = new QQ();
            else if (SinaWeibo.NAME.equals(name)) p = new SinaWeibo();
            else if (Wechat.NAME.equals(name)) p = new Wechat();
            else p = new Platform(name);
            platforms.put(name, p);
        }
        return p;
    }

    /** The user showUser reports for this platform; gender "m"/"f"/null. */
    public static synchronized void setSignInUser(String platform, String userId, String nickname, String icon, String gender) {
        Map<String, String> u = new HashMap<>();
        u.put("userID", userId);
        u.put("id", userId);
        u.put("nickname", nickname);
        u.put("icon", icon);
        if (gender != null) u.put("gender", gender);
        signInUsers.put(platform, u);
    }

    static synchronized Map<String, String> signInUser(String platform) {
        Map<String, String> u = signInUsers.get(platform);
        return u == null ? null : new HashMap<>(u);
    }

    static synchronized void recordShare(String platform, Platform.ShareParams params) {
        HashMap<String, Object> m = params == null ? new HashMap<String, Object>() : params.toMap();
        m.put("platform", platform);
        shares.add(m);
    }

    public static synchronized List<HashMap<String, Object>> getShares() { return new ArrayList<>(shares); }

    public static synchronized void reset() {
        platforms.clear();
        signInUsers.clear();
        shares.clear();
    }
}
