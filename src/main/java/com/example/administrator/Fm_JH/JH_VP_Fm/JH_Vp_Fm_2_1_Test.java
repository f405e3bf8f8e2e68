/*
 * Shows a paged grid of goods fetched from a server, with pull-down and pull-up gestures, and
 * coordinates touch handling with an enclosing scrolling parent. onCreateView requests page 1 for
 * the current category and, for a logged-in user, also the ids of goods that user liked. new_ada
 * builds the adapter once both responses have arrived for a logged-in user, or after the goods
 * alone otherwise. get_json appends every goods response to list_nature, which later pages and
 * category switches reuse. The isbuttom flag, set through the Check_ callback, decides whether the
 * parent may intercept touches.
 */
package com.example.administrator.Fm_JH.JH_VP_Fm;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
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

public class JH_Vp_Fm_2_1_Test extends Fragment {
    private PullToRefreshGridView gv_refresh;
    private JH_Vp_Fm_2_Ada adapter;
    /**
     * Page number sent as currPage: starts at 1, goes up before each pull-up request and down when
     * any goods request fails.
     */
    private int key=1;
    /**
     * When true, the grid asks its parent not to intercept touches so the grid scrolls; when
     * false, the parent may take the gesture.
     */
    private Boolean isbuttom=false;
    /**
     * Goods gathered across pages; the adapter is built on this same list, so clearing or
     * appending here changes what the grid shows after notifyDataSetChanged.
     */
    private List<JH_Vp_Fm_2_1_Test_Nature> list_nature=new ArrayList<>();
    private JH_Vp_Fm_2_Test jh_vp_fm_2_test;
    /**
     * Endpoint appended to the base URL: queryGoodsListNew for the two special cids, queryGoodDate
     * for any other category.
     */
    private String url="queryGoodsListNew";;
    /**
     * Current category id; it also picks the JSON array name in get_json and whether position is
     * sent.
     */
    private String cid="876452850";
    private DisplayImageOptions options;
    /**
     * Liked gids returned by IncensesUidSelect, handed to the adapter.
     */
    private List<String> list_gid=new ArrayList<>();
    /**
     * Gate for a logged-in user: the first of the two responses to reach new_ada sets it, and the
     * second builds the adapter.
     */
    private Boolean is_success=false;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = parper(inflater, container);
        find(rootView);
        // Only the first-page request carries praise and pubtime; pull-up requests do not send
        // them.
        Map<String,String> map=new HashMap<>();
        map.put("currPage",""+key);
        map.put("cid",cid);
        map.put("praise","1");
        map.put("pubtime","1");
        get_okhttp(map,url);
        // Runs alongside the goods request, and either may finish first; new_ada copes with both
        // orders.
        if(My_Application.getInstance().isLogin()){
            get_okhttp_1_query_zan();
        }
        return rootView;
    }

    private void find(View v) {
        gv_refresh = (PullToRefreshGridView) v.findViewById(R.id.refresh_grid_view);
        // Used here only to register the callbacks set up in get_interface.
        jh_vp_fm_2_test=new JH_Vp_Fm_2_Test();
        options = My_Application.getInstance().getOptions_5();
        gv_refresh.setMode(PullToRefreshBase.Mode.BOTH);
        gv_refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
             @Override
             public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                 // Pull-down does not reload data: it ends the indicator at once, lets the parent
                 // intercept again and, if jh_hd is set, notifies it and clears isbuttom.
                 gv_refresh.onRefreshComplete();
                 gv_refresh.getParent().requestDisallowInterceptTouchEvent(false);
                 if (jh_hd!= null) {
                     jh_hd.HD();
                     isbuttom = false;
                 }
             }

             @Override
             public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                 // Raised before the request so the next page is fetched; get_json appends it, and
                 // onError steps key back if the request fails.
                 key++;
                 Map<String,String> map=new HashMap<>();
                 map.put("cid",cid);
                 map.put("currPage",""+key);
                 // Only this category sends the stored position with later pages.
                 if(cid.equals("971633065")){
                     map.put("position", My_Application.getInstance().getPosition());
                 }
                 get_okhttp(map,url);
             }
         });
        gv_refresh.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
            // Returning false leaves the GridView's own scrolling intact; down and move events
            // only toggle whether the parent may intercept.
            switch(event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    if(isbuttom) {
                        gv_refresh.getParent().requestDisallowInterceptTouchEvent(true);
                    }else if(!isbuttom){
                        gv_refresh.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if(isbuttom) {
                        gv_refresh.getParent().requestDisallowInterceptTouchEvent(true);
                    }else if(!isbuttom){
                        gv_refresh.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    break;
                    default:
                        break;
            }
                return false;
            }
        });
    }
    /**
     * Called from new_ada each time an adapter is built, so the new adapter also receives its
     * JH_HD listener.
     */
    private void get_interface(){
        jh_vp_fm_2_test.setCheck_0(new Check_() {
            @Override
            public void check_(int int_0, boolean true_flase) {
                // Example with win_h 1920: int_0 of 1770 or more sets isbuttom true, 0 clears it,
                // and any value in between takes the supplied flag.
                if(int_0>=My_Application.getInstance().getWin_h()-150){
                    isbuttom=true;
                }else if(int_0==0){
                    isbuttom=false;
                }else{
                    isbuttom=true_flase;
                }
            }
        });
        // Lets the adapter reapply the same interception rule used by the touch listener.
        adapter.setJh_hd_1(new JH_HD() {
            @Override
            public void HD() {
                if(isbuttom) {
                    gv_refresh.getParent().requestDisallowInterceptTouchEvent(true);
                }else if(!isbuttom){
                    gv_refresh.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        });
        jh_vp_fm_2_test.setFm_hd_0(new Fm_HD() {
            @Override
            public void fm_hd(String string_0) {
                Map<String,String> map=new HashMap<>();
                map.put("cid",string_0);
                map.put("currPage","1");
                // Switching category nulls the adapter so the next onResponse builds a fresh one
                // instead of notifying the old one; the list is cleared and paging restarts at 1.
                adapter=null;
                list_nature.clear();
                key=1;
                cid=string_0;
                if(string_0.equals("876452850")){
                    url="queryGoodsListNew";
                    map.put("praise","1");
                    map.put("pubtime","1");
                }else if(string_0.equals("971633065")){
                    url="queryGoodsListNew";
                    map.put("praise","1");
                    map.put("pubtime","1");
                    map.put("position", My_Application.getInstance().getPosition());
                }else{
                    // Other categories use this endpoint without praise, pubtime or position.
                    url="queryGoodDate";
                }
                Log.e("TAG", url+"  "+string_0);
                get_okhttp(map,url);
            }
        });
    }
    private void get_json(String msl_json){
        try {
            // The array name follows the endpoint choice in fm_hd: goodsNew for the two special
            // cids, goodsRm otherwise.
            String string="goodsRm";
            if(cid.equals("876452850")||cid.equals("971633065")){
                string="goodsNew";
            }
            JSONObject jsonObject=new JSONObject(msl_json);
            JSONArray jsonArray=jsonObject.getJSONArray(string);
            for (int i = 0; i < jsonArray.length(); i++) {
                // getString throws when a field is missing; the catch then stops the loop, keeping
                // the items already appended before the failing one.
                JH_Vp_Fm_2_1_Test_Nature jh_vp_fm_2_1_test_nature=new JH_Vp_Fm_2_1_Test_Nature(jsonArray.getJSONObject(i).getString("gid"),
                        jsonArray.getJSONObject(i).getString("gcid"), jsonArray.getJSONObject(i).getString("uid"),
                        jsonArray.getJSONObject(i).getString("gname"), jsonArray.getJSONObject(i).getString("price"),
                        jsonArray.getJSONObject(i).getString("repertory"), jsonArray.getJSONObject(i).getString("remark"),
                        jsonArray.getJSONObject(i).getString("freight"), jsonArray.getJSONObject(i).getString("neworold"),
                        jsonArray.getJSONObject(i).getString("pubtime"), jsonArray.getJSONObject(i).getString("turnover"),
                        jsonArray.getJSONObject(i).getString("url"),jsonArray.getJSONObject(i).getString("praise"),null);
                list_nature.add(jh_vp_fm_2_1_test_nature);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void get_okhttp(Map<String, String> map,String url){
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url()+url).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                gv_refresh.onRefreshComplete();
                // Undoes the key++ of a pull-up; it runs for every failed goods request,
                // first-page and category requests included.
                key--;
                if(getActivity()!=null) {
                    Toast.makeText(getActivity(),"连接失败",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                get_json(response);
                // The first response after creation or a category switch goes through new_ada,
                // which may defer to the is_success gate; later pages only refresh the existing
                // adapter.
                if(adapter==null) {
                    new_ada();
                }else{
                    adapter.notifyDataSetChanged();
                    gv_refresh.onRefreshComplete();
                    if(getActivity()!=null) {
                        Toast.makeText(getActivity(),"数据加载成功",Toast.LENGTH_SHORT).show();
                    }
                }
                // Notified after every successful goods response, whether or not an adapter was
                // built.
                if(jh_hd_cancel!=null){
                    jh_hd_cancel.HD();
                }
            }
        });
    }
    private void get_okhttp_1_query_zan(){
        // Reads the uid of the first stored user; the only caller runs this after checking
        // isLogin.
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url()+"IncensesUidSelect").addParams("uid",My_Application.getInstance().getList_user().get(0).getUid()+"").
                build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed query still reaches new_ada, so the grid is built without liked ids.
                new_ada();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    JSONArray jsonArray=jsonObject.getJSONArray("list");
                    for(int i=0;i<jsonArray.length();i++){
                        list_gid.add(jsonArray.getJSONObject(i).getString("gid"));
                    }
                    new_ada();
                } catch (JSONException e) {
                    e.printStackTrace();
                    new_ada();
                }
            }
        });
    }
    private void new_ada(){
        // Logged in, goods first: is_success is false, so it is set and nothing is built; when the
        // liked ids arrive, this branch builds the adapter. Once is_success is true, every call
        // builds a new adapter and registers the callbacks again.
        if(is_success) {
            adapter = new JH_Vp_Fm_2_Ada(list_nature, getActivity(), options,list_gid);
            gv_refresh.setAdapter(adapter);
            // Posted so it runs after the current layout pass, setting the grid's height to the
            // window height.
            gv_refresh.post(new Runnable() {
                @Override
                public void run() {
                    LinearLayout.LayoutParams linearParams2 =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,My_Application.getInstance().getWin_h()); //创建LayoutParams对象
                    gv_refresh.setLayoutParams(linearParams2); //使设置好的布局参数应用到控件
                }
            });
            get_interface();
        }else {
            // A logged-in user waits for the second response; a logged-out user gets the adapter
            // at once.
            if(My_Application.getInstance().isLogin()) {
                is_success=true;
            }else{
                adapter = new JH_Vp_Fm_2_Ada(list_nature, getActivity(), options,list_gid);
                gv_refresh.setAdapter(adapter);
                gv_refresh.post(new Runnable() {
                    @Override
                    public void run() {
                        LinearLayout.LayoutParams linearParams2 =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,My_Application.getInstance().getWin_h()); //创建LayoutParams对象
                        gv_refresh.setLayoutParams(linearParams2); //使设置好的布局参数应用到控件
                    }
                });
                get_interface();
            }
        }
    }
    private View parper(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it.
        return inflater.inflate(R.layout.gridview_test, container, false);
    }
    //   设置回调接口
    private JH_HD jh_hd;
    /**
     * Listener run on pull-down, which also clears isbuttom.
     */
    public void setJh_hd(JH_HD jh_hd2){
        jh_hd=jh_hd2;
    }
    private JH_HD jh_hd_cancel;

    /**
     * Listener run after each successful goods response.
     */
    public void setJh_hd_cancel(JH_HD jh_hd2){
        jh_hd_cancel=jh_hd2;
    }


}
