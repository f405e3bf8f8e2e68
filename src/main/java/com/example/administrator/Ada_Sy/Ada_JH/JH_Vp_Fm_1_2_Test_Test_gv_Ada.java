/*
 * Backs a grid with one image cell per Parameter_Two_Nature. Each cell loads the image whose
 * address comes from getType through ImageLoader. Tapping a cell starts Fragment_SY_ZM_Test_Test
 * and passes that item's getValue as the "plid" extra. A holder kept in each cell's tag lets
 * recycled cells skip the view lookup.
 */
package com.example.administrator.Ada_Sy.Ada_JH;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.administrator.Fm_Sy.Fragment_SY_ZM_Test_Test;
import com.example.administrator.Nature.Parameter_Two_Nature;
import com.example.administrator.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class JH_Vp_Fm_1_2_Test_Test_gv_Ada extends BaseAdapter implements View.OnClickListener{
    private Context context;
    /**
     * Held by reference from the caller, so changes the caller makes appear after the next
     * notifyDataSetChanged.
     */
    private List<Parameter_Two_Nature> list_str = new ArrayList<>();
    private DisplayImageOptions options;

    public JH_Vp_Fm_1_2_Test_Test_gv_Ada(Context context, List<Parameter_Two_Nature> list_str, DisplayImageOptions options) {
        this.context = context;
       this.list_str = list_str;
        this.options = options;
    }

    @Override
    public int getCount() {
        return list_str.size();
    }

    @Override
    public Object getItem(int position) {
        return list_str.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All cells report id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JH_Vp_Fm_1_2_Test_Test_gv_Holder holder = null;
        if (convertView == null) {
            holder = new JH_Vp_Fm_1_2_Test_Test_gv_Holder();
            convertView = View.inflate(context,R.layout.imageview,null);
            holder.imageView = convertView.findViewById(R.id.image_view);
            // The scale type is set only when the cell is inflated, because a recycled cell keeps
            // it.
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            convertView.setTag(holder);
        }else{
            holder = (JH_Vp_Fm_1_2_Test_Test_gv_Holder) convertView.getTag();
        }
        ImageLoader.getInstance().displayImage(list_str.get(position).getType(), holder.imageView, options);
        // This adapter itself is the click listener for every cell, and it tells cells apart only
        // by the tag set on the next line.
        holder.imageView.setOnClickListener(this);
        // The tag is rewritten on each bind, so a recycled cell always maps to the item it
        // currently shows.
        holder.imageView.setTag(position);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The Integer stored by setTag is unboxed here to index list_str.
        int position = (int) v.getTag();
        context.startActivity(new Intent(context,Fragment_SY_ZM_Test_Test.class).putExtra("plid",list_str.get(position).getValue()));
    }
}
