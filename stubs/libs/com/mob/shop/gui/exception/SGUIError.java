// Stand-in for ShopSDK GUI's com.mob.shop.gui.exception.SGUIError (closed SDK, not served).
package com.mob.shop.gui.exception;

public enum SGUIError {
    MONEY_OVER_LIMIT
}
