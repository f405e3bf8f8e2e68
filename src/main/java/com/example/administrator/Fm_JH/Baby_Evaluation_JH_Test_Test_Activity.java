/*
 * Shows a paged list of comments for one item identified by the intent's gid, and lets a logged-in
 * user post a new one. The intent's type picks the query, praise and add endpoints, and the
 * parameter name that carries gid. Loading starts in onCreate and runs again on each load-more.
 * For a logged-in user the praised comment ids are fetched into list_gid first; then the comment
 * page numbered by key is fetched and appended to list_data. The callbacks share key, size and
 * list_data to roll back failed pages and to stop load-more when a page adds nothing.
 */
package com.example.administrator.Fm_JH;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.Ada_Sy.Ada_JH.Baby_Evaluation_JH_Test_Test_Ada;
import com.example.administrator.BaseActivity;
import com.example.administrator.My_Application;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.Nature.API_Nature;
import com.example.administrator.Nature.Nature_JH.Baby_Evaluation_JH_Test_Test_Nature;
import com.example.administrator.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Baby_Evaluation_JH_Test_Test_Activity extends BaseActivity implements View.OnClickListener {

    private TextView baby_evaluation_jh_test_test_tv_pl;
    private RecyclerView baby_evaluation_jh_test_test_recycle;//评论集合
    private SmartRefreshLayout baby_evaluation_jh_test_test_smart;
    private EditText baby_evaluation_jh_test_test_et;
    private ImageView baby_evaluation_jh_test_test_iv;
    private LinearLayout baby_evaluation_jh_test_test_lin;
    private LinearLayout baby_evaluation_jh_test_test_lin_comment;

    private Baby_Evaluation_JH_Test_Test_Ada arrayadapter;


    /**
     * Id sent to the comment and add-comment requests under the parameter name held in
     * comment_key; get_data reads it from the intent.
     */
    private String gid = "";
    /**
     * Starts at 1. onLoadmore raises it before a request and each failure path lowers it again, so
     * a failed page is asked for again on the next load-more: 2 becomes 3, the request fails, and
     * it returns to 2.
     */
    private int key = 1;//当前页码
    private String type = "";
    private String quer_praise_url = "";
    private String quer_comment_url = "";
    private String add_comment_url = "";
    /**
     * Name of the POST parameter carrying gid: "gid" for type jh and "plid" for type zm, set in
     * set_data.
     */
    private String comment_key = "";

    /**
     * Row count of list_data after the last page was handled; a response that leaves the count
     * equal to this means the server sent no new rows.
     */
    private int size = 0;
    private List<Baby_Evaluation_JH_Test_Test_Nature> list_data = new ArrayList<>();
    /**
     * Set by get_json_query when the response cannot be parsed, and read right after it in the
     * comment callback.
     */
    private boolean query_error = false;
    /**
     * Comment ids the logged-in user has praised. The praise query clears and refills this same
     * list object, and the list is handed to the adapter.
     */
    private List<String> list_gid = new ArrayList<>();

    private ProgressDialog progressDialog;

    //当前View全屏显示
    private void Full_screen() {
        //1.去掉自带的ActionBar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        //2.去掉顶部的状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    //获取传递的数据
    private void get_data() {
        // Both extras may be absent, which leaves null. set_data switches on type, and a switch on
        // a null String throws NullPointerException, so the caller must supply type.
        gid = getIntent().getStringExtra("gid");
        type = getIntent().getStringExtra("type");
    }


    //解析评论数据
    private void get_json_query(String response) {
        query_error = false;
        try {
            // Rows are appended to list_data rather than replacing it, so each page adds to those
            // already shown. A missing goodsComment array or field throws JSONException; rows
            // parsed before the failure stay in the list and query_error is set. An empty array
            // parses fine and adds nothing, which the caller reads as the end of the data.
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("goodsComment");
            for (int i = 0; i < jsonArray.length(); i++) {
                // The last two constructor arguments are passed empty here.
                list_data.add(new Baby_Evaluation_JH_Test_Test_Nature(
                        jsonArray.getJSONObject(i).getString("pubtime"),
                        jsonArray.getJSONObject(i).getString("count"),
                        jsonArray.getJSONObject(i).getString("uname"),
                        jsonArray.getJSONObject(i).getString("praise"),
                        jsonArray.getJSONObject(i).getString("comment"),
                        jsonArray.getJSONObject(i).getString("url"),
                        jsonArray.getJSONObject(i).getString("sign"),
                        jsonArray.getJSONObject(i).getString("cid"),
                        jsonArray.getJSONObject(i).getString("uid"),
                        "",
                        ""
                ));
            }
        } catch (JSONException e) {
            query_error = true;
            e.printStackTrace();
        }
    }

    //接口集合1.增加评论
    private void get_okhttp_add_commnet() {
        // Posts the first user's uid, gid under comment_key, and the trimmed text. onClick calls
        // this only after checking login and that the text is not empty.
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + add_comment_url)
                .addParams("uid", My_Application.getInstance().getList_user().get(0).getUid())
                .addParams(comment_key, gid)
                .addParams("comment", baby_evaluation_jh_test_test_et.getText().toString().trim())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Method_java.getInstance().show_toast(Baby_Evaluation_JH_Test_Test_Activity.this, "");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only flag "1" counts as success; any other value shows a failure
                            // toast and keeps the typed text.
                            if (jsonObject.getString("flag").equals("1")) {
                                Method_java.getInstance().show_toast(Baby_Evaluation_JH_Test_Test_Activity.this, "发表评论成功");
                                // On success the comment is appended locally instead of reloading.
                                // The time shows as 刚刚, count and praise are "0" and cid is empty,
                                // with the user's own name, avatar url and signature. The list
                                // then scrolls to that last row and the input is cleared.
                                list_data.add(new Baby_Evaluation_JH_Test_Test_Nature(
                                        "刚刚",
                                        "0", My_Application.getInstance().getList_user().get(0).getUname(),
                                        "0", baby_evaluation_jh_test_test_et.getText().toString().trim(),
                                        My_Application.getInstance().getList_user().get(0).getUrl(),
                                        My_Application.getInstance().getList_user().get(0).getSignature(),
                                        "",
                                        My_Application.getInstance().getList_user().get(0).getUid(),
                                        "", ""
                                ));
                                arrayadapter.notifyDataSetChanged();
                                baby_evaluation_jh_test_test_recycle.scrollToPosition(list_data.size() - 1);
                                baby_evaluation_jh_test_test_et.setText("");
                            } else {
                                Method_java.getInstance().show_toast(Baby_Evaluation_JH_Test_Test_Activity.this, "发表评论失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //接口集合2.查询自己是否已经点赞
    private void get_okhttp_praise_query() {
        // Fetches the cids this user has praised; only uid is sent, so the result is not tied to
        // gid.
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + quer_praise_url)
                .addParams("uid", My_Application.getInstance().getList_user().get(0).getUid())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Method_java.getInstance().show_toast(Baby_Evaluation_JH_Test_Test_Activity.this, "");
                        // A failure here cancels the page: the dialog is dismissed, key is rolled
                        // back, the load-more spinner stops, and no comment query is made.
                        progressDialog.dismiss();
                        key--;
                        baby_evaluation_jh_test_test_smart.finishLoadmore();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("list");
                            list_gid.clear();
                            for (int j = 0; j < jsonArray.length(); j++) {
                                list_gid.add(jsonArray.getJSONObject(j).getString("cid"));
                            }
                            // The comment query is chained from here so that list_gid is filled
                            // before rows are bound.
                            get_okhttp_query_comment();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Unreadable praise data still loads the comments, using whatever
                            // list_gid holds.
                            get_okhttp_query_comment();
                        }
                    }
                });
    }

    //接口集合3.查询评论
    private void get_okhttp_query_comment() {
        // Requests page key of the comments for gid.
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + quer_comment_url)
                .addParams(comment_key, gid)
                .addParams("currPage", key + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Method_java.getInstance().show_toast(Baby_Evaluation_JH_Test_Test_Activity.this, "");
                        progressDialog.dismiss();
                        key--;
                        baby_evaluation_jh_test_test_smart.finishLoadmore();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        get_json_query(response);
                        //如果数据一致,就不进行刷新
                        if (query_error) {
                            Method_java.getInstance().show_toast(Baby_Evaluation_JH_Test_Test_Activity.this, "");
                            // On a parse error size takes the count including any partly parsed
                            // rows, and key is rolled back so the next load-more asks for the same
                            // page.
                            size = list_data.size();
                            key--;
                        } else if (size == list_data.size()) {
                            baby_evaluation_jh_test_test_smart.setEnableLoadmore(false);
                        } else {
                            size = list_data.size();
                        }
                        // The adapter is built or refreshed after every response, whether or not
                        // it parsed, and new_ada also dismisses the progress dialog.
                        new_ada();
                        baby_evaluation_jh_test_test_smart.finishLoadmore();
                    }
                });
    }

    private void initView() {
        baby_evaluation_jh_test_test_tv_pl = findViewById(R.id.baby_evaluation_jh_test_test_tv_pl);
        baby_evaluation_jh_test_test_recycle = findViewById(R.id.baby_evaluation_jh_test_test_recycle);
        baby_evaluation_jh_test_test_smart = findViewById(R.id.baby_evaluation_jh_test_test_smart);
        baby_evaluation_jh_test_test_et = findViewById(R.id.baby_evaluation_jh_test_test_et);
        baby_evaluation_jh_test_test_iv = findViewById(R.id.baby_evaluation_jh_test_test_iv);
        baby_evaluation_jh_test_test_lin = findViewById(R.id.baby_evaluation_jh_test_test_lin);
        baby_evaluation_jh_test_test_lin_comment = findViewById(R.id.baby_evaluation_jh_test_test_lin_comment);
        // This row is the only view wired to onClick, so it is the one case handled there.
        baby_evaluation_jh_test_test_lin_comment.setOnClickListener(this);


        //装载评论的集合
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        baby_evaluation_jh_test_test_recycle.setLayoutManager(layoutManager);

        // Kept so the request callbacks can dismiss it. Those callbacks also use the views above,
        // so initView must run before start_interface.
        progressDialog = Method_java.getInstance().show_progress(this);
    }

    //刷新
    private void my_refresh() {
        //加载更多
        baby_evaluation_jh_test_test_smart.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Advances the page before fetching; the callbacks undo this on failure.
                key++;
                start_interface();
            }
        });
        // Pull-down refresh is off, so more rows arrive only through load-more.
        baby_evaluation_jh_test_test_smart.setEnableRefresh(false);
    }

    //用于加载
    private void new_ada() {
        // The adapter is created on the first finished load and reused afterwards. It is given the
        // list_data and list_gid objects that later loads fill.
        if (arrayadapter == null) {
            arrayadapter = new Baby_Evaluation_JH_Test_Test_Ada(this, list_data, gid, list_gid, type);
            baby_evaluation_jh_test_test_recycle.setAdapter(arrayadapter);
        } else {
            arrayadapter.notifyDataSetChanged();
        }
        progressDialog.dismiss();
    }

    //用于设置 评论的接口
    private void set_data() {
        // Each of jm, jh and zm sets the three endpoint paths, which are appended to the base
        // wg_url at request time. jm and jh share the goods endpoints; zm uses the plan endpoints.
        // Any other type leaves the paths empty.
        switch (type) {
            case "jm":
                quer_praise_url = API_Nature.getInstance().GoodsCommentUser_URL;
                quer_comment_url = API_Nature.getInstance().QueryGoodsComment_URL;
                add_comment_url = API_Nature.getInstance().AddGoodsComment_URL;
                break;
            case "jh":
                quer_praise_url = API_Nature.getInstance().GoodsCommentUser_URL;
                quer_comment_url = API_Nature.getInstance().QueryGoodsComment_URL;
                add_comment_url = API_Nature.getInstance().AddGoodsComment_URL;
                comment_key = "gid";
                break;
            case "zm":
                quer_praise_url = API_Nature.getInstance().PlanCommentUser_URL;
                quer_comment_url = API_Nature.getInstance().QueryPlanComment_URL;
                add_comment_url = API_Nature.getInstance().AddPlanComment_URL;
                comment_key = "plid";
                break;
        }
    }


    //用于开始 进入当前界面的接口请求
    private void start_interface() {
        // Logged-in users need list_gid first, so the praise query runs and then chains the
        // comment query; guests go straight to the comments.
        if (My_Application.getInstance().isLogin()) {
            get_okhttp_praise_query();
        } else {
            get_okhttp_query_comment();
        }
    }

    //判断评论内容是否为空
    private Boolean submit() {
        // validate
        if (TextUtils.isEmpty(baby_evaluation_jh_test_test_et.getText().toString().trim())) {
            Toast.makeText(this, "et不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here: type must be read before set_data picks the endpoints, and the views
        // and dialog must exist before start_interface sends requests whose callbacks use them.
        setContentView(R.layout.baby_evaluation_jh_test_test);
        Full_screen();

        //获取数据
        get_data();
        //数据初始化
        set_data();
        //1.初始化View
        initView();
        //设置刷新
        my_refresh();

        //开始网络请求
        start_interface();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.baby_evaluation_jh_test_test_lin_comment:
                // A user who is not logged in gets a toast and no request, which also guards the
                // get(0) on the user list inside the add request.
                if (My_Application.getInstance().isLogin()) {
                    if (submit()) {
                        get_okhttp_add_commnet();
                    }
                } else {
                    Method_java.getInstance().show_toast(Baby_Evaluation_JH_Test_Test_Activity.this, "请先登录,在发表评论");
                }
                break;
        }
    }
}
