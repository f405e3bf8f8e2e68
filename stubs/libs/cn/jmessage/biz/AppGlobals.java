// Stand-in for JMessage's internal cn.jmessage.biz.AppGlobals (closed SDK, not served): the context
// given to JMessageClient.init.
package cn.jmessage.biz;

import android.content.Context;

public class AppGlobals {
    public static Context appContext;
}
