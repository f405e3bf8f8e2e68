/*
 * Shows a tabbed screen of the current user's records, one page per tab, all filled from a single
 * network request. onCreate reads the tab count, tab titles, header text and starting tab from the
 * launching Intent, binds the views and then posts the user id. When the response arrives, it is
 * parsed into list_1 and one page fragment is created per tab. The records are then split by their
 * sign code into five lists, which are given to the first five fragments as arguments before the
 * adapter is attached. Selecting a tab may report a push-count update, and tapping the header
 * strip opens a rules dialog.
 */
package com.example.administrator.Fm_my.My_Test;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.Ada_Sy.Ada_My.My_Test_Vp_Ada;
import com.example.administrator.BaseActivity;
import com.example.administrator.My_Application;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.My_Method.PopUtils;
import com.example.administrator.Nature.API_Nature;
import com.example.administrator.Nature.Nature_My.My_Home_Vp_Fm_2_Nature;
import com.example.administrator.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_My_Test_Jm extends BaseActivity implements
        ViewPager.OnPageChangeListener ,View.OnClickListener{


    private TabLayout tab;
    private ViewPager vp;
    private List<Fragment> list_fm=new ArrayList<>();
    private LinearLayout lin;
    private TextView tv;
    /**
     * Holds the tab count as text; add_fm parses it with Integer.parseInt, so a null or
     * non-numeric extra throws NumberFormatException there.
     */
    private String length="";
    private List<String> list_name=new ArrayList<>();
    private String name="";
    /**
     * Index of the tab to open first, also parsed as an integer in new_ada.
     */
    private String num="";

    private ProgressDialog progressDialog;

    /**
     * Filled by get_json and read by give_fm_data; it is never cleared, so each parse appends to
     * it.
     */
    private List<My_Home_Vp_Fm_2_Nature> list_1 = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_0_test_vp);

        Full_screen();

        // Must run before get_okhttp, because the response callback reads length, name and num.
        get_data();

        // Must also run before the request, since both callbacks dismiss progressDialog and
        // new_ada uses tv, tab and vp.
        init();

        // Until this request returns, the ViewPager has no adapter and no pages.
        get_okhttp();

    }

    //隐藏顶部
    private void Full_screen(){
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }




    //获取活动传递的数据
    private void get_data(){
        Intent intent = getIntent();
        length = intent.getStringExtra("length");
        list_name = intent.getStringArrayListExtra("list");
        name = intent.getStringExtra("name");
        num = intent.getStringExtra("num");
    }
    //初始化数据
    private void init (){
        tv = (TextView) findViewById(R.id.my_0_test_vp_tv);
        tab = (TabLayout) findViewById(R.id.my_0_test_vp_tab);
        vp = (ViewPager) findViewById(R.id.my_0_test_vp_vp);

        // Created here and dismissed in both the error and the response callback of get_okhttp.
        progressDialog = Method_java.getInstance().show_progress(this);

        lin = (LinearLayout) findViewById(R.id.my_0_test_vp_lin);
        lin.setVisibility(View.VISIBLE);
        // A tap on this strip reaches onClick, which opens the rules dialog.
        lin.setOnClickListener(this);



        //设置监听
        vp.addOnPageChangeListener(this);
    }

    private void add_fm(){
        // For example, a length of "5" creates five fragments, which is the count give_fm_data
        // needs because it reads indices 0 to 4.
        int len = Integer.parseInt(length);
        for (int i=0;i<len;i++){
            list_fm.add(new Fragment_My_Test_Jm_Fm_0());
        }
        tv.setText(name);
    }


    //ada
    private void new_ada(){
        My_Test_Vp_Ada ada = new My_Test_Vp_Ada(getSupportFragmentManager(),list_fm,list_name);
        vp.setAdapter(ada);
        // Builds the tabs from the adapter's pages, so it must come after setAdapter.
        tab.setupWithViewPager(vp);
        // A limit of size minus one keeps every page in memory; for example, 5 pages give a limit
        // of 4, so no fragment is destroyed while switching tabs.
        vp.setOffscreenPageLimit(list_fm.size() - 1);
        vp.setCurrentItem(Integer.parseInt(num));
    }







    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageSelected(int i) {
        // For cases 0 to 3, it reads the push entry at the same index in the application-wide list
        // and calls get_okhttp_update_push_num only when that value is non-zero; positions above 4
        // do nothing.
        switch (i){
            case 0:
                if(My_Application.getInstance().getList_push().get(0).getPush_value()!=0){
                    Method_java.getInstance().get_okhttp_update_push_num("jm_0",Fragment_My_Test_Jm.this,0);
                }
                break;
            case 1:
                if(My_Application.getInstance().getList_push().get(1).getPush_value()!=0){
                    Method_java.getInstance().get_okhttp_update_push_num("jm_1",Fragment_My_Test_Jm.this,1);
                }
                break;
            case 2:
                if(My_Application.getInstance().getList_push().get(2).getPush_value()!=0){
                    Method_java.getInstance().get_okhttp_update_push_num("jm_2",Fragment_My_Test_Jm.this,2);
                }
                break;
            case 3:
                if(My_Application.getInstance().getList_push().get(3).getPush_value()!=0){
                    Method_java.getInstance().get_okhttp_update_push_num("jm_3",Fragment_My_Test_Jm.this,3);
                }
                break;
            case 4:
                if(My_Application.getInstance().getList_push().get(3).getPush_value()!=0){
                    Method_java.getInstance().get_okhttp_update_push_num("jm_3",Fragment_My_Test_Jm.this,3);
                }
                break;


        }
    }

    @Override
    public void onClick(View view) {


        // Only the header strip's id is handled; other views passed in fall through.
        switch (view.getId()){



            case R.id.my_0_test_vp_lin:
                //寄卖规则
                show_dialog();


                break;


        }
    }

    /**
     * 寄卖规则
     */
    private void show_dialog(){
        // A fresh copy of the screen layout, used only as the parent view argument given to
        // PopUtils.
        View view_parent = LayoutInflater.from(this).inflate(R.layout.activity_my_0_test_vp, null);
        new PopUtils(
                this, R.layout.dialog_zmgz,
                (int) (My_Application.getInstance().getWin_w()*0.8), WindowManager.LayoutParams.WRAP_CONTENT,
                view_parent, Gravity.CENTER,0,0,new PopUtils.ClickListener() {
            @Override
            public void setUplistener(final PopUtils.PopBuilder builder) {

                builder.setText(R.id.dialog_zmgz_tv_name, "寄卖规则");
                builder.setText(R.id.dialog_zmgz_tv_msg,
                        "   用户在砍瑟平台上上传寄卖商品后，需要支付0.01元保证金，用于商品交易完成后，砍瑟将所获得的利润(商品的售货价格扣除部分手续费后)转入支付该0.01元保证金的支付宝账号中。\n" +
                                "用户支付保证金后，方可进行发货(发货给砍瑟，砍瑟帮您的商品进行包装拍照售卖等),砍瑟接收到物品时。\n" +
                                "会进行审核(查看用户描述是否正确，商品是否有瑕疵,等问题),审核通过后，该商品将会上架到砍瑟平台，以供用户进行购买。");

                // The dialog's button closes it through the builder that set it up.
                builder.getView(R.id.dialog_zmgz_bt).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        builder.dismiss();
                    }
                });

            }
        }){

        };
    }

    private void give_fm_data(){
        List<My_Home_Vp_Fm_2_Nature> data_0 = new ArrayList<>();
        List<My_Home_Vp_Fm_2_Nature> data_1 = new ArrayList<>();
        List<My_Home_Vp_Fm_2_Nature> data_2 = new ArrayList<>();
        List<My_Home_Vp_Fm_2_Nature> data_3 = new ArrayList<>();
        List<My_Home_Vp_Fm_2_Nature> data_4 = new ArrayList<>();

        // Sorts by sign: "4" goes to page 0, "0" to page 1, "1", "2", "6" and "17" to page 2, "3"
        // to page 3 and "5" to page 4; any other sign is dropped. A null sign throws in equals.
        for (int i=0;i<list_1.size();i++){
            if(list_1.get(i).getSign().equals("4")){
                data_0.add(list_1.get(i));
            }else if(list_1.get(i).getSign().equals("0")){
                data_1.add(list_1.get(i));
            }else if(list_1.get(i).getSign().equals("1") ||list_1.get(i).getSign().equals("2") ||list_1.get(i).getSign().equals("6")||list_1.get(i).getSign().equals("17")){
                data_2.add(list_1.get(i));
            }else if(list_1.get(i).getSign().equals("3") ){
                data_3.add(list_1.get(i));
            }else if(list_1.get(i).getSign().equals("5") ){
                data_4.add(list_1.get(i));
            }

        }

        //为每个fm创建Bundle
        Bundle bundle_0 = new Bundle();
        Bundle bundle_1 = new Bundle();
        Bundle bundle_2 = new Bundle();
        Bundle bundle_3 = new Bundle();
        Bundle bundle_4 = new Bundle();
        //给各个fm传输数据
        bundle_0.putSerializable("data", (Serializable) data_0);
        bundle_1.putSerializable("data", (Serializable) data_1);
        bundle_2.putSerializable("data", (Serializable) data_2);
        bundle_3.putSerializable("data", (Serializable) data_3);
        bundle_4.putSerializable("data", (Serializable) data_4);


        // Arguments are set here, before new_ada attaches the adapter, so each fragment can read
        // them when its view is created; this needs at least five fragments in list_fm.
        list_fm.get(0).setArguments(bundle_0);
        list_fm.get(1).setArguments(bundle_1);
        list_fm.get(2).setArguments(bundle_2);
        list_fm.get(3).setArguments(bundle_3);
        list_fm.get(4).setArguments(bundle_4);



    }

    private void get_json(String json){
        JSONObject j = null;
        try {
            j = new JSONObject(json);
            // Expects a top-level "listg" array whose elements each carry all seven string fields;
            // a missing field makes getString throw.
            JSONArray a = j.getJSONArray("listg");

            for (int i=0;i<a.length();i++){
                list_1.add(new My_Home_Vp_Fm_2_Nature(
                        a.getJSONObject(i).getString("sign"),
                        a.getJSONObject(i).getString("lid"),
                        a.getJSONObject(i).getString("lname"),
                        a.getJSONObject(i).getString("price"),
                        a.getJSONObject(i).getString("logcompany"),
                        a.getJSONObject(i).getString("lognum"),
                        a.getJSONObject(i).getString("url")
                ));

            }


        } catch (JSONException e) {
            // A parse failure is only logged; entries added before the failure stay in list_1, and
            // onResponse goes on to build the pages anyway.
            e.printStackTrace();
        }


    }

    private void get_okhttp(){
        // Posts the uid of the first entry in the application's user list as a form parameter.
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url()+ API_Nature.getInstance().LogisticsUserQuery_URL)
                .addParams("uid",My_Application.getInstance().getList_user().get(0).getUid()+"")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure, no fragments or adapter are created, so the pager stays
                        // empty once the progress dialog closes.
                        Toast.makeText(Fragment_My_Test_Jm.this.getApplicationContext(),"连接失败",Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The order matters: parse first, then create the fragments, give them
                        // their data, and only then attach the adapter.
                        get_json(response);

                        add_fm();

                        give_fm_data();

                        new_ada();

                        progressDialog.dismiss();
                    }
                });
    }
}
