/*
 * Searches the server for goods or for the alternative listing kind and shows the results page by
 * page in one pull-to-refresh grid. onCreate looks up the views, hides the bars, asks for the
 * logged-in user's praised goods ids, then installs the load-more listener. The title field
 * decides which request, parser and adapter the search button and each pull use: "交换" goes to the
 * goods path, and any other value goes to the logistics path. Both paths append parsed rows to
 * their own list, and they share the page counter currPage. A new search clears both lists and
 * starts again at page 1.
 */
package com.example.administrator.Fm_Sy;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.Ada_Sy.Ada_JH.Fragment_SY_JH_Test_Ada;
import com.example.administrator.Ada_Sy.Ada_JH.JH_Vp_Fm_3_Test_Ada;
import com.example.administrator.BaseActivity;
import com.example.administrator.My_Application;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.Nature.API_Nature;
import com.example.administrator.Nature.Nature_JH.Fragment_SY_JH_Test_Nature;
import com.example.administrator.Nature.Nature_JH.JH_Vp_Fm_3_Test_1_Nature;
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

public class Query_Goods extends BaseActivity implements View.OnClickListener {
    private LinearLayout lin, gridview_lin_type, my_classification_lin_type, gridview_lin_iv;
    private EditText et;
    private ImageView iv;
    private PullToRefreshGridView gv;

    private Fragment_SY_JH_Test_Ada arrayadapter_jh;
    private JH_Vp_Fm_3_Test_Ada arrayadapter_jm;

