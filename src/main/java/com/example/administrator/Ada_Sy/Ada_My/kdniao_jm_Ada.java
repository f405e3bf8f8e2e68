/*
 * Adapts a list of logistics items for a ListView. Each row shows an image, a name and a price,
 * plus a button and a WebView that loads a local tracking page. Tapping the button sets that row's
 * flag and refreshes the list. The next getView for the row clears every flag, sends the courier
 * code and tracking number to its page, and records the position in the WebView's tag. A recycled
 * WebView whose tag names another position is reloaded blank.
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
import com.example.administrator.Nature.Nature_My.kdniao_jm_Nature;
import com.example.administrator.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class kdniao_jm_Ada extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private List<kdniao_jm_Nature> list_1;
    private DisplayImageOptions options;
    /**
     * One flag per row; a true flag means the row's tracking should be sent on its next bind,
     * after which getView clears it again.
     */
    private List<Boolean> list_is;
    /**
     * Keeps the caller's list and sizes the flags to it once, all false.
     */
    public kdniao_jm_Ada(Context context, List<kdniao_jm_Nature> list_1, DisplayImageOptions options) {
        list_is = new ArrayList<>();
        this.list_1 = new ArrayList<>();
        this.context = context;
        this.list_1 = list_1;
        this.options = options;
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
        kdniao_jm_Holder kdniaoJmHolder;
        if (convertView == null) {
            kdniaoJmHolder = new kdniao_jm_Holder();
            convertView = View.inflate(context, R.layout.activity_logistics_item, null);
            kdniaoJmHolder.iv = (ImageView) convertView.findViewById(R.id.logistics_item_iv);
            kdniaoJmHolder.tv_name = (TextView) convertView.findViewById(R.id.logistics_item_tv_name);
            kdniaoJmHolder.tv_pri = (TextView) convertView.findViewById(R.id.logistics_item_tv_pri);
            kdniaoJmHolder.tv_wangao_pri = (TextView) convertView.findViewById(R.id.logistics_item_tv_wangao_pri);
            kdniaoJmHolder.tv_state = (TextView) convertView.findViewById(R.id.logistics_item_tv_state);
            kdniaoJmHolder.bt = (Button) convertView.findViewById(R.id.logistic_item_bt);
            kdniaoJmHolder.wv = (WebView) convertView.findViewById(R.id.logistic_item_wv);

            // Runs only for a newly inflated row. Recycled rows keep the registered bridge, and
            // keep the loaded page unless it shows another position's tracking.
            kdniaoJmHolder.wv.setVerticalScrollbarOverlay(true);
            kdniaoJmHolder.wv.getSettings().setJavaScriptEnabled(true);
            kdniaoJmHolder.wv.loadUrl("file:///android_asset/my_jssss.html");
            kdniaoJmHolder.wv.addJavascriptInterface(new JsInterface(context), "AndroidWebView");
            kdniaoJmHolder.wv.setWebChromeClient(new WebChromeClient());
            convertView.setTag(kdniaoJmHolder);
        } else {
            kdniaoJmHolder = (kdniao_jm_Holder) convertView.getTag();
        }
        // The price and state texts are always hidden; the button and WebView are always shown,
        // whatever the row's data.
        kdniaoJmHolder.tv_pri.setVisibility(View.INVISIBLE);
        kdniaoJmHolder.tv_state.setVisibility(View.INVISIBLE);
        kdniaoJmHolder.bt.setVisibility(View.VISIBLE);
        kdniaoJmHolder.wv.setVisibility(View.VISIBLE);
        // Sending is one-shot: set_data clears every flag, this one included, before sending. For
        // example, after a tap on row 3 the next bind of row 3 sends its tracking and tags the
        // page with 3, and later binds send nothing.
        if (list_is.get(position)) {
            set_data(position);
            sendInfoToJs(kdniaoJmHolder.wv, list_1.get(position).getLogcompany(), list_1.get(position).getLognum());
            kdniaoJmHolder.wv.setTag(position);
        } else if (kdniaoJmHolder.wv.getTag() != null && !kdniaoJmHolder.wv.getTag().equals(position)) {
            kdniaoJmHolder.wv.setTag(null);
            kdniaoJmHolder.wv.loadUrl("file:///android_asset/my_jssss.html");
        }
        ImageLoader.getInstance().displayImage(list_1.get(position).getUrl(), kdniaoJmHolder.iv, options);
        kdniaoJmHolder.tv_name.setText(list_1.get(position).getLanme());
        kdniaoJmHolder.tv_wangao_pri.setText(list_1.get(position).getPrice());

        kdniaoJmHolder.bt.setText("查看物流");

        // The tag carries the position to onClick, since one listener serves every row.
        kdniaoJmHolder.bt.setTag(position);
        kdniaoJmHolder.bt.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View view) {
        int position = (int) view.getTag();
        switch (view.getId()) {
            case R.id.logistic_item_bt:
                // Marks only this row and does not clear the others; getView clears all flags when
                // it consumes one.
                list_is.set(position,true);
                notifyDataSetChanged();
                break;
        }
    }
    /**
     * Clears every flag, whatever position it is given.
     */
    private void set_data(int position){
        for (int i=0;i<list_is.size();i++){
            list_is.set(i,false);
        }
    }

    // Maps the courier name to its code (ZTO if unknown) and passes it with the tracking number to the page
    public void sendInfoToJs(final WebView webView,String com,String lognum) {
        String co="ZTO";
        // Names and codes are matched by index, and the last matching name wins.
        for (int i=0;i<My_Application.getInstance().getList_kdn_name().size();i++){
            if(com.equals(My_Application.getInstance().getList_kdn_name().get(i))){
                co=My_Application.getInstance().getList_kdn_num().get(i);
            }
        }
        // Backslashes are escaped first so that the backslash added before a quote is not doubled;
        // a'b becomes a\'b.
        String safeLognum = lognum == null ? null : lognum.replace("\\", "\\\\").replace("'", "\\'");
        webView.loadUrl("javascript:showInfoFromJava('" + co+"','" + safeLognum + "')");
    }

    private class JsInterface{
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
