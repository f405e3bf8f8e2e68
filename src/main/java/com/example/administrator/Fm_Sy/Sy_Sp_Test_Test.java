/*
 * Loads the goods listed under one tpid and shows them in a two-column grid, behind a progress
 * dialog, on a full-screen page. onCreate reads the intent extras and sets up the views. A
 * logged-in user's liked gid list is fetched first, and every outcome of that request goes on to
 * the goods request, so the goods always load, with or without like data. Guests go straight to
 * the goods request. The goods reply is parsed into list_1 and list_item_type before new_ada hands
 * those lists to the adapter.
 */
package com.example.administrator.Fm_Sy;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.WindowManager;
import android.widget.Toast;

import com.example.administrator.Ada_Sy.Ada_Sy.Sy_Sp_Test_Test_Ada;
import com.example.administrator.BaseActivity;
import com.example.administrator.My_Application;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.Nature.Nature_Sy.Sy_Xz_Test_Nature;
import com.example.administrator.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Sy_Sp_Test_Test extends BaseActivity {
    /**
     * Starts with two header entries, "textview" and "img". get_json adds one "data" entry per
     * goods item, so the list always has two more entries than list_1.
     */
    private List<String>list_item_type =new ArrayList<>();//根据类型判断recy载入哪一种布局的List
    private List<Sy_Xz_Test_Nature>list_1=new ArrayList<>();//商品list
    private String tpid,name,urljs;
    private Sy_Sp_Test_Test_Ada arrayadapter;
    private RecyclerView recyclerView;
    /**
     * Filled only on the logged-in path, and read by the adapter when new_ada builds it.
     */
    private List<String> list_gid=new ArrayList<>();//传送商品gid判断是否被赞
    private ProgressDialog progressDialog;

    private SmartRefreshLayout smartRefreshLayout;//刷新
    /**
     * Hides the action bar if the theme supplies one, then sets the window's full-screen flag.
     */
    private void Full_screen() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.hide();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//隐藏通知栏
    }
    private void find() {
        smartRefreshLayout=findViewById(R.id.jh_2_test_test_scr);//刷新
        recyclerView = findViewById(R.id.jh_2_test_test_recy);
        // The dialog stays up until either callback of get_okhttp dismisses it.
        progressDialog = Method_java.getInstance().show_progress(this);//开启加载动画
        GridLayoutManager manager = new GridLayoutManager(this, 2);//2列显示
        recyclerView.setLayoutManager(manager);
        list_item_type.add("textview");
        list_item_type.add("img");
        // In the two-column grid, a row of view type 3 takes one column, so two such rows sit side
        // by side. Any other type takes both columns, so it fills a full width row.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The span depends on the view type the adapter reports, so this lookup only works
                // once new_ada has set the adapter.
                int view_type = recyclerView.getAdapter().getItemViewType(position);
                switch (view_type) {
                    case 3:
                        return 1;
                    default:
                        return 2;
                }
            }
        });

    }
    /**
     * name and urljs go to the adapter unchanged. tpid is sent as the goods request parameter.
     */
    private void get_data(){
        name=getIntent().getStringExtra("name");
        urljs=getIntent().getStringExtra("urljs");
        tpid=getIntent().getStringExtra("tpid");
    }
    /**
     * Each element of "list" becomes one Sy_Xz_Test_Nature, with its image urls taken from
     * "listimg". A JSONException stops the loop, so items parsed before the bad one stay in both
     * lists and still reach the adapter.
     */
    private void get_json(String gson_str){
        try {
            JSONObject object=new JSONObject(gson_str);
            JSONArray array=object.getJSONArray("list");
            for(int i=0;i<array.length();i=i+1){
                JSONArray arr=array.getJSONObject(i).getJSONArray("listimg");//获取图片数组
                List<String> gson_url = new ArrayList<>();//图片list
                for (int a = 0; a < arr.length(); a = a + 1) {
                    gson_url.add(arr.getJSONObject(a).getString("url"));
                }
                // getString throws when a key is missing, so one absent field ends parsing at that
                // item.
                list_1.add(new Sy_Xz_Test_Nature(
                        array.getJSONObject(i).getString("uid"),
                        array.getJSONObject(i).getString("remark"),
                        array.getJSONObject(i).getString("uname"),
                        array.getJSONObject(i).getString("gname"),
                        array.getJSONObject(i).getString("gcname"),
                        array.getJSONObject(i).getString("neworold"),
                        array.getJSONObject(i).getString("pubtime"),
                        array.getJSONObject(i).getString("price"),
                        array.getJSONObject(i).getString("repertory"),
                        array.getJSONObject(i).getString("gid"),
                         array.getJSONObject(i).getString("freight"),
                        array.getJSONObject(i).getString("praise"),
                        array.getJSONObject(i).getString("url"),
                        gson_url));
                // Adding this entry together with the item keeps list_item_type and list_1 in
                // step.
                list_item_type.add("data");//根据数据给recy设置data类型

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void get_okhttp(){
        OkHttpUtils.post()
                .url(My_Application.getInstance().getWg_url()+ "qtQueryTypegdlist")
                .addParams("tpid",tpid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure no adapter is set, so the grid stays empty.
                        Toast.makeText(Sy_Sp_Test_Test.this,"连接失败",Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Parsing must finish before new_ada, because the adapter is built from
                        // the filled lists.
                        get_json(response);
                        new_ada();//添加适配器
                        progressDialog.dismiss();//关闭加载动画

                    }
                });
    }
    //通过okhttp获取gid和用户关系，根据是否赞过选择哪一个赞图标
    private void get_okhttp_1_query_zan(){
        // The liked gids must be known before the adapter is built, since it receives list_gid
        // when it is constructed. That is why the goods request only starts after this reply, or
        // after its failure.
        OkHttpUtils.post()
                .url(My_Application.getInstance().getWg_url() + "IncensesUidSelect")
                .addParams("uid", ""+My_Application.getInstance().getList_user().get(0).getUid())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        get_okhttp();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            JSONArray array=object.getJSONArray("list");
                            for(int i=0;i<array.length();i=i+1){
                                list_gid.add(array.getJSONObject(i).getString("gid"));
                            }
                            get_okhttp();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed reply still goes on to the goods. Any gids added before
                            // the parse error are kept.
                            get_okhttp();
                        }
                    }
                });
    }
    //添加适配器
    private void new_ada(){
        // The adapter gets the same list objects this activity filled, not copies made here.
        arrayadapter=new Sy_Sp_Test_Test_Ada(list_item_type,list_1,list_gid,this,My_Application.getInstance().getOptions_5()
        ,name,urljs);
        recyclerView.setAdapter(arrayadapter);
    }
    @Nullable
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_jh_2_test_test);
        Full_screen();
        get_data();
        find();//查找控件
        // Login status decides whether the like lookup comes before the goods request.
        if(My_Application.getInstance().isLogin()){
            get_okhttp_1_query_zan();
        }
        else{
            get_okhttp();
        }
    }
}
