/*
 * Shows the category index: a column of category labels beside a list of category rows, kept in
 * step with each other. Tapping a label scrolls the list, and scrolling the list highlights a
 * label. Loading is two chained requests behind a ProgressLayout. The first GET fills list with
 * category names and their url/gcname pairs; only if it parsed cleanly does the second POST fill
 * list_1 with each gcname, gcid and its goods. After the second response the labels are built, the
 * adapter gets both lists, scroll syncing is installed and the content is shown; label i and list
 * position i are treated as the same category.
 */
package com.example.administrator.Fm_Sy;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.Ada_Sy.Ada_Sy.Items_Classification_Test_Ada;
import com.example.administrator.BaseActivity;
import com.example.administrator.My_Application;
import com.example.administrator.Nature.API_Nature;
import com.example.administrator.Nature.Nature_Sy.Items_Classification_Test_1_Nature;
import com.example.administrator.Nature.Nature_Sy.Items_Classification_Test_Nature;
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

//分组二级标签列表
public class Activity_Items_Classification_Test extends BaseActivity implements  View.OnClickListener{

    private ScrollView scr;
    /**
     * Holds one TextView per category, added in add_view.
     */
    private LinearLayout lin;
    /**
     * Row list whose positions are matched one-to-one with label indices.
     */
    private ListView lv;

    /**
     * Shows progress from find until the second response arrives. It shows error text instead if
     * either request fails or the first parse fails.
     */
    private ProgressLayout progressLayout;

