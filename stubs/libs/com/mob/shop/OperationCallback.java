// Stand-in for ShopSDK's com.mob.shop.OperationCallback (closed SDK, not served): the answer of a
// ShopSDK call, on the main thread.
package com.mob.shop;

public class OperationCallback<T> {
    public void onSuccess(T data) {
    }

    public void onFailed(Throwable t) {
    }
}
