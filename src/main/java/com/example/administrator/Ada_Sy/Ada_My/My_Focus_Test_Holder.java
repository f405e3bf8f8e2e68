/*
 * Holds the views of one follow-list row so My_Focus_Test_Ada can rebind a recycled row without
 * looking them up again.
 */
package com.example.administrator.Ada_Sy.Ada_My;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class My_Focus_Test_Holder{
    ImageView focusItemImage;//用户头像
    TextView focusItemNameText;//用户昵称
    TextView focusItemSignatureText;//用户个性签名
    Button focusItemFollowButton;//点击关注按钮
    LinearLayout focusItemLayout;//自身布局点击响应
}
