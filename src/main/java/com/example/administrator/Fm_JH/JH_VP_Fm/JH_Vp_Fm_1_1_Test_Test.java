/*
 * Fetches the subject list from the server's querySub endpoint and shows it in a custom list view,
 * with one row per subject. It also passes a parallel list of background images, chosen by subject
 * id. onCreateView inflates the layout, and init finds the list and starts the POST. When the
 * response arrives, get_json refills list_str and new_ada builds a fresh adapter from it. On a
 * network error a toast is shown and no adapter is set for that request.
 */
package com.example.administrator.Fm_JH.JH_VP_Fm;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.example.administrator.Ada_Sy.Ada_JH.JH_Vp_Fm_1_1_Test_Test_Ada;
import com.example.administrator.Custom_control.My_ListView;
import com.example.administrator.My_Application;
import com.example.administrator.Nature.Nature_JH.JH_Vp_Fm_1_1_Test_Test_Nature;
import com.example.administrator.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JH_Vp_Fm_1_1_Test_Test extends Fragment {


    /**
     * Rows parsed from the last response. get_json clears and refills it, and new_ada reads it.
     */
    private List<JH_Vp_Fm_1_1_Test_Test_Nature> list_str = new ArrayList<>();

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
        //创建图片集合
        List<Integer> list_int=new ArrayList<>();

        //绑定图片
        for (int i=0;i<list_str.size();i++){
            // Only subids "3", "4", "9" and "8" add an image; any other subid adds nothing. For
            // example, subids "3", "7", "4" give two images for three rows.
            switch (list_str.get(i).getSubid()){
                case "3":
                    list_int.add(R.drawable.zm_bj_guofen);break;
                case "4":
                    list_int.add(R.drawable.zm_bj_shuma);break;
                case "9":
                    list_int.add(R.drawable.zm_bj_jiaju);break;
                case "8":
                    list_int.add(R.drawable.zm_bj_mengchong);break;
            }
        }

        // The adapter receives the rows, the shared image options from the application singleton,
        // and the image list built above.
        JH_Vp_Fm_1_1_Test_Test_Ada ada=new JH_Vp_Fm_1_1_Test_Test_Ada(getActivity(),list_str,My_Application.getInstance().getOptions_5(),list_int);
        lv.setAdapter(ada);
    }


    //加载数据 block-----------------------------------------
    private void get_okhttp() {
        // The URL is the application's base address with "querySub" appended, sent as a POST with
        // no parameters.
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
                // This runs even when get_json stopped on a JSON error, so the list shows whatever
                // rows were added before the error.
                new_ada();
            }
        });

    }

    private void get_json(String s) {
        try {
            JSONObject json=new JSONObject(s);
            JSONArray array=json.getJSONArray("listSub");
            // The clear comes only after "listSub" is found. A response that is not JSON, or that
            // has no listSub, leaves the previous rows in place.
            list_str.clear();
            for (int i=0;i<array.length();i++){
                // Each element must carry all five string fields. A missing field throws, which
                // ends the loop but keeps the rows already added.
                list_str.add(new JH_Vp_Fm_1_1_Test_Test_Nature(
                        array.getJSONObject(i).getString("readview"),
                        array.getJSONObject(i).getString("subname"),
                        array.getJSONObject(i).getString("productnum"),
                        array.getJSONObject(i).getString("url"),
                        array.getJSONObject(i).getString("subid")));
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

        // init must follow inflation because it looks up the list view inside v.
        init(v);

        return v;
    }
}
