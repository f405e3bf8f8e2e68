/*
 * Shows the home page's entry grid. Each item's type string is parsed as a drawable resource id
 * for the icon, and its value is the label. The count view of the shared cell layout is hidden.
 */
package com.example.administrator.Ada_Sy.Ada_Sy;

import android.content.Context;
import android.view.View;

import com.example.administrator.Ada_Sy.My_Common_Ada;
import com.example.administrator.Holder_JH.Holder_JH.My_Common_Holder;
import com.example.administrator.Nature.Parameter_Two_Nature;
import com.example.administrator.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 首页 8 个入口（造梦、交换、寄卖……）。每项 type = 图片的资源 id（十进制字符串），value = 名称；
 * 点击由 Fragment_SY_Test 处理。
 */
public class Sy_GridView_Ada extends My_Common_Ada<Parameter_Two_Nature> {

    public Sy_GridView_Ada(Context context, DisplayImageOptions options, List<Parameter_Two_Nature> list) {
        super(context, list, R.layout.fragment_sy_0_jh_gv);
    }

    @Override
    public void convert(My_Common_Holder holder, Parameter_Two_Nature item, int position) {
        holder.getview(R.id.fragment_sy_0_jh_gv_tv_sl).setVisibility(View.GONE);
        // type must be a decimal integer string; Integer.parseInt throws NumberFormatException on
        // anything else, including null or "".
        holder.setImageResource(R.id.fragment_sy_0_jh_gv_iv, Integer.parseInt(item.getType()));
        holder.setText(R.id.fragment_sy_0_jh_gv_tv_fz, item.getValue());
    }
}
