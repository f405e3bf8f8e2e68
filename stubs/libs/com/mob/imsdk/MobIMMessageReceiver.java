// Stand-in for MobIM's com.mob.imsdk.MobIMMessageReceiver (closed SDK, not served): hears the
// messages that reach the signed-in Mob user; called on the main thread.
package com.mob.imsdk;

import com.mob.imsdk.model.IMMessage;

import java.util.List;

public interface MobIMMessageReceiver {
    void onMessageReceived(List<IMMessage> messages);

    void onMsgWithDraw(String fromUserId, String messageId);
}
