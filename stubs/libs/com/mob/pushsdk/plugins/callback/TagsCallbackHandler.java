// Stand-in for MobPush's internal com.mob.pushsdk.plugins.callback.TagsCallbackHandler (closed SDK,
// not served): a vendor channel's tags result; the app's receivers get the tags held.
package com.mob.pushsdk.plugins.callback;

import com.mob.pushsdk.MobPush;

import java.util.List;

public class TagsCallbackHandler {
    private static final TagsCallbackHandler INSTANCE = new TagsCallbackHandler();

    public static TagsCallbackHandler getInstance() { return INSTANCE; }

    public void onResult(boolean success, List<String> tags) { MobPush.getTags(); }
}
