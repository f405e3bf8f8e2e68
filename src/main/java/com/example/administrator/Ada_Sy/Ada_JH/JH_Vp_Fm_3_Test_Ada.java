/*
 * Adapts a list of goods for a grid in which each cell shows an image loaded through Universal
 * Image Loader, a name, a price prefixed with the ￥ sign and, for items whose uid is "1", an
 * official badge beside the name. Cells are recycled through a holder kept in the view tag. Each
 * bind stores the position in the main layout's tag, so the adapter, acting as the single shared
 * click listener, can open Fragment_SY_JM with that item's lid as the "data" extra.
 */
package com.example.administrator.Ada_Sy.Ada_JH;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.Fm_JM.Fragment_SY_JM;
import com.example.administrator.Holder_JH.Holder_JH.JH_Vp_Fm_3_Holder;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.Nature.Nature_JH.JH_Vp_Fm_3_Test_1_Nature;
import com.example.administrator.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class JH_Vp_Fm_3_Test_Ada extends BaseAdapter implements View.OnClickListener {
    private List<JH_Vp_Fm_3_Test_1_Nature> list_1 = new ArrayList<>();
    private Context context;
    private DisplayImageOptions options;

    public JH_Vp_Fm_3_Test_Ada(List<JH_Vp_Fm_3_Test_1_Nature> list_1, Context context, DisplayImageOptions options) {
        this.list_1 = list_1;
        this.context = context;
        this.options = options;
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
        // Returns 0 for every position; clicks rely on the view tag, not on ids.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JH_Vp_Fm_3_Holder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.fragment_jh_2_gv_test_item, null);
            holder = new JH_Vp_Fm_3_Holder();
            holder.iv = (ImageView) convertView.findViewById(R.id.jh_2_gv_test_iv);
            holder.tv_0 = (TextView) convertView.findViewById(R.id.jh_2_gv_test_tv_0);
            holder.tv_3 = (TextView) convertView.findViewById(R.id.jh_2_gv_test_tv_3);
            holder.lin = (LinearLayout) convertView.findViewById(R.id.jh_2_gv_test_lin);
            holder.lin_main = (LinearLayout) convertView.findViewById(R.id.jh_2_gv_test_lin_main);
            convertView.setTag(holder);
        } else {
            holder = (JH_Vp_Fm_3_Holder) convertView.getTag();
        }

        ImageLoader.getInstance().displayImage(list_1.get(position).getUrl(), holder.iv, options);
        holder.tv_0.setText(list_1.get(position).getLname());
        holder.tv_3.setText("￥ " + list_1.get(position).getPrice());


        // The else branch clears the badge because a recycled cell may still carry the drawable
        // from an earlier item; a null uid would throw NullPointerException here.
        if (list_1.get(position).getUid().equals("1")) {//官方自营小图标
            Drawable drawable_iv = Method_java.getInstance().set_drawable(context, R.drawable.official_jm);
            holder.tv_0.setCompoundDrawables(drawable_iv, null, null, null);
        } else {
            holder.tv_0.setCompoundDrawables(null, null, null, null);
        }

        // The position is re-tagged on each bind so a recycled cell opens its current item, not
        // the one it was first created for.
        holder.lin_main.setTag(position);
        // The lin section of this shared cell layout is hidden in this grid.
        holder.lin.setVisibility(View.GONE);
        holder.lin_main.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {

        // The tag is the Integer set in getView, unboxed here; only the main layout is given this
        // listener, so the switch needs a single case.
        int i_position = (int) v.getTag();
        switch (v.getId()) {
            case R.id.jh_2_gv_test_lin_main://大主体
                context.startActivity(new Intent(context, Fragment_SY_JM.class).putExtra("data", list_1.get(i_position).getLid()));
                break;
        }
    }
}
