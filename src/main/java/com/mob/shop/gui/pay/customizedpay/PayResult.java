package com.mob.shop.gui.pay.customizedpay;

/**
 * 支付结果
 */
public enum PayResult {
    SUCCESS, //成功
    /**
     * CustomizedPay reports this to the order service as FAILED.
     */
    FAIL,    //失败
    CANCEL   //取消
}
