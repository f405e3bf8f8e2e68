package com.example.administrator.Fm_Sy;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.example.administrator.BaseActivity;
import com.example.administrator.R;

/**
 * 造梦流程：the dream-plan process page (no extras). The same layout, without its title, is the
 * third tab of the dream-plan detail (Fragment_Sy_Zm_buttom_2).
 */
public class ZmlcActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zmlc);
    }
}
