/*
 * Describes one device of an account: its ID (stored as juid), platform, last login time, online
 * status, login state and a flag. It also converts devices to and from JSON. Unlike the other
 * models, DeviceInfo is concrete, so fromJson parses straight into this class, and
 * fromJsonToCollection reuses fromJson for each item. The static block decodes the log tag and the
 * error prefix once, when the class loads.
 */
package cn.jpush.im.android.api.model;

import cn.jmessage.common.json.JsonUtil;
import cn.jmessage.common.log.Logger;
import cn.jpush.im.android.api.enums.PlatformType;

import java.util.Collection;

public class DeviceInfo {

    private final static String TAG;
    private final static String errorPrefix;
    static {
        errorPrefix = decode("");
        TAG = decode("");
    }

    // strings are stored XOR-encoded with a five-char key
    private static String decode(String encoded) {
        char[] cipher = encoded.toCharArray();
        for (int i = 0; i < cipher.length; i++) {
            // Works like the repeating XOR in the other models but with its own five values;
            // indexes 0, 5 and 10 use 79.
            cipher[i] ^= ((i % 5) == 0) ? 79 : ((i % 5) == 1) ? 27 : ((i % 5) == 2) ? 39 : ((i % 5) == 3) ? 51 : 57;
        }
        return new String(cipher).intern();
    }

    private long juid;
    private PlatformType platformType;
    /**
     * These four fields are package-private and have no setters here, so only the constructor or
     * code in this package sets them.
     */
    int lastLoginTime;
    int onlineStatus;
    boolean isLogin;
    int flag;

    public DeviceInfo(long juid, PlatformType platformType, int lastLoginTime, int onlineStatus, boolean isLogin, int flag) {
        this.juid = juid;
        this.platformType = platformType;
        this.lastLoginTime = lastLoginTime;
        this.onlineStatus = onlineStatus;
        this.isLogin = isLogin;
        this.flag = flag;
    }

    public long getDeviceID() {
        return juid;
    }

    public PlatformType getPlatformType() {
        return platformType;
    }

    public int getLastLoginTime() {
        return lastLoginTime;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public int getFlag() {
        return flag;
    }

    public String toJson() {
        String json = JsonUtil.toJson(this);
        return json;
    }

    public static DeviceInfo fromJson(String di) {
        // Returns null when parsing throws, after logging with errorPrefix and printing the stack
        // trace.
        DeviceInfo deviceInfo = null;
        try {
            deviceInfo = JsonUtil.fromJson(di, DeviceInfo.class);
        } catch (Exception e) {
            Logger.error(TAG, errorPrefix + e.getMessage());
            e.printStackTrace();
        }
        return deviceInfo;
    }

    public static String collectionToJson(Collection<DeviceInfo> deviceInfos) {
        String jsonString = JsonUtil.toJson(deviceInfos);
        return jsonString;
    }

    public static Collection<DeviceInfo> fromJsonToCollection(String jsonString) {
        Collection<DeviceInfo> deviceInfoCollection = JsonUtil.fromJsonToCollection(jsonString, new JsonUtil.ItemParser<DeviceInfo>() {
            @Override
            public DeviceInfo fromJson(String data) {
                return DeviceInfo.fromJson(data);
            }
        });
        return deviceInfoCollection;
    }
}
