package com.example.administrator.Ada_Sy.Ada_Sy;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager的适配器: one page per fragment of the list, in its order (Novice_Guide,
 * My_Banner_ViewPage).
 */
public class VP_Ada extends FragmentPagerAdapter {
    private final List<Fragment> list;

    public VP_Ada(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }
}
