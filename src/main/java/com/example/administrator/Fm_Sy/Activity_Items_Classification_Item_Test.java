/*
 * Shows the goods of one category, given by the gcid extra, in a grid that loads the next page
 * each time the user pulls up from the bottom. Each page response is parsed and appended to
 * list_nature, so the grid keeps every page loaded so far. When the user is logged in, a second
 * request collects the gids the user has liked into list_gid. new_ada then skips its first call
 * and builds the adapter with both lists on the next one. After that, new pages only notify the
 * existing adapter.
 */
package com.example.administrator.Fm_Sy;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.Ada_Sy.Ada_JH.JH_Vp_Fm_2_Ada;
import com.example.administrator.BaseActivity;
import com.example.administrator.My_Application;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.Nature.API_Nature;
import com.example.administrator.Nature.Nature_JH.JH_Vp_Fm_2_1_Test_Nature;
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

//分类 二级listview下item所代表的的分类
public class Activity_Items_Classification_Item_Test extends BaseActivity {
    /**
     * Pull-to-refresh grid. find sets its mode so that only a pull from the bottom triggers a
     * load.
     */
    private PullToRefreshGridView gv_refresh;
    private TextView tv;

    /**
     * Built once by new_ada and reused; later pages only call notifyDataSetChanged on it.
     */
    private JH_Vp_Fm_2_Ada arrayadapter;
    /**
     * Every parsed page is appended here and the list is never cleared, so it holds all pages
     * loaded so far in the order the responses arrived.
     */
    private List<JH_Vp_Fm_2_1_Test_Nature> list_nature=new ArrayList<>();

    //已点赞商品的gid列表
    private List<String> list_gid=new ArrayList<>();

    private String name="";
    private String gcid="";

    //刷新成功的参数(防止重复刷新数据)
    private Boolean is_success=false;
    /**
     * Page number sent as currPage. It starts at 1, goes up by one on each pull and goes back down
     * when a request fails.
     */
    private int key=1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gridview_test);
        Full_screen();
        name=getIntent().getStringExtra("name");
        gcid=getIntent().getStringExtra("gcid");
        find();
        // The goods page and the liked-gid list are requested in parallel, and each response
        // reaches new_ada through its own callback.
        get_okhttp_0();
        if(My_Application.getInstance().isLogin()){
            get_okhttp_1_query_zan();
        }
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

        LinearLayout.LayoutParams layoutparams=new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // This local TextView shadows the field and becomes the empty view shown while the grid
        // has no items.
        TextView tv=new TextView(this);
        tv.setLayoutParams(layoutparams);
        tv.setGravity(Gravity.CENTER);
        tv.setText("暂 无 数 据");
        gv_refresh.setEmptyView(tv);

        gv_refresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        gv_refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onRefresh(PullToRefreshBase<GridView> refreshView) {
                // Asks for the next page, so the first pull with key at 1 requests page 2.
                key=key+1;
                get_okhttp_0();
            }
        });

    }

    //解析
    private void get_json_0(String json){
        try {
            JSONObject jsonObject=new JSONObject(json);
            // A missing key or field throws JSONException, which is caught below; items appended
            // before the failing entry stay in the list.
            JSONArray jsonArray=jsonObject.getJSONArray("goodsFb");

            for (int i=0;i<jsonArray.length();i++){
                // The last constructor argument is always passed as null here.
                list_nature.add(new JH_Vp_Fm_2_1_Test_Nature(
                        jsonArray.getJSONObject(i).getString("gid"),
                        jsonArray.getJSONObject(i).getString("gcid"),
                        jsonArray.getJSONObject(i).getString("uid"),
                        jsonArray.getJSONObject(i).getString("gname"),
                        jsonArray.getJSONObject(i).getString("price"),
                        jsonArray.getJSONObject(i).getString("repertory"),
                        jsonArray.getJSONObject(i).getString("remark"),
                        jsonArray.getJSONObject(i).getString("freight"),
                        jsonArray.getJSONObject(i).getString("neworold"),
                        jsonArray.getJSONObject(i).getString("pubtime"),
                        jsonArray.getJSONObject(i).getString("turnover"),
                        jsonArray.getJSONObject(i).getString("url"),
                        jsonArray.getJSONObject(i).getString("praise"),
                        null
                        ));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //按分类分页获取商品
    private void get_okhttp_0(){
        // A progress dialog is shown for every page request, pulls included, and both callbacks
        // dismiss it.
        final ProgressDialog progressDialog=Method_java.getInstance().show_progress( this);

        OkHttpUtils.post()
                .url(My_Application.getInstance().getWg_url()+API_Nature.getInstance().QueryGoodById_URL)
                .addParams("currPage",key+"")
                .addParams("gcid",gcid)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(Activity_Items_Classification_Item_Test.this,"连接失败",Toast.LENGTH_SHORT).show();
                // Undoes the increment so the next pull retries the same page. For example, a
                // failed page 3 leaves key at 2 and the next pull asks for 3 again; a failed first
                // load leaves key at 0, so the next pull requests page 1.
                key=key-1;
                // Ends the pull-to-refresh state on failure as well as on success.
                gv_refresh.onRefreshComplete();
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                // The new page is appended before new_ada builds or notifies the adapter, so the
                // grid shows it.
                get_json_0(response);
                new_ada();

                gv_refresh.onRefreshComplete();
                progressDialog.dismiss();
            }
        });
    }

    //已点赞列表
    private void get_okhttp_1_query_zan(){
        // Called from onCreate only when isLogin() is true; it sends the uid of the first entry in
        // the user list.
        OkHttpUtils.post()
                .url(My_Application.getInstance().getWg_url()+API_Nature.getInstance().InCensesUidSelect_URL)
                .addParams("uid",My_Application.getInstance().getList_user().get(0).getUid()+"")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // new_ada still runs on failure, so its gate is consumed and the grid can appear
                // with an empty liked list.
                new_ada();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    JSONArray jsonArray=jsonObject.getJSONArray("list");
                    for (int i=0;i<jsonArray.length();i++){
                        // Only the gid of each liked entry is kept, and these gids are handed to
                        // the adapter.
                        list_gid.add(jsonArray.getJSONObject(i).getString("gid"));
                    }
                    new_ada();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // new_ada also runs after a parse failure, so a bad liked list does not block
                    // the goods grid.
                    new_ada();
                }
            }
        });
    }

    //ada
    private void new_ada(){
        //防止加载多次
        if(My_Application.getInstance().isLogin()&&!is_success){
            // This is the first call while logged in, so it only records that one of the two
            // responses has arrived and builds nothing. Example: the liked list returns first and
            // sets the flag; page 1 then arrives, the check fails and the adapter is built with
            // both lists.
            is_success=true;
        }else {
            // Reached when not logged in, or on any call after the flag is set. The adapter is
            // created only once; later calls just refresh it.
            if(arrayadapter==null){
                arrayadapter=new JH_Vp_Fm_2_Ada(list_nature,Activity_Items_Classification_Item_Test.this,My_Application.getInstance().
                        getOptions_5(),list_gid
                );
                gv_refresh.setAdapter(arrayadapter);
            }else
                arrayadapter.notifyDataSetChanged();
        }
    }

}
