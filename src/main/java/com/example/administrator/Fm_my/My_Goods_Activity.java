/*
 * Shows the current user's goods and opens a detail screen for the tapped item. onCreate hides the
 * bars, binds the views in a progress state, and posts the uid to queryUserGoods. get_json parses
 * the reply's goods array into list_1, each entry carrying its own listimg urls, and new_ada then
 * attaches My_Home_Goods_Ada and the item listener and shows the content. Tapping a row starts
 * Fragment_SY_JH with that row's gid as the "data" extra.
 */
package com.example.administrator.Fm_my;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.Ada_Sy.Ada_My.My_Home_Goods_Ada;
import com.example.administrator.BaseActivity;
import com.example.administrator.Fm_JH.Fragment_SY_JH;
import com.example.administrator.My_Application;
import com.example.administrator.Nature.Nature_JH.My_Goods_Nature;
import com.example.administrator.R;
import com.github.androidprogresslayout.ProgressLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class My_Goods_Activity extends BaseActivity implements AdapterView.OnItemClickListener{
    private TextView tv;
    private ListView lv;
    private ProgressLayout progressLayout;

    /**
     * Entries are only ever appended; the adapter displays this list and onItemClick indexes into
     * it.
     */
    private List<My_Goods_Nature> list_1 = new ArrayList<>();//列表泛型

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
        tv.setVisibility(View.VISIBLE);
        tv.setText("商品管理");
        progressLayout.showProgress();
    }

    /**
     * 解析
     */
    private void get_json(String s) {
        try {
            JSONObject jo = new JSONObject(s);
            JSONArray ja = jo.getJSONArray("goods");
            for (int i = 0; i < ja.length(); i++) {
                // Every good must carry a listimg array; a missing one throws, which ends parsing,
                // and the goods added before it remain in list_1.
                JSONArray jaa = ja.getJSONObject(i).getJSONArray("listimg");
                // A fresh list per good keeps each good's image urls separate.
                List<String> list = new ArrayList<>();
                for (int j = 0; j < jaa.length(); j++) {
                    list.add(jaa.getJSONObject(j).getString("url"));
                }
                list_1.add(new My_Goods_Nature(
                        ja.getJSONObject(i).getString("pubtime"),
                        ja.getJSONObject(i).getString("uid"),
                        ja.getJSONObject(i).getString("price"),
                        ja.getJSONObject(i).getString("repertory"),
                        ja.getJSONObject(i).getString("remark"),
                        ja.getJSONObject(i).getString("turnover"),
                        ja.getJSONObject(i).getString("freight"),
                        ja.getJSONObject(i).getString("gname"),
                        ja.getJSONObject(i).getString("gid"),
                        ja.getJSONObject(i).getString("praise"),
                        ja.getJSONObject(i).getString("gcid"),
                        ja.getJSONObject(i).getString("url"),
                        ja.getJSONObject(i).getString("neworold"),
                        list
                ));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * get
     */
    private void get_okhttp() {
        OkHttpUtils.post()
                .url(My_Application.getInstance().getWg_url() + "queryUserGoods")
                .addParams("uid", "" + My_Application.getInstance().getList_user().get(0).getUid())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(My_Goods_Activity.this, "连接失败", Toast.LENGTH_SHORT).show();
                        // Error text replaces the progress view, and the list never receives an
                        // adapter.
                        progressLayout.showErrorText("连接失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        get_json(response);
                        // Runs even when parsing stopped part way, showing the goods added so far
                        // or the empty view.
                        new_ada();
                    }
                });
    }

    /**
     * 适配器
     */
    public void new_ada() {
        My_Home_Goods_Ada ada = new My_Home_Goods_Ada(list_1, My_Goods_Activity.this, My_Application.getInstance().getOptions_5());
        lv.setAdapter(ada);
        // Registered together with the adapter, so taps are handled only after the reply has been
        // processed.
        lv.setOnItemClickListener(this);
        progressLayout.showContent();//内容显示
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_jh_0_fm);//设置Layout

        Full_screen();//标题栏
        find();//查找控件
        get_okhttp();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, Fragment_SY_JH.class);
        // The position is used directly as an index into list_1, the list the adapter was built
        // on.
        intent.putExtra("data", list_1.get(position).getGid());
        startActivity(intent);
    }
}
