package com.example.administrator.Ada_Sy.Ada_Sy;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.administrator.Fm_JH.Fragment_SY_JH;
import com.example.administrator.Nature.Nature_Sy.SY_fx_Nature;
import com.example.administrator.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 分享奖励列表（Sy_fx）：每行一件商品（activity_fx_item）：首图、名称、"N人想换"、价格；
 * 点击行或"去看看"进入商品详情 Fragment_SY_JH（data = gid）。
 */
public class Fx_Ada extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private List<SY_fx_Nature> list;
    private DisplayImageOptions options;

    public Fx_Ada(Context context, List<SY_fx_Nature> list, DisplayImageOptions options) {
        this.context = context;
        this.list = list;
        this.options = options;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.activity_fx_item, null);
        }
        SY_fx_Nature item = list.get(position);
        String url = item.getList_str() != null && item.getList_str().size() > 0
                ? item.getList_str().get(0).getValue() : item.getUrl();
        ImageLoader.getInstance().displayImage(url, (ImageView) convertView.findViewById(R.id.fx_lv_item_iv), options);
        String praise = item.getPraise() == null || item.getPraise().equals("null") ? "0" : item.getPraise();
        ((android.widget.TextView) convertView.findViewById(R.id.fx_lv_item_tv_name)).setText(item.getGname());
        ((android.widget.TextView) convertView.findViewById(R.id.fx_lv_item_tv_num)).setText(praise + "人想换");
        ((android.widget.TextView) convertView.findViewById(R.id.fx_lv_item_tv_pri)).setText(item.getPrice());
        convertView.findViewById(R.id.fx_lv_item_bt_jin_0).setVisibility(View.GONE);
        View lin = convertView.findViewById(R.id.fx_lv_item_lin);
        View bt = convertView.findViewById(R.id.fx_lv_item_bt_jin_1);
        lin.setTag(position);
        bt.setTag(position);
        lin.setOnClickListener(this);
        bt.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, Fragment_SY_JH.class);
        intent.putExtra("data", list.get((Integer) v.getTag()).getGid());
        context.startActivity(intent);
    }
}
