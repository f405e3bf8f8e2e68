// Stand-in for MobPush's internal com.mob.pushsdk.impl.ExtraMessageHandler (closed SDK, not served):
// the service messages PushSocketService does not handle itself. 1004 (sent before each connect) is
// taken and logged; others are not handled.
package com.mob.pushsdk.impl;

import android.os.Handler;
import android.os.Message;

import com.mob.pushsdk.base.PLog;

public class ExtraMessageHandler {
    public boolean handleMessage(Message msg, Handler.Callback callback) {
        if (msg.what == 1004) {
            PLog.getInstance().d("service message 1004: connecting");
            return true;
        }
        return false;
    }
}
