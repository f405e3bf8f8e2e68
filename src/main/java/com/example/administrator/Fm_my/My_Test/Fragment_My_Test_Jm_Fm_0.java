/*
 * Shows one tab's records in a list: when its view is created, it reads the list passed under the
 * "data" argument and shows it through My_Home_Logistics_item_Ada. It then switches the progress
 * layout to its content. A text view placed beside the list is shown instead when there are no
 * rows.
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

import com.example.administrator.Ada_Sy.Ada_My.My_Home_Logistics_item_Ada;
import com.example.administrator.My_Application;
import com.example.administrator.Nature.Nature_My.My_Home_Vp_Fm_2_Nature;
import com.example.administrator.R;
import com.github.androidprogresslayout.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

public class Fragment_My_Test_Jm_Fm_0 extends Fragment {

    private ListView lv;

    private List<My_Home_Vp_Fm_2_Nature> list_1=new ArrayList<>();
    private ProgressLayout progressLayout;





    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = parper(inflater,container);

        get_data();

        init(view);

        new_ada();


        return view;
    }


    /**
     * 加载布局
     */
    private View parper(LayoutInflater inflater,ViewGroup container){
        return inflater.inflate(R.layout.fragment_jh_0_fm,container,false);
    }

    private void get_data(){
        Bundle bundle = getArguments();
        // Arguments must be set before this fragment's view is created; if none are set,
        // getArguments returns null and this line throws. The cast is unchecked.
        list_1 = (List<My_Home_Vp_Fm_2_Nature>) bundle.getSerializable("data");



    }

    /**
     * 初始化
     */
    private void init (View view){

        progressLayout = (ProgressLayout) view.findViewById(R.id.jg_0_fm_tv_progress);
        lv = (ListView) view.findViewById(R.id.jg_0_fm_lv);

        TextView em = new TextView(getActivity());
        em.setText("暂无数据");
        ((ViewGroup) lv.getParent()).addView(em);
        lv.setEmptyView(em);

    }

    /**
     * 新建ada
     */
    private void new_ada(){
        My_Home_Logistics_item_Ada ada = new My_Home_Logistics_item_Ada(list_1,getActivity(), My_Application.getInstance().getOptions_5());

        lv.setAdapter(ada);
        // Called after the adapter is set, so the list replaces the progress state only once it
        // has its data.
        progressLayout.showContent();
    }


}
