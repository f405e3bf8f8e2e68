package com.example.administrator.Ada_Sy.Ada_JH;

import android.widget.ImageView;

/**
 * Holds a grid cell's single image view for reuse.
 */
class JH_Vp_Fm_1_2_Test_Test_gv_Holder {
    ImageView imageView;
}
