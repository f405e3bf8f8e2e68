// Stand-in for JMessage's internal cn.jmessage.biz.model.InternalMessage (closed SDK, not served): the
// concrete message the SDK hands out (the media contents cast their Message to it to download).
package cn.jmessage.biz.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

public class InternalMessage extends Message {
    public InternalMessage(MessageContent content, UserInfo fromUser, UserInfo target, MessageDirect direct, long createTime) {
        super(content, fromUser, target, direct, createTime);
    }
}
