package com.example.administrator.Fm_fb;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.My_Application;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.R;

/*
*发布类
*
*
* */
public class FbActivity extends AppCompatActivity implements View.OnClickListener
        ,View.OnLongClickListener {

    //发表按钮
    private TextView t1,t2,t3;
    //点击关闭页面
    private LinearLayout l0;
    //全屏设置
    private void Full_screen(){
        // Hides the action bar when present and sets the window to full screen, so the page has no
        // title bar or status bar.
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null)
        {
            supportActionBar.hide();
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }
    //控件初始化
    private void find(){
        t1=(TextView) findViewById(R.id.fb_t1);
        t2=(TextView) findViewById(R.id.fb_t2);
        t3=(TextView) findViewById(R.id.fb_t3);
        l0=(LinearLayout) findViewById(R.id.fb_l0);
        // The three publish buttons take both click and long click. The background layout l0 only
        // takes a click, which closes the page.
        t1.setOnClickListener(this);
        t2.setOnClickListener(this);
        t3.setOnClickListener(this);
        l0.setOnClickListener(this);
        t1.setOnLongClickListener(this);
        t2.setOnLongClickListener(this);
        t3.setOnLongClickListener(this);
    }
    /**
     * Each publish button first checks login. Logged-in users see the button's pressed icon, go to
     * that button's publish page, and this page closes so Back does not return to it. Logged-out
     * users only get a toast and stay here.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.fb_t1:
                if(My_Application.getInstance().isLogin()) {
                    Drawable r = Method_java.getInstance().set_drawable(this, R.drawable.fb_2_1);
                    // setCompoundDrawables uses the drawable's current bounds, so the drawable
                    // passed in must already have its bounds set.
                    t1.setCompoundDrawables(null, r, null, null);
                    Intent i = new Intent(FbActivity.this, Fb_jh_Test_Activity.class);
                    startActivity(i);
                    // The page is finished after startActivity, so closing the next page goes back
                    // past this chooser.
                    FbActivity.this.finish();
                }else{
                    Toast.makeText(this,"请先登录,在执行操作",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.fb_t2:
                if(My_Application.getInstance().isLogin()) {
                    Drawable r = Method_java.getInstance().set_drawable(this, R.drawable.fb_1_1);
                    t2.setCompoundDrawables(null, r, null, null);
                    Intent i = new Intent(FbActivity.this, Fb_jm_Test_Activity.class);
                    startActivity(i);
                    FbActivity.this.finish();
                }else{
                    Toast.makeText(this,"请先登录,在执行操作",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.fb_t3:
                if(My_Application.getInstance().isLogin()) {
                    Drawable r = Method_java.getInstance().set_drawable(this, R.drawable.fb_3_1);
                    t3.setCompoundDrawables(null, r, null, null);
                    Intent i = new Intent(FbActivity.this, Fb_zm_Test_Activity.class);
                    startActivity(i);
                    FbActivity.this.finish();
                }else{
                    Toast.makeText(this,"请先登录,在执行操作",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.fb_l0:
                FbActivity.this.finish();
                break;

        }

    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fb);
        find();
        Full_screen();
    }
    //长按 发布按钮 显示效果
    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()){
            case R.id.fb_t1:
                Drawable r = Method_java.getInstance().set_drawable(this, R.drawable.fb_2_1);
                t1.setCompoundDrawables(null, r, null, null);
                break;
            case R.id.fb_t2:
                Drawable r1 = Method_java.getInstance().set_drawable(this, R.drawable.fb_1_1);
                t2.setCompoundDrawables(null, r1, null, null);
                break;
            case R.id.fb_t3:
                Drawable r3 = Method_java.getInstance().set_drawable(this, R.drawable.fb_3_1);
                t3.setCompoundDrawables(null, r3, null, null);
                break;
        }

        // Returning false leaves the long press unconsumed, so onClick still fires when the finger
        // lifts.
        return false;
    }
}
