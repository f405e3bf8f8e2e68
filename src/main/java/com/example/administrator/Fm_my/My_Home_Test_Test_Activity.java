/*
 * Sets up a profile-style screen with a six-column grid RecyclerView inside a SmartRefreshLayout
 * and two bottom buttons. onCreate reads the uid from the intent, binds views, sets the grid
 * layout, then turns off pull-to-refresh while registering a load-more listener.
 */
package com.example.administrator.Fm_my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.example.administrator.My_Method.Method_java;
import com.example.administrator.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class My_Home_Test_Test_Activity extends AppCompatActivity implements View.OnClickListener {
    private RecyclerView my_home_test_recy;
    private List<String> list_item_type = new ArrayList<>();
    private SmartRefreshLayout my_home_test_smart;
    private Button my_home_test_bottom_bt_0, my_home_test_bottom_bt_1;
    private LinearLayout my_home_test_bottom_lin;
        /**
         * Filled from the intent's "data" extra by get_data; null if the extra is absent.
         */
        private String uid = "";

        private void get_data() {
            uid = getIntent().getStringExtra("data");
        }

        private void initView() {
            my_home_test_recy = (RecyclerView) findViewById(R.id.my_home_test_recy);
            my_home_test_smart = (SmartRefreshLayout) findViewById(R.id.my_home_test_smart);
            my_home_test_bottom_bt_0 = (Button) findViewById(R.id.my_home_test_bottom_bt_0);
            my_home_test_bottom_bt_1 = (Button) findViewById(R.id.my_home_test_bottom_bt_1);
            my_home_test_bottom_lin = (LinearLayout) findViewById(R.id.my_home_test_bottom_lin);
            my_home_test_bottom_bt_0.setOnClickListener(this);
            my_home_test_bottom_bt_1.setOnClickListener(this);
            // Six spans per row; how many each item takes comes from the lookup set next.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(My_Home_Test_Test_Activity.this, 6);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 0;
                }
            });
            my_home_test_recy.setLayoutManager(gridLayoutManager);
        }

        private void my_onrefresh() {
            //刷新设置
            my_home_test_smart.setEnableRefresh(false);
            my_home_test_smart.setOnLoadmoreListener(new OnLoadmoreListener() {
                @Override
                public void onLoadmore(RefreshLayout refreshlayout) {

                }
            });
        }

        private void new_ada() {

        }


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.my_home_test_bottom_bt_0:

                    break;
                case R.id.my_home_test_bottom_bt_1:

                    break;
            }
        }

        /**
         * my_onrefresh must follow initView, because it uses my_home_test_smart, which initView
         * binds.
         */
        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.fragment_my_home_test);
            Method_java.getInstance().Full_screen(My_Home_Test_Test_Activity.this);
            get_data();
            initView();
            my_onrefresh();
        }
    }
