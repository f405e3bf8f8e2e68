/*
 * Supplies a ViewPager with fragments from a list the caller provides, one page per fragment, and
 * titles each page from a fixed array of three titles in the same order.
 */
package com.example.administrator.Ada_Sy.Ada_My;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class Gv_My_Ada extends FragmentPagerAdapter {

    private List<Fragment> list_fm = new ArrayList<>();
    private String[] pageTitles = new String[]{"交换商品", "造梦商品", "寄售商品"};//titles of the three pages

    public Gv_My_Ada(FragmentManager fm, List<Fragment> list_fm) {
        super(fm);
        this.list_fm = list_fm;
    }

    @Override
    public int getCount() {
        return list_fm.size();
    }

    @Override
    public Fragment getItem(int position) {
        return list_fm.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles exist only for positions 0 to 2, so the list must hold at most three fragments,
        // or this throws ArrayIndexOutOfBoundsException.
        return pageTitles[position];
    }
}
