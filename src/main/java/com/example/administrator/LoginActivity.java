/*
 * Signs a user in either with a name and password checked by the server or with a third-party
 * account authorized through ShareSDK, and publishes the resulting profile to the application
 * singleton. Password login posts to userLogin; on flag "1" it fills the profile fields and starts
 * follow, follower and collection requests whose callbacks rebuild the first list entry.
 * Third-party login goes from the platform listener through the handler to doLogined and the
 * useradds request. A successful login then requests an IM token, connects RongIM and writes the
 * credentials to the local table on a worker thread. Handler message 6 then returns to
 * MainActivity and closes this screen.
 */
package com.example.administrator;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.example.administrator.My_Method.Method_java;
import com.example.administrator.Nature.Parameter_Two_Nature;
import com.example.administrator.Nature.User_Nature;
import com.example.administrator.Sql_Cre.My_Sql_Dao;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imkit.utils.SystemUtils;
import io.rong.imlib.RongIMClient;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener {
    private ImageView img_back, img_i1, img_i2, img_i3, iv_test;
    private EditText ed_name, ed_psd;
    private Button by_dl, bt_zc;
    /**
     * Platform prefix set when a third-party icon is clicked and prepended to the platform id in
     * useradds and update_sql, e.g. "QQ" plus the id; it stays empty until an icon is clicked.
     */
    private String flag, uname, signature, url, login_name = "";
    /**
     * The three counts start at 0 and are replaced one by one as the follow, follower and
     * collection replies arrive.
     */
    private int uid, grade, state, fansnum = 0, attentionnum = 0, lovenum = 0, currency = 0;
    /**
     * Index 0 is the signed-in user: get_json and get_json_4 append it, while get_json_1 to
     * get_json_3 replace index 0 and so need get_json to have added it first.
     */
    private List<User_Nature> list_user = new ArrayList<>();
    /**
     * Holds whichever platform was picked last, not only Weibo, so its stored authorization can be
     * removed on the next pick or in onDestroy.
     */
    private Platform sina;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(LoginActivity.this, "取消授权", Toast.LENGTH_SHORT).show();
                    Log.e("logins", "取消授权");
                    break;
                case 2:
                    Toast.makeText(LoginActivity.this, "授权成功", Toast.LENGTH_SHORT).show();
                    Log.e("logins", "授权成功");
                    Object[] obj = (Object[]) msg.obj;
                    String platform = (String) obj[0];
                    HashMap<String, Object> res = (HashMap<String, Object>) obj[1];
                    doLogined(platform);
                    break;
                case 3:
                    Toast.makeText(LoginActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
                    Log.e("logins", "授权失败");
                    break;
                case 6:
                    startActivity(new Intent(LoginActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)); // back to the one MainActivity, not a second on top
                    finish();
                    break;
            }
        }
    };

    /**
     * Reads the authorized account from the platform's local store, preferring "unionid" and
     * falling back to the platform user id when that is null or empty. The id, name and icon URL
     * then go to get_okhttp_4.
     */
    private void doLogined(String platform) {
        Platform plat = ShareSDK.getPlatform(platform);
        if (platform != null) {
            if (plat.getDb().getUserGender().equals("m")) {
                //当前用户性别
            }
            //获取用户ID
            String userId = plat.getDb().get("unionid");
            if (TextUtils.isEmpty(userId)) {
                userId = plat.getDb().getUserId();
            }
            Log.e("TAG", "ID？ " + userId);
            get_okhttp_4(userId, plat.getDb().getUserName(), plat.getDb().getUserIcon());
        }
    }

    /**
     * Hides the action bar when there is one and makes the window full screen.
     */
    private void Full_screen() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Registers with the application's activity list; onDestroy removes it, so the two calls
        // stay paired.
        My_Application.getInstance().add_act(this);
        find();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the stored authorization of the last chosen platform so a later visit has to
        // authorize again.
        if (sina != null)
            sina.removeAccount(true);
        My_Application.getInstance().remove_act(this);
    }

    /**
     * Downloads the platform avatar to the fixed name "user_tx" under external storage,
     * overwriting any earlier download, and on success uploads it through update_img. A failed
     * download is ignored, so the avatar stays unchanged.
     */
    private void download_img(String url) {
        String destFileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/wangao/images/";
        String destFileName = "user_tx";
        OkHttpUtils.post()
                .url(url)
                .build()
                .execute(new FileCallBack(destFileDir, destFileName) {
                    @Override
                    public void onError(Call call, Exception e, final int id) {
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        update_img(response);
                    }

                });
    }

    /**
     * Binds the views and routes every click to onClick.
     */
    private void find() {
        img_back = findViewById(R.id.login_back);
        img_i1 = findViewById(R.id.login_i1);
        img_i2 = findViewById(R.id.login_i2);
        img_i3 = findViewById(R.id.login_i3);
        ed_name = findViewById(R.id.login_name);
        ed_psd = findViewById(R.id.login_psd);
        by_dl = findViewById(R.id.login_btn_dl);
        bt_zc = findViewById(R.id.login_btn_zc);
        iv_test = findViewById(R.id.login_iv_test);
        by_dl.setOnClickListener(this);
        bt_zc.setOnClickListener(this);
        img_back.setOnClickListener(this);
        img_i1.setOnClickListener(this);
        img_i2.setOnClickListener(this);
        img_i3.setOnClickListener(this);
    }

    /**
     * Parses the password-login reply. On flag "1" it fills the profile fields and appends the
     * user with counts "0", then marks the app logged in. Numeric fields arrive as strings and go
     * through Integer.parseInt; a non-numeric value throws NumberFormatException, which the
     * JSONException catch does not handle.
     */
    private void get_json(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            flag = jsonObject.getString("flag");
            if (flag.equals("1")) {
                uname = jsonObject.getString("uname");
                signature = jsonObject.getString("signature");
                url = jsonObject.getString("url");
                uid = Integer.parseInt(jsonObject.getString("uid"));
                state = Integer.parseInt(jsonObject.getString("state"));
                grade = Integer.parseInt(jsonObject.getString("grade"));
                currency = Integer.parseInt(jsonObject.getString("currency"));
                Toast.makeText(this, "登陆成功", Toast.LENGTH_SHORT).show();
                // The three "0" counts are placeholders until get_json_1 to get_json_3 replace
                // this entry.
                list_user.add(new User_Nature(uid + "", uname, url, signature, grade + "", "0", "0", "0", state + "", currency + ""));
                My_Application.getInstance().setLogin(true);
                My_Application.getInstance().setList_user(list_user);
            } else {
                Toast.makeText(this, "账号或者密码错误，请重新输入", Toast.LENGTH_SHORT).show();
                ed_name.setText("");
                ed_psd.setText("");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts the "listg" array as followed users, e.g. 3 entries give attentionnum 3. It rebuilds
     * index 0 from every current field, so whichever of the three count replies arrives last
     * carries all three counts.
     */
    private void get_json_1(String json) {
        try {
            JSONArray jsonArray = new JSONObject(json).getJSONArray("listg");
            attentionnum = jsonArray.length();
            list_user.set(0, new User_Nature(uid + "", uname, url, signature, grade + "", attentionnum + "", fansnum + "", lovenum + "", state + "", currency + ""));
            My_Application.getInstance().setList_user(list_user);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as get_json_1, but the "listg" length becomes the follower count.
     */
    private void get_json_2(String json) {
        try {
            JSONArray jsonArray = new JSONObject(json).getJSONArray("listg");
            fansnum = jsonArray.length();
            list_user.set(0, new User_Nature(uid + "", uname, url, signature, grade + "", attentionnum + "", fansnum + "", lovenum + "", state + "", currency + ""));
            My_Application.getInstance().setList_user(list_user);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the "list" key, not "listg", and stores its length as the collection count.
     */
    private void get_json_3(String json) {
        try {
            JSONArray jsonArray = new JSONObject(json).getJSONArray("list");
            lovenum = jsonArray.length();
            list_user.set(0, new User_Nature(uid + "", uname, url, signature, grade + "", attentionnum + "", fansnum + "", lovenum + "", state + "", currency + ""));
            My_Application.getInstance().setList_user(list_user);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the third-party login reply. All values are copied as strings, counts included. A
     * missing key throws before add, so the list stays as it was; get_okhttp_4 relies on this when
     * it tests for an empty list.
     */
    private void get_json_4(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            list_user.add(new User_Nature(jsonObject.getString("uid"), jsonObject.getString("uname"), jsonObject.getString("url"), jsonObject.getString("signature"), jsonObject.getString("grade"), jsonObject.getString("attentionnum"), jsonObject.getString("fansnum"), jsonObject.getString("lovenum"), jsonObject.getString("state"), jsonObject.getString("currency")));
            Toast.makeText(this, "第三方登陆成功", Toast.LENGTH_SHORT).show();
            uid = Integer.parseInt(jsonObject.getString("uid")); // gettoken and update_sql read these fields
            uname = jsonObject.getString("uname");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts uid to queryUidFollow; errors are ignored, so the follow count then stays 0.
     */
    private void get_okhttp_1() {
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + "queryUidFollow")
                .addParams("uid", uid + "").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                get_json_1(response);
            }
        });
    }

    /**
     * Sends uid under the key "uidF" to queryUidFollows for the follower count.
     */
    private void get_okhttp_2() {
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + "queryUidFollows")
                .addParams("uidF", uid + "").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                get_json_2(response);
            }
        });
    }

    /**
     * Posts uid to queryUserCollection for the collection count.
     */
    private void get_okhttp_3() {
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + "queryUserCollection")
                .addParams("uid", uid + "").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                get_json_3(response);
            }
        });
    }

    /**
     * Registers or looks up the third-party user. sid is the platform prefix plus the platform id,
     * and phone_id identifies the device.
     */
    private void get_okhttp_4(final String sid, final String uname, final String icon_url) {
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + "useradds")
                .addParams("sid", login_name+sid).addParams("uname", uname).addParams("phone_id", Method_java.getInstance().getUniqueId(LoginActivity.this))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(LoginActivity.this, "连接失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                get_json_4(response);
                // An empty list means the reply could not be turned into a user; returning here
                // skips the token request and the local save.
                if (list_user.isEmpty()) {
                    Toast.makeText(LoginActivity.this, "第三方登陆失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                set_data_4();
                // org.json's getString turns a JSON null into the text "null", so both that and an
                // empty string mean the server has no avatar; the platform icon is then downloaded
                // and uploaded.
                if(list_user.get(0).getUrl().equals("null") || list_user.get(0).getUrl().isEmpty()){
                    download_img(icon_url);
                }
                // Runs after get_json_4 because the token request reads the uid field that
                // get_json_4 sets.
                get_okhttp_5();
                // Saves the prefixed platform id in the password column with mode "three", which
                // tells it apart from a password login.
                update_sql(login_name+sid,"three");
            }
        });
    }

    /**
     * Asks for an IM token for the current uid with type "1". The reply must look like
     * {"token":{"token":...}}; any other shape is caught and only printed.
     */
    private void get_okhttp_5() {
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + "gettoken")
                .addParams("uid", uid + "").addParams("type", "1")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG","error");
            }
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject jsonObject1 = jsonObject.getJSONObject("token");
                    String token = jsonObject1.getString("token");
                    connect(token);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void connect(String token) {
        // Connects only in the app's main process, where the current process name equals the
        // package name; other processes skip the connection.
        if (getApplicationInfo().packageName.equals(SystemUtils.getCurProcessName(getApplicationContext()))) {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                // All three outcomes are only logged, so login goes on whether or not the IM
                // connection works.
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Log.e("TAG", "error");
                }

                @Override
                public void onSuccess(String s) {
                    Log.e("TAG", "--onSuccess       " + s);
                }

                @Override
                public void onTokenIncorrect() {
                    Log.e("TAG", "onTokenIncorrect");
                }
            });
        }
    }

    /**
     * Marks the app logged in and publishes the third-party user list.
     */
    private void set_data_4() {
        My_Application.getInstance().setLogin(true);
        My_Application.getInstance().setList_user(list_user);
    }

    /**
     * Checks the reply's flag before calling get_json. It then starts the three count requests and
     * the token request at the same time, and saves locally; their replies can arrive in any
     * order.
     */
    private void sql_login(final String name, final String pasw) {
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + "userLogin")
                .addParams("uname", name).addParams("password", pasw)
                .addParams("phone_id", Method_java.getInstance().getUniqueId(LoginActivity.this)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(LoginActivity.this, "连接失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String flag = jsonObject.getString("flag");
                    if (flag.equals("1")) {
                        get_json(response);
                        get_okhttp_1();
                        get_okhttp_2();
                        get_okhttp_3();
                        get_okhttp_5();
                        // Stores the entered password with mode "password" in the local row.
                        update_sql(pasw,"password");
                    } else {
                        Toast.makeText(LoginActivity.this, "账号密码错误", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Uploads the file as the multipart field "photo" for the uid of the first stored user, so
     * list_user must already be published; the reply flag is only logged.
     */
    private void update_img(File file) {
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + "saveImage")
                .addFile("photo", file.getName(), file)
                .addParams("uid", "" + My_Application.getInstance().getList_user().get(0).getUid())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                //更新头像失败
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Log.e("TAG", jsonObject.getString("flag") + "  tx");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Writes the stored account name, the secret and the mode to row _id==1 of table user_ on a
     * worker thread, off the UI thread. uname is read from the field when the thread runs.
     */
    private void update_sql(final String data, final String name) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                My_Sql_Dao my_sql_dao = new My_Sql_Dao(LoginActivity.this);
                List<Parameter_Two_Nature> list = new ArrayList<>();
                list.add(new Parameter_Two_Nature("uname", uname));
                list.add(new Parameter_Two_Nature("password", data));
                list.add(new Parameter_Two_Nature("mode", name));
                my_sql_dao.updata("user_", list, "_id==1");
                // Sent only after the write, so navigation to MainActivity waits for the
                // credentials to be stored.
                handler.sendEmptyMessage(6);
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_back:
                finish();
                break;
            case R.id.login_btn_dl:
                // TextUtils.isEmpty treats null or zero length as empty; input made only of spaces
                // still passes and is sent.
                if (TextUtils.isEmpty(ed_name.getText()) || TextUtils.isEmpty(ed_psd.getText())) {
                    Toast.makeText(this, "请输入用户名和密码", Toast.LENGTH_SHORT).show();
                } else {
                    sql_login(ed_name.getText().toString(), ed_psd.getText().toString());
                }
                break;
            case R.id.login_btn_zc:
                startActivity(new Intent(this, RegisteredActivity.class));
                break;
            // login_name is set after login starts, but the authorization result reaches doLogined
            // through the handler, which cannot run until this click handler returns, so the
            // prefix is set in time.
            case R.id.login_i1:
                login(QQ.NAME);
                login_name = "QQ";
                Log.e("name",QQ.NAME);
                break;
            case R.id.login_i2:
                login(SinaWeibo.NAME);
                login_name = "SinaWeibo";
                Log.e("name",SinaWeibo.NAME);
                break;
            case R.id.login_i3:
                login(Wechat.NAME);
                login_name = "Wechat";
                Log.e("name",Wechat.NAME);
                break;
        }
    }

    /**
     * Clears the previous platform's stored authorization before fetching and authorizing the new
     * one, so switching platforms does not reuse an old account.
     */
    public void login(String name) {
        if(sina!=null)
            sina.removeAccount(true);   //清除授权信息
        sina = ShareSDK.getPlatform(name);
        authorize(sina);
    }

    /**
     * Makes this activity the platform listener and requests the current user's profile; that
     * request reports back with action 8 in the callbacks below.
     */
    private void authorize(Platform plat) {
        if (plat != null) {
            plat.setPlatformActionListener(this);
            // true不使用SSO授权，false使用SSO授权
            plat.SSOSetting(true);
            // 获取用户资料
            plat.showUser(null);
        }
    }

    // action 8: user info request started by showUser
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Only the profile request (action 8) counts; the platform name and user map go to the
        // handler as one array.
        if (i == 8) {
            Message msg = new Message();
            msg.what = 2;
            msg.obj = new Object[]{platform.getName(), hashMap};
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Action 8 failures become message 3; the stack trace is printed for every action.
        if (i == 8) {
            handler.sendEmptyMessage(3);
        }
        throwable.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        // Cancelling action 8 shows the cancel message through the handler.
        if (i == 8) {
            handler.sendEmptyMessage(1);
        }
    }
}
