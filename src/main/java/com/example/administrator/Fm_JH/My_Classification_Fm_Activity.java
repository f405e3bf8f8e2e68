/*
 * One pager page of My_Classification_Activity that shows a category's sub-items in a three-column
 * grid, with pull-to-refresh disabled, and opens a listing screen for the tapped sub-item. All
 * setup runs synchronously in onCreateView: the arguments are read, then the views are bound, then
 * the adapter is set. On a tap, the page asks the host's get_Time() for the current tab title and
 * picks the exchange or consignment listing activity, passing the sub-item's id and name. The host
 * must be My_Classification_Activity because init casts to it.
 */
package com.example.administrator.Fm_JH;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.Ada_Sy.My_Common_Ada;
import com.example.administrator.Fm_Sy.Activity_Items_Classification_Item_JM_Test;
import com.example.administrator.Fm_Sy.Activity_Items_Classification_Item_Test;
import com.example.administrator.Holder_JH.Holder_JH.My_Common_Holder;
import com.example.administrator.My_Application;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.Nature.JM_Type_Item_Nature;
import com.example.administrator.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

public class My_Classification_Fm_Activity extends Fragment {
    private List<JM_Type_Item_Nature> list_type = new ArrayList<>();
    private PullToRefreshGridView gv;
    private LinearLayout lin;
    private TextView tv;
    private ProgressDialog progressDialog;
    private String name;
    private My_Classification_Activity my_classification_activity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = parper(inflater, container);
        get_data();
        init(view);
        new_ada();
        return view;
    }

    private View parper(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.gridview, container, false);
        return view;
    }

    private void get_data() {
        // Reads the "type" and "name" arguments that add_fm put in; the list cast is unchecked.
        list_type = (List<JM_Type_Item_Nature>) getArguments().getSerializable("type");
        name=getArguments().getString("name");
    }

    private void init(View view) {
        // The progress dialog shown here is dismissed at the end of new_ada within the same
        // onCreateView call.
        progressDialog = Method_java.getInstance().show_progress(getActivity());
        lin = (LinearLayout) view.findViewById(R.id.gridview_lin);
        gv = (PullToRefreshGridView) view.findViewById(R.id.gridview);
        tv = (TextView) view.findViewById(R.id.gridview_tv);
        gv.setMode(PullToRefreshBase.Mode.DISABLED);
        gv.getRefreshableView().setNumColumns(3);
        // Hides the grid's own header row and shows the category name in its place.
        lin.setVisibility(View.GONE);
        tv.setVisibility(View.VISIBLE);
        tv.setText(name);
        my_classification_activity=(My_Classification_Activity)getActivity();
    }

    private void new_ada() {
        My_Common_Ada adapter = new My_Common_Ada(getActivity(), list_type, R.layout.fragment_jh_2_gv_item) {
            @Override
            public void convert(My_Common_Holder holder, Object o, int i) {
                // Reads list_type.get(i) rather than o; both refer to the same item because the
                // adapter is built on list_type.
                holder.setText(R.id.jh_2_gv_t2, list_type.get(i).getName());
                holder.getview(R.id.jh_2_gv_t1).setVisibility(View.GONE);
                holder.setImageLoader(R.id.jh_2_gv_iv, list_type.get(i).getUrl(), My_Application.getInstance().getOptions_5());
                LinearLayout lin = (LinearLayout) holder.getview(R.id.jh_2_gv_lin);
                lin.setTag(i);
                lin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int a = (int) v.getTag();
                        Intent intent=new Intent();
                        // The activity is chosen at tap time: title "交换分类" opens
                        // Activity_Items_Classification_Item_Test, and any other title opens
                        // Activity_Items_Classification_Item_JM_Test. A tab switch after the pages
                        // load therefore still takes effect.
                        intent.setClass(context,my_classification_activity.get_Time().equals("交换分类")?Activity_Items_Classification_Item_Test.class:Activity_Items_Classification_Item_JM_Test.class);
                        // The sub-item's id from getCid is sent under the "gcid" key, together
                        // with its display name.
                        intent.putExtra("gcid",list_type.get(a).getCid());
                        intent.putExtra("name",list_type.get(a).getName());
                        context.startActivity(intent);
                    }
                });
            }

        };
        gv.setAdapter(adapter);
        progressDialog.dismiss();
    }

}
