// Stand-in for ShopSDK's com.mob.shop.datatype.TimeSort (closed SDK, not served).
package com.mob.shop.datatype;

public enum TimeSort {
    DESC, DISABLE
}
