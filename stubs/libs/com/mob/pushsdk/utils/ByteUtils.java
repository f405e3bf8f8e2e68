// Stand-in for MobPush's internal com.mob.pushsdk.utils.ByteUtils (closed SDK, not served). Lengths
// in the push packets are two bytes, big-endian.
package com.mob.pushsdk.utils;

public class ByteUtils {
    public static int toUnsignedInt(byte b) { return b & 0xff; }

    public static int bytesToInt(byte[] b, int off) { return ((b[off] & 0xff) << 8) | (b[off + 1] & 0xff); }
}
