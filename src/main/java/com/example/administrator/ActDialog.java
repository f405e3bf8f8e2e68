/*
 * Shows a dialog-style notice whose only way out is its button, which closes the screen.
 */
package com.example.administrator;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * 对话框样式的提示页：收到带有别的设备 phone_id 的推送时由 MainActivity 打开（账号在其他设备登录）。
 */
public class ActDialog extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_dialog);
        // A tap outside the dialog area does not close it, so the notice can only be dismissed
        // through the button below.
        setFinishOnTouchOutside(false);
        findViewById(R.id.act_dialog_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
