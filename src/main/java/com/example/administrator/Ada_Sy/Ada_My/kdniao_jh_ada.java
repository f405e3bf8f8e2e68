/*
 * Adapts a list of exchange orders for a ListView. Each row shows my goods and the other party's
 * goods, with the texts and images chosen by the order's paystate string. Each row also has a
 * WebView that loads a local tracking page. Tapping one of the two logistics buttons marks that
 * row and side in the two flag lists and refreshes the list. getView then reads the matching
 * courier name and tracking number from list_order at the same position and pushes them into the
 * page through sendInfoToJs. Tapping a goods image opens Fragment_SY_JH for that goods id.
 */
package com.example.administrator.Ada_Sy.Ada_My;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.Fm_JH.Fragment_SY_JH;
import com.example.administrator.Holder_JH.Holder_JH.My_JH_Order_Test_Holder;
import com.example.administrator.My_Application;
import com.example.administrator.Nature.Nature_My.kdniao_jh_Nature;
import com.example.administrator.Nature.Nature_My.kdniao_jh_order_Nature;
import com.example.administrator.Nature.User_Nature;
import com.example.administrator.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class kdniao_jh_ada extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private List<kdniao_jh_Nature> list_1;
    private DisplayImageOptions options;
    /**
     * Read by position in parallel with list_1, so it needs an entry at every position whose flag
     * is set; get_json replaces its whole contents.
     */
    private List<kdniao_jh_order_Nature> list_order;
    /**
     * One flag per list_1 row, telling getView which side's tracking to show; set_data keeps at
     * most one flag true across both lists, so a row's WebView shows one side at a time.
     */
    private List<Boolean> list_is_you, list_is_my;

    /**
     * Keeps the caller's list references rather than copies. Both flag lists are sized to list_1
     * at construction and start all false, so no row shows tracking until a button is tapped.
     */
    public kdniao_jh_ada(Context context, List<kdniao_jh_Nature> list_1, DisplayImageOptions options,
                         List<kdniao_jh_order_Nature> list_order) {
        list_is_my = new ArrayList<>();
        list_is_you = new ArrayList<>();
        this.list_1 = new ArrayList<>();
        this.list_order = new ArrayList<>();
        this.context = context;
        this.list_1 = list_1;
        this.options = options;
        this.list_order = list_order;
        for (int i = 0; i < list_1.size(); i++) {
            list_is_you.add(false);
            list_is_my.add(false);
        }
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
        // Every row reports id 0, so callers cannot tell rows apart by id.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        My_JH_Order_Test_Holder myJhOrderTestHolder;
        // Views are looked up and the WebView is set up only when a row is first inflated;
        // recycled rows reuse the holder stored in the view's tag.
        if (convertView == null) {
            myJhOrderTestHolder = new My_JH_Order_Test_Holder();
            convertView = View.inflate(context, R.layout.activity_jh_order, null);
            myJhOrderTestHolder.tv_my_name = (TextView) convertView.findViewById(R.id.jh_order_tv_my_name);
            myJhOrderTestHolder.tv_my_price = (TextView) convertView.findViewById(R.id.jh_order_tv_my_pri);
            myJhOrderTestHolder.tv_you_name = (TextView) convertView.findViewById(R.id.jh_order_tv_peo_name);
            myJhOrderTestHolder.tv_you_price = (TextView) convertView.findViewById(R.id.jh_order_tv_peo_pri);
            myJhOrderTestHolder.tv_state = (TextView) convertView.findViewById(R.id.jh_order_tv_peo_zhuangtai);
            myJhOrderTestHolder.iv_my = (ImageView) convertView.findViewById(R.id.jh_order_iv_my);
            myJhOrderTestHolder.iv_you = (ImageView) convertView.findViewById(R.id.jh_order_iv_peo);
            myJhOrderTestHolder.bt = (Button) convertView.findViewById(R.id.jh_order_bt_peo);
            myJhOrderTestHolder.bt_my = (Button) convertView.findViewById(R.id.jh_order_bt_my);
            myJhOrderTestHolder.wv = (WebView) convertView.findViewById(R.id.jh_order_wv);
            myJhOrderTestHolder.et = (EditText) convertView.findViewById(R.id.jh_order_et_mon);
            myJhOrderTestHolder.lin = (LinearLayout) convertView.findViewById(R.id.jh_order_top_lin);
            myJhOrderTestHolder.lin_0 = (LinearLayout) convertView.findViewById(R.id.jh_order_count_lin);


            myJhOrderTestHolder.wv.setVerticalScrollbarOverlay(true);
            myJhOrderTestHolder.wv.getSettings().setJavaScriptEnabled(true);
            // The asset page must define showInfoFromJava, which sendInfoToJs calls; the bridge
            // registered next lets that page call JsInterface.showInfoFromJs as AndroidWebView.
            myJhOrderTestHolder.wv.loadUrl("file:///android_asset/my_jssss.html");
            myJhOrderTestHolder.wv.addJavascriptInterface(new JsInterface(context), "AndroidWebView");
            myJhOrderTestHolder.wv.setWebChromeClient(new WebChromeClient());
            convertView.setTag(myJhOrderTestHolder);
        } else {
            myJhOrderTestHolder = (My_JH_Order_Test_Holder) convertView.getTag();
        }
        // Resets every visibility that a paystate branch may change, because a recycled row keeps
        // the previous row's state; for example, a row bound with paystate "1" hid iv_my, and a
        // later paystate "0" row needs it visible again.
        myJhOrderTestHolder.tv_state.setVisibility(View.INVISIBLE);
        myJhOrderTestHolder.et.setVisibility(View.GONE);
        myJhOrderTestHolder.lin.setVisibility(View.GONE);
        myJhOrderTestHolder.bt_my.setVisibility(View.VISIBLE);
        myJhOrderTestHolder.iv_my.setVisibility(View.VISIBLE);
        myJhOrderTestHolder.iv_you.setVisibility(View.VISIBLE);

        // The tracking page is shown only when this position has one of the two flags set;
        // otherwise it takes no space.
        myJhOrderTestHolder.wv.setVisibility(list_is_you.get(position) || list_is_my.get(position) ? View.VISIBLE : View.GONE);

        // getPaystate() must not be null, since equals is called on it. Paystate "0" shows both
        // goods with their own names, prices and images.
        if (list_1.get(position).getPaystate().equals("0")) {
            myJhOrderTestHolder.tv_my_name.setText(list_1.get(position).getMy_gname());
            myJhOrderTestHolder.tv_my_price.setText("￥" + list_1.get(position).getMy_price());

            myJhOrderTestHolder.tv_you_name.setText(list_1.get(position).getYou_gname());
            myJhOrderTestHolder.tv_you_price.setText("￥" + list_1.get(position).getYou_price());
            myJhOrderTestHolder.bt_my.setText("我的收货商品物流");

            myJhOrderTestHolder.bt.setText("对方的收货商品物流");
            ImageLoader.getInstance().displayImage(list_1.get(position).getMy_url(), myJhOrderTestHolder.iv_my, options);
            ImageLoader.getInstance().displayImage(list_1.get(position).getYou_url(), myJhOrderTestHolder.iv_you, options);
        } else if (list_1.get(position).getPaystate().equals("1")) {
            myJhOrderTestHolder.tv_my_name.setText("使用糕币支付");
            myJhOrderTestHolder.tv_my_price.setText("￥" + list_1.get(position).getYou_price());

            myJhOrderTestHolder.tv_you_name.setText(list_1.get(position).getYou_gname());
            myJhOrderTestHolder.tv_you_price.setText("￥" + list_1.get(position).getYou_price());
            myJhOrderTestHolder.bt_my.setText("我的收货商品物流");
            myJhOrderTestHolder.bt.setText("对方的收货商品物流");
            myJhOrderTestHolder.iv_my.setVisibility(View.INVISIBLE);
            ImageLoader.getInstance().displayImage(list_1.get(position).getYou_url(), myJhOrderTestHolder.iv_you, options);
        } else if (list_1.get(position).getPaystate().equals("2")) {
            myJhOrderTestHolder.tv_my_name.setText(list_1.get(position).getMy_gname());
            myJhOrderTestHolder.tv_my_price.setText("￥" + list_1.get(position).getMy_price());

            myJhOrderTestHolder.tv_you_name.setText("使用糕币支付");
            myJhOrderTestHolder.tv_you_price.setText("￥" + list_1.get(position).getMy_price());
            myJhOrderTestHolder.bt_my.setText("我的收货商品物流");
            myJhOrderTestHolder.bt.setText("对方的收货商品物流");
            ImageLoader.getInstance().displayImage(list_1.get(position).getMy_url(), myJhOrderTestHolder.iv_my, options);
            myJhOrderTestHolder.iv_you.setVisibility(View.INVISIBLE);
        }
        // Listeners and position tags are set on every bind because the views move between
        // positions; onClick reads the position back from the tag. For a paystate other than "0",
        // "1" or "2" no text is set, so a recycled row keeps its earlier texts.
        myJhOrderTestHolder.bt_my.setOnClickListener(this);
        myJhOrderTestHolder.bt.setOnClickListener(this);
        myJhOrderTestHolder.iv_my.setOnClickListener(this);
        myJhOrderTestHolder.iv_you.setOnClickListener(this);
        myJhOrderTestHolder.bt_my.setTag(position);
        myJhOrderTestHolder.bt.setTag(position);
        myJhOrderTestHolder.iv_my.setTag(position);
        myJhOrderTestHolder.iv_you.setTag(position);
        // This runs on every bind while the flag is set, so scrolling the row back into view sends
        // the same tracking again.
        if (list_is_you.get(position)) {
            sendInfoToJs(myJhOrderTestHolder.wv, list_order.get(position).getYou_order_log(), list_order.get(position).getYou_order_num());
            Log.e("TAG", list_order.get(position).getYou_order_log() + "  " + list_order.get(position).getYou_order_num() + "  you");
        }
        if (list_is_my.get(position)) {
            sendInfoToJs(myJhOrderTestHolder.wv, list_order.get(position).getMy_order_log(), list_order.get(position).getMy_order_num());
            Log.e("TAG", list_order.get(position).getMy_order_log() + "   " + list_order.get(position).getMy_order_num() + "   my");
        }
        return convertView;
    }

    @Override
    public void onClick(View view) {
        // getView stores the position as an Integer tag, and this cast unboxes it.
        int position = (int) view.getTag();
        // Built for every click but started only by the two image cases.
        Intent intent = new Intent(context, Fragment_SY_JH.class);
        switch (view.getId()) {
            // Flags my side at this position only and clears every "you" flag; the refresh rebinds
            // the rows, and getView then sends my tracking.
            case R.id.jh_order_bt_my:
                set_data(position, list_is_my, list_is_you);
                notifyDataSetChanged();
                break;
            case R.id.jh_order_bt_peo:
                set_data(position, list_is_you, list_is_my);
                notifyDataSetChanged();
                break;
            // Opens the goods page with that goods id under "data" and "state" set to "1"; the
            // other image does the same with the other party's goods id.
            case R.id.jh_order_iv_my:
                intent.putExtra("data", list_1.get(position).getMy_gid());
                intent.putExtra("state", "1");
                context.startActivity(intent);
                break;
            case R.id.jh_order_iv_peo:
                intent.putExtra("data", list_1.get(position).getYou_gid());
                intent.putExtra("state", "1");
                context.startActivity(intent);
                break;
        }
    }

    /**
     * Sets only position to true in the first list and clears the second. For example, with
     * position 2 and four rows, the first list becomes [false, false, true, false] and the second
     * becomes all false.
     */
    private void set_data(int position, List<Boolean> list_is_data, List<Boolean> list_is_data_2) {
        for (int i = 0; i < list_is_data.size(); i++) {
            if (i != position) {
                list_is_data.set(i, false);
            } else {
                list_is_data.set(i, true);
            }
        }
        for (int i = 0; i < list_is_data_2.size(); i++) {
            list_is_data_2.set(i, false);
        }
    }

    /**
     * Posts the row's oid and the first stored user's uid to the base URL plus "queryOrder". On
     * failure it shows a toast; on success it parses the reply into list_order and shows the
     * result in the given WebView.
     */
    private void get_okhttp(final int position, final WebView webView) {
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + "queryOrder")
                .addParams("oid", list_1.get(position).getOid())
                .addParams("uid", My_Application.getInstance().getList_user().get(0).getUid()).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "连接失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        get_json(response);
                        // Reads entry 0, the single entry get_json leaves after a full parse, and
                        // sends the other party's courier and number.
                        sendInfoToJs(webView, list_order.get(0).getYou_order_log(), list_order.get(0).getYou_order_num());
                    }
                });
    }

    /**
     * Replaces list_order with one entry: placeholder strings for my side and the reply's
     * logcompany and lognum for the other side. clear runs before the getString calls, so a reply
     * that parses but lacks either key leaves list_order empty, while text that is not valid JSON
     * leaves it unchanged.
     */
    private void get_json(String str) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(str);
            list_order.clear();
            list_order.add(new kdniao_jh_order_Nature("mylogcompany", "mylognum",
                    jsonObject.getString("logcompany"), jsonObject.getString("lognum")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Maps the courier name to its code (ZTO if unknown) and passes it with the tracking number to the page
    public void sendInfoToJs(final WebView webView, String com, String lognum) {
        String co = "ZTO";
        // list_kdn_name and list_kdn_num are parallel lists matched by index. The loop does not
        // break, so if a name appears twice, the code of the last match wins.
        for (int i = 0; i < My_Application.getInstance().getList_kdn_name().size(); i++) {
            if (com.equals(My_Application.getInstance().getList_kdn_name().get(i))) {
                co = My_Application.getInstance().getList_kdn_num().get(i);
            }
        }
        // Backslashes are doubled before quotes are escaped, so the value stays inside the
        // single-quoted JS string. For example, a'b becomes a\'b; escaping the quotes first would
        // double the added backslash and leave the quote open.
        String safeLognum = lognum == null ? null : lognum.replace("\\", "\\\\").replace("'", "\\'");
        // A null lognum is concatenated as the text null, so the page receives the string 'null'.
        webView.loadUrl("javascript:showInfoFromJava('" + co + "','" + safeLognum + "')");
    }

    /**
     * Bridge object exposed to the tracking page; it holds the adapter's context only to show
     * toasts.
     */
    private class JsInterface {
        private Context mContext;

        public JsInterface(Context context) {
            mContext = context;
        }

        /**
         * Without this annotation, the page cannot call the method on current Android versions.
         */
        @JavascriptInterface
        public void showInfoFromJs(String name) {
            Toast.makeText(mContext, name, Toast.LENGTH_SHORT).show();
        }
    }

}
