// Stand-in for MobPush's com.mob.pushsdk.plugins.xiaomi.XiaomiPlugin (closed SDK, not served): the
// Xiaomi vendor channel, never present here (PluginManager has no plugin).
package com.mob.pushsdk.plugins.xiaomi;

public class XiaomiPlugin {
}
