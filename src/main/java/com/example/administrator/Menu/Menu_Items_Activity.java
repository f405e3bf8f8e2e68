/*
 * Shows product categories in a window covering the lower part of the screen. onCreate sizes the
 * window, finds the container lin, then posts to queryGoodClass; the answer is parsed into list,
 * and new_ada inflates one block per top-level category, each with a title and a grid of its
 * third-level items. Grid heights are set after layout, one measured row height per four items.
 * find must run before the request so lin exists when the answer arrives.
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

public class Menu_Items_Activity extends BaseActivity {
    private LinearLayout lin;
    /**
     * Filled only by get_json_1 and never cleared, so each parsed answer appends more categories.
     */
    private List<Menu_Items_Classification_Nature> list = new ArrayList<>();

    private void Full_screen() {
        //去掉Activity上面的状态栏
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The fullscreen flag hides the status bar; the action bar is hidden separately above.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Flattens three levels: every lists3 item under all lists2 entries of one listl entry goes
     * into a single list, and second-level names are dropped. For example, a listl entry with two
     * lists2 entries of three lists3 items each yields one category with six items. A
     * JSONException stops the parse; categories already added stay, and the one in progress is
     * lost.
     */
    private void get_json_1(String json) {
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
                list.add(new Menu_Items_Classification_Nature
                        (array.getJSONObject(i).getString("gcname1"),
                                array.getJSONObject(i).getString("url"),
                                list_));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void get_okhttp_0() {
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + "queryClassoneLog")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {

                    }
                });
    }

    /**
     * The request has no parameters; OkHttpUtils runs these callbacks on the main thread, which
     * lets onResponse add views.
     */
    private void get_okhttp_1() {
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + "queryGoodClass")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        Toast.makeText(Menu_Items_Activity.this, "连接失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        get_json_1(response);

                        // Must follow the parse, since new_ada reads list.
                        new_ada();
                    }
                });
    }

    private void new_ada() {
        for (int i = 0; i < list.size(); i++) {
            View view = View.inflate(this, R.layout.menu_items_classification, null);
            TextView tv = view.findViewById(R.id.menu_items_classification_tv);
            final GridView gridView = view.findViewById(R.id.menu_items_classification_gv);
            tv.setText(list.get(i).getName());
            gridView.setAdapter(new My_Common_Ada<Parameter_Two_Onew_Nature>(this, list.get(i).getList(), R.layout.textview) {
                @Override
                public void convert(My_Common_Holder holder, Parameter_Two_Onew_Nature item, int position) {
                    holder.setText(R.id.textview_tv, item.getType());
                }
            });
            // 记录分类位置，供下面计算行数使用
            gridView.setTag(i);
            gridView.post(new Runnable() {
                @Override
                public void run() {
                    int hei = 0;
                    // The loop index is read from the tag because i changes and the Runnable
                    // cannot capture it.
                    int pos = (int) gridView.getTag();
                    int size = list.get(pos).getList().size();
                    // Rounds size/4 up to a whole number of rows: 10 items give 3 rows, 8 give 2,
                    // and 0 gives a zero-height grid.
                    if (size % 4 > 0) {
                        hei = size / 4 + 1;
                    } else {
                        hei = size / 4;
                    }
                    // This runs after layout, so getHeight is the grid's first measured height,
                    // taken here as one row; the new height is rows times that.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, hei * gridView.getHeight());
                    gridView.setLayoutParams(params);

                }
            });

            lin.addView(view);
        }

    }


    public void find() {
        lin = findViewById(R.id.menu_items_lin);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_items);
        // Touches outside the window do not finish the activity.
        setFinishOnTouchOutside(false);
        set_act_hei();
        Full_screen();
        find();
        get_okhttp_1();


    }

    /**
     * Uses 60% of the display height at full width, with y set to half the height; on a 1920-pixel
     * display that gives height 1152 and y 960.
     */
    public void set_act_hei() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.height = (int) (heightPixels * 0.6);
        attributes.width = widthPixels;
        attributes.x = 0;
        attributes.y = (int) (heightPixels * 0.5);
        getWindow().setAttributes(attributes);
    }
}
