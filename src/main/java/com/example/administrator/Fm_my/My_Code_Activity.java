/*
 * Shows the current user's own invitation code and lets them submit someone else's code. onCreate
 * inflates the layout, hides the keyboard, action bar and status bar, and binds the views. It then
 * posts the user's uid to userget, stores the reply's first field and writes it into code_tv_code
 * through set_data. Pressing the submit button with non-blank input posts the uid and the typed
 * code to setUserActivation, then toasts a message chosen from the reply's flag. Both requests
 * show a progress dialog from Method_java and dismiss it on their error and response paths, even
 * when the reply cannot be parsed.
 */
package com.example.administrator.Fm_my;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.BaseActivity;
import com.example.administrator.My_Application;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class My_Code_Activity extends BaseActivity implements View.OnClickListener{
    private TextView code_tv_code;//邀请码
    private EditText code_ed_code;//邀请码编辑
    private Button code_bt_code;//提交

    private ClipboardManager mClipboardManager;//剪切板
    private ClipData mClipData;
    private String first;

    /**
     * 初始化标题栏
     */
    private void Full_screen() {
        // getSupportActionBar returns null when the theme supplies no action bar, so the hide call
        // is guarded.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Hide the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 查找控件
     */
    private void find() {
        code_tv_code = (TextView) findViewById(R.id.code_tv_code);
        code_ed_code = (EditText) findViewById(R.id.code_ed_code);
        code_bt_code = (Button) findViewById(R.id.code_bt_code);
        code_bt_code.setOnClickListener(this);

        // Kept in a field so onClick can write the displayed code to the clipboard.
        mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * 获取邀请码的Okhttp
     */
    private void get_okhttp(){
        // Declared final so the anonymous callback below can dismiss it when the request ends.
        final ProgressDialog progressDialog = Method_java.getInstance().show_progress(this);//加载等待动画

        OkHttpUtils.post()
                .url(My_Application.getInstance().getWg_url() + "userget")
                .addParams("uid",My_Application.getInstance().getList_user().get(0).getUid()+"")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(My_Code_Activity.this,"连接失败",Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jo = new JSONObject(response);
                            // getString throws JSONException when "first" is absent, so set_data
                            // is skipped and the text view keeps whatever the layout gave it.
                            first = jo.getString("first");
                            set_data();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Placed after the try/catch so the dialog closes even when the reply is
                        // not valid JSON.
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * 发送邀请码请求
     */
    private void get_okhttp_1(){
        final ProgressDialog progressDialog = Method_java.getInstance().show_progress(this);//加载等待动画

        OkHttpUtils.post()
                .url(My_Application.getInstance().getWg_url() + "setUserActivation")
                .addParams("uid",My_Application.getInstance().getList_user().get(0).getUid()+"")
                .addParams("youfirst",(code_ed_code.getText()).toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(My_Code_Activity.this,"连接失败",Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jo = new JSONObject(response);
                            String m = "";
                            // A flag other than "0", "1" or "2" leaves m as the empty string,
                            // which is still passed to show_toast; a reply without "flag" throws
                            // instead and no toast is shown.
                            switch (jo.getString("flag")){
                                case "0":
                                    m = "邀请码填写失败";
                                    break;
                                case "1":
                                    m = "邀请码填写成功";
                                    break;
                                case "2":
                                    m = "您已填写过邀请码，请勿重复填写";
                                    break;
                            }
                            Method_java.getInstance().show_toast(My_Code_Activity.this,m);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * 设置数据
     */
    private void set_data() {
        code_tv_code.setText(first);

    }

    /**
     * 按钮点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.code_bt_code://确认
                // Trimming makes whitespace-only input count as empty, so no request is sent for
                // it.
                if(code_ed_code.getText().toString().trim().isEmpty()) {
                    Method_java.getInstance().show_toast(this, "请先输入邀请码");
                } else {
                    get_okhttp_1();
                }
                break;
            case R.id.code_tv_code:
                // Copies whatever text the view currently shows, which is the fetched code once
                // get_okhttp has succeeded, under the clip label "Simple test".
                mClipData = ClipData.newPlainText("Simple test", code_tv_code.getText().toString());
                mClipboardManager.setPrimaryClip(mClipData);
                Method_java.getInstance().show_toast(this,"邀请码已复制");
                break;
        }
    }

    /**
     * OnCreate
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code);
        // Keeps the soft keyboard closed on entry even though the screen has an EditText.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        Full_screen();
        find();
        // Runs after find so code_tv_code is already bound when the reply reaches set_data.
        get_okhttp();
    }

}
