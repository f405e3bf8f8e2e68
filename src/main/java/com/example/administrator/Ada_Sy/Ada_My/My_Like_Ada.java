/*
 * Binds My_Like_Nature records to rows showing a picture, name and price. Tapping a row's
 * container starts Fragment_SY_JH with the record's gid. getView stores the position as the
 * container's tag and registers the adapter itself as the click listener, and onClick reads that
 * tag back. The layout's checkbox image is hidden on every bind.
 */
package com.example.administrator.Ada_Sy.Ada_My;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.Fm_JH.Fragment_SY_JH;
import com.example.administrator.Nature.Nature_My.My_Like_Nature;
import com.example.administrator.Nature.Parameter_Two_Nature;
import com.example.administrator.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class My_Like_Ada extends BaseAdapter implements View.OnClickListener{
    /**
     * Gets one entry per getView call, so a recycled container is added again each time its row is
     * bound.
     */
    private List<LinearLayout> list_lin =new ArrayList<>();
    private List<My_Like_Nature> list_1 =new ArrayList<>();
    private Context context;
    private DisplayImageOptions options;

    public My_Like_Ada(List<My_Like_Nature> list_1, Context context, DisplayImageOptions options) {
        this.list_1 = list_1;
        this.context = context;
        this.options = options;
    }

    /**
     * 返回个数
     */
    @Override
    public int getCount() {
        return list_1.size();
    }

    /**
     * 返回当前位置的对象
     */
    @Override
    public Object getItem(int position) {
        return list_1.get(position);
    }

    /**
     * 返回当前位置的对象id
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 每一个条目显示的视图
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = View.inflate(context, R.layout.activity_choose_order,null);
        }

        ImageView iv = (ImageView) convertView.findViewById(R.id.choose_order_iv);
        ImageView cb = (ImageView) convertView.findViewById(R.id.choose_order_cb);
        TextView name = (TextView) convertView.findViewById(R.id.choose_order_tv_name);
        TextView price = (TextView) convertView.findViewById(R.id.choose_order_tv_pri);
        LinearLayout lin = (LinearLayout) convertView.findViewById(R.id.choose_order_lin);
        cb.setVisibility(View.INVISIBLE);
        // The first element of the record's list is cast to Parameter_Two_Nature, and its value is
        // loaded as the image URL. An empty list shows the load_error drawable instead.
        if(list_1.get(position).getList().size()>0){
            ImageLoader.getInstance().displayImage(((Parameter_Two_Nature) list_1.get(position).getList().get(0)).getValue(),iv,options);
        }else{
            iv.setImageResource(R.drawable.load_error);
        }
        name.setText(list_1.get(position).getGname());
        price.setText(list_1.get(position).getPrice());
        lin.setTag(position);
        list_lin.add(lin);

        lin.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The position comes from the tag set in getView. Fragment_SY_JH is started through an
        // Intent that carries the gid under "data".
        int position = (Integer) v.getTag();
        Intent intent =new Intent(context,Fragment_SY_JH.class);
        intent.putExtra("data",list_1.get(position).getGid());
        context.startActivity(intent);
    }
}
