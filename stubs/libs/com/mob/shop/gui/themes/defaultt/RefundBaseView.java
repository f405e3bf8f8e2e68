// Stand-in for ShopSDK GUI's com.mob.shop.gui.themes.defaultt.RefundBaseView (closed SDK, not
// served): one state of the refund detail page (the first commit's RefundTransferring is one).
// initView() makes the state's view (getView()); the page reads the header texts and footer flag.
package com.mob.shop.gui.themes.defaultt;

import android.view.View;

import com.mob.shop.datatype.entity.RefundDescription;

public abstract class RefundBaseView implements View.OnClickListener {
    protected final RefundDetailPageAdapter pageAdapter;
    protected final RefundDescription refundDescription;
    protected View view;

    public RefundBaseView(RefundDetailPageAdapter adapter, RefundDescription refundDescription) {
        this.pageAdapter = adapter;
        this.refundDescription = refundDescription;
    }

    protected boolean forceDisableFooter() { return false; }

    protected abstract String getHeaderTitle();

    protected abstract View getView();

    protected String getHeaderExpirationDesc() { return null; }

    protected void initView() {
        view = getView();
    }

    @Override
    public void onClick(View v) {
    }
}
