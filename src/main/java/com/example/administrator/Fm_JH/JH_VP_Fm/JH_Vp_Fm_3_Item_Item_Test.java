/*
 * Shows a full-screen grid of logistics items for the category id passed in the intent, titled
 * with the name also passed in. onCreate reads the extras before find, because find writes the
 * name into the title, then posts gcid to logisticsQueryClo. The reply is parsed into list_1 and
 * shown through a new adapter. Tapping an item opens Fragment_SY_JM with that item's lid, and
 * pulling up fetches nothing.
 */
package com.example.administrator.Fm_JH.JH_VP_Fm;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.Ada_Sy.Ada_JH.JH_Vp_Fm_3_Test_Ada;
import com.example.administrator.BaseActivity;
import com.example.administrator.Fm_JM.Fragment_SY_JM;
import com.example.administrator.My_Application;
import com.example.administrator.Nature.Nature_JH.JH_Vp_Fm_3_Test_1_Nature;
import com.example.administrator.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
物流分类的查询页面
* */
public class JH_Vp_Fm_3_Item_Item_Test extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Rows in grid order; onItemClick reads the tapped row from here by its position.
     */
    private List<JH_Vp_Fm_3_Test_1_Nature> list_1 = new ArrayList<>();

    private PullToRefreshGridView gv_refresh;
    private TextView tv;
    /**
     * Replaced by the intent extras in get_data; getStringExtra returns null when an extra is
     * absent.
     */
    private String name = "", gcid = "";
    private DisplayImageOptions options;

    /*
    * 全屏幕
    * */
    private void Full_screen() {
        // Hides the action bar if there is one and sets the fullscreen window flag; onCreate calls
        // it right after setContentView.
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.hide();
        }
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /*
    * find添加一些属性
    * */
    private void find() {

        gv_refresh = (PullToRefreshGridView) findViewById(R.id.refresh_grid_view);

        tv = (TextView) findViewById(R.id.refresh_tv);
        tv.setVisibility(View.VISIBLE);
        tv.setText(name);

        // Shown in place of the grid while it has no items.
        TextView empty = new TextView(JH_Vp_Fm_3_Item_Item_Test.this);
        empty.setText("暂 无 数 据");
        gv_refresh.setEmptyView(empty);

        // Only pulling from the end is enabled, and the listener below handles it.
        gv_refresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        gv_refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onRefresh(PullToRefreshBase<GridView> refreshView) {
                // No request is made here. The pull only shows the toast and closes one second
                // later, without blocking the main thread.
                Toast.makeText(JH_Vp_Fm_3_Item_Item_Test.this, "数据已加载到最新", Toast.LENGTH_SHORT).show();
                gv_refresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gv_refresh.onRefreshComplete();
                    }
                }, 1000);
            }
        });

        gv_refresh.setOnItemClickListener(this);

        // Set here, before get_okhttp starts, so new_ada has the image options when the reply
        // arrives.
        options=My_Application.getInstance().getOptions_5();

    }

    /*
    * 获取数据
    * */
    private void get_data() {
        name = getIntent().getStringExtra("name");
        gcid = getIntent().getStringExtra("data");
    }

    /*
    * json解析数据
    * */
    private void get_json(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Each goodsFb entry becomes one row; a JSONException stops at the bad entry and keeps
            // the rows before it.
            JSONArray jsonArray = jsonObject.getJSONArray("goodsFb");

            for (int i = 0; i < jsonArray.length(); i++) {
                list_1.add(new JH_Vp_Fm_3_Test_1_Nature(jsonArray.getJSONObject(i).getString("sign"),
                        jsonArray.getJSONObject(i).getString("lid"),
                        jsonArray.getJSONObject(i).getString("lname"),
                        jsonArray.getJSONObject(i).getString("price"),
                        jsonArray.getJSONObject(i).getString("url"),
                        jsonArray.getJSONObject(i).getString("uid")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
    * 联网获取数据
    * */
    private void get_okhttp() {
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url() + "logisticsQueryClo")
                .addParams("gcid",gcid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Parses first and then builds the adapter, so the grid shows the rows
                        // from this reply.
                        get_json(response);
                        new_ada();
                    }
                });
    }

    /*
    * 添加适配器
    * */
    private void new_ada()
    {
        // Built anew for each reply over list_1, using the options set in find.
        JH_Vp_Fm_3_Test_Ada adapter=new JH_Vp_Fm_3_Test_Ada(list_1,this,options);
        gv_refresh.setAdapter(adapter);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gridview_test);

        Full_screen();//设置全屏

        get_data();//获取数据

        find();

        get_okhttp();//联网

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position indexes list_1, which has the same order as the adapter; the lid is sent as the
        // data extra.
        Intent intent=new Intent(JH_Vp_Fm_3_Item_Item_Test.this, Fragment_SY_JM.class);
        intent.putExtra("data",list_1.get(position).getLid());
        startActivity(intent);

    }

}
