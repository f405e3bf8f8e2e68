/*
 * Shows the user agreement layout full screen and registers itself in the application's screen
 * list.
 */
package com.example.administrator.Fm_my;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.example.administrator.BaseActivity;
import com.example.administrator.My_Application;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.R;

/**
 * 用户协议: the user agreement (opened from settings and from registration), a text page.
 */
public class My_Admin_User_Xy_Activity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_xy);
        Method_java.getInstance().Full_screen(this);
        // Added to My_Application's list here; BaseActivity.onDestroy removes it again.
        My_Application.getInstance().add_act(this);
    }
}
