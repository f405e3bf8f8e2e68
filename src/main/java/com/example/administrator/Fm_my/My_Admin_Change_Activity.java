/*
 * Lets the user change their password and copy a default password. On open, a progress layout
 * stays up while the default password for the first cached user's uid is requested from
 * get_password. The reply is shown in a label and kept in password_moren, which the label's click
 * copies to the clipboard. Save checks that all three fields are filled and that both new entries
 * match, then posts uid, old and new password to updateUser. A reply flag of "1" writes the new
 * password into the local user row and closes the screen.
 */
package com.example.administrator.Fm_my;

import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.BaseActivity;
import com.example.administrator.My_Application;
import com.example.administrator.Nature.Parameter_Two_Nature;
import com.example.administrator.R;
import com.example.administrator.Sql_Cre.My_Sql_Dao;
import com.github.androidprogresslayout.ProgressLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/*
  修改密码界面
 */

public class My_Admin_Change_Activity extends BaseActivity implements View.OnClickListener {
    private TextView admin_change_tv_save, admin_change_tv_moren;//保存按钮
    private EditText admin_change_et_old, admin_change_et_new, admin_change_et_new_aga;//密码
    private ProgressLayout progressLayout;//进度条
    private ClipboardManager mClipboardManager;//剪切板
    private ClipData mClipData;//剪切板文本
    /**
     * Stays null until the get_password reply is parsed, so a copy before then uses null as the
     * clip text.
     */
    private String password_moren;//默认密码

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_pwd);
        Full_screen();
        find();
        // Runs after find because its callbacks use progressLayout and admin_change_tv_moren.
        get_moren_password();
    }

    private void Full_screen() {
        //得到当前activity下的actionbar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            //隐藏actionBar
            actionBar.hide();
        }
        //设置当前activity全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    //初始化
    public void find() {
        admin_change_tv_save = (TextView) findViewById(R.id.admin_change_tv_save);
        admin_change_et_old = (EditText) findViewById(R.id.admin_change_et_old);
        admin_change_et_new = (EditText) findViewById(R.id.admin_change_et_new);
        admin_change_et_new_aga = (EditText) findViewById(R.id.admin_change_et_new_aga);
        admin_change_tv_moren = (TextView) findViewById(R.id.admin_change_tv_moren);
        progressLayout = (ProgressLayout) findViewById(R.id.admin_change_progress);
        mClipboardManager = (ClipboardManager) getSystemService(Service.CLIPBOARD_SERVICE);
        // The loading view stays until the default-password request either succeeds, fails to
        // parse or errors.
        progressLayout.showProgress();//显示加载界面
        admin_change_tv_save.setOnClickListener(this);//点击保存密码
        admin_change_tv_moren.setOnClickListener(this);//点击复制默认密码
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.admin_change_tv_moren:
                //复制默认密码
                mClipData = ClipData.newPlainText("Simple test", password_moren);
                mClipboardManager.setPrimaryClip(mClipData);//将文本复制到剪切板
                Toast.makeText(this, "文本已经复制成功！", Toast.LENGTH_SHORT).show();
                break;
            case R.id.admin_change_tv_save:
                //修改密码
                if (!admin_change_et_old.getText().toString().isEmpty() &&
                        !admin_change_et_new.getText().toString().isEmpty() && !admin_change_et_new_aga.getText().toString().isEmpty()) {
                    // Example: new "ab" and confirm "ac" differ, so no request is sent and all
                    // three fields are cleared, including the old password.
                    if (admin_change_et_new.getText().toString().equals(admin_change_et_new_aga.getText().toString())) {
                        get_okhttp_0();
                    } else {
                        Toast.makeText(this, "2次输入的新密码不同，请重新输入", Toast.LENGTH_SHORT).show();
                        admin_change_et_old.setText("");
                        admin_change_et_new.setText("");
                        admin_change_et_new_aga.setText("");
                    }

                } else {
                    Toast.makeText(this, "请输入完整信息，在执行操作", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }


    /*
     OkHttp 根据uid获取默认密码
    */
    private void get_moren_password() {
        // Reads the uid from element 0 of the application's user list, so that list must hold at
        // least one user before this screen opens.
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url()+"get_password")
                .addParams("uid", My_Application.getInstance().getList_user().get(0).getUid())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(My_Admin_Change_Activity.this, "连接失败", Toast.LENGTH_SHORT).show();
                        // On a network error, the progress layout switches to error text and the
                        // content stays hidden.
                        progressLayout.showErrorText("连接失败");

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // Expects a JSON object with a string key password_moren; a missing
                            // key or non-JSON body throws JSONException.
                            password_moren = new JSONObject(response).getString("password_moren");
                            admin_change_tv_moren.setText("默认密码 : " + password_moren);
                            progressLayout.showContent();//显示成功界面
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // After a parse failure the content is still shown, but the label
                            // keeps its layout text and password_moren stays null.
                            progressLayout.showContent();//显示成功界面
                        }

                    }
                });
    }

    /*
     OkHttp 修改密码
    */
    private void get_okhttp_0() {
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url()+"updateUser")
                .addParams("uid", "" + My_Application.getInstance().getList_user().get(0).getUid())
                .addParams("password", admin_change_et_old.getText().toString())
                .addParams("newpassword", admin_change_et_new.getText().toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(My_Admin_Change_Activity.this, "连接失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        //解析JSON
                        try {
                            // Both flag and msg must be present; if msg is missing, JSONException
                            // is thrown before flag is checked, so even a successful change shows
                            // no toast and the screen stays open.
                            String flag = new JSONObject(response).getString("flag");
                            String msg = new JSONObject(response).getString("msg");
                            if (flag.equals("1")) {
                                //操作成功
                                Toast.makeText(My_Admin_Change_Activity.this, "修改成功", Toast.LENGTH_SHORT).show();
                                // Reads the new-password field when the reply arrives, so the
                                // stored value is whatever the field holds at that moment.
                                update_user();//更改UserItem
                                finish();//关闭此界面
                            } else {
                                // Any flag other than "1" shows the server's msg and leaves the
                                // fields as they are.
                                Toast.makeText(My_Admin_Change_Activity.this, msg, Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

//    重要
// 修改密码后，要将数据源的密码改变
    public void update_user() {
        // Builds one pair that sets only password to the typed new password and passes it, with
        // table user_ and condition _id==1, to My_Sql_Dao.updata; other columns are left
        // unchanged.
        My_Sql_Dao sql_dao = new My_Sql_Dao(My_Admin_Change_Activity.this);//实例化操作数据库的对象
        List<Parameter_Two_Nature> data = new ArrayList<>();
        Parameter_Two_Nature two_nature_0 = new Parameter_Two_Nature("password", admin_change_et_new.getText().toString());
        data.add(two_nature_0);
        sql_dao.updata("user_", data, "_id==1");
    }

}
