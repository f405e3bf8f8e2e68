/*
 * Shows a ranked list of items with their like counts and lets a logged-in user like or unlike any
 * item they do not own. The constructor calls Method_java's set_list_is once per item to fill
 * list_is, the per-row liked flag. getView draws each row from list_1 and list_is. A tap on a
 * row's click layout goes to onClick, which sends either the add or the delete request. On
 * success, each request callback flips the row's flag, moves the count string by one and calls
 * notifyDataSetChanged, so list_1 and list_is must stay index-aligned.
 */
package com.example.administrator.Ada_Sy.Ada_JH;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.My_Application;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.Nature.Nature_Sy.My_List_Test_Nature;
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

/**
 * 自定义适配器
 */
public class My_List_Test_Test_Ada extends BaseAdapter implements View.OnClickListener {
    /**
     * Replaced by the caller's list in the constructor, so the praise values changed here are
     * written onto the caller's item objects.
     */
    private List<My_List_Test_Nature> list_1 = new ArrayList<>();
    /**
     * Read only in the constructor, where it is passed to set_list_is for each item.
     */
    private List<String> list_str = new ArrayList<>();
    /**
     * Read by getView and onClick and written by both request callbacks, always at the row
     * position used for list_1.
     */
    private List<Boolean> list_is = new ArrayList<>();
    private Context context;
    private DisplayImageOptions options;

    public My_List_Test_Test_Ada(List<My_List_Test_Nature> list_1, Context context, DisplayImageOptions options, List<String> list_str) {
        this.list_1 = list_1;
        this.context = context;
        this.options = options;
        this.list_str = list_str;
        for (int i = 0; i < list_1.size(); i++) {
            // getView later calls list_is.get(position) for every row, so these calls must leave
            // one flag per item, in list_1 order.
            Method_java.getInstance().set_list_is(list_str, list_is, list_1.get(i).getProid());
        }
    }

