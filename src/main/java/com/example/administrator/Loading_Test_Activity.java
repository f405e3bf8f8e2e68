/*
 * Splash screen shown over MainActivity for SHOW_MS milliseconds. Each instance adds itself to the
 * application's loading queue on creation. Closing finishes and removes the head of that queue,
 * which is not necessarily this instance. On the first run, it marks the guide as shown, opens the
 * guide and closes at once instead of waiting.
 */
package com.example.administrator;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.example.administrator.My_Method.Method_java;

/**
 * 启动页：MainActivity 一启动就把它盖在自己上面，显示 2 秒后关闭。
 * 第一次打开应用时（本地没有记录），它改为打开新手引导 Novice_Guide 并记下“已引导”；引导页再带着
 * is_novice_guide="true" 打开一个启动页盖在引导上，这一个只显示、不再判断。
 * 打开的启动页按先后记在 My_Application 的 loading 队列里，关闭时从队首取出。
 */
public class Loading_Test_Activity extends BaseActivity {

    public static final long SHOW_MS = 2000;
    private static final String PREFS = "wangao", KEY_GUIDE = "novice_guide_done";

    private final Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading_test);
        Method_java.getInstance().Full_screen(this);
        if (savedInstanceState != null) {
            // 旋转等重建：队首是已销毁的旧启动页，换成这一个
            My_Application.getInstance().remove_act_loading();
        }
        My_Application.getInstance().add_act_loading(this);

        boolean from_guide = "true".equals(getIntent().getStringExtra("is_novice_guide"));
        SharedPreferences sp = getSharedPreferences(PREFS, MODE_PRIVATE);
        if (!from_guide && !sp.getBoolean(KEY_GUIDE, false)) {
            // 第一次启动：先看新手引导（引导页自己会再盖一个启动页）
            sp.edit().putBoolean(KEY_GUIDE, true).apply();
            My_Application.getInstance().setIs_novice_guide(true);
            startActivity(new Intent(this, Novice_Guide.class));
            close_loading();
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                close_loading();
            }
        }, SHOW_MS);
    }

    private void close_loading() {
        // Finishes the oldest open splash in the queue, then drops it from the queue.
        My_Application.getInstance().get_act_loading().finish();
        My_Application.getInstance().remove_act_loading();
    }

    @Override
    public void onBackPressed() {
        // 启动页显示期间不响应返回
    }

    @Override
    protected void onDestroy() {
        // Drops a pending close, so a destroyed splash does not later finish and dequeue another
        // one.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
