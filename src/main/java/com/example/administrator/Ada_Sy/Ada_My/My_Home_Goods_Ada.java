/*
 * Lists goods with a logo, name and price, and lets each one be deleted after the user confirms.
 * getView tags each delete icon with its row position. onClick reads the tag and shows a dialog
 * naming the item, and on confirm get_okhttp posts the item's gid to the delgood endpoint. When
 * the server answers flag "1", the hosting Activity is finished instead of the row being removed
 * here, so the context passed in must be an Activity.
 */
package com.example.administrator.Ada_Sy.Ada_My;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.My_Application;
import com.example.administrator.Nature.Nature_JH.My_Goods_Nature;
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

public class My_Home_Goods_Ada extends BaseAdapter implements View.OnClickListener {
    private List<ImageView> list_bt = new ArrayList<>();
    private List<My_Goods_Nature> list_1 = new ArrayList<>();
    private Context context;
    private DisplayImageOptions options;

    public My_Home_Goods_Ada(List<My_Goods_Nature> list, Context context, DisplayImageOptions options) {
        this.list_1 = list;
        this.context = context;
        this.options = options;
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
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHodler hodler = null;
        // Recycled rows are reused, yet their views are found again each time because no holder is
        // attached to them.
        if (convertView == null){
            convertView = View.inflate(context,R.layout.activity_goods_item,null);
        }
        hodler = new ViewHodler(convertView);

        ImageLoader.getInstance().displayImage(list_1.get(position).getUrl(),hodler.iv_logo,options);
        hodler.tv_name.setText(list_1.get(position).getGname());
        // The price is shown exactly as received, with no currency sign.
        hodler.tv_pri.setText(list_1.get(position).getPrice());

        //点击删除商品
        hodler.iv_del.setTag(position);
        if (!list_bt.contains(hodler.iv_del)) {
            list_bt.add(hodler.iv_del);
        }
        // The position stored as the icon's tag lets this one listener find the item to delete.
        hodler.iv_del.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(final View v) {

        //定义为final让后面内部类可以取到
        final int position = (int) v.getTag();

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("删除商品");
        builder.setMessage("你确定要删除该  " + list_1.get(position).getGname() + "  商品?");
        builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The gid is read from list_1 only when the user confirms, using the position
                // captured at click time.
                get_okhttp(list_1.get(position).getGid());
            }
        });
        // A null listener means Cancel just closes the dialog.
        builder.setNegativeButton("取消",null);
        // show() returns the dialog; touches outside it no longer dismiss it, so only the two
        // buttons close it.
        builder.show().setCanceledOnTouchOutside(false);
    }
    /**
     * 用okhttp请求删除商品
     */
    private void get_okhttp(final String str){
        // Sends only the gid; the reply is handled later in the callback.
        OkHttpUtils
                .post()//POST请求
                .url(My_Application.getInstance().getWg_url()+ "delgood")//网络连接
                .addParams("gid",str)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {// 连接失败
                        Toast.makeText(context, "连接失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {// 连接成功
                        try {
                            JSONObject json = new JSONObject(response);
                            // getString throws JSONException if flag is absent, which is caught
                            // below and only printed.
                            if (json.getString("flag").equals("1")){
                                // On success the Activity behind context is finished right after
                                // this toast, which closes the screen holding this list.
                                Toast.makeText(context,"删除商品成功",Toast.LENGTH_SHORT).show();
                                ((Activity)context).finish();
                            }else {
                                Toast.makeText(context,"删除商品失败",Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //    实例化控件
    class ViewHodler {
        TextView tv_name,tv_pri;
        ImageView iv_logo,iv_del;

        public ViewHodler(View convertView) {
            tv_name = (TextView) convertView.findViewById(R.id.goods_tv_name);
            tv_pri = (TextView) convertView.findViewById(R.id.goods_tv_pri);

            iv_logo = (ImageView) convertView.findViewById(R.id.goods_iv_loge);
            iv_del = (ImageView) convertView.findViewById(R.id.goods_iv_delete);
        }
    }
}
