/*
 * Entry point for a third-party payment to report that it has ended. It rejects a null result,
 * then sends an empty message to a Handler on the main Looper, so CustomizedPay.notifyPayResult
 * runs on the main thread whichever thread called it.
 */
package com.mob.shop.gui.pay.customizedpay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mob.MobSDK;

/**
 * 第三方支付监听器
 */
public class CustomizedPayListener {
    public void onPayEnd(final long orderId, final PayResult payResult, final String payTicket) {
        if (null == payResult) {
            throw new IllegalArgumentException("Parameter 'payResult' can not be null");
        }
        Looper looper = MobSDK.getContext().getMainLooper();
        Handler handler = new Handler(looper, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                CustomizedPay.getInstance().notifyPayResult(orderId, payResult, payTicket);
                return false;
            }
        });
        handler.sendEmptyMessage(0);
    }
}
