/*
 * Renders a list of exchange orders in which each row pairs one of the user's goods with another
 * party's goods, or replaces one side with a coin payment. For each order, getView turns the
 * string codes state, paystate, emp, sh, shsb and suc into a status label, sets the cancel
 * button's visibility and fills in the names, prices and images. Every clickable view in a row
 * reports to the adapter's single onClick, which recovers the row from the Integer position stored
 * in the view's tag. onClick then opens a confirmation dialog, a detail or payment activity, or a
 * goods page. Dialog confirmations send form POSTs to the base URL from My_Application. On a
 * success flag, or in every parsed case for updateOrder, the response handler casts the context to
 * Activity, finishes it and calls Method_java.intent_jh with a code pair, so the context passed in
 * must be an Activity.
 */
package com.example.administrator.Ada_Sy.Ada_JH;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.Fm_JH.Fragment_SY_JH;
import com.example.administrator.Fm_JH.My_JH_Order_Test_Item_Activity;
import com.example.administrator.Holder_JH.Holder_JH.My_JH_Order_Test_Holder;
import com.example.administrator.My_Application;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.Nature.Nature_JH.My_JH_Order_Test_Nature;
import com.example.administrator.Pay_Monkey_Activity;
import com.example.administrator.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the views of every row. The tag that getView sets on a view gives
 * the row, and the view id gives the action, so adding a clickable view needs both a setTag in
 * getView and a case in onClick.
 */
public class My_JH_Order_Test_Ada extends BaseAdapter implements View.OnClickListener {
    private Context context;
    /**
     * Holds the caller's list itself, not a copy, because the constructor replaces this empty
     * initial list with the reference it is given. Every order is read at element 0 of both
     * getList_my() and getList_you(), so each order needs at least one entry on each side, or
     * getView throws IndexOutOfBoundsException.
     */
    private List<My_JH_Order_Test_Nature> list_1 = new ArrayList<>();
    /**
     * Used by ImageLoader for both goods images in every row.
     */
    private DisplayImageOptions options;

    /**
     * Stores the three references as given. A null list makes the first getCount call throw.
     */
    public My_JH_Order_Test_Ada(Context context, List<My_JH_Order_Test_Nature> list, DisplayImageOptions options) {
        this.context = context;
        this.list_1 = list;
        this.options = options;
    }

    @Override
    public int getCount() {
        // Counts rows straight from the shared list, so changes the caller makes to that list
        // appear after the list view is refreshed.
        return list_1.size();
    }

