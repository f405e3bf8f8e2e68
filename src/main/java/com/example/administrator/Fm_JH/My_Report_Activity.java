/*
 * Lets the user report an item with one of five reasons. The uid, plid and type extras are read
 * first. Tapping an option's row or its checkbox checks only that box and stores a preset reason
 * in msg; the fifth option reveals a text field for free text. The report button posts the free
 * text or msg to "planreportadd" when type is "zm", or to "goodsreportadd" otherwise, and a
 * response flag of "1" closes the screen.
 */
package com.example.administrator.Fm_JH;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.BaseActivity;
import com.example.administrator.My_Application;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class My_Report_Activity extends BaseActivity implements View.OnClickListener{

    private LinearLayout lin_0,lin_1,lin_2,lin_3,lin_4;
    private CheckBox ck_0,ck_1,ck_2,ck_3,ck_4;
    private EditText et;
    private TextView tv;

    /**
     * Preset reason sent when the text field is hidden; it starts as the same value that the first
     * option sets.
     */
    private String msg="种族歧视";
    /**
     * The list position of each box must match the index that onClick passes to update_ck.
     */
    private List<CheckBox> list_ck=new ArrayList<>();

    /**
     * Replaced by intent extras in get_data; type must be supplied, since the report button calls
     * type.equals on it.
     */
    private String uid="",plid="",type="";

    private void Full_screen(){
        ActionBar actionBar=getSupportActionBar();
        if (actionBar!=null)actionBar.hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Must run after init, which assigns the checkbox fields; onCreate keeps that order.
     */
    private void add_list(){
        list_ck.add(ck_0);
        list_ck.add(ck_1);
        list_ck.add(ck_2);
        list_ck.add(ck_3);
        list_ck.add(ck_4);
    }

    private void get_data(){
        uid=getIntent().getStringExtra("uid");
        plid=getIntent().getStringExtra("plid");
        type=getIntent().getStringExtra("type");
    }

    /**
     * Goods report: plid is sent under the key "gid". The dialog is dismissed on error, and after
     * parsing in onResponse, so a bad body is logged and still closes it. A flag other than "1"
     * shows a failure toast and leaves the screen open for a retry.
     */
    private void get_okhttp_jh(String msg){
        final ProgressDialog progressDialog= Method_java.getInstance().show_progress(this);
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url()+"goodsreportadd")
                .addParams("uid",uid)
                .addParams("gid",plid)
                .addParams("message",msg)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Toast.makeText(My_Report_Activity.this,"连接失败",Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        try {
                            JSONObject jsonObject=new JSONObject(s);
                            if (jsonObject.getString("flag").equals("1")){
                                Toast.makeText(My_Report_Activity.this,"举报成功",Toast.LENGTH_SHORT).show();
                                finish();
                            }else {
                                Toast.makeText(My_Report_Activity.this,"举报失败",Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        progressDialog.dismiss();
                    }
                });
    }
    /**
     * Same flow as get_okhttp_jh, but it posts to "planreportadd" and sends plid under its own
     * key.
     */
    private void get_okhttp_zm(String msg){
        final ProgressDialog progressDialog= Method_java.getInstance().show_progress(this);
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url()+"planreportadd")
                .addParams("uid",uid)
                .addParams("plid",plid)
                .addParams("message",msg)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Toast.makeText(My_Report_Activity.this,"连接失败",Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        try {
                            JSONObject jsonObject=new JSONObject(s);
                            if (jsonObject.getString("flag").equals("1")){
                                Toast.makeText(My_Report_Activity.this,"举报成功",Toast.LENGTH_SHORT).show();
                                finish();
                            }else {
                                Toast.makeText(My_Report_Activity.this,"举报失败",Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * Each row and its checkbox share this listener, so a tap on either selects the same option.
     */
    private void init(){
        lin_0= (LinearLayout) findViewById(R.id.report_lin_0);
        lin_1= (LinearLayout) findViewById(R.id.report_lin_1);
        lin_2= (LinearLayout) findViewById(R.id.report_lin_2);
        lin_3= (LinearLayout) findViewById(R.id.report_lin_3);
        lin_4= (LinearLayout) findViewById(R.id.report_lin_4);
        ck_0= (CheckBox) findViewById(R.id.report_ck_0);
        ck_1= (CheckBox) findViewById(R.id.report_ck_1);
        ck_2= (CheckBox) findViewById(R.id.report_ck_2);
        ck_3= (CheckBox) findViewById(R.id.report_ck_3);
        ck_4= (CheckBox) findViewById(R.id.report_ck_4);
        et= (EditText) findViewById(R.id.report_et);
        tv= (TextView) findViewById(R.id.report_tv_report);

        tv.setOnClickListener(this);
        lin_0.setOnClickListener(this);
        lin_1.setOnClickListener(this);
        lin_2.setOnClickListener(this);
        lin_3.setOnClickListener(this);
        lin_4.setOnClickListener(this);
        ck_0.setOnClickListener(this);
        ck_1.setOnClickListener(this);
        ck_2.setOnClickListener(this);
        ck_3.setOnClickListener(this);
        ck_4.setOnClickListener(this);
    }

    /**
     * Acts like a radio group: box i is checked and every other box is unchecked; an i outside
     * 0..4 would uncheck all five.
     */
    private void update_ck(int i){
        for (int j=0;j<list_ck.size();j++){
            if (j==i){
                list_ck.get(j).setChecked(true);
            }else {
                list_ck.get(j).setChecked(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each ck_n case and its lin_n case do the same thing.
        switch (v.getId()){
            case R.id.report_ck_0:
                update_ck(0);
                msg="种族歧视";
                et.setVisibility(View.INVISIBLE);
                break;

            case R.id.report_ck_1:
                update_ck(1);
                msg="垃圾广告";
                et.setVisibility(View.INVISIBLE);
                break;

            case R.id.report_ck_2:
                update_ck(2);
                msg="虚假信息";
                et.setVisibility(View.INVISIBLE);
                break;

            case R.id.report_ck_3:
                update_ck(3);
                msg="故意欺诈";
                et.setVisibility(View.INVISIBLE);
                break;

            // The fifth option leaves msg at the last preset value; the typed text is sent instead
            // while the field is visible.
            case R.id.report_ck_4:
                update_ck(4);
                et.setVisibility(View.VISIBLE);
                break;

            case R.id.report_lin_0:
                update_ck(0);
                msg="种族歧视";
                et.setVisibility(View.INVISIBLE);
                break;

            case R.id.report_lin_1:
                update_ck(1);
                msg="垃圾广告";
                et.setVisibility(View.INVISIBLE);
                break;

            case R.id.report_lin_2:
                update_ck(2);
                msg="虚假信息";
                et.setVisibility(View.INVISIBLE);
                break;

            case R.id.report_lin_3:
                update_ck(3);
                msg="故意欺诈";
                et.setVisibility(View.INVISIBLE);
                break;

            case R.id.report_lin_4:
                update_ck(4);
                et.setVisibility(View.VISIBLE);
                break;

            case R.id.report_tv_report:
                // A visible field with non-blank text sends the text untrimmed; a visible blank
                // field, such as "  ", shows a toast and sends nothing; a hidden field sends msg.
                // Picking a preset after typing hides the field, so the typed text is ignored.
                if (et.getVisibility()==View.VISIBLE&&!et.getText().toString().trim().isEmpty()){
                    // Only the exact value "zm" selects the plan report; any other type sends a
                    // goods report.
                    if (type.equals("zm")){
                        get_okhttp_zm(et.getText().toString());
                    }else {
                        get_okhttp_jh(et.getText().toString());
                    }
                }else if (et.getVisibility()==View.VISIBLE){
                    Toast.makeText(My_Report_Activity.this,"请输入内容在进行举报",Toast.LENGTH_SHORT).show();
                }else {
                    if (type.equals("zm")){
                        get_okhttp_zm(msg);
                    }else {
                        get_okhttp_jh(msg);
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        Full_screen();

        // Extras are read before views are bound, and add_list must come after init so that it
        // stores the real checkbox references.
        get_data();
        init();
        add_list();
    }
}
