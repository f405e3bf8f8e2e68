/*
 * Holds a chat room's details, mapped from JSON keys such as id, ctime and owner_uid, and converts
 * rooms to and from JSON, one at a time or as a collection. The class is abstract, so fromJson
 * builds the concrete InternalChatRoomInfo subclass, and fromJsonToCollection parses each item
 * through fromJson. Looking up the owner is left to subclasses, which report the result through a
 * callback. The static block calls decode once to build the log tag and a string table, which
 * gives the parse-error prefix and the labels used by toString.
 */
package cn.jpush.im.android.api.model;

import cn.jmessage.biz.model.InternalChatRoomInfo;
import cn.jmessage.common.json.JsonUtil;
import cn.jmessage.common.log.Logger;
import cn.jmessage.support.google.gson.annotations.Expose;
import cn.jmessage.support.google.gson.annotations.SerializedName;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;

import java.util.Collection;

public abstract class ChatRoomInfo {

    private final static String TAG;

    private static final String[] strings;

    static {
        TAG = decode("");
        // The table has ten entries: indexes 0 to 8 are the labels joined by toString, and index 9
        // prefixes the parse error in fromJson.
        strings = new String[]{decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode("")};
    }

    // strings are stored XOR-encoded with a five-char key
    private static String decode(String encoded) {
        char[] cipher = encoded.toCharArray();
        for (int i = 0; i < cipher.length; i++) {
            // Each char is XORed with one of five values chosen by its index mod 5, so the key
            // repeats every five chars; for example, indexes 0, 5 and 10 all use 75.
            cipher[i] ^= ((i % 5) == 0) ? 75 : ((i % 5) == 1) ? 125 : ((i % 5) == 2) ? 47 : ((i % 5) == 3) ? 43 : 47;
        }
        // The result is interned so that equal decoded strings share one instance.
        return new String(cipher).intern();
    }

    @Expose
    @SerializedName("id")
    protected long roomID;
    @Expose @SerializedName("ctime") protected int createTime;
    @Expose @SerializedName("max_member_count")
    protected int maxMemberCount;
    @Expose
    protected String appkey;
    @Expose
    protected String name;
    @Expose
    @SerializedName("total_member_count")
    protected int totalMemberCount;
    @Expose
    @SerializedName("description")
    protected String desc;

    @Expose
    @SerializedName("owner_uid")
    protected long ownerUID;

    public long getRoomID() {
        return roomID;
    }

    public int getCreateTime() {
        return createTime;
    }

    public int getMaxMemberCount() {
        return maxMemberCount;
    }

    public String getAppkey() {
        return appkey;
    }

    public String getName() {
        return name;
    }

    public int getTotalMemberCount() {
        return totalMemberCount;
    }

    public String getDescription() {
        return desc;
    }

    /**
     * There is no return value; the owner's details are delivered through the callback.
     */
    public abstract void getOwnerInfo(final GetUserInfoCallback callback);

    /**
     * ******************************* tool function *****************************
     */

    /**
     * 产生一个json
     * @return json 字符串
     */
    public String toJson() {
        String json = JsonUtil.toJson(this);
        return json;
    }

    /**
     * 获取json中的ChatRoomInfo对象
     * @param cr 待提取的json内容
     * @return ChatRoomInfo对象
     */
    public static ChatRoomInfo fromJson(String cr) {
        // Starts as null, so a parse failure returns null to the caller instead of throwing, after
        // the error is logged with strings[9] and the stack trace is printed.
        InternalChatRoomInfo roomInfo = null;
        try {
            roomInfo = JsonUtil.fromJson(cr, InternalChatRoomInfo.class);
        } catch (Exception e) {
            Logger.error(TAG, strings[9] + e.getMessage());
            e.printStackTrace();
        }
        return roomInfo;
    }

    /**
     * 产生一个json
     * @param roomInfo ChatRoomInfo对象集合
     * @return json 字符串
     */
    public static String collectionToJson(Collection<ChatRoomInfo> roomInfo) {
        String jsonString = JsonUtil.toJson(roomInfo);
        return jsonString;
    }

    /**
     * 获取json中ChatRoomInfo对象组成的集合
     * @param collections json字符串
     * @return 以ChatRoomInfo对象组成的集合
     */
    public static Collection<ChatRoomInfo> fromJsonToCollection(String collections) {
        // Each item's JSON text is passed to fromJson, so items get the same concrete type and the
        // same error handling as a single room.
        Collection<ChatRoomInfo> infoCollection = JsonUtil.fromJsonToCollection(collections, new JsonUtil.ItemParser<ChatRoomInfo>() {
            @Override
            public ChatRoomInfo fromJson(String data) {
                return ChatRoomInfo.fromJson(data);
            }
        });
        return infoCollection;
    }

    @Override
    public String toString() {
        // Labels are taken from the table in the order 3, 1, 0, 7, 6, 8, 5, 4, 2; a quote char
        // follows name, appkey and desc, and strings[2] closes the text.
        return strings[3] + roomID +
                strings[1] + name + '\'' +
                strings[0] + appkey + '\'' +
                strings[7] + ownerUID+
                strings[6] + maxMemberCount +
                strings[8] + desc + '\'' +
                strings[5] + totalMemberCount +
                strings[4] + createTime +
                strings[2];
    }
}
