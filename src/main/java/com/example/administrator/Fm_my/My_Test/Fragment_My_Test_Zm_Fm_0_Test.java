/*
 * An order list page whose data is pushed in by the host activity through Zm_Order_Interface. Each
 * delivered batch replaces list_data and tells the adapter to redraw. The batch's flag decides
 * whether load-more stays enabled, and a load-more gesture calls the activity's
 * zm_order_msg_interface. A batch can arrive before onCreateView. In that case the data waits in
 * list_data, and the flag waits in refresh until my_refresh applies it. The host activity must be
 * a Fragment_My_Test_Zm_Test.
 */
package com.example.administrator.Fm_my.My_Test;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.example.administrator.Ada_Sy.Ada_My.Fragment_My_Test_Zm_Fm_0_Test_Ada;
import com.example.administrator.My_Interface.Zm_Order_Interface;
import com.example.administrator.Nature.Nature_My.Fragment_My_Test_Zm_Nature_Test;
import com.example.administrator.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class Fragment_My_Test_Zm_Fm_0_Test extends Fragment implements Zm_Order_Interface {
    private RecyclerView jh_2_test_test_recy;
    private List<Fragment_My_Test_Zm_Nature_Test> list_data = new ArrayList<>();
    private Fragment_My_Test_Zm_Fm_0_Test_Ada arrayadapter;
    private SmartRefreshLayout jh_2_test_test_scr;
    /**
     * Holds the load-more flag from a batch delivered before the view existed.
     */
    private Boolean refresh = false;
    private ImageView wg_progress_iv;
    /**
     * The host activity, used to ask for more data when the user pulls to load more.
     */
    private Fragment_My_Test_Zm_Test fragment_my_test_zm_test;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = parper(inflater, container);
        initView(view);
        my_refresh();
        // The adapter is created after my_refresh but wraps list_data, so a batch delivered
        // earlier still shows.
        new_ada();
        return view;
    }

    private View parper(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_jh_2_test_test, container, false);
    }

    private void initView(View view) {
        jh_2_test_test_recy = (RecyclerView) view.findViewById(R.id.jh_2_test_test_recy);
        jh_2_test_test_scr = (SmartRefreshLayout) view.findViewById(R.id.jh_2_test_test_scr);
        wg_progress_iv = (ImageView) view.findViewById(R.id.wg_progress_iv);
        Animation hyperspaceJump = AnimationUtils.loadAnimation(getActivity(), R.anim.load_animation);
        wg_progress_iv.startAnimation(hyperspaceJump);
        // A span count of 1 lays the grid out as a single column.
        final GridLayoutManager layoutmanager = new GridLayoutManager(getActivity(), 1);
        jh_2_test_test_recy.setLayoutManager(layoutmanager);
        // This cast throws ClassCastException if the fragment is attached to any other activity.
        fragment_my_test_zm_test = (Fragment_My_Test_Zm_Test) getActivity();
    }

    private void my_refresh() {
        // Pull-to-refresh is off. Load-more is on only when a delivered batch reports more data
        // (the first batch arrives before this view exists and is kept in refresh).
        jh_2_test_test_scr.setEnableRefresh(false);
        jh_2_test_test_scr.setEnableLoadmore(refresh);
        jh_2_test_test_scr.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                fragment_my_test_zm_test.zm_order_msg_interface();
            }
        });
    }

    private void new_ada() {
        // The adapter is created only once and keeps the list_data reference. Later batches mutate
        // that list instead of replacing it.
        if (arrayadapter == null) {
            arrayadapter = new Fragment_My_Test_Zm_Fm_0_Test_Ada(getActivity(), list_data);
            jh_2_test_test_recy.setAdapter(arrayadapter);
        }
    }


    @Override
    public void get_zm_order_interface(List<Fragment_My_Test_Zm_Nature_Test> data, Boolean zm_more) {
        // The batch replaces the shown rows, so each call must carry the full list, not only the
        // new page.
        list_data.clear();
        list_data.addAll(data);
        // A null adapter means the view has not been created yet, so only the flag is stored for
        // my_refresh.
        if (arrayadapter != null) {
            arrayadapter.notifyDataSetChanged();
            jh_2_test_test_scr.finishLoadmore();
            // Load-more is switched off when the batch reports no further data, for example when
            // zm_more is false.
            jh_2_test_test_scr.setEnableLoadmore(zm_more);
        } else {
            refresh = zm_more;
        }
    }
}
