/*
 * Hosts three child pages in a tabbed ViewPager and opens a popup dialog when an image is tapped.
 * parper inflates the layout and then binds views, builds the page list, attaches the adapter and
 * registers a callback with MainActivity, in that order. Views must be found before the adapter or
 * the callback can use vp. MainActivity can then switch the visible page through the Test
 * callback.
 */
package com.example.administrator.Fm_JH;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.example.administrator.Ada_Sy.Ada_JH.ViewPage_AdaPter;
import com.example.administrator.Fm_JH.JH_VP_Fm.JH_Vp_Fm_1_Test_Test;
import com.example.administrator.Fm_JH.JH_VP_Fm.JH_Vp_Fm_2_Test_Test;
import com.example.administrator.Fm_JH.JH_VP_Fm.JH_Vp_Fm_3_Test_Test;
import com.example.administrator.MainActivity;
import com.example.administrator.My_Application;
import com.example.administrator.My_Interface.Test;
import com.example.administrator.My_Method.PopUtils;
import com.example.administrator.R;

import java.util.ArrayList;
import java.util.List;

public class Fragment_JH extends Fragment implements View.OnClickListener {
    private TabLayout tab;
    private ViewPager vp;
    private List<Fragment> list_fm = new ArrayList<>();
    private MainActivity mainActivity;
    private ImageView iv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return parper(inflater, container);
    }

    public View parper(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_jh, container, false);
        find(view);
        add_fm();
        new_ada();

        HD_main();
        return view;
    }

    public void find(View view) {
        tab = view.findViewById(R.id.jh_tab);
        vp = view.findViewById(R.id.jh_vp);

        iv = view.findViewById(R.id.jh_yijian);
        // The cast requires the host to be MainActivity; any other host throws ClassCastException.
        mainActivity = (MainActivity) getActivity();

        iv.setOnClickListener(this);
    }

    private void add_fm() {
        list_fm.add(new JH_Vp_Fm_1_Test_Test());
        list_fm.add(new JH_Vp_Fm_2_Test_Test());
        list_fm.add(new JH_Vp_Fm_3_Test_Test());
    }

    public void new_ada() {
        ViewPage_AdaPter viewPage_adaPter = new ViewPage_AdaPter(getChildFragmentManager(), list_fm, null);
        vp.setAdapter(viewPage_adaPter);
        // A limit of 2 keeps all three pages alive while switching between them.
        vp.setOffscreenPageLimit(2);

        // The tabs are built from the pager's adapter, so it must be set before this call.
        tab.setupWithViewPager(vp);
    }

    public void HD_main() {
        mainActivity.setTest(new Test() {
            @Override
            public void tt(int position) {
                // Positions 0 to 2 select the matching page; any other value is ignored.
                switch (position) {
                    case 0:
                        vp.setCurrentItem(0);
                        break;
                    case 1:
                        vp.setCurrentItem(1);
                        break;
                    case 2:
                        vp.setCurrentItem(2);
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jh_yijian:
                my_dialog();
                break;
        }
    }

    /**
     * Opens the dialog_zmgz popup, centered and sized to 75% of the stored window width and 80% of
     * its height. Its button only dismisses the popup.
     */
    private void my_dialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_jh, null);

        new PopUtils(getActivity(), R.layout.dialog_zmgz, (int) (My_Application.getInstance().getWin_w() * 0.75), (int) (My_Application.getInstance().getWin_h() * 0.8),
                view, Gravity.CENTER, 0, 0, true, new PopUtils.ClickListener() {
            @Override
            public void setUplistener(final PopUtils.PopBuilder builder) {
                Button button = (Button) builder.getView(R.id.dialog_zmgz_bt);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.dismiss();
                    }
                });
            }
        });
    }
}
