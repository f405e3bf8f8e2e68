// Replaces loader.ImageLoader of Banner 1.4.x (com.youth.banner): the base of the app's image
// loaders (Custom_control.My_ImageLoader); pages are plain ImageViews.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {
    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
