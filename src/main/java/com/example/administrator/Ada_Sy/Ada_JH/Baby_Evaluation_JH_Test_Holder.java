/*
 * Caches one row's image and text views for recycled list rows.
 */
package com.example.administrator.Ada_Sy.Ada_JH;

import android.widget.ImageView;
import android.widget.TextView;

class Baby_Evaluation_JH_Test_Holder {
    ImageView image;
    TextView name;
    TextView signature;
    TextView pubTime;
    TextView msg;
}
