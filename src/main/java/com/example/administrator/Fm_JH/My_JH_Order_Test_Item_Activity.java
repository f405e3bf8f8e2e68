/*
 * Shows one goods-exchange order between the current user and another user, and drives its next
 * step from the status extras the screen was opened with. onCreate reads the extras, binds the
 * views and posts a queryOrder request. get_json parses the reply into the first entry of list_1,
 * and set_data fills both sides of the trade and picks the main button's label. The same state
 * strings steer onClick, which opens a confirmation dialog or payment screen, and each confirmed
 * action posts to an endpoint on the application's base URL. Most action replies with flag "1"
 * update the view or close this screen and navigate on through Method_java.intent_jh.
 */
package com.example.administrator.Fm_JH;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.BaseActivity;
import com.example.administrator.Fm_my.My_Adress_Activity;
import com.example.administrator.Fm_my.My_JH_Order_Test_Item_Address_Activity;
import com.example.administrator.My_Application;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.My_Method.PopUtils;
import com.example.administrator.Nature.Nature_JH.My_JH_Order_Test_Item_0_List_Nature;
import com.example.administrator.Nature.Nature_JH.My_JH_Order_Test_Item_0_Nature;
import com.example.administrator.Nature.Nature_My.My_Adress_Nature;
import com.example.administrator.Pay_Monkey_Activity;
import com.example.administrator.R;
import com.github.androidprogresslayout.ProgressLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//交换的具体过程,需要传入  订单id,我的商品数据,对方的商品数据
public class My_JH_Order_Test_Item_Activity extends BaseActivity implements View.OnClickListener {

    /**
     * Order id sent as "oid" to every endpoint except updateOrder, which is keyed by ordernum.
     */
    private String oid;
    /**
     * User id from the intent, used only by queryOrder; the address and currency calls take the
     * uid of the first user in the application's user list.
     */
    private String uid;
    /**
     * Image URLs for my goods and the other party's goods; set_data shows them unless that side
     * paid in currency, in which case a fixed drawable replaces the image.
     */
    private String iv_my_url;
    private String iv_you_url,state;


    /**
     * tv_0 is the status line, hidden in find and given text by set_data and the action callbacks;
     * tv_my_pay is shown only in state "8".
     */
    private TextView tv_0,tv_my_name,tv_my_price,tv_you_name,
            tv_you_price,tv_you_pay,tv_my_pay,tv_order;
    private ImageView iv_my,iv_you;
    /**
     * Carrier name and tracking number typed by the user; both are trimmed and sent to
     * updateOrderLog when shipping.
     */
    private EditText et_name,et_num;
    private Button bt_0,bt_pt;
    /**
     * Shipping form container, shown in set_data when the user must ship and hidden again after
     * any successful state-changing action.
     */
    private LinearLayout lin_order;
    /**
     * Spinner created and shown in find and dismissed by the queryOrder callbacks, so find must
     * run before get_okhttp.
     */
    private ProgressDialog progressDialog;
    private TextView my_jh_order_test_item_tv_my_address_name,
            my_jh_order_test_item_tv_my_address_phone,
            my_jh_order_test_item_tv_my_address_address,
            my_jh_order_test_item_tv_you_address_name,
            my_jh_order_test_item_tv_you_address_phone,
            my_jh_order_test_item_tv_you_address_address,
            my_jh_order_test_item_tv_order_name;
    /**
     * Row that opens the address picker; set_data attaches the click listener only in state "4" or
     * in state "3" with paystate "1".
     */
    private LinearLayout my_jh_order_test_item_tv_my_address_lin;
    /**
     * Flag strings from the intent; get_data overwrites these defaults with getStringExtra, so
     * they hold whatever the caller passed, null included when an extra is absent.
     */
    private String ordernum,emp="",sss="" ,esc = "",
            ptjr ="",suc ="",sh = "",shsb ="";
    private String logistics_name = "";

