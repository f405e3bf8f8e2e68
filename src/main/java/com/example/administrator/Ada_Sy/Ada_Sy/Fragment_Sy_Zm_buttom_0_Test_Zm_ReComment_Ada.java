package com.example.administrator.Ada_Sy.Ada_Sy;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.administrator.Fm_Sy.Fragment_SY_ZM_Test_Test;
import com.example.administrator.Nature.Nature_Sy.Zm_ReComment;
import com.example.administrator.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 造梦计划精品推荐 grid of the old rounds tab (Fragment_Sy_Zm_buttom_0): one image tile per
 * recommended plan; a blank entry (padding) shows the empty tile and does nothing; a tap opens that
 * plan's detail (extra "plid").
 */
public class Fragment_Sy_Zm_buttom_0_Test_Zm_ReComment_Ada extends BaseAdapter {

    private Context context;
    private List<Zm_ReComment> list;
    private DisplayImageOptions options;

    public Fragment_Sy_Zm_buttom_0_Test_Zm_ReComment_Ada(Context context, List<Zm_ReComment> list, DisplayImageOptions options) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.sy_vp_fm_0_test, null);
        }
        ImageView iv = (ImageView) convertView.findViewById(R.id.sy_vp_fm_0_iv);
        final String url = list.get(position).getUrl();
        if (url == null || url.equals("")) {
            iv.setImageResource(R.drawable.zm_recomment_null);
            iv.setOnClickListener(null);
        } else {
            ImageLoader.getInstance().displayImage(url, iv, options);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, Fragment_SY_ZM_Test_Test.class).putExtra("plid", list.get(position).getPlid()));
                }
            });
        }
        return convertView;
    }
}
