/*
 * Shows one topic for a tpid: a header image downloaded from urljs, the topic's goods, and a paged
 * comment list where a logged-in user can post. Requests run in a chain. Logged-in users fetch
 * liked gids, then goods, then liked comment tcids, then comments, while guests go from goods
 * straight to comments. The image download runs at the same time, and new_ada builds the adapter
 * only after comments have arrived and the image file exists or its download has failed. The lists
 * are shared with the adapter, and list_item_type is the sequence of row types, which must stay in
 * step with the goods and comment lists.
 */
package com.example.administrator.Fm_Sy;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.Ada_Sy.Ada_Sy.Sy_Tpid_Ada;
import com.example.administrator.BaseActivity;
import com.example.administrator.My_Application;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.Nature.Nature_JH.Baby_Evaluation_JH_Test_Test_Nature;
import com.example.administrator.Nature.Nature_Sy.SY_fx_Nature;
import com.example.administrator.Nature.Parameter_Two_Nature;
import com.example.administrator.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Sy_Tpid_Activity extends BaseActivity implements View.OnClickListener{
    private RecyclerView baby_evaluation_jh_test_test_recycle;//list
    private SmartRefreshLayout baby_evaluation_jh_test_test_smart;//刷新
    private Sy_Tpid_Ada arrayadapter;//适配器
    private GridLayoutManager manager;
    private EditText baby_evaluation_jh_test_test_et;//评论编辑框
    private ImageView baby_evaluation_jh_test_test_iv;
    private LinearLayout baby_evaluation_jh_test_test_lin_comment;//提交评论按钮
    private TextView baby_evaluation_jh_test_test_tv_pl;//标题
    private LinearLayout baby_evaluation_jh_test_test_lin;//行布局
    private ProgressDialog progressDialog;//开启加载动画
    private File file;//加载图片到实体文件使用

    private String img,tpid,urljs,tpname;
    /**
     * Page number sent as currPage. It starts at 1, each load-more raises it, and a failed
     * load-more lowers it again.
     */
    private int key=1;//分页刷新
    /**
     * Comment count after the previous page. Comparing it with the new count decides whether
     * load-more stays enabled.
     */
    private int size=0;//判断加载更多后评论数是否与上次相等
    /**
     * Turns false only when the download fails. That lets new_ada build the adapter without an
     * image file.
     */
    private Boolean loading=true;//下載圖片失敗鎖
    /**
     * Set on the first comment reply and never reset.
     */
    private boolean comments_in=false;//评论已返回（适配器在评论和图片都到后才建）
    /**
     * Built in this order: "img" from set_data, one "goods_data" per goods item, then "line" and
     * "textview", then one "comment_data" per comment. new_ada appends a trailing "line", which
     * load-more and posting remove before adding more comment rows.
     */
    private List<String>list_item_type=new ArrayList<>();//根据类型判断recy载入哪一种布局的List
    private List<SY_fx_Nature>list_goods_data=new ArrayList<>();//商品list
    private List<String> list_gid=new ArrayList<>();//点赞类型list
    private List<Baby_Evaluation_JH_Test_Test_Nature>list_comment_data=new ArrayList<>();//评论数据list
    /**
     * Holds tcid values from typecommentuser. It is filled only on the logged-in path.
     */
    private List<String>list_gid_tpid=new ArrayList<>();//判断评论是不是被赞

    private void get_data(){
        img=getIntent().getStringExtra("img");
        tpid=getIntent().getStringExtra("tpid");
        urljs=getIntent().getStringExtra("urljs");
        tpname=getIntent().getStringExtra("tpname");
    }
    //解析评论json
    private void get_json_query(String json){
        try {
            JSONObject object=new JSONObject(json);
            JSONArray array=object.getJSONArray("goodsComment");
            for(int i=0;i<array.length();i=i+1){
                list_comment_data.add(new Baby_Evaluation_JH_Test_Test_Nature(
                        array.getJSONObject(i).getString("pubtime"),
                        array.getJSONObject(i).getString("count"),
                        array.getJSONObject(i).getString("uname"),
                        array.getJSONObject(i).getString("praise"),
                        array.getJSONObject(i).getString("comment"),
                        array.getJSONObject(i).getString("url"),
                        array.getJSONObject(i).getString("sign"),
                        array.getJSONObject(i).getString("tcid"),//评论id
                        array.getJSONObject(i).getString("uid"),
                        "",
                        ""
                ));
                list_item_type.add("comment_data");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //解析商品json
    private void get_json_query_data(String json){
        // Clears the goods list but not list_item_type.
        list_goods_data.clear();
        try {
            JSONObject object=new JSONObject(json);
            JSONArray array=object.getJSONArray("list");
            for(int i=0;i<array.length();i=i+1){
                JSONArray arr=array.getJSONObject(i).getJSONArray("listimg");//获取图片数组
                List<Parameter_Two_Nature> img= new ArrayList<>();//图片list
                for (int a = 0; a < arr.length(); a = a + 1) {
                    img.add(new Parameter_Two_Nature(arr.getJSONObject(a).getString("imgid"), arr.getJSONObject(a).getString("url")));
                }
                list_goods_data.add(new SY_fx_Nature(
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
                        img));
                // One row type per goods item keeps the goods rows in step with list_goods_data.
                list_item_type.add("goods_data");
            }
            // Added only when the whole array parses, because an exception skips these two lines.
            // They separate the goods rows from the comment rows that follow.
            list_item_type.add("line");
            list_item_type.add("textview");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //提交评论接口
    private void get_okhttp_add_commnet(){
        // Runs only after onClick has checked the login and submit() has confirmed the trimmed
        // text is not empty.
        OkHttpUtils.post()
                .url(My_Application.getInstance().getWg_url()+"addtypecomment")
                .addParams("uid", My_Application.getInstance().getList_user().get(0).getUid())
                .addParams("tpid",tpid)
                .addParams("comment",baby_evaluation_jh_test_test_et.getText().toString().trim())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On network failure this shows a toast with an empty message, and the
                        // typed text stays in the box.
                        Method_java.getInstance().show_toast(Sy_Tpid_Activity.this, "");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object=new JSONObject(response);
                            if(object.getString("flag").equals("1")){
                                Method_java.getInstance().show_toast(Sy_Tpid_Activity.this,"发表评论成功");
                                //提交成功添加到list_comment_data
                                list_comment_data.add(new Baby_Evaluation_JH_Test_Test_Nature(
                                        "刚刚",
                                        "0",
                                        My_Application.getInstance().getList_user().get(0).getUname(),
                                        "0",
                                        baby_evaluation_jh_test_test_et.getText().toString().trim(),
                                        My_Application.getInstance().getList_user().get(0).getUrl(),
                                        My_Application.getInstance().getList_user().get(0).getSignature(),
                                        "",
                                        My_Application.getInstance().getList_user().get(0).getUid(),
                                        "",
                                        ""
                                ));
                                // Removes the trailing "line" so the new comment row goes after
                                // the last comment, and new_ada then appends "line" again. For
                                // example, [..., comment_data, line] becomes [..., comment_data,
                                // comment_data, line].
                                list_item_type.remove(list_item_type.size()-1);
                                list_item_type.add("comment_data");
                                new_ada();//加载适配器
                                baby_evaluation_jh_test_test_et.setText("");//设置为空
                            }
                            else{
                                Method_java.getInstance().show_toast(Sy_Tpid_Activity.this,"发表评论失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    //提交下載圖片接口
    private void get_okhttp_download(){
        // Saves the image to a folder on external storage, in a file named after tpid.
        final String filePath =  Environment.getExternalStorageDirectory().getAbsolutePath() + "/wangao/images/";
        file = new File(filePath + tpid);
        // A cached file skips the request. new_ada then finds file.exists() true and does not wait
        // on the download.
        if(!file.exists()) {
            OkHttpUtils.post().url(urljs).build().execute(new FileCallBack(filePath, tpid) {
                @Override
                public void onError(Call call, Exception e, int id) {
                        // Setting loading to false lets new_ada build without the image. It still
                        // builds nothing until comments have arrived.
                        loading=false;
                        if (arrayadapter == null) {
                            new_ada();
                        }
                }

                @Override
                public void onResponse(File response, int id) {
                    // Points file at the downloaded file before new_ada passes it to the adapter.
                    file = response;
                    // Builds the adapter here if the comments have already arrived. Otherwise the
                    // comment reply builds it. An adapter already built is only refreshed.
                    if (arrayadapter == null) {
                        new_ada();
                    } else {
                        arrayadapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }
    //提交评论评论获取接口
    private void get_okhttp_query_comment(){
        OkHttpUtils.post()
                .url(My_Application.getInstance().getWg_url()+"querytypecomment")
                .addParams("tpid",tpid)
                .addParams("currPage",""+key)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Method_java.getInstance().show_toast(Sy_Tpid_Activity.this,"");
                        // A failed load-more (key above 1) steps back to the previous page and
                        // restores the "line" that onLoadmore removed. A failed first page removed
                        // nothing, so nothing is added back.
                        if(key>1){
                            key=key-1;
                            list_item_type.add("line");
                        }
                        baby_evaluation_jh_test_test_smart.finishLoadmore();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        get_json_query(response);
                        // For example, with size 0, page 1 brings 10 comments and 0 != 10 keeps
                        // load-more on. If page 2 adds none, 10 == 10 turns it off. A first page
                        // with no comments turns it off at once.
                        baby_evaluation_jh_test_test_smart.setEnableLoadmore(size!=list_comment_data.size());
                        size=list_comment_data.size();
                        // Set before new_ada so that the first comment reply can build the
                        // adapter.
                        comments_in=true;
                        new_ada();
                        baby_evaluation_jh_test_test_smart.finishLoadmore();
                    }
                });
    }
    //商品数据获取接口
    private void get_okhttp_query_data(){
        OkHttpUtils.post()
                .url(My_Application.getInstance().getWg_url()+"qtQueryTypegdlist")
                .addParams("tpid",tpid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Method_java.getInstance().show_toast(Sy_Tpid_Activity.this,"");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        get_json_query_data(response);
                        // A logged-in user's liked comment tcids are fetched before the comments,
                        // so the adapter can mark them.
                        if(My_Application.getInstance().isLogin()){
                            get_okhttp_query_praise_tpid();
                        }
                        else{
                            get_okhttp_query_comment();
                        }
                    }
                });
    }
    private void get_okhttp_query_praise(){
        // Fills list_gid before the goods request, which starts only when this reply parses.
        OkHttpUtils.post()
                .url(My_Application.getInstance().getWg_url() + "IncensesUidSelect")
                .addParams("uid", ""+My_Application.getInstance().getList_user().get(0).getUid())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            JSONArray array=object.getJSONArray("list");
                            // Clearing first means a repeated call replaces the gids instead of
                            // adding duplicates.
                            list_gid.clear();
                            for(int i=0;i<array.length();i=i+1){
                                list_gid.add(array.getJSONObject(i).getString("gid"));
                            }
                            get_okhttp_query_data();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    private void get_okhttp_query_praise_tpid(){
        OkHttpUtils.post()
                .url(My_Application.getInstance().getWg_url()+"typecommentuser")
                .addParams("uid", My_Application.getInstance().getList_user().get(0).getUid())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Method_java.getInstance().show_toast(Sy_Tpid_Activity.this,"");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try{
                            JSONObject jsonObject=new JSONObject(response);
                            JSONArray jsonArray=jsonObject.getJSONArray("list");
                            // Cleared for the same reason, so the tcid list matches only the
                            // latest reply.
                            list_gid_tpid.clear();
                            for(int i=0;i<jsonArray.length();i=i+1){
                                list_gid_tpid.add(jsonArray.getJSONObject(i).getString("tcid"));
                            }
                            // The comment request starts only after the tcids have parsed.
                            get_okhttp_query_comment();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }
    private void initView() {
        baby_evaluation_jh_test_test_tv_pl = findViewById(R.id.baby_evaluation_jh_test_test_tv_pl);
        baby_evaluation_jh_test_test_recycle = findViewById(R.id.baby_evaluation_jh_test_test_recycle);
        baby_evaluation_jh_test_test_smart = findViewById(R.id.baby_evaluation_jh_test_test_smart);
        baby_evaluation_jh_test_test_et = findViewById(R.id.baby_evaluation_jh_test_test_et);
        baby_evaluation_jh_test_test_iv = findViewById(R.id.baby_evaluation_jh_test_test_iv);
        baby_evaluation_jh_test_test_lin_comment= findViewById(R.id.baby_evaluation_jh_test_test_lin_comment);
        baby_evaluation_jh_test_test_lin=findViewById(R.id.baby_evaluation_jh_test_test_lin);

        baby_evaluation_jh_test_test_lin_comment.setOnClickListener(this);
        // The dialog stays up until new_ada builds or refreshes the adapter.
        progressDialog= Method_java.getInstance().show_progress(this);//开启加载动画
    }
    private void set_data(){
        baby_evaluation_jh_test_test_tv_pl.setText(tpname);
        // "img" goes first, so the header image row comes before the goods rows.
        list_item_type.add("img");
        // A single column, so each row fills the full width.
        manager = new GridLayoutManager(this, 1);
        baby_evaluation_jh_test_test_recycle.setLayoutManager(manager);
    }
    //加载更多
    private void my_refresh() {
        // Pull-to-refresh is off. Only load-more can fetch further comment pages.
        baby_evaluation_jh_test_test_smart.setEnableRefresh(false);
        baby_evaluation_jh_test_test_smart.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                key=key+1;
                // Drops the trailing "line" that new_ada appended, so the next page's comment rows
                // follow the earlier comments directly.
                list_item_type.remove(list_item_type.size()-1);
                get_okhttp_query_comment();
            }
        });

    }
    private void start_interface(){
        // Starts the request chain. Its first step depends on whether a user is logged in.
        if(My_Application.getInstance().isLogin()){
            get_okhttp_query_praise();
        }
        else{
            get_okhttp_query_data();
        }
    }
    //提交评论检测是否为空
    private Boolean submit(){
        // Uses the trimmed text, so input made only of spaces counts as empty.
        if(TextUtils.isEmpty(baby_evaluation_jh_test_test_et.getText().toString().trim())){
            Toast.makeText(Sy_Tpid_Activity.this,"et不能为空",Toast.LENGTH_SHORT).show();
            return false;
        }
        else{
            return true;
        }
    }

    private void new_ada(){
        // Builds only when there is no adapter yet, comments have arrived, and the image file
        // exists or the download failed. For example, if comments arrive while the download is
        // still running, nothing happens until the download callback calls this again. "line" is
        // appended only in the branches that build or refresh.
        if (arrayadapter == null&&comments_in&&(file.exists()||!loading)) {
            list_item_type.add("line");
            // The adapter holds the live lists and file, so later additions reach it through
            // notifyDataSetChanged.
            arrayadapter = new Sy_Tpid_Ada(this, list_item_type, list_goods_data, list_comment_data,list_gid,urljs,tpid,list_gid_tpid,file);
            baby_evaluation_jh_test_test_recycle.setAdapter(arrayadapter);
            progressDialog.dismiss();
        } else if (arrayadapter != null){
            list_item_type.add("line");
            arrayadapter.notifyDataSetChanged();
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.baby_evaluation_jh_test_test_lin_comment://提交评论

                // Login is checked before the text, so a guest gets the login toast even with an
                // empty box.
                if(My_Application.getInstance().isLogin()){
                    if(submit()){
                        get_okhttp_add_commnet();//提交评论
                    }
                }
                else{
                    Method_java.getInstance().show_toast(this,"请先登录,在发表评论");
                }

                break;
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baby_evaluation_jh_test_test);
        Method_java.getInstance().Full_screen(this);
        get_data();//数据接收
        initView();//初始化控件
        set_data();//设置数据
        my_refresh();//设置加载更多
        // The request chain and the download run at the same time and may finish in either order.
        // new_ada's checks cover both orders.
        start_interface();//接口调用，
        get_okhttp_download();
    }
}
