/*
 * Builds the refund-detail view for a refund whose money is being transferred. The header title
 * comes from a named string resource, the body is inflated from its own layout, and the footer is
 * always disabled with no expiration text. initView lets the base class set up first, then binds
 * and fills the refund fee.
 */
package com.mob.shop.gui.themes.defaultt;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mob.shop.datatype.entity.RefundDescription;
import com.mob.shop.gui.R;
import com.mob.shop.gui.utils.MoneyConverter;
import com.mob.tools.utils.ResHelper;

public class RefundTransferring extends RefundBaseView {

    private TextView refundFeeTv;


    /********************************** 继承方法   ***************************************/
    public RefundTransferring(RefundDetailPageAdapter adapter, RefundDescription refundDescription) {
        super(adapter, refundDescription);
    }

    @Override
    protected boolean forceDisableFooter() {
        return true;
    }

    @Override
    protected String getHeaderTitle() {
        return pageAdapter.getPage().getContext().getString(ResHelper.getStringRes(pageAdapter.getPage().getContext(), "shopsdk_default_refund_detail_content_header_transferring"));
    }

    @Override
    protected View getView() {
        // With a null parent, the root layout parameters in the XML are not applied at inflation.
        return LayoutInflater.from(pageAdapter.getPage().getContext()).inflate(R.layout.shopsdk_default_page_refund_detail_transferring, null);
    }

    @Override
    protected void initView() {
        super.initView();
        // This lookup must come before initData, which writes to this field and would otherwise
        // find it null.
        refundFeeTv = view.findViewById(R.id.shopsdk_refund_detail_transferring_fee_tv);

        initData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected String getHeaderExpirationDesc() {
        return null;
    }

    /********************************** 私有方法 ***************************************/
    private void initData() {
        // The raw refund fee is formatted by MoneyConverter rather than shown as is.
        refundFeeTv.setText(MoneyConverter.conversionMoneyStr(refundDescription.getRefundFee()));
    }

}
