/*
 * Lists the consignment categories passed in the intent, with a column of text labels, one per
 * category, beside a list view of the same categories. Tapping a label jumps the list to that row
 * and highlights the label, and scrolling highlights the label of the first visible row. onCreate
 * reads the list first because add_view and new_ada use it, and set_data sets the options before
 * new_ada builds the adapter. The progress layout spins from find until the adapter is set.
 */
package com.example.administrator.Fm_JH.JH_VP_Fm;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.administrator.Ada_Sy.Ada_JH.JH_Vp_Fm_3_Item_Test_Ada;
import com.example.administrator.BaseActivity;
import com.example.administrator.My_Application;
import com.example.administrator.Nature.Nature_JH.JH_Vp_Fm_3_Test_0_Nature;
import com.example.administrator.R;
import com.github.androidprogresslayout.ProgressLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/*
寄卖分类的页面
* */
public class JH_Vp_Fm_3_Item_Test extends BaseActivity implements AbsListView.OnScrollListener {
    private List<JH_Vp_Fm_3_Test_0_Nature> list = new ArrayList<>();
    /**
     * Labels in category order: label i stands for list row i, and its tag holds i.
     */
    private List<TextView> list_tv = new ArrayList<>();

    private ScrollView scr;
    private TextView tv;
    private LinearLayout lin;
    private ListView lv;
    private DisplayImageOptions options;
    private ProgressLayout progressLayout;

    /*
    * 全屏幕
    * */
    private void Full_screen() {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.hide();
        }
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /*
    * 添加Tv到Lin中
    * */
    private void add_view() {
        // One params object is shared by every label.
        LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        /*创建布局属性对象*/
        Params.setMargins(0, 20, 0, 20);//设置一下Margin并加到tv的属性里面

        for (int i = 0; i < list.size(); i++) {
            TextView tv = new TextView(this);
            tv.setText(list.get(i).getCname());//设置text
            // The tag carries the row index that the click listener reads back.
            tv.setTag(i);
            tv.setTextColor(Color.parseColor("#000000"));//设置颜色
            tv.setBackgroundColor(Color.parseColor("#ffffff"));
            tv.setTextSize(13);//设置大小
            tv.setGravity(Gravity.CENTER);
            tv.setLayoutParams(Params);

            list_tv.add(tv);

            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int in = (int) v.getTag();
                    // Moves the list so row in is at the top, then highlights only that label.
                    lv.setSelection(in);
                    updata_tv_color(in);

                }
            });

            lin.addView(tv);//将tv添加到Linear中
        }


    }

    /*
    * find findbyid
    * */
    private void find() {

        scr = (ScrollView) findViewById(R.id.items_classification_test_scr);
        tv = (TextView) findViewById(R.id.items_classification_test_tv);
        lin = (LinearLayout) findViewById(R.id.items_classification_test_lin);
        lv = (ListView) findViewById(R.id.items_classification_test_lv);


        progressLayout = (ProgressLayout) findViewById(R.id.items_classification_test_progress);
        // The spinner stays until new_ada shows the content.
        progressLayout.showProgress();

        lv.setOnScrollListener(this);
    }

    /*
    * 获取数据
    * */
    private void get_data() {

        // Replaces the empty initial list with the serialized list from the data extra; the cast
        // is unchecked.
        list = (List<JH_Vp_Fm_3_Test_0_Nature>) getIntent().getSerializableExtra("data");

    }

    /*
    * 新建adapter
    * */
    private void new_ada() {
        JH_Vp_Fm_3_Item_Test_Ada adapter = new JH_Vp_Fm_3_Item_Test_Ada(list, this, options);
        lv.setAdapter(adapter);

        progressLayout.showContent();
    }

    /*
    * 设置一些数据
    * */
    private void set_data() {

        tv.setText("寄卖分类");

        options = My_Application.getInstance().getOptions_5();

    }

    /*
    * 更新tv的颜色
    * */
    private void updata_tv_color(int in) {

        // Highlights label in and whitens the others. For example, in 2 with 5 labels colors label
        // 2 and clears 0, 1, 3 and 4. An in past the last label leaves every label white.
        for (int i = 0; i < list_tv.size(); i++) {

            if (i == in) {
                list_tv.get(in).setBackgroundColor(Color.parseColor("#3A668D"));
            } else {
                list_tv.get(i).setBackgroundColor(Color.WHITE);
            }

        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_items_classification_test);

        Full_screen();//设置全屏

        get_data();

        find();

        set_data();

        add_view();

        new_ada();


    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // firstVisibleItem is the row at the top, so the highlighted label follows scrolling as
        // well as taps.
        updata_tv_color(firstVisibleItem);

    }
}
