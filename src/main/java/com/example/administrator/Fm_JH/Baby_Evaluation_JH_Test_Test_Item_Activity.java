/*
 * Shows one comment's replies page by page and lets a logged-in user post a reply or answer an
 * existing reply. get_data picks one of three endpoint sets from the "type" extra, and
 * start_interface then loads data. A logged-in user gets a chain of three requests: the praise
 * list, then the follow list, then a page of replies. A guest gets only the page of replies.
 * Replies pile up in list_data and list_item_type, which are handed once to the adapter and then
 * changed in place. A posted reply is added locally on success instead of reloading the list.
 */
package com.example.administrator.Fm_JH;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.Ada_Sy.Ada_JH.Baby_Evaluation_JH_Test_Test_Item_Ada;
import com.example.administrator.BaseActivity;
import com.example.administrator.My_Application;
import com.example.administrator.My_Interface.Comment_Interface;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.Nature.Nature_JH.Baby_Evaluation_JH_Test_Test_Nature;
import com.example.administrator.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Baby_Evaluation_JH_Test_Test_Item_Activity extends BaseActivity implements View.OnClickListener, View.OnKeyListener {
    private LinearLayout baby_evaluation_jh_test_test_lin_comment, baby_evaluation_jh_test_test_lin;
    private EditText baby_evaluation_jh_test_test_et;
    private ImageView baby_evaluation_jh_test_test_iv;
    private SmartRefreshLayout baby_evaluation_jh_test_test_smart;
    private RecyclerView baby_evaluation_jh_test_test_recycle;
    private Baby_Evaluation_JH_Test_Test_Item_Ada arrayadapter;
    private ProgressDialog progressDialog;
    private TextView baby_evaluation_jh_test_test_tv_pl;
    private Baby_Evaluation_JH_Test_Test_Nature baby_evaluation_jh_test_test_nature;
    /**
     * gcomment is sent as the value of the key_id parameter. comment_user holds "name:text" of the
     * reply being answered and is read only while the input has a non-empty hint.
     */
    private String gcomment = "", comment_user = "", gid = "";
    /**
     * An empty uid means a plain comment, and then no comment_id parameter is sent.
     */
    private String uid = "";//评论区用户的id
    /**
     * Page number sent as currPage. It starts at 1 and is increased before each load-more request.
     */
    private int key = 1;
    private String type = "";
    /**
     * Endpoint suffixes are appended to getWg_url(). key_id is the parameter name under which
     * gcomment is sent. All four are set in get_data.
     */
    private String url = "", url_praise = "", url_add = "", key_id = "";

    /**
     * Size of list_data after the previous page arrived, used to tell whether the last page added
     * anything.
     */
    private int size = 0;
    /**
     * Row type per adapter position: three header types come first (added in initView), then one
     * "data" per reply, so reply i sits at position i + 3.
     */
    private List<String> list_item_type = new ArrayList<>();
    private List<Baby_Evaluation_JH_Test_Test_Nature> list_data = new ArrayList<>();
    private List<String> list_gid = new ArrayList<>();
    private List<String> list_gz = new ArrayList<>();
    /**
     * Holds a single flag read from the "praise" extra. Boolean.valueOf yields true only for
     * "true" in any case, and false for null or any other text.
     */
    private List<Boolean> list_is_one = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baby_evaluation_jh_test_test);
        // get_data must run first so the endpoint fields are set. initView must also run before
        // start_interface, because the callbacks use the views and progressDialog.
        Full_screen();
        get_data();
        initView();
        my_refresh();
        start_interface();
    }

    //全屏
    private void Full_screen() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    //获得传入的数据
    private void get_data() {
        gcomment = getIntent().getStringExtra("gcomment");//评论区文章的id
        gid = getIntent().getStringExtra("gid");//评论区文章的grid
        baby_evaluation_jh_test_test_nature = (Baby_Evaluation_JH_Test_Test_Nature) getIntent().getSerializableExtra("nature");
        list_is_one.add(Boolean.valueOf(getIntent().getStringExtra("praise")));
        type = getIntent().getStringExtra("type");
        // Each case sets all four endpoint fields that later requests use. A type matching no case
        // leaves them empty.
        switch (type) {
            case "tpid":
                url = "querytypereply";
                url_praise = "typereplyuser";
                key_id = "tcid";
                url_add = "addtypereply";
                break;
            case "jh":
                url = "querygoodsreply";
                url_praise = "goodsreplyuser";
                key_id = "cid";
                url_add = "addgoodsreply";
                break;
            case "zm":
                url = "queryplanreply";
                url_praise = "planreplyuser";
                key_id = "pcid";
                url_add = "addplanreply";
                break;
        }

    }

    private void initView() {
        baby_evaluation_jh_test_test_tv_pl = findViewById(R.id.baby_evaluation_jh_test_test_tv_pl);
        baby_evaluation_jh_test_test_recycle = findViewById(R.id.baby_evaluation_jh_test_test_recycle);
        baby_evaluation_jh_test_test_smart = findViewById(R.id.baby_evaluation_jh_test_test_smart);
        baby_evaluation_jh_test_test_et = findViewById(R.id.baby_evaluation_jh_test_test_et);
        baby_evaluation_jh_test_test_iv = findViewById(R.id.baby_evaluation_jh_test_test_iv);
        baby_evaluation_jh_test_test_lin_comment = findViewById(R.id.baby_evaluation_jh_test_test_lin_comment);
        baby_evaluation_jh_test_test_lin = findViewById(R.id.baby_evaluation_jh_test_test_lin);

        baby_evaluation_jh_test_test_lin_comment.setOnClickListener(this);
        baby_evaluation_jh_test_test_et.setOnClickListener(this);
        baby_evaluation_jh_test_test_et.setOnKeyListener(this);

        // A one-column grid lays the rows out as a vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        baby_evaluation_jh_test_test_recycle.setLayoutManager(gridLayoutManager);

        // The header rows must be added before any reply, because get_json_query only appends
        // "data" entries after them.
        list_item_type.add("main");
        list_item_type.add("line");
        list_item_type.add("textview");

        // Created once and dismissed by new_ada or by the error paths of each request.
        // get_okhttp_add_commnet shows it again.
        progressDialog = Method_java.getInstance().show_progress(this);
    }

    private void my_refresh() {
        //加载更多
        baby_evaluation_jh_test_test_smart.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page number grows before the request, so each load-more asks for the next
                // page, and its rows are appended.
                key++;
                start_interface();
            }
        });
        // Pull-to-refresh is off; only load-more is used, so the list is only ever extended.
        baby_evaluation_jh_test_test_smart.setEnableRefresh(false);//设置可不可以刷新
    }

    private void start_interface() {
        // The praise and follow requests need the uid of the current user, so guests skip straight
        // to the replies request.
        if (My_Application.getInstance().isLogin()) {
            get_okhttp_query();//调用 点赞和关注
        } else {
            get_okhttp_query_comment();//调用 评论
        }
    }

    /**
     * Fills list_gid with the "grid" of each praised item, then chains to the follow request. If
     * parsing fails, it shows a toast and still chains so the replies load. A network error ends
     * the chain and dismisses the dialog.
     */
    private void get_okhttp_query() {
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url() + url_praise)
                .addParams("uid", My_Application.getInstance().getList_user().get(0).getUid())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Method_java.getInstance().show_toast(Baby_Evaluation_JH_Test_Test_Item_Activity.this, "");
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("list");

                            // This chain reruns on every load-more, so the list is cleared first
                            // to avoid piling up duplicates.
                            list_gid.clear();
                            for (int x = 0; x < jsonArray.length(); x++) {
                                list_gid.add(jsonArray.getJSONObject(x).getString("grid"));
                            }
                            //关注接口
                            get_okhttp_query_user();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Method_java.getInstance().show_toast(Baby_Evaluation_JH_Test_Test_Item_Activity.this, "");
                            get_okhttp_query_user();
                        }
                    }
                });
    }

    private void get_okhttp_query_user() {
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url() + "queryUidFollow")
                .addParams("uid", My_Application.getInstance().getList_user().get(0).getUid())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Method_java.getInstance().show_toast(Baby_Evaluation_JH_Test_Test_Item_Activity.this, "");
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Cleared here for the same reason, before get_json_user refills it.
                        list_gz.clear();
                        get_json_user(response);//获得json 关注
                        //评论接口
                        get_okhttp_query_comment();
                    }
                });
    }

    /**
     * Requests page key of the replies for gcomment and appends the results, so pages accumulate
     * rather than replace one another.
     */
    private void get_okhttp_query_comment() {
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url() + url)
                .addParams(key_id, gcomment)
                .addParams("currPage", key + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Method_java.getInstance().show_toast(Baby_Evaluation_JH_Test_Test_Item_Activity.this, "");
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        get_json_query(response);//获得json 用户的评论
                        new_ada();
                        get_interface();
                        baby_evaluation_jh_test_test_smart.finishLoadmore();
                        // Load-more stays enabled only if this page added rows. For example, going
                        // from 10 to 20 rows keeps it on. An empty page, leaving 20 rows, turns it
                        // off, as does an empty first page, since size starts at 0.
                        baby_evaluation_jh_test_test_smart.setEnableLoadmore(size != list_data.size() ? true : false);//设置可不可以加载更多
                        size = list_data.size();
                    }
                });
    }

    /**
     * On malformed JSON, the entries added before the failure stay in list_gz.
     */
    private void get_json_user(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("listg");
            for (int x = 0; x < jsonArray.length(); x++) {
                list_gz.add(jsonArray.getJSONObject(x).getString("uids"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each reply object must carry all nine keys read here. A missing key throws JSONException,
     * which stops parsing at that element but keeps the earlier ones. The "data" entry is added
     * right after each object, so both lists stay in step.
     */
    private void get_json_query(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("goodsReply");
            for (int x = 0; x < jsonArray.length(); x++) {
                list_data.add(new Baby_Evaluation_JH_Test_Test_Nature(
                        jsonArray.getJSONObject(x).getString("pubtime")
                        , ""
                        , jsonArray.getJSONObject(x).getString("uname")
                        , jsonArray.getJSONObject(x).getString("praise")
                        , jsonArray.getJSONObject(x).getString("comment")
                        , jsonArray.getJSONObject(x).getString("url")
                        , jsonArray.getJSONObject(x).getString("sign")
                        , ""
                        , jsonArray.getJSONObject(x).getString("uid")
                        , jsonArray.getJSONObject(x).getString("id")
                        , jsonArray.getJSONObject(x).getString("comment_id")));
                list_item_type.add("data");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //回复评论
    private void get_interface() {
        // Re-registered after every page; arrayadapter is already non-null because new_ada runs
        // first. The non-empty hint marks reply mode, comment_user keeps the quoted text, and uid
        // takes the id of list_data entry x.
        arrayadapter.setComment_interface(new Comment_Interface() {
            @Override
            public void comment_interface(int x, String gr, String comment1) {
                baby_evaluation_jh_test_test_et.setHint("回复 : " + gr);
                comment_user = gr + ":" + comment1;//为了获得评论内容
                uid = list_data.get(x).getUid();
                Method_java.getInstance().update_focus(baby_evaluation_jh_test_test_et);
                Method_java.getInstance().show_close_keyboard(baby_evaluation_jh_test_test_et, Baby_Evaluation_JH_Test_Test_Item_Activity.this);
            }
        });
    }

    //发表评论
    private void get_okhttp_add_commnet() {
        progressDialog.show();
        String comment_ok = "";
        try {
            if (!baby_evaluation_jh_test_test_et.getHint().toString().equals("") && comment_user.contains("@")) {//引用用户其中用户的评论
                comment_ok = baby_evaluation_jh_test_test_et.getText().toString().trim() + "  //" + comment_user;
            } else if (!baby_evaluation_jh_test_test_et.getHint().toString().equals("")) {//引用用户
                comment_ok = baby_evaluation_jh_test_test_et.getText().toString().trim() + "  //@" + comment_user;
            } else if (baby_evaluation_jh_test_test_et.getHint().toString().equals("")) {//没有引用用户
                comment_ok = baby_evaluation_jh_test_test_et.getText().toString().trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
            comment_ok = baby_evaluation_jh_test_test_et.getText().toString().trim();
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", My_Application.getInstance().getList_user().get(0).getUid());
        params.put(key_id, gcomment);
        params.put("comment", comment_ok);
        // The id of the user being answered is sent only in reply mode.
        if (!uid.equals(""))
            params.put("comment_id", uid);//引用用户id

        // An effectively final copy so the anonymous callback can read the composed text.
        String comment_ok1 = comment_ok;
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url() + url_add)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Method_java.getInstance().show_toast(Baby_Evaluation_JH_Test_Test_Item_Activity.this, "");
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String flag = jsonObject.getString("flag");
                            if (flag.equals("1")) {
                                Method_java.getInstance().show_toast(Baby_Evaluation_JH_Test_Test_Item_Activity.this, "发表评论成功");
                                //清空输入框
                                baby_evaluation_jh_test_test_et.setText("");
                                baby_evaluation_jh_test_test_et.setHint("");

                                // Adds a local row for the new reply using the current user's
                                // profile and zero counts. It must read uid before the next lines
                                // clear it.
                                list_data.add(new Baby_Evaluation_JH_Test_Test_Nature("刚刚", "0", My_Application.getInstance().getList_user().get(0).getUname()
                                        , "0", comment_ok1, My_Application.getInstance().getList_user().get(0).getUrl()
                                        , My_Application.getInstance().getList_user().get(0).getSignature(), "", My_Application.getInstance().getList_user().get(0).getUid(), "0", uid));
                                list_item_type.add("data");
                                uid = "";
                                arrayadapter.notifyDataSetChanged();
                                // The last row index comes from list_item_type, not list_data,
                                // because it includes the three header rows.
                                baby_evaluation_jh_test_test_recycle.scrollToPosition(list_item_type.size() - 1);
                                Method_java.getInstance().close_keyboard(Baby_Evaluation_JH_Test_Test_Item_Activity.this);
                            } else {
                                Method_java.getInstance().show_toast(Baby_Evaluation_JH_Test_Test_Item_Activity.this, "发表评论失败");
                            }
                            progressDialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * The adapter is built once with the shared lists. Later calls only notify it, because the
     * lists are changed in place.
     */
    private void new_ada() {
        if (arrayadapter == null) {
            arrayadapter = new Baby_Evaluation_JH_Test_Test_Item_Ada(list_item_type, this, list_data, baby_evaluation_jh_test_test_nature, list_gid, list_is_one, list_gz, gid, type);
            baby_evaluation_jh_test_test_recycle.setAdapter(arrayadapter);
        } else {
            arrayadapter.notifyDataSetChanged();
        }
        progressDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Only the comment bar is handled here. Clicks on the input reach this method but match no
        // case.
        switch (v.getId()) {
            case R.id.baby_evaluation_jh_test_test_lin_comment://评论有没有登陆
                if (!My_Application.getInstance().isLogin()) {
                    Method_java.getInstance().show_toast(this, "请先登录,在发表评论");
                } else {
                    if (submit())
                        get_okhttp_add_commnet();
                }
                break;
        }
    }

    /**
     * Returns false and shows a toast when the trimmed input is empty, which blocks the post.
     */
    private Boolean submit() {
        Boolean i = true;
        // validate
        String et = baby_evaluation_jh_test_test_et.getText().toString().trim();
        if (TextUtils.isEmpty(et)) {
            Toast.makeText(Baby_Evaluation_JH_Test_Test_Item_Activity.this, "et不能为空", Toast.LENGTH_SHORT).show();
            i = false;
        }
        return i;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {//软键盘中的删除按钮
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {//删除事件
            if (baby_evaluation_jh_test_test_et.getText().toString().trim().isEmpty()) {//当输入框为空时
                baby_evaluation_jh_test_test_et.setHint("");
                uid = "";
            }
            return false;
        }
        return false;
    }
}
