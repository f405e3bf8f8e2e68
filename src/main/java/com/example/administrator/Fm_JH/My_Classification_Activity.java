/*
 * Shows goods categories fetched from queryGoodClass: a left ListView of top-level category names
 * beside a pager holding one My_Classification_Fm_Activity page per category, each given that
 * category's sub-items. Two header tabs switch the title string between "寄卖分类" and "交换分类". The
 * activity exposes this string through Zm_Time.get_Time, and the pages read it when an item is
 * tapped to decide which listing to open. list_boolean keeps one highlight flag per category row.
 * After the network response, get_json_type, add_fm and new_ada must run in that order, because
 * each one uses the list the previous one filled.
 */
package com.example.administrator.Fm_JH;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.Ada_Sy.Ada_JH.JH_Vp_Fm_2_1_Ada;
import com.example.administrator.Ada_Sy.Ada_My.My_Test_Vp_Ada;
import com.example.administrator.Ada_Sy.My_Common_Ada;
import com.example.administrator.BaseActivity;
import com.example.administrator.Custom_control.My_ViewPage;
import com.example.administrator.Holder_JH.Holder_JH.My_Common_Holder;
import com.example.administrator.My_Application;
import com.example.administrator.My_Interface.Zm_Time;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.Nature.JM_Type_Item_Nature;
import com.example.administrator.Nature.JM_Type_Nature;
import com.example.administrator.Nature.Menu_Items_Classification_Nature;
import com.example.administrator.R;
import com.github.androidprogresslayout.ProgressLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class My_Classification_Activity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, Zm_Time {
    private My_ViewPage vp;
    private TextView my_classification_tv_jm, my_classification_tv_jh;
    private List<Menu_Items_Classification_Nature> list_type = new ArrayList<>();
    private List<Fragment> list_fm = new ArrayList<>();
    private List<JM_Type_Nature> list_classification = new ArrayList<>();
    private ProgressLayout progressLayout;
    /**
     * Parallel to the category names: entry i is true only for the highlighted row i.
     */
    private List<Boolean> list_boolean = new ArrayList<>();
    private JH_Vp_Fm_2_1_Ada lv_ada;
    private ListView lv;
    /**
     * Read by the pages at tap time through get_Time; it is set in init and changed by the two
     * header tabs.
     */
    private String title = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_classification);
        Full_screen();
        get_data();
        init();
        get_okhttp_type();

    }

    //全屏的代码
    private void Full_screen() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Builds one fragment per parsed category, with arguments "type" (its sub-item list, cast to
     * Serializable) and "name". list_fm.get(a) relies on list_fm being empty at entry so that
     * fragment a matches category a.
     */
    private void add_fm() {
        for (int a = 0; a < list_classification.size(); a++) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("type", (Serializable) list_classification.get(a).getList_());
            bundle.putString("name", list_classification.get(a).getCname());
            list_fm.add(new My_Classification_Fm_Activity());
            list_fm.get(a).setArguments(bundle);
        }
    }

    private void get_data() {
    }

    private void init() {
        lv = (ListView) findViewById(R.id.my_classification_lv);
        vp = (My_ViewPage) findViewById(R.id.my_classification_vp);
        progressLayout = (ProgressLayout) findViewById(R.id.my_classification_progress);
        my_classification_tv_jm = (TextView) findViewById(R.id.my_classification_tv_jm);
        my_classification_tv_jh = (TextView) findViewById(R.id.my_classification_tv_jh);
        // Page changes here come from setCurrentItem in the category list's click handler.
        vp.setSlide(false);
        my_classification_tv_jm.setOnClickListener(this);
        my_classification_tv_jh.setOnClickListener(this);
        // Defaults to "寄卖分类". The exchange tab click below switches both the title and the tab
        // backgrounds when the intent asks for it.
        title = "寄卖分类";
        if ("交换分类".equals(getIntent().getStringExtra("name"))) onClick(my_classification_tv_jh); // the caller names the tab
        // The layout shows content at once; loading feedback comes from the ProgressDialog in
        // get_okhttp_type instead.
        progressLayout.showContent();
    }


    //添加适配器
    private void new_ada() {
        // Names are in the same order as list_classification, so list row i and pager page i are
        // the same category.
        List<String> list = new ArrayList<>();
        for (int a = 0; a < list_classification.size(); a++) {
            list.add(list_classification.get(a).getCname());
        }
        My_Test_Vp_Ada my_jg_0_vp_ada = new My_Test_Vp_Ada(getSupportFragmentManager(), list_fm, list);
        vp.setAdapter(my_jg_0_vp_ada);
        // Keeps every page alive, e.g. 5 categories give a limit of 4, so switching rows never
        // rebuilds a page.
        vp.setOffscreenPageLimit(list.size() - 1);
        // Row 0 starts highlighted to match the pager's initial page 0.
        for (int a = 0; a < list.size(); a++) {
            if (a == 0) {
                list_boolean.add(true);
            } else {
                list_boolean.add(false);
            }
        }
        lv.setAdapter(new My_Common_Ada<String>(this, list, R.layout.textview) {
            @Override
            public void convert(My_Common_Holder holder, String s, int i) {
                TextView tv = holder.setText(R.id.textview_tv, s);
                LinearLayout lin = (LinearLayout) holder.getview(R.id.textview_lin);
                // The row index is stored as a tag so the listener can tell which row was tapped
                // when views are reused.
                lin.setTag(i);
                update_tv_color(i, tv, lin);

                lin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int a = (int) v.getTag();
                        vp.setCurrentItem(a);
                        update_list(a);
                        // Redraws the visible rows so each convert call repaints through
                        // update_tv_color with the new flags.
                        notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /**
     * Leaves exactly one true flag, at num, when num is in range.
     */
    private void update_list(int num) {
        for (int a = 0; a < list_boolean.size(); a++) {
            if (a == num) {
                list_boolean.set(a, true);
            } else {
                list_boolean.set(a, false);
            }
        }
    }

    /**
     * Selected row: blue text on white. Other rows: black text on grey, the same grey used for the
     * unselected header tab.
     */
    private void update_tv_color(int a, TextView tv, LinearLayout lin) {
        if (list_boolean.get(a)) {
            tv.setTextColor(Color.parseColor("#4887bd"));
            lin.setBackgroundColor(Color.parseColor("#ffffff"));

        } else {
            tv.setTextColor(Color.parseColor("#000000"));
            lin.setBackgroundColor(Color.parseColor("#e6e6e6"));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        vp.setCurrentItem(position);
    }

    @Override
    public void onClick(View v) {
        // Only the tab backgrounds and title change; pages already shown pick up the new title on
        // their next item tap.
        switch (v.getId()) {
            case R.id.my_classification_tv_jm:
                my_classification_tv_jm.setBackgroundColor(Color.parseColor("#ffffff"));
                my_classification_tv_jh.setBackgroundColor(Color.parseColor("#e6e6e6"));
                title = "寄卖分类";
                break;
            case R.id.my_classification_tv_jh:
                my_classification_tv_jm.setBackgroundColor(Color.parseColor("#e6e6e6"));
                my_classification_tv_jh.setBackgroundColor(Color.parseColor("#ffffff"));
                title = "交换分类";
                break;
            default:
                break;
        }
    }

    @Override
    public String get_Time() {
        return title;
    }

    //菜单分类栏
    private void get_okhttp_type() {
        // The dialog is dismissed in both callbacks, so a failed request does not leave it
        // showing.
        final ProgressDialog progressDialog = Method_java.getInstance().show_progress(this);
        OkHttpUtils.post()
                .url(My_Application.getInstance().getWg_url() + "queryGoodClass")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Toast.makeText(My_Classification_Activity.this, "连接失败", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        // The categories must be parsed before fragments and list rows can be
                        // built from them.
                        get_json_type(s);
                        add_fm();
                        new_ada();
                        progressDialog.dismiss();
                    }
                });
    }

    //分类
    private void get_json_type(String s) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(s);
            JSONArray jsonArray = jsonObject.getJSONArray("goodClass");
            for (int a = 0; a < jsonArray.length(); a++) {
                JSONArray jsonArray1 = jsonArray.getJSONObject(a).getJSONArray("listgc");
                List<JM_Type_Item_Nature> list_type = new ArrayList<>();
                for (int b = 0; b < jsonArray1.length(); b++) {
                    list_type.add(new JM_Type_Item_Nature(
                            jsonArray1.getJSONObject(b).getString("gcname"),
                            jsonArray1.getJSONObject(b).getString("url"),
                            jsonArray1.getJSONObject(b).getString("gcid")
                    ));
                }
                list_classification.add(
                        new JM_Type_Nature(
                                list_type,
                                jsonArray.getJSONObject(a).getString("cname"),
                                jsonArray.getJSONObject(a).getString("url"),
                                jsonArray.getJSONObject(a).getString("cid")
                        )
                );
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