    /**
     * Page number sent with every request. It starts at 1 and is reset to 1 by tab taps and
     * searches. Each pull raises it, and it is lowered again if that pull's request fails.
     */
    private int currPage = 1;
    /**
     * Rows gathered across pages for the "交换" search. arrayadapter_jh is built with this list, and
     * later pages are appended here before notifyDataSetChanged is called.
     */
    private List<Fragment_SY_JH_Test_Nature> list_jh = new ArrayList<>();
    private List<JH_Vp_Fm_3_Test_1_Nature> list_jm = new ArrayList<>();
    /**
     * Ids of the goods the logged-in user has praised. get_okhttp_5 fills it, and it is handed to
     * the goods adapter.
     */
    private List<String> list_gid = new ArrayList<>();
    private Boolean is_success = false;
    /**
     * Selects the active search kind. Only the exact value "交换" chooses the goods requests; every
     * other value chooses the logistics ones.
     */
    private String title = "";
    private TextView my_classification_tv_jm, my_classification_tv_jh;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gridview);
        // init must run first because it looks up gv and the other views that my_refresh and the
        // request callbacks use.
        init();
        Full_screen();
        // Without a login no praise query is made, so list_gid stays empty.
        if (My_Application.getInstance().isLogin()) {//判断用户是否登录
            get_okhttp_5();
        }
        my_refresh();
    }

    /**
     * 去掉Activity上面的状态栏
     */
    private void Full_screen() {
        //隐藏标题栏
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        //隐藏状态栏
        int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        //获得当前窗体对象
        Window window = Query_Goods.this.getWindow();
        //设置当前窗体为全屏显示
        window.setFlags(flag, flag);
    }

    //查询商品Json
    private void get_json_jh(String json) {
        // Appends one row to list_jh for each entry of the "goods" array and collects that entry's
        // "listimg" urls into its own list. Rows from earlier pages are kept.
        try {
            JSONObject obj = new JSONObject(json);
            JSONArray list = obj.getJSONArray("goods");

            for (int i = 0; i < list.length(); i++) {
                JSONArray list_img = list.getJSONObject(i).getJSONArray("listimg");
                List<String> list_1 = new ArrayList<>();
                for (int j = 0; j < list_img.length(); j++) {
                    String url = list_img.getJSONObject(j).getString("url");
                    list_1.add(url);
                }

                // Every field is read with getString, so an entry that lacks any key throws here.
                // Rows added before it stay and later entries are skipped. For example, if the
                // third entry lacks "freight", the first two rows are kept and parsing stops.
                list_jh.add(new Fragment_SY_JH_Test_Nature(
                        list.getJSONObject(i).getString("pubtime"),
                        list.getJSONObject(i).getString("uid"),
                        list.getJSONObject(i).getString("price"),
                        list.getJSONObject(i).getString("repertory"),
                        list.getJSONObject(i).getString("remark"),
                        list.getJSONObject(i).getString("turnover"),
                        list.getJSONObject(i).getString("freight"),
                        list.getJSONObject(i).getString("gname"),
                        list.getJSONObject(i).getString("gid"),
                        list.getJSONObject(i).getString("praise"),
                        list.getJSONObject(i).getString("gcid"),
                        list.getJSONObject(i).getString("url"),
                        list.getJSONObject(i).getString("neworold"),
                        list_1));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //查询快递Json
    private void get_json_jm(String json) {
        // Follows the same pattern as get_json_jh for the "LogRm" array and appends to list_jm. A
        // missing key stops parsing at that entry and keeps the rows before it.
        try {
            JSONObject obj = new JSONObject(json);
            JSONArray list = obj.getJSONArray("LogRm");

            for (int i = 0; i < list.length(); i++) {
                list_jm.add(new JH_Vp_Fm_3_Test_1_Nature(
                        list.getJSONObject(i).getString("sign"),
                        list.getJSONObject(i).getString("lid"),
                        list.getJSONObject(i).getString("lname"),
                        list.getJSONObject(i).getString("price"),
                        list.getJSONObject(i).getString("url"),
                        list.getJSONObject(i).getString("uid")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //判断用户是否赞过该商品
    private void get_okhttp_5() {
        // Runs asynchronously, so what list_gid holds when the goods adapter is built depends on
        // whether this reply has already arrived. It reads the uid of the first entry of
        // getList_user, so that list must have an entry while the user is logged in.
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url() + "IncensesUidSelect")//请求的url
                .addParams("uid", My_Application.getInstance().getList_user().get(0).getUid() + "")//赞用户ID
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            JSONArray list = obj.getJSONArray("list");
                            for (int i = 0; i < list.length(); i++) {
                                list_gid.add(list.getJSONObject(i).getString("gid"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //查询商品OkHttp请求
    private void get_okhttp_jh() {
        // Shows a progress dialog that both callbacks dismiss. The search text is trimmed before
        // it is sent as gname.
        final ProgressDialog progressDialog = Method_java.getInstance().show_progress(Query_Goods.this);
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url() + API_Nature.getInstance().QueryGoods_URL)//请求的url
                .addParams("currPage", currPage + "")//页码
                .addParams("gname", et.getText().toString().trim())//查找的内容
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(Query_Goods.this, "连接失败", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                        // Only a failed pull undoes its page increment; a failed search leaves
                        // currPage at 1. For example, a pull that moves from page 2 to 3 and fails
                        // returns currPage to 2, so the next pull asks for page 3 again.
                        if (gv.isRefreshing()) {
                            currPage--;
                        }
                        gv.onRefreshComplete();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Parsing appends to list_jh before new_ada_jh runs, so the adapter sees
                        // the new page straight away.
                        get_json_jh(response);
                        new_ada_jh();
                        progressDialog.dismiss();//进度条dialog消失
                        gv.onRefreshComplete();
                    }
                });
    }

    //查询快递OkHttp请求
    private void get_okhttp_jm() {
        // Mirrors get_okhttp_jh for the other kind: it sends the trimmed text as lname and fills
        // list_jm.
        final ProgressDialog progressDialog = Method_java.getInstance().show_progress(Query_Goods.this);
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url() + API_Nature.getInstance().QueryLogistics_URL)//请求的url
                .addParams("currPage", currPage + "")//页码
                .addParams("lname", et.getText().toString().trim())//查找的内容
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(Query_Goods.this, "连接失败", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                        if (gv.isRefreshing()) {
                            currPage--;
                        }
                        gv.onRefreshComplete();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        get_json_jm(response);
                        new_ada_jm();
                        progressDialog.dismiss();//进度条dialog消失
                        gv.onRefreshComplete();
                    }
                });
    }

    //控件的初始化
    private void init() {
        lin = (LinearLayout) findViewById(R.id.gridview_lin);
        et = (EditText) findViewById(R.id.gridview_et);
        iv = (ImageView) findViewById(R.id.gridview_iv);
        gv = (PullToRefreshGridView) findViewById(R.id.gridview);
        gridview_lin_type = (LinearLayout) findViewById(R.id.gridview_lin_type);
        gridview_lin_iv = (LinearLayout) findViewById(R.id.gridview_lin_iv);
        my_classification_lin_type = (LinearLayout) findViewById(R.id.my_classification_lin_type);
        my_classification_tv_jm = (TextView) findViewById(R.id.my_classification_tv_jm);
        my_classification_tv_jh = (TextView) findViewById(R.id.my_classification_tv_jh);

        // Shows the search bar and the two-tab row. title starts as "寄卖", so the logistics path is
        // the default until the "交换" tab is tapped.
        lin.setVisibility(View.VISIBLE);
        my_classification_lin_type.setVisibility(View.VISIBLE);
        title = "寄卖";
        Method_java.getInstance().open_close_keyboard(Query_Goods.this);
        gridview_lin_type.setOnClickListener(this);//点击
        gridview_lin_iv.setOnClickListener(this);//点击
        my_classification_tv_jm.setOnClickListener(this);
        my_classification_tv_jh.setOnClickListener(this);
    }

    //加载更多
    private void my_refresh() {
        // Refresh is triggered only by pulling from the end of the grid, so this listener works
        // purely as load more.
        gv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        gv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onRefresh(PullToRefreshBase<GridView> refreshView) {
                // The page is raised before the request so the request asks for the next page; the
                // error callbacks lower it back.
                currPage++;
                if (title.equals("交换")) {
                    get_okhttp_jh();
                } else {
                    get_okhttp_jm();
                }
            }
        });
    }

    //列表数据填写（交换相关Adapter）
    private void new_ada_jh() {
        // An empty list hides the grid. This also happens when a search returns nothing or when
        // parsing fails before the first row.
        if (list_jh.size() < 1) {
            gv.setVisibility(View.GONE);
        } else {
            // The adapter is created once per kind and then reused; later pages only notify it
            // that rows were appended.
            if (arrayadapter_jh == null) {//如果当前屏幕没有数据，获取数据刷新屏幕
                arrayadapter_jh = new Fragment_SY_JH_Test_Ada(list_jh, Query_Goods.this, My_Application.getInstance().getOptions_5(), list_gid);
                gv.setAdapter(arrayadapter_jh);
                gv.setVisibility(View.VISIBLE);
            } else if (arrayadapter_jh != null) {
                gv.setVisibility(View.VISIBLE);
                // Both kinds share gv, so after a tab switch the grid may still hold the logistics
                // adapter. It must be pointed back to this one before notifying.
                if (gv.getRefreshableView().getAdapter() != arrayadapter_jh) { // the grid may hold the other kind
                    gv.setAdapter(arrayadapter_jh);
                }
                arrayadapter_jh.notifyDataSetChanged();
            }
        }
    }

    //列表数据填写（寄卖相关Adapter）
    private void new_ada_jm() {
        // Applies the same show, hide and reuse logic as new_ada_jh to list_jm and
        // arrayadapter_jm.
        if (list_jm.size() < 1) {
            gv.setVisibility(View.GONE);
        } else {
            if (arrayadapter_jm == null) {//如果当前屏幕没有数据，获取数据刷新屏幕
                arrayadapter_jm = new JH_Vp_Fm_3_Test_Ada(list_jm, Query_Goods.this, My_Application.getInstance().getOptions_5());
                gv.setAdapter(arrayadapter_jm);
                gv.setVisibility(View.VISIBLE);
            } else if (arrayadapter_jm != null) {
                gv.setVisibility(View.VISIBLE);
                if (gv.getRefreshableView().getAdapter() != arrayadapter_jm) { // the grid may hold the other kind
                    gv.setAdapter(arrayadapter_jm);
                }
                arrayadapter_jm.notifyDataSetChanged();
            }
        }
    }

    //点击事件
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_classification_tv_jm:
                // A tab tap only recolours the tabs, sets title and resets the page. It neither
                // clears the lists nor sends a request, so the grid changes on the next search or
                // pull.
                my_classification_tv_jm.setBackgroundColor(Color.parseColor("#ffffff"));
                my_classification_tv_jh.setBackgroundColor(Color.parseColor("#e6e6e6"));
                title = "寄卖";
                currPage = 1;
                break;
            case R.id.my_classification_tv_jh:
                my_classification_tv_jm.setBackgroundColor(Color.parseColor("#e6e6e6"));
                my_classification_tv_jh.setBackgroundColor(Color.parseColor("#ffffff"));
                title = "交换";
                currPage = 1;
                break;
            case R.id.gridview_lin_iv://搜索
                // The check uses the untrimmed text, so text made only of spaces passes and is
                // then sent as an empty name after trimming.
                if (!et.getText().toString().equals("")) {
                    // Both lists are cleared so that results from an earlier search or from the
                    // other kind are not mixed into the new results.
                    list_jh.clear();
                    list_jm.clear();
                    currPage = 1;
                    if (title.equals("交换")) {
                        get_okhttp_jh();
                    } else {
                        get_okhttp_jm();
                    }
                    Method_java.getInstance().close_keyboard(Query_Goods.this);
                }
                break;
        }
    }
}
