package com.example.administrator.Fm_Sy.Sy_Zm_Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.example.administrator.BaseActivity;
import com.example.administrator.R;

/**
 * 用户评论 of one dream product (old dream-plan detail, Fragment_SY_ZM_Test). Extras "proid",
 * "proname", "uid". The backend has no endpoint for comments on a product, so the page shows the
 * product name and an empty list; plan comments go through Baby_Evaluation_JH_Test_Test_Activity.
 */
public class Baby_Evaluation_Test_Activity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_evaluation_test);
        String proname = getIntent().getStringExtra("proname");
        ((TextView) findViewById(R.id.baby_evaluation_test_tv_name)).setText(proname == null ? "" : proname);
        ((TextView) findViewById(R.id.baby_evaluation_test_tv_empty)).setText("暂无评论");
    }
}
