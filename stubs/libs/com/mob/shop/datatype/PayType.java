// Stand-in for ShopSDK's com.mob.shop.datatype.PayType (closed SDK, not served).
package com.mob.shop.datatype;

public enum PayType {
    ALIPAY, WECHAT, CUSTOMIZED_PAY
}
