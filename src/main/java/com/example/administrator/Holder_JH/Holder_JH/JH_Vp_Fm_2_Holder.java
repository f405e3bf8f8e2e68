package com.example.administrator.Holder_JH.Holder_JH;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one exchange goods cell (JH_Vp_Fm_2_Ada, Items_Classification_Item_Test_Ada). Cached in the row's tag.
 */
public class JH_Vp_Fm_2_Holder {
    public ImageView iv_0, iv_msg;
    public TextView tv_msg, tv_pri, tv_want;
    public LinearLayout lin;
}
