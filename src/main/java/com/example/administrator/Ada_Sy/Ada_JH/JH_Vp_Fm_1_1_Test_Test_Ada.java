/*
 * Binds a list of records to rows with an image, a participant count, a name, a collapsible
 * section and buttons, caching each row's views in a JH_Vp_Fm_1_1_Holder stored as the view tag.
 * One Boolean per record, false at first, says whether that row's section is expanded; tapping the
 * image flips it and redraws. The button inside the section opens Fb_zm_Activity with the record's
 * subid for a logged-in user, and one text view opens ZmlcActivity.
 */
package com.example.administrator.Ada_Sy.Ada_JH;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.Fm_Sy.ZmlcActivity;
import com.example.administrator.Fm_fb.Fb_zm_Activity;
import com.example.administrator.Holder_JH.Holder_JH.JH_Vp_Fm_1_1_Holder;
import com.example.administrator.My_Application;
import com.example.administrator.Nature.Nature_JH.JH_Vp_Fm_1_1_Test_Test_Nature;
import com.example.administrator.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class JH_Vp_Fm_1_1_Test_Test_Ada extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private List<JH_Vp_Fm_1_1_Test_Test_Nature> list_str = new ArrayList<JH_Vp_Fm_1_1_Test_Test_Nature>();
    /**
     * Expanded state per row, indexed like list_str.
     */
    private List<Boolean> list_is = new ArrayList<Boolean>();
    private DisplayImageOptions options;
    /**
     * Drawable resource ids shown in the section, read by row position, so this list needs at
     * least as many entries as list_str.
     */
    private List<Integer> list_img = new ArrayList<Integer>();

    public JH_Vp_Fm_1_1_Test_Test_Ada(Context context, List<JH_Vp_Fm_1_1_Test_Test_Nature> list_str, DisplayImageOptions options, List<Integer> list_img) {
        this.context = context;
        this.list_str = list_str;
        this.options = options;
        this.list_img = list_img;
        for (int i = 0; i < list_str.size(); i++) {
            list_is.add(false);
        }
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
        return 0;
    }

    /**
     * Looks up the views only for a newly inflated row; a recycled row gets its holder back from
     * the tag. The section visibility is set on every call because a recycled row may still carry
     * the state of another position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JH_Vp_Fm_1_1_Holder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.fragment_jh_0_fm_lv, null);
            holder = new JH_Vp_Fm_1_1_Holder();
            holder.iv = (ImageView) convertView.findViewById(R.id.jh_0_fm_lv_iv);
            holder.tv = (TextView) convertView.findViewById(R.id.jh_0_fm_lv_tv);
            holder.tv_zhuanqu = (TextView) convertView.findViewById(R.id.jh_0_fm_lv_tv_zhuanqu);
            holder.bt = (Button) convertView.findViewById(R.id.jh_0_fm_lv_b0);
            holder.lin = (LinearLayout) convertView.findViewById(R.id.jh_0_fm_lv_lin);
            holder.bt_0 = (Button) convertView.findViewById(R.id.jh_0_fm_lv_b1);
            holder.tv_0 = (TextView) convertView.findViewById(R.id.jh_0_fm_lv_t0);
            holder.iv_0 = (ImageView) convertView.findViewById(R.id.jh_0_fm_lv_t1);
            holder.tv_2 = (TextView) convertView.findViewById(R.id.jh_0_fm_lv_t2);
            holder.tv_3 = (TextView) convertView.findViewById(R.id.jh_0_fm_lv_t3);
            holder.tv_4 = (TextView) convertView.findViewById(R.id.jh_0_fm_lv_t4);
            holder.tv_5 = (TextView) convertView.findViewById(R.id.jh_0_fm_lv_t5);
            holder.tv_6 = (TextView) convertView.findViewById(R.id.jh_0_fm_lv_t8);
            holder.tv_7 = (TextView) convertView.findViewById(R.id.jh_0_fm_lv_t7);
            holder.tv_8 = (TextView) convertView.findViewById(R.id.jh_0_fm_lv_t8);
            holder.lin.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (JH_Vp_Fm_1_1_Holder) convertView.getTag();
        }
        if (list_is.get(position)) {
            holder.lin.setVisibility(View.VISIBLE);
            holder.iv_0.setImageResource(list_img.get(position));
        } else {
            holder.lin.setVisibility(View.GONE);
            holder.iv_0.setImageResource(list_img.get(position));
        }
        // The position rides on the image and the button as tags so onClick can find the record;
        // the text view needs no tag because its target does not depend on the row.
        holder.iv.setTag(position);
        holder.bt_0.setTag(position);
        ImageLoader.getInstance().displayImage(list_str.get(position).getUrl(), holder.iv, options);
        holder.tv.setText("参与人数" + list_str.get(position).getProductnum());
        holder.tv_8.setText("参与人数" + list_str.get(position).getProductnum());
        holder.tv_zhuanqu.setText(list_str.get(position).getSubname());
        holder.iv.setOnClickListener(this);
        holder.bt_0.setOnClickListener(this);
        holder.tv_0.setOnClickListener(this);
        return convertView;
    }

    /**
     * For example, tapping the image of row 4 while list_is[4] is false sets it to true, and the
     * redraw shows row 4's section with image list_img[4]; a second tap hides it again. The subid
     * button checks for a login first and only shows a toast when there is none.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jh_0_fm_lv_b1:
                int index = (int) v.getTag();
                if (My_Application.getInstance().isLogin()) {
                    Intent intent = new Intent(context, Fb_zm_Activity.class);
                    intent.putExtra("subid", list_str.get(index).getSubid());
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, "请先登录，在执行操作", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.jh_0_fm_lv_iv:
                int position = (int) v.getTag();
                if (list_is.get(position)) {
                    list_is.set(position, false);
                    this.notifyDataSetChanged();
                } else {
                    list_is.set(position, true);
                    this.notifyDataSetChanged();
                }
                break;
            case R.id.jh_0_fm_lv_t0:
                context.startActivity(new Intent(context, ZmlcActivity.class));
                break;
        }
    }
}
