/*
 * Lists the user's saved addresses from the server. It either marks one as the default or, when
 * opened with extras, hands a chosen one back to the caller. onCreate decides the mode from the
 * intent, find() binds the views, and get_okhttp() loads the list; the adapter and its tap
 * callback are wired up only after a valid response. The adapter writes the tapped row index into
 * key, and the confirm button reads key against list_1, which the activity and adapter share as
 * the same list object. A choice either returns through setResult with code 2 or moves on to the
 * payment screen.
 */
package com.example.administrator.Fm_my;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.BaseActivity;
import com.example.administrator.Fm_Sy.Fragment_SY_ZM_Add;
import com.example.administrator.Fm_fb.Fb_jh_Activity;
import com.example.administrator.Fm_fb.Fb_jh_Test_Activity;
import com.example.administrator.Fm_fb.Fb_jm_Activity;
import com.example.administrator.Fm_fb.Fb_zm_Activity;
import com.example.administrator.Fm_fb.Fb_zm_Test_Activity;
import com.example.administrator.My_Application;
import com.example.administrator.My_Interface.Lv_Item_h;
import com.example.administrator.Nature.API_Nature;
import com.example.administrator.Nature.Nature_My.My_Adress_Nature;
import com.example.administrator.Pay_Monkey_Activity;
import com.example.administrator.R;
import com.github.androidprogresslayout.ProgressLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class My_Adress_Activity extends BaseActivity implements View.OnClickListener {

    private ListView lv;
    /**
     * tv is bound to the my_adress_bt view and bt to my_adress_tv. onClick dispatches on view ids,
     * so tv opens the create screen and bt is the confirm or set-default button.
     */
    private TextView tv;
    private Button bt;
    private ImageView iv;
    private ProgressLayout progressLayout;

    /**
     * Built only in new_ada() after a successful load, so it is null while the progress view is
     * showing.
     */
    private My_Adress_Test_Ada arrayadapter;

    //储存地址Nature的List
    private List<My_Adress_Nature> list_1 = new ArrayList<>();

    /**
     * True whenever the launching intent carries extras. It sets the confirm button's label, hides
     * the adapter's edit and delete links and picks the onClick branch, so it must be decided
     * before find() and new_ada() read it.
     */
    private boolean selectMode = false;

    //　携带过来的数据
    private String num = "";

    /**
     * Index into list_1 of the selected row. It starts at 0 to match the adapter, which checks the
     * first row by default, and is overwritten by the adapter's tap callback.
     */
    private int key = 0;

    //设置全屏
    private void Full_screen() {
        //去掉标题栏
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        //去掉信息栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    //获取组件的id
    private void find() {
        lv = findViewById(R.id.my_adress_lv);
        tv = findViewById(R.id.my_adress_bt);
        bt = findViewById(R.id.my_adress_tv);
        iv = findViewById(R.id.my_adress_iv);
        progressLayout = findViewById(R.id.my_adress_progress);
        //控制组件的显示\隐藏
        lv.setEmptyView(findViewById(R.id.empty_view));
        //初始化组件
        tv.setVisibility(View.VISIBLE);
        // Select mode shows 确认地址 (confirm address); list mode shows 设为默认 (set default).
        bt.setText(selectMode ? "确认地址" : "设为默认");
        //初始化点击事件
        tv.setOnClickListener(this);
        bt.setOnClickListener(this);
        iv.setOnClickListener(this);

        // The spinner stays until get_okhttp() replaces it with the content or an error text.
        progressLayout.showProgress();
    }

    //Adapter的接口
    private void get_interface() {
        // arrayadapter is only non-null after new_ada(), so this must run after it.
        arrayadapter.setLv_item_h(new Lv_Item_h() {
            @Override
            public void lv_item_h(int i) {
                // Stores the tapped position so the confirm and set-default actions work on that
                // entry.
                My_Adress_Activity.this.key = i;
            }
        });
    }

    //get解析json
    private void get_json(String result) {
        JSONArray list_array;
        try {
            // Expects a body like {"lista":[{...}]} whose elements carry phone, adid, address,
            // consignee and state strings, passed to My_Adress_Nature in that order. Entries are
            // appended, not replaced, and list_1 is filled only here.
            JSONObject jsonObject = new JSONObject(result);
            list_array = jsonObject.getJSONArray("lista");
            for (int i = 0; i < list_array.length(); i++) {
                list_1.add(new My_Adress_Nature(list_array.getJSONObject(i).getString("phone")
                        , list_array.getJSONObject(i).getString("adid"), list_array.getJSONObject(i).getString("address")
                        , list_array.getJSONObject(i).getString("consignee"), list_array.getJSONObject(i).getString("state")));
            }
        } catch (JSONException e) {
            // A bad element stops the loop; the entries parsed before it stay in list_1.
            e.printStackTrace();
        }
    }

    //okhttp 获取地址列表
    private void get_okhttp() {
        // Posts the uid of the first entry in the application's user list to the query endpoint.
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url() + API_Nature.getInstance().QueryAddressed_URL)
                .addParams("uid", My_Application.getInstance().getList_user().get(0).getUid() + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(My_Adress_Activity.this, "连接失败", Toast.LENGTH_SHORT).show();
                        // The adapter is not built on this path, so the list stays empty.
                        progressLayout.showErrorText("连接失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // Checks only that a lista array exists. A malformed body shows 加载失败
                            // (load failed), and the return skips building the adapter.
                            new JSONObject(response).getJSONArray("lista");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressLayout.showErrorText("加载失败");
                            return;
                        }
                        // Order matters: fill the list, build the adapter from it, attach the
                        // callback to that adapter, and only then show the content.
                        get_json(response);
                        new_ada();
                        //添加接口
                        get_interface();

                        progressLayout.showContent();
                    }
                });
    }

    private void get_okhttp_set_address() {
        // Sends the adid of the entry at key; the dialog checks that key is inside list_1 first.
        // The list is not reloaded afterwards, so the check marks and state values stay as they
        // were.
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url() + API_Nature.getInstance().UpdAddressedState_URL)
                .addParams("adid", list_1.get(key).getAdid())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(My_Adress_Activity.this, "连接失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String flag = jsonObject.getString("flag");

                            // Only a flag of "1" counts as success. A body without flag throws and
                            // is only logged, with no message shown.
                            if (flag.equals("1")) {
                                Toast.makeText(My_Adress_Activity.this, "默认地址设置成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(My_Adress_Activity.this, "默认地址设置失败", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void my_dialog() {
        AlertDialog.Builder di = new AlertDialog.Builder(My_Adress_Activity.this);
        di.setTitle("提示");
        di.setMessage("是否设为默认地址");
        di.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Guards the index before list_1.get(key); on an empty list key stays 0 and no
                // request is sent.
                if (My_Adress_Activity.this.key != -1 && My_Adress_Activity.this.key < list_1.size()) {
                    get_okhttp_set_address();
                }
            }
        });
        //中间按钮
        di.setNeutralButton("取消", null);
        //启动dialog
        di.show();
    }

    //设置适配器
    public void new_ada() {
        // Passes list_1 itself, so the rows the adapter shows are the same objects that key
        // indexes into.
        arrayadapter = new My_Adress_Test_Ada(list_1, My_Adress_Activity.this, selectMode);
        lv.setAdapter(arrayadapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //新建地址
            case R.id.my_adress_bt:
                // Finishes this screen as well, so this list is not shown again when the create
                // screen closes.
                Intent in_1 = new Intent(My_Adress_Activity.this, My_Adress_Create_Activity.class);
                startActivity(in_1);
                finish();
                break;
            //返回事件
            case R.id.my_adress_iv:
                finish();
                break;
            //确定地址&设置键
            case R.id.my_adress_tv:
                if (selectMode) {
                    // In select mode num names the caller. Each of these seven values returns the
                    // whole list under data and the selected index as a string under key, with
                    // result code 2; the Intent's target class is only handed back through
                    // setResult, not started.
                    if (num.equals("add")) {
                        Intent in = new Intent(My_Adress_Activity.this, Fragment_SY_ZM_Add.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", (Serializable) list_1);
                        bundle.putString("key", key + "");
                        in.putExtras(bundle);
                        setResult(2, in);   //返回页面标识,
                        finish();
                    } else if (num.equals("zm")) {
                        Intent in = new Intent(My_Adress_Activity.this, Fb_zm_Activity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", (Serializable) list_1);
                        bundle.putString("key", key + "");
                        in.putExtras(bundle);
                        setResult(2, in);   //返回页面标识,
                        finish();
                    } else if (num.equals("zm_test")) {
                        Intent in = new Intent(My_Adress_Activity.this, Fb_zm_Test_Activity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", (Serializable) list_1);
                        bundle.putString("key", key + "");
                        in.putExtras(bundle);
                        setResult(2, in);   //返回页面标识,
                        finish();
                    } else if (num.equals("jm")) {
                        Intent in = new Intent(My_Adress_Activity.this, Fb_jm_Activity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", (Serializable) list_1);
                        bundle.putString("key", key + "");
                        in.putExtras(bundle);
                        setResult(2, in);   //返回页面标识,
                        finish();
                    } else if (num.equals("jh")) {
                        Intent in = new Intent(My_Adress_Activity.this, Fb_jh_Activity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", (Serializable) list_1);
                        bundle.putString("key", key + "");
                        in.putExtras(bundle);
                        setResult(2, in);   //返回页面标识,
                        finish();
                    } else if (num.equals("jh_test")) {
                        Intent in = new Intent(My_Adress_Activity.this, Fb_jh_Test_Activity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", (Serializable) list_1);
                        bundle.putString("key", key + "");
                        in.putExtras(bundle);
                        setResult(2, in);   //返回页面标识,
                        finish();
                    } else if (num.equals("jh_order")) {
                        Intent in = new Intent(My_Adress_Activity.this, My_JH_Order_Test_Item_Address_Activity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", (Serializable) list_1);
                        bundle.putString("key", key + "");
                        in.putExtras(bundle);
                        setResult(2, in);   //返回页面标识,
                        finish();
                    } else {
                        //否则跳转到支付页面
                        if (key < 0 || key >= list_1.size()) {
                            Toast.makeText(My_Adress_Activity.this, "暂无地址", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        Intent in_pay = new Intent(My_Adress_Activity.this, Pay_Monkey_Activity.class);
                        // Forwards the payment extras this screen was started with, plus the
                        // chosen address's adid.
                        in_pay.putExtra("monkey", getIntent().getStringExtra("monkey"));
                        in_pay.putExtra("type_key", getIntent().getStringExtra("type_key"));
                        in_pay.putExtra("type_value", getIntent().getStringExtra("type_value"));
                        in_pay.putExtra("size", getIntent().getStringExtra("size"));
                        in_pay.putExtra("adid", list_1.get(key).getAdid());
                        startActivity(in_pay);
                        finish();
                    }
                } else {
                    // List mode: the same button asks for confirmation before setting the chosen
                    // entry as default.
                    my_dialog();
                }
                break;
        }
    }

    //生命周期
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_my_adress);
        Full_screen();

        try {
            // getExtras() is null when the intent has no extras. The resulting
            // NullPointerException is caught, leaving list mode with an empty num; any extras at
            // all turn on select mode.
            num = getIntent().getExtras().getString("add");
            selectMode = true;
        } catch (NullPointerException e) {
            e.printStackTrace();
            num = "";
        }

        // find() must follow setContentView and the mode check because it reads selectMode;
        // get_okhttp() then starts the load.
        find();
        get_okhttp();
    }
}
