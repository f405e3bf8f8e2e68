// Stand-in for ShopSDK's com.mob.shop.datatype.SalesSort (closed SDK, not served).
package com.mob.shop.datatype;

public enum SalesSort {
    DESC, DISABLE
}
