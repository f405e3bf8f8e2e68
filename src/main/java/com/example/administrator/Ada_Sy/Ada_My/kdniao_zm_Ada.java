/*
 * Adapts a list of orders for a ListView. Each row shows the first product of an order, with its
 * name, remark, price and image, plus a "view logistics" button and a WebView that loads a local
 * tracking page. Tapping the button sets that row's flag and refreshes the list. On the next bind
 * getView clears every flag and pushes the order's courier code and tracking number into the row's
 * page through sendInfoToJs.
 */
package com.example.administrator.Ada_Sy.Ada_My;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.My_Application;
import com.example.administrator.Nature.Nature_My.Fragment_My_Test_Zm_Nature_Test;
import com.example.administrator.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class kdniao_zm_Ada extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private List<Fragment_My_Test_Zm_Nature_Test> list_1;
    private DisplayImageOptions options;
    /**
     * One flag per order; true means the tracking should be sent when the row is next bound.
     */
    private List<Boolean> list_is;

    /**
     * Keeps the caller's list and sizes the flags to it once at construction, all false.
     */
    public kdniao_zm_Ada(Context context, List<Fragment_My_Test_Zm_Nature_Test> list_1, DisplayImageOptions options) {
        list_is = new ArrayList<>();
        this.list_1 = new ArrayList<>();
        this.context = context;
        this.options = options;
        this.list_1 = list_1;
        for (int i = 0; i < list_1.size(); i++) {
            list_is.add(false);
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
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        My_Zm_Order_Test_Holder myZmOrderTestHolder;
        if (convertView == null) {
            myZmOrderTestHolder = new My_Zm_Order_Test_Holder();
            convertView = View.inflate(context, R.layout.activity_my_zm_order_test, null);
            myZmOrderTestHolder.userName = (TextView) convertView.findViewById(R.id.my_zm_order_test_tv_user);
            myZmOrderTestHolder.payStatus = (TextView) convertView.findViewById(R.id.my_zm_order_test_tv_pay);
            myZmOrderTestHolder.goodsName = (TextView) convertView.findViewById(R.id.my_zm_order_test_tv_gcname);
            myZmOrderTestHolder.remark = (TextView) convertView.findViewById(R.id.my_zm_order_test_tv_remark);
            myZmOrderTestHolder.price = (TextView) convertView.findViewById(R.id.my_zm_order_test_tv_price);
            myZmOrderTestHolder.count = (TextView) convertView.findViewById(R.id.my_zm_order_test_tv_count);
            myZmOrderTestHolder.image = (ImageView) convertView.findViewById(R.id.my_zm_order_test_iv);
            myZmOrderTestHolder.userButton = (Button) convertView.findViewById(R.id.my_zm_order_test_bt_user);
            myZmOrderTestHolder.payButton = (Button) convertView.findViewById(R.id.my_zm_order_test_bt_pay);
            myZmOrderTestHolder.webView = (WebView) convertView.findViewById(R.id.my_zm_order_test_wv);

            myZmOrderTestHolder.webView.setVerticalScrollbarOverlay(true);
            myZmOrderTestHolder.webView.getSettings().setJavaScriptEnabled(true);
            myZmOrderTestHolder.webView.loadUrl("file:///android_asset/my_jssss.html");
            myZmOrderTestHolder.webView.addJavascriptInterface(new JsInterface(context), "AndroidWebView");
            myZmOrderTestHolder.webView.setWebChromeClient(new WebChromeClient());

            convertView.setTag(myZmOrderTestHolder);
        } else {
            myZmOrderTestHolder = (My_Zm_Order_Test_Holder) convertView.getTag();
        }
        // Every bind hides the user and pay-status views and shows the WebView and the button,
        // relabelled for logistics, since recycled rows may have other settings.
        myZmOrderTestHolder.payStatus.setVisibility(View.GONE);
        myZmOrderTestHolder.userName.setVisibility(View.GONE);
        myZmOrderTestHolder.userButton.setVisibility(View.GONE);

        myZmOrderTestHolder.webView.setVisibility(View.VISIBLE);
        myZmOrderTestHolder.payButton.setVisibility(View.VISIBLE);
        myZmOrderTestHolder.payButton.setText("查看物流");

        // Only entry 0 of each order's product list is read, so every order needs at least one
        // product.
        myZmOrderTestHolder.goodsName.setText(list_1.get(position).getList().get(0).getProname());
        myZmOrderTestHolder.remark.setText("描述: " + list_1.get(position).getList().get(0).getRemark());
        myZmOrderTestHolder.price.setText("￥" + list_1.get(position).getList().get(0).getPrice());
        // The item count is fixed text saying one item, and the total repeats the first product's
        // price.
        myZmOrderTestHolder.count.setText("共1件商品，合计: ￥" + list_1.get(position).getList().get(0).getPrice());
        ImageLoader.getInstance().displayImage(list_1.get(position).getList().get(0).getProimg(), myZmOrderTestHolder.image, options);
        // Sending is one-shot: set_data clears all flags, this one included, so only the first
        // bind after a tap sends. This bind never reloads the page.
        if (list_is.get(position)) {
            set_data(position);
            sendInfoToJs(myZmOrderTestHolder.webView, list_1.get(position).getLogcompany(), list_1.get(position).getLognum());
        }
        // The position goes in the button's tag because one listener serves every row.
        myZmOrderTestHolder.payButton.setTag(position);
        myZmOrderTestHolder.payButton.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View view) {
        int position = (int) view.getTag();
        switch (view.getId()) {
            case R.id.my_zm_order_test_bt_pay:
                // Sets only this row's flag; the next bind of that row consumes and clears it.
                list_is.set(position, true);
                notifyDataSetChanged();
                break;
        }
    }

    /**
     * Clears every flag; the position argument does not affect the result.
     */
    private void set_data(int position) {
        for (int i = 0; i < list_is.size(); i++) {
            list_is.set(i, false);
        }
    }

    // Maps the courier name to its code (ZTO if unknown) and passes it with the tracking number to the page
    public void sendInfoToJs(final WebView webView, String com, String lognum) {
        String co = "ZTO";
        // Courier names and codes are parallel lists matched by index; the loop keeps the last
        // match, and ZTO stays when none match.
        for (int i = 0; i < My_Application.getInstance().getList_kdn_name().size(); i++) {
            if (com.equals(My_Application.getInstance().getList_kdn_name().get(i))) {
                co = My_Application.getInstance().getList_kdn_num().get(i);
            }
        }
        // Doubling backslashes before escaping quotes keeps the number inside the quoted JS
        // argument; a'b is sent as a\'b, and null is sent as the text null.
        String safeLognum = lognum == null ? null : lognum.replace("\\", "\\\\").replace("'", "\\'");
        webView.loadUrl("javascript:showInfoFromJava('" + co + "','" + safeLognum + "')");
    }

    private class JsInterface {
        private Context mContext;

        public JsInterface(Context context) {
            mContext = context;
        }

        @JavascriptInterface
        public void showInfoFromJs(String name) {
            Toast.makeText(mContext, name, Toast.LENGTH_SHORT).show();
        }
    }
}
