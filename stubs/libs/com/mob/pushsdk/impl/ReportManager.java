// Stand-in for MobPush's internal com.mob.pushsdk.impl.ReportManager (closed SDK, not served): records
// which pushed messages arrived / were cleared (the real one reports them to Mob's server).
package com.mob.pushsdk.impl;

import com.mob.pushsdk.base.PLog;

import java.util.LinkedHashMap;
import java.util.Map;

public class ReportManager {
    private static final ReportManager INSTANCE = new ReportManager();
    private final Map<String, Boolean> reported = new LinkedHashMap<>();
    private int ackTime = 60;

    public static ReportManager getInstance() { return INSTANCE; }

    /** cleared: the user removed the notification; false: the message arrived. */
    public synchronized void report(String messageId, boolean cleared) {
        if (messageId == null) return;
        reported.put(messageId, cleared);
        PLog.getInstance().d("report " + messageId + (cleared ? " cleared" : " arrived"));
    }

    public synchronized void setAckTime(int seconds) { ackTime = seconds; }
}
