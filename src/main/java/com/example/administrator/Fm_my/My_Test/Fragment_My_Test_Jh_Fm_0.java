/*
 * Displays one group of orders in a ListView. The group arrives as a serialized List under the
 * "data" argument, is wrapped in My_JH_Order_Test_Ada, and then replaces the progress layout's
 * loading state. The host has to set the arguments before the view is created, because
 * onCreateView reads them first.
 */
package com.example.administrator.Fm_my.My_Test;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.Ada_Sy.Ada_JH.My_JH_Order_Test_Ada;
import com.example.administrator.My_Application;
import com.example.administrator.Nature.Nature_JH.My_JH_Order_Test_Nature;
import com.example.administrator.R;
import com.github.androidprogresslayout.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

public class Fragment_My_Test_Jh_Fm_0 extends Fragment {

    private ProgressLayout progressLayout;
    private ListView lv;
    private List<My_JH_Order_Test_Nature> list_1 = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = parper(inflater, container);
        get_data();
        init(v);

        new_ada();

        return v;
    }

    private View parper(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_jh_0_fm, container, false);
    }


    private void get_data() {
        // getArguments() returns null for a fragment given no arguments, which throws here; the
        // host sets arguments only on its first six pages.
        list_1 = (List<My_JH_Order_Test_Nature>) getArguments().getSerializable("data");
    }

    private void init(View v) {

        progressLayout = v.findViewById(R.id.jg_0_fm_tv_progress);
        lv = v.findViewById(R.id.jg_0_fm_lv);
        lv.setDividerHeight(0);
        TextView tv = new TextView(getActivity());
        tv.setText("暂无数据");
        ((ViewGroup) lv.getParent()).addView(tv);
        // With an empty list, "暂无数据" shows instead of the rows.
        lv.setEmptyView(tv);

    }

    private void new_ada() {

        My_JH_Order_Test_Ada ada = new My_JH_Order_Test_Ada(getActivity(),
                list_1, My_Application.getInstance().getOptions_5());
        lv.setAdapter(ada);
        // Leaves the loading state once the adapter is attached, whether or not the list has rows.
        progressLayout.showContent();
    }


}