    //点赞
    private void get_okhttp_dz_add(final int position) {

        // The dialog is dismissed in onError, after a reply is parsed, and in the JSONException
        // catch.
        final ProgressDialog pd = Method_java.getInstance().show_progress(context);
        // Posts the row's proid and the uid of the first user entry to the base URL with the
        // endpoint name appended.
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url() + "IncensesproductAdd")
                .addParams("proid", list_1.get(position).getProid())
                .addParams("uid", My_Application.getInstance().getList_user().get(0).getUid() + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "连接失败", Toast.LENGTH_SHORT).show();
                        pd.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only a flag of "1" counts as success; any other value shows the
                            // failure toast and leaves the flag and count as they were.
                            if (jsonObject.getString("flag").equals("1")) {
                                Toast.makeText(context, "点赞成功", Toast.LENGTH_SHORT).show();
                                list_is.set(position, true);
                                // The count is kept as a string, so it is parsed, raised by one
                                // and written back: "12" becomes "13". The list is then refreshed
                                // so the heart and number redraw.
                                int po = Integer.parseInt(list_1.get(position).getPraise());
                                list_1.get(position).setPraise((po + 1) + "");
                                notifyDataSetChanged();
                            } else {
                                Toast.makeText(context, "点赞失败", Toast.LENGTH_SHORT).show();
                            }
                            pd.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            pd.dismiss();
                        }
                    }
                });
    }

    //取消点赞
    private void get_okhttp_dz_del(final int position) {
        // Mirrors the like request but posts to the delete endpoint, with the same dialog
        // handling.
        final ProgressDialog pd = Method_java.getInstance().show_progress(context);
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url() + "IncensesproductDel")
                .addParams("proid", list_1.get(position).getProid())
                .addParams("uid", My_Application.getInstance().getList_user().get(0).getUid() + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "连接失败", Toast.LENGTH_SHORT).show();
                        pd.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Same success rule as the like request: anything other than "1" only
                            // shows a toast.
                            if (jsonObject.getString("flag").equals("1")) {
                                Toast.makeText(context, "取消点赞成功", Toast.LENGTH_SHORT).show();
                                list_is.set(position, false);
                                // Lowers the stored count by one, so "12" becomes "11", and clears
                                // the flag before the refresh.
                                int po = Integer.parseInt(list_1.get(position).getPraise());
                                list_1.get(position).setPraise((po - 1) + "");
                                notifyDataSetChanged();
                            } else {
                                Toast.makeText(context, "取消点赞失败", Toast.LENGTH_SHORT).show();
                            }
                            pd.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            pd.dismiss();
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
        // Always 0, so item ids cannot be used to tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        My_List_Test_Test_Holder holder;
        // Inflates the row and looks up its views only the first time; recycled views take the
        // holder back from their tag.
        if (convertView == null) {
            holder = new My_List_Test_Test_Holder();
            convertView = View.inflate(context, R.layout.activity_list_test_test_item, null);

            holder.leftIcon = (ImageView) convertView.findViewById(R.id.list_test_test_item_iv_left);
            holder.avatar = (ImageView) convertView.findViewById(R.id.list_test_test_item_iv_tx);
            holder.loveIcon = (ImageView) convertView.findViewById(R.id.list_test_test_item_iv_love);

            holder.numText = (TextView) convertView.findViewById(R.id.list_test_test_item_tv_num);
            holder.nameText = (TextView) convertView.findViewById(R.id.list_test_test_item_tv_name);
            holder.praiseText = (TextView) convertView.findViewById(R.id.list_test_test_item_tv_zan);

            holder.rowLayout = (LinearLayout) convertView.findViewById(R.id.list_test_test_item_lin);
            holder.clickLayout = (LinearLayout) convertView.findViewById(R.id.list_test_test_item_lin_1);

            convertView.setTag(holder);
        } else {
            holder = (My_List_Test_Test_Holder) convertView.getTag();
        }

        // A recycled view may have been hidden for a lower row, so the medal is made visible again
        // before the position check.
        holder.leftIcon.setVisibility(View.VISIBLE);
        // Positions 0 to 2 each get their own medal image. Later rows use INVISIBLE rather than
        // GONE, so the icon's space stays and the columns line up.
        if (position == 0) {
            holder.leftIcon.setImageResource(R.drawable.paihang_zan_1_test);
        } else if (position == 1) {
            holder.leftIcon.setImageResource(R.drawable.paihang_zan_2_test);
        } else if (position == 2) {
            holder.leftIcon.setImageResource(R.drawable.paihang_zan_3_test);
        } else {
            holder.leftIcon.setVisibility(View.INVISIBLE);
        }

        ImageLoader.getInstance().displayImage(list_1.get(position).getUrl(), holder.avatar, options);
        // The rank is shown 1-based, so position 0 displays "1".
        holder.numText.setText((position + 1) + "");
        holder.nameText.setText(list_1.get(position).getUname());

        holder.praiseText.setText(list_1.get(position).getPraise());

        // A filled heart is shown when the row is liked and an empty one otherwise, so the icon
        // follows the request callbacks after each refresh.
        if (list_is.get(position)) {
            holder.loveIcon.setImageResource(R.drawable.paihang_love_1_test);
        } else {
            holder.loveIcon.setImageResource(R.drawable.paihang_love_0_test);
        }

        // Odd positions get one background and even positions the other. For example, position 3
        // gives 3 % 2 = 1 and takes the first color.
        if (position % 2 > 0) {
            holder.rowLayout.setBackgroundColor(Color.parseColor("#FDFDFD"));
        } else {
            holder.rowLayout.setBackgroundColor(Color.parseColor("#F7F5F7"));
        }
        // The position is stored on the click view on every bind, because recycled views move
        // between rows. The one shared listener reads it back.
        holder.clickLayout.setTag(position);
        holder.clickLayout.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        switch (v.getId()) {
            case R.id.list_test_test_item_lin_1:
                // If the user is not logged in, or the item's uid equals the user's own uid, only
                // a toast is shown. Otherwise the current flag decides the request: delete when
                // liked, add when not.
                if (My_Application.getInstance().isLogin()) {
                    if (!My_Application.getInstance().getList_user().get(0).getUid().equals(list_1.get(position).getUid())) {
                        if (list_is.get(position)) {
                            get_okhttp_dz_del(position);
                        } else {
                            get_okhttp_dz_add(position);
                        }
                    } else {
                        Toast.makeText(context, "这是您的商品，无法进行操作", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "请先登录，在执行操作", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
