/*
 * Binds one shared-reward product per row: first image, name, "N人想换" count and price. Both the row
 * and its "去看看" button carry the row position as their view tag. The one onClick shared by both
 * reads that tag back to find the item and opens its detail with its gid.
 */
package com.example.administrator.Ada_Sy.Ada_Sy;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.example.administrator.Ada_Sy.My_Common_Ada;
import com.example.administrator.Fm_JH.Fragment_SY_JH;
import com.example.administrator.Holder_JH.Holder_JH.My_Common_Holder;
import com.example.administrator.Nature.Nature_Sy.SY_fx_Nature;
import com.example.administrator.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 分享奖励列表（Sy_fx）：每行一件商品（activity_fx_item）：首图、名称、"N人想换"、价格；
 * 点击行或"去看看"进入商品详情 Fragment_SY_JH（data = gid）。
 */
public class Fx_Ada extends My_Common_Ada<SY_fx_Nature> implements View.OnClickListener {

    private DisplayImageOptions options;

    public Fx_Ada(Context context, List<SY_fx_Nature> list, DisplayImageOptions options) {
        super(context, list, R.layout.activity_fx_item);
        this.options = options;
    }

    @Override
    public void convert(My_Common_Holder holder, SY_fx_Nature item, int position) {
        // Picks the first entry of the image list when the list exists and is non-empty, and
        // otherwise the item's own url. For example, with list_str [a, b] the row shows a.
        String url = item.getList_str() != null && item.getList_str().size() > 0
                ? item.getList_str().get(0).getValue() : item.getUrl();
        // The server may send the text "null" as well as leaving the field out; both become "0",
        // so the row reads "0人想换" rather than "null人想换".
        String praise = item.getPraise() == null || item.getPraise().equals("null") ? "0" : item.getPraise();
        // The position is stored as a tag on both clickable views because this adapter is their
        // single listener and onClick has no other way to know which row was tapped.
        holder.setImageLoader(R.id.fx_lv_item_iv, url, options)
                .setTag(R.id.fx_lv_item_lin, position)
                .setTag(R.id.fx_lv_item_bt_jin_1, position)
                .setOnClickListener(R.id.fx_lv_item_lin, this)
                .setOnClickListener(R.id.fx_lv_item_bt_jin_1, this);
        holder.setText(R.id.fx_lv_item_tv_name, item.getGname());
        holder.setText(R.id.fx_lv_item_tv_num, praise + "人想换");
        holder.setText(R.id.fx_lv_item_tv_pri, item.getPrice());
        // The second button of the shared item layout is hidden; only the "去看看" button is used in
        // this list.
        holder.getview(R.id.fx_lv_item_bt_jin_0).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, Fragment_SY_JH.class);
        // The tag was set as an int position in convert, so the cast to Integer holds. The row's
        // gid goes to the detail screen as extra "data".
        intent.putExtra("data", list.get((Integer) v.getTag()).getGid());
        context.startActivity(intent);
    }
}
