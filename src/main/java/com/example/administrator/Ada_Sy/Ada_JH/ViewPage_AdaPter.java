/*
 * Pages through the caller's fragments with fixed titles. When list_url is non-null, getItem
 * stores the URL at the same index under "img" in a new Bundle and sets it as that fragment's
 * arguments. Because of this, list_url must have an entry for each fragment.
 */
package com.example.administrator.Ada_Sy.Ada_JH;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPage_AdaPter extends FragmentPagerAdapter {
    private List<Fragment> list = new ArrayList<>();
    private List<String> list_url = new ArrayList<>();
    /**
     * getPageTitle indexes this array by position, so the adapter can title only three pages.
     */
    private String[] titles={"造梦计划","交换","寄卖"};
    public ViewPage_AdaPter(FragmentManager fm, List<Fragment> list, List<String> list_url) {
        super(fm);
        this.list=list;
        this.list_url=list_url;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Fragment getItem(int position) {
        if (list_url!=null){ //判断拿到的路径是否为空
            Bundle args = new Bundle();
            args.putString("img",list_url.get(position));
            list.get(position).setArguments(args);
        }
        return list.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {//在3个不同的fragment中显示不同的标题
        return titles[position] ;
    }


}
