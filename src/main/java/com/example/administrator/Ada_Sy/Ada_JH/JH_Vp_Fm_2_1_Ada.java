/*
 * Lists strings as text rows and colours each row by the flag at the same index in list_boolean. A
 * true flag gives white text on a blue background, and false gives black text on a transparent
 * one. Both lists are held by reference, so the caller changes the flags and then calls
 * notifyDataSetChanged to repaint the rows.
 */
package com.example.administrator.Ada_Sy.Ada_JH;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.R;

import java.util.ArrayList;
import java.util.List;

public class JH_Vp_Fm_2_1_Ada extends BaseAdapter {
    private Context context;
    private List<String> list_1 = new ArrayList<>();
    private List<Boolean> list_boolean = new ArrayList<>();


    public JH_Vp_Fm_2_1_Ada(Context context, List<String> list_1, List<Boolean> list_boolean) {
        this.context = context;
        this.list_1 = list_1;
        // list_boolean must be at least as long as list_1, because getView reads it at every row
        // index.
        this.list_boolean = list_boolean;
    }

    @Override
    public int getCount() {
        return list_1.size();
    }

    @Override
    public Object getItem(int position) {
        return list_1.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are. Without a holder, the lookups below run on every
        // bind.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.textview, null);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.textview_tv);
        LinearLayout lin = (LinearLayout) convertView.findViewById(R.id.textview_lin);

        // Each branch sets both the text and background colour, so a recycled row never keeps the
        // highlight of its previous position.
        if(list_boolean.get(position)){
            tv.setTextColor(Color.parseColor("#ffffff"));
            lin.setBackgroundColor(Color.parseColor("#3A668D"));
        }else{
            tv.setTextColor(Color.parseColor("#000000"));
            lin.setBackgroundColor(Color.parseColor("#00000000"));
        }

        tv.setText(list_1.get(position));
        return convertView;
    }
}
