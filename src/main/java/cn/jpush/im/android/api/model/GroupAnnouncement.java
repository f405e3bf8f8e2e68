/*
 * Models a group announcement mapped from JSON keys such as id, gid, publisher_uid, is_top and
 * top_time. It converts announcements to and from JSON, one at a time or as a collection. Being
 * abstract, it is parsed into the concrete InternalGroupAnnouncement, and collection parsing calls
 * fromJson for each item. Turning the publisher into a UserInfo is left to subclasses. The log tag
 * is the class's simple name, while the error prefix is decoded in the static block.
 */
package cn.jpush.im.android.api.model;

import cn.jmessage.biz.model.InternalGroupAnnouncement;
import cn.jmessage.common.json.JsonUtil;
import cn.jmessage.common.log.Logger;
import cn.jmessage.support.google.gson.annotations.Expose;
import cn.jmessage.support.google.gson.annotations.SerializedName;

import java.util.Collection;

public abstract class GroupAnnouncement {
    private final static String TAG;
    private final static String errorPrefix;
    static {
        // the prefix is stored XOR-encoded with a five-char key
        char[] cipher = "".toCharArray();
        for (int i = 0; i < cipher.length; i++) {
            // The char at index i is XORed with the value chosen by i mod 5, so index 3 uses 83;
            // these values differ from those in the other models.
            cipher[i] ^= ((i % 5) == 0) ? 127 : ((i % 5) == 1) ? 7 : ((i % 5) == 2) ? 4 : ((i % 5) == 3) ? 83 : 64;
        }
        errorPrefix = new String(cipher).intern();
        TAG = GroupAnnouncement.class.getSimpleName();
    }

    @Expose
    @SerializedName("id")
    protected int announceID;

    @SerializedName("publisher_uid")
    protected long publisher;

    @SerializedName("gid")
    protected long groupID;

    @Expose
    @SerializedName("is_top")
    protected boolean isTop;

    @Expose
    protected long ctime;

    @Expose
    @SerializedName("top_time")
    protected long topTime;

    @Expose
    protected String text;

    public int getAnnounceID() {
        return announceID;
    }

    public abstract UserInfo getPublisher();

    public long getGroupID() {
        return groupID;
    }

    public long getCtime() {
        return ctime;
    }

    public boolean isTop() {
        return isTop;
    }

    public long getTopTime() {
        return topTime;
    }

    public String getText() {
        return text;
    }

    /**
     * 产生一个json
     * @return json 字符串
     */
    public String toJson() {
        String json = JsonUtil.toJson(this);
        return json;
    }

    /**
     * 获取json中的GroupAnnouncement对象
     * @param ga json内容
     * @return GroupAnnouncement对象
     */
    public static GroupAnnouncement fromJson(String ga) {
        // Failures are only logged at warn level with errorPrefix, with no stack trace, and null
        // is returned.
        GroupAnnouncement groupAnnouncement = null;
        try {
            groupAnnouncement = JsonUtil.fromJson(ga, InternalGroupAnnouncement.class);
        } catch(Exception e) {
            Logger.warn(TAG, errorPrefix + e.getMessage());
        }
        return groupAnnouncement;
    }

    /**
     * 产生一个json
     * @return json 字符串
     */
    public static String collectionToJson(Collection<GroupAnnouncement> collection) {
        String jsonString = JsonUtil.toJson(collection);
        return jsonString;
    }

    /**
     * 获取json中GroupAnnouncement对象组成的集合
     * @param jsonString json字符串
     * @return 以GroupAnnouncement对象组成的集合
     */
    public static Collection<GroupAnnouncement> fromJsonToCollection(String jsonString) {
        // Each item is parsed by fromJson, so each comes back as an InternalGroupAnnouncement.
        Collection<GroupAnnouncement> deviceInfoCollection = JsonUtil.fromJsonToCollection(jsonString, new JsonUtil.ItemParser<GroupAnnouncement>() {
            @Override
            public GroupAnnouncement fromJson(String data) {
                return GroupAnnouncement.fromJson(data);
            }
        });
        return deviceInfoCollection;
    }
}
