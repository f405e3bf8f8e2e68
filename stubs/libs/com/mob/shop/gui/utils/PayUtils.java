// Stand-in for ShopSDK GUI's com.mob.shop.gui.utils.PayUtils (closed SDK, not served): whether the app
// takes payments itself (customized pay) and the pay page's listener for the result.
package com.mob.shop.gui.utils;

import com.mob.shop.datatype.PayResult;
import com.mob.shop.gui.base.Page;

public class PayUtils {
    /** The pay page waiting for the result of a customized payment. */
    public interface MyPayResultListener {
        void onSuccess(PayResult result);

        void onFailed(Throwable t);

        Page getPage();
    }

    private static final PayUtils INSTANCE = new PayUtils();
    private boolean customizedPayEnabled;
    private MyPayResultListener listener;

    public static PayUtils getInstance() { return INSTANCE; }

    public synchronized boolean isCustomizedPayEnabled() { return customizedPayEnabled; }

    public synchronized void setCustomizedPayEnabled(boolean enabled) { customizedPayEnabled = enabled; }

    public synchronized MyPayResultListener getMyPayResultListener() { return listener; }

    public synchronized void setMyPayResultListener(MyPayResultListener l) { listener = l; }
}
