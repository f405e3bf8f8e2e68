/*
 * Shows one pager page as a two-column grid of the list passed under "data" in the fragment
 * arguments, and reports the grid height to an Lv_Item_h callback. There is no login check or
 * server query here, so onCreateView builds the grid straight away. The first post-layout run on
 * an instance only arms the is flag, so on that first build the height reaches the host through
 * setUserVisibleHint. An empty list stores half the window height and shows a placeholder text in
 * place of the grid.
 */
package com.example.administrator.Fm_my.My_Home_Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.Ada_Sy.Ada_My.My_Home_2_item_Ada;
import com.example.administrator.Custom_control.My_GridView;
import com.example.administrator.My_Application;
import com.example.administrator.My_Interface.Lv_Item_h;
import com.example.administrator.Nature.Nature_My.My_Home_Vp_Fm_2_Nature;
import com.example.administrator.R;

import java.util.List;

public class My_Home_Vp_Test_Fm_2 extends Fragment {
    private My_GridView gv;
    private List<My_Home_Vp_Fm_2_Nature> list_fm_2;
    private TextView tv;
    private My_Home_2_item_Ada arrayadapter;
    /**
     * The measured grid height, or half the window for an empty list. It is 0 until new_ada has
     * run.
     */
    private int height = 0;
    /**
     * Set through setLv_item_h. Every report is skipped while it is null.
     */
    private Lv_Item_h lv_item_h;
    /**
     * Stays true once armed, so later builds on the same instance report from their posted
     * runnable.
     */
    private Boolean is = false;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = parper(inflater,container);
        get_data();
        find(v);
        new_ada();
        return v;
    }
    private void find(View v){
        gv = v.findViewById(R.id.custon_gridview_gv);
        gv.setNumColumns(2);
        gv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        tv = v.findViewById(R.id.custon_gridview_tv_class);
        tv.setVisibility(View.GONE);
    }
    private View parper(LayoutInflater inflater, ViewGroup container){
        View v = inflater.inflate(R.layout.custon_gridview,container,false);
        return v;
    }
    private void get_data(){
        Bundle bundle = getArguments();
        // Unchecked cast: "data" must hold a List of My_Home_Vp_Fm_2_Nature. No uid is read, since
        // this page does no query.
        list_fm_2 = (List<My_Home_Vp_Fm_2_Nature>) bundle.get("data");
    }
    private void new_ada(){
        if (list_fm_2.size()>0) {
            // This adapter takes only the list, the activity and the display options, with no uid
            // or id list.
            arrayadapter = new My_Home_2_item_Ada(list_fm_2, getActivity(), My_Application.getInstance().getOptions_5());
            gv.setAdapter(arrayadapter);
            gv.post(new Runnable() {
                @Override
                public void run() {
                    height = gv.getHeight();
                    // the first layout only arms the flag; later ones report the height
                    if (lv_item_h != null & is) {
                        lv_item_h.lv_item_h(gv.getHeight());
                    } else if (lv_item_h != null & !is) {
                        is = true;
                    }
                    Log.e("TAG", height + " *** 2");
                }
            });
        }else {
            // No height is sent here; the height field holds half the window for setUserVisibleHint.
            height = My_Application.getInstance().getWin_h()/2;
            // A new TextView is created and added to the grid's parent, so that parent must be a
            // ViewGroup. With no adapter set, setEmptyView shows the text and hides the grid.
            TextView emp = new TextView(getActivity());
            emp.setText("暂无数据");
            ((ViewGroup) gv.getParent()).addView(emp);
            gv.setEmptyView(emp);
        }

    }
    public void setLv_item_h(Lv_Item_h iv){
        this.lv_item_h = iv;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Sends the stored height each time the page becomes visible. This is how the first build
        // of this instance reports its size.
        if (isVisibleToUser & lv_item_h!=null) {
            lv_item_h.lv_item_h(height);
        }
    }
}
