/*
 * Lists either the users the current user follows or the users who follow them, chosen by the
 * "data" intent extra ("关注" or "粉丝"). For follows, queryUidFollow returns uids into list_uid; one
 * userget request per uid then appends a detail entry to list_uid_item, and the shared counter k
 * calls new_ada once the last request completes. For fans, queryUidFollows returns summary entries
 * that are parsed straight into list_uid_item, and new_ada runs once. new_ada builds a new
 * My_Focus_Test_Ada over list_uid_item and switches the ProgressLayout to its content. onCreate
 * also calls new_ada right after starting the requests.
 */
package com.example.administrator.Fm_my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.Ada_Sy.Ada_My.My_Focus_Test_Ada;
import com.example.administrator.BaseActivity;
import com.example.administrator.My_Application;
import com.example.administrator.Nature.Nature_My.My_Focus_Test_Nature;
import com.example.administrator.R;
import com.github.androidprogresslayout.ProgressLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class My_Focus_Activity extends BaseActivity {
    private TextView tv;
    private ListView lv;
    private ProgressLayout progressLayout;
    /**
     * Listing type read from the intent in onCreate; find and add_list both branch on it, so it
     * must be set before either runs.
     */
    private String data = "";
    /**
     * Image display options taken from the application in find and handed to every adapter new_ada
     * builds.
     */
    private DisplayImageOptions options;

    /**
     * Filled by get_json_0 with uid strings; the detail loop iterates it and the k checks compare
     * against its size.
     */
    private List<String> list_uid = new ArrayList<>();//Uid的泛型
    /**
     * The list every adapter shows; both paths only append to it and nothing clears it.
     */
    private List<My_Focus_Test_Nature> list_uid_item = new ArrayList<>();
    /**
     * Counts finished detail requests, failed ones included. It is only ever incremented, so it holds the total since
     * the activity was created.
     */
    private int k = 0;

    /**
     * 初始化标题栏
     */
    private void Full_screen() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Hide the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * find
     */
    private void find() {
        tv = (TextView) findViewById(R.id.jg_0_fm_tv);//标题
        lv = (ListView) findViewById(R.id.jg_0_fm_lv);//列表
        progressLayout = (ProgressLayout) findViewById(R.id.jg_0_fm_tv_progress);//加载框

        lv.setEmptyView(findViewById(R.id.empty_view));//没数据时显示图片
        // Any value other than "关注" gets the fans title.
        tv.setText( (data.equals("关注"))?"我的关注":"我的粉丝" );
        tv.setVisibility(View.VISIBLE);
        options = My_Application.getInstance().getOptions_6();//加载图片
        // Progress stays visible until new_ada calls showContent or a request error replaces it
        // with error text.
        progressLayout.showProgress();
    }

    /**
     * 获取所有Uid
     */
    private void get_json_0(String s) {
        try {
            JSONObject jo = new JSONObject(s);
            // A reply without "listg" throws here and adds no uids; if a later element lacks
            // "uids", the uids added before it are kept.
            JSONArray ja = jo.getJSONArray("listg");
            for (int i = 0;i<ja.length();i++){
                list_uid.add(ja.getJSONObject(i).getString("uids"));//添加数据
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取单个Uid
     */
    private void get_json_0_item(String s) {
        try {
            JSONObject jo = new JSONObject(s);
            // Built from a full userget reply, so first, signature and currency are filled and the
            // last argument is true, whereas get_json_1 passes empty strings and false for these.
            list_uid_item.add(new My_Focus_Test_Nature(
                    jo.getString("uid"),
                    jo.getString("fansnum"),
                    jo.getString("attentionnum"),
                    jo.getString("uname"),
                    jo.getString("grade"),
                    jo.getString("first"),
                    jo.getString("signature"),
                    jo.getString("url"),
                    jo.getString("currency"),
                    true
            ));//添加数据
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取所有粉丝
     */
    private void get_json_1(String s) {
        try {
            JSONArray ja = new JSONObject(s).getJSONArray("listg");
            for (int i = 0;i<ja.length();i++){
                // Summary entries from the fans reply carry no first, signature or currency, so
                // empty strings are passed and the last argument is false.
                list_uid_item.add(new My_Focus_Test_Nature(
                        ja.getJSONObject(i).getString("uid"),
                        ja.getJSONObject(i).getString("fansnum"),
                        ja.getJSONObject(i).getString("attentionnum"),
                        ja.getJSONObject(i).getString("uname"),
                        ja.getJSONObject(i).getString("grade"),
                        "",
                        "",
                        ja.getJSONObject(i).getString("url"),
                        "",
                        false
                ));//添加数据
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取单个Uid
     */
    private void get_json_1_item(String s) {
        try {
            JSONObject jo = new JSONObject(s);
            list_uid_item.add(new My_Focus_Test_Nature(
                    jo.getString("uid"),
                    jo.getString("fansnum"),
                    jo.getString("fansnum"),
                    jo.getString("uname"),
                    jo.getString("grade"),
                    jo.getString("first"),
                    jo.getString("signature"),
                    jo.getString("url"),
                    jo.getString("currency"),
                    true
            ));//添加数据
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取我关注的人
     */
    private void get_okhttp_0() {
        OkHttpUtils.post()
                .url(My_Application.getInstance().getWg_url() + "queryUidFollow")
                .addParams("uid", "" + My_Application.getInstance().getList_user().get(0).getUid())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(My_Focus_Activity.this, "连接失败", Toast.LENGTH_SHORT).show();
                        // Error text replaces the progress view, and no detail requests are sent.
                        progressLayout.showErrorText("连接失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        get_json_0(response);
                        // Detail requests start only after get_json_0 has filled list_uid, because
                        // the loop and the k checks read its size.
                        get_okhttp_0_item();
                    }
                });
    }

    /**
     * 获取我关注的人的详情
     */
    private void get_okhttp_0_item(){
        // Responses can arrive in any order, so list_uid_item follows arrival order rather than
        // list_uid order. A failed request also increments k, so new_ada is called from here
        // once every detail request has finished. An empty list_uid sends nothing.
        for(int i =0;i<list_uid.size();i++){
            OkHttpUtils.post()
                    .url(My_Application.getInstance().getWg_url() + "userget")
                    .addParams("uid",list_uid.get(i))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Toast.makeText(My_Focus_Activity.this, "连接失败", Toast.LENGTH_SHORT).show();
                            k++;
                            // list_uid.size() is read when each callback runs; with 3 uids only
                            // the third completion, where k becomes 3, calls new_ada.
                            if(k == list_uid.size()){
                                new_ada();
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            get_json_0_item(response);
                            k++;
                            if(k == list_uid.size()){
                                new_ada();
                            }
                        }
                    });
        }
    }

    /**
     * 获取关注我的人
     */
    private void get_okhttp_1() {
        OkHttpUtils.post()
                .url(My_Application.getInstance().getWg_url() + "queryUidFollows")
                .addParams("uidF", "" + My_Application.getInstance().getList_user().get(0).getUid())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(My_Focus_Activity.this, "连接失败", Toast.LENGTH_SHORT).show();
                        progressLayout.showErrorText("连接失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The fans reply already carries the summary fields, so no per-uid
                        // requests are made and new_ada is called once.
                        get_json_1(response);
                        new_ada();
                    }
                });
    }

    /**
     * 获取关注我的人的详情
     */
    private void get_okhttp_1_item(){
        for(int i =0;i<list_uid.size();i++){
            OkHttpUtils.post()
                    .url(My_Application.getInstance().getWg_url() + "userget")
                    .addParams("uid",list_uid.get(i))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            get_json_1_item(response);
                            k++;
                            if(k == list_uid.size()){
                                new_ada();
                            }
                        }
                    });
        }
    }

    /**
     * 添加数据
     */
    public void add_list() {
        // A value matching neither string starts no request, leaving the list as the onCreate call
        // to new_ada showed it.
        switch (data){
            case "关注":
                get_okhttp_0();
                break;
            case "粉丝":
                get_okhttp_1();
                break;
        }
    }

    /**
     * 适配器
     */
    public void new_ada() {
        // A new adapter is built on each call over the same list object, so each later call shows
        // every entry appended so far.
        My_Focus_Test_Ada ada = new My_Focus_Test_Ada(list_uid_item, My_Focus_Activity.this, options);
        lv.setAdapter(ada);
        progressLayout.showContent();//内容显示
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_jh_0_fm);//设置Layout

        Full_screen();//标题栏
        // Must come before find and add_list, which both read data.
        data = getIntent().getStringExtra("data");//获取类型
        find();//查找控件
        add_list();//添加数据
        // Runs before any reply arrives, so the empty view replaces the progress view at once; the
        // reply-driven calls later replace this adapter.
        new_ada();//适配器
    }

}
