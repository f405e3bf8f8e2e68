package com.example.administrator.Holder_JH.Holder_Sy;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one ranking row (My_List_Test_Ada). Cached in the row's tag.
 */
public class My_List_Test_Holder {
    public ImageView iv;
    public TextView tv_name, tv_praise;
    public LinearLayout lin;
}
