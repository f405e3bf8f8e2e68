/*
 * Adapter that draws one row per order in list_1 and lets the signed-in user act on it. The
 * signed-in user is the first entry of My_Application's user list. getView sets each row's status
 * text and which buttons show, based on the order state and on whether that user is the order's
 * fromuser. It tags every button with its row position and sends all clicks to onClick. onClick
 * branches on the button id and on the pay button's current label. Depending on the label, it
 * opens Pay_Monkey_Activity, the shipping dialog (my_dialog then get_okhttp_), or a confirm dialog
 * that leads to get_okhttp_1 or get_okhttp_2. Each request that gets flag "1" back casts context
 * to Activity and finishes it, so context must be an Activity. The chat button fills list_ and
 * registers this adapter as RongIM's user info provider, which getUserInfo then answers.
 */
package com.example.administrator.Ada_Sy.Ada_My;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.My_Application;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.Nature.Nature_My.My_Zm_Order_Test_Nature;
import com.example.administrator.Nature.Parameter_Three_Nature;
import com.example.administrator.Nature.Parameter_Two_Nature;
import com.example.administrator.Pay_Monkey_Activity;
import com.example.administrator.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class My_Zm_Order_Test_Ada extends BaseAdapter implements View.OnClickListener, RongIM.UserInfoProvider {
    /**
     * Orders shown as rows; a row position indexes this list and list_canshu in parallel.
     */
    private List<My_Zm_Order_Test_Nature> list_1 = new ArrayList<>();
    private Context context;
    /**
     * Set by my_dialog each time it opens and read by get_okhttp_, so they only hold the current
     * form's inputs after the shipping dialog has been shown.
     */
    private EditText logistic_item_menu_ed_0;
    private EditText logistic_item_menu_ed_1;
    /**
     * The shipping dialog shown last; get_okhttp_ dismisses it once the server reports success.
     */
    private Dialog ship_dialog;
    private DisplayImageOptions options;
    /**
     * Chat partner id, name and avatar URL, filled in onClick just before the private chat starts.
     */
    private String uid = "",uname = "",img_url = "";
    /**
     * Entries built as (avatar URL, name, id); getUserInfo matches the requested id against the
     * third value.
     */
    private List<Parameter_Three_Nature> list_=new ArrayList<>();
    /**
     * The value at the same position as an order is used as the chat partner's avatar URL, so this
     * list must be at least as long as list_1.
     */
    private List<Parameter_Two_Nature> list_canshu=new ArrayList<>();
    /**
     * Posts the courier company from ed_1 and the tracking number from ed_0, together with the
     * row's ploid, to updatePlorder. Only my_dialog's button calls it, after checking that both
     * fields are non-empty.
     */
    private void get_okhttp_(final int position) {
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url() + "updatePlorder")
                .addParams("logcompany", logistic_item_menu_ed_1.getText().toString())
                .addParams("lognum", logistic_item_menu_ed_0.getText().toString())
                .addParams("ploid", list_1.get(position).getPloid())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "连接失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getString throws JSONException when "flag" is absent; that is caught
                            // below, so such a reply shows no toast and leaves the dialog open.
                            if (jsonObject.getString("flag").equals("1")) {
                                Toast.makeText(context, "发货成功", Toast.LENGTH_SHORT).show();
                                // On success the dialog is closed before the hosting Activity is
                                // finished.
                                ship_dialog.dismiss();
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
     * Posts the ploid to updatePlorderState to confirm receipt; a flag of "1" finishes the hosting
     * Activity, and any other flag only shows a failure toast.
     */
    private void get_okhttp_1(String ploid) {
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url() + "updatePlorderState")
                .addParams("ploid", ploid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "连接失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("flag").equals("1")) {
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
    /**
     * Requests platform intervention for order ploid. A network error shows a toast, as in the
     * other two requests.
     */
    private void get_okhttp_2(String ploid) {
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url() + "UpdatePlorderFalse")
                .addParams("ploid", ploid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "连接失败", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // Same reply handling as the other two requests: flag "1" finishes the
                            // Activity, any other flag only toasts, and a reply without "flag" is
                            // only logged.
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("flag").equals("1")) {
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
    @Override
    public int getCount() {
        return list_1.size();
    }

    @Override
    public Object getItem(int position) {
        return list_1.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers must identify rows by position.
        return 0;
    }

    /**
     * Lists are stored as given, not copied, so the caller's later changes show after
     * notifyDataSetChanged.
     */
    public My_Zm_Order_Test_Ada(List<My_Zm_Order_Test_Nature> list_1, Context context, DisplayImageOptions options,List<Parameter_Two_Nature> list_canshu) {
        this.list_1 = list_1;
        this.context = context;
        this.options = options;
        this.list_canshu=list_canshu;
    }

    @Override
    public UserInfo getUserInfo(String s) {
        for (Parameter_Three_Nature nature:list_){
            if(nature.getThree().equals(s)){
                return new UserInfo(nature.getThree(),nature.getTwo(), Uri.parse(nature.getOne()));
            }
        }
        return null;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Views are looked up once per inflated row and cached in the tag, so recycled rows skip
        // findViewById.
        final My_Zm_Order_Test_Holder holder;
        if (view == null) {
            holder = new My_Zm_Order_Test_Holder();
            view = View.inflate(context, R.layout.activity_my_zm_order_test, null);
            holder.userName = (TextView) view.findViewById(R.id.my_zm_order_test_tv_user);
            holder.payStatus = (TextView) view.findViewById(R.id.my_zm_order_test_tv_pay);
            holder.goodsName = (TextView) view.findViewById(R.id.my_zm_order_test_tv_gcname);
            holder.remark = (TextView) view.findViewById(R.id.my_zm_order_test_tv_remark);
            holder.price = (TextView) view.findViewById(R.id.my_zm_order_test_tv_price);
            holder.count = (TextView) view.findViewById(R.id.my_zm_order_test_tv_count);
            holder.image = (ImageView) view.findViewById(R.id.my_zm_order_test_iv);
            holder.userButton = (Button) view.findViewById(R.id.my_zm_order_test_bt_user);
            holder.payButton = (Button) view.findViewById(R.id.my_zm_order_test_bt_pay);
            holder.ptjrButton = (Button) view.findViewById(R.id.my_zm_order_test_bt_ptjr);
            view.setTag(holder);
        } else {
            holder = (My_Zm_Order_Test_Holder) view.getTag();
        }
        holder.userName.setText(list_1.get(position).getUname());
        String status_ = "";
        // Order of the checks matters: for states 0, 1 and 2 the branch requiring the signed-in
        // user to be fromuser comes before the general branch for the same state. Example: state
        // "1" with fromuser "12" and signed-in uid 12 shows the "发货" button; any other viewer sees
        // "等待发货" and no buttons. The uid is compared as a string by prefixing "". State "0" counts
        // as unpaid only when paymoney is exactly "0.0"; any other paymoney value falls through to
        // the final else.
        if (list_1.get(position).getState().equals("0") && list_1.get(position).getFromuser().equals("" + My_Application.getInstance().getList_user().get(0).getUid())
                && list_1.get(position).getPaymoney().equals("0.0")) {
            status_ = "等待对方支付保证金";
            holder.payButton.setVisibility(View.GONE);
            holder.ptjrButton.setVisibility(View.GONE);
        } else if (list_1.get(position).getState().equals("0") && list_1.get(position).getPaymoney().equals("0.0")) {
            status_ = "支付保证金";
            holder.payButton.setVisibility(View.VISIBLE);
            holder.payButton.setText("支付保证金");
            holder.ptjrButton.setVisibility(View.GONE);
        }else if(list_1.get(position).getState().equals("1") && list_1.get(position).getFromuser().equals("" + My_Application.getInstance().getList_user().get(0).getUid())){
            status_="发货";
            holder.payButton.setVisibility(View.VISIBLE);
            holder.payButton.setText("发货");
            holder.ptjrButton.setVisibility(View.GONE);
        }else if(list_1.get(position).getState().equals("1")){
            status_="等待发货";
            holder.payButton.setVisibility(View.GONE);
            holder.ptjrButton.setVisibility(View.GONE);
        }else if(list_1.get(position).getState().equals("2") && list_1.get(position).getFromuser().equals("" + My_Application.getInstance().getList_user().get(0).getUid())){
            status_="已发货";
            holder.payButton.setVisibility(View.GONE);
            holder.ptjrButton.setVisibility(View.GONE);
        }else if(list_1.get(position).getState().equals("2")){
            status_="待收货";
            holder.payButton.setVisibility(View.VISIBLE);
            holder.payButton.setText("确认收货");
            holder.ptjrButton.setVisibility(View.VISIBLE);
        }else if(list_1.get(position).getState().equals("3")){
            status_="交易完成";
            holder.payButton.setVisibility(View.GONE);
            holder.ptjrButton.setVisibility(View.GONE);
        }else if(list_1.get(position).getState().equals("8")){
            holder.ptjrButton.setVisibility(View.VISIBLE);
            holder.payButton.setVisibility(View.GONE);
        }
        else{
            status_="";
            holder.payButton.setVisibility(View.GONE);
            holder.ptjrButton.setVisibility(View.GONE);
        }
        holder.payStatus.setText(status_);
        holder.goodsName.setText(list_1.get(position).getProname());
        holder.remark.setText("描述: " + list_1.get(position).getRemark());
        holder.price.setText("￥" + list_1.get(position).getPrice());
        // The summary always says one item, with the total equal to the unit price.
        holder.count.setText("共1件商品，合计: ￥" + list_1.get(position).getPrice());
        ImageLoader.getInstance().displayImage(list_1.get(position).getUrl(), holder.image, options);
        // Tags and listeners are set again on every bind because recycled views may carry an older
        // row's position.
        holder.payButton.setTag(position);
        holder.userButton.setTag(position);
        holder.ptjrButton.setTag(position);
        holder.payButton.setOnClickListener(this);
        holder.userButton.setOnClickListener(this);
        holder.ptjrButton.setOnClickListener(this);
        return view;
    }

    /**
     * Opens the shipping form for the row whose position is in view's tag. The dialog cannot be
     * dismissed by tapping outside or pressing back, so the close icon is the only way out. The
     * dialog and its two inputs are kept in fields for get_okhttp_.
     */
    public void my_dialog(View view) {
        final int position = (int) view.getTag();
        //配置弹框
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        //通过布局填充器(LayoutInflate)将布局文件转化成一个布局对象--->view
        View layoutInflate = LayoutInflater.from(context).inflate(R.layout.activity_logistics_item_menu, null);
        //嵌入自定义到弹框中
        builder.setView(layoutInflate);
        //点击外部与返回键不会关闭弹框
        builder.setCancelable(false);
        //显示弹框
        final Dialog show = builder.show();
        ship_dialog = show;
        ImageView logistic_item_menu_iv = (ImageView) layoutInflate.findViewById(R.id.logistic_item_menu_iv);
        logistic_item_menu_ed_0 = (EditText) layoutInflate.findViewById(R.id.logistic_item_menu_ed_0);
        logistic_item_menu_ed_1 = (EditText) layoutInflate.findViewById(R.id.logistic_item_menu_ed_1);
        Button logistic_item_menu_bt = (Button) layoutInflate.findViewById(R.id.logistic_item_menu_bt);
        TextView logistic_item_menu_tv_name = (TextView) layoutInflate.findViewById(R.id.logistic_item_menu_tv_name);
        TextView logistic_item_menu_tv_adress_name = (TextView) layoutInflate.findViewById(R.id.logistic_item_menu_tv_adress_name);
        TextView logistic_item_menu_tv_adress_phone = (TextView) layoutInflate.findViewById(R.id.logistic_item_menu_tv_adress_phone);
        TextView logistic_item_menu_tv_adress_address = (TextView) layoutInflate.findViewById(R.id.logistic_item_menu_tv_adress_address);
        TextView logistic_item_menu_tv_kd = (TextView) layoutInflate.findViewById(R.id.logistic_item_menu_tv_kd);
        final ListView listView=(ListView) layoutInflate.findViewById(R.id.logistic_item_menu_lv);
        logistic_item_menu_tv_name.setText(list_1.get(position).getProname());
        logistic_item_menu_bt.setText("发货");
        logistic_item_menu_tv_adress_name.setText("张三");
        logistic_item_menu_tv_adress_phone.setText("13800000000");
        logistic_item_menu_tv_adress_address.setText("示例市示例区示例路1号");
        // Courier names come from the assets file use_name.txt, and "其他" is appended so it is
        // always the last item.
        final List<String>list_name=new ArrayList<>();
        Method_java.getInstance().get_assets_txt("use_name.txt",list_name,context);
        list_name.add("其他");
        listView.setAdapter(new ArrayAdapter<String>(context,android.R.layout.simple_expandable_list_item_1,list_name));
        // Submits only when both tracking number and company are filled; otherwise it asks for
        // complete input.
        logistic_item_menu_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (logistic_item_menu_ed_0.getText().toString().isEmpty() || logistic_item_menu_ed_1.getText().toString().isEmpty()) {
                    Toast.makeText(context, "请输入完整信息", Toast.LENGTH_SHORT).show();
                } else {
                    //点击弹框中的按钮，提交物流信息并发货
                    get_okhttp_(position);
                }
            }
        });
        logistic_item_menu_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show.dismiss();
            }
        });
        // Tapping the courier label reveals the name list; picking an item hides it again.
        logistic_item_menu_tv_kd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listView.setVisibility(View.VISIBLE);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Example: with 3 names read from the file the list has 4 items. Taps on 0–2 copy
                // the name into ed_1 and lock it, while tap 3 ("其他") clears ed_1 and unlocks it
                // for typing.
                if((i)!=list_name.size()-1){
                    logistic_item_menu_ed_1.setText(list_name.get(i));
                    logistic_item_menu_ed_1.setEnabled(false);
                    listView.setVisibility(View.INVISIBLE);
                }else{
                    logistic_item_menu_ed_1.setEnabled(true);
                    logistic_item_menu_ed_1.setFocusable(true);
                    logistic_item_menu_ed_1.setText("");
                    listView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Position comes from the tag getView put on the clicked button.
        final int position = (int) view.getTag();
        switch (view.getId()) {
            // Adds the signed-in user and the partner to list_, then registers this adapter so
            // RongIM resolves both names and avatars through getUserInfo. If the signed-in user is
            // fromuser, the partner is touser/shouname; otherwise it is fromuser/uname.
            case R.id.my_zm_order_test_bt_user:
                //点击进入聊天
                list_.add(new Parameter_Three_Nature(My_Application.getInstance().getList_user().get(0).getUrl()
                        , My_Application.getInstance().getList_user().get(0).getUname()
                        , My_Application.getInstance().getList_user().get(0).getUid()));
                if(list_1.get(position).getFromuser().equals("" + My_Application.getInstance().getList_user().get(0).getUid())){
                    uid=list_1.get(position).getTouser();
                    uname=list_1.get(position).getShouname();
                }else {
                    uid=list_1.get(position).getFromuser();
                    uname=list_1.get(position).getUname();
                }
                img_url=list_canshu.get(position).getValue();
                list_.add(new Parameter_Three_Nature(img_url,uname,uid));
                // Registration happens before startPrivateChat so the chat screen can already look
                // up the entries just added; the true flag asks RongIM to cache the returned info.
                RongIM.setUserInfoProvider(this, true);
                RongIM.getInstance().startPrivateChat(context, uid, uname);
                break;
            case R.id.my_zm_order_test_bt_pay:
                // The action depends on the label getView assigned for the order's state, not on a
                // separate flag.
                final Button button = (Button) view;
                if(button.getText().toString().equals("支付保证金")){
                    Intent intent = new Intent(context, Pay_Monkey_Activity.class);
                    // Passes the price as "monkey" and identifies the order by the key "ploid"
                    // with the ploid as its value.
                    intent.putExtra("monkey", list_1.get(position).getPrice());
                    intent.putExtra("type_value", list_1.get(position).getPloid());
                    intent.putExtra("type_key", "ploid");
                    context.startActivity(intent);
                }else if(button.getText().toString().equals("发货")) {
                    my_dialog(view);
                }else if(button.getText().toString().equals("确认收货")){
                    AlertDialog.Builder builder=new AlertDialog.Builder(context);
                    builder.setTitle("确认收货");
                    builder.setMessage("您是否确认将 "+list_1.get(position).getProname() +" 收货");
                    // The positive button is labelled cancel and has no listener, so it only
                    // closes the dialog; the neutral button sends the confirm-receipt request.
                    builder.setPositiveButton("取消",null);
                    builder.setNeutralButton("确认收货", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            get_okhttp_1(list_1.get(position).getPloid());
                        }
                    });
                    builder.show();
                }
                break;
            case R.id.my_zm_order_test_bt_ptjr:
                // Asks for confirmation, then get_okhttp_2 posts the ploid; the positive button
                // again only closes the dialog.
                AlertDialog.Builder builder=new AlertDialog.Builder(context);
                builder.setTitle("平台介入");
                builder.setMessage("您是否确认将 "+list_1.get(position).getProname() +" 订单 进行平台介入处理" +
                        "进入平台介入状态，该订单将被暂停，示例平台会介入调查，若其中一方存在违规操作示例平台将对其进行处罚!!!");
                builder.setPositiveButton("取消",null);
                builder.setNeutralButton("平台介入", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        get_okhttp_2(list_1.get(position).getPloid());
                    }
                });
                builder.show();
                break;
        }
    }
}
