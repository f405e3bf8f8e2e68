// Stand-in for ShopSDK's com.mob.shop.datatype.PayResult (closed SDK, not served): an order's payment state.
package com.mob.shop.datatype;

public enum PayResult {
    SUCCESS, CANCELED, FAILED, PAYING
}
