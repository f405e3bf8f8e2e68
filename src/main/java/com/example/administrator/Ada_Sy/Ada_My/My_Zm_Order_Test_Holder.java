/*
 * Holds the views of one order row so My_Zm_Order_Test_Ada can rebind recycled rows without
 * lookups.
 */
package com.example.administrator.Ada_Sy.Ada_My;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class My_Zm_Order_Test_Holder {
    TextView userName,payStatus,goodsName,remark,price,count;
    ImageView image;
    Button userButton,payButton,ptjrButton;
    WebView webView;

}
