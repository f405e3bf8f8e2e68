/*
 * Loads goods into a pull-to-refresh grid one page at a time and reloads it when a category is
 * chosen elsewhere. onCreateView inflates the layout, wires the grid in find, then requests page 1
 * for the current cid. When the user is logged in it also fetches their gid list. Both replies end
 * in new_ada, where is_success acts as a gate: when logged in, the first reply only sets the flag
 * and the second builds the adapter. Once an adapter exists, get_interface registers callbacks
 * that track whether the grid is at its bottom and that restart paging for a new cid.
 */
package com.example.administrator.Fm_JH.JH_VP_Fm;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.administrator.Ada_Sy.Ada_JH.JH_Vp_Fm_2_Ada;
import com.example.administrator.My_Application;
import com.example.administrator.My_Interface.Check_;
import com.example.administrator.My_Interface.Fm_HD;
import com.example.administrator.My_Interface.JH_HD;
import com.example.administrator.Nature.Nature_JH.JH_Vp_Fm_2_1_Test_Nature;
import com.example.administrator.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
项目的Fragment
* */
public class JH_Vp_Fm_2_2_Test extends Fragment {
    /**
     * Goods rows shown by the adapter; get_json_0 appends each page to it and a category change
     * clears it.
     */
    private List<JH_Vp_Fm_2_1_Test_Nature> list_nature = new ArrayList<>();

    /**
     * Object whose setters receive the scroll and category callbacks registered in get_interface;
     * it is created in find.
     */
    private JH_Vp_Fm_2_Test jh_vp_fm_2_test;
    /**
     * Hook run on pull-down; it is held in a static field, so the value last set applies to every
     * instance of this fragment.
     */
    private static JH_HD jh_hd;

    /**
     * Stays null until new_ada actually builds it; get_okhttp_0 uses null to tell a first load or
     * category change from an appended page.
     */
    JH_Vp_Fm_2_Ada adapter;

    /**
     * Endpoint and category used for paging; pull-up reuses them, and the category callback
     * replaces both.
     */
    private String url = "queryGoodsListPraise";
    private String cid = "876452850";


    /**
     * isbuttom decides whether the parent view may intercept touches; is_success records that one
     * of the two startup replies has already reached new_ada.
     */
    private Boolean isbuttom = false, is_success = false;

    /**
     * gids returned by IncensesUidSelect for the logged-in user, passed to the adapter together
     * with the goods.
     */
    private List<String> list_gid = new ArrayList<>();

    private PullToRefreshGridView gv_refresh;

    /**
     * Static like jh_hd; it runs after every successful goods reply.
     */
    private static JH_HD jh_hd_cancel;

    private DisplayImageOptions options;
    /**
     * Current page number, starting at 1; pull-up increments it before the request, and a failed
     * appended page decrements it.
     */
    private int key = 1;

    /*
    * 查询顶和接口回调
    * */
    private void get_okhttp_1_query_zan() {

        // Posts the first user's uid; list_gid is filled before new_ada runs, so the adapter
        // receives the gids.
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url() + "IncensesUidSelect")
                .addParams("uid", My_Application.getInstance().getList_user().get(0).getUid() + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        // A failed gid query still counts as one of the two replies, so the grid
                        // is built without gids.
                        new_ada();

                        get_interface();

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("list");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);

