/*
 * Shows one exchange order's state and number and lets the user choose a new delivery address for
 * it. onCreate inflates the layout, goes full screen, then find reads the extras and wires the two
 * clickable views. A tap on the address starts the address picker with request code 1.
 * onActivityResult takes the chosen entry and posts it to updateOrderAddress. The shown address
 * changes only when the server answers flag "1".
 */
package com.example.administrator.Fm_my;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.BaseActivity;
import com.example.administrator.My_Application;
import com.example.administrator.Nature.Nature_My.My_Adress_Nature;
import com.example.administrator.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交换订单的收货地址: shows one exchange order (extras "oid", "ordernum", "state" = its state label, as
 * My_JH_Order_Test_Item_Activity passes them); a tap on the address opens the address picker
 * (My_Adress_Activity, add = "jh_order") and the chosen address is saved for the order
 * (updateOrderAddress, "consignee@@phone@@address").
 */
public class My_JH_Order_Test_Item_Address_Activity extends BaseActivity implements View.OnClickListener {
    private ImageView iv;
    private TextView tv_state, tv_ordernum, tv_address;
    /**
     * Defaults to "" so the request below never posts a null oid when the extra is missing.
     */
    private String oid = "";

    //设置全屏
    private void Full_screen() {
        // The action bar is hidden when present, and the window is made full screen, so the
        // layout's own title bar is the only header.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void find() {
        iv = findViewById(R.id.jh_order_address_iv);
        tv_state = findViewById(R.id.jh_order_address_tv_state);
        tv_ordernum = findViewById(R.id.jh_order_address_tv_ordernum);
        tv_address = findViewById(R.id.jh_order_address_tv_address);
        // A missing oid or ordernum extra becomes "" instead of null, so the text shows "订单号 : "
        // with nothing after it. The state is read as a CharSequence because the caller passes a
        // label.
        oid = getIntent().getStringExtra("oid") == null ? "" : getIntent().getStringExtra("oid");
        tv_state.setText(getIntent().getCharSequenceExtra("state"));
        tv_ordernum.setText("订单号 : " + (getIntent().getStringExtra("ordernum") == null ? "" : getIntent().getStringExtra("ordernum")));
        iv.setOnClickListener(this);
        tv_address.setOnClickListener(this);
    }

    //保存订单的收货地址
    private void get_okhttp_add(final String address, final String show) {
        // Posts the stored form, oid and the uid of the first user held by My_Application. This
        // assumes a user is logged in, since get(0) throws on an empty list.
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + "updateOrderAddress")
                .addParams("address", address)
                .addParams("oid", oid)
                .addParams("uid", My_Application.getInstance().getList_user().get(0).getUid() + "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(My_JH_Order_Test_Item_Address_Activity.this, "连接失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    // Only flag "1" updates the on-screen address with the display form. Any other
                    // flag shows a failure toast, and a body that is not JSON only prints a stack
                    // trace, so the old address stays.
                    if (new JSONObject(response).getString("flag").equals("1")) {
                        tv_address.setText(show);
                    } else {
                        Toast.makeText(My_JH_Order_Test_Item_Address_Activity.this, "地址修改失败", Toast.LENGTH_SHORT).show();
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
            case R.id.jh_order_address_iv:
                finish();
                break;
            case R.id.jh_order_address_tv_address:
                // Request code 1 is the one onActivityResult accepts; the "jh_order" value of
                // extra "add" is what My_Adress_Activity receives for this use.
                startActivityForResult(new Intent(this, My_Adress_Activity.class).putExtra("add", "jh_order"), 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 with data counts as a choice; cancelling or any other code leaves the
        // address unchanged.
        if (requestCode == 1 && resultCode == 2 && data != null) {
            List<My_Adress_Nature> list = (List<My_Adress_Nature>) data.getSerializableExtra("data");
            int key = Integer.parseInt(data.getStringExtra("key"));
            if (list != null && key < list.size()) {
                // "@@" separates the fields of the saved string, so it is removed from the address
                // text first. For example, consignee C, phone P and address "X@@Y" are saved as
                // "C@@P@@XY".
                String s = list.get(key).getAddress().replaceAll("@@", "");
                // The first argument is the stored form sent to the server. The second is what the
                // view shows on success: name and phone on one line, then the cleaned address,
                // such as "C P\nXY".
                get_okhttp_add(list.get(key).getConsignee() + "@@" + list.get(key).getPhone() + "@@" + s,
                        list.get(key).getConsignee() + " " + list.get(key).getPhone() + "\n" + s);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jh_order_item_address);
        Full_screen();
        find();
    }
}
