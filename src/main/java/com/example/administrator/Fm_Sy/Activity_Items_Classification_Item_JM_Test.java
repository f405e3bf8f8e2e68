/*
 * Shows one category's items in a pull-to-load grid, titled with the "name" extra and filtered by
 * the "gcid" extra of the starting Intent. Each load posts currPage = key and gcid to
 * querylogisticsbygcid. get_json_0 appends the parsed "goodsFb" entries to list_nature and sets
 * is_success, which onResponse reads right after to roll key back on failure. The adapter is bound
 * to list_nature once and notified afterwards; tapping an item starts Fragment_SY_JM with that
 * item's lid.
 */
package com.example.administrator.Fm_Sy;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.Ada_Sy.My_Common_Ada;
import com.example.administrator.BaseActivity;
import com.example.administrator.Fm_JM.Fragment_SY_JM;
import com.example.administrator.Holder_JH.Holder_JH.My_Common_Holder;
import com.example.administrator.My_Application;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.Nature.Nature_JM.Class_Type_JM_Nature;
import com.example.administrator.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一个分类下的商品列表
 */

public class Activity_Items_Classification_Item_JM_Test extends BaseActivity implements View.OnClickListener {

    private TextView tv;
    private List<Class_Type_JM_Nature> list_nature = new ArrayList<>();
    private List<String> list_gid = new ArrayList<>() ;
    private My_Common_Ada<Class_Type_JM_Nature> my_common_ada;
    private PullToRefreshGridView gv_refresh;
    /**
     * Title and category id taken from the Intent extras; getStringExtra returns null when an
     * extra is absent.
     */
    private String name = "" , gcid = "" ;
    /**
     * Result of the last get_json_0 call, read by onResponse straight after parsing.
     */
    private Boolean is_success = false ;
    /**
     * 1-based page number; the first load uses 1 and each pull advances it before the request.
     */
    private int key = 1;



    /*全屏的方法*/
    private void Full_screen() {
        // Hides the action bar when there is one, then sets FLAG_FULLSCREEN on the window so the
        // status bar is hidden too.
        ActionBar supportActionBar = this.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gridview_test);
        Full_screen();

        name = getIntent().getStringExtra("name") ;
        gcid = getIntent().getStringExtra("gcid") ;


        // find must run before the first request, because the response callbacks use gv_refresh.
        find();



        get_okhttp_0();

    }

    private void find() {
        gv_refresh = (PullToRefreshGridView) findViewById(R.id.refresh_grid_view);
        tv = (TextView) findViewById(R.id.refresh_tv);
        tv.setVisibility(View.VISIBLE);
        tv.setText(name);
        TextView tv2 = new TextView(this);
        tv2.setText("暂 无 数 据");
        // This text view is shown in place of the grid while the adapter has no items.
        gv_refresh.setEmptyView(tv2);
        // Only pulling past the end of the grid triggers a load, so the list is never reset from
        // the top.
        gv_refresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        gv_refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onRefresh(PullToRefreshBase<GridView> refreshView) {
                // Next page; the request callbacks decrement key again when the load fails, so the
                // same page is asked for on the next pull.
                key++;
                get_okhttp_0();
            }
        });
    }

    private void get_json_0(String response) {
        // Cleared first so that a failed parse leaves it false.
        is_success = false ;
        try {
            JSONObject jsonObject = new JSONObject(response) ;
            JSONArray jsonArray = jsonObject.getJSONArray("goodsFb") ;
            // Entries are parsed into a separate list and appended only after all of them succeed,
            // so one malformed entry adds nothing to list_nature.
            List<Class_Type_JM_Nature> page = new ArrayList<>() ;
            for(int i =0 ;i <jsonArray.length() ;i++){
                page.add(new Class_Type_JM_Nature(jsonArray.getJSONObject(i).getString("lid") ,jsonArray.getJSONObject(i).getString("lname"),jsonArray.getJSONObject(i).getString("price")
                        ,jsonArray.getJSONObject(i).getString("url")));
            }
            list_nature.addAll(page) ;
            is_success = true ;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void get_okhttp_0() {
        // A new dialog per request, captured by the callback and dismissed on both outcomes.
        ProgressDialog progressDialog = Method_java.getInstance().show_progress(this) ;
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + "querylogisticsbygcid")
                .addParams("currPage" , key + "")
                .addParams("gcid" , gcid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(Activity_Items_Classification_Item_JM_Test.this , "连接失败" , Toast.LENGTH_SHORT).show();
                        // Undoes the increment: failing the initial page 1 leaves key at 0, and
                        // the next pull raises it back to 1 and retries that page.
                        key--;
                        gv_refresh.onRefreshComplete();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        get_json_0(response) ;
                        if (!is_success) {
                            key--;
                            Toast.makeText(Activity_Items_Classification_Item_JM_Test.this , "加载失败" , Toast.LENGTH_SHORT).show();
                        }
                        // The adapter is created or notified even after a failed parse, so the
                        // empty view can appear after a failed first load.
                        new_ada() ;
                        gv_refresh.onRefreshComplete();
                        progressDialog.dismiss();
                    }
                });
    }

    private void new_ada() {
        if (my_common_ada == null) {
            my_common_ada = new My_Common_Ada<Class_Type_JM_Nature>(this, list_nature, R.layout.fragment_jh_2_gv_test_item) {
                @Override
                public void convert(My_Common_Holder holder, Class_Type_JM_Nature bean, int pos) {
                    LinearLayout linearLayout = (LinearLayout) holder.getview(R.id.jh_2_gv_test_lin_main);
                    holder.setImageLoader(R.id.jh_2_gv_test_iv, bean.getUrl(), My_Application.getInstance().getOptions_5());
                    holder.setText(R.id.jh_2_gv_test_tv_0, bean.getLname());
                    holder.setText(R.id.jh_2_gv_test_tv_3, "￥ " + bean.getPrice());
                    //隐藏
                    holder.getview(R.id.jh_2_gv_test_lin).setVisibility(View.GONE) ;

                    //跳转至 商品详情
                    linearLayout.setTag(pos) ;
                    // The position stored as the tag just above is read back in onClick to find
                    // the item in list_nature.
                    linearLayout.setOnClickListener(Activity_Items_Classification_Item_JM_Test.this);
                }
            };
            gv_refresh.setAdapter(my_common_ada);
        } else {
            my_common_ada.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jh_2_gv_test_lin_main:
                // list_nature only grows through addAll, so a position stored when the row was
                // bound still indexes the same item.
                int pos = (int) v.getTag();
                //跳转到商品详情
                startActivity(new Intent(Activity_Items_Classification_Item_JM_Test.this, Fragment_SY_JM.class).putExtra("data" , list_nature.get(pos).getLid()));
                break;
        }
    }
}
