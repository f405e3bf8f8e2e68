/*
 * A ListView-style BaseAdapter over a list of Parameter_Three_Nature, where each cell shows
 * getTwo() as text and getOne() as an image loaded with the given DisplayImageOptions. Tapping a
 * cell opens JH_Vp_Fm_3_Item_Item_Test and passes getThree() and getTwo() as extras.
 */
package com.example.administrator.Ada_Sy.Ada_JH;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.Fm_JH.JH_VP_Fm.JH_Vp_Fm_3_Item_Item_Test;
import com.example.administrator.Holder_JH.Holder_JH.JH_Vp_Fm_3_Item_Gv_Test_Holder;
import com.example.administrator.Nature.Parameter_Three_Nature;
import com.example.administrator.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class JH_Vp_Fm_3_Item_Gv_Test_Ada extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private List<Parameter_Three_Nature> list = new ArrayList<>();
    private DisplayImageOptions options;

    public JH_Vp_Fm_3_Item_Gv_Test_Ada(List<Parameter_Three_Nature> list, Context context, DisplayImageOptions options) {
        this.list = list;
        this.context = context;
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are found once per inflated cell and cached in the holder stored as the view's
        // tag; a recycled convertView reuses that holder.
        JH_Vp_Fm_3_Item_Gv_Test_Holder holder = null;
        if (convertView == null) {
            holder = new JH_Vp_Fm_3_Item_Gv_Test_Holder();
            convertView = View.inflate(context, R.layout.fragment_jh_2_gv_item, null);
            holder.tv = (TextView) convertView.findViewById(R.id.jh_2_gv_t1);
            holder.iv = (ImageView) convertView.findViewById(R.id.jh_2_gv_iv);
            holder.lin = (LinearLayout) convertView.findViewById(R.id.jh_2_gv_lin);
            holder.tv_1 = (TextView) convertView.findViewById(R.id.jh_2_gv_t2);
            convertView.setTag(holder);
        } else {
            holder = (JH_Vp_Fm_3_Item_Gv_Test_Holder) convertView.getTag();
        }
        // The second text view is hidden on every bind, including on recycled views.
        holder.tv_1.setVisibility(View.GONE);
        holder.tv.setText(list.get(position).getTwo());
        ImageLoader.getInstance().displayImage(list.get(position).getOne(), holder.iv, options);
        // The list position is stored on the cell's container so the single shared onClick can
        // find which entry was tapped.
        holder.lin.setTag(position);
        holder.lin.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        int pos = (int) v.getTag();
        Intent intent = new Intent(context, JH_Vp_Fm_3_Item_Item_Test.class);
        // The list index comes from the tag set in getView, so it refers to the entry shown when
        // the cell was last bound.
        intent.putExtra("data", list.get(pos).getThree());//参三
        intent.putExtra("name", list.get(pos).getTwo());//参三名字
        context.startActivity(intent);
    }
}
