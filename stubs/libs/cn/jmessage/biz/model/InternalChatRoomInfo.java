// Stand-in for JMessage's internal cn.jmessage.biz.model.InternalChatRoomInfo (closed SDK, not
// served): the concrete chat room info made from JSON; the owner is looked up in the JMessageClient
// stand-in's users.
package cn.jmessage.biz.model;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.ChatRoomInfo;

public class InternalChatRoomInfo extends ChatRoomInfo {
    @Override
    public void getOwnerInfo(GetUserInfoCallback callback) {
        JMessageClient.getUserInfoById(ownerUID, callback);
    }
}
