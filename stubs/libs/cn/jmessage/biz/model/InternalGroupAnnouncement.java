// Stand-in for JMessage's internal cn.jmessage.biz.model.InternalGroupAnnouncement (closed SDK, not
// served): the concrete announcement made from JSON; the publisher is looked up in the
// JMessageClient stand-in's users (null when unknown).
package cn.jmessage.biz.model;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.GroupAnnouncement;
import cn.jpush.im.android.api.model.UserInfo;

public class InternalGroupAnnouncement extends GroupAnnouncement {
    @Override
    public UserInfo getPublisher() {
        return JMessageClient.findUserById(publisher);
    }
}
