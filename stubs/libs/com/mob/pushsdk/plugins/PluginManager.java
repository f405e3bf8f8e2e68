// Stand-in for MobPush's internal com.mob.pushsdk.plugins.PluginManager (closed SDK, not served): no
// vendor channel (Xiaomi, Huawei...) is present, so there is no current plugin.
package com.mob.pushsdk.plugins;

public class PluginManager {
    public static Object getCurrentPlugin() { return null; }
}
