package com.example.administrator.Holder_JH.Holder_JH;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one item cell of a consignment category (JH_Vp_Fm_3_Item_Gv_Test_Ada). Cached in the row's tag.
 */
public class JH_Vp_Fm_3_Item_Gv_Test_Holder {
    public TextView tv, tv_1;
    public ImageView iv;
    public LinearLayout lin;
}
