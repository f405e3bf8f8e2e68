/*
 * Lists categories, each as a left-aligned title above a grid of its sub-items. Every getView call
 * builds a new Menu_Items_item_Ada for that row's sub-list. When an inner adapter reports a
 * selection map, this adapter reads its "num" entry and adds the cid of the category at that
 * index. It then passes the map on through its own my_map listener. onItemClick does nothing.
 */
package com.example.administrator.Ada_Sy.Ada_JH;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.Ada_Sy.Ada_Sy.Menu_Items_item_Ada;
import com.example.administrator.Custom_control.My_GridView;
import com.example.administrator.Holder_JH.Holder_JH.My_Common_Holder;
import com.example.administrator.My_Interface.My_Map;
import com.example.administrator.Nature.JM_Type_Nature;
import com.example.administrator.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PoPupWindow_Type_Ada extends BaseAdapter implements AdapterView.OnItemClickListener{
    private Context context;
    private List<JM_Type_Nature> list_type = new ArrayList<>();
    private My_Map my_map;
    private LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT); //右边间距
    private LinearLayout.LayoutParams params1=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT); //顶部和底部间距

    public PoPupWindow_Type_Ada(Context context, List<JM_Type_Nature> list_type) {
        this.context = context;
        this.list_type = list_type;
        // setMargins takes pixels: 26 on the right for params, 18 on top and 12 on the bottom for
        // params1.
        params.setMargins(0, 0, 26, 0);
        params1.setMargins(0,18,0,12);
    }

    @Override
    public int getCount() {
        return list_type.size();
    }

    @Override
    public Object getItem(int position) {
        return list_type.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // My_Common_Holder.get supplies the row view for custon_gridview, and getMconvertView
        // returns that view at the end.
        My_Common_Holder holder = My_Common_Holder.get(context,convertView,parent,R.layout.custon_gridview,position);
        TextView tv_class = (TextView) holder.getview(R.id.custon_gridview_tv_class);
        tv_class.setGravity(Gravity.LEFT); //设置居左
        tv_class.setTextSize(12);
        My_GridView my_gridView= (My_GridView) holder.getview(R.id.custon_gridview_gv);
        tv_class.setText(list_type.get(position).getCname());
        // The row position is passed as the last argument, and the category index is later read
        // from the map's "num" entry.
        Menu_Items_item_Ada menuItemsItemAda=new Menu_Items_item_Ada(list_type.get(position).getList_(),context,null,position);
        my_gridView.setAdapter(menuItemsItemAda);
        menuItemsItemAda.setMy_map(new My_Map() {
            @Override //获取具体商品的类型
            public void My_Map(Map<String, String> map) {
                // Without an outer listener the selection is dropped.
                if (my_map!=null){
                    // For example, a num of "2" adds list_type.get(2)'s cid under "cid" before the
                    // map is passed on.
                    int num=Integer.parseInt(map.get("num")); //点击的是第几个类型，获取字符串 - num
                    map.put("cid", list_type.get(num).getCid()); //把当前item的cid 追加到map中
                    my_map.My_Map(map); //通过接口 把map返回
                }
            }
        });
        return holder.getMconvertView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    public void setMy_map(My_Map my_map) {
        this.my_map = my_map;
    }
}
