/*
 * One tab page of the order screen. It reads its "data" order list and parallel "user" profile
 * list from the arguments that Fragment_My_Test_Zm.give_fm_data sets, and shows them through
 * My_Zm_Order_Test_Ada in a ListView. The arguments must be set before the view is created, and a
 * text view stands in when the list is empty.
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

import com.example.administrator.Ada_Sy.Ada_My.My_Zm_Order_Test_Ada;
import com.example.administrator.My_Application;
import com.example.administrator.Nature.Nature_My.My_Zm_Order_Test_Nature;
import com.example.administrator.Nature.Parameter_Two_Nature;
import com.example.administrator.R;
import com.github.androidprogresslayout.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

public class Fragment_My_Test_Zm_Fm_0 extends Fragment {
    private ListView lv;
    private ProgressLayout progressLayout;
    private List<My_Zm_Order_Test_Nature> list_1 = new ArrayList<>();
    private List<Parameter_Two_Nature> list_canshu = new ArrayList<>();



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = parper(inflater, container);
        // The arguments are read before new_ada, which passes both lists to the adapter.
        get_data();
        init(view);
        new_ada();
        return view;
    }

    private View parper(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_jh_0_fm, container, false);
    }

    private void get_data() {
        // These are unchecked casts of the Serializable bundle values. Without arguments,
        // getArguments() returns null and this line throws.
        list_1 = (List<My_Zm_Order_Test_Nature>) getArguments().getSerializable("data");
        list_canshu = (List<Parameter_Two_Nature>) getArguments().getSerializable("user");
    }

    private void init(View view) {
        progressLayout = (ProgressLayout) view.findViewById(R.id.jg_0_fm_tv_progress);
        lv = (ListView) view.findViewById(R.id.jg_0_fm_lv);
        TextView tv = new TextView(getActivity());
        tv.setText("暂无数据");
        ((ViewGroup) lv.getParent()).addView(tv);
        lv.setEmptyView(tv);
    }

    private void new_ada() {
        My_Zm_Order_Test_Ada ada = new My_Zm_Order_Test_Ada(list_1, getActivity(), My_Application.getInstance().getOptions_5(),list_canshu);
        lv.setAdapter(ada);
        // The content is shown right after the adapter is set, since the data is already local and
        // no request is made.
        progressLayout.showContent();
    }

}
