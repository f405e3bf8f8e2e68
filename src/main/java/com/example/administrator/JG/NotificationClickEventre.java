/*
 * Opens the chat screen when the user taps a message notification: the constructor registers the
 * newest instance with JMessageClient as an event receiver, replacing any earlier one, and onEvent
 * starts JG_IM_Chat for the tapped message's target.
 */
package com.example.administrator.JG;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

public class NotificationClickEventre  {
    private Context context;
    private static NotificationClickEventre last;//只保留最新的一个，否则一次点击打开多个聊天
    public NotificationClickEventre(Context context) {

        this. context=context;
        if (last != null) JMessageClient.unRegisterEventReceiver(last);
        last = this;
        JMessageClient.registerEventReceiver(this);
    }

    /**
     * Called by JMessageClient for each notification click; it passes the target user's user name
     * as uid and nickname as uname.
     */
    public  void onEvent(NotificationClickEvent event) {
        Intent intent=new Intent(context, JG_IM_Chat.class);
        Message msg = event.getMessage();
        UserInfo info= (UserInfo) msg.getTargetInfo();
        Log.e("TAG","通知栏点击 "+msg.getTargetID());
        intent.putExtra("uid",info.getUserName());
        intent.putExtra("uname",info.getNickname());
        context.startActivity(intent);
    }


}
