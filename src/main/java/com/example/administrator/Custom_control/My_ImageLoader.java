package com.example.administrator.Custom_control;

import android.content.Context;
import android.widget.ImageView;

import com.example.administrator.My_Application;

/**
 * Image loader handed to the Banner: shows each banner entry (a URI string such as
 * "http://...", "file://..." or "drawable://id") with Universal Image Loader.
 */
public class My_ImageLoader extends com.youth.banner.loader.ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                .displayImage(path == null ? "" : String.valueOf(path), imageView,
                        My_Application.getInstance().getOptions_7());
    }
}
