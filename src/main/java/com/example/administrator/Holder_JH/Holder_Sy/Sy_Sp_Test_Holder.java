package com.example.administrator.Holder_JH.Holder_Sy;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one idle-exchange goods cell (Sy_Sp_Test_Ada). Cached in the row's tag.
 */
public class Sy_Sp_Test_Holder {
    public ImageView iv;
    public TextView tv_name, tv_price, tv_want;
    public LinearLayout lin;
}
