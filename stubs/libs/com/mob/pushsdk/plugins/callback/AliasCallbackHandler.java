// Stand-in for MobPush's internal com.mob.pushsdk.plugins.callback.AliasCallbackHandler (closed SDK,
// not served): a vendor channel's alias result; the app's receivers get the alias held.
package com.mob.pushsdk.plugins.callback;

import com.mob.pushsdk.MobPush;

public class AliasCallbackHandler {
    private static final AliasCallbackHandler INSTANCE = new AliasCallbackHandler();

    public static AliasCallbackHandler getInstance() { return INSTANCE; }

    public void onResult(boolean success, Object extra) { MobPush.getAlias(); }
}
