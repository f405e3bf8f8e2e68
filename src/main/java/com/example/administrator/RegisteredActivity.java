/*
 * Registers a user by phone number through SMSSDK verification. The send-code button asks SMSSDK
 * for a code; smsEventHandler forwards each SMS result to handler, which either starts a 60-second
 * countdown on the button or, after a successful code check, calls get_okhttp. That request
 * creates the user on the server. The parsed user is stored in My_Application, a chat token is
 * fetched to connect RongIM, and the local user table is updated. list_user carries the parsed
 * user between these steps, and time is shared by the countdown thread and handler_1.
 */
package com.example.administrator;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.example.administrator.Fm_my.My_Admin_User_Xy_Activity;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.Nature.Parameter_Two_Nature;
import com.example.administrator.Nature.User_Nature;
import com.example.administrator.Sql_Cre.My_Sql_Dao;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imkit.utils.SystemUtils;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisteredActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 发送验证码按钮
     */
    private Button btnSendCode;
    /**
     * 提交验证码
     */
    private Button btnSubmit;
    /**
     * 手机号和验证码的编辑框
     */
    private EditText etPhone, etCode;
    private TextView test_my_1_tv_xy;
    private LoginActivity loginActivity;
    /**
     * Seconds left before the send-code button is enabled again; a background thread reads it
     * while handler_1 decrements it.
     */
    private int time = 60;
    private boolean flag;
    private List<User_Nature> list_user = new ArrayList<>();
    private ProgressDialog progressDialog;
    private EventHandler smsEventHandler;
    private EventHandler submitEventHandler;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // These fields were packed by smsEventHandler in my_code; re-posting through this
            // Handler moves the SMS result onto the main thread, where the views can be touched.
            int event = msg.arg1;
            int result = msg.arg2;
            Object data = msg.obj;

            // Any result other than RESULT_COMPLETE hides the progress dialog and reports failure,
            // whichever event it came from.
            if (result == SMSSDK.RESULT_COMPLETE) {
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                    Toast.makeText(RegisteredActivity.this, "验证成功", Toast.LENGTH_SHORT).show();
                    // 用户填写验证码正确后, 提交联系人信息到 App server
                    get_okhttp();
                } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    Toast.makeText(RegisteredActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
                    btnSendCode.setText("60");
                    progressDialog.dismiss();
                    // Resetting time before updata_time makes each new code request count down a
                    // full 60 seconds.
                    time = 60;
                    updata_time();
                } else {
                    Toast.makeText(RegisteredActivity.this, "验证失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                progressDialog.dismiss();
                Toast.makeText(RegisteredActivity.this, "验证失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    private void get_json_4(String string) {
        try {
            JSONObject jsonObject = new JSONObject(string);
            // A missing key makes getString throw, so nothing is added and onResponse sees an
            // empty list and reports failure.
            list_user.add(new User_Nature(jsonObject.getString("uid"), jsonObject.getString("uname"), jsonObject.getString("url"), jsonObject.getString("signature"), jsonObject.getString("grade"), jsonObject.getString("attentionnum"), jsonObject.getString("fansnum"), jsonObject.getString("lovenum"), jsonObject.getString("state"), jsonObject.getString("currency")));
            Toast.makeText(this, "第三方登陆成功", Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void get_okhttp() {
        // The server id is "phone" plus the trimmed number, for example "phone13800000000"; uname
        // is the untrimmed text, and phone_id identifies the device.
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + "useradds")
                .addParams("sid", "phone" + etPhone.getText().toString().trim())
                .addParams("uname", etPhone.getText().toString())
                .addParams("phone_id", Method_java.getInstance().getUniqueId(this))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(RegisteredActivity.this, "连接失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("TAG", response);
                get_json_4(response);
                if (list_user.isEmpty()) {
                    Toast.makeText(RegisteredActivity.this, "连接失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // set_data_4 must come first, because get_okhttp_5 and update_sql both read the
                // first user from My_Application, which set_data_4 fills.
                set_data_4();
                get_okhttp_5();
                // The stored password value is the same "phone"-prefixed id sent as sid, saved
                // with mode "three".
                update_sql("phone" + etPhone.getText().toString().trim(), "three");
            }
        });
    }

    private void get_okhttp_5() {
        // The uid comes from the application's first stored user, so this only works after
        // set_data_4 has run.
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + "gettoken")
                .addParams("uid", My_Application.getInstance().getList_user().get(0).getUid() + "")
                .addParams("type", "1").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                String string = null;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The response is expected to nest the token as {"token":{"token":...}}; a
                    // different shape throws, is caught, and connect is never called.
                    JSONObject jsonObject_json = jsonObject.getJSONObject("token");
                    string = jsonObject_json.getString("token");
                    connect(string);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void connect(String token) {
        // Connecting happens only when the current process name equals the package name, which
        // limits it to the app's main process.
        if (getApplicationInfo().packageName.equals(SystemUtils.getCurProcessName(getApplicationContext()))) {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    Log.e("TAG", "onTokenIncorrect");
                }

                @Override
                public void onSuccess(String s) {
                    Log.e("TAG", "--onSuccess       " + s);

                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Log.e("TAG", "error");
                }
            });
        }
    }

    private void set_data_4() {
        // A copy of the first parsed user is appended, so the list handed to My_Application holds
        // the parsed entry and its duplicate.
        list_user.add(new User_Nature(list_user.get(0).getUid(), list_user.get(0).getUname(), list_user.get(0).getUrl(), list_user.get(0).getSignature(), list_user.get(0).getGrade(), list_user.get(0).getAttentionnum(), list_user.get(0).getFansnum(), list_user.get(0).getLovenum(), list_user.get(0).getState(), list_user.get(0).getCurrency()));
        this.finish();
        My_Application.getInstance().setLogin(true);
        My_Application.getInstance().setList_user(list_user);
        // finish() only schedules this screen's removal, so the rest of the method still runs and
        // the new activity is still started.
        Intent intent = new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // back to the one MainActivity
        startActivity(intent);
    }

    private void updata_time() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each pass sleeps about one second and posts message 0; starting from 60,
                // handler_1 shows 59, 58 and so on until time reaches 0 and message 1 is sent.
                while (time != 0) {
                    SystemClock.sleep(1000);
                    handler_1.sendEmptyMessage(0);
                }
                handler_1.sendEmptyMessage(1);
            }
        }).start();
    }

    private Handler handler_1 = new Handler() {

        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case 0:
                    time--;
                    btnSendCode.setText(time + "");
                    // The button stays disabled on every tick, so no new code can be requested
                    // during the countdown.
                    btnSendCode.setEnabled(false);
                    break;
                case 1:
                    // Message 1 ends the countdown by restoring the button's label and enabling
                    // it.
                    btnSendCode.setText("发送验证码");
                    btnSendCode.setEnabled(true);
                    break;
            }
        }
    };

    /**
     * 数据库更新
     *
     * @param value
     */
    private void update_sql(String value, String key) {
        // Overwrites the uname, password and mode columns of the user_ row whose _id is 1.
        My_Sql_Dao my_sql_dao = new My_Sql_Dao(this);
        List<Parameter_Two_Nature> list3 = new ArrayList<>();
        list3.add(new Parameter_Two_Nature("uname", My_Application.getInstance().getList_user().get(0).getUname()));
        list3.add(new Parameter_Two_Nature("password", value));
        list3.add(new Parameter_Two_Nature("mode", key));
        my_sql_dao.updata("user_", list3, "_id==1");
    }

    public void find() {
        etPhone = (EditText) findViewById(R.id.test_my_1_et_0);
        etCode = (EditText) findViewById(R.id.test_my_1_et_1);
        btnSendCode = (Button) findViewById(R.id.test_my_1_bt_0);
        btnSubmit = (Button) findViewById(R.id.test_my_1_bt_1);
        test_my_1_tv_xy = (TextView) findViewById(R.id.test_my_1_tv_xy);
        btnSendCode.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        test_my_1_tv_xy.setOnClickListener(this);
        // The dialog is built and dismissed at once, so it exists but stays hidden until the
        // send-code click shows it.
        progressDialog = Method_java.getInstance().show_progress(this);
        progressDialog.dismiss();
    }

    public void my_code() {
        smsEventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                Message msg = new Message();
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;
                handler.sendMessage(msg);
            }
        };
        SMSSDK.registerEventHandler(smsEventHandler);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 请求发送
            case R.id.test_my_1_bt_0:
                progressDialog.show();
                // The country code is fixed at "86", and the number is sent without trimming.
                SMSSDK.getVerificationCode("86", etPhone.getText().toString());
                break;
            // 提交验证
            case R.id.test_my_1_bt_1:
                submitCode("86", etPhone.getText().toString(), etCode.getText().toString());
                break;
            case R.id.test_my_1_tv_xy:
                startActivity(new Intent(RegisteredActivity.this, My_Admin_User_Xy_Activity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_my_1);
        My_Application.getInstance().add_act(this);
        Full_screen();
        find();
        // find runs before my_code because handler touches btnSendCode and progressDialog as soon
        // as an SMS result arrives.
        my_code();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both handlers are unregistered so that SMSSDK stops delivering events into this finished
        // activity.
        if (smsEventHandler != null) {
            SMSSDK.unregisterEventHandler(smsEventHandler);
        }
        if (submitEventHandler != null) {
            SMSSDK.unregisterEventHandler(submitEventHandler);
        }
        My_Application.getInstance().remove_act(this);
    }

    public void submitCode(String country, String phone, String code) {
        // Dropping the previous handler first keeps at most one submit handler registered, however
        // many times Submit is tapped.
        if (submitEventHandler != null) {
            SMSSDK.unregisterEventHandler(submitEventHandler);
        }
        EventHandler eventHandler = new EventHandler() {
            public void afterEvent(int event, int result, Object data) {
            }
        };
        submitEventHandler = eventHandler;
        SMSSDK.registerEventHandler(eventHandler);
        // 提交验证码，结果由 my_code 中注册的事件处理器交给 handler
        SMSSDK.submitVerificationCode(country, phone, code);
    }

    private void Full_screen() {
        // 隐藏标题栏
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null when the theme has no action bar, so the hide call
        // is guarded.
        if (actionBar != null) {
            actionBar.hide();
        }
        // 隐藏状态栏
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
