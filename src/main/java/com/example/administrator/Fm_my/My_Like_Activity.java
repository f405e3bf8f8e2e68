/*
 * Lists the goods the user has collected. get_okhttp asks queryUserCollection for the gids, sizes
 * items to match, then starts one getgood request per gid. Each answer, success or failure, goes
 * through answered. When the count of answers equals the number of gids, new_ada builds the list
 * from the non-null slots in gid order. With no gids, new_ada runs at once and the empty-list
 * toast appears.
 */
package com.example.administrator.Fm_my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.Ada_Sy.Ada_My.My_Like_Ada;
import com.example.administrator.BaseActivity;
import com.example.administrator.My_Application;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.Nature.Nature_My.My_Like_Nature;
import com.example.administrator.Nature.Parameter_Two_Nature;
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

/**
 * 我的喜欢: the goods the user collected (Fragment_MY "喜欢"). queryUserCollection gives the gids,
 * then one getgood per gid; the list (My_Like_Ada) is shown when every call has answered, in the
 * order of the gids. A row opens Fragment_SY_JH.
 */
public class My_Like_Activity extends BaseActivity {
    private TextView tv;
    private ListView lv;
    private ProgressLayout progressLayout;

    private List<String> list_gid = new ArrayList<>();//收藏的gid
    /**
     * One slot per gid, filled by index, so the list keeps the collection order even when answers
     * arrive out of order. A slot stays null for a deleted good or a failed request.
     */
    private My_Like_Nature[] items;//按gid顺序
    /**
     * Counts getgood answers, including errors. It is never reset, so the loading flow runs only
     * once, from onCreate.
     */
    private int k = 0;//已回答的请求数

    private void find() {
        tv = (TextView) findViewById(R.id.jg_0_fm_tv);//标题
        lv = (ListView) findViewById(R.id.jg_0_fm_lv);//列表
        progressLayout = (ProgressLayout) findViewById(R.id.jg_0_fm_tv_progress);//加载框
        tv.setVisibility(View.VISIBLE);
        tv.setText("我的喜欢");
        progressLayout.showProgress();
    }

    /**
     * 获取收藏的gid
     */
    private void get_okhttp() {
        OkHttpUtils.post()
                .url(My_Application.getInstance().getWg_url() + "queryUserCollection")
                .addParams("uid", "" + My_Application.getInstance().getList_user().get(0).getUid())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(My_Like_Activity.this, "连接失败", Toast.LENGTH_SHORT).show();
                        progressLayout.showErrorText("连接失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONArray ja = new JSONObject(response).getJSONArray("list");
                            for (int i = 0; i < ja.length(); i++) {
                                list_gid.add(ja.getJSONObject(i).getString("gid"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Sized after parsing. If the JSON breaks partway, the gids read so far
                        // are still used.
                        items = new My_Like_Nature[list_gid.size()];
                        // With no gids no getgood request runs, so answered would never reach its
                        // target; new_ada is called directly to close the progress view.
                        if (list_gid.isEmpty()) {
                            new_ada();
                        }
                        // All requests start together; the index i ties each answer to its slot in
                        // items.
                        for (int i = 0; i < list_gid.size(); i++) {
                            get_okhttp_item(i);
                        }
                    }
                });
    }

    /**
     * 获取单个商品
     */
    private void get_okhttp_item(final int i) {
        OkHttpUtils.post()
                .url(My_Application.getInstance().getWg_url() + "getgood")
                .addParams("gid", list_gid.get(i))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        answered();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jo = new JSONObject(response);
                            // A flag other than "1" leaves the slot null, and a JSON error does
                            // the same; answered below still counts the reply in both cases.
                            if (jo.getString("flag").equals("1")) {//已删除的商品不显示
                                List<Parameter_Two_Nature> list = new ArrayList<>();
                                JSONArray ja = jo.optJSONArray("listimg");
                                for (int j = 0; ja != null && j < ja.length(); j++) {
                                    list.add(new Parameter_Two_Nature("url", ja.getJSONObject(j).getString("url")));
                                }
                                // Written by index, so the position matches the gid order whatever
                                // order the answers come in.
                                items[i] = new My_Like_Nature(jo.getString("gname"), jo.getString("price"), jo.getString("gid"), list);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Called after the try so a parse failure still counts toward completion.
                        answered();
                    }
                });
    }

    /**
     * For example, with 3 gids, the list is built on the third answer. If the second good is
     * deleted, items is [A, null, C] and the list shows A then C.
     */
    private void answered() {
        k++;
        // Equality, not greater-or-equal, so new_ada runs once, on the last answer.
        if (k == list_gid.size()) {
            new_ada();
        }
    }

    /**
     * 适配器
     */
    private void new_ada() {
        List<My_Like_Nature> list_1 = new ArrayList<>();
        // The null check on items covers new_ada being reached before items is set; null slots
        // (deleted or failed goods) are skipped.
        for (int i = 0; items != null && i < items.length; i++) {
            if (items[i] != null) {
                list_1.add(items[i]);
            }
        }
        // The progress view switches to content even when the list is empty; the toast below then
        // tells the user there is nothing collected.
        lv.setAdapter(new My_Like_Ada(list_1, this, My_Application.getInstance().getOptions_5()));
        progressLayout.showContent();
        if (list_1.isEmpty()) {
            Method_java.getInstance().show_toast(this, "暂无喜欢的商品");
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_jh_0_fm);
        Method_java.getInstance().Full_screen(this);
        My_Application.getInstance().add_act(this);
        find();
        get_okhttp();
    }
}
