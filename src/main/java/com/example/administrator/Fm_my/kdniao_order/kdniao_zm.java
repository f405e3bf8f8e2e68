/*
 * Shows a paged list of orders fetched by POST from the "getByUid" endpoint for the first user in
 * the application's user list. onCreate sets up the screen and the load-more listener, then
 * requests page 1. Each response is parsed by get_json, which appends to the shared list_, and
 * new_ada then either builds the adapter or refreshes it. The page number key goes up on each
 * load-more and back down when a request fails. Loading more is switched off once a response
 * leaves fewer than 10 orders in total, or when a load adds no new orders.
 */
package com.example.administrator.Fm_my.kdniao_order;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.Ada_Sy.Ada_My.kdniao_zm_test_Ada;
import com.example.administrator.BaseActivity;
import com.example.administrator.My_Application;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.Nature.Nature_My.Fragment_My_Test_Zm_Item_Nature_Test;
import com.example.administrator.Nature.Nature_My.Fragment_My_Test_Zm_Nature_Test;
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

public class kdniao_zm extends BaseActivity {
    private TextView baby_evaluation_jh_test_test_tv_pl;
    private RecyclerView baby_evaluation_jh_test_test_recycle;
    private SmartRefreshLayout baby_evaluation_jh_test_test_smart;
    private EditText baby_evaluation_jh_test_test_et;
    private ImageView baby_evaluation_jh_test_test_iv;
    private LinearLayout baby_evaluation_jh_test_test_lin_comment;
    private LinearLayout baby_evaluation_jh_test_test_lin;
    private List<Fragment_My_Test_Zm_Nature_Test> list_ = new ArrayList<>();
    private kdniao_zm_test_Ada arrayadapter;
    /**
     * Page number sent as currPage. It starts at 1, is raised by the load-more listener before
     * each request, and is lowered again in onError.
     */
    private int key = 1;
    /**
     * Records the list length right after the adapter is created. It is updated in new_ada's else
     * branch, so each load is compared against the previous count.
     */
    private int size = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baby_evaluation_jh_test_test);
        Full_screen();//全屏展示
        initView();
        // The load-more listener is attached before the first request, so scrolling to the end can
        // page right after page 1 arrives.
        my_refresh();
        get_okhttp();
    }

    //全屏展示
    private void Full_screen() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void initView() {

        baby_evaluation_jh_test_test_tv_pl = findViewById(R.id.baby_evaluation_jh_test_test_tv_pl);
        baby_evaluation_jh_test_test_recycle = findViewById(R.id.baby_evaluation_jh_test_test_recycle);
        baby_evaluation_jh_test_test_smart = findViewById(R.id.baby_evaluation_jh_test_test_smart);
        baby_evaluation_jh_test_test_et = findViewById(R.id.baby_evaluation_jh_test_test_et);
        baby_evaluation_jh_test_test_iv = findViewById(R.id.baby_evaluation_jh_test_test_iv);
        baby_evaluation_jh_test_test_lin_comment = findViewById(R.id.baby_evaluation_jh_test_test_lin_comment);
        baby_evaluation_jh_test_test_lin = findViewById(R.id.baby_evaluation_jh_test_test_lin);
        // This container is hidden as soon as the views are bound.
        baby_evaluation_jh_test_test_lin.setVisibility(View.GONE);

        // A span count of 1 lays the grid out as a single vertical column.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        baby_evaluation_jh_test_test_recycle.setLayoutManager(manager);
        baby_evaluation_jh_test_test_tv_pl.setText("示例快运");//标题
        baby_evaluation_jh_test_test_tv_pl.setTextSize(18);//标题大小
    }

    //Okhttp联网  结果判断
    private void get_okhttp() {

        // The dialog is dismissed in both onError and onResponse, so every request closes it.
        final ProgressDialog progressDialog = Method_java.getInstance().show_progress(this);
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url() + "getByUid")
                .addParams("uid", "" + My_Application.getInstance().getList_user().get(0).getUid())
                .addParams("currPage", key + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(kdniao_zm.this, "连接失败", Toast.LENGTH_SHORT).show();
                        // Rolls back the increment made in onLoadmore so the next load-more asks
                        // for the same page again. For example, if page 3 fails, key drops to 2
                        // and the next scroll requests 3 once more. The guard keeps key at 1 when
                        // the first request fails.
                        if (key > 1) {
                            key--;
                        }
                        // Ends the load-more spinner, because new_ada is not reached on failure.
                        baby_evaluation_jh_test_test_smart.finishLoadmore();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        get_json(response);
                        // Checks the whole accumulated list, not just this page. If the first page
                        // leaves 7 orders after filtering, load-more is turned off at once; after
                        // later pages the list usually has 10 or more, so this test rarely fires
                        // again.
                        if (list_.size() < 10) {
                            baby_evaluation_jh_test_test_smart.setEnableLoadmore(false);
                        }
                        // Runs even when get_json added nothing, because the flag was not "1" or
                        // parsing failed, so the spinner still finishes.
                        new_ada();
                        progressDialog.dismiss();
                    }
                });
    }

    //json解析
    private void get_json(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            // The flag is compared as a string, so a numeric or missing "flag" ends in the catch
            // block and nothing is added.
            if (jsonObject.getString("flag").equals("1")) {
                JSONArray prorder = jsonObject.getJSONArray("prorder");
                for (int i = 0; i < prorder.length(); i++) {
                    String state = prorder.getJSONObject(i).getString("state");
                    // Only orders whose state is not "0", "1" or "2" are kept; all others are
                    // skipped without building their product lists.
                    if (!state.equals("0") && !state.equals("1") && !state.equals("2") && !state.equals("1")) {
                        //获取商品
                        List<Fragment_My_Test_Zm_Item_Nature_Test> producet_list_ = new ArrayList<>();
                        // Each order's "proid" array becomes its product list, and this list is
                        // created fresh for every kept order.
                        JSONArray proid = prorder.getJSONObject(i).getJSONArray("proid");
                        for (int j = 0; j < proid.length(); j++) {
                            Fragment_My_Test_Zm_Item_Nature_Test fragment_my_test_zm_item_nature_test = new Fragment_My_Test_Zm_Item_Nature_Test(
                                    proid.getJSONObject(j).getString("proimg"),
                                    proid.getJSONObject(j).getString("price"),
                                    proid.getJSONObject(j).getString("remark"),
                                    proid.getJSONObject(j).getString("plid"),
                                    proid.getJSONObject(j).getString("proname"),
                                    proid.getJSONObject(j).getString("proid"));
                            producet_list_.add(fragment_my_test_zm_item_nature_test);
                        }
                        //外实体类
                        Fragment_My_Test_Zm_Nature_Test fragment_my_test_zm_nature_test = new Fragment_My_Test_Zm_Nature_Test(
                                prorder.getJSONObject(i).getString("uid"),
                                prorder.getJSONObject(i).getString("touid"),
                                prorder.getJSONObject(i).getString("logcompany"),
                                prorder.getJSONObject(i).getString("lognum"),
                                prorder.getJSONObject(i).getString("state"),
                                prorder.getJSONObject(i).getString("pid"),
                                producet_list_);
                        // Appends to list_, which is the same list the adapter holds, so the
                        // adapter only sees the new rows after notifyDataSetChanged in new_ada.
                        list_.add(fragment_my_test_zm_nature_test);
                    }
                }
            } else {
                Method_java.getInstance().show_toast(kdniao_zm.this, "数据异常");
            }

        } catch (JSONException e) {
            // Orders added before the failing entry stay in list_, so a malformed response can
            // still leave a partial page.
            e.printStackTrace();
            Log.e("TAG", "catch");
        }
    }

    private void my_refresh() {
        // Pull-to-refresh is off; the list only grows through load-more paging.
        baby_evaluation_jh_test_test_smart.setEnableRefresh(false);
        baby_evaluation_jh_test_test_smart.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // key is raised before the request so get_okhttp sends the next page number.
                key++;
                get_okhttp();
            }
        });
    }

    private void new_ada() {
        // The first successful response creates the adapter on list_ itself. Later calls only
        // compare sizes and notify, because the adapter already points at the same list.
        if (arrayadapter == null) {
            //第一次查询给适配器设置初始值
            arrayadapter = new kdniao_zm_test_Ada(this, list_);
            baby_evaluation_jh_test_test_recycle.setAdapter(arrayadapter);
            size = list_.size();//记录长度
        } else {//刷新
            //获取最新一次查询数据的长度
            int cixin = list_.size();
            //如果两次查询数据相等 置false 隐藏加载条
            if (size == cixin) {
                // If a load added no kept orders, paging stops. For example, size is 12 and the
                // list is still 12 after page 2, so load-more is disabled. If it grew to 20, the
                // adapter is notified and size becomes 20.
                baby_evaluation_jh_test_test_smart.setEnableLoadmore(false);
            } else {
                arrayadapter.notifyDataSetChanged();
                size = cixin;
            }
        }
        // Always closes the load-more state that the listener opened, whichever branch ran.
        baby_evaluation_jh_test_test_smart.finishLoadmore();  //加载完成
    }

    private void submit() {
        // The text is trimmed first, so input made only of whitespace also counts as empty.
        if (TextUtils.isEmpty(baby_evaluation_jh_test_test_et.getText().toString().trim())) {
            Toast.makeText(this, "et不能为空", Toast.LENGTH_SHORT).show();
        }
    }
}