    /**
     * Labels in the same order as list, so index i in list_tv, in list and in the ListView is used
     * for the same category.
     */
    private List<TextView> list_tv=new ArrayList<>();
    private List<Items_Classification_Test_Nature> list=new ArrayList<>();
    private List<Items_Classification_Test_1_Nature> list_1=new ArrayList<>();
    /**
     * Set by get_json on a parse failure; the second request runs only while it is still false.
     */
    private boolean json_error;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_items_classification_test);
        Full_screen();
        find();
        // Starts the chain; the second request is sent from inside the first request's success
        // callback.
        add_list();
    }

    //全屏
    private void Full_screen(){
        ActionBar actionBar=getSupportActionBar();
        if(actionBar!=null){
            actionBar.hide();
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void find(){
        scr= (ScrollView) findViewById(R.id.items_classification_test_scr);
        lin= (LinearLayout) findViewById(R.id.items_classification_test_lin);
        lv= (ListView) findViewById(R.id.items_classification_test_lv);

        progressLayout= (ProgressLayout) findViewById(R.id.items_classification_test_progress);
        progressLayout.showProgress();
    }

    //解析
    private void get_json(String json){
        try {
            JSONObject jsonObject=new JSONObject(json);
            JSONArray jsonArray=jsonObject.getJSONArray("goodClass");

            for (int i=0;i<jsonArray.length();i++){

                // Each category's listgc array becomes a list of url and gcname pairs.
                JSONArray jsonArray1=jsonArray.getJSONObject(i).getJSONArray("listgc");
                List<Parameter_Two_Nature> list_url=new ArrayList<>();
                for (int k=0;k<jsonArray1.length();k++){
                    list_url.add(new Parameter_Two_Nature(jsonArray1.getJSONObject(k).getString("url"),jsonArray1.getJSONObject(k).getString("gcname")));
                }
                // A category with no sub-categories still gets one pair of empty strings, so its
                // list_url is never empty.
                if(jsonArray1.length()==0) list_url.add(new Parameter_Two_Nature("",""));

                // The name comes from cname; categories keep the order of the response array.
                list.add(new Items_Classification_Test_Nature(jsonArray.getJSONObject(i).getString("cname"),
                        list_url
                ));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Entries added before the failure stay in list, but the flag stops the chain, so
            // nothing is displayed.
            json_error=true;
        }
    }

    //网络
    private void add_list(){
        OkHttpUtils.get().url(My_Application.getInstance().getWg_url()+ API_Nature.getInstance().QueryGoodClass_URL)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(Activity_Items_Classification_Test.this,"连接失败",Toast.LENGTH_SHORT).show();
                progressLayout.showErrorText("连接失败");
            }

            @Override
            public void onResponse(String response, int id) {
                get_json(response);
                // On a parse failure the second request is never sent and error text replaces the
                // progress view.
                if(json_error){
                    progressLayout.showErrorText("数据解析失败");
                    return;
                }
                add_list_1();
            }
        });
    }

    //网络2
    private void add_list_1(){
        // Posts to the getClassGoods path with no parameters.
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url()+ "getClassGoods")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(Activity_Items_Classification_Test.this,"连接失败",Toast.LENGTH_SHORT).show();
                progressLayout.showErrorText("连接失败");
            }

            @Override
            public void onResponse(String response, int id) {
                // Unlike the first parse, a failure here sets no flag, so whatever was parsed is
                // still shown.
                get_json1(response);
                // Order matters: the labels must exist before updata_tv_lv highlights the first
                // one and wires scrolling to them.
                add_view();
                new_ada();
                updata_tv_lv();

                progressLayout.showContent();
            }
        });
    }

    //解析
    private void get_json1(String json){
        try {
            JSONObject jsonObject=new JSONObject(json);
            JSONArray jsonArray=jsonObject.getJSONArray("goodClass");

            for (int i=0;i<jsonArray.length();i++){

                // Each group's listg array is parsed into goods entries, with every field read as
                // a string.
                JSONArray jsonArray1=jsonArray.getJSONObject(i).getJSONArray("listg");
                List<Items_Classification_Test_1_Nature.Items_Classification_Test_1_Class_Nature> list_class=new ArrayList<>();

                for (int index=0;index<jsonArray1.length();index++){
                    list_class.add(new Items_Classification_Test_1_Nature.Items_Classification_Test_1_Class_Nature(
                            jsonArray1.getJSONObject(index).getString("pubtime"),
                            jsonArray1.getJSONObject(index).getString("uid"),
                            jsonArray1.getJSONObject(index).getString("price"),
                            jsonArray1.getJSONObject(index).getString("repertory"),
                            jsonArray1.getJSONObject(index).getString("remark"),
                            jsonArray1.getJSONObject(index).getString("turnover"),
                            jsonArray1.getJSONObject(index).getString("freight"),
                            jsonArray1.getJSONObject(index).getString("gname"),
                            jsonArray1.getJSONObject(index).getString("gid"),
                            jsonArray1.getJSONObject(index).getString("praise"),
                            jsonArray1.getJSONObject(index).getString("gcid"),
                            jsonArray1.getJSONObject(index).getString("url"),
                            jsonArray1.getJSONObject(index).getString("neworold")
                    ));
                }
                // Each group keeps its gcname, its gcid and its goods list.
                list_1.add(new Items_Classification_Test_1_Nature(
                        jsonArray.getJSONObject(i).getString("gcname"),jsonArray.getJSONObject(i).getString("gcid"),
                        list_class
                ));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //动态添加条目
    private void add_view(){
        LinearLayout.LayoutParams layoutparams=new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are in pixels: 30 above and 30 below each label. All labels share this one
        // params object.
        layoutparams.setMargins(0,30,0,30);

        for (int i=0;i<list.size();i++){
            TextView tv=new TextView(this);
            tv.setText(list.get(i).getName());
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(13);
            tv.setTextColor(Color.parseColor("#000000"));
            tv.setLayoutParams(layoutparams);

            list_tv.add(tv);
            // The tag holds the label's index, which onClick uses both for list_tv and as the list
            // position.
            tv.setTag(i);
            tv.setOnClickListener(this);

            lin.addView(tv);
        }
    }

    @Override
    public void onClick(View v) {
        int jh=(int)v.getTag();
        // Highlights the tapped label first; change_color then resets every other label and skips
        // this one, so the highlight stays.
        list_tv.get(jh).setBackgroundColor(Color.parseColor("#3A668D"));

        change_color(jh);

        // Selects the list row with the same index, so tapping the third label (tag 2) brings row
        // 2 into view. The scroll that follows then highlights the label of the first visible row.
        lv.setSelection(jh);
    }

    //批量修改颜色
    private void change_color(int position){
        // Resets every label except the given index to white. With 5 labels and position 2, labels
        // 0, 1, 3 and 4 are cleared.
        for (int t=0;t<list_tv.size();t++){
            if(t!=position)
                list_tv.get(t).setBackgroundColor(Color.parseColor("#ffffff"));
        }

    }

    //设置列表adapter
    private void new_ada(){
        // A new adapter is built from both lists each time this runs; here it runs once, after the
        // second response.
        Items_Classification_Test_Ada adapter=new Items_Classification_Test_Ada(Activity_Items_Classification_Test.this,
                list,list_1
        );
        lv.setAdapter(adapter);
    }

    //默认选中第一项，滚动时同步左侧标签颜色
    private void updata_tv_lv(){
        //默认颜色
        list_tv.get(0).setBackgroundColor(Color.parseColor("#3A668D"));

        // Label 0 is highlighted first to match the top row. Each scroll event then highlights the
        // label whose index equals the first visible row, so a label is expected for every row
        // index that can come first.
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Runs repeatedly while scrolling, so the highlight follows the top row; for
                // example, with rows 4 to 7 visible, label 4 is highlighted and the others
                // cleared.
                list_tv.get(firstVisibleItem).setBackgroundColor(Color.parseColor("#3A668D"));
                change_color(firstVisibleItem);
            }
        });
    }

}
