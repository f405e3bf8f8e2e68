// Stand-in for ShareSDK's cn.sharesdk.framework.PlatformDb (closed SDK, not served): the signed-in
// account of a platform as key/values ("userID", "nickname", "icon", "gender" m/f, "unionid", "token"...).
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {
    private final String platformName;
    private final Map<String, String> values = new HashMap<>();

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    public synchronized String get(String key) { return values.get(key); }

    public synchronized void put(String key, String value) { values.put(key, value); }

    synchronized void putAll(Map<String, String> m) { values.putAll(m); }

    public synchronized void removeAccount() { values.clear(); }

    public synchronized boolean isValid() { return values.containsKey("userID"); }

    public String getUserId() { return get("userID"); }

    public String getUserName() { return get("nickname"); }

    public String getUserIcon() { return get("icon"); }

    /** "m", "f", or "" when unknown. */
    public String getUserGender() {
        String g = get("gender");
        return g == null ? "" : g;
    }

    public String getToken() { return get("token"); }

    public String getPlatformNname() { return platformName; }
}