    @Override
    public Object getItem(int i) {
        return list_1.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        My_JH_Order_Test_Holder holder = null;
        // A null view means the row is new. It is inflated without a parent, and its child views
        // are cached in a fresh holder that is kept in the row's tag.
        if (view == null) {
            holder = new My_JH_Order_Test_Holder();
            view = View.inflate(context, R.layout.activity_jh_order, null);
            holder.tv_my_name = (TextView) view.findViewById(R.id.jh_order_tv_my_name);
            holder.tv_my_price = (TextView) view.findViewById(R.id.jh_order_tv_my_pri);
            holder.tv_you_name = (TextView) view.findViewById(R.id.jh_order_tv_peo_name);
            holder.tv_you_price = (TextView) view.findViewById(R.id.jh_order_tv_peo_pri);
            holder.tv_state = (TextView) view.findViewById(R.id.jh_order_tv_peo_zhuangtai);
            holder.iv_my = (ImageView) view.findViewById(R.id.jh_order_iv_my);
            holder.iv_you = (ImageView) view.findViewById(R.id.jh_order_iv_peo);
            holder.bt = (Button) view.findViewById(R.id.jh_order_bt_peo);
            holder.bt_my = (Button) view.findViewById(R.id.jh_order_bt_my);
            holder.lin = (LinearLayout) view.findViewById(R.id.jh_order_top_lin);
            holder.lin_0 = (LinearLayout) view.findViewById(R.id.jh_order_count_lin);
            view.setTag(holder);
        } else {
            holder = (My_JH_Order_Test_Holder) view.getTag();
        }
        String state = "";
        holder.bt.setText("同意交换");
        // Checks the state code through one chain of equals calls. A code not listed here leaves
        // the label empty, so the button shows nothing and the status line shows only its prefix.
        // It also leaves bt_my with whatever visibility the recycled row had last.
        if (list_1.get(i).getState().equals("0")) {
            //交易结束
            state = "交易结束";
            holder.bt_my.setVisibility(View.INVISIBLE);
        } else if (list_1.get(i).getState().equals("1")) {
            //申请中
            state = "申请中";
            holder.bt_my.setVisibility(View.INVISIBLE);
        } else if (list_1.get(i).getState().equals("2")) {
            //同意交换 ，不撤消
            state = "同意交换";
            // The cancel button stays hidden for states 0, 1, 2, 3, 14, 13, 6, 8, 7 and 17. It is
            // shown only for 4, 5, 11 and 12.
            holder.bt_my.setVisibility(View.INVISIBLE);
        } else if (list_1.get(i).getState().equals("3") && list_1.get(i).getPaystate().equals("1")) {
            //支付货币
            state = "支付糖币";
            // State 3 with paystate "1" is tested before plain state 3, so a coin payment gets
            // this label. State 3 with any other paystate falls through to the deposit label
            // below.
            holder.bt_my.setVisibility(View.INVISIBLE);
        } else if (list_1.get(i).getState().equals("3")) {
            //对方同意，待支付保证金
            state = "支付保证金";
            holder.bt_my.setVisibility(View.INVISIBLE);
        } else if (list_1.get(i).getState().equals("4")) {
            //支付保证金，待发货
            if (list_1.get(i).getEmp().equals("0")) {
                // In state 4, emp "0" selects the waiting text; any other emp value gives the ship
                // label. For example, state "4" with emp "0" shows "等待对方支付保证金" and a visible
                // cancel button.
                state = "等待对方支付保证金";
            } else {
                state = "发货";
            }
            holder.bt_my.setVisibility(View.VISIBLE);
        } else if (list_1.get(i).getState().equals("5")) {
            //该消息已发出 ，待收货
            state = "发货中";
            holder.bt_my.setVisibility(View.VISIBLE);
        } else if (list_1.get(i).getState().equals("11")) {
            //待审核消息
            state = "审核中";
            holder.bt_my.setVisibility(View.VISIBLE);
        } else if (list_1.get(i).getState().equals("12")) {
            //审核成功
            if (list_1.get(i).getSh().equals("0")) {
                // In state 12, sh values "0", "6" and "7" each pick a waiting text. Any other sh
                // value hands the choice to shsb, where "0" means failure and anything else means
                // success.
                state = "等待对方商品审核";
            } else if (list_1.get(i).getSh().equals("6")) {
                state = "等待对方支付保证金";
            } else if (list_1.get(i).getSh().equals("7")) {
                state = "等待对方发货";
            } else {
                if (list_1.get(i).getShsb().equals("0")) {
                    state = "对方商品审核失败";
                } else {
                    state = "审核成功,等待糖糖发货";
                }
            }
            holder.bt_my.setVisibility(View.VISIBLE);
        } else if (list_1.get(i).getState().equals("14")) {
            //审核失败
            state = "商品审核失败";
            holder.bt_my.setVisibility(View.INVISIBLE);
        } else if (list_1.get(i).getState().equals("13")) {
            //确认收货
            state = "确认收货";
            holder.bt_my.setVisibility(View.INVISIBLE);
        } else if (list_1.get(i).getState().equals("6")) {
            //退款成功
            if (list_1.get(i).getSuc().equals("1")) {
                // In state 6, only suc "1" counts as a successful refund; any other suc value
                // shows the failure text.
                state = "退款成功";
            } else {
                state = "退款失败";
            }
            holder.bt_my.setVisibility(View.INVISIBLE);
        } else if (list_1.get(i).getState().equals("8")) {
            //平台介入
            state = "平台介入";
            holder.bt_my.setVisibility(View.INVISIBLE);
        } else if (list_1.get(i).getState().equals("7")) {
            // State 7 shows the same text as a successful state 6.
            state = "退款成功";
            holder.bt_my.setVisibility(View.INVISIBLE);
        } else if (list_1.get(i).getState().equals("17")) {
            //订单已取消
            state = "订单已取消";
            holder.bt_my.setVisibility(View.INVISIBLE);
        }

        // The single label computed above is used both as the action button's text and inside the
        // status line.
        holder.bt.setText(state);
        holder.bt_my.setText("取消订单");
        holder.tv_state.setText("交易状态 : " + state);

        //set对应数据
        ImageLoader.getInstance().displayImage(list_1.get(i).getList_my().get(0).getUrl(), holder.iv_my, options);
        // Both images start loading from the first goods URL on each side before paystate is
        // checked below.
        ImageLoader.getInstance().displayImage(list_1.get(i).getList_you().get(0).getUrl(), holder.iv_you, options);


        // Paystate picks which side is goods and which is coins. With "0" both sides show goods.
        // With "1" the user's side shows the coin image, the text "使用糖币进行支付" and the other side's
        // price, so both price fields match; for example, another price of "300" puts "300" in
        // both. With "2" this is mirrored using the user's price. Any other paystate leaves the
        // texts from the recycled row in place.
        if (list_1.get(i).getPaystate().equals("0")) {
            holder.iv_my.setVisibility(View.VISIBLE);
            holder.iv_you.setVisibility(View.VISIBLE);
            holder.tv_you_price.setText(list_1.get(i).getList_you().get(0).getPrice());
            holder.tv_my_price.setText(list_1.get(i).getList_my().get(0).getPrice());
            holder.tv_my_name.setText((list_1.get(i).getList_my().get(0).getGname()));
            holder.tv_you_name.setText((list_1.get(i).getList_you().get(0).getGname()));
        } else if (list_1.get(i).getPaystate().equals("1")) {
            holder.iv_my.setVisibility(View.VISIBLE);
            holder.iv_my.setImageResource(R.drawable.jh_monkey_big);
            holder.iv_you.setVisibility(View.VISIBLE);
            holder.tv_you_price.setText(list_1.get(i).getList_you().get(0).getPrice());
            holder.tv_my_price.setText(list_1.get(i).getList_you().get(0).getPrice());
            holder.tv_my_name.setText("使用糖币进行支付");
            holder.tv_you_name.setText((list_1.get(i).getList_you().get(0).getGname()));
        } else if (list_1.get(i).getPaystate().equals("2")) {
            holder.iv_my.setVisibility(View.VISIBLE);
            holder.iv_you.setVisibility(View.VISIBLE);
            holder.iv_you.setImageResource(R.drawable.jh_monkey_big);
            holder.tv_you_price.setText(list_1.get(i).getList_my().get(0).getPrice());
            holder.tv_my_price.setText(list_1.get(i).getList_my().get(0).getPrice());
            holder.tv_my_name.setText((list_1.get(i).getList_my().get(0).getGname()));
            holder.tv_you_name.setText("使用糖币进行支付");
        }

        // The top bar is hidden on every row.
        holder.lin.setVisibility(View.GONE);


        // Listeners are set on each call, and the tags below are rewritten on each call. This
        // matters because a recycled row must report its current position, not the position it was
        // first inflated for.
        holder.bt.setOnClickListener(this);
        holder.bt_my.setOnClickListener(this);//直接取消订单
        holder.iv_my.setOnClickListener(this);
        holder.iv_you.setOnClickListener(this);
        holder.lin_0.setOnClickListener(this);

        holder.bt.setTag(i);
        holder.bt_my.setTag(i);
        holder.iv_my.setTag(i);
        holder.iv_you.setTag(i);
        holder.lin_0.setTag(i);

        // Returns the same object whether the row was inflated or recycled.
        return view;
    }

