package com.example.administrator.Holder_JH.Holder_JH;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one consignment goods cell (JH_Vp_Fm_3_Test_Ada). Cached in the row's tag.
 */
public class JH_Vp_Fm_3_Holder {
    public ImageView iv;
    public TextView tv_0, tv_3;
    public LinearLayout lin, lin_main;
}
