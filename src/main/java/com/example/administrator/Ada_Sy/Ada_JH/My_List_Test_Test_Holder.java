/*
 * Caches the views of one ranking row so they are looked up only once per inflated view.
 */
package com.example.administrator.Ada_Sy.Ada_JH;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 自定义Holder
 */
 class My_List_Test_Test_Holder{
    ImageView leftIcon; // 0 - 2
    ImageView avatar; //头像
    ImageView loveIcon; //爱心

    TextView numText;
    TextView nameText; //用户名
    TextView praiseText; //点赞

    LinearLayout rowLayout;
    LinearLayout clickLayout; //点赞事件
}
