// Stand-in for ShopSDK's com.mob.shop.ShopSDK (closed SDK, not served). There is no shop service:
// the order billing answers every payment notice "not paid" (PayResult.FAILED); the product list is
// empty (products come only from a test's own call of the GUI adapters). Answers come on the main
// thread, posted, as from the service.
package com.mob.shop;

import android.os.Handler;
import android.os.Looper;

import com.mob.shop.datatype.PayResult;
import com.mob.shop.datatype.PayType;
import com.mob.shop.datatype.builder.ProductQuerier;
import com.mob.shop.datatype.entity.Product;

import java.util.ArrayList;
import java.util.List;

public class ShopSDK {
    /** The app's report of a payment made outside the SDK; the billing stand-in answers FAILED (unpaid). */
    public static void notifyOrder(long orderId, PayResult result, String payTicket, PayType type,
                                   final OperationCallback<PayResult> callback) {
        answer(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onSuccess(PayResult.FAILED);
            }
        });
    }

    /** Products matching the querier: none (no shop service). */
    public static void getProducts(ProductQuerier querier, final OperationCallback<List<Product>> callback) {
        answer(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onSuccess(new ArrayList<Product>());
            }
        });
    }

    private static void answer(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
