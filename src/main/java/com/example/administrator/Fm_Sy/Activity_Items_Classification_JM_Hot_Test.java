/*
 * Shows a paged grid of items for one hot group, chosen by the gcname extra or, when that extra is
 * absent, by cid. Each response's goodsFb array is appended to list_nature and shown through a
 * My_Common_Ada. Its convert method binds image, name and price and tags each cell with its
 * position. Pulling from the bottom requests the next page. Tapping a cell reads that position
 * back in onClick and opens Fragment_SY_JM with the item's lid.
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
import com.example.administrator.Nature.API_Nature;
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

//热门

public class Activity_Items_Classification_JM_Hot_Test extends BaseActivity implements View.OnClickListener {
    private PullToRefreshGridView gv_refresh;
    private TextView tv;

    /**
     * Built on the first successful response and reused; later pages only call
     * notifyDataSetChanged.
     */
    private My_Common_Ada<Class_Type_JM_Nature> my_common_ada;
    /**
     * Grows by one page per response and is never cleared; the positions stored in cell tags index
     * into it.
     */
    private List<Class_Type_JM_Nature> list_nature=new ArrayList<>();

    private String name="";
    private String gcname="";
    private String cid="";

    /**
     * Current page, sent as currPage. It starts at 1, goes up by one per pull and goes back down
     * when a request fails.
     */
    private int key=1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gridview_test);
        Full_screen();
        name=getIntent().getStringExtra("name");
        gcname=getIntent().getStringExtra("gcname");
        // getStringExtra returns null for a missing extra, and whether gcname is null decides
        // which query get_okhttp_0 sends.
        cid=getIntent().getStringExtra("cid");
        find();
        get_okhttp_0();
    }

    //全屏
    private void Full_screen(){
        ActionBar actionBar=getSupportActionBar();
        if(actionBar!=null){
            actionBar.hide();
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void find(){
        gv_refresh= (PullToRefreshGridView) findViewById(R.id.refresh_grid_view);
        tv= (TextView) findViewById(R.id.refresh_tv);
        tv.setVisibility(View.VISIBLE);
        tv.setText(name);

        // This local TextView shadows the field and serves as the empty view; unlike the header
        // label it gets no layout params.
        TextView tv=new TextView(this);
        tv.setText("暂 无 数 据");
        gv_refresh.setEmptyView(tv);

        gv_refresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        gv_refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onRefresh(PullToRefreshBase<GridView> refreshView) {
                // Requests the next page, so the first pull asks for page 2.
                key=key+1;
                get_okhttp_0();
            }
        });

    }

    //解析
    private void get_json_0(String json) {
        try {
            JSONObject jsonObject=new JSONObject(json);
            // Each entry's lid, lname, price and url are read as strings. A JSONException stops
            // parsing but keeps the entries already appended.
            JSONArray jsonArray=jsonObject.getJSONArray("goodsFb");

            for (int i=0;i<jsonArray.length();i++){
                list_nature.add(new Class_Type_JM_Nature(

                        jsonArray.getJSONObject(i).getString("lid"),
                        jsonArray.getJSONObject(i).getString("lname"),
                        jsonArray.getJSONObject(i).getString("price"),
                        jsonArray.getJSONObject(i).getString("url")
                ));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //网络
    private void get_okhttp_0(){
        // Shown for each page request and dismissed in both callbacks.
        final ProgressDialog progressDialog=Method_java.getInstance().show_progress(this);

        String url="";
        String key_2="";
        String value_2="";

        //判断按钮的名字是否为空值
        if(gcname!=null){
            // Any non-null gcname, even an empty one, selects the gcname query; only a null gcname
            // falls back to cid. For example, gcname null and cid "5" posts cid=5 together with
            // currPage.
            url=API_Nature.getInstance().QueryGetGcname_URL;
            key_2="gcname";
            value_2=gcname;
        }else {
            url=API_Nature.getInstance().QueryGetCid_URL;
            key_2="cid";
            value_2=cid;
        }
        // Both query variants send the same currPage parameter, so paging works the same whichever
        // key is used.
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url()+url).
                addParams("currPage",key+"").addParams(key_2,value_2)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(Activity_Items_Classification_JM_Hot_Test.this,"连接失败",Toast.LENGTH_SHORT).show();
                // Rolls back the page increment so the next pull retries the same page. A failed
                // first load leaves key at 0, so the next pull asks for page 1.
                key=key-1;
                gv_refresh.onRefreshComplete();
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                // Parsing comes first so the adapter sees the new page when it is created or
                // notified.
                get_json_0(response);
                new_ada();

                gv_refresh.onRefreshComplete();
                progressDialog.dismiss();
            }
        });
    }

    //默认adapter
    private void new_ada(){
        if(my_common_ada==null){
            // The anonymous adapter uses the fragment_jh_2_gv_test_item layout, and convert fills
            // one cell per list_nature entry.
            my_common_ada=new My_Common_Ada<Class_Type_JM_Nature>(Activity_Items_Classification_JM_Hot_Test.this,list_nature,R.
                    layout.fragment_jh_2_gv_test_item) {
                @Override
                public void convert(My_Common_Holder helper, Class_Type_JM_Nature item, int position) {
                    helper.setImageLoader(R.id.jh_2_gv_test_iv,item.getUrl(), My_Application.getInstance().getOptions_5());
                    helper.setText(R.id.jh_2_gv_test_tv_0,item.getLname());
                    // The price is shown after a currency sign and a space, so a price of 12
                    // appears as ￥ 12.
                    helper.setText(R.id.jh_2_gv_test_tv_3,"￥ "+item.getPrice());
                    // The jh_2_gv_test_lin section of the item layout is hidden on every cell.
                    helper.getview(R.id.jh_2_gv_test_lin).setVisibility(View.GONE);

                    LinearLayout lin= (LinearLayout) helper.getview(R.id.jh_2_gv_test_lin_main);
                    // The position is stored on the cell's main layout at every bind, so the tag
                    // always matches the item currently shown.
                    lin.setTag(position);
                    lin.setOnClickListener(Activity_Items_Classification_JM_Hot_Test.this);
                }
            };
            gv_refresh.setAdapter(my_common_ada);
        }else
            my_common_ada.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.jh_2_gv_test_lin_main:
                // Reads back the position set in convert and uses it as an index into list_nature.
                int position= (int) v.getTag();
                // Starts Fragment_SY_JM with the tapped item's lid as the data extra.
                startActivity(new Intent(this, Fragment_SY_JM.class).putExtra("data",list_nature.get(position).getLid()));
                break;
            default:
                break;
        }
    }
}
