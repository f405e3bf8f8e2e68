// Stand-in for ShareSDK's cn.sharesdk.framework.PlatformDb (closed SDK, not served): the signed-in
// account of a platform as key/values ("userID", "nickname", "icon", "gender" m/f, "unionid"...).
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {
    private final Map<String, String> values = new HashMap<>();

    public synchronized String get(String key) { return values.get(key); }

    synchronized void putAll(Map<String, String> m) { values.putAll(m); }

    public synchronized void removeAccount() { values.clear(); }

    public String getUserId() { return get("userID"); }

    public String getUserName() { return get("nickname"); }

    public String getUserIcon() { return get("icon"); }

    /** "m", "f", or "" when unknown. */
    public String getUserGender() {
        String g = get("gender");
        return g == null ? "" : g;
    }
}
