/*
 * Adapter for a short menu list in which img_ sets the row count and tv_ supplies each row's text
 * at the same index, so tv_ needs at least as many entries as img_. getItem returns the int from
 * img_, and getView only sets the text, reusing the inflated view when one is passed in.
 */
package com.example.administrator.Ada_Sy.Ada_My;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.R;

/**
 * 我的界面中的LV自定义适配器
 */
public class My_lv_Ada extends BaseAdapter {
    private int[] img_;
    private String[] tv_;
    private Context context;

    public My_lv_Ada(Context context, int[] img_, String[] tv_) {
        this.context = context;
        this.img_ = img_;
        this.tv_ = tv_;
    }


    @Override
    public int getCount() {
        // Row count follows img_, not tv_; a shorter tv_ makes getView throw for the extra rows.
        return img_.length;
    }

    @Override
    public Object getItem(int i) {
        return img_[i];
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(context, R.layout.fragment_my_lv, null);
        }
        TextView my_0_lv_item_tv = (TextView) view.findViewById(R.id.my_0_lv_item_tv);
        my_0_lv_item_tv.setText(tv_[i]);
        return view;
    }
}
