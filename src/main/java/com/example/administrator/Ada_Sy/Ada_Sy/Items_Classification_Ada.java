/*
 * Fills a grid with Parameter_Two_Nature entries, loading each image from the URL in getType and
 * showing getValue as the label. The label value also becomes the tag of the cell's container.
 * onClick uses that tag as a lookup key: it searches list_1 for the first
 * Items_Classification_Test_1_Nature whose gcname equals the value, then opens
 * Activity_Items_Classification_Item_Test with that record's gcid. Items_Classification_Test_Ada
 * creates one of these adapters for each section row.
 */
package com.example.administrator.Ada_Sy.Ada_Sy;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.Fm_Sy.Activity_Items_Classification_Item_Test;
import com.example.administrator.Nature.Nature_Sy.Items_Classification_Test_1_Nature;
import com.example.administrator.Nature.Parameter_Two_Nature;
import com.example.administrator.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Items_Classification_Ada extends BaseAdapter implements View.OnClickListener {
    private List<Parameter_Two_Nature> list = new ArrayList<>();
    /**
     * Collects each distinct container view that getView sees. Views compare by reference, so a
     * recycled cell is added only once.
     */
    private List<LinearLayout> list_lin=new ArrayList<>();
    private Context context;
    private DisplayImageOptions options;
    private List<Items_Classification_Test_1_Nature> list_1 = new ArrayList<>();

    public Items_Classification_Ada(Context context, List<Parameter_Two_Nature> list, DisplayImageOptions options, List<Items_Classification_Test_1_Nature> list_1) {
        this.context = context;
        this.list = list;
        this.options = options;
        this.list_1 = list_1;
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
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.fragment_jh_2_gv_item, null);
        }

        ImageView iv = convertView.findViewById(R.id.jh_2_gv_iv);
        TextView tv1 = convertView.findViewById(R.id.jh_2_gv_t1);
        TextView tv2 = convertView.findViewById(R.id.jh_2_gv_t2);
        LinearLayout lin = convertView.findViewById(R.id.jh_2_gv_lin);

        tv2.setVisibility(View.INVISIBLE);
        // The tag is the display value rather than the position, because onClick matches by name
        // against list_1.
        lin.setTag(list.get(position).getValue());
        if (!list_lin.contains(lin)) {
            list_lin.add(lin);
        }
        // Loads asynchronously into the ImageView; the options passed to the constructor control
        // placeholder and caching behaviour.
        ImageLoader.getInstance().displayImage(list.get(position).getType(), iv, options);
        tv1.setText(list.get(position).getValue());
        lin.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(context, Activity_Items_Classification_Item_Test.class);
        // Linear scan where the first match wins. If no gcname matches, no extras are added and
        // the activity still starts without gcid or name.
        for (int i = 0; i < list_1.size(); i++) {
            if (v.getTag().equals(list_1.get(i).getGcname())) {
                intent.putExtra("gcid", list_1.get(i).getGcid());
                // Concatenating with an empty string turns the Object tag into a String extra.
                intent.putExtra("name",""+v.getTag());
                break;
            }
        }
        context.startActivity(intent);
    }
}
