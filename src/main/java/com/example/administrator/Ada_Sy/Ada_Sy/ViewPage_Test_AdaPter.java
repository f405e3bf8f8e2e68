/*
 * Supplies a fixed list of Fragments to a ViewPager and, when a data list is given, attaches the
 * matching entry's image URL, tpid, urljs and tpname as each page's arguments before returning it.
 */
package com.example.administrator.Ada_Sy.Ada_Sy;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.example.administrator.Nature.Nature_Sy.Fragment_Sy_Test_Welfare_Nature;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPage的适配器
 */

public class ViewPage_Test_AdaPter extends FragmentPagerAdapter {
    /**
     * Pages shown, one per position; getCount uses only this list.
     */
    private List<Fragment> list = new ArrayList<>();
    private List<Fragment_Sy_Test_Welfare_Nature> list_1 = new ArrayList<>();

    public ViewPage_Test_AdaPter(FragmentManager fm,List<Fragment> list,List<Fragment_Sy_Test_Welfare_Nature> list_1) {
        super(fm);
        this.list = list;
        this.list_1 = list_1;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle;
        // With data present, list_1 must be at least as long as list, since it is read at the same
        // position; with an empty list_1 the fragments are returned without new arguments.
        if (list_1.size() > 0){
            bundle = new Bundle();
            bundle.putString("img",list_1.get(position).getUrl());
            bundle.putString("tpid",list_1.get(position).getTpid());
            bundle.putString("urljs",list_1.get(position).getUrljs());
            bundle.putString("tpname",list_1.get(position).getTpname());
            list.get(position).setArguments(bundle);
        }
        return list.get(position);
    }

}
