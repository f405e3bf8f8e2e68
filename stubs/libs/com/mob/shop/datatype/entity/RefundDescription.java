// Stand-in for ShopSDK's com.mob.shop.datatype.entity.RefundDescription (closed SDK, not served): a
// refund's details (fee in cents).
package com.mob.shop.datatype.entity;

public class RefundDescription {
    private int refundFee;

    public int getRefundFee() { return refundFee; }

    public void setRefundFee(int refundFee) { this.refundFee = refundFee; }
}
