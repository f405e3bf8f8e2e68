/*
 * Shows category sections, each as a title above a GridView of its entries. Every bind builds a
 * fresh Items_Classification_Ada for the section's sub-list. All of those inner adapters share the
 * same list_1 lookup table, so a tap inside any grid can resolve a gcid. Because the grid sits
 * inside a list row, its height is set after the view is posted so that it covers all of its rows.
 */
package com.example.administrator.Ada_Sy.Ada_Sy;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.example.administrator.My_Application;
import com.example.administrator.Nature.Nature_Sy.Items_Classification_Test_1_Nature;
import com.example.administrator.Nature.Nature_Sy.Items_Classification_Test_Nature;
import com.example.administrator.R;

import java.util.ArrayList;
import java.util.List;

public class Items_Classification_Test_Ada extends BaseAdapter {
    private List<Items_Classification_Test_Nature> list = new ArrayList<>();
    /**
     * Passed unchanged to every inner grid adapter and not read in this class.
     */
    private List<Items_Classification_Test_1_Nature> list_1 = new ArrayList<>();
    private Context context;

    public Items_Classification_Test_Ada(Context context, List<Items_Classification_Test_Nature> list, List<Items_Classification_Test_1_Nature> list_1) {
        this.context = context;
        this.list = list;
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

        // Declared final so the posted Runnable can reach the holder of this bind.
        final Test_Holder baseViewHolder;
        if (convertView == null) {
            baseViewHolder = new Test_Holder();
            convertView = View.inflate(context, R.layout.activity_items_classification_test_item, null);
            baseViewHolder.gridView = (GridView) convertView.findViewById(R.id.items_classification_test_item_gv);
            baseViewHolder.nameView = (TextView) convertView.findViewById(R.id.items_classification_test_item_tv);
            convertView.setTag(baseViewHolder);
        } else {
            baseViewHolder = (Test_Holder) convertView.getTag();
        }
        baseViewHolder.nameView.setText(list.get(position).getName());
        // A new adapter on every bind replaces whatever the recycled grid showed before.
        Items_Classification_Ada m_a = new Items_Classification_Ada(context, list.get(position).getList(), My_Application.getInstance().getOptions_5(), list_1);
        baseViewHolder.gridView.setAdapter(m_a);
        // Size the grid to fit all rows (4 columns) so it does not scroll inside the list
        baseViewHolder.gridView.post(new Runnable() {
            @Override
            public void run() {
                // The adapter is read back from the grid when the Runnable runs, so if the row was
                // rebound in between, the newest adapter is the one measured.
                ListAdapter listAdapter = baseViewHolder.gridView.getAdapter();
                if (null == listAdapter) {
                    return;
                }
                // Inflates a throwaway cell for item 0 and measures it with both specs 0, meaning
                // UNSPECIFIED, to get its natural height. This needs at least one entry in the
                // section, and all rows are sized as tall as this first cell.
                View itemView = listAdapter.getView(0, null, baseViewHolder.gridView);
                itemView.measure(0, 0);
                int co = 0;
                // Ceiling division by 4 columns. Example: 10 entries give 10 / 4 = 2 full rows
                // plus co = 1 for the remainder, so the height is 3 × the cell height; 8 entries
                // give exactly 2 rows.
                if (listAdapter.getCount() % 4 > 0) {
                    co = 1;
                }
                int totalHeight = itemView.getMeasuredHeight() * (listAdapter.getCount() / 4 + co);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, totalHeight);
                baseViewHolder.gridView.setLayoutParams(params);
            }
        });
        return convertView;
    }

    class Test_Holder {
        public TextView nameView;
        public GridView gridView;
    }
}
