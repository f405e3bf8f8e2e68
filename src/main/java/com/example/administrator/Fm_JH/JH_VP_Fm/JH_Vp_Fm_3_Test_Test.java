/*
 * Loads paged records from a server into a six-column RecyclerView grid and lets the user pull to
 * refresh, load more, or switch between three record areas. list_item_type holds one string per
 * row: six fixed header rows first, then one "data" entry per record parsed into list_1. The
 * adapter receives these same list objects, so new rows appear by appending to the lists and
 * notifying the adapter. get_okhttp_1 posts the page number key to the endpoint held in url,
 * parses the reply through get_json_data, and creates or notifies the adapter. Refresh, load-more
 * and onrefresh all go through get_okhttp_1, and its argument decides which SmartRefreshLayout
 * animation is finished.
 */
package com.example.administrator.Fm_JH.JH_VP_Fm;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.administrator.Ada_Sy.Ada_JH.JH_Vp_Fm_3_Test_Test_Ada;
import com.example.administrator.My_Application;
import com.example.administrator.My_Interface.Onrefresh_Type;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.Nature.Nature_JH.JH_Vp_Fm_3_Test_1_Nature;
import com.example.administrator.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JH_Vp_Fm_3_Test_Test extends Fragment implements Onrefresh_Type{

    /**
     * One row-type string per adapter position, kept in step with the header rows plus list_1:
     * every parsed record adds both a list_1 entry and a "data" string.
     */
    private List<String> list_item_type = new ArrayList<>();
    private List<String> list_banner = new ArrayList<>();
    /**
     * Category entries parsed from "goodClass"; each one also adds a "type" row to list_item_type.
     */
    private List<QueryGoodClass_Nature> list_QueryGoodClass_ = new ArrayList<>();
    private List<JH_Vp_Fm_3_Test_1_Nature> list_1 = new ArrayList<>();
    private JH_Vp_Fm_3_Test_Test_Ada arrayadapter;
    private RecyclerView recyclerView;
    private GridLayoutManager manager;
    /**
     * 1-based page number sent as currPage; it is incremented before a load-more request and
     * rolled back when that request fails.
     */
    private int key = 1;//启动时的页素
    private  SmartRefreshLayout smartRefreshLayout ;
    private ProgressDialog progressDialog;
    private ImageView wg_progress_iv ;
    /**
     * Adapter position and top pixel offset of the first child the layout manager holds, updated
     * on every scroll.
     */
    private int adapterNowPos = 0 , lastOffset = 0;

    /*更新数据的url*/
    private String url = "queryLog";

    /**
     * Element 0 holds the selected area code as a string ("2", "1" or "0"); init adds it,
     * onrefresh overwrites it with set(0, ...), and the adapter gets the same list.
     */
    private List<String> list_select = new ArrayList<>();

    /*数据加载*/
    private Boolean get_json_data(String response) {
        // Returns false when the reply is not a JSON object with a "LogRm" array whose entries all
        // carry sign, lid, lname, price, url and uid; entries parsed before a failing one have
        // already been appended to both lists and stay there.
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("LogRm");
            for (int i = 0; i < jsonArray.length(); i++) {
                list_1.add(new JH_Vp_Fm_3_Test_1_Nature(jsonArray.getJSONObject(i).getString("sign"),
                        jsonArray.getJSONObject(i).getString("lid"), jsonArray.getJSONObject(i).getString("lname"),
                        jsonArray.getJSONObject(i).getString("price"), jsonArray.getJSONObject(i).getString("url"), jsonArray.getJSONObject(i).getString("uid")));

                //每条数据加载数据
                list_item_type.add("data");

            }
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }



    /*类型数据加载*/
    private void get_json_type(String response) {
        // Takes exactly the first four "goodClass" entries and adds a "type" row for each; with
        // fewer than four, getJSONObject throws, the exception is only printed, and the entries
        // before it stay added.
        try {
            JSONObject jsonObject_pate = new JSONObject(response);
            JSONArray jsonArray_pate = jsonObject_pate.getJSONArray("goodClass");
            for (int k = 0; k < 4; k++) {
                list_QueryGoodClass_.add(new QueryGoodClass_Nature(jsonArray_pate.getJSONObject(k).getString("cid"),
                        jsonArray_pate.getJSONObject(k).getString("cname"), jsonArray_pate.getJSONObject(k).getString("url")));
                list_item_type.add("type");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /*数据加载*/
    private void get_okhttp() {
        // Posts to the queryGoodClass endpoint and hands the body to get_json_type; a failure only
        // shows a toast.
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + "queryGoodClass")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(getActivity(), "连接失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        get_json_type(response);

                    }
                });
    }

    /**
     * k == 0 marks a load-more or the first load, and any other value marks a refresh; it only
     * picks which animation to finish. The progress dialog is shown before the request and
     * dismissed on every outcome.
     */
    private void get_okhttp_1(int k) {
        progressDialog.show();
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url() + url)
                .addParams("currPage", key + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed load-more undoes the key++ from onLoadmore, never going below
                        // page 1: a failure while loading page 3 leaves key at 2, so the next
                        // load-more asks for page 3 again.
                        if (k == 0) {
                            if (key > 1) {
                                key--;
                            }
                            smartRefreshLayout.finishLoadmore();
                        } else {
                            smartRefreshLayout.finishRefresh();
                        }
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // When parsing fails the adapter is left as it was and only the animation
                        // and dialog are closed.
                        if (get_json_data(response)) {
                            // Creates and attaches the adapter on the first successful load; later
                            // calls notify it, and the notifyDataSetChanged below notifies once
                            // more.
                            new_ada();
                            if (k == 0) {
                                smartRefreshLayout.finishLoadmore();
                            } else {
                                smartRefreshLayout.finishRefresh();
                            }
                            arrayadapter.notifyDataSetChanged();
                            progressDialog.dismiss();
                        }else {
                            if (k == 0) {
                                smartRefreshLayout.finishLoadmore();
                            } else {
                                smartRefreshLayout.finishRefresh();
                            }
                            progressDialog.dismiss();
                        }


                    }
                });

    }


    /**
     * Must run before my_onrefresh and any request, since both use the refresh layout, progress
     * dialog and recycler view set up here.
     */
    private void init(View view) {
        progressDialog = Method_java.getInstance().show_progress(getActivity());
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.jh_2_test_test_scr) ;
        recyclerView = (RecyclerView) view.findViewById(R.id.jh_2_test_test_recy) ;
        wg_progress_iv  = view.findViewById(R.id.wg_progress_iv) ;
        Animation rotateAnimation = AnimationUtils.loadAnimation(getActivity() , R.anim.load_animation) ;
        wg_progress_iv.startAnimation(rotateAnimation);
        //----------------------------------------------------------
        manager = new GridLayoutManager(getActivity() , 6) ;
        recyclerView.setLayoutManager(manager);

        // Six fixed header rows that come before the "data" rows; both refresh paths rebuild
        // exactly this sequence after clearing the list.
        list_item_type.add("img");
        list_item_type.add("type");
        list_item_type.add("textview");
        list_item_type.add("textview");
        list_item_type.add("textview");
        list_item_type.add("line");

        //轮播图
        list_banner.add("drawable://" + R.drawable.lb_02) ;

        //----------------------------------------------------------
        /*设置item显示的宽度*/
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Width in grid columns out of six: view type 2 takes 2 columns (three items per
                // row), view type 5 takes 3 (two per row), and every other type spans the full
                // row.
                int type = recyclerView.getAdapter().getItemViewType(position);
                int k = 6;
                switch (type) {
                    case 2:
                        k = 2;
                        break;
                    case 5:
                        k = 3;
                        break;

                }
                return k;
            }
        }) ;
        //----------------------------------------------------------
        //默认选中综合区域
        list_select.add("2") ;
    }

    private void my_onrefresh() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts from page 1 and drops all loaded records, then rebuilds the
                // header rows so list_item_type stays in step with the now empty list_1.
                key = 1;//刷新后页素变为 1
                list_1.clear();

                list_item_type.clear();
                list_item_type.add("img");
                list_item_type.add("type");
                list_item_type.add("textview");
                list_item_type.add("textview");
                list_item_type.add("textview");
                list_item_type.add("line");

                get_okhttp_1(1);
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // key is advanced before the request; get_okhttp_1 rolls it back if the request
                // fails.
                key++;
                get_okhttp_1(0);
            }
        });
    }

    private void my_recyclerview() {
        //监听recyclerview 的 滚动
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // getTop gives this child's pixel offset from the top of the RecyclerView,
                // negative when it is partly scrolled off.
                View topView = manager.getChildAt(0);
                //记录第一项的偏移和位置
                if (topView != null) {
                    lastOffset = topView.getTop();
                    adapterNowPos = manager.getPosition(topView);
                }
            }
        }) ;


    }


    //加载适配器
    private void new_ada() {
        // The adapter holds the same list objects and receives this fragment as its
        // Onrefresh_Type, through which it can call onrefresh to switch area.
        if (arrayadapter == null) {
            arrayadapter = new JH_Vp_Fm_3_Test_Test_Ada(list_item_type, getActivity(), list_banner, list_QueryGoodClass_, list_1, My_Application.getInstance().getOptions_5() , this , list_select);
            recyclerView.setAdapter(arrayadapter);

        } else {
            //数据每一次添加的时候都需要重新加载
            arrayadapter.notifyDataSetChanged();
        }
    }

    private View parper(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_jh_2_test_test, container, false);
    }



    /**
     * init sets up the views and dialog first, then the listeners are attached, then the first
     * page is requested through the load-more path (k = 0).
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = parper(inflater, container);
        init(inflate);//初始化控件
        my_onrefresh();//刷新框架
        my_recyclerview();//recyclerview 的 使用
        get_okhttp_1(0);
        return inflate;
    }


    /**
     * Resets to page 1 with only the header rows, sets the endpoint and list_select code for
     * url_num (2 gives queryLog, 1 gives queryLogUser, 0 gives queryLogWangao), and reloads
     * through the refresh path. Any other value keeps the current endpoint but still clears and
     * reloads.
     */
    @Override
    public void onrefresh(int url_num) {
        key = 1;//页素变为1
        list_1.clear();
        //set item
        list_item_type.clear();
        list_item_type.add("img");
        list_item_type.add("type");
        list_item_type.add("textview");
        list_item_type.add("textview");
        list_item_type.add("textview");
        list_item_type.add("line");

        switch (url_num) {
            case 2://综合区域
                Method_java.getInstance().show_toast(getActivity(), "综合区域");
                url = "queryLog";
                list_select.set(0 , "2") ;
                break;
            case 1://用户专区
                Method_java.getInstance().show_toast(getActivity(), "用户专区");
                url = "queryLogUser";
                list_select.set(0 , "1");

                break;
            case 0://碗糕专区
                Method_java.getInstance().show_toast(getActivity(), "碗糕专区");
                url = "queryLogWangao";
                list_select.set(0 , "0");
                break;
        }
        get_okhttp_1(1);
    }


    /**
     * Holds one category from "goodClass": cid, the "cname" value stored as name, and an image
     * url. As a non-static inner class each instance keeps a reference to its fragment.
     */
    public class QueryGoodClass_Nature {
        String cid;
        String name;
        String url;

        public QueryGoodClass_Nature(String cid, String name, String url) {
            this.cid = cid;
            this.name = name;
            this.url = url;
        }

        public String getCid() {
            return cid;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
