/*
 * Binds a list of My_Home_Vp_Fm_2_Nature records to rows that show an image, name, expected price
 * and a status chosen by each record's sign code, and handles the two buttons on each row. getView
 * stores the row position as each button's tag and registers the adapter itself as the listener,
 * so onClick reads the tag back to find the record. Depending on sign, the main button either
 * opens dialog_, where the user enters a tracking number and carrier that get_okhttp_wuliu posts
 * to logisticsUserUpdate, or starts Pay_Monkey_Activity. The cancel button asks for confirmation,
 * then get_okhttp_cancel_order posts to cancelLogOrder. Both requests finish the hosting Activity
 * when the response flag is "1", so the context must be an Activity.
 */
package com.example.administrator.Ada_Sy.Ada_My;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.util.Log;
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
import com.example.administrator.Nature.Nature_My.My_Home_Vp_Fm_2_Nature;
import com.example.administrator.Pay_Monkey_Activity;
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

public class My_Home_Logistics_item_Ada extends BaseAdapter implements View.OnClickListener{
    /**
     * Backing data for the adapter methods and click handlers; the constructor replaces this empty
     * list with the caller's list reference, so the caller's later changes appear after
     * notifyDataSetChanged.
     */
    private List<My_Home_Vp_Fm_2_Nature> list_1 =new ArrayList<>();
    private Context  context;
    /**
     * Display options passed to ImageLoader for every row picture.
     */
    private DisplayImageOptions options;

    public My_Home_Logistics_item_Ada(List<My_Home_Vp_Fm_2_Nature> list_1, Context context, DisplayImageOptions options) {
        this.list_1 = list_1;
        this.context = context;
        this.options = options;
    }

