/*
 * Shows one image full screen on a black background and closes on the first tap or touch. The
 * image URI comes from the "data" extra and ImageLoader loads it into a zoomable PhotoView;
 * onCreate then stretches the window to the display size and clears the decor padding.
 */
package com.example.administrator.Menu;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.example.administrator.My_Application;
import com.example.administrator.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class Img_Scale_Activity extends Activity implements View.OnClickListener ,View.OnTouchListener, PhotoViewAttacher.OnPhotoTapListener{
    /**
     * Image URI read from the "data" intent extra in onCreate before find runs, so find can load
     * it.
     */
    private String data;
    private LinearLayout lin;
    private PhotoView iv;
    private PhotoViewAttacher photoViewAttacher;
    private void find(){
        lin=findViewById(R.id.img_scale_lin);
        iv=findViewById(R.id.img_scale_iv);
        ImageLoader.getInstance().displayImage(data,iv, My_Application.getInstance().getOptions_7());
        // Alpha is ff, so the backdrop is opaque black.
        lin.setBackgroundColor(0xff000000);
        lin.setOnClickListener(this);
        iv.setOnPhotoTapListener(this);
        lin.setOnTouchListener(this);
        // Posted so the params are applied after the view is attached; they make iv match its
        // parent in both directions.
        iv.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams params=new LinearLayout.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                iv.setLayoutParams(params);
            }
        });

    }

    @Override
    public void onClick(View v) {
        Log.e("TAG","onclick");
        finish();
    }
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must come before setContentView, or the window rejects the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_img_scale);
        data=getIntent().getStringExtra("data");
        find();
        set_act_hei();
        // Zero decor padding lets the image reach the screen edges.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        finish();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN closes the screen, at first contact; returning false leaves the event
        // to lin's own handling, including its click listener.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                Log.e("TAG","down");
                finish();
                break;
            }

            default:
        }
        return false ;
    }

    /**
     * Sets the window to the display's full pixel width and height taken from DisplayMetrics.
     */
    public  void set_act_hei(){
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int widthPixels= dm.widthPixels;
        int heightPixels= dm.heightPixels;
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.height = heightPixels;
        attributes.width = widthPixels;
        getWindow().setAttributes(attributes);
    }
}
