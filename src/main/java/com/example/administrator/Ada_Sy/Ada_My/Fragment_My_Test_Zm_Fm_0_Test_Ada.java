/*
 * Shows a list of orders as RecyclerView rows and drives each order's next action.
 * onBindViewHolder fills a row from the first product in the item's list, and it uses the item's
 * state string to choose which of the two buttons, the status text and the total line appear. Both
 * buttons carry the row position as their tag and use this adapter as their listener. onClick
 * reads the tag back and, depending on the state, opens the payment screen, opens the shipping
 * dialog, or asks for confirmation and then posts a request to the server. The shipping dialog
 * stores its two EditText views in fields that the shipping request reads later, so my_dialog must
 * run before get_okhttp_.
 */
package com.example.administrator.Ada_Sy.Ada_My;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.Holder_JH.My_Common_RecyclerView_Holder;
import com.example.administrator.My_Application;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.Nature.Nature_My.Fragment_My_Test_Zm_Nature_Test;
import com.example.administrator.Pay_Monkey_Activity;
import com.example.administrator.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * context must be an Activity, because every successful server reply casts it to Activity and
 * finishes it.
 */
public class Fragment_My_Test_Zm_Fm_0_Test_Ada extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    private List<Fragment_My_Test_Zm_Nature_Test> list_data;
    /**
     * my_dialog sets these fields each time the shipping dialog opens, and get_okhttp_ reads them,
     * so they always hold the views of the most recently opened dialog; ed_0 supplies the lognum
     * parameter and ed_1 the logcompany parameter.
     */
    private EditText logistic_item_menu_ed_0, logistic_item_menu_ed_1;

    public Fragment_My_Test_Zm_Fm_0_Test_Ada(Context context, List<Fragment_My_Test_Zm_Nature_Test> list_data) {
        this.context = context;
        this.list_data = list_data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so layout params from the root of the XML are not
        // resolved against the RecyclerView.
        View v = View.inflate(context, R.layout.activity_my_zm_order_test, null);
        return new My_Common_RecyclerView_Holder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Each item must hold at least one entry in getList(). Only index 0 is shown, so a row
        // always describes a single product, and the total line reuses that product's price.
        if (holder instanceof My_Common_RecyclerView_Holder) {
            ((My_Common_RecyclerView_Holder) holder).setImageLoader(R.id.my_zm_order_test_iv, list_data.get(position).getList().get(0).getProimg());
            ((My_Common_RecyclerView_Holder) holder).setText(R.id.my_zm_order_test_tv_gcname, list_data.get(position).getList().get(0).getProname());
            ((My_Common_RecyclerView_Holder) holder).setText(R.id.my_zm_order_test_tv_remark, list_data.get(position).getList().get(0).getRemark());
            ((My_Common_RecyclerView_Holder) holder).setText(R.id.my_zm_order_test_tv_price, list_data.get(position).getList().get(0).getPrice());
            ((My_Common_RecyclerView_Holder) holder).setText(R.id.my_zm_order_test_tv_count, "共一件商品, 合计: " + list_data.get(position).getList().get(0).getPrice());

            Button my_zm_order_test_bt_pay = ((Button) ((My_Common_RecyclerView_Holder) holder).getview(R.id.my_zm_order_test_bt_pay));

            Button my_zm_order_test_bt_cancel_order = ((Button) ((My_Common_RecyclerView_Holder) holder).getview(R.id.my_zm_order_test_bt_cancel_order));

            ((My_Common_RecyclerView_Holder) holder).setVis(R.id.my_zm_order_test_bt_user, false);

            // The state is a string compared by value. States 1, 2 and 4 show the action button
            // with a label set per state, and states 2 and 3 show the cancel button. States 0, 3,
            // 17 and any unlisted value show the status text. For example, state "2" shows both
            // buttons, hides the status and total lines, and gives the action button the shipping
            // label.
            switch (list_data.get(position).getState()) {
                case "0":
                    my_zm_order_test_bt_pay.setVisibility(View.GONE);
                    my_zm_order_test_bt_cancel_order.setVisibility(View.GONE);
                    ((My_Common_RecyclerView_Holder) holder).setVis(R.id.my_zm_order_test_tv_state,true);
                    ((My_Common_RecyclerView_Holder) holder).setText(R.id.my_zm_order_test_tv_state, "造梦信息审核中");
                    ((My_Common_RecyclerView_Holder) holder).setVis(R.id.my_zm_order_test_tv_count,true);
                    break;
                case "1":
                    my_zm_order_test_bt_pay.setVisibility(View.VISIBLE);
                    my_zm_order_test_bt_cancel_order.setVisibility(View.GONE);
                    ((My_Common_RecyclerView_Holder) holder).setVis(R.id.my_zm_order_test_tv_state,false);
                    ((My_Common_RecyclerView_Holder) holder).setVis(R.id.my_zm_order_test_tv_count,true);
                    my_zm_order_test_bt_pay.setText("支付保证金");
                    break;
                case "2":
                    my_zm_order_test_bt_pay.setVisibility(View.VISIBLE);
                    my_zm_order_test_bt_cancel_order.setVisibility(View.VISIBLE);
                    ((My_Common_RecyclerView_Holder) holder).setVis(R.id.my_zm_order_test_tv_state,false);
                    ((My_Common_RecyclerView_Holder) holder).setVis(R.id.my_zm_order_test_tv_count,false);
                    my_zm_order_test_bt_pay.setText("发货");
                    break;
                case "3":
                    my_zm_order_test_bt_pay.setVisibility(View.GONE);
                    my_zm_order_test_bt_cancel_order.setVisibility(View.VISIBLE);
                    ((My_Common_RecyclerView_Holder) holder).setVis(R.id.my_zm_order_test_tv_state,true);
                    ((My_Common_RecyclerView_Holder) holder).setText(R.id.my_zm_order_test_tv_state,"物品审核中");
                    ((My_Common_RecyclerView_Holder) holder).setVis(R.id.my_zm_order_test_tv_count,false);
                    break;
                case "4":
                    my_zm_order_test_bt_pay.setVisibility(View.VISIBLE);
                    my_zm_order_test_bt_cancel_order.setVisibility(View.GONE);
                    ((My_Common_RecyclerView_Holder) holder).setVis(R.id.my_zm_order_test_tv_state,false);
                    ((My_Common_RecyclerView_Holder) holder).setVis(R.id.my_zm_order_test_tv_count,true);
                    my_zm_order_test_bt_pay.setText("确认收货");
                    break;
                case "17":
                    my_zm_order_test_bt_pay.setVisibility(View.GONE);
                    my_zm_order_test_bt_cancel_order.setVisibility(View.GONE);
                    ((My_Common_RecyclerView_Holder) holder).setVis(R.id.my_zm_order_test_tv_state,true);
                    ((My_Common_RecyclerView_Holder) holder).setText(R.id.my_zm_order_test_tv_state,"订单已取消");
                    ((My_Common_RecyclerView_Holder) holder).setVis(R.id.my_zm_order_test_tv_count,true);
                    break;
                default:
                    my_zm_order_test_bt_pay.setVisibility(View.GONE);
                    my_zm_order_test_bt_cancel_order.setVisibility(View.GONE);
                    ((My_Common_RecyclerView_Holder) holder).setVis(R.id.my_zm_order_test_tv_state,true);
                    ((My_Common_RecyclerView_Holder) holder).setText(R.id.my_zm_order_test_tv_state,"交易结束");
                    ((My_Common_RecyclerView_Holder) holder).setVis(R.id.my_zm_order_test_tv_count,true);
                    break;
            }

            // The row position is stored as the tag because onClick and my_dialog recover the
            // order from it. Each bind overwrites the tag of a recycled row, so the tag matches
            // the row's current data.
            my_zm_order_test_bt_pay.setTag(position);
            my_zm_order_test_bt_cancel_order.setTag(position);

            // The adapter handles both buttons itself and tells them apart by view id in onClick.
            my_zm_order_test_bt_pay.setOnClickListener(this);
            my_zm_order_test_bt_cancel_order.setOnClickListener(this);
        }
    }

    @Override
    public int getItemCount() {
        return list_data.size();
    }

    @Override
    public void onClick(View v) {
        // The tag indexes list_data directly, so the list must not change between bind and click
        // without the adapter being notified.
        final int position = (int) v.getTag();

        switch (v.getId()) {
            case R.id.my_zm_order_test_bt_pay:
                // Only states 1, 2 and 4 act, and these are the states in which onBindViewHolder
                // shows this button.
                switch (list_data.get(position).getState()) {
                    case "1":
                        Intent intent = new Intent(context, Pay_Monkey_Activity.class);
                        // The payment screen gets the product price as the amount, plus the
                        // order's pid under the key that type_key names.
                        intent.putExtra("monkey", list_data.get(position).getList().get(0).getPrice());
                        intent.putExtra("type_value", list_data.get(position).getPid());
                        intent.putExtra("type_key", "pid");
                        context.startActivity(intent);
                        break;

                    case "2":
                        my_dialog(v);
                        break;

                    case "4":
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("确认收货");
                        builder.setMessage("您是否确认将 " + list_data.get(position).getList().get(0).getProname() + " 收货");
                        builder.setNeutralButton("取消", null);
                        builder.setPositiveButton("确认收货", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // This runs only after the user confirms; the neutral button has a
                                // null listener and just closes the dialog.
                                get_okhttp_1(list_data.get(position).getPid());
                            }
                        });
                        builder.show();
                        break;
                }
                break;

            case R.id.my_zm_order_test_bt_cancel_order:
                String content = "您是否确认取消该 " + list_data.get(position).getList().get(0).getProname() + " 订单。\n" +
                        "取消订单，示例商城将会扣除您 部分 违约金，请谨慎处理。\n" +
                        "取消后，示例商城将会返还剩余的保证金到您支付宝账号，请注意查收。\n" +
                        "查看违约金详情，请前往 我的--示例商城条款  查看";
                // Builds styled text for the dialog from the full message and the product name,
                // which appears inside that message.
                SpannableStringBuilder style = Method_java.getInstance().update_dialog_tv_color(content, list_data.get(position).getList().get(0).getProname());

                AlertDialog.Builder builder_cancel = new AlertDialog.Builder(context);
                builder_cancel.setTitle("取消订单");
                builder_cancel.setMessage(style);
                builder_cancel.setNeutralButton("我再考虑考虑", null);
                builder_cancel.setPositiveButton("取消订单，并支付违约金", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The cancellation reaches the server only through the positive button;
                        // the neutral button leaves the order unchanged.
                        get_okhttp_cancel_order(list_data.get(position).getPid());
                    }
                });
                builder_cancel.show();
                break;
        }
    }

    /**
     * Opens the shipping form for the order whose position is in v's tag. The dialog is not
     * cancelable, so the back key and outside touches do nothing. The close image is the only way
     * out other than a successful send, which finishes the Activity.
     */
    public void my_dialog(View v) {
        final int position = (int) v.getTag();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View alertview = LayoutInflater.from(context).inflate(R.layout.activity_logistics_item_menu, null);
        builder.setView(alertview);
        builder.setCancelable(false);
        // builder.show() creates and displays the dialog; the returned Dialog is kept so that the
        // close image can dismiss it.
        final Dialog dia = builder.show();

        ImageView logistic_item_menu_iv = (ImageView) alertview.findViewById(R.id.logistic_item_menu_iv);
        // These lines overwrite the shared fields, so get_okhttp_ reads the inputs of this dialog.
        logistic_item_menu_ed_0 = (EditText) alertview.findViewById(R.id.logistic_item_menu_ed_0);
        logistic_item_menu_ed_1 = (EditText) alertview.findViewById(R.id.logistic_item_menu_ed_1);
        Button logistic_item_menu_bt = (Button) alertview.findViewById(R.id.logistic_item_menu_bt);
        TextView logistic_item_menu_tv_name = (TextView) alertview.findViewById(R.id.logistic_item_menu_tv_name);
        TextView logistic_item_menu_tv_adress_name = (TextView) alertview.findViewById(R.id.logistic_item_menu_tv_adress_name);
        TextView logistic_item_menu_tv_adress_phone = (TextView) alertview.findViewById(R.id.logistic_item_menu_tv_adress_phone);
        TextView logistic_item_menu_tv_adress_address = (TextView) alertview.findViewById(R.id.logistic_item_menu_tv_adress_address);
        TextView logistic_item_menu_tv_kd = (TextView) alertview.findViewById(R.id.logistic_item_menu_tv_kd);
        final ListView logistic_item_menu_lv = (ListView) alertview.findViewById(R.id.logistic_item_menu_lv);

        logistic_item_menu_tv_name.setText(list_data.get(position).getList().get(0).getProname());
        logistic_item_menu_bt.setText("发货");

        logistic_item_menu_tv_adress_name.setText("张三");
        logistic_item_menu_tv_adress_phone.setText("13800000000");
        logistic_item_menu_tv_adress_address.setText("示例市示例区示例路1号");

        final List<String> list_str = new ArrayList<>();
        // Fills list_str from the named asset file. The final entry is appended after the asset
        // lines, so it always sits at index size - 1, which the item listener below relies on.
        Method_java.getInstance().get_assets_txt("use_name.txt", list_str,context);
        list_str.add("其他");

        logistic_item_menu_lv.setAdapter(new ArrayAdapter(context, android.R.layout.simple_expandable_list_item_1, list_str));

        logistic_item_menu_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must be non-empty. The text is not trimmed, so a field holding only
                // spaces counts as filled.
                if (!logistic_item_menu_ed_0.getText().toString().isEmpty() && !logistic_item_menu_ed_1.getText().toString().isEmpty()) {
                    get_okhttp_(position);
                } else {
                    Toast.makeText(context, "请输入完整信息", Toast.LENGTH_SHORT).show();
                }
            }
        });

        logistic_item_menu_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dia.dismiss();
            }
        });

        logistic_item_menu_tv_kd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The courier list stays hidden until this label is tapped, and any pick hides it
                // again.
                logistic_item_menu_lv.setVisibility(View.VISIBLE);
            }
        });

        // The last entry ("其他") lets the user type the courier name by hand
        logistic_item_menu_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Here position is the list row, not the order position captured above. For
                // example, with three courier names from the asset file, list_str has four
                // entries: picks 0 to 2 copy the name into the field and lock it, while pick 3
                // clears the field and unlocks it.
                if (position != list_str.size() - 1) {
                    logistic_item_menu_ed_1.setText(list_str.get(position));
                    logistic_item_menu_ed_1.setEnabled(false);
                    logistic_item_menu_lv.setVisibility(View.INVISIBLE);
                } else {
                    logistic_item_menu_ed_1.setEnabled(true);
                    logistic_item_menu_ed_1.setFocusable(true);
                    logistic_item_menu_ed_1.setText("");
                    logistic_item_menu_lv.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Sends the courier name and number typed in the latest dialog, together with the order's pid,
     * to the updateThree endpoint. A reply whose flag is "1" shows a success toast and finishes
     * the hosting Activity. Any other flag shows a failure toast. A reply that is not JSON or has
     * no flag only logs the JSONException.
     */
    private void get_okhttp_(final int position) {
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + "updateThree")
                .addParams("logcompany", logistic_item_menu_ed_1.getText().toString())
                .addParams("lognum", logistic_item_menu_ed_0.getText().toString())
                .addParams("pid", list_data.get(position).getPid())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(context, "连接失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getString("flag").equals("1")) {
                        Toast.makeText(context, "发货成功", Toast.LENGTH_SHORT).show();
                        ((Activity) context).finish();
                    } else {
                        Toast.makeText(context, "发货失败,请检查网络", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Handles the reply the same way as get_okhttp_, but posts only the pid, to updateFive, after
     * the user confirms receipt.
     */
    private void get_okhttp_1(String str_pid) {
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + "updateFive")
                .addParams("pid", str_pid)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(context, "连接失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getString("flag").equals("1")) {
                        Toast.makeText(context, "确认收货成功", Toast.LENGTH_SHORT).show();
                        ((Activity) context).finish();
                    } else {
                        Toast.makeText(context, "确认收货失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void get_okhttp_2(String str_ploid) {
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + "UpdatePlorderFalse")
                .addParams("ploid", str_ploid)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getString("flag").equals("1")) {
                        Toast.makeText(context, "平台介入成功", Toast.LENGTH_SHORT).show();
                        ((Activity) context).finish();
                    } else {
                        Toast.makeText(context, "平台介入失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts the pid to cancelProOrder. On flag "1" it finishes the current Activity and then calls
     * intent_zm with an empty list, a new Intent and the values 6 and 0, passing the same context.
     */
    private void get_okhttp_cancel_order(String str_pid) {
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + "cancelProOrder")
                .addParams("pid", str_pid)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Method_java.getInstance().show_toast(context,"");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getString("flag").equals("1")) {
                        Method_java.getInstance().show_toast(context, "取消订单成功，等待退款");
                        ((Activity) context).finish();
                        // finish() does not end this method, so the call below still runs, with
                        // the finishing Activity as its context.
                        Intent intent = new Intent();
                        ArrayList<String> list_activity = new ArrayList<>();
                        Method_java.getInstance().intent_zm(context, list_activity, intent, 6, 0);
                    } else {
                        Method_java.getInstance().show_toast(context, "取消订单失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