    @Override
    public void onClick(View v) {
        // Unboxes the Integer position that getView stored in the tag. Any view wired to this
        // listener without such a tag would throw here.
        final int position = (int) v.getTag();
        Intent intent;
        switch (v.getId()) {
            case R.id.jh_order_bt_my:
                //直接取消订单
                String name = "";
                // Picks the goods name for the message. With paystate "2" the user's side is
                // coins, so the user's goods name is used. Otherwise, paystate "1" and all other
                // values use the other party's goods name.
                if (list_1.get(position).getPaystate().equals("1")) {
                    name = list_1.get(position).getList_you().get(0).getGname();
                } else if (list_1.get(position).getPaystate().equals("2")) {
                    name = list_1.get(position).getList_my().get(0).getGname();
                } else {
                    name = list_1.get(position).getList_you().get(0).getGname();
                }
                String message = "您是否确认取消该 " + name + " 订单。\n取消订单，糖糖将会扣除您 部分 违约金，请谨慎处理。\n取消后，糖糖将会返还剩余的保证金到您支付宝账号，请注意查收。\n查看违约金详情，请前往 我的--糖糖条款  查看";
                // Method_java builds a styled message from the full text and the goods name, and
                // the dialog shows that result.
                SpannableStringBuilder builder = Method_java.getInstance().update_dialog_tv_color(message, name);
                AlertDialog.Builder build = new AlertDialog.Builder(context);
                build.setTitle("取消订单");
                build.setMessage(builder);
                // A null listener means the neutral button only closes the dialog.
                build.setNeutralButton("我再考虑考虑", null);
                build.setPositiveButton("取消订单，并支付违约金", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Reads the order at the moment of confirmation, not when the dialog
                        // opened. If the list changes in between, the cancel request uses the oid
                        // of whatever order then sits at this position.
                        get_okhttp_cancel_order(list_1.get(position).getOid());
                    }
                });
                build.show();


