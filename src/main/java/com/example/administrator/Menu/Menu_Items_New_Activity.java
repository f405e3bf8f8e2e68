/*
 * Same category window as Menu_Items_Activity, but the "class_" intent extra decides whether to
 * load it. Only the value "种类" triggers the queryGoodClass request, whose answer is parsed into
 * list and turned into one title-and-grid block per category. Any other value calls new_ada
 * straight away.
 */
package com.example.administrator.Menu;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.BaseActivity;
import com.example.administrator.My_Application;
import com.example.administrator.Ada_Sy.My_Common_Ada;
import com.example.administrator.Holder_JH.Holder_JH.My_Common_Holder;
import com.example.administrator.Nature.Menu_Items_Classification_Nature;
import com.example.administrator.Nature.Parameter_Two_Onew_Nature;
import com.example.administrator.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Menu_Items_New_Activity extends BaseActivity {
    private LinearLayout lin;
    private List<Menu_Items_Classification_Nature> list=new ArrayList<>();
    /**
     * Starts empty and becomes null if the extra is absent; set_ok compares from the literal, so
     * null just takes the else branch.
     */
    private  String class_="";
    private void Full_screen() {
        //去掉Activity上面的状态栏
        final ActionBar actionBar=getSupportActionBar ();
        if (actionBar!=null){
            actionBar.hide();
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private  void get_data(){
        try {
            // getStringExtra returns null rather than throwing when the extra is missing.
            class_=getIntent().getStringExtra("class_");
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void get_json_1(String json) {
        // Same answer and parse as Menu_Items_Activity: one block per category of "listl".
        try {
            JSONArray array = new JSONObject(json).getJSONArray("listl");
            for (int i = 0; i < array.length(); i++) {
                List<Parameter_Two_Onew_Nature> list_ = new ArrayList<>();
                JSONArray array2 = array.getJSONObject(i).getJSONArray("lists2");
                for (int j = 0; j < array2.length(); j++) {
                    JSONArray array3 = array2.getJSONObject(j).getJSONArray("lists3");
                    for (int k = 0; k < array3.length(); k++) {
                        list_.add(new Parameter_Two_Onew_Nature(array3.getJSONObject(k).getString("gcname3"),
                                array3.getJSONObject(k).getString("gcid3"),
                                array3.getJSONObject(k).getString("url")));
                    }
                }
                list.add(new Menu_Items_Classification_Nature(array.getJSONObject(i).getString("gcname1"),
                        array.getJSONObject(i).getString("url"), list_));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Posts to queryGoodClass with no parameters; on success it parses the answer and builds the
     * blocks, and on failure it only shows a toast.
     */
    private void  get_okhttp_0(){
        OkHttpUtils.post()
                .url(My_Application.getInstance().getWg_url()+"queryGoodClass")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(Menu_Items_New_Activity.this, "连接失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        get_json_1(response);

                        // Runs after get_json_1 so list holds the parsed categories.
                        new_ada();
                    }
                });
    }
    /**
     * Builds from list as it stands; only get_json_1 fills list, so on this path no blocks are
     * added.
     */
    private void get_okhttp_1() {
        new_ada();
    }

    /**
     * Appends one inflated block per category to lin in list order, titled with the category name
     * and showing each item's type in a grid.
     */
    private void new_ada() {
        for (int i=0;i<list.size();i++){

            View view=View.inflate(this, R.layout.menu_items_classification,null);
            TextView tv=view.findViewById(R.id.menu_items_classification_tv);
            final GridView gridView=view.findViewById(R.id.menu_items_classification_gv);
            tv.setText(list.get(i).getName());
            gridView.setAdapter(new My_Common_Ada<Parameter_Two_Onew_Nature>(this, list.get(i).getList(), R.layout.textview) {
                @Override
                public void convert(My_Common_Holder holder, Parameter_Two_Onew_Nature item, int position) {
                    holder.setText(R.id.textview_tv, item.getType());
                }
            });
            // The Runnable reads the index back from the tag, because it cannot capture the
            // changing loop variable.
            gridView.setTag(i);
            gridView.post(new Runnable() {
                @Override
                public void run() {
                    int hei=0;
                    int pos= (int) gridView.getTag();
                    int size = list.get(pos).getList().size();
                    // Row count is size/4 rounded up: 5 items give 2 rows, 12 give 3; the grid
                    // height becomes rows times its first laid-out height.
                    if(size%4>0){
                        hei  = size / 4 + 1;
                    }else {
                        hei  = size / 4;
                    }
                    LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,hei*gridView.getHeight());
                    gridView.setLayoutParams(params);

                }
            });

            lin.addView(view);
        }

    }

    private void set_ok() {
        // An exact, case-sensitive match with "种类" picks the request path.
        if("种类".equals(class_)){
            get_okhttp_0();
        }else {
            get_okhttp_1();
        }
    }

    public  void find(){
        lin =findViewById(R.id.menu_items_lin);
    }






    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_items);
        // Keeps the activity open when the user touches outside its window.
        setFinishOnTouchOutside(false);

        Full_screen();
        set_act_hei();
        // get_data must precede set_ok so class_ is set, and find must precede it too, because the
        // no-request path adds views to lin immediately.
        get_data();
        find();
        set_ok();


    }
    /**
     * Window height is 60% of the display and y is half of it, at full width; a 2400-pixel display
     * gives height 1440 and y 1200.
     */
    public  void set_act_hei(){
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int widthPixels= dm.widthPixels;
        int heightPixels= dm.heightPixels;
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.height = (int) (heightPixels * 0.6);
        attributes.width = widthPixels;
        attributes.x = 0;
        attributes.y = (int) (heightPixels * 0.5);
        getWindow().setAttributes(attributes);
    }
}
