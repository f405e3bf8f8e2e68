/*
 * Shows the logged-in user's coin balance and starts a recharge. The balance is first shown from
 * the cached user, then replaced by the server's value each time the screen resumes. The typed
 * amount must parse as a positive whole number before the payment screen opens with it.
 */
package com.example.administrator.Fm_my;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.BaseActivity;
import com.example.administrator.My_Application;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.Nature.User_Nature;
import com.example.administrator.Pay_Monkey_Activity;
import com.example.administrator.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的钱包: the user's coins (糕币, userget "currency", also kept in the cached user) and a recharge
 * through Pay_Monkey_Activity (type_key "currency", type_value uid, monkey = the amount). The balance
 * is read again whenever the screen comes back.
 */
public class My_Monkey_Activity extends BaseActivity implements View.OnClickListener {
    private TextView tv_num;//余额
    private EditText ed;//充值金额
    private Button bt;//充值

    private void find() {
        tv_num = (TextView) findViewById(R.id.my_monkey_tv_num);
        ed = (EditText) findViewById(R.id.my_monkey_ed);
        bt = (Button) findViewById(R.id.my_monkey_bt);
        bt.setOnClickListener(this);
        // Shows the cached balance at once, so the label is not empty while the request started in
        // onResume is still running.
        tv_num.setText(user().getCurrency());
    }

    private User_Nature user() {
        // The logged-in user is the first element of the application's user list; the balance
        // request, the balance update and the recharge all use it.
        return My_Application.getInstance().getList_user().get(0);
    }

    /**
     * 获取余额
     */
    private void get_okhttp() {
        OkHttpUtils.post()
                .url(My_Application.getInstance().getWg_url() + "userget")
                .addParams("uid", "" + user().getUid())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(My_Monkey_Activity.this, "连接失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // The reply is parsed as a JSON object. Its "currency" value is
                            // written into the cached user and into the label, so other screens
                            // reading the cached user see the new balance too. A reply without
                            // that key ends in the catch and leaves both unchanged.
                            String currency = new JSONObject(response).getString("currency");
                            user().setCurrency(currency);
                            tv_num.setText(currency);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        String monkey = ed.getText().toString().trim();
        int n;
        try {
            // The trimmed text is parsed as an int, so "50" gives 50. Inputs such as "5.5", "abc"
            // or an empty field throw and become 0, and end in the same toast as "0" or "-3".
            n = Integer.parseInt(monkey);
        } catch (NumberFormatException e) {
            n = 0;
        }
        if (n <= 0) {
            Method_java.getInstance().show_toast(this, "请输入充值金额");
            return;
        }
        Intent intent = new Intent(this, Pay_Monkey_Activity.class);
        intent.putExtra("monkey", "" + n);
        intent.putExtra("type_key", "currency");
        intent.putExtra("type_value", "" + user().getUid());
        startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_monkey);
        Method_java.getInstance().Full_screen(this);
        My_Application.getInstance().add_act(this);
        find();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate, so this one call covers both the first load and the
        // return from the payment screen.
        get_okhttp();
    }
}
