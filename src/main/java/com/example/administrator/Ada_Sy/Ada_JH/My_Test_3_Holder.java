/*
 * Holds the photo and delete views of one slot.
 */
package com.example.administrator.Ada_Sy.Ada_JH;

import android.widget.ImageView;

class My_Test_3_Holder {
    android.widget.ImageView photoIcon; //图片
    ImageView deleteIcon; //删除
}
