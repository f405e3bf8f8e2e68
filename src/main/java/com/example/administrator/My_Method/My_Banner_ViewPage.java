/*
 * Full-screen activity that pages through a list of image URLs passed in its launch Intent.
 * onCreate reads the Intent's "data" list and "position" string, binds the pager and counter
 * views, then builds one My_Banner_ViewPage_Fm per URL and hands them to a VP_Ada adapter. The
 * pager opens on the requested index, and a page listener keeps the "current/total" counter text
 * in step with whichever page is selected.
 */
package com.example.administrator.My_Method;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.example.administrator.Ada_Sy.Ada_Sy.VP_Ada;
import com.example.administrator.BaseActivity;
import com.example.administrator.R;

import java.util.ArrayList;
import java.util.List;

public class My_Banner_ViewPage extends BaseActivity
{

    private ViewPager activity_my_banner_viewpage_banner;
    private TextView activity_my_banner_viewpage_tv_count;

    /**
     * Filled once by add_fm in the same order as list_str, so page i shows URL i.
     */
    private List<Fragment> list_fm = new ArrayList<>();
    private List<String> list_str;
    /**
     * Zero-based start page parsed from the Intent; the counter shows it one-based.
     */
    private int positon = 0;


    /**
     * Must run after get_data and initView, because it reads list_str and both views.
     */
    private void add_fm()
    {
        for (int i = 0; i < list_str.size(); i++)
        {
            Bundle bundle = new Bundle();
            bundle.putString("url", list_str.get(i));
            bundle.putString("position", "" + i);
            My_Banner_ViewPage_Fm my_banner_viewPage_fm = new My_Banner_ViewPage_Fm();
            my_banner_viewPage_fm.setArguments(bundle);
            list_fm.add(my_banner_viewPage_fm);
        }

        VP_Ada vp_ada = new VP_Ada(getSupportFragmentManager(), list_fm);
        activity_my_banner_viewpage_banner.setAdapter(vp_ada);
        activity_my_banner_viewpage_banner.setCurrentItem(positon);

        // Shows the start page one-based, e.g. position 2 of 5 URLs reads 3/5; the listener is
        // added afterwards, so it only fires on later page changes.
        activity_my_banner_viewpage_tv_count.setText((positon + 1) + "/" + list_str.size());
        activity_my_banner_viewpage_banner.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                activity_my_banner_viewpage_tv_count.setText((position + 1) + "/" + list_str.size());
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });
    }

    private void get_data()
    {
        // Expects "position" as a decimal string such as "2"; a missing or non-numeric extra makes
        // parseInt throw NumberFormatException.
        positon = Integer.parseInt(getIntent().getStringExtra("position"));
        list_str = getIntent().getStringArrayListExtra("data");
    }

    private void initView()
    {
        activity_my_banner_viewpage_banner = (ViewPager) findViewById(R.id.activity_my_banner_viewpage_banner);
        activity_my_banner_viewpage_tv_count = (TextView) findViewById(R.id.activity_my_banner_viewpage_tv_count);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_banner_viewpage);

        Method_java.getInstance().Full_screen(My_Banner_ViewPage.this);

        get_data();


        initView();





        add_fm();


    }
}
