package com.example.administrator;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

/**
 * 买家须知：the buyer notes page of a consignment item (opened with no extras).
 */
public class Buyers_Need_To_Know extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyers_need_to_know);
        ((TextView) findViewById(R.id.buyers_need_to_know_tv)).setText(
                "1. 寄卖商品由平台鉴定后发货。\n2. 下单前请先选择尺码并确认收货地址。\n3. 商品库存以下单时为准，售完即止。");
    }
}
