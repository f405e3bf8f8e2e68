package com.example.administrator;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付页面: pays an amount of money (extra "monkey", e.g. "28") through Alipay for one thing, named by
 * extra "type_key" with its id in "type_value":
 * lidmonkey = the deposit of a new consignment (lid), lid = buying a consignment item (with "size"
 * and the delivery address "adid"), pid / ploid = the deposit of a dream order, oid = the deposit or
 * payment of an exchange order. Coins (糕币) are paid elsewhere (paycurrency, addPayOrder); this screen
 * is for money. When Alipay answers paid (resultStatus 9000) the payment is reported to the backend
 * (payNotify), which moves the order on; otherwise the screen stays and says it is unpaid.
 */
public class Pay_Monkey_Activity extends BaseActivity implements View.OnClickListener {
    private ImageView iv;
    private TextView tv_type, tv_monkey;
    private Button bt;

    //携带过来的数据
    private String monkey = "", type_key = "", type_value = "", size = "", adid = "";

    //设置全屏
    private void Full_screen() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private static String get_extra(String value) {
        return value == null ? "" : value;
    }

    private void get_data() {
        monkey = get_extra(getIntent().getStringExtra("monkey"));
        type_key = get_extra(getIntent().getStringExtra("type_key"));
        type_value = get_extra(getIntent().getStringExtra("type_value"));
        size = get_extra(getIntent().getStringExtra("size"));
        adid = get_extra(getIntent().getStringExtra("adid"));
    }

    //支付的用途
    private String get_type_name() {
        switch (type_key) {
            case "lidmonkey":
                return "寄卖保证金";
            case "lid":
                return "购买寄卖商品" + (size.isEmpty() ? "" : " (" + size + ")");
            case "pid":
            case "ploid":
                return "造梦订单保证金";
            case "oid":
                return "交换订单支付";
            default:
                return "支付";
        }
    }

    private void find() {
        iv = findViewById(R.id.pay_monkey_iv);
        tv_type = findViewById(R.id.pay_monkey_tv_type);
        tv_monkey = findViewById(R.id.pay_monkey_tv_monkey);
        bt = findViewById(R.id.pay_monkey_bt);
        tv_type.setText(get_type_name());
        tv_monkey.setText("¥ " + monkey);
        iv.setOnClickListener(this);
        bt.setOnClickListener(this);
    }

    private String get_uid() {
        if (My_Application.getInstance().getList_user().isEmpty()) {
            return "";
        }
        return (My_Application.getInstance().getList_user().get(0)).getUid() + "";
    }

    //支付宝支付 (on a worker thread, as Alipay requires), the answer comes back on the main thread
    private void pay() {
        bt.setEnabled(false);
        final String orderInfo = "subject=" + get_type_name() + "&total_amount=" + monkey + "&" + type_key + "=" + type_value;
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new PayTask(Pay_Monkey_Activity.this).payV2(orderInfo, true);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if ("9000".equals(result.get("resultStatus"))) {
                            get_okhttp_notify();
                        } else {
                            bt.setEnabled(true);
                            Toast.makeText(Pay_Monkey_Activity.this, "支付未完成", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }

    //告诉服务端已支付
    private void get_okhttp_notify() {
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + "payNotify")
                .addParams("type_key", type_key)
                .addParams("type_value", type_value)
                .addParams("monkey", monkey)
                .addParams("uid", get_uid())
                .addParams("size", size)
                .addParams("adid", adid)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                bt.setEnabled(true);
                Toast.makeText(Pay_Monkey_Activity.this, "连接失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                bt.setEnabled(true);
                try {
                    if (new JSONObject(response).getString("flag").equals("1")) {
                        Toast.makeText(Pay_Monkey_Activity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(Pay_Monkey_Activity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_monkey_iv:
                finish();
                break;
            case R.id.pay_monkey_bt:
                pay();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_monkey);
        Full_screen();
        get_data();
        find();
    }
}
