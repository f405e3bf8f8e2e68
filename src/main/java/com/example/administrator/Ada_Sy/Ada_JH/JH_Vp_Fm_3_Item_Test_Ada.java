/*
 * Adapts a list of categories for a list view in which each row shows the category name above a
 * GridView filled by a nested adapter built from that category's own item list. getView reuses
 * rows through a holder kept in the view tag, binds the name and installs a fresh nested adapter.
 * It then posts a task that runs after the grid is attached and sets the grid's height so every
 * cell shows without scrolling inside the outer list.
 */
package com.example.administrator.Ada_Sy.Ada_JH;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.example.administrator.Holder_JH.Holder_JH.JH_Vp_Fm_3_Item_Test_Holder;
import com.example.administrator.Nature.Nature_JH.JH_Vp_Fm_3_Test_0_Nature;
import com.example.administrator.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/*
* 分类Fragment界面——items适配器
* */

public class JH_Vp_Fm_3_Item_Test_Ada extends BaseAdapter {
    /**
     * The constructor overwrites this empty list with its argument, so the caller's list is the
     * one read; passing null makes getCount throw NullPointerException.
     */
    private List<JH_Vp_Fm_3_Test_0_Nature> list = new ArrayList<>();
    private Context context;
    private DisplayImageOptions options;

    public JH_Vp_Fm_3_Item_Test_Ada(List<JH_Vp_Fm_3_Test_0_Nature> list, Context context, DisplayImageOptions options) {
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
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final JH_Vp_Fm_3_Item_Test_Holder gvHolder;
        if (convertView == null) {
            gvHolder = new JH_Vp_Fm_3_Item_Test_Holder();
            convertView = View.inflate(context, R.layout.activity_items_classification_test_item, null);

            gvHolder.gv = (GridView) convertView.findViewById(R.id.items_classification_test_item_gv);
            gvHolder.tv = (TextView) convertView.findViewById(R.id.items_classification_test_item_tv);

            convertView.setTag(gvHolder);
        } else {
            gvHolder = (JH_Vp_Fm_3_Item_Test_Holder) convertView.getTag();

        }

        gvHolder.tv.setText(list.get(position).getCname());

        //设置适配器
        JH_Vp_Fm_3_Item_Gv_Test_Ada jh_vp_fm_3_item_gv_test_ada = new JH_Vp_Fm_3_Item_Gv_Test_Ada(list.get(position).getList(), context, options);
        // A new nested adapter is built on every bind, including for recycled rows, so the grid
        // always shows the current position's items.
        gvHolder.gv.setAdapter(jh_vp_fm_3_item_gv_test_ada);

        // Deferred with post so the height is computed after the adapter is set and the grid is in
        // the view hierarchy.
        gvHolder.gv.post(new Runnable() {
            @Override
            public void run() {

                // 得到gridview的适配器
                ListAdapter listAdapter = gvHolder.gv.getAdapter();
                if (listAdapter != null && listAdapter.getCount() > 0) {
                    int row;

                    // 得到gridview中第一个子view
                    View listItem = listAdapter.getView(0, null, gvHolder.gv);

                    // 计算行高
                    listItem.measure(0, 0);
                    // Rows are the item count divided by a fixed 4 per row, rounded up: 9 items
                    // give 9 % 4 = 1, so row = 9 / 4 + 1 = 3; 8 items give exactly 2.
                    int num = listAdapter.getCount() % 4;
                    if (num > 0) {
                        // 获得总的行数
                        row = listAdapter.getCount() / 4 + 1;
                    } else {
                        // 获得总的行数
                        row = listAdapter.getCount() / 4;
                    }

                    // Every cell is taken to be as tall as the first one, measured with measure(0,
                    // 0), i.e. unconstrained; a 150 px cell and 3 rows give a 450 px grid.
                    int totalHeight = listItem.getMeasuredHeight() * row;
                    // 重新设置GridView的高度
                    ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            totalHeight);
                    gvHolder.gv.setLayoutParams(params);
                }
            }
        });

        return convertView;
    }
}
