// Stand-in for ShopSDK's com.mob.shop.datatype.PriceSort (closed SDK, not served).
package com.mob.shop.datatype;

public enum PriceSort {
    DESC, ASC, DISABLE
}
