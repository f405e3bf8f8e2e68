/*
 * Shows one list row per group entry: the participant count, a sub-name and an image, all read
 * from the first element of the entry's inner list. Tapping a row's image flips that row's entry
 * in a parallel flag list and calls notifyDataSetChanged, which re-runs getView for every visible
 * row. getView then shows or hides the row's grid of secondary images according to that flag. The
 * grid is backed by JH_Vp_Fm_1_2_Test_Test_gv_Ada over the entry's second list.
 */
package com.example.administrator.Ada_Sy.Ada_JH;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.Nature.Nature_JH.JH_Vp_Fm_1_2_Test_Test_Nature;
import com.example.administrator.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class JH_Vp_Fm_1_2_Test_Test_Ada extends BaseAdapter implements View.OnClickListener{
    private Context context;
    private DisplayImageOptions options;
    private List<JH_Vp_Fm_1_2_Test_Test_Nature> list = new ArrayList<>();
    /**
     * Expanded flag per row, kept at the same index as list. Tapping the image flips it, and
     * getView reads it to pick the grid's visibility.
     */
    private List<Boolean> list_is = new ArrayList<>();
    /**
     * Set to true once a grid adapter has been attached for that row while it was expanded. Both
     * flag lists are sized only here, so the data list must not grow afterwards unless these grow
     * with it.
     */
    private List<Boolean> list_is_add = new ArrayList<>();

    public JH_Vp_Fm_1_2_Test_Test_Ada(Context context, DisplayImageOptions options, List<JH_Vp_Fm_1_2_Test_Test_Nature> list) {
        this.context = context;
        this.options = options;
        this.list = list;

        for (int i = 0; i < list.size(); i++) {
            list_is.add(false);
            list_is_add.add(false);
        }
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
        // Every row reports id 0, so no stable ids are available to the list.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        JH_Vp_Fm_1_2_Test_Test_Holder holder = null;
        // A recycled row already carries its holder in the tag, so the view lookups run only when
        // a row is first inflated.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.fragment_jh_0_fm_lv, null);
            holder = new JH_Vp_Fm_1_2_Test_Test_Holder();
            holder.imageView = convertView.findViewById(R.id.jh_0_fm_lv_iv);
            holder.peopleText = (TextView) convertView.findViewById(R.id.jh_0_fm_lv_tv);
            holder.zhuanquText = (TextView) convertView.findViewById(R.id.jh_0_fm_lv_tv_zhuanqu);
            holder.button = convertView.findViewById(R.id.jh_0_fm_lv_b0);
            holder.gridView = convertView.findViewById(R.id.jh_0_fm_lv_gv_1);
            holder.layout = convertView.findViewById(R.id.jh_0_fm_lv_lin);
            convertView.setTag(holder);
        } else {
            holder = (JH_Vp_Fm_1_2_Test_Test_Holder) convertView.getTag();
        }


        // Each entry's inner list must hold at least one element, or get(0) throws for that row.
        holder.peopleText.setText("参与人数 : " + list.get(position).getList().get(0).getProductnum());
        holder.zhuanquText.setText(list.get(position).getList().get(0).getSubname());
        ImageLoader.getInstance().displayImage(list.get(position).getList().get(0).getUrl(), holder.imageView, options);

        // This layout is hidden on every bind, whatever state the row is in.
        holder.layout.setVisibility(View.GONE);
        // Rows start collapsed because the constructor fills every flag with false.
        if(list_is.get(position)){
            if(!list_is_add.get(position)){
                JH_Vp_Fm_1_2_Test_Test_gv_Ada ada = new JH_Vp_Fm_1_2_Test_Test_gv_Ada(context,list.get(position).getList_two(),options);
                holder.gridView.setAdapter(ada);
                list_is_add.set(position,true);
            }

            holder.gridView.setVisibility(View.VISIBLE);
        }else{
            holder.gridView.setVisibility(View.GONE);
        }

        // A fresh grid adapter over the entry's second list is set on every bind, whether or not
        // the row is expanded.
        JH_Vp_Fm_1_2_Test_Test_gv_Ada ada = new JH_Vp_Fm_1_2_Test_Test_gv_Ada(context,list.get(position).getList_two(),options);
        holder.gridView.setAdapter(ada);
        // The position is stored on the image because one shared listener serves all rows. It is
        // rewritten on each bind so a recycled view reports its current row.
        holder.imageView.setTag(position);
        holder.imageView.setOnClickListener(this);


        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jh_0_fm_lv_iv:
                // The tag was boxed as an Integer by setTag, so this cast unboxes it back to the
                // row index.
                int position = (int) v.getTag();
                // This is a toggle: an expanded row collapses and a collapsed row expands. Each
                // branch then rebinds through notifyDataSetChanged.
                if (list_is.get(position)) {

                    list_is.set(position, false);
                    notifyDataSetChanged();
                } else {
                    list_is.set(position, true);
                    notifyDataSetChanged();
                }
                break;
        }
    }



}
