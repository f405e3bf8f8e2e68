/*
 * Shows the purchase tips layout, then calls Method_java's Full_screen on this activity once the
 * layout is set.
 */
package com.example.administrator;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.example.administrator.My_Method.Method_java;

public class Purchase_Tips_Activity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_tips);

        Method_java.getInstance().Full_screen(Purchase_Tips_Activity.this);
    }
}
