/*
 * Binds a list of goods records to rows that show an image, a name, a price and a praise count,
 * and lets a logged-in user add or remove a praise on each row through a server call. A parallel
 * list of Boolean flags is read by row position and tells whether the count label ends in "-" or
 * "+". The flags come from Method_java.set_list_is and the gid list passed in, and getView catches
 * up on records appended to the shared list. A tap on the count posts to IncensesDel when the flag
 * is set and to IncensesAdd otherwise; a tap elsewhere on the row opens Fragment_SY_JH with the
 * record's gid.
 */
package com.example.administrator.Ada_Sy.Ada_JH;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.Fm_JH.Fragment_SY_JH;
import com.example.administrator.My_Application;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.Nature.Nature_JH.Fragment_SY_JH_Test_Nature;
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

public class Fragment_SY_JH_Test_Ada extends BaseAdapter implements View.OnClickListener {


    private Context context;
    /**
     * Kept by reference, so records the caller appends later show up in getCount and are caught up
     * in getView.
     */
    private List<Fragment_SY_JH_Test_Nature> list_1 = new ArrayList<Fragment_SY_JH_Test_Nature>();
    private DisplayImageOptions options;
    /**
     * Praise flags read by position: true means the count label ends in "-" and a tap removes the
     * praise.
     */
    private List<Boolean> list_is = new ArrayList<Boolean>();
    private List<String> list_gid = new ArrayList<String>();
    /**
     * Number of records already passed to set_list_is; records at index list_size and above have
     * not been handled yet.
     */
    private int list_size = 0;

    public Fragment_SY_JH_Test_Ada(List<Fragment_SY_JH_Test_Nature> list_1, Context context, DisplayImageOptions options, List<String> list_gid) {
        this.list_1 = list_1;
        this.context = context;
        this.options = options;
        this.list_gid = list_gid;
        // list_size is still 0 here, so every record present at construction is passed to
        // set_list_is in order.
        for (int i = list_size; i < list_1.size(); i++) {
            Method_java.getInstance().set_list_is(list_gid, list_is, list_1.get(i).getGid());
        }
        list_size = list_1.size();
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

    /**
     * Reuses convertView when given and otherwise inflates the item layout; views are looked up
     * again on each call because no holder is stored. For example, if the list grew from 10 to 15
     * records since the last call, records 10 to 14 go through set_list_is before the flag for
     * this position is read.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.jh_vp_fm_2_item, null);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.jh_vp_fm_2_iv);
        TextView tv_msg = (TextView) convertView.findViewById(R.id.jh_vp_fm_2_tv_msg);
        TextView tv_pri = (TextView) convertView.findViewById(R.id.jh_vp_fm_2_tv_pri);
        TextView tv_want = (TextView) convertView.findViewById(R.id.jh_vp_fm_2_tv_want);
        LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.jh_vp_fm_2_lin);

        ImageLoader.getInstance().displayImage(list_1.get(position).getUrl(), imageView, options);
        tv_msg.setText(list_1.get(position).getGname());
        tv_pri.setText(list_1.get(position).getPrice());
        // This runs before list_is.get(position) so that newly appended records are handled before
        // this row's flag is read.
        if (list_1.size() > list_size) {
            for (int i = list_size; i < list_1.size(); i++) {
                Method_java.getInstance().set_list_is(list_gid, list_is, list_1.get(i).getGid());
            }
            list_size = list_1.size();
        }

        if (list_is.get(position)) {
            tv_want.setText(list_1.get(position).getPraise() + "人想换-");
        } else {
            tv_want.setText(list_1.get(position).getPraise() + "人想换+");
        }

        // The row position is stored as the tag on both clickable views, and onClick reads it back
        // to find the record.
        linearLayout.setTag(position);
        tv_want.setTag(position);

        linearLayout.setOnClickListener(this);
        tv_want.setOnClickListener(this);

        return convertView;
    }

    /**
     * Both clickable views share this listener and are told apart by view id. The praise toggle
     * needs a login; without one, only a toast is shown and nothing is sent.
     */
    @Override
    public void onClick(View v) {
        int tag = (int) v.getTag();
        switch (v.getId()) {
            case R.id.jh_vp_fm_2_lin:
                Intent intent = new Intent(context, Fragment_SY_JH.class);
                intent.putExtra("data", list_1.get(tag).getGid());
                context.startActivity(intent);
                break;
            case R.id.jh_vp_fm_2_tv_want:
                if (My_Application.getInstance().isLogin()) {
                    TextView textView = (TextView) v;
                    if (list_is.get(tag)) {
                        get_okhttp_del(tag);
                    } else {
                        get_okhttp_zan_add(tag);
                    }
                } else {
                    Toast.makeText(context, "请先登录，在执行操作", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    /**
     * Posts gid and the first stored user's uid to IncensesAdd under the base URL from
     * My_Application. The progress dialog is dismissed on a connection error, on any parsed reply
     * and when the reply is not JSON with a flag. Only flag "1" changes state: a praise of "12"
     * becomes "13", the flag at b becomes true, and the row redraws with a trailing "-".
     */
    private void get_okhttp_zan_add(final int b) {
        final ProgressDialog progressDialog = Method_java.getInstance().show_progress(context);
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + "IncensesAdd")
                .addParams("gid", list_1.get(b).getGid())
                .addParams("uid", My_Application.getInstance().getList_user().get(0).getUid() + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "连接失败", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String flag = jsonObject.getString("flag");
                            if (flag.equals("1")) {
                                int praise = Integer.parseInt(list_1.get(b).getPraise());
                                list_1.get(b).setPraise((praise + 1) + "");
                                list_is.set(b, true);
                                Toast.makeText(context, "点赞成功", Toast.LENGTH_SHORT).show();
                                Fragment_SY_JH_Test_Ada.this.notifyDataSetChanged();
                            } else {
                                Toast.makeText(context, "点赞失败", Toast.LENGTH_SHORT).show();
                            }
                            progressDialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                    }
                });

    }

    /**
     * 删除赞
     */

    private void get_okhttp_del(final int b) {
        final ProgressDialog progressDialog = Method_java.getInstance().show_progress(context);
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + "IncensesDel")
                .addParams("gid", list_1.get(b).getGid())
                .addParams("uid", My_Application.getInstance().getList_user().get(0).getUid() + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "连接失败", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String flag = jsonObject.getString("flag");
                            if (flag.equals("1")) {
                                int praise = Integer.parseInt(list_1.get(b).getPraise());
                                list_1.get(b).setPraise((praise - 1) + "");
                                list_is.set(b, false);
                                Toast.makeText(context, "取消点赞成功", Toast.LENGTH_SHORT).show();
                                Fragment_SY_JH_Test_Ada.this.notifyDataSetChanged();
                            } else {
                                Toast.makeText(context, "取消点赞失败", Toast.LENGTH_SHORT).show();
                            }
                            progressDialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                    }
                });

    }


}
