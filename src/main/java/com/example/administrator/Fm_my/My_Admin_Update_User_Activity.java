/*
 * Edits the current user's name and signature. The fields are prefilled from the first user in the
 * application's cached list. Save posts uid and signature to updateUser, adding uname only when
 * the name differs from the cached one. On a reply flag of "1" it passes a changed name to
 * JG.update_nickname and updates the cached user. It then hands the sent parameter map to the
 * static my_map listener and closes.
 */
package com.example.administrator.Fm_my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.BaseActivity;
import com.example.administrator.JG.JG;
import com.example.administrator.My_Application;
import com.example.administrator.My_Interface.My_Map;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/*
  修改个人信息
*/
public class My_Admin_Update_User_Activity extends BaseActivity implements View.OnClickListener {
    private TextView tv;
    private EditText et_name, et_sigin;
    /**
     * Static, so a listener passed to setMy_map on any instance, even before this screen starts,
     * is the one the running screen notifies; it stays until replaced.
     */
    private static My_Map my_map = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_user);
        Full_screen();
        find();
        // Must follow find, since it writes into the EditTexts that find looks up.
        set_data();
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

    private void find() {

        tv = (TextView) findViewById(R.id.update_user_tv_save);
        et_name = (EditText) findViewById(R.id.update_user_ed_name);
        et_sigin = (EditText) findViewById(R.id.update_user_ed_sigin);

        // Only the save view gets a listener, which is why onClick ignores the view id.
        tv.setOnClickListener(this);
    }

    //设置显示//
    private void set_data() {
        // Requires the cached user list to hold at least one user, since element 0 is read
        // directly.
        et_name.setText(My_Application.getInstance().getList_user().get(0).getUname());
        et_sigin.setText(My_Application.getInstance().getList_user().get(0).getSignature());

    }

    private void get_okhttp() {
        // Final so the response callback can read the same map after the request returns.
        final Map<String, String> params = new HashMap<>();
        params.put("uid", "" + My_Application.getInstance().getList_user().get(0).getUid());
        // Example: cached name "abc" and field "abc" leave uname out, so the map holds only uid
        // and signature.
        if (!et_name.getText().toString().equals(My_Application.getInstance().getList_user().get(0).getUname())) {
            params.put("uname", et_name.getText().toString());
        }
        // The signature is always sent, even when unchanged.
        params.put("signature", et_sigin.getText().toString());
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url() + "updateUser")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(My_Admin_Update_User_Activity.this, "修改失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        //解析JSON
                        try {
                            String flag = new JSONObject(response).getString("flag");
                            String msg = new JSONObject(response).getString("msg");
                            if (flag.equals("1")) {
                                //操作成功
                                if (params.get("uname") != null) {
                                    JG.update_nickname(et_name.getText().toString());//极光昵称更改
                                    My_Application.getInstance().getList_user().get(0).setUname(params.get("uname"));
                                }
                                // The signature is copied from the map rather than the field, so
                                // it matches exactly what was sent.
                                My_Application.getInstance().getList_user().get(0).setSignature(params.get("signature"));
                                //回调通知修改后的数据
                                if (my_map != null) {
                                    // The listener receives the same map, including uid, and can
                                    // tell from the presence of uname whether the name changed.
                                    my_map.My_Map(params);
                                }
                                Method_java.getInstance().show_toast(My_Admin_Update_User_Activity.this, "修改成功");
                                finish();//关闭此界面
                            } else {
                                // Any flag other than "1" shows the server's msg and keeps the
                                // screen open.
                                Toast.makeText(My_Admin_Update_User_Activity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Each tap sends a new updateUser request.
        get_okhttp();
    }

    public void setMy_map(My_Map my_map) {
        // Although called on an instance, this writes the static field shared by all instances.
        My_Admin_Update_User_Activity.my_map = my_map;
    }
}
