/*
 * Lets the user pick one of their own goods to offer in exchange for another good whose id and
 * price arrive as intent extras. onCreate reads the extras and binds the views with a spinner
 * showing, then posts the user id to queryUserGoods. The response fills goodsList, which is shown
 * through Choose_Order_Ada, and that adapter's check callback records the chosen row in num and
 * gname. The button opens a confirmation dialog, and confirming posts addOrders with both good
 * ids, a combined price and an order number. goodsList must be filled by get_okhttp before the
 * order post indexes it.
 */
package com.example.administrator.Fm_JH;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.Ada_Sy.Ada_JH.Choose_Order_Ada;
import com.example.administrator.BaseActivity;
import com.example.administrator.My_Application;
import com.example.administrator.My_Interface.Check_;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.Nature.Nature_JH.My_Goods_Nature;
import com.example.administrator.R;
import com.github.androidprogresslayout.ProgressLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择交换的订单
 */

public class Jh_Choose_Order_Activity extends BaseActivity implements View.OnClickListener {
    private TextView tv;
    private ListView lv;
    private Button bt;
    private ProgressLayout progressLayout;
    private Choose_Order_Ada ada;
    /**
     * Index into goodsList of the good to offer. It starts at 0, which matches the first good's
     * name that is put in gname once the list loads.
     */
    private int num=0;
    /**
     * Both come from intent extras: gid2 is sent as the other good's id, and price is added to the
     * chosen good's price when the order is placed.
     */
    private String gid2="",price="";
    private List<My_Goods_Nature> goodsList=new ArrayList<>();
    /**
     * Stays empty until goods arrive or a row is checked; dialog_ treats empty as "nothing to
     * offer" and only shows a toast.
     */
    private String gname="";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //订单页
        setContentView(R.layout.fragment_jh_0_fm);
        Full_screen();
        // Extras are read first so gid2 and price are set. Views are bound before the request so
        // that lv and progressLayout exist when its callback runs.
        get_data();
        find();
        get_okhttp();
    }
    //查询信息
    private void get_okhttp() {
        // The uid is taken from the first entry of the application's user list.
        OkHttpUtils.post()
                .url(My_Application.getInstance().getWg_url()+"queryUserGoods")
                .addParams("uid",""+My_Application.getInstance().getList_user().get(0).getUid())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Toast.makeText(Jh_Choose_Order_Activity.this, "连接失败", Toast.LENGTH_SHORT).show();
                        progressLayout.showErrorText("连接失败");

                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Log.e("TAG", s);
                        // Order matters: parsing fills goodsList, new_ada builds ada, and set_name
                        // needs ada to be non-null to attach its callback.
                        get_json(s);
                        new_ada();
                        set_name();
                        // Preselects the first good's name, so confirming without tapping a row
                        // offers row 0, because num is still 0.
                        if (goodsList.size()>0){
                            gname=goodsList.get(0).getGname();
                        }
                    }
                });
    }
    /**
     * Expects {"goods":[{..., "listimg":[{"url":...}]}]} and appends to goodsList without clearing
     * it. On a JSONException, parsing stops and the goods added so far remain.
     */
    private void get_json(String s) {
        JSONObject jsonObject;
        try {
            jsonObject=new JSONObject(s);
            JSONArray jsonArray=jsonObject.getJSONArray("goods");
            for (int a=0;a<jsonArray.length();a++){
                // Each good's image URLs are collected first and passed as the last constructor
                // argument.
                JSONArray jsonArray1=jsonArray.getJSONObject(a).getJSONArray("listimg");
                List<String> listimg=new ArrayList<>();
                for (int b=0;b<jsonArray1.length();b++){
                    listimg.add(jsonArray1.getJSONObject(b).getString("url"));
                }
                goodsList.add(new My_Goods_Nature(
                        jsonArray.getJSONObject(a).getString("pubtime"),
                        jsonArray.getJSONObject(a).getString("uid"),
                        jsonArray.getJSONObject(a).getString("price"),
                        jsonArray.getJSONObject(a).getString("repertory"),
                        jsonArray.getJSONObject(a).getString("remark"),
                        jsonArray.getJSONObject(a).getString("turnover"),
                        jsonArray.getJSONObject(a).getString("freight"),
                        jsonArray.getJSONObject(a).getString("gname"),
                        jsonArray.getJSONObject(a).getString("gid"),
                        jsonArray.getJSONObject(a).getString("praise"),
                        jsonArray.getJSONObject(a).getString("gcid"),
                        jsonArray.getJSONObject(a).getString("url"),
                        jsonArray.getJSONObject(a).getString("neworold"),
                        listimg));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Also switches the progress layout from the spinner to the list once data is bound.
     */
    private void new_ada() {
        DisplayImageOptions options=My_Application.getInstance().getOptions_5();
        ada=new Choose_Order_Ada(this,goodsList,options);
        lv.setAdapter(ada);
        progressLayout.showContent();
    }
    private void get_data() {
        gid2=getIntent().getStringExtra("gid2");
        price=getIntent().getStringExtra("price");
    }

    private void find() {
        tv=(TextView)findViewById(R.id.jg_0_fm_tv);
        lv=(ListView)findViewById(R.id.jg_0_fm_lv);
        bt=(Button)findViewById(R.id.jg_0_fm_bt);
        progressLayout=(ProgressLayout)findViewById(R.id.jg_0_fm_tv_progress);
        // The layout hides this title and button by default, so they are made visible here, and
        // the spinner shows until the query returns.
        tv.setVisibility(View.VISIBLE);
        bt.setVisibility(View.VISIBLE);
        tv.setText("选择进行交换的物品");
        bt.setOnClickListener(this);
        progressLayout.showProgress();
    }
    private void Full_screen() {
        //全屏的代码
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    @Override
    public void onClick(View v) {
        dialog_();
    }
    public void dialog_(){
        // An empty gname means no goods were loaded or chosen, so no dialog is offered.
        if (!gname.equals("")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("是否确认将   ‘" +gname+"’   进行交换");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    get_okhttp_jh();
                }
            });
            builder.setNegativeButton("取消", null);
            // setCancelable(false) is applied to the shown dialog, so only the two buttons close
            // it and back or outside taps do nothing.
            builder.show().setCancelable(false);
        }else {
            Toast.makeText(this, "请选中物品，在进行交换", Toast.LENGTH_SHORT).show();
        }
    }

    private void get_okhttp_jh() {
        // Both price strings are parsed as ints and added, e.g. chosen good "30" and extra "50"
        // give sum 80, which is sent as the string "80".
        int sum=Integer.parseInt(goodsList.get(num).getPrice())+Integer.parseInt(price);
        // The order number is the time string from get_time_1 with the user id appended directly,
        // with no separator.
        String ordernum=Method_java.getInstance().get_time_1()+My_Application.getInstance().getList_user().get(0).getUid();
        OkHttpUtils.post()
                .url(My_Application.getInstance().getWg_url()+"addOrders")
                .addParams("gid1",goodsList.get(num).getGid())
                .addParams("gid2",gid2)
                .addParams("ordernum",ordernum)
                .addParams("sum",sum+"")
                .addParams("uid",My_Application.getInstance().getList_user().get(0).getUid()+"")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Toast.makeText(Jh_Choose_Order_Activity.this, "连接失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        JSONObject jsonObject;
                        try {
                            jsonObject=new JSONObject(s);
                            // A flag of "1" means the order was created. The screen then calls
                            // intent_jh and finishes; any other flag only shows a failure toast.
                            if (jsonObject.getString("flag").equals("1")){
                                Toast.makeText(Jh_Choose_Order_Activity.this, "交换成功，等待对方确认", Toast.LENGTH_SHORT).show();
                                Method_java.getInstance().intent_jh(Jh_Choose_Order_Activity.this,new ArrayList(),new Intent(),6,0);
                                finish();
                            }else {
                                Toast.makeText(Jh_Choose_Order_Activity.this, "交换失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    public void set_name(){
        // The callback gives the checked row index a (b is ignored). num and gname are updated
        // together so the dialog text and the posted gid1 refer to the same good.
        ada.setCheck_(new Check_() {
            @Override
            public void check_(int a, boolean b) {
                gname=goodsList.get(a).getGname();
                num=a;
            }
        });
    }
}
