package com.example.administrator.Holder_JH.Holder_JH;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one dream-zone row (JH_Vp_Fm_1_1_Test_Test_Ada). Cached in the row's tag.
 */
public class JH_Vp_Fm_1_1_Holder {
    public ImageView iv, iv_0;
    public TextView tv, tv_zhuanqu, tv_0, tv_2, tv_3, tv_4, tv_5, tv_6, tv_7, tv_8;
    public Button bt, bt_0;
    public LinearLayout lin;
}
