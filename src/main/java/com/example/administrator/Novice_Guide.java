/*
 * Three-page first-run guide: each page is a Novice_Guide_Fragment given one image id and shown in
 * a ViewPager. On creation it also starts Loading_Test_Activity, passing is_novice_guide as the
 * string "true". Back and next buttons move one page using currpage, which onPageSelected keeps in
 * step with the pager. Next on the last page finishes the activity.
 */
package com.example.administrator;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.example.administrator.Ada_Sy.Ada_Sy.VP_Ada;
import com.example.administrator.Wan_Gao_DanBao.Novice_Guide_Fragment;

import java.util.ArrayList;
import java.util.List;

public class Novice_Guide extends BaseActivity implements ViewPager.OnPageChangeListener,View.OnClickListener {

    private ViewPager db_vp;
    private LinearLayout db_lin_small;
    private Button db_lin_bt_top;
    private Button db_lin_bt_bottom;
    private LinearLayout db_lin_bt;

    /**
     * Starts at 0 to match the first page and changes only in onPageSelected.
     */
    private int currpage=0;

    private List<Fragment> list_fm=new ArrayList<>();

    private void add_fm(){
        Novice_Guide_Fragment fm_1=new Novice_Guide_Fragment();
        Novice_Guide_Fragment fm_2=new Novice_Guide_Fragment();
        Novice_Guide_Fragment fm_3=new Novice_Guide_Fragment();

        Bundle bundle_1=new Bundle();
        // Each fragment receives its image id under the key "data"; pages 1 to 3 get yindao_1 to
        // yindao_3 in order.
        bundle_1.putInt("data",R.drawable.yindao_1);
        fm_1.setArguments(bundle_1);

        Bundle bundle_2=new Bundle();
        bundle_2.putInt("data",R.drawable.yindao_2);
        fm_2.setArguments(bundle_2);

        Bundle bundle_3=new Bundle();
        bundle_3.putInt("data",R.drawable.yindao_3);
        fm_3.setArguments(bundle_3);

        list_fm.add(fm_1);
        list_fm.add(fm_2);
        list_fm.add(fm_3);
    }

    private void initView(){
        db_vp=findViewById(R.id.db_vp);
        db_lin_small=findViewById(R.id.db_lin_small);
        db_lin_bt_top=findViewById(R.id.db_lin_bt_top);
        db_lin_bt_bottom=findViewById(R.id.db_lin_bt_bottom);
        db_lin_bt=findViewById(R.id.db_lin_bt);

        db_lin_bt_top.setOnClickListener(this);
        db_lin_bt_bottom.setOnClickListener(this);

        // Page dots are hidden and the button bar shown, so paging is by buttons or swipes.
        db_lin_small.setVisibility(View.GONE);
        db_lin_bt.setVisibility(View.VISIBLE);

        db_vp.addOnPageChangeListener(this);
        // A limit of 3 covers all three pages, so none is destroyed and rebuilt while paging.
        db_vp.setOffscreenPageLimit(3);
    }

    private void new_ada(){
        // Built after initView and add_fm, because it needs db_vp found and list_fm filled.
        VP_Ada ada=new VP_Ada(getSupportFragmentManager(),list_fm);
        db_vp.setAdapter(ada);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.db_lin_bt_top:
                // On page 0 neither branch matches, so back does nothing there.
                if (currpage==1){
                    db_vp.setCurrentItem(0);
                }else if (currpage==2){
                    db_vp.setCurrentItem(1);
                }
                break;

            case R.id.db_lin_bt_bottom:
                // Checked first so that on the last page the button ends the guide instead of
                // moving.
                if (currpage==2){
                    finish();
                }else if (currpage==0){
                    db_vp.setCurrentItem(1);
                }else if (currpage==1){
                    db_vp.setCurrentItem(2);
                }
                break;

        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_db);
        // Launched before this activity's views are set up; the flag travels as a string extra, so
        // the receiver must read it with getStringExtra.
        startActivity(new Intent(Novice_Guide.this,Loading_Test_Activity.class).putExtra("is_novice_guide","true"));
        initView();
        add_fm();
        new_ada();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        switch (position){

            case 0:
                // Visibility and labels are reset on every page change: page 0 hides back, and
                // page 2 relabels next to end the guide.
                db_lin_bt_top.setVisibility(View.GONE);
                db_lin_bt_bottom.setVisibility(View.VISIBLE);
                db_lin_bt_bottom.setText("下一页");
                currpage=0;
                break;

            case 1:
                db_lin_bt_top.setVisibility(View.VISIBLE);
                db_lin_bt_bottom.setVisibility(View.VISIBLE);
                db_lin_bt_bottom.setText("下一页");
                currpage=1;
                break;

            case 2:
                db_lin_bt_top.setVisibility(View.VISIBLE);
                db_lin_bt_bottom.setVisibility(View.VISIBLE);
                db_lin_bt_bottom.setText("结束引导");
                currpage=2;
                break;

        }
    }
}
