package com.example.administrator.Holder_JH.Holder_JH;

import android.widget.GridView;
import android.widget.TextView;

/**
 * Views of one consignment category row: its title and grid (JH_Vp_Fm_3_Item_Test_Ada). Cached in the row's tag.
 */
public class JH_Vp_Fm_3_Item_Test_Holder {
    public GridView gv;
    public TextView tv;
}
