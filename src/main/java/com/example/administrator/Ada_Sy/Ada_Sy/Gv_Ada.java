/*
 * Backs a grid of Sy_Jh_Nature records. getView binds each record's image and count into a cell
 * and stores the row position as a tag on the cell's container. The adapter itself handles clicks
 * on that container: onClick reads the tag back to find the record. It then opens Sy_Sp_Test_Test
 * with the record's urljs, tpid and fz values as the extras "urljs", "tpid" and "name".
 */
package com.example.administrator.Ada_Sy.Ada_Sy;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.Fm_Sy.Sy_Sp_Test_Test;
import com.example.administrator.Nature.Nature_JH.Sy_Jh_Nature;
import com.example.administrator.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class Gv_Ada extends BaseAdapter implements View.OnClickListener {
    private List<Sy_Jh_Nature> list = new ArrayList<>();
    private Context context;
    private DisplayImageOptions options;

    /**
     * Keeps the caller's list itself, not a copy, so getCount and getView see whatever that list
     * holds at the time they run.
     */
    public Gv_Ada(List<Sy_Jh_Nature> list, Context context, DisplayImageOptions options) {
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
        // A recycled cell is reused as is. Its views are looked up again on every call rather than
        // cached.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.fragment_sy_0_jh_gv, null);
        }
        ImageView iv = (ImageView) convertView.findViewById(R.id.fragment_sy_0_jh_gv_iv);
        TextView tv_fz = (TextView) convertView.findViewById(R.id.fragment_sy_0_jh_gv_tv_fz);
        TextView tv_sl = (TextView) convertView.findViewById(R.id.fragment_sy_0_jh_gv_tv_sl);
        RelativeLayout re = (RelativeLayout) convertView.findViewById(R.id.fragment_sy_0_jh_gv_re);

        // getImg holds a drawable resource id as a decimal string. A value that is not an integer
        // makes parseInt throw NumberFormatException.
        iv.setImageResource(Integer.parseInt(list.get(position).getImg()));
        tv_fz.setVisibility(View.INVISIBLE);
        tv_sl.setText(list.get(position).getSl());
        tv_sl.setVisibility(View.INVISIBLE);
        // The position tag is how onClick, which all cells share, learns which record was tapped.
        re.setTag(position);
        re.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Unboxes the Integer tag that getView set; the same index is used for all three extras.
        int j = (int) v.getTag();
        Intent intent = new Intent();
        intent.putExtra("urljs",list.get(j).getUrljs());
        intent.putExtra("tpid",list.get(j).getTpid());
        intent.putExtra("name",list.get(j).getFz());
        intent.setClass(context, Sy_Sp_Test_Test.class);
        context.startActivity(intent);
    }
}