                break;
            case R.id.jh_order_bt_peo:

                // The action depends on the state. State 2 asks for confirmation and then sends
                // updateOrder. State 3 opens the coin detail screen or a payment screen. States 4,
                // 13, 6 and 8 open the detail screen. Any other state does nothing on click.
                if (list_1.get(position).getState().equals("2")) {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                    builder1.setMessage("确认与TA交换?");
                    builder1.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            get_okhttp(position);
                        }
                    });
                    builder1.setNegativeButton("取消", null);
                    builder1.show();
                } else if (list_1.get(position).getState().equals("3") && list_1.get(position).getPaystate().equals("1")) {
                    //使用糖币的时候
                    intent = new Intent(context, My_JH_Order_Test_Item_Activity.class);
                    // Passes the order's identifiers, both first image URLs and its status codes,
                    // so the detail screen can show the order without loading it again.
                    intent.putExtra("oid", list_1.get(position).getOid());
                    intent.putExtra("uid", list_1.get(position).getUid());
                    intent.putExtra("iv_my", list_1.get(position).getList_my().get(0).getUrl());
                    intent.putExtra("iv_you", list_1.get(position).getList_you().get(0).getUrl());
                    intent.putExtra("state", list_1.get(position).getState());
                    intent.putExtra("ordernum", list_1.get(position).getOrdernum());
                    intent.putExtra("emp", list_1.get(position).getEmp());
                    intent.putExtra("sss", list_1.get(position).getSss());
                    intent.putExtra("esc", list_1.get(position).getEsc());

                    intent.putExtra("sh", list_1.get(position).getSh());
                    intent.putExtra("shsb", list_1.get(position).getShsb());

                    context.startActivity(intent);
                } else if (list_1.get(position).getState().equals("3")) {

                    // Only paystate "2" and the deposit case below can be reached here, because
                    // state 3 with paystate "1" has already been handled above.
                    if (list_1.get(position).getPaystate().equals("1")) {
                        //用糖币进行支付
                        intent = new Intent(context, My_JH_Order_Test_Item_Activity.class);
                        intent.putExtra("oid", list_1.get(position).getOid());
                        intent.putExtra("uid", list_1.get(position).getUid());
                        intent.putExtra("iv_my", list_1.get(position).getList_my().get(0).getUrl());
                        intent.putExtra("iv_you", list_1.get(position).getList_you().get(0).getUrl());
                        intent.putExtra("state", list_1.get(position).getState());
                        intent.putExtra("ordernum", list_1.get(position).getOrdernum());
                        intent.putExtra("emp", list_1.get(position).getEmp());
                        intent.putExtra("sss", list_1.get(position).getSss());
                        intent.putExtra("esc", list_1.get(position).getEsc());
                        intent.putExtra("sh", list_1.get(position).getSh());
                        intent.putExtra("shsb", list_1.get(position).getShsb());
                        context.startActivity(intent);
                    } else if (list_1.get(position).getPaystate().equals("2")) {
                        //用重金进行支付
                        intent = new Intent(context, Pay_Monkey_Activity.class);

                        // Derives the amount from the user's goods price using integer division by
                        // 10, with a minimum of 10. For example, "250" gives 25, "105" gives 10
                        // and "8" gives 10. A price that is not a whole number, such as "12.5",
                        // makes parseInt throw NumberFormatException.
                        int price = Integer.parseInt(list_1.get(position).getList_my().get(0).getPrice());
                        if (price > 10) {
                            price = price / 10;
                        } else {
                            price = 10;
                        }
                        // The amount is sent as a string, and the oid is paired with the key name
                        // "oid" so the payment screen receives both.
                        intent.putExtra("monkey", price + "");
                        intent.putExtra("type_value", list_1.get(position).getOid());
                        intent.putExtra("type_key", "oid");
                        context.startActivity(intent);

                    } else {
                        //支付保证金
                        intent = new Intent(context, Pay_Monkey_Activity.class);
                        // The deposit amount is the other party's first goods price, passed as the
                        // raw string without conversion.
                        intent.putExtra("monkey", list_1.get(position).getList_you().get(0).getPrice());
                        intent.putExtra("type_value", list_1.get(position).getOid());
                        intent.putExtra("type_key", "oid");
                        context.startActivity(intent);
                    }


                } else if (list_1.get(position).getState().equals("4")) {
                    //发货
                    intent = new Intent(context, My_JH_Order_Test_Item_Activity.class);
                    // State 4 sends the same extras as the coin case, with no ptjr or suc.
                    intent.putExtra("oid", list_1.get(position).getOid());
                    intent.putExtra("uid", list_1.get(position).getUid());
                    intent.putExtra("iv_my", list_1.get(position).getList_my().get(0).getUrl());
                    intent.putExtra("iv_you", list_1.get(position).getList_you().get(0).getUrl());
                    intent.putExtra("state", list_1.get(position).getState());
                    intent.putExtra("ordernum", list_1.get(position).getOrdernum());
                    intent.putExtra("emp", list_1.get(position).getEmp());
                    intent.putExtra("sss", list_1.get(position).getSss());
                    intent.putExtra("esc", list_1.get(position).getEsc());
                    intent.putExtra("sh", list_1.get(position).getSh());
                    intent.putExtra("shsb", list_1.get(position).getShsb());
                    context.startActivity(intent);
                } else if (list_1.get(position).getState().equals("13")) {
                    // State 13 adds ptjr to the usual extras.
                    intent = new Intent(context, My_JH_Order_Test_Item_Activity.class);
                    intent.putExtra("oid", list_1.get(position).getOid());
                    intent.putExtra("uid", list_1.get(position).getUid());
                    intent.putExtra("iv_my", list_1.get(position).getList_my().get(0).getUrl());
                    intent.putExtra("iv_you", list_1.get(position).getList_you().get(0).getUrl());
                    intent.putExtra("state", list_1.get(position).getState());
                    intent.putExtra("ordernum", list_1.get(position).getOrdernum());
                    intent.putExtra("emp", list_1.get(position).getEmp());
                    intent.putExtra("sss", list_1.get(position).getSss());
                    intent.putExtra("esc", list_1.get(position).getEsc());
                    intent.putExtra("ptjr", list_1.get(position).getPtjr());
                    intent.putExtra("sh", list_1.get(position).getSh());
                    intent.putExtra("shsb", list_1.get(position).getShsb());
                    context.startActivity(intent);
                } else if (list_1.get(position).getState().equals("6")) {
                    //退款 ,平台介入……
                    intent = new Intent(context, My_JH_Order_Test_Item_Activity.class);
                    // State 6 sends both ptjr and suc, which matches the refund-success check in
                    // getView.
                    intent.putExtra("oid", list_1.get(position).getOid());
                    intent.putExtra("uid", list_1.get(position).getUid());
                    intent.putExtra("iv_my", list_1.get(position).getList_my().get(0).getUrl());
                    intent.putExtra("iv_you", list_1.get(position).getList_you().get(0).getUrl());
                    intent.putExtra("state", list_1.get(position).getState());
                    intent.putExtra("ordernum", list_1.get(position).getOrdernum());
                    intent.putExtra("emp", list_1.get(position).getEmp());
                    intent.putExtra("sss", list_1.get(position).getSss());
                    intent.putExtra("esc", list_1.get(position).getEsc());
                    intent.putExtra("ptjr", list_1.get(position).getPtjr());
                    intent.putExtra("suc", list_1.get(position).getSuc());
                    intent.putExtra("sh", list_1.get(position).getSh());
                    intent.putExtra("shsb", list_1.get(position).getShsb());
                    context.startActivity(intent);
                } else if (list_1.get(position).getState().equals("8")) {
                    //平台介入
                    intent = new Intent(context, My_JH_Order_Test_Item_Activity.class);
                    // State 8 sends only identifiers, images and state, so no sh, shsb, emp or
                    // other status codes reach the detail screen.
                    intent.putExtra("oid", list_1.get(position).getOid());
                    intent.putExtra("uid", list_1.get(position).getUid());
                    intent.putExtra("iv_my", list_1.get(position).getList_my().get(0).getUrl());
                    intent.putExtra("iv_you", list_1.get(position).getList_you().get(0).getUrl());
                    intent.putExtra("state", list_1.get(position).getState());
                    intent.putExtra("ordernum", list_1.get(position).getOrdernum());
                    context.startActivity(intent);
                }
                break;
            case R.id.jh_order_iv_my:
                //无论状态怎么样,都可以进入到 详情页
                if (!list_1.get(position).getPaystate().equals("1")) {
                    // Opens the goods page for the user's first goods item by gid. This is skipped
                    // when paystate is "1", because that side then shows coins.
                    intent = new Intent(context, Fragment_SY_JH.class);
                    intent.putExtra("data", list_1.get(position).getList_my().get(0).getGid());

                    context.startActivity(intent);
                }
                break;
            case R.id.jh_order_iv_peo:
                //无论状态怎么样,都可以进入到 详情页
                if (!list_1.get(position).getPaystate().equals("2")) {
                    // Opens the other party's goods page, skipped when paystate is "2" for the
                    // mirrored reason.
                    intent = new Intent(context, Fragment_SY_JH.class);
                    intent.putExtra("data", list_1.get(position).getList_you().get(0).getGid());
                    context.startActivity(intent);
                }
                break;
            case R.id.jh_order_count_lin:
                // Tapping the row's body opens the detail screen with every status extra, except
                // for cancelled orders (state "17"), where the tap does nothing.
                if (!list_1.get(position).getState().equals("17")) {
                    intent = new Intent(context, My_JH_Order_Test_Item_Activity.class);

                    intent.putExtra("oid", list_1.get(position).getOid());
                    intent.putExtra("uid", list_1.get(position).getUid());
                    intent.putExtra("iv_my", list_1.get(position).getList_my().get(0).getUrl());
                    intent.putExtra("iv_you", list_1.get(position).getList_you().get(0).getUrl());
                    intent.putExtra("state", list_1.get(position).getState());
                    intent.putExtra("ordernum", list_1.get(position).getOrdernum());
                    intent.putExtra("emp", list_1.get(position).getEmp());
                    intent.putExtra("sss", list_1.get(position).getSss());
                    intent.putExtra("esc", list_1.get(position).getEsc());
                    intent.putExtra("ptjr", list_1.get(position).getPtjr());
                    intent.putExtra("suc", list_1.get(position).getSuc());
                    intent.putExtra("sh", list_1.get(position).getSh());
                    intent.putExtra("shsb", list_1.get(position).getShsb());
                    context.startActivity(intent);
                }

                break;

        }
    }


    /**
     * Finishes the hosting activity and then calls Method_java.intent_jh with an empty list, a
     * blank Intent and the codes 6 and 1. The cast means a non-Activity context throws
     * ClassCastException here.
     */
    private void out_finish() {
        //退出,重新加载数据
        ((Activity) context).finish();
        Intent intent;
        ArrayList<String> list = new ArrayList<>();
        intent = new Intent();
        Method_java.getInstance().intent_jh(context, list, intent, 6, 1);
    }


    /**
     * Sends updateOrder with the order number and the first gid from each side. It runs only after
     * the confirmation dialog for state 2.
     */
    private void get_okhttp(final int position) {
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url(My_Application.getInstance().getWg_url() + "updateOrder")
                .addParams("ordernum", list_1.get(position).getOrdernum())
                .addParams("my_gid", list_1.get(position).getList_my().get(0).getGid())
                .addParams("you_gid", list_1.get(position).getList_you().get(0).getGid())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // On a connection error, the toast is the only result; the screen stays open.
                Toast.makeText(context, "连接失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String s, int i) {
                try {
                    Log.e("TAG", s + "  *****");
                    JSONObject jsonObject = new JSONObject(s);
                    // getString throws when flag is missing, and a body that is not JSON throws in
                    // the constructor. Either is caught below, which skips the toast and the
                    // screen refresh.
                    String flag = jsonObject.getString("flag");
                    // Flag "1" means success and flag "2" means the goods were already exchanged;
                    // any other flag is a failure. In all three cases out_finish then runs, so the
                    // screen is refreshed even when the server refused.
                    if (flag.equals("1")) {
                        Toast.makeText(context, "操作成功", Toast.LENGTH_SHORT).show();
                    } else if (flag.equals("2")) {
                        Toast.makeText(context, "当前商品已被交换，请重新选择交换物品", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
                    }
                    //更新界面
                    out_finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void show_dialog(final int position) {
        String message = "您是否确定使用 -- " + list_1.get(position).getList_you().get(0).getPrice() + " -- 糖币进行交换.\n付款成功后，需前往发货处，填写自己的收货地址即可.\n待糖糖验货成功之后，便可送货上门.";
        int start_index = message.indexOf(list_1.get(position).getList_you().get(0).getPrice());
        ColorStateList set = ColorStateList.valueOf(Color.RED);
        SpannableStringBuilder builder = new SpannableStringBuilder(message);
        TextAppearanceSpan span = new TextAppearanceSpan(null, Typeface.NORMAL, 0, set, null);
        builder.setSpan(span, start_index, start_index + list_1.get(position).getList_you().get(0).getPrice().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        AlertDialog.Builder build = new AlertDialog.Builder(context);
        build.setTitle("糖币支付");
        build.setMessage(builder);
        build.setPositiveButton("糖币支付", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Double balance = Double.valueOf(My_Application.getInstance().getList_user().get(0).getCurrency());
                Double count = Double.valueOf(list_1.get(position).getList_you().get(0).getPrice());
                if (balance > count) {
                    //开始交换,扣钱，更新数据
                    get_okhttp_gao(position);
                } else {
                    Method_java.getInstance().show_toast(context, "余额不足");
                }
            }
        });
        build.setNeutralButton("再考虑考虑", null);
        build.show();


    }


    private void get_okhttp_gao(final int position) {
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url(My_Application.getInstance().getWg_url() + "paycurrency")
                .addParams("oid", list_1.get(position).getOid())
                .addParams("uid", My_Application.getInstance().getList_user().get(0).getUid())
                .addParams("currency", list_1.get(position).getList_you().get(0).getPrice())
                .addParams("msg", "交换订单支付")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Method_java.getInstance().show_toast(context, "");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String flag = jsonObject.getString("flag");
                            if (flag.equals("1")) {
                                Method_java.getInstance().show_toast(context, "支付成功");
                                //支付成功,更新货币
                                int count = Integer.parseInt(My_Application.getInstance().getList_user().get(0).getCurrency())
                                        - Integer.parseInt(list_1.get(position).getList_you().get(0).getPrice());
                                My_Application.getInstance().getList_user().get(0).setCurrency(count + "");
                                //更新数据,刷新
                                ((Activity) context).finish();
                                Intent intent = null;
                                ArrayList<String> l = new ArrayList<String>();
                                intent = new Intent();
                                Method_java.getInstance().intent_jh(context, l, intent, 6, 3);
                            } else {
                                Method_java.getInstance().show_toast(context, "支付失败,请检查网络问题");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends cancelGoodsOrder with only the oid. Unlike out_finish, it closes the screen only on
     * success.
     */
    private void get_okhttp_cancel_order(String oid) {
        Log.e("TAG", oid + "  ");
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url(My_Application.getInstance().getWg_url() + "cancelGoodsOrder")
                .addParams("oid", oid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Method_java.getInstance().show_toast(context, "");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String flag = jsonObject.getString("flag");
                            // Flag "1" finishes the activity and calls intent_jh with codes 6 and
                            // 0. Any other flag shows a failure toast and leaves the screen as it
                            // is.
                            if (flag.equals("1")) {
                                Method_java.getInstance().show_toast(context, "取消订单成功，等待退款");
                                //返回上一页面
                                ((Activity) context).finish();
                                Intent intent = new Intent();
                                ArrayList<String> list = new ArrayList<>();
                                Method_java.getInstance().intent_jh(context, list, intent, 6, 0);
                            } else {
                                Method_java.getInstance().show_toast(context, "取消订单失败");
                            }
                        } catch (JSONException e) {
                            // A body that cannot be parsed only prints a stack trace, so the user
                            // gets no toast and the screen stays open.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
