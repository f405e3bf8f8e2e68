/*
 * Requests the same querySub data as the plain subject list. Each row here keeps a subject's
 * header fields together with its plans, stored as image URL and plan id. The flow is
 * onCreateView, then init, then the POST, then get_json on the response callback, then new_ada. A
 * connection error only shows a toast.
 */
package com.example.administrator.Fm_JH.JH_VP_Fm;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.example.administrator.Ada_Sy.Ada_JH.JH_Vp_Fm_1_2_Test_Test_Ada;
import com.example.administrator.Custom_control.My_ListView;
import com.example.administrator.My_Application;
import com.example.administrator.Nature.Nature_JH.JH_Vp_Fm_1_1_Test_Test_Nature;
import com.example.administrator.Nature.Nature_JH.JH_Vp_Fm_1_2_Test_Test_Nature;
import com.example.administrator.Nature.Parameter_Two_Nature;
import com.example.administrator.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JH_Vp_Fm_1_2_Test_Test extends Fragment {


    /**
     * One entry per subject, holding a one-element header list and that subject's plan list.
     */
    private List<JH_Vp_Fm_1_2_Test_Test_Nature> list_str = new ArrayList<>();

    //控件block
    private My_ListView lv;



    //创建视图block  get_okhttp() new_ada()
    private void init(View view){
        //获取控件
        lv= (My_ListView) view.findViewById(R.id.listview_lv);

        //加载数据并绑定适配器
        get_okhttp();

    }


    //关联适配器 block-----------------------------------
    private void new_ada(){

        // The argument order differs from the plain list's adapter: the shared image options come
        // before the rows.
        JH_Vp_Fm_1_2_Test_Test_Ada ada=new JH_Vp_Fm_1_2_Test_Test_Ada(getActivity(),My_Application.getInstance().getOptions_5(),list_str);
        lv.setAdapter(ada);


    }


    //加载数据 block-----------------------------------------
    private void get_okhttp() {
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url()+"querySub")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                Toast.makeText(getActivity(), "连接失败", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onResponse(String s, int i) {
                //解析数据
                get_json(s);
                new_ada();
            }
        });

    }

    private void get_json(String s) {
        // The list is cleared before parsing. An unparseable response therefore leaves it empty,
        // and the adapter built right after shows no rows.
        list_str.clear();
        try {
            JSONObject json=new JSONObject(s);
            JSONArray array=json.getJSONArray("listSub");
            for (int i=0;i<array.length();i++){
                // Every subject must contain a "listplan" array. If one is missing, a
                // JSONException ends the loop, and subjects before it stay in the list.
                JSONArray array_=array.getJSONObject(i).getJSONArray("listplan");
                List<Parameter_Two_Nature> list_c=new ArrayList<>();
                for (int j=0;j<array_.length();j++){
                    // Each plan is built from prourl first, then plid.
                    list_c.add(new Parameter_Two_Nature(
                            array_.getJSONObject(j).getString("prourl"),
                            array_.getJSONObject(j).getString("plid")
                    ));
                }
                // The header is wrapped in a list holding exactly one element because the row type
                // takes a list.
                List<JH_Vp_Fm_1_1_Test_Test_Nature> list_t=new ArrayList<>();

                list_t.add(new JH_Vp_Fm_1_1_Test_Test_Nature(
                        array.getJSONObject(i).getString("readview"),
                        array.getJSONObject(i).getString("subname"),
                        array.getJSONObject(i).getString("productnum"),
                        array.getJSONObject(i).getString("url"),
                        array.getJSONObject(i).getString("subid")));

                //添加到list——str
                list_str.add(new JH_Vp_Fm_1_2_Test_Test_Nature(
                        list_t,
                        list_c
                ));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }




    //绑定布局文件 block---------------------------------------------------------------
    private View parper(LayoutInflater l, ViewGroup v){
        // attachToRoot is false because the fragment attaches the returned view itself.
        return l.inflate(R.layout.listview,v,false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v  = parper(inflater,container);

        // init needs the inflated view to find the list before the request starts.
        init(v);

        return v;
    }
}
