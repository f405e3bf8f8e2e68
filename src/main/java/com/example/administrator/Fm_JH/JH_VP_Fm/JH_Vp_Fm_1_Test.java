/*
 * Hosts a two-page banner pager that flips on its own, with a row of indicator dots. Two buttons
 * switch which list fragment is shown in the jh_fm_s_h container. onCreateView calls init to find
 * views and set listeners, then add_fm to create the child fragments, build the dots and show the
 * first list. It then calls new_ada to attach the pager adapter and updata_vp to start the timer
 * thread. That thread posts message 0 every three seconds, and handler flips the pager between
 * pages 0 and 1 on the UI thread. onDestroyView stops the thread and drops pending messages.
 */
package com.example.administrator.Fm_JH.JH_VP_Fm;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.administrator.Ada_Sy.Ada_JH.ViewPage_AdaPter;
import com.example.administrator.Custom_control.My_ScrollView;
import com.example.administrator.Fm_Sy.Sy_Vp_Fm.Sy_Vp_Fm_1_Test;
import com.example.administrator.Fm_Sy.Sy_Vp_Fm.Sy_Vp_Fm_2_Test;
import com.example.administrator.My_Interface.Check_;
import com.example.administrator.My_Interface.JH_HD;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.R;

import java.util.ArrayList;
import java.util.List;

public class JH_Vp_Fm_1_Test extends Fragment implements View.OnClickListener {

    //滑动不过顶部
    private boolean is_top=false;




    //my_listview点击预备方案
    private Button b1,b2;

    //vp_ada
    private ViewPager vp;
    /**
     * Child fragment manager, set in add_fm and reused by onClick to swap the fragments in
     * jh_fm_s_h.
     */
    private FragmentManager mfm;



    //选中视图
    private Fragment fragment_from=null;
    /**
     * Container that holds whichever list fragment is currently shown.
     */
    private LinearLayout lin;
    private My_ScrollView my_scrollView;



    //点击视图
    private LinearLayout lin_small;
    /**
     * Indicator dots, where the dot at index i stands for pager page i. add_fm clears and rebuilds
     * this list.
     */
    private  List<ImageView> list_small_iv=new ArrayList<>();  //获取到有多少张图片



    //轮播url
    private List<String> list_url=new ArrayList<>();
    /**
     * Pager page fragments. list_url holds one image address per page at the same index.
     */
    private List<Fragment> list_fm_0=new ArrayList<>();
    //选择fm
    private List<Fragment> list_fm=new ArrayList<>();

    private static Check_ check_0;
    private static Check_ check_1;

    private static JH_HD jh_hd_0;
    //创建视图block
    private void init(View view){


        my_scrollView= (My_ScrollView) view.findViewById(R.id.jh_sc_scr);
        //vpViewpager
        vp= (ViewPager) view.findViewById(R.id.jh_0_vp);
        //获取选择控件
        b1= (Button) view.findViewById(R.id.jh_lv_b1);
        b2= (Button) view.findViewById(R.id.jh_lv_b2);
        //fragment 填充控件
        lin= (LinearLayout) view.findViewById(R.id.jh_fm_s_h);

        lin_small= (LinearLayout) view.findViewById(R.id.jh_0_vp_lin_small);

        // Both buttons go to this fragment's onClick, which tells them apart by view id.
        b1.setOnClickListener(this);
        b2.setOnClickListener(this);

        Method_java.getInstance().update_focus(vp);


        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the dots in step when the user swipes to a page.
                Method_java.getInstance().update_small_iv(list_small_iv,position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });



    }

    //关联适配器
    private void new_ada(){
        // The child fragment manager is used because the pages are nested inside this fragment.
        ViewPage_AdaPter vpadapter=new ViewPage_AdaPter(getChildFragmentManager(),list_fm_0,list_url);
        vp.setAdapter(vpadapter);//使用Viewpager显示数据，设置数据适配器
        // With only two pages, a limit of 2 keeps both pages alive, so flipping never recreates
        // them.
        vp.setOffscreenPageLimit(2);
    }

    //标记视图

    private void add_fm(){

        // These lists are fields, so they outlive a destroyed view. The guard stops a second
        // onCreateView on the same instance from adding duplicate fragments and URLs.
        if(list_fm.isEmpty()){
        list_fm.add(new JH_Vp_Fm_1_1_Test_Test());
        list_fm.add(new JH_Vp_Fm_1_2_Test_Test());

        list_fm_0.add(new Sy_Vp_Fm_1_Test());
        list_fm_0.add(new Sy_Vp_Fm_2_Test());


        // Banner image addresses, in the same order as the pages in list_fm_0.
        list_url.add("drawable://2131230896");
        list_url.add("drawable://2131230897");
        }


        //图片点击
        list_small_iv.clear();
        // Exactly two dots, one for each banner page.
        for(int i=0;i<2;i++){
            ImageView image=new ImageView(getActivity());
            // Each dot is 20 by 20 pixels with 5 pixels of space on the left and right.
            LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(20,20);
            lp.setMargins(5,0,5,0);
            image.setLayoutParams(lp);

            // The tag stores the page index, so the shared click code can tell which dot was
            // tapped.
            image.setTag(i);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int i1 = (Integer) v.getTag();
                    vp.setCurrentItem(i1);
                    Method_java.getInstance().update_small_iv(list_small_iv,i1);
                }
            });
            lin_small.addView(image);
            list_small_iv.add(image);
        }


        //显示第一个选择fragment
        mfm=getChildFragmentManager();
        // The isAdded check stops the first list from being added twice. commitAllowingStateLoss
        // commits even after the state has been saved.
        if(!list_fm.get(0).isAdded()){
        mfm.beginTransaction().add(R.id.jh_fm_s_h,list_fm.get(0)).commitAllowingStateLoss();
        fragment_from=list_fm.get(0);
        }

    }

