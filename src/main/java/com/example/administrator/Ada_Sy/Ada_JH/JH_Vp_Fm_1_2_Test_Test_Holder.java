package com.example.administrator.Ada_Sy.Ada_JH;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.Custom_control.My_GridView;

/**
 * Caches one list row's child views, so a recycled row can be rebound without repeating the
 * findViewById lookups.
 */
class JH_Vp_Fm_1_2_Test_Test_Holder {
    ImageView imageView;
    Button button;
    TextView peopleText, zhuanquText;
    My_GridView gridView;
    LinearLayout layout;
}
