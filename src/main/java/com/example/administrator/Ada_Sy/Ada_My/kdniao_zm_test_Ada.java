/*
 * Binds a list of orders to rows that each show the order's first item, a status label and a
 * logistics button above an embedded WebView. Pressing the button sets that row's flag in list_is
 * and refreshes the whole list. The next bind of that row clears every flag and pushes a carrier
 * code and tracking number into the row's page through a JavaScript call. The page is loaded once,
 * when the row view is created, and its scripts can call showInfoFromJs to show a toast.
 */
package com.example.administrator.Ada_Sy.Ada_My;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import com.example.administrator.Holder_JH.My_Common_RecyclerView_Holder;
import com.example.administrator.My_Application;
import com.example.administrator.Nature.Nature_My.Fragment_My_Test_Zm_Nature_Test;
import com.example.administrator.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class kdniao_zm_test_Ada extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * The constructor stores the caller's list itself, not a copy, so rows the caller later adds
     * appear once it notifies the adapter.
     */
    private List<Fragment_My_Test_Zm_Nature_Test> list_1 = new ArrayList<>();
    /**
     * One flag per order, sized in the constructor and grown in onBindViewHolder as pages add rows.
     */
    private List<Boolean> list_is = new ArrayList<>();
    private Context context;

    public kdniao_zm_test_Ada(Context context, List<Fragment_My_Test_Zm_Nature_Test> list) {
        this.context = context;
        this.list_1 = list;

        for (int i = 0; i < list.size(); i++) {
            list_is.add(false);
        }
    }

    /**
     * Resets every flag to false, whatever p is, so each button press leads to at most one push
     * even though notifyDataSetChanged rebinds every row.
     */
    private void set_data(int p) {
        for (int i = 0; i < list_is.size(); i++)
            list_is.set(i, false);
    }

    @Override
    public int getItemCount() {
        return list_1.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each order must hold at least one item, because every field below reads getList().get(0)
        // and an empty list throws.
        if (holder instanceof My_Common_RecyclerView_Holder) {
            while (list_is.size() <= position) list_is.add(false); // rows added by paging
            ((My_Common_RecyclerView_Holder) holder).setImageLoader(R.id.my_zm_order_test_iv, list_1.get(position).getList().get(0).getProimg());
            ((My_Common_RecyclerView_Holder) holder).setText(R.id.my_zm_order_test_tv_gcname, list_1.get(position).getList().get(0).getProname());
            ((My_Common_RecyclerView_Holder) holder).setText(R.id.my_zm_order_test_tv_remark, list_1.get(position).getList().get(0).getRemark());
            ((My_Common_RecyclerView_Holder) holder).setText(R.id.my_zm_order_test_tv_price, list_1.get(position).getList().get(0).getPrice());
            ((My_Common_RecyclerView_Holder) holder).setVis(R.id.my_zm_order_test_bt_pay, false);
            ((My_Common_RecyclerView_Holder) holder).setVis(R.id.my_zm_order_test_tv_state, true);

            String str = "";
            // State codes "3" to "7" each pick a label, with "6" and "7" sharing one; any other
            // code leaves the label empty.
            switch (list_1.get(position).getState()) {
                case "3":
                    str = "等待碗糕收货";
                    break;
                case "4":
                    str = "碗糕已发货";
                    break;
                case "5":
                    str = "商品已收货";
                    break;
                case "6":
                    str = "交易已完成";
                    break;
                case "7":
                    str = "交易已完成";
                    break;
            }

            ((My_Common_RecyclerView_Holder) holder).setText(R.id.my_zm_order_test_tv_state, str);

            ((My_Common_RecyclerView_Holder) holder).setText(R.id.my_zm_order_test_tv_count, "共一件商品, 合计: " + list_1.get(position).getList().get(0).getPrice());
            ((Button) ((My_Common_RecyclerView_Holder) holder).getview(R.id.my_zm_order_test_bt_user)).setText("查看物流");

            ((My_Common_RecyclerView_Holder) holder).setVis(R.id.my_zm_order_test_wv, true);
            ((My_Common_RecyclerView_Holder) holder).setOnClickListener(R.id.my_zm_order_test_bt_user, position, this);

            WebView webView = ((My_Common_RecyclerView_Holder) holder).getview(R.id.my_zm_order_test_wv);
            // Only a row whose button was pressed pushes data. For example, pressing row 2 sets
            // list_is[2] and the list is rebound; row 2 reaches this point, set_data clears all
            // flags, and the push runs once.
            if (list_is.get(position)) {
                set_data(position);
                sendInfoToJs(webView, list_1.get(position).getLogcompany(), list_1.get(position).getLognum());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The view's tag must hold the row's Integer position. That index is then set in list_is,
        // which onBindViewHolder has already grown to cover it.
        int p = (Integer) v.getTag();
        switch (v.getId()) {
            case R.id.my_zm_order_test_bt_user:
                list_is.set(p, true);
                notifyDataSetChanged();
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = View.inflate(context, R.layout.activity_my_zm_order_test, null);
        // The asset page loads once per inflated row (not on every bind, which would drop the
        // data pushed right after it).
        WebView webView = (WebView) v.findViewById(R.id.my_zm_order_test_wv);
        webView.setVerticalScrollbarOverlay(true);
        // JavaScript is enabled before the page loads so that its scripts and the later
        // javascript: calls run; the page sees the interface under the name AndroidWebView.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("file:///android_asset/my_jssss.html");
        webView.addJavascriptInterface(new JsInterface(context), "AndroidWebView");
        webView.setWebChromeClient(new WebChromeClient());
        return new My_Common_RecyclerView_Holder(v);
    }

    /**
     * Looks up the carrier name in the application's parallel name and code lists, keeps the code
     * of the last match, and falls back to "ZTO" when nothing matches; KDN_name must not be null.
     * Both values are escaped with JSONObject.quote, so quotes or backslashes in them can't break
     * the javascript: URL.
     */
    public void sendInfoToJs(WebView mWebView, String KDN_name, String KDN_num) {
        String t = "ZTO";

        for (int i = 0; i < My_Application.getInstance().getList_kdn_name().size(); i++) {
            if (KDN_name.equals(My_Application.getInstance().getList_kdn_name().get(i))) {
                t = My_Application.getInstance().getList_kdn_num().get(i);
            }
        }
        // 调用js中的函数 showInfoFromJava，参数作为转义后的字符串字面量传入
        mWebView.loadUrl("javascript:showInfoFromJava(" + JSONObject.quote(t) + "," + JSONObject.quote(KDN_num) + ")");
    }

    /**
     * JS调用android的方法
     */
    private class JsInterface {
        private Context mContext;

        public JsInterface(Context context) {
            this.mContext = context;
        }

        @JavascriptInterface
        public void showInfoFromJs(String name) {
            Toast.makeText(mContext, name, Toast.LENGTH_SHORT).show();
        }

    }
}
