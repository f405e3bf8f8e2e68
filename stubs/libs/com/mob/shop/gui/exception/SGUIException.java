// Stand-in for ShopSDK GUI's com.mob.shop.gui.exception.SGUIException (closed SDK, not served).
package com.mob.shop.gui.exception;

public class SGUIException extends Exception {
    private final SGUIError error;

    public SGUIException(SGUIError error) {
        super(String.valueOf(error));
        this.error = error;
    }

    public SGUIError getError() { return error; }
}
