/*
 * Shows the goods of category "11" in a ListView placed in a pull-to-refresh scroll view. onCreate
 * sets an adapter over the still-empty list_1. When the POST to qtQueryTypegdlist returns,
 * get_json fills list_1, a new Fx_Ada replaces the adapter, the ListView is resized to hold every
 * row, and the pull control is configured. Pulling from the end only shows the loading labels for
 * two seconds through the handler; no further data is requested.
 */
package com.example.administrator.Fm_Sy;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;

import com.example.administrator.Ada_Sy.Ada_Sy.Fx_Ada;
import com.example.administrator.BaseActivity;
import com.example.administrator.My_Application;
import com.example.administrator.Nature.Nature_Sy.SY_fx_Nature;
import com.example.administrator.Nature.Parameter_Two_Nature;
import com.example.administrator.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Sy_fx extends BaseActivity{

    private ImageView iv;
    private ListView lv;
    private List<SY_fx_Nature> list_1 = new ArrayList<SY_fx_Nature>();
    /**
     * Outer scroll view that holds the ListView and carries the pull-from-end gesture.
     */
    private PullToRefreshScrollView my_scr;

    private void find(){

        my_scr = (PullToRefreshScrollView) findViewById(R.id.fx_scr);
        lv = (ListView) findViewById(R.id.fx_lv);
    }

    private void Full_screen() {

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null){
            actionBar.hide();
        }

        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Parses the "list" array into list_1 by appending. A missing key throws JSONException, which
     * ends parsing at that element and keeps the items already added.
     */
    private void get_json(String data){
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            for (int i = 0 ; i < jsonArray.length() ; i++){
                JSONArray jsonArray_str = jsonArray.getJSONObject(i).getJSONArray("listimg");
                List<Parameter_Two_Nature> list_str = new ArrayList<Parameter_Two_Nature>();
                for (int j = 0 ; j < jsonArray_str.length() ; j++){
                    list_str.add(new Parameter_Two_Nature(jsonArray_str.getJSONObject(j).getString("imgid"),jsonArray_str.getJSONObject(j).getString("url")));
                }
                SY_fx_Nature SY_fx_nature = new SY_fx_Nature(jsonArray.getJSONObject(i).getString("uid"),
                        jsonArray.getJSONObject(i).getString("remark"),
                        jsonArray.getJSONObject(i).getString("uname"),
                        jsonArray.getJSONObject(i).getString("gname"),
                        jsonArray.getJSONObject(i).getString("gcname"),
                        jsonArray.getJSONObject(i).getString("neworold"),
                        jsonArray.getJSONObject(i).getString("pubtime"),
                        jsonArray.getJSONObject(i).getString("price"),
                        jsonArray.getJSONObject(i).getString("repertory"),
                        jsonArray.getJSONObject(i).getString("gid"),
                        jsonArray.getJSONObject(i).getString("freight"),
                        jsonArray.getJSONObject(i).getString("praise"),
                        jsonArray.getJSONObject(i).getString("url"),list_str);
                list_1.add(SY_fx_nature);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The category is fixed at "11". onError is empty, so on failure the list stays empty and the
     * pull control is never configured.
     */
    private void get_okhttp(){
        OkHttpUtils.post()
                .url(My_Application.getInstance().getWg_url() + "qtQueryTypegdlist")
                .addParams("tpid","11")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        // The order is required: set_lv_hei reads the adapter set by new_ada and
                        // the size of the list get_json filled.
                        get_json(response);
                        new_ada();
                        set_lv_hei();
                        my_scr_attr();
                    }
                });
    }

    /**
     * PULL_FROM_END means the user pulls up past the bottom of the scroll view. The labels cover
     * the pull, release and refreshing states.
     */
    public void my_scr_attr(){
        //设置模式
        my_scr.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        //改变文字
        ILoadingLayout loadingLayoutProxy = my_scr.getLoadingLayoutProxy();
        loadingLayoutProxy.setReleaseLabel("别再拉了，会出事的");
        loadingLayoutProxy.setRefreshingLabel("正在为您玩命加载中，请稍后");
        loadingLayoutProxy.setPullLabel("开始加载");
        //设置监听
        my_scr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {

                // Nothing is loaded: message 1 only ends the refresh animation 2000 ms later.
                handler.sendEmptyMessageDelayed(1,2000);
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:

                    my_scr.onRefreshComplete();
                    break;
            }
        }
    };

    /**
     * Called twice: from onCreate over the empty list, and after the response over the filled one.
     */
    public void new_ada() {
        Fx_Ada Ada_Sy_Fx = new Fx_Ada(this,list_1,My_Application.getInstance().getOptions_5());
        lv.setAdapter(Ada_Sy_Fx);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fx);

        Full_screen();
        find();
        get_okhttp();
        // Runs before the response arrives, so the ListView starts with an adapter over an empty
        // list_1.
        new_ada();

    }

    /**
     * Gives the ListView a fixed height so that all rows show inside the scroll view. The height
     * is the first row's measured height times the item count, e.g. 180 px × 10 items = 1800 px.
     */
    public void set_lv_hei(){

        // post defers the measuring until the ListView has been through a layout pass with the new
        // adapter.
        lv.post(new Runnable() {
            @Override
            public void run() {
                ListAdapter listadp = lv.getAdapter();
                if (listadp != null ){
                    View listViewItem = listadp.getView(0,null,lv);
                    // measure(0,0) passes UNSPECIFIED specs, so the row reports its natural
                    // height.
                    listViewItem.measure(0,0);
                    int totalHeight = listViewItem.getMeasuredHeight();
                    // Assumes every row is as tall as row 0 and that list_1 has at least one item.
                    int hei = totalHeight * list_1.size();
                    LinearLayout.LayoutParams para_2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,hei);
                    lv.setLayoutParams(para_2);
                }
            }
        });
    }
}
