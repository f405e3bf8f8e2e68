/*
 * Shows one pager page as a two-column grid built from the list passed under "data" in the
 * fragment arguments, and tells the Lv_Item_h callback set on it how tall the grid is.
 * onCreateView inflates the layout, reads the arguments and binds the views. It then builds the
 * adapter at once, or first runs a server query when a logged-in user is viewing a uid other than
 * their own. That query posts the user's uid and collects the returned gid values into list_str,
 * which the adapter receives. The height is reported after the grid's first layout and again each
 * time the page becomes visible.
 */
package com.example.administrator.Fm_my.My_Home_Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.Ada_Sy.Ada_My.Gv_tuijian_Test_Ada;
import com.example.administrator.Custom_control.My_GridView;
import com.example.administrator.My_Application;
import com.example.administrator.My_Interface.Lv_Item_h;
import com.example.administrator.Nature.API_Nature;
import com.example.administrator.Nature.Nature_My.My_Home_Vp_Fm_0_Nature;
import com.example.administrator.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class My_Home_Vp_Test_Fm_0 extends Fragment {

    private My_GridView gv;
    private List<My_Home_Vp_Fm_0_Nature> list_fm_0;
    private TextView tv,tv_empty;
    private Gv_tuijian_Test_Ada arrayadapter;
    /**
     * Holds the last height to report: the measured grid height, or half the window for an empty
     * list. It stays 0 until new_ada runs.
     */
    private int height = 0;
    /**
     * Per instance, so each page keeps the callback set on it through setLv_item_h.
     */
    private Lv_Item_h lv_item_h;
    /**
     * Uid of the page's owner, read from the "uid" argument and compared with the logged-in user's
     * uid.
     */
    private String uid = "";
    /**
     * Gid values from the server query, handed to the adapter. The list stays empty when no query
     * is made or the query fails.
     */
    private List<String> list_str = new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // get_data must run before the uid check below because it sets uid. find must run before
        // new_ada because new_ada uses gv and tv_empty.
        View v = parper(inflater,container);
        get_data();
        find(v);
        if (My_Application.getInstance().isLogin()) {
            // Matching the logged-in user's uid means the page is the user's own, so the grid is
            // built without a query. The arguments must carry a non-null uid because equals is
            // called on it.
            if (uid.equals(My_Application.getInstance().getList_user().get(0).getUid())) {
                new_ada();
            } else {
                // The adapter is only set later, in the request callback, so the grid has no
                // adapter until the response arrives.
                get_okhttp_query();
            }
        } else {
            new_ada();
        }

        return v;
    }
    private void find(View v){
        gv = v.findViewById(R.id.custon_gridview_gv);
        gv.setNumColumns(2);
        gv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        tv = v.findViewById(R.id.custon_gridview_tv_class);
        tv_empty = v.findViewById(R.id.custon_gridview_tv_empty);
        tv.setVisibility(View.GONE);
    }
    private View parper(LayoutInflater inflater, ViewGroup container){
        View v = inflater.inflate(R.layout.custon_gridview,container,false);
        return v;
    }
    private void get_data(){
        Bundle bundle = getArguments();
        // Unchecked cast: the caller must supply an arguments Bundle holding a List of
        // My_Home_Vp_Fm_0_Nature under "data".
        list_fm_0 = (List<My_Home_Vp_Fm_0_Nature>) bundle.get("data");
        uid = bundle.getString("uid");
    }
    private void new_ada(){
        // An empty list hides the grid, shows tv_empty and reports half the window height straight
        // away. For example, a window height of 1920 reports 960.
        if (list_fm_0.size()>0) {
            arrayadapter = new Gv_tuijian_Test_Ada(getActivity(), My_Application.getInstance().getOptions_5(), list_fm_0, uid, list_str);
            gv.setAdapter(arrayadapter);
            tv_empty.setVisibility(View.GONE);
            // Posting defers the height read to a later turn of the UI thread, after the grid has
            // had a chance to be laid out, so getHeight gives its measured size.
            gv.post(new Runnable() {
                @Override
                public void run() {
                    height = gv.getHeight();
                        if (lv_item_h != null) {
                            // This page reports on the first layout, with no flag, unlike the
                            // pages below.
                            lv_item_h.lv_item_h(gv.getHeight());
                        }
                    Log.e("TAG", height+" *** 0");
                }
            });
        }else {
            gv.setVisibility(View.GONE);
            tv_empty.setVisibility(View.VISIBLE);
            // The height field holds half the window here, so a later setUserVisibleHint reports it.
            height = My_Application.getInstance().getWin_h()/2;
            if (lv_item_h != null) {
                lv_item_h.lv_item_h(height);
            }
            Log.e("TAG", "gggg"+My_Application.getInstance().getWin_h()/2);
        }

    }
    public void setLv_item_h(Lv_Item_h iv){
        this.lv_item_h = iv;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Sends the stored height again each time the page becomes visible so the host can resize
        // to it. Before new_ada has run, the value sent is 0.
        if (isVisibleToUser & lv_item_h!=null) {
            lv_item_h.lv_item_h(height);
        }
    }
    private void get_okhttp_query(){
        // Posts the logged-in user's own uid, not the page's uid.
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url()+ API_Nature.getInstance().InCensesUidSelect_URL)
                .addParams("uid",""+ My_Application.getInstance().getList_user().get(0).getUid())
                .build()
                .execute(new StringCallback() {
                    // On error the grid is still shown, without the gid list.
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        new_ada();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            JSONArray jsonArray = jsonObject.getJSONArray("list");
                            for (int ii = 0;ii < jsonArray.length();ii++){
                                // Each element of "list" is expected to carry a "gid" string. A
                                // missing key throws JSONException, which reaches the catch before
                                // new_ada.
                                list_str.add(jsonArray.getJSONObject(ii).getString("gid"));
                            }
                            new_ada();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