                                list_gid.add(object.getString("gid"));
                            }

                            new_ada();

                            get_interface();


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    /*
    * 更新页面
    *
    * */
    private void new_ada() {
        // Reached when logged in on the second reply or a later reload: a fresh adapter is built
        // over the current lists.
        if (is_success) {
            adapter = new JH_Vp_Fm_2_Ada(list_nature, getActivity(), options, list_gid);
            gv_refresh.setAdapter(adapter);

            // post queues the height change behind the current work on the grid, making the grid
            // as tall as the window.
            gv_refresh.post(new Runnable() {
                @Override
                public void run() {

                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            My_Application.getInstance().getWin_h());
                    gv_refresh.setLayoutParams(linearParams);
                }
            });
        } else {
            // Logged in, two replies are expected, so the first one only sets the flag and leaves
            // no adapter. Logged out, only the goods reply comes, so the adapter is built at once.
            if (My_Application.getInstance().isLogin()) {
                is_success = true;
            } else {
                adapter = new JH_Vp_Fm_2_Ada(list_nature, getActivity(), options, list_gid);
                gv_refresh.setAdapter(adapter);

                gv_refresh.post(new Runnable() {
                    @Override
                    public void run() {

                        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                My_Application.getInstance().getWin_h());
                        gv_refresh.setLayoutParams(linearParams);
                    }
                });
            }

        }
    }

    /*
    * adapter接口回调
    * */
    private void get_interface() {

        // Skipped when new_ada only set the flag; the later reply calls this again after the
        // adapter is built.
        if (adapter != null) {
            jh_vp_fm_2_test.setCheck_1(new Check_() {
                @Override
                public void check_(int in, boolean bl) {

                    // Example: with a window height of 1920, any value from 1770 up marks the grid
                    // as at the bottom, 0 clears the mark, and values in between take the caller's
                    // flag.
                    if (in >= My_Application.getInstance().getWin_h() - 150) {
                        isbuttom = true;
                    } else {
                        if (in == 0) {

                            isbuttom = false;

                        } else {
                            isbuttom = bl;
                        }

                    }

                }
            });

            adapter.setJh_hd_1(new JH_HD() {
                @Override
                public void HD() {

                    // true keeps the parent from taking over the gesture so the grid can scroll;
                    // false hands the gesture back.
                    if (isbuttom) {

                        gv_refresh.getParent().requestDisallowInterceptTouchEvent(true);

                    } else if (!isbuttom) {
                        gv_refresh.getParent().requestDisallowInterceptTouchEvent(false);
                    }

                }
            });

            jh_vp_fm_2_test.setFm_hd_1(new Fm_HD() {
                @Override
                public void fm_hd(String data) {

                    // A category change restarts from page 1; nulling the adapter sends the reply
                    // through new_ada instead of notifyDataSetChanged.
                    Map<String, String> map = new HashMap<>();
                    map.put("cid", data);
                    map.put("currPage", "1");
                    adapter = null;
                    list_nature.clear();
                    key = 1;
                    cid = data;
                    // Two specific cids use the praise endpoint with extra sort params, and the
                    // second also sends the stored position. Any other cid uses queryGoodParise
                    // with only cid and currPage.
                    if (data.equals("876452850")) {
                        url = "queryGoodsListPraise";
                        map.put("praise", "1");
                        map.put("pubtime", "1");
                    } else if (data.equals("971633065")) {
                        url = "queryGoodsListPraise";
                        map.put("praise", "1");
                        map.put("pubtime", "1");
                        map.put("position", My_Application.getInstance().getPosition());
                    } else {
                        url = "queryGoodParise";
                    }
                    get_okhttp_0(map, url);


                }
            });
        }


    }

    /*
    * Json解析数据
    * */
    private void get_json_0(String response) {
        // Appends one row per goodsRm entry, keeping earlier pages; the last constructor argument
        // is always null here. A JSONException stops at the bad entry and keeps the rows already
        // added.
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("goodsRm");

            for (int i = 0; i < jsonArray.length(); i++) {
                list_nature.add(new JH_Vp_Fm_2_1_Test_Nature(jsonArray.getJSONObject(i).getString("gid"),
                        jsonArray.getJSONObject(i).getString("gcid"),
                        jsonArray.getJSONObject(i).getString("uid"),
                        jsonArray.getJSONObject(i).getString("gname"),
                        jsonArray.getJSONObject(i).getString("price"),
                        jsonArray.getJSONObject(i).getString("repertory"),
                        jsonArray.getJSONObject(i).getString("remark"),
                        jsonArray.getJSONObject(i).getString("freight"),
                        jsonArray.getJSONObject(i).getString("neworold"),
                        jsonArray.getJSONObject(i).getString("pubtime"),
                        jsonArray.getJSONObject(i).getString("turnover"),
                        jsonArray.getJSONObject(i).getString("url"),
                        jsonArray.getJSONObject(i).getString("praise"), null));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /*
    * 联网
    * */
    private void get_okhttp_0(Map<String, String> mp, String url_string) {

        // Shared by the first load, pull-up paging and category changes; url_string is appended to
        // the base URL.
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url() + url_string)
                .params(mp)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        // Only an appended page (adapter present) rolls key back, so a retried
                        // pull-up asks for the same page again. For example, key 3 becomes 4 for
                        // the request and returns to 3 on failure.
                        gv_refresh.onRefreshComplete();
                        if (adapter != null) {
                            key--;
                        }

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        get_json_0(response);

                        // No adapter means a first load or a category change, which goes through
                        // the is_success gate. Otherwise the new rows were appended to the list
                        // the adapter already holds.
                        if (adapter == null) {
                            new_ada();
                            get_interface();
                        } else {
                            adapter.notifyDataSetChanged();
                            gv_refresh.onRefreshComplete();
                            // getActivity() is null once the fragment is detached, and the toast
                            // is skipped then.
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "数据加载成功", Toast.LENGTH_SHORT).show();
                            }
                        }


                        if (jh_hd_cancel != null) {
                            jh_hd_cancel.HD();
                        }

                    }
                });

    }

    /*
    * find
    *
    * */
    @SuppressLint("ClickableViewAccessibility")
    private void find(View view) {

        gv_refresh = (PullToRefreshGridView) view.findViewById(R.id.refresh_grid_view);

        jh_vp_fm_2_test = new JH_Vp_Fm_2_Test();

        options = My_Application.getInstance().getOptions_5();

        // BOTH enables pull-down and pull-up, but only pull-up loads data.
        gv_refresh.setMode(PullToRefreshBase.Mode.BOTH);
        gv_refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pull-down loads nothing: it closes the header at once, releases parent
                // interception and runs the jh_hd hook.
                gv_refresh.onRefreshComplete();

                gv_refresh.getParent().requestDisallowInterceptTouchEvent(false);

                if (jh_hd != null) {
                    jh_hd.HD();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Requests the next page of the current cid and adds position only for the same
                // cid the category callback treats that way; the reply is appended to the list.
                key++;
                Map<String, String> map = new HashMap<>();
                map.put("cid", cid);
                map.put("currPage", key + "");
                if (cid.equals("971633065")) {
                    map.put("position", My_Application.getInstance().getPosition());
                }
                get_okhttp_0(map, url);
            }
        });

        // Re-applies the isbuttom choice on each down and move event, so the parent's right to
        // intercept follows the latest scroll state.
        gv_refresh.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        if (isbuttom) {
                            gv_refresh.getParent().requestDisallowInterceptTouchEvent(true);
                        } else if (!isbuttom) {
                            gv_refresh.getParent().requestDisallowInterceptTouchEvent(false);
                        }

                        break;
                    case MotionEvent.ACTION_MOVE:

                        if (isbuttom) {
                            gv_refresh.getParent().requestDisallowInterceptTouchEvent(true);
                        } else if (!isbuttom) {
                            gv_refresh.getParent().requestDisallowInterceptTouchEvent(false);
                        }

                        break;

                }
                // Returning false leaves the event to the grid's own scrolling.
                return false;
            }
        });

    }

    /*
    * 布局文件
    * */
    private View parper(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.gridview_test, container, false);

        return view;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = parper(inflater, container);

        find(view);

        // The first request sends the praise and pubtime params that the category callback also
        // uses for this initial cid.
        Map<String, String> map = new HashMap<>();
        map.put("currPage", key + "");
        map.put("cid", cid);
        map.put("praise", "1");
        map.put("pubtime", "1");

        get_okhttp_0(map, url);

        // When logged out no gid query runs, so the goods reply alone builds the adapter.
        if (My_Application.getInstance().isLogin()) {

            get_okhttp_1_query_zan();
        }


        return view;
    }


    public void setJh_hd(JH_HD jh_hd) {
        this.jh_hd = jh_hd;
    }

    public void setJh_hd_cancel(JH_HD jh_hd_cancel) {
        this.jh_hd_cancel = jh_hd_cancel;
    }
}
