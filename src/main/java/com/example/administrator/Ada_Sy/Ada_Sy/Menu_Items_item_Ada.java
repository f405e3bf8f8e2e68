/*
 * Renders category buttons and turns a tap into a plain map handed to a My_Map callback. Each
 * button holds its row position as a tag. onClick builds the map from that record plus the key
 * fixed at construction, and passes it on only if setMy_map has supplied a callback.
 */
package com.example.administrator.Ada_Sy.Ada_Sy;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.example.administrator.My_Interface.My_Map;
import com.example.administrator.Nature.JM_Type_Item_Nature;
import com.example.administrator.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Menu_Items_item_Ada extends BaseAdapter implements View.OnClickListener {
    private List<JM_Type_Item_Nature> list = new ArrayList<>();
    private Context context;
    private Class<?> my_class;
    /**
     * Sent as the "num" entry of every emitted map, as a decimal string.
     */
    private int key;
    private My_Map my_map;

    public Menu_Items_item_Ada(List<JM_Type_Item_Nature> list, Context context, Class<?> my_class, int key) {
        this.list = list;
        this.context = context;
        this.my_class = my_class;
        this.key = key;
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
            convertView = View.inflate(context, R.layout.menu_items_item, null);
        }

        Button bt = convertView.findViewById(R.id.menu_items_item_bt);
        bt.setText(list.get(position).getName());
        bt.setTag(position);
        // Set on every bind, so all buttons share one fixed background whatever was tapped.
        bt.setBackgroundColor(Color.parseColor("#F5F5F5"));
        bt.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        int j = (int) v.getTag();
        // type and num are stored as strings through concatenation. Example: key 2 gives type "0"
        // and num "2", alongside the record's name and cid, which is stored as gcid.
        Map map = new HashMap<>();
        map.put("name", list.get(j).getName());
        map.put("gcid", list.get(j).getCid());
        map.put("type", 0 + "");
        map.put("num", key + "");
        // The callback is optional; without setMy_map the built map is dropped.
        if (my_map != null) {
            my_map.My_Map(map);
        }
    }

    public void setMy_map(My_Map my_map) {
        this.my_map = my_map;
    }
}