    /**
     * Hides the support action bar when there is one and makes the window full screen; called from
     * onCreate after the layout is set.
     */
    private void Full_screen(){
        ActionBar actionBar = getSupportActionBar();
        if (actionBar!=null){
            actionBar.hide();
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Binds every view, registers this activity with the application, hides the status line and
     * shows the loading dialog before the order request starts.
     */
    private void find(){
        tv_0 = (TextView)findViewById(R.id.my_jh_order_test_item_tv);
        tv_my_name = (TextView)findViewById(R.id.my_jh_order_test_item_tv_my_name);
        tv_my_price = (TextView)findViewById(R.id.my_jh_order_test_item_tv_my_pri);
        tv_you_name = (TextView)findViewById(R.id.my_jh_order_test_item_tv_you_name);
        tv_you_price = (TextView)findViewById(R.id.my_jh_order_test_item_tv_you_pri);
        tv_you_pay = (TextView)findViewById(R.id.my_jh_order_test_item_tv_you_pay);
        tv_my_pay = (TextView)findViewById(R.id.my_jh_order_test_item_tv_my_pay);
        iv_my = (ImageView)findViewById(R.id.my_jh_order_test_item_iv_my);
        iv_you = (ImageView)findViewById(R.id.my_jh_order_test_item_iv_epo);
        bt_0 = (Button)findViewById(R.id.my_jh_order_test_item_bt);
        lin_order = (LinearLayout)findViewById(R.id.my_jh_order_test_item_lin_order);
        et_name = (EditText)findViewById(R.id.my_jh_order_test_item_et_order_name);
        et_num = (EditText)findViewById(R.id.my_jh_order_test_item_et_order_num);
        tv_order = (TextView)findViewById(R.id.my_jh_order_test_item_tv_you_order);
        bt_pt = (Button)findViewById(R.id.my_jh_order_test_item_pt);
        my_jh_order_test_item_tv_my_address_name = (TextView)findViewById(R.id.my_jh_order_test_item_tv_my_address_name);
        my_jh_order_test_item_tv_my_address_phone = (TextView)findViewById(R.id.my_jh_order_test_item_tv_my_address_phone);
        my_jh_order_test_item_tv_my_address_address = (TextView)findViewById(R.id.my_jh_order_test_item_tv_my_address_address);
        my_jh_order_test_item_tv_you_address_name = (TextView)findViewById(R.id.my_jh_order_test_item_tv_you_address_name);
        my_jh_order_test_item_tv_you_address_phone = (TextView)findViewById(R.id.my_jh_order_test_item_tv_you_address_phone);
        my_jh_order_test_item_tv_you_address_address = (TextView)findViewById(R.id.my_jh_order_test_item_tv_you_address_address);
        my_jh_order_test_item_tv_my_address_lin = (LinearLayout)findViewById(R.id.my_jh_order_test_item_tv_my_address_lin);
        my_jh_order_test_item_tv_order_name = (TextView)findViewById(R.id.my_jh_order_test_item_tv_order_name);
        // Adds this screen to the application's activity list; the action callbacks later close
        // the entry second from the end of that list.
        My_Application.getInstance().add_act(this);
        // INVISIBLE rather than GONE keeps the status line's space in the layout while it has no
        // text.
        tv_0.setVisibility(View.INVISIBLE);
        // The dialog is shown a few lines below and dismissed only by the queryOrder callbacks.
        progressDialog = Method_java.getInstance().show_progress(this);
        bt_0.setOnClickListener(this);
        iv_my.setOnClickListener(this);
        iv_you.setOnClickListener(this);
        bt_pt.setOnClickListener(this);
        // Tapping the carrier label opens the carrier-list popup.
        my_jh_order_test_item_tv_order_name.setOnClickListener(this);
        progressDialog.show();
        // The other party's tracking-number view is hidden in find, and no later code in this
        // screen shows it again.
        tv_order.setVisibility(View.GONE);
    }
    /**
     * Copies the order's identifiers and status flags out of the launching intent; it must run
     * before get_okhttp, which sends oid and uid.
     */
    private void  get_data(){//得到  图片  url
        oid = getIntent().getStringExtra("oid");
        uid = getIntent().getStringExtra("uid");
        iv_my_url = getIntent().getStringExtra("iv_my");
        iv_you_url = getIntent().getStringExtra("iv_you");
        // state is compared with equals in set_data and onClick, so both expect the caller to pass
        // it.
        state = getIntent().getStringExtra("state");
        // ordernum keys the updateOrder, updateOrderState and updateOrderFalse requests.
        ordernum = getIntent().getStringExtra("ordernum");
        // emp, sss, sh, shsb and suc refine the label and action for states "4", "11"/"12" and "6"
        // in set_data and onClick.
        emp  = getIntent().getStringExtra("emp");
        sss = getIntent().getStringExtra("sss");
        esc = getIntent().getStringExtra("esc");
        ptjr = getIntent().getStringExtra("ptjr");
        suc = getIntent().getStringExtra("suc");
        sh = getIntent().getStringExtra("sh");
        shsb = getIntent().getStringExtra("shsb");
    }
    /**
     * Parsed order details; get_json appends one entry only when the reply's flag is "1", and
     * every reader uses get(0), so an empty list means the order failed to load.
     */
    private List<My_JH_Order_Test_Item_0_Nature>  list_1 = new ArrayList<>();
    /**
     * Turns the queryOrder reply into one My_JH_Order_Test_Item_0_Nature holding the order fields
     * plus one-item lists for my goods and the other party's goods.
     */
    private void get_json(String s){
        try {
            JSONObject jsonObject = new JSONObject(s);
            // Any flag other than "1" leaves list_1 empty, which the caller reports as an order
            // data error.
            if (jsonObject.getString("flag").equals("1")){
                // ordetailList is expected to hold two entries, one per side; which index is mine
                // is learned by trying for the key each side needs.
                JSONArray jsonArray = jsonObject.getJSONArray("ordetailList");
                List<My_JH_Order_Test_Item_0_List_Nature> list_t = new ArrayList<>();
                List<My_JH_Order_Test_Item_0_List_Nature> list_r = new ArrayList<>();
                // First try: element 1 is read as my goods through its "mygood" key and element 0
                // as theirs through "yougood".
                try {
                    // Each side keeps price, remark, the mygood or yougood value, gname and gid;
                    // later code reads gname, price and gid.
                    list_t.add(new My_JH_Order_Test_Item_0_List_Nature(
                            jsonArray.getJSONObject(1).getString("price"),
                            jsonArray.getJSONObject(1).getString("remark"),
                            jsonArray.getJSONObject(1).getString("mygood"),
                            jsonArray.getJSONObject(1).getString("gname"),
                            jsonArray.getJSONObject(1).getString("gid")
                    ));
                    list_r.add(new My_JH_Order_Test_Item_0_List_Nature(
                            jsonArray.getJSONObject(0).getString("price"),
                            jsonArray.getJSONObject(0).getString("remark"),
                            jsonArray.getJSONObject(0).getString("yougood"),
                            jsonArray.getJSONObject(0).getString("gname"),
                            jsonArray.getJSONObject(0).getString("gid")
                    ));
                }catch (Exception e){
                    // Reached when any lookup above throws, for example element 1 lacking
                    // "mygood"; the read is then retried with the indexes swapped.
                    e.printStackTrace();
                    // Fallback: element 0 is my goods and element 1 the other party's.
                    list_t.add(new My_JH_Order_Test_Item_0_List_Nature(
                            jsonArray.getJSONObject(0).getString("price"),
                            jsonArray.getJSONObject(0).getString("remark"),
                            jsonArray.getJSONObject(0).getString("mygood"),
                            jsonArray.getJSONObject(0).getString("gname"),
                            jsonArray.getJSONObject(0).getString("gid")
                    ));
                    list_r.add(new My_JH_Order_Test_Item_0_List_Nature(
                            jsonArray.getJSONObject(1).getString("price"),
                            jsonArray.getJSONObject(1).getString("remark"),
                            jsonArray.getJSONObject(1).getString("yougood"),
                            jsonArray.getJSONObject(1).getString("gname"),
                            jsonArray.getJSONObject(1).getString("gid")
                    ));

                }

                // Order-level fields are read by key; a missing key throws JSONException, which
                // skips this add and leaves list_1 empty.
                list_1.add(new My_JH_Order_Test_Item_0_Nature(
                       jsonObject.getString("flag") ,
                        jsonObject.getString("address"),
                        jsonObject.getString("logcompany") ,
                        jsonObject.getString("lognum")  ,
                        jsonObject.getString("paystate")  ,
                        jsonObject.getString("paymoney")  ,
                        jsonObject.getString("myaddress") ,
                        jsonObject.getString("mylognum")   ,
                        jsonObject.getString("mylogcompany") ,
                        list_t ,
                        list_r
                ));


            }
        } catch (JSONException e) {
            // Parse errors are only logged; the caller sees an empty list_1.
            e.printStackTrace();
        }
    }
    /**
     * Loads the order details for oid and uid, then either fills the screen or shows an error
     * toast; the loading dialog is dismissed on every reply.
     */
    private void get_okhttp(){//得到订单的详情
        // Tagging the request with this activity lets OkHttpUtils calls that cancel by tag cancel
        // it.
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + "queryOrder")
                .addParams("oid",oid)
                .addParams("uid", uid)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On network failure the spinner is closed and a connection-failed toast is shown,
                // leaving the views empty.
                progressDialog.dismiss();
                Toast.makeText(My_JH_Order_Test_Item_Activity.this,"连接失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                // Parsing runs on the callback before set_data, because set_data reads
                // list_1.get(0).
                get_json(response);
                // An empty list means the flag was not "1" or parsing failed; the toast asks the
                // user to contact support and set_data is skipped so it can't read a missing
                // entry.
                if(list_1.size() < 1){
                    Toast.makeText(My_JH_Order_Test_Item_Activity.this,"该订单数据异常，请联系客服",Toast.LENGTH_SHORT).show();
                }else{
                    set_data();
                }
                // Dismissed after set_data so the spinner covers the screen until it is filled.
                progressDialog.dismiss();
            }
        });
    }
    /**
     * Sends the agreement to exchange (state "2") with the order number and both sides' goods ids,
     * taken from list_1's first entry.
     */
    private void get_okhttp_1(){
        // updateOrder is keyed by ordernum rather than oid, with my_gid and you_gid naming the two
        // goods being swapped.
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + "updateOrder")
                .addParams("ordernum",ordernum)
                .addParams("my_gid",list_1.get(0).getList_my().get(0).getGid())
                .addParams("you_gid",list_1.get(0).getList_you().get(0).getGid())
                .build().execute(new StringCallback() {
            // A network failure only toasts; the screen stays open so the user can retry.
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(My_JH_Order_Test_Item_Activity.this,"连接失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Flag "1" is success, "2" means the other party's item was already exchanged,
                    // and any other value is a generic failure.
                    String a = jsonObject.getString("flag");
                    if (a.equals("1")){
                        Toast.makeText(My_JH_Order_Test_Item_Activity.this,"操作成功",Toast.LENGTH_SHORT).show();
                    }else if (a.equals("2")){
                        Toast.makeText(My_JH_Order_Test_Item_Activity.this,"当前商品已被交换，请重新选择交换物品",Toast.LENGTH_SHORT).show();
                    }
                    else{
                        Toast.makeText(My_JH_Order_Test_Item_Activity.this,"操作失败",Toast.LENGTH_SHORT).show();
                    }
                    // For every parsed flag the screen closes and navigates on; only a reply that
                    // is not valid JSON leaves it open.
                    finish();
                    // Navigation goes through the shared intent_jh helper with empty list and
                    // intent arguments.
                    Method_java.getInstance().intent_jh( My_JH_Order_Test_Item_Activity.this ,
                            new ArrayList<String>() , new Intent() , 6 , 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    private void get_okhttp_add(final String add){
        // The uid comes from the first entry of the application's user list, not from the intent
        // extra.
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + "updateOrderAddress")
                .addParams("address" , add)
                .addParams("oid" , oid)
       .addParams("uid" , ""+My_Application.getInstance().getList_user().get(0).getUid()).build()
                .execute(new StringCallback() {
            // On failure the address rows already show the new choice, but list_1 keeps the old
            // address.
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(My_JH_Order_Test_Item_Activity.this,"连接失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only flag "1" updates the cached address that the payment and shipping
                    // checks in onClick read.
                    if (jsonObject.getString("flag").equals("1")){
                        Toast.makeText(My_JH_Order_Test_Item_Activity.this,"收货地址添加成功",Toast.LENGTH_SHORT).show();
                        // Updating the cache lets the user pay or ship right away without
                        // reloading the order.
                        list_1.get(0).setAddress(add);
                    }else {
                        Toast.makeText(My_JH_Order_Test_Item_Activity.this,"收货地址添加失败",Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }
    /**
     * Confirms receipt of the goods (state "13") for oid and ordernum; on success it closes this
     * screen and the previous one and navigates on.
     */
    private void get_okhttp_collect_goods(){//确认收到了货
        // updateOrderState receives only the order identifiers; the server decides the next state.
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + "updateOrderState")
                .addParams("oid",oid)
                .addParams("ordernum",ordernum)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(My_JH_Order_Test_Item_Activity.this,"连接失败",Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Any other flag shows a failure toast and keeps the screen open.
                    if (jsonObject.getString("flag").equals("1")){
                        Toast.makeText(My_JH_Order_Test_Item_Activity.this,"确认收货成功",Toast.LENGTH_SHORT).show();
                        // The form is hidden and the status text set before finish, so it only
                        // shows while the screen closes.
                        lin_order.setVisibility(View.GONE);
                        tv_0.setText("等待对方确认");
                        // finish only queues closing; the code below still runs in this callback.
                        finish();
                        // Closes the entry second from the end of the application's activity list,
                        // which is the screen opened before this one while this one is the last
                        // registered.
                        My_Application.getInstance().close_act(
                                 My_Application.getInstance().getList_activity().get( My_Application.getInstance().getList_activity().size() - 2)
                         );
                        // The index is recomputed for this call from the list as close_act left
                        // it.
                        My_Application.getInstance().remove_act(
                                My_Application.getInstance().getList_activity().get( My_Application.getInstance().getList_activity().size() - 2)
                        );
                        // Navigates on through intent_jh, with a different last argument from the
                        // other actions.
                        Method_java.getInstance().intent_jh( My_JH_Order_Test_Item_Activity.this ,
                                new ArrayList<String>() , new Intent() , 6 , 5);
                    }else {
                        Toast.makeText(My_JH_Order_Test_Item_Activity.this,"确认收货失败",Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Pays for the exchange in currency (state "3" with paystate "1"): sends the other party's
     * goods price as the amount for this order and user.
     */
    private void get_okhttp_gao(){
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + "paycurrency")
                .addParams("oid" , oid)
                .addParams("uid" , My_Application.getInstance().getList_user().get(0).getUid() )
                .addParams("currency" , list_1.get(0).getList_you().get(0).getPrice())
                .addParams("msg" , "交换订单支付")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Method_java.getInstance().show_toast(My_JH_Order_Test_Item_Activity.this , "");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only flag "1" counts as paid; other flags show a payment failure toast and
                    // keep the screen open.
                    if (jsonObject.getString("flag").equals("1")){
                        Method_java.getInstance().show_toast(My_JH_Order_Test_Item_Activity.this,"支付成功");

                        //更新我的糕币数量
                        int  money = Integer.parseInt(My_Application.getInstance().getList_user().get(0).getCurrency())
                                - Integer.parseInt(list_1.get(0).getList_you().get(0).getPrice()) ;
                        // The locally cached balance is reduced to match: for balance "120" and
                        // price "50", 120 - 50 = 70 is stored as "70"; both strings must parse as
                        // whole numbers.
                        My_Application.getInstance().getList_user().get(0).setCurrency("" + money);

                        // The screen closes and navigates on, so the new order state is read by
                        // whichever screen is shown next.
                        My_JH_Order_Test_Item_Activity.this.finish();
                        Intent intent = new Intent();
                        ArrayList<String>  list = new ArrayList<>();
                        Method_java.getInstance().intent_jh( My_JH_Order_Test_Item_Activity.this ,
                                list , intent , 6 , 3);
                    }else {
                        Method_java.getInstance().show_toast(My_JH_Order_Test_Item_Activity.this,"支付失败,请检查网络问题");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Records shipment (state "4") with the trimmed carrier name and tracking number for this
     * order.
     */
    private void get_okhttp_send_order(){
        // onClick only calls this after checking that both fields and the cached address are
        // non-empty.
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + "updateOrderLog")
                .addParams("oid" , oid)
                .addParams("logcompany" ,et_name.getText().toString().trim())
                .addParams("lognum" ,et_num.getText().toString().trim())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(My_JH_Order_Test_Item_Activity.this,"连接失败",Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Success hides the form, updates the status line, closes the previous screen
                    // and navigates on; failure only toasts.
                    if (jsonObject.getString("flag").equals("1")){
                        Toast.makeText(My_JH_Order_Test_Item_Activity.this,"发货成功",Toast.LENGTH_SHORT).show();
                        lin_order.setVisibility(View.GONE);
                        tv_0.setText("等待对方发货");

                        // Same previous-screen closing as in get_okhttp_collect_goods, using the
                        // entry second from the end of the activity list.
                        My_Application.getInstance().close_act(
                                My_Application.getInstance().getList_activity().get( My_Application.getInstance().getList_activity().size() - 2)
                        );
                        My_Application.getInstance().remove_act(
                                My_Application.getInstance().getList_activity().get( My_Application.getInstance().getList_activity().size() - 2)
                        );
                        // Unlike the other actions, here navigation starts before this screen is
                        // finished.
                        Method_java.getInstance().intent_jh( My_JH_Order_Test_Item_Activity.this ,
                                new ArrayList<String>() , new Intent() , 6 , 3);
                        My_JH_Order_Test_Item_Activity.this.finish();
                    }else {
                        Toast.makeText(My_JH_Order_Test_Item_Activity.this,"发货失败",Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Asks the platform to step in on the order (updateOrderFalse) after the user confirms in
     * show_dialog_ptjr.
     */
    private void get_okhttp_ptjr(){
        // Keyed by oid and ordernum, like the receipt confirmation.
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + "updateOrderFalse")
        .addParams("oid" , oid)
        .addParams("ordernum" , ordernum)
        .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(My_JH_Order_Test_Item_Activity.this,"连接失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Success hides the form and closes this screen and the previous one; failure
                    // also closes this screen and navigates on with the same arguments, but leaves
                    // the previous screen open.
                    if (jsonObject.getString("flag").equals("1")){
                        Toast.makeText(My_JH_Order_Test_Item_Activity.this,"申请平台介入成功",Toast.LENGTH_SHORT).show();
                        lin_order.setVisibility(View.GONE);
                        tv_0.setText("申请平台介入成功");
                        // Finishing first does not stop the rest of this callback from running.
                        My_JH_Order_Test_Item_Activity.this.finish();

                        My_Application.getInstance().close_act(
                                My_Application.getInstance().getList_activity().get( My_Application.getInstance().getList_activity().size() - 2)
                        );
                        My_Application.getInstance().remove_act(
                                My_Application.getInstance().getList_activity().get( My_Application.getInstance().getList_activity().size() - 2)
                        );
                        Method_java.getInstance().intent_jh( My_JH_Order_Test_Item_Activity.this ,
                                new ArrayList<String>() , new Intent() , 6 , 0);
                    }else{
                        Toast.makeText(My_JH_Order_Test_Item_Activity.this,"申请平台介入失败",Toast.LENGTH_SHORT).show();
                        My_JH_Order_Test_Item_Activity.this.finish();
                        Method_java.getInstance().intent_jh( My_JH_Order_Test_Item_Activity.this ,
                                new ArrayList<String>() , new Intent() , 6 , 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Fills both sides of the trade from list_1's first entry and picks the main button's label
     * and enabled state from state, paystate and the intent flags.
     */
    private void set_data(){
        // The amount the other party paid is shown in every state.
        tv_you_pay.setText("对方已支付 " + list_1.get(0).getPaymoney());
        // Becomes true only when the stored address splits into at least three parts and all three
        // rows were set.
        Boolean aBoolean = false;
        try{
            // The address is stored as name@@phone@@address: "A@@B@@C" fills all three rows, while
            // "A" throws on split[1] and a null address throws on split, and both fall through to
            // the placeholder.
            String[] split = list_1.get(0).getAddress().split("@@");
            my_jh_order_test_item_tv_my_address_name.setText(split[0]);
            my_jh_order_test_item_tv_my_address_phone.setText(split[1]);
            my_jh_order_test_item_tv_my_address_address.setText(split[2]);
            // Set last so a partial split leaves it false.
            aBoolean = true;
        }catch (Exception e){
            // The placeholder asks the user to pay the deposit first and then tap to choose.
            my_jh_order_test_item_tv_my_address_name.setText("支付保证金后点击选择");
            my_jh_order_test_item_tv_my_address_phone.setText("支付保证金后点击选择");
            my_jh_order_test_item_tv_my_address_address.setText("支付保证金后点击选择");
        }

        // paystate "0": both sides exchange goods, so both images, names and prices come from the
        // order.
        if (list_1.get(0).getPaystate().equals("0")){
            ImageLoader.getInstance().displayImage(iv_my_url, iv_my, My_Application.getInstance().getOptions_5());
            ImageLoader.getInstance().displayImage(iv_you_url, iv_you, My_Application.getInstance().getOptions_5());
            tv_my_name.setText(list_1.get(0).getList_my().get(0).getGname());
            tv_my_price.setText(list_1.get(0).getList_my().get(0).getPrice());
            tv_you_name.setText(list_1.get(0).getList_you().get(0).getGname());
            tv_you_price.setText(list_1.get(0).getList_you().get(0).getPrice());
        }else if (list_1.get(0).getPaystate().equals("1")){
            iv_my.setImageResource(R.drawable.jh_monkey_big);
            ImageLoader.getInstance().displayImage(iv_you_url, iv_you, My_Application.getInstance().getOptions_5());
            tv_you_name.setText(list_1.get(0).getList_you().get(0).getGname());
            tv_you_price.setText(list_1.get(0).getList_you().get(0).getPrice());
            tv_my_name.setText("使用糕币支付");
            tv_my_price.setText(list_1.get(0).getList_you().get(0).getPrice());
            // With no stored address the placeholder changes to a plain prompt to choose an
            // address, since in this mode the address can be set before paying.
            if (!aBoolean){
                my_jh_order_test_item_tv_my_address_name.setText("选择收货地址");
                my_jh_order_test_item_tv_my_address_phone.setText("选择收货地址");
                my_jh_order_test_item_tv_my_address_address.setText("选择收货地址");
            }
        }else if (list_1.get(0).getPaystate().equals("2")){
            // paystate "2": the other party pays in currency, so their side shows the drawable and
            // my price, and their image opens nothing in onClick.
            iv_you.setImageResource(R.drawable.jh_monkey_big);
            ImageLoader.getInstance().displayImage(iv_my_url, iv_my, My_Application.getInstance().getOptions_5());
            tv_my_name.setText(list_1.get(0).getList_my().get(0).getGname());
            tv_my_price.setText(list_1.get(0).getList_my().get(0).getPrice());
            tv_you_name.setText("使用糕币支付");
            tv_you_price.setText(list_1.get(0).getList_my().get(0).getPrice());
        }

        // The button label follows state; onClick acts on the same state strings.
        if (state.equals("1")){//申请中
            bt_0.setText("申请中");
        }else if (state.equals("2")){//同意交换
            // In state "2" the button leads to get_okhttp_1 after a confirmation dialog.
            bt_0.setText("同意交换");
        }else if (state.equals("3") && list_1.get(0).getPaystate().equals("1")){//我使用糕币支付
            bt_0.setText("糕币支付");
        }
        else if (state.equals("3")){//支付  bt
            // State "3" otherwise asks for the deposit; onClick sends it to the payment screen
            // with an amount that depends on paystate.
            bt_0.setText("支付保证金");
        }else if (state.equals("4")){//发货   bt

            // In state "4" emp is checked first: "0" means wait for the other party's deposit, "1"
            // shows the shipping form; sss "0" or paystate "2" also show the form.
            if (emp.equals("0")){
                bt_0.setText("等待对方支付保证金");
                tv_0.setText("等待对方支付保证金");
            }else  if (emp.equals("1")){
                bt_0.setText("发货到趣换");
                tv_0.setText("发货到趣换");
                lin_order.setVisibility(View.VISIBLE);
            }else if (sss.equals("0")){
                bt_0.setText("发货到趣换");
                tv_0.setText("发货到趣换");
                lin_order.setVisibility(View.VISIBLE);
            }
            else  if ( list_1.get(0).getPaystate().equals("2") ){//对方使用糕币支付
                bt_0.setText("发货到趣换");
                tv_0.setText("发货到趣换");
                lin_order.setVisibility(View.VISIBLE);
            }
        }
        else if (state.equals("5")){//发货中
            bt_0.setText("发货中");
            tv_0.setText("发货中");
            bt_0.setEnabled(false);
        }else if (state.equals("11") || state.equals("12")){//平台审核
            String a = "审核中";
            if (sh.equals("0")){
                a = "等待对方商品审核";
            }else if (sh.equals("6")){
                a = "等待对方支付保证金";
            }else if (sh.equals("7")){
                a = "等待对方发货";
            }else if (shsb.equals("0")){
                a = "对方商品审核失败,趣换将返还商品，请注意查收";
            }else if (state.equals("12")){
                a = "审核成功,等待趣换发货";
            }
            bt_0.setText(a);
            bt_0.setEnabled(false);
        }
         else if (state.equals("14")){//平台审核未通过
            bt_0.setText("审核失败,趣换将返还商品，并扣除保证金,请注意查收");
            bt_0.setEnabled(false);
        }else if (state.equals("13")){//确认收货
            bt_0.setText("确认收货");
            bt_0.setEnabled(true);
        } else if (state.equals("6")){//退款
            if (suc.equals("1")){
                tv_0.setText("退款成功");
                bt_0.setVisibility(View.GONE);
            }else {
                tv_0.setText("退款失败");
                bt_0.setVisibility(View.GONE);
            }
        }else if (state.equals("8")){//平台介入
            tv_0.setText("平台介入");
            tv_my_pay.setVisibility(View.VISIBLE);
            bt_0.setVisibility(View.GONE);
        }
        // The address picker is enabled only when the user can still change where goods are sent:
        // before shipping in state "4", or before paying in currency in state "3".
        if (state.equals("4") || (state.equals("3") &&  list_1.get(0).getPaystate().equals("1"))){
            my_jh_order_test_item_tv_my_address_lin.setOnClickListener(this);
        }

    }
    /**
     * Shows a centred popup listing carriers from the use_name.txt asset plus a final "other"
     * entry; choosing one fills the carrier field.
     */
    private void show_PoPupWindow_Logistics(){//物流
        // A fresh copy of this screen's layout is inflated and passed to PopUtils along with the
        // popup's own layout.
        View inflate = LayoutInflater.from(My_JH_Order_Test_Item_Activity.this).inflate(R.layout.activity_my_jh_order_test_item, null);
        // The popup takes 80% of the window width and 60% of the height as stored in the
        // application: for 1080 by 1920 that is 864 by 1152 pixels.
        new PopUtils(My_JH_Order_Test_Item_Activity.this, R.layout.fragment_jh_0_fm,((int) (My_Application.getInstance().getWin_w() * 0.8)), (int) (My_Application.getInstance().getWin_h() * 0.6),
                inflate, Gravity.CENTER, 0, 0, new PopUtils.ClickListener() {
            @Override
            public void setUplistener(final PopUtils.PopBuilder b) {
                // The popup layout is shared with another screen; here its title is shown and its
                // list reused for carriers.
                final ProgressLayout progressLayout = (ProgressLayout)b.getView(R.id.jg_0_fm_tv_progress);
                TextView tv = (TextView)b.getView(R.id.jg_0_fm_tv);
                ListView listView = (ListView)b.getView(R.id.jg_0_fm_lv);
                tv.setVisibility(View.VISIBLE);
                tv.setText("物流公司");
                // Filled by Method_java.get_assets_txt, then given one final "other" entry.
                final List<String> a= new ArrayList<>();
                Method_java.getInstance().get_assets_txt("use_name.txt",a, My_JH_Order_Test_Item_Activity.this);
                // Appended last, so position a.size() - 1 always means the user will type the
                // carrier.
                a.add("其他");
                listView.setAdapter(new ArrayAdapter<String>(My_JH_Order_Test_Item_Activity.this,
                        android.R.layout.simple_expandable_list_item_1,a));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The last item clears the field and makes it editable; any other item
                        // fills it and disables editing so the listed name is sent unchanged.
                        if (position==a.size()-1){
                            et_name.setEnabled(true);
                            et_name.setFocusable(true);
                            et_name.setText("");
                            b.dismiss();
                        }else {
                            et_name.setEnabled(false);
                            et_name.setText(a.get(position));
                            b.dismiss();
                        }
                    }
                });
                // Switches the popup's progress layout to its content once the list is ready.
                progressLayout.showContent();
            }
        }) {};
    }
    /**
     * Asks the user to confirm paying the other party's price in currency, with the price shown in
     * red in the message, and checks the local balance before paying.
     */
    private void show_dialog(){
        // The price string is inserted twice, so indexOf below finds the first copy.
        String str = "您是否确定使用 -- "+list_1.get(0).getList_you().get(0).getPrice()+
                " -- 糕币进行交换.\n付款成功后，需前往发货处，填写自己的收货地址即可.\n待趣换验货成功之后，便可送货上门.";
        // The text before the first copy has no digits, so indexOf finds the inserted price: for
        // "50" it returns 11 (seven characters and then " -- ") and the span covers 11 to 13.
        int a =
                str.indexOf(list_1.get(0).getList_you().get(0).getPrice());
        // 0xffff0000 is opaque red in ARGB.
        ColorStateList csl = ColorStateList.valueOf(0xffff0000);
        final SpannableStringBuilder style = new SpannableStringBuilder(str);
        // TextAppearanceSpan with a null family, zero style and zero size changes only the colour
        // of the price.
        style.setSpan(new TextAppearanceSpan(null, 0, 0, csl, null), a,
                a+list_1.get(0).getList_you().get(0).getPrice().length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        AlertDialog.Builder builder = new AlertDialog.Builder(My_JH_Order_Test_Item_Activity.this);
        builder.setTitle("糕币支付");
        builder.setMessage(style);
        builder.setPositiveButton("糕币支付", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Balance and price are parsed as doubles here, while get_okhttp_gao parses them
                // as ints after paying.
                Double a = Double.valueOf(My_Application.getInstance().getList_user().get(0).getCurrency()) ;
                Double b = Double.valueOf( list_1.get(0).getList_you().get(0).getPrice() );
                // The comparison is strict, so a balance equal to the price, such as 100 against
                // 100, gets the insufficient balance toast instead of paying.
                if (a > b){
                    get_okhttp_gao();
                }else {
                    Method_java.getInstance().show_toast(My_JH_Order_Test_Item_Activity.this , "余额不足");
                }
            }
        });
        // The neutral button has no listener, so it only closes the dialog.
        builder.setNeutralButton("再考虑考虑",null);
        builder.show();
    }
    /**
     * Explains platform intervention and calls get_okhttp_ptjr only from the neutral button; the
     * positive button has no listener and only closes the dialog.
     */
    private void show_dialog_ptjr(){
        AlertDialog.Builder builder = new AlertDialog.Builder(My_JH_Order_Test_Item_Activity.this);
        builder.setTitle("平台介入");
        builder.setMessage("申请平台介入后， 该订单将会被暂停，趣换官方将会介入，联系双方用户进行调解，双方同意调解后 将恢复订单状态。若双方无法调解，趣换将会取消该订单，并将保证金退回到双方的支付宝账号上!!!");
        builder.setPositiveButton("我再考虑考虑",null);
        builder.setNeutralButton("平台介入", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                get_okhttp_ptjr();
            }
        });
        builder.show();
    }
    /**
     * Asks the user to confirm that the delivery address is correct before get_okhttp_send_order
     * records the shipment.
     */
    private void show_send(){//发货
        AlertDialog.Builder builder = new AlertDialog.Builder( My_JH_Order_Test_Item_Activity.this);
        builder.setTitle("发货到趣换");
        builder.setMessage("您是否确定所填的收货地址无误，趣换将会在物品审核成功后根据该收货地址进行发货.\n发货之后不可更改收货地址，如有疑问可联系趣换客服");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                get_okhttp_send_order();
            }
        });
        builder.setNegativeButton("再看看", null);
        builder.show();
    }

    /**
     * Receives the address chosen in My_Adress_Activity, shows it and saves it on the order; any
     * returned intent is handled, whatever the request and result codes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, as when the picker closes without a result, changes nothing.
        if (data!=null){
            // The picker returns its whole address list under "data" and the chosen index as a
            // string under "key".
            List<My_Adress_Nature>  list = (List<My_Adress_Nature>) data.getSerializableExtra("data");
            int key = Integer.parseInt(data.getStringExtra("key"));
            // "@@" is removed from the street address so the stored string keeps exactly the
            // separators added below and splits into three parts in set_data.
            String s = list.get(key).getAddress().replaceAll("@@","");

            my_jh_order_test_item_tv_my_address_name.setText(list.get(key).getConsignee());
            my_jh_order_test_item_tv_my_address_phone.setText(list.get(key).getPhone());
            my_jh_order_test_item_tv_my_address_address.setText(s);
            // The cached address in list_1 changes only after the server accepts it, in
            // get_okhttp_add.
            get_okhttp_add(list.get(key).getConsignee() + "@@" + list.get(key).getPhone() +"@@" + s );
        }
    }

    /**
     * Dispatches taps on the address row, carrier label, intervention button, both goods images
     * and the main button.
     */
    @Override
    public void onClick(View v) {
        // Shared by the branches that open another screen; each sets its own target class.
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.my_jh_order_test_item_tv_my_pay:{
                Intent intent1 = new Intent( My_JH_Order_Test_Item_Activity.this ,My_JH_Order_Test_Item_Address_Activity.class);
                intent1.putExtra("oid" , oid);
                intent1.putExtra("ordernum" ,ordernum);
                intent1.putExtra("state" ,tv_0.getText());
                startActivity(intent1);
            };break;
            // Opens the address picker with add set to "jh_order"; the result returns in
            // onActivityResult through request code 1.
            case R.id.my_jh_order_test_item_tv_my_address_lin:{
                intent.setClass( My_JH_Order_Test_Item_Activity.this, My_Adress_Activity.class);
                intent.putExtra("add" , "jh_order");
                startActivityForResult(intent , 1);
            };break;
            // The carrier label opens the carrier list popup.
            case R.id.my_jh_order_test_item_tv_order_name:{
                show_PoPupWindow_Logistics();
            };break;
            // Platform intervention is always confirmed in a dialog before any request is sent.
            case R.id.my_jh_order_test_item_pt:{//平台介入
                show_dialog_ptjr();
            };break;

            // The other party's image opens Fragment_SY_JH with their goods id, except when they
            // paid in currency and there is no goods item on that side.
            case R.id.my_jh_order_test_item_iv_epo:{
                if (!list_1.get(0).getPaystate().equals("2")){//对方不用糕币支付
                    intent.setClass( My_JH_Order_Test_Item_Activity.this, Fragment_SY_JH.class);
                    intent.putExtra("data" , list_1.get(0).getList_you().get(0).getGid());
                    startActivity(intent);
                }
            };break;
            case R.id.my_jh_order_test_item_iv_my:{
                if (!list_1.get(0).getPaystate().equals("1")){//我不用糕币支付
                    intent.setClass( My_JH_Order_Test_Item_Activity.this, Fragment_SY_JH.class);
                    intent.putExtra("data" , list_1.get(0).getList_my().get(0).getGid());
                    startActivity(intent);
                }
            };break;
            // The main button repeats set_data's state branches in the same order, so the action
            // matches the label shown.
            case R.id.my_jh_order_test_item_bt:{//点击事件
                 // State "2": agreeing to the exchange needs a confirmation before get_okhttp_1
                 // sends both goods ids.
                 if (state.equals("2")){//同意交易
                    AlertDialog.Builder builder = new AlertDialog.Builder(My_JH_Order_Test_Item_Activity.this);
                    builder.setMessage("确认与TA交换?");
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            get_okhttp_1();
                        }
                    });
                    builder.setNegativeButton("取消",null);
                    builder.show();
                } else if (state.equals("3") && list_1.get(0).getPaystate().equals("1")){//糕币支付
                     // Paying in currency requires a saved delivery address; an empty address or
                     // the text "null" shows a toast asking for complete delivery information.
                     if (!list_1.get(0).getAddress().isEmpty() && !list_1.get(0).getAddress().equals("null")){
                         show_dialog();
                     } else{
                         Toast.makeText(My_JH_Order_Test_Item_Activity.this,"请输入完整的物流信息",Toast.LENGTH_SHORT).show();
                     }
                 }
                 else if ( (state.equals("3") && list_1.get(0).getPaystate().equals("2") )){//对方使用糕币支付
                     //支付保证金
                     int mo = Integer.parseInt( list_1.get(0).getList_my().get(0).getPrice() );
                     // The deposit is a tenth of my whole-number goods price, with integer
                     // division, when the price is above 10, and 10 otherwise: price 250 gives 25,
                     // price 8 gives 10.
                     if (mo > 10){
                         mo = mo / 10;
                     }else {
                         mo = 10;
                     }
                     // Pay_Monkey_Activity receives the amount and identifies the order through
                     // the type_key "oid" and type_value pair.
                     intent.setClass(My_JH_Order_Test_Item_Activity.this ,Pay_Monkey_Activity.class);
                     intent.putExtra("monkey" , ""+mo);
                     intent.putExtra("type_value", oid);
                     intent.putExtra("type_key" ,"oid");
                     startActivity(intent);
                 }
                else if ( state.equals("3")){//支付
                    // In the remaining state "3" case the amount sent is the other party's goods
                    // price.
                    intent.setClass(My_JH_Order_Test_Item_Activity.this ,Pay_Monkey_Activity.class);
                    intent.putExtra("monkey" , list_1.get(0).getList_you().get(0).getPrice());
                    intent.putExtra("type_value", oid);
                    intent.putExtra("type_key" ,"oid");
                    startActivity(intent);
                }
                else if (state.equals("4")) {//发货
                     // In state "4", emp "0" only shows a toast because the other party still owes
                     // the deposit.
                     if (emp.equals("0")){//等待对方支付
                         Toast.makeText(My_JH_Order_Test_Item_Activity.this,"等待对方支付保证金",Toast.LENGTH_SHORT).show();
                     }else {
                         // Shipping needs a tracking number, a carrier name and a saved address
                         // that is neither empty nor the text "null"; otherwise a toast asks for
                         // complete delivery information.
                         if ( et_num.getText().toString().isEmpty() || et_name.getText().toString().isEmpty() || list_1.get(0).getAddress().isEmpty()
                          || list_1.get(0).getAddress().equals("null") ){
                             Toast.makeText(My_JH_Order_Test_Item_Activity.this,"请输入完整的物流信息",Toast.LENGTH_SHORT).show();
                         }else {
                             show_send();
                         }
                     }
                }
                else if (state.equals("13")){//确认收货
                    // State "13": receipt is confirmed in a dialog before get_okhttp_collect_goods
                    // runs.
                    AlertDialog.Builder builder = new AlertDialog.Builder(My_JH_Order_Test_Item_Activity.this);
                    builder.setMessage("请确认已经收到货了?");
                    builder.setPositiveButton("收到了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            get_okhttp_collect_goods();
                        }
                    });
                    builder.setNegativeButton("取消",null);
                    builder.show();
                }else if (state.equals("6")){//退款
                }
            };break;
        }
    }
    /**
     * Startup order matters: the layout must be set before find binds views, get_data must fill
     * oid and uid before the request, and find must create the progress dialog that the request
     * callbacks dismiss.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets this screen's layout, the same resource that show_PoPupWindow_Logistics inflates
        // again.
        setContentView(R.layout.activity_my_jh_order_test_item);
        Full_screen();
        // Reads the extras first, because set_data and onClick read state and the other flags.
        get_data();
        find();
        // Starts the order request last; set_data runs when its reply arrives.
        get_okhttp();
    }
}
