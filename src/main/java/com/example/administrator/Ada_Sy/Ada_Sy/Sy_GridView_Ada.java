package com.example.administrator.Ada_Sy.Ada_Sy;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.Nature.Parameter_Two_Nature;
import com.example.administrator.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 首页 8 个入口（造梦、交换、寄卖……）。每项 type = 图片的资源 id（十进制字符串），value = 名称；
 * 点击由 Fragment_SY_Test 处理。
 */
public class Sy_GridView_Ada extends BaseAdapter {

    private Context context;
    private DisplayImageOptions options;
    private List<Parameter_Two_Nature> list;

    public Sy_GridView_Ada(Context context, DisplayImageOptions options, List<Parameter_Two_Nature> list) {
        this.context = context;
        this.options = options;
        this.list = list;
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
            convertView = View.inflate(context, R.layout.fragment_sy_0_jh_gv, null);
        }
        ImageView iv = convertView.findViewById(R.id.fragment_sy_0_jh_gv_iv);
        TextView tv = convertView.findViewById(R.id.fragment_sy_0_jh_gv_tv_fz);
        convertView.findViewById(R.id.fragment_sy_0_jh_gv_tv_sl).setVisibility(View.GONE);
        Parameter_Two_Nature item = list.get(position);
        try {
            iv.setImageResource(Integer.parseInt(item.getType()));
        } catch (RuntimeException e) {
            iv.setImageResource(R.drawable.my_null);
        }
        tv.setText(item.getValue());
        return convertView;
    }
}
