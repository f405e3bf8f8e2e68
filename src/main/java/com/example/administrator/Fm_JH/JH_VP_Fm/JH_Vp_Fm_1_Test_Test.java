/*
 * Shows a two-column grid. Its rows are a banner, two text rows, and then one "data" row per
 * subject fetched from querySub, each carrying its plan list. onCreateView inflates the layout,
 * and initView sets the grid with a span lookup. add_data then fills the fixed items, and
 * get_okhttp_zm posts the request. On the response, get_json appends the subjects and their flags,
 * and new_ada hands all the lists to one adapter. list_item_type ties these together: its three
 * fixed entries come first, followed by one "data" entry per subject.
 */
package com.example.administrator.Fm_JH.JH_VP_Fm;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.administrator.Ada_Sy.Ada_JH.JH_Vp_Fm_1_Test_Test_Ada;
import com.example.administrator.My_Application;
import com.example.administrator.My_Method.Method_java;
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

/**
 * 将原有数据
 *    添加一个item_type属性
 *
 *    banner  textview  mygridview(数据)
 */

public class JH_Vp_Fm_1_Test_Test extends Fragment {


    /**
     * One entry per subject, in response order. Entries are only appended here, never cleared.
     */
    private List<JH_Vp_Fm_1_2_Test_Test_Nature> list_str = new ArrayList<>();

    private RecyclerView other_recycle_recy;


    //一个banner，两个textview，多个数据



    private List<String> list_banner=new ArrayList<>(); //banner的数据


    /**
     * Row types in display order: "banner", "textview", "textview" from add_data, then one "data"
     * per subject.
     */
    private List<String> list_item_type=new ArrayList<>(); //item_type

    private List<String> list_select=new ArrayList<>(); //select 存储居中标记  position对应的数组




    /**
     * Two flags per subject, both starting false. They are appended in step with list_str, so
     * index i belongs to subject i.
     */
    private List<Boolean> list_zm_1_is =new ArrayList<>();
    private List<Boolean> list_zm_2_is =new ArrayList<>();



    //zm_url
    private List<String> list_zm_1_img =new ArrayList<>();


    /**
     * Runs before the request is sent, so the three fixed row types come before any "data" entry
     * added by get_json.
     */
    private void add_data(){

        //banner
        list_banner.add("drawable://2131230906");

        //居中标记
        list_select.add("1");

        //textview——1里面的数据
        list_zm_1_img.add("drawable://2131231740");
        // Image addresses for the first text row's section; there are four in total.
        list_zm_1_img.add("drawable://2131231741");
        list_zm_1_img.add("drawable://2131231742");
        list_zm_1_img.add("drawable://2131231743");



        //title_type
        list_item_type.add("banner");
        // Two text rows follow the banner, so the first subject's type sits at index 3.
        list_item_type.add("textview");
        list_item_type.add("textview");



    }



    //创建视图block
    private void initView(View v){
        other_recycle_recy= (RecyclerView) v.findViewById(R.id.other_recycle_recy);



        //RecycleView有两种布局：
        // 1.Linerlayout
        // 2.GridLayout
        //采用的是GridLayout
        //GridLayoutManager:设置是能摆放几个姿势
        GridLayoutManager glm = new GridLayoutManager(getActivity(),2);
        //SpanSizeLookUp:设置跨度，类型2占1格，其余占满一行
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A view type of 2 takes one of the two columns, so two such items share a row.
                // Any other type spans both columns.
                switch (other_recycle_recy.getAdapter().getItemViewType(position)) {
                    case 2:
                        return 1;
                    default:
                        return 2;

                }
            }
        });

        //添加布局摆放姿势
        other_recycle_recy.setLayoutManager(glm);
    }


    //关联适配器 block-----------------------------------
    private void new_ada(){

        // The adapter gets every list this fragment fills, including the per-subject flag lists.
        JH_Vp_Fm_1_Test_Test_Ada ada=new JH_Vp_Fm_1_Test_Test_Ada(getActivity(),list_banner,list_item_type,list_select,list_str,list_zm_1_img,list_zm_1_is,list_zm_2_is);
        other_recycle_recy.setAdapter(ada);

    }


    //加载数据 block-----------------------------------------
    private void get_okhttp_zm() {
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url()+"querySub")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // On failure this shows a toast with an empty message.
                Method_java.getInstance().show_toast(getActivity(),"");
            }
            @Override
            public void onResponse(String s, int i) {
                //解析数据
                get_json(s);
                // The adapter is built only after parsing, so it sees the fixed rows plus whatever
                // subjects were parsed.
                new_ada();
            }
        });

    }

    /**
     * Appends to the lists without clearing them, so the previous subjects remain in them.
     */
    private void get_json(String s) {
        try {
            JSONObject json=new JSONObject(s);
            JSONArray array=json.getJSONArray("listSub");
            for (int i=0;i<array.length();i++){
                JSONArray array_=array.getJSONObject(i).getJSONArray("listplan");
                List<Parameter_Two_Nature> list_c=new ArrayList<>();
                // An odd plan count is then padded with one empty plan. For example, five plans
                // become six, filling three two-column rows.
                for (int j=0;j<array_.length();j++){
                    list_c.add(new Parameter_Two_Nature(
                            array_.getJSONObject(j).getString("prourl"),
                            array_.getJSONObject(j).getString("plid")
                    ));
                }

                //一行显示2个控件，补齐为偶数个
                if(list_c.size()%2==1){ //如果是奇数
                    //添加一个空项
                    list_c.add(new Parameter_Two_Nature(
                            "",
                            ""
                    ));
                }


                // The header goes into a list holding exactly one element because the row type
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

                // One "data" row type for each subject, added after the fixed types.
                list_item_type.add("data");

                // Both flags start false for each new subject.
                list_zm_1_is.add(false);
                list_zm_2_is.add(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }




    //绑定布局文件 block---------------------------------------------------------------
    private View parper(LayoutInflater l, ViewGroup v){
        // Inflates the layout that contains the recycler view, without attaching it to the
        // container.
        return l.inflate(R.layout.other_recycler,v,false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v  = parper(inflater,container);

        initView(v); //初始化控件对象

        // Fills the fixed rows before the request, so they always come before the fetched
        // subjects.
        add_data();

        //加载数据
        get_okhttp_zm();



        return v;
    }
}