//实现轮播图片
    private volatile Thread vp_thread;

    /**
     * Each call starts a new thread. The volatile field is both its handle and its stop signal,
     * because the loop runs only while the field still points at this thread.
     */
    private void updata_vp(){
        vp_thread=new Thread(new Runnable() {
            @Override
            public void run() {
                while (vp_thread==Thread.currentThread()) {
                    // The loop runs until the view is destroyed and posts message 0 every 3000 ms. The page
                    // change itself happens in the handler, because views may only be touched on
                    // the UI thread.
                    SystemClock.sleep(3000);
                    // Checked again after the sleep, so a thread stopped during its three-second
                    // wait posts nothing more.
                    if(vp_thread==Thread.currentThread()){
                        handler.sendEmptyMessage(0);
                    }
                }
            }
        });
        vp_thread.start();
    }

    @Override
    public void onDestroyView() {
        // Setting the field to null ends the loop within at most one sleep. The thread is not
        // interrupted.
        vp_thread=null;
        // Removes any message already posted, so handler does not touch the pager after the view
        // is gone.
        handler.removeMessages(0);
        super.onDestroyView();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Only pages 0 and 1 are handled, and each tick toggles between them: page 0
                    // goes to 1, and page 1 goes back to 0.
                    if(vp.getCurrentItem()==0){
                        vp.setCurrentItem(1);
                        Method_java.getInstance().update_small_iv(list_small_iv,1);
                    }else if(vp.getCurrentItem()==1){
                        vp.setCurrentItem(0);
                        Method_java.getInstance().update_small_iv(list_small_iv,0);
                    }
                    break;
            }
        }
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v  = inflater.inflate(R.layout.fragment_jh_0,container,false);

        init(v);

        add_fm();

        new_ada();

        // Started last, so the pager already has its adapter when the first flip arrives.
        updata_vp();

        return v;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.jh_lv_b1:
                // show_hide gets the currently shown fragment and the target, and its result is
                // kept as fragment_from for the next switch.
                fragment_from=Method_java.getInstance().show_hide(fragment_from,list_fm.get(0),mfm,R.id.jh_fm_s_h);
                // The selected button turns blue and the other turns white.
                b1.setTextColor(Color.parseColor("#3A668D"));  //蓝
                b2.setTextColor(Color.parseColor("#ffffff"));  //白
                break;
            case R.id.jh_lv_b2:
                fragment_from=Method_java.getInstance().show_hide(fragment_from,list_fm.get(1),mfm,R.id.jh_fm_s_h);
                b2.setTextColor(Color.parseColor("#3A668D"));  //蓝
                b1.setTextColor(Color.parseColor("#ffffff"));  //白
                break;
        }
    }
}
