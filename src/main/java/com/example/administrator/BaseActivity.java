package com.example.administrator;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * 所有页面的基类.
 * Screens add themselves to My_Application's activity list (add_act); this base takes each one off
 * that list when it is destroyed, so the list holds only live screens.
 */
public class BaseActivity extends AppCompatActivity {

    public BaseActivity() {
        super();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        My_Application.getInstance().remove_act(this);
        super.onDestroy();
    }
}
