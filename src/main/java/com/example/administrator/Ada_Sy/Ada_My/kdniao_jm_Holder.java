/*
 * Holds one logistics row's views so that kdniao_jm_Ada can rebind a recycled row without looking
 * them up again.
 */
package com.example.administrator.Ada_Sy.Ada_My;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class kdniao_jm_Holder {
    ImageView iv;
    TextView tv_name,tv_pri,tv_wangao_pri,tv_state;
    Button bt;
    WebView wv;

}
