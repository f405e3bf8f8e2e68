package com.example.administrator.Wan_Gao_DanBao;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.example.administrator.BaseActivity;
import com.example.administrator.R;

/**
 * 碗糕担保：the four guarantee pages of the item details. Extra "db" (int 0..3) picks the page; any
 * other value shows the first one.
 */
public class DB extends BaseActivity {

    private static final String[] TITLE = {"正品保障", "七天无理由", "平台担保交易", "先行赔付"};
    private static final String[] TEXT = {
            "平台对每件商品进行审核，保证所售商品为正品。",
            "商品签收后七天内，不影响二次销售即可申请退换。",
            "交易款项由平台代为保管，确认收货后才付给卖家。",
            "交易出现纠纷时，由平台先行赔付，再向责任方追偿。"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_db);
        int db = getIntent().getIntExtra("db", 0);
        if (db < 0 || db >= TITLE.length) {
            db = 0;
        }
        ((TextView) findViewById(R.id.db_tv_title)).setText(TITLE[db]);
        ((TextView) findViewById(R.id.db_tv_text)).setText(TEXT[db]);
    }
}