    /**
     * Posts the record's loid to cancelLogOrder under the base URL from My_Application, and reads
     * a JSON reply whose "flag" string is "1" on success. On success it shows a toast, finishes
     * the Activity behind context, then passes an empty Intent and list to Method_java.intent_jm
     * with 5 and 2. Any other flag only shows a failure toast.
     */
    private void get_okhttp_cancel_order(String loid){
        Log.e("TAG",loid);
        OkHttpUtils.post()
                .url(My_Application.getInstance().getWg_url()+ "cancelLogOrder")
                .addParams("loid",loid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Method_java.getInstance().show_toast(context,"");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A body that is not JSON or has no "flag" key throws JSONException, which
                        // is only printed, so the user gets no message.
                        try {
                            JSONObject jsonObject =new JSONObject(response);

                            if(jsonObject.getString("flag").equals("1")){
                                // The cast on the next line requires the adapter's context to be
                                // an Activity.
                                Method_java.getInstance().show_toast(context,"取消订单成功，等待退款");
                                ((Activity) context).finish();
                                Intent intent =new Intent();
                                ArrayList<String> list =new ArrayList<>();
                                Method_java.getInstance().intent_jm(context,list,intent,5,2);
                            }else{
                                Method_java.getInstance().show_toast(context,"取消订单失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //修改平寄 物流单号，物流公司信息
    private EditText logistic_item_menu_ed_0,logistic_item_menu_ed_1;
    /**
     * Holds the dialog most recently opened by dialog_, so the callback in get_okhttp_wuliu can
     * dismiss it after a successful update.
     */
    private Dialog ship_dialog;
    /**
     * Posts the tracking number (lognum) and carrier (logcompany), read from the two fields when
     * the request is built, together with the record's lid, to logisticsUserUpdate. A flag of "1"
     * dismisses ship_dialog and finishes the Activity. Any other flag leaves the dialog open with
     * a failure toast, so the user can submit again.
     */
    private void get_okhttp_wuliu(final EditText logistic_item_menu_ed_0, final EditText logistic_item_menu_ed_1, String lid){
        OkHttpUtils.post()
                .url(My_Application.getInstance().getWg_url()+"logisticsUserUpdate")
                .addParams("lognum",logistic_item_menu_ed_0.getText().toString())
                .addParams("logcompany",logistic_item_menu_ed_1.getText().toString())
                .addParams("lid",lid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context,"连接失败",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject =new JSONObject(response);
                            if(jsonObject.getString("flag").equals("1")){
                                Toast.makeText(context,"物流信息添加成功",Toast.LENGTH_SHORT).show();
                                ship_dialog.dismiss();
                                ((Activity)context).finish();

                            }else{
                                Toast.makeText(context,"物流信息添加失败",Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Opens the shipping dialog for the row whose position is in v's tag. The carrier list is
     * filled from the asset file use_name.txt through Method_java. Tapping the carrier label shows
     * that list, and picking an entry fills the carrier field. Submit calls get_okhttp_wuliu with
     * the row's lid, but only when both fields are non-empty.
     */
    public void dialog_(View v){
        final int position = (Integer) v.getTag();
        final AlertDialog.Builder builder =new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.activity_logistics_item_menu,null);
        builder.setView(view);
        // Back and outside taps are blocked, so the close icon and a successful submit are the
        // only ways to dismiss the dialog.
        builder.setCancelable(false);
        final Dialog dialog = builder.show();
        ship_dialog = dialog;
        ImageView close = (ImageView) view.findViewById(R.id.logistic_item_menu_iv);
        // These are stored in fields, and the submit and list listeners below read them.
        logistic_item_menu_ed_0 = (EditText) view.findViewById(R.id.logistic_item_menu_ed_0);
        logistic_item_menu_ed_1 = (EditText) view.findViewById(R.id.logistic_item_menu_ed_1);
        Button submit = (Button) view.findViewById(R.id.logistic_item_menu_bt);
        TextView name = (TextView) view.findViewById(R.id.logistic_item_menu_tv_name);
        TextView kd = (TextView) view.findViewById(R.id.logistic_item_menu_tv_kd);
        final ListView listView = (ListView) view.findViewById(R.id.logistic_item_menu_lv);
        name.setText(list_1.get(position).getLname());
        submit.setText("发货");
        final List<String> list =new ArrayList<>();
        Method_java.getInstance().get_assets_txt("use_name.txt",list,context);
        // Appended after the asset entries, so the manual-entry option is always last; the item
        // click handler finds it at index list.size() - 1.
        list.add("其他");

        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_expandable_list_item_1,list));

        //发货
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must hold text; a carrier picked from the list fills the second
                // field automatically.
                if(logistic_item_menu_ed_0.getText().toString().isEmpty() || logistic_item_menu_ed_1.getText().toString().isEmpty()){
                    Toast.makeText(context,"请输入完整信息",Toast.LENGTH_SHORT).show();
                }else{
                    get_okhttp_wuliu(logistic_item_menu_ed_0,logistic_item_menu_ed_1,list_1.get(position).getLid());
                }
            }
        });

        //关闭弹出框
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Shows the carrier list again; both branches of the item click hide it.
        kd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listView.setVisibility(View.VISIBLE);
            }
        });

        //选择物流公司，最后一项“其他”为手动输入
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: with three carriers from the asset file, the list has four entries.
                // Position 3 is the manual option: it clears the carrier field and re-enables it
                // for typing. Positions 0 to 2 copy the chosen name into the field and disable it.
                if(position == list.size() -1){
                    logistic_item_menu_ed_1.setEnabled(true);
                    logistic_item_menu_ed_1.setFocusable(true);
                    logistic_item_menu_ed_1.setText("");
                    listView.setVisibility(View.INVISIBLE);
                }else{
                    logistic_item_menu_ed_1.setText(list.get(position));
                    logistic_item_menu_ed_1.setEnabled(false);
                    listView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * 返回个数
     */
    @Override
    public int getCount() {
        return list_1.size();
    }

    /**
     * 返回当前位置的对象
     */
    @Override
    public Object getItem(int position) {
        return list_1.get(position);
    }

    /**
     * 条目id，固定返回0
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * 每一个条目显示的视图
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows arrive with the previous record's visibility and text, which the steps
        // below overwrite.
        if(convertView == null){
            convertView = View.inflate(context, R.layout.activity_logistics_item,null);
        }

        ImageView iv = (ImageView) convertView.findViewById(R.id.logistics_item_iv);
        TextView name = (TextView) convertView.findViewById(R.id.logistics_item_tv_name);
        TextView love_price = (TextView) convertView.findViewById(R.id.logistics_item_tv_pri);
        TextView love_price_wangao = (TextView) convertView.findViewById(R.id.logistics_item_tv_wangao_pri);
        TextView state = (TextView) convertView.findViewById(R.id.logistics_item_tv_state);
        Button submit = (Button) convertView.findViewById(R.id.logistic_item_bt);
        Button cancel_order = (Button) convertView.findViewById(R.id.logistics_item_bt_cancel_order);

        ImageLoader.getInstance().displayImage(list_1.get(position).getUrl(),iv,options);
        name.setText(list_1.get(position).getLname());
        love_price.setText("期望报价 ："+list_1.get(position).getPrice());
        // Reset to visible on every bind because the sign "5" branch hides it.
        love_price.setVisibility(View.VISIBLE);
        love_price_wangao.setText("破烂报价:暂无报价");
        String message ="";

        // Sign "0" shows the ship button and "4" shows it relabeled for the deposit. Signs "1" and
        // "2" show only the cancel button. Signs "3", "5", "6" and "17" hide both buttons. A sign
        // that matches no branch leaves message empty.
        if(list_1.get(position).getSign().equals("1")){
            cancel_order.setVisibility(View.VISIBLE);
            submit.setVisibility(View.GONE);
            message ="已寄出";
            state.setVisibility(View.GONE);
        }else if(list_1.get(position).getSign().equals("2")){
            cancel_order.setVisibility(View.VISIBLE);
            submit.setVisibility(View.GONE);
            state.setVisibility(View.GONE);
            message ="审核中";
        }else if(list_1.get(position).getSign().equals("0")){
            message ="待寄出";
            state.setVisibility(View.VISIBLE);
            submit.setVisibility(View.VISIBLE);
            cancel_order.setVisibility(View.GONE);
        }else if(list_1.get(position).getSign().equals("3")){
            message ="已上架";
            submit.setVisibility(View.GONE);
            cancel_order.setVisibility(View.GONE);
            state.setVisibility(View.INVISIBLE);
        }else if(list_1.get(position).getSign().equals("4")){
            message ="保证金";
            submit.setText("保证金");
            submit.setVisibility(View.VISIBLE);
            cancel_order.setVisibility(View.GONE);
            state.setVisibility(View.INVISIBLE);
        }else if(list_1.get(position).getSign().equals("6")){
            message ="审核失败";
            submit.setVisibility(View.GONE);
            cancel_order.setVisibility(View.GONE);
            state.setVisibility(View.INVISIBLE);
        }else if(list_1.get(position).getSign().equals("5")){
            message ="已销售";
            love_price.setVisibility(View.INVISIBLE);
            submit.setVisibility(View.GONE);
            cancel_order.setVisibility(View.GONE);
            state.setVisibility(View.INVISIBLE);
        }else if(list_1.get(position).getSign().equals("17")){
            message ="取消订单";
            submit.setVisibility(View.GONE);
            cancel_order.setVisibility(View.GONE);
            state.setVisibility(View.VISIBLE);
        }
        state.setText(message);
        // The position tags let onClick locate the record; one listener, the adapter itself,
        // serves every row.
        submit.setTag(position);
        cancel_order.setTag(position);
        submit.setOnClickListener(this);
        cancel_order.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The tag set in getView gives the row, and the view id tells which button was pressed.
        int position = (Integer) v.getTag();
        switch (v.getId()){
            case R.id.logistic_item_bt:
                // The main button acts on the current sign. "0" opens the shipping dialog. "4"
                // starts Pay_Monkey_Activity with the fixed extras below and the record's lid as
                // type_value. Other signs do nothing.
                if(list_1.get(position).getSign().equals("0")){
                    dialog_(v);
                }else if(list_1.get(position).getSign().equals("4")){
                    Intent intent =new Intent(context,Pay_Monkey_Activity.class);
                    intent.putExtra("monkey","28");
                    intent.putExtra("type_key","lidmonkey");
                    intent.putExtra("type_value",list_1.get(position).getLid());
                    context.startActivity(intent);
                }
                break;

            //取消订单，看是否需要支付
            case R.id.logistics_item_bt_cancel_order:
                String string ="您是否确认取消该 "+list_1.get(position).getLname()+" 订单。\n取消订单，破烂将会扣除您 部分 违约金，请谨慎处理。\n取消后，破烂将会返还剩余的保证金到您支付宝账号，请注意查收。\n查看违约金详情，请前往 我的--破烂条款  查看";
                // Method_java receives the message and the record's name, and its spannable result
                // becomes the dialog text.
                SpannableStringBuilder spannableStringBuilder = Method_java.getInstance().update_dialog_tv_color(string,list_1.get(position).getLname());
                AlertDialog.Builder dialog =new AlertDialog.Builder(context);
                dialog.setTitle("取消订单");
                dialog.setMessage(spannableStringBuilder);
                // With a null listener the neutral button only closes the dialog.
                dialog.setNeutralButton("我再考虑考虑",null);
                dialog.setPositiveButton("取消订单，并支付违约金", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // position is captured from onClick, so the cancellation uses the lid of
                        // the row that was tapped.
                        get_okhttp_cancel_order(list_1.get(position).getLid());
                    }
                });

                dialog.show();
                break;
        }
    }
}
