/*
 * Shows the goods of one category passed in by Intent: a header with the category's name and
 * image, then a grid of goods inside a custom scroll view. onCreate reads the extras, finds the
 * views and sets up the header and the grid. It then requests the category list and, for a
 * logged-in user, the ids of the goods that user has praised. new_ada uses is_success so the
 * adapter is built only once every needed reply has arrived, and then get_interface links the
 * scroll view and the adapter. isbuttom, set by the scroll view callback, decides in the grid's
 * touch listener whether drags go to the scroll view or to the grid.
 */
package com.example.administrator.Fm_Sy;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.Ada_Sy.Ada_Sy.Sy_Sp_Test_Ada;
import com.example.administrator.BaseActivity;
import com.example.administrator.Custom_control.My_ScrollView;
import com.example.administrator.My_Application;
import com.example.administrator.My_Interface.Check_;
import com.example.administrator.My_Interface.JH_HD;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.Nature.Nature_Sy.Sy_Xz_Test_Nature;
import com.example.administrator.R;
import com.github.androidprogresslayout.ProgressLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Sy_Sp_Test extends BaseActivity {
    private My_ScrollView scr;
    private TextView tv;
    private ImageView iv;
    private PullToRefreshGridView gv;
    private ProgressLayout progressLayout;

    private Sy_Sp_Test_Ada arrayadapter;

    /**
     * Intent extras: the category title, the header image url, and the category id sent as tpid.
     */
    private String name, urljs, tpid;

    /**
     * Goods parsed from the category reply; get_json appends to this list.
     */
    private List<Sy_Xz_Test_Nature> list_1 = new ArrayList<>();
    List<Sy_Xz_Test_Nature> list_2 = new ArrayList<>();

    /**
     * True when the scroll view reports a non-zero offset together with a set check flag. While it
     * is true, the grid keeps drag events for itself.
     */
    private boolean isbuttom = false;
    private List<String> list_gid = new ArrayList<>();
    /**
     * Counts replies for new_ada. The first of the two replies a logged-in user waits for sets it.
     */
    private Boolean is_success = false;

    @Nullable
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // get_data runs before set_data and get_okhttp because they use name, urljs and tpid.
        setContentView(R.layout.activity_fz_test);
        Full_screen();
        get_data();
        find();
        set_data();
        get_okhttp();
        if (My_Application.getInstance().isLogin()) {//判断用户是否登录
            get_okhttp_1_query_zan();
        }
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
        Window window = Sy_Sp_Test.this.getWindow();
        //设置当前窗体为全屏显示
        window.setFlags(flag, flag);
    }

    //查找控件
    private void find() {
        scr = (My_ScrollView) findViewById(R.id.fz_test_scr);
        tv = (TextView) findViewById(R.id.fz_test_tv_0);
        iv = (ImageView) findViewById(R.id.fz_test_iv_0);
        gv = (PullToRefreshGridView) findViewById(R.id.fz_test_gv_0);
        progressLayout = (ProgressLayout) findViewById(R.id.fz_test_progress);

        //控件初始化
        Method_java.getInstance().update_focus(iv);//切换聚焦状态
        // The progress view stays until the category reply arrives: success shows the content and
        // failure shows the error text.
        progressLayout.showProgress();//进度条
    }

    //接收Intent传输的数据
    private void get_data() {
        name = getIntent().getStringExtra("name");
        urljs = getIntent().getStringExtra("urljs");
        tpid = getIntent().getStringExtra("tpid");
    }

    //设置接口回调
    private void get_interface() {
        // Called only after arrayadapter has been created, because it registers a callback on that
        // adapter.
        scr.setCheck_(new Check_() {
            @Override
            public void check_(int Title_scr_top, boolean check) {
                //判断是否滑动到顶部
                if (Title_scr_top == 0) {
                    // At offset 0 the flag is cleared whatever check says, so at the top the
                    // scroll view may take drags.
                    isbuttom = false;
                } else {
                    isbuttom = check;
                }
            }
        });
        //处理GridView与ScrollView的滑动冲突
        arrayadapter.setJh_hd(new JH_HD() {
            @Override
            public void HD() {
                // When the adapter reports a touch, the scroll view is kept from intercepting the
                // current gesture.
                scr.requestDisallowInterceptTouchEvent(true);
            }
        });
    }

    //解析json
    private void get_json(String json) {
        // Each entry of "list" becomes one row with its "listimg" urls. A missing key throws and
        // stops parsing there, and the rows already added are kept.
        try {
            JSONObject obj = new JSONObject(json);
            JSONArray list = obj.getJSONArray("list");
            for (int i = 0; i < list.length(); i++) {
                JSONArray list_img = list.getJSONObject(i).getJSONArray("listimg");
                List<String> list_1_img = new ArrayList<>();
                for (int j = 0; j < list_img.length(); j++) {
                    String url = list_img.getJSONObject(j).getString("url");
                    list_1_img.add(url);
                }
                list_1.add(new Sy_Xz_Test_Nature(
                        list.getJSONObject(i).getString("uid"),
                        list.getJSONObject(i).getString("remark"),
                        list.getJSONObject(i).getString("uname"),
                        list.getJSONObject(i).getString("gname"),
                        list.getJSONObject(i).getString("gcname"),
                        list.getJSONObject(i).getString("neworold"),
                        list.getJSONObject(i).getString("pubtime"),
                        list.getJSONObject(i).getString("price"),
                        list.getJSONObject(i).getString("repertory"),
                        list.getJSONObject(i).getString("gid"),
                        list.getJSONObject(i).getString("freight"),
                        list.getJSONObject(i).getString("praise"),
                        list.getJSONObject(i).getString("url"),
                        list_1_img));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //连接网络
    private void get_okhttp() {
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url() + "qtQueryTypegdlist")//请求的url
                .addParams("tpid", tpid)
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(Sy_Sp_Test.this, "连接失败", Toast.LENGTH_SHORT).show();
                        // On failure new_ada is not called, so this reply adds nothing toward
                        // building the grid.
                        progressLayout.showErrorText("连接失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Parsing happens before new_ada so that the adapter is built over the
                        // filled list_1.
                        get_json(response);
                        new_ada();
                        progressLayout.showContent();
                    }
                });
    }

    //判断用户是否赞过该商品
    private void get_okhttp_1_query_zan() {
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url() + "IncensesUidSelect")//请求的url
                .addParams("uid", My_Application.getInstance().getList_user().get(0).getUid() + "")//赞用户ID
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed praise request still calls new_ada, so the grid can be built
                        // without any praised ids.
                        new_ada();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            JSONArray list = obj.getJSONArray("list");
                            for (int i = 0; i < list.length(); i++) {
                                list_gid.add(list.getJSONObject(i).getString("gid"));
                            }
                            new_ada();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // An unparsable praise reply also counts as an arrival; list_gid keeps
                            // whatever ids were added before the error.
                            new_ada();
                        }
                    }
                });
    }

    //页面数据
    private void new_ada() {
        // For a logged-in user, whichever reply arrives first sets is_success, and the second
        // builds the adapter with list_1 and list_gid both filled. For a logged-out user, the
        // single list reply builds the adapter directly.
        if (is_success) {//判断用户是否登录，如果登录和没登录都最少有两条接口返回数据，解析完成，填写数据
            arrayadapter = new Sy_Sp_Test_Ada(list_1, Sy_Sp_Test.this, list_gid);
            gv.setAdapter(arrayadapter);
            get_interface();
        } else {
            if (My_Application.getInstance().isLogin()) {//如果用户已经登录，标记标志，等待下条接口返回数据
                is_success = true;
            } else {//如果用户没登录，不需要等待下一条接口，开始解析填写数据
                arrayadapter = new Sy_Sp_Test_Ada(list_1, Sy_Sp_Test.this, list_gid);
                gv.setAdapter(arrayadapter);
                get_interface();
            }
        }
    }

    //设置数据
    private void set_data() {
        tv.setText(name);
        ImageLoader.getInstance().displayImage(urljs, iv, My_Application.getInstance().getOptions_5());//图片下载

        //设置GridView宽高
        LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, My_Application.getInstance().getWin_h());
        gv.setLayoutParams(pp);

        //设置加载更多的样式
        gv.setMode(PullToRefreshBase.Mode.BOTH);
        //上拉加载/下拉刷新后的处理
        gv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                isbuttom = false;
                // Clearing isbuttom and allowing interception hands scrolling back to the outer
                // view before it jumps to its top.
                scr.requestDisallowInterceptTouchEvent(false);//事件分发
                gv.onRefreshComplete();//下拉刷新
                scr.fullScroll(ScrollView.FOCUS_UP);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                gv.onRefreshComplete();//上拉加载更多
            }
        });

        //阻止父类ScrollView拦截GridView事件
        gv.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // On down and move events, the grid blocks interception only while
                        // isbuttom is true; otherwise the scroll view may take the gesture.
                        if (isbuttom) {
                            scr.requestDisallowInterceptTouchEvent(true);
                        } else {
                            scr.requestDisallowInterceptTouchEvent(false);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (isbuttom) {
                            scr.requestDisallowInterceptTouchEvent(true);
                        } else {
                            scr.requestDisallowInterceptTouchEvent(false);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                // Returning false leaves the event unconsumed, so the GridView still scrolls and
                // handles taps itself.
                return false;
            }
        });
    }
}
