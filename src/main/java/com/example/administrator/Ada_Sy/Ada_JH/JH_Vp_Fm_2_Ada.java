/*
 * Backs a list of goods, each row showing an image, name, price, a "want to swap" count with a
 * like toggle, and an official or hot badge. The constructor builds a parallel list of liked flags
 * by matching each item's gid against the caller's gid list, and getView extends it when items are
 * appended. Tapping the count posts a like or unlike request and, on a success flag, adjusts the
 * count and flag locally and redraws. Touch events go out to the optional JH_HD and
 * JH_Vp_Fm_2_Interface callbacks set through the setters.
 */
package com.example.administrator.Ada_Sy.Ada_JH;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.Fm_JH.Fragment_SY_JH;
import com.example.administrator.Holder_JH.Holder_JH.JH_Vp_Fm_2_Holder;
import com.example.administrator.My_Application;
import com.example.administrator.My_Interface.JH_HD;
import com.example.administrator.My_Interface.JH_Vp_Fm_2_Interface;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.Nature.Nature_JH.JH_Vp_Fm_2_1_Test_Nature;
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

public class JH_Vp_Fm_2_Ada extends BaseAdapter implements View.OnClickListener, View.OnTouchListener {
    /**
     * Held by reference, so items the caller appends to its own list show up here; getView then
     * extends list_is to cover them.
     */
    private List<JH_Vp_Fm_2_1_Test_Nature> list_nature = new ArrayList<>();
    private Context context;
    private DisplayImageOptions options;
    private JH_HD jh_hd;
    private JH_HD jh_hd_1;
    /**
     * Y of the last ACTION_DOWN handled by onTouch, the base for the drag delta it reports on
     * ACTION_MOVE.
     */
    private float mLastY = 0;
    private List<String> list_gid = new ArrayList<>();
    /**
     * Liked flag per item, kept index-aligned with list_nature: list_is.get(i) is true when item
     * i's gid appears in list_gid or after a successful like.
     */
    private List<Boolean> list_is = new ArrayList<>();
    /**
     * Number of items already checked by query_gid, so each call only flags the items added since
     * the last one.
     */
    private int list_size = 0;
    /**
     * One LayoutParams object shared by every row image so all images get the same size.
     */
    private LinearLayout.LayoutParams params_iv;
    private JH_Vp_Fm_2_Interface jh_vp_fm_2_interface;

    public JH_Vp_Fm_2_Ada(List<JH_Vp_Fm_2_1_Test_Nature> list_nature, Context context, DisplayImageOptions options, List<String> list_gid) {
        this.list_nature = list_nature;
        this.context = context;
        this.options = options;
        this.list_gid = list_gid;
        // Height is half the window width minus 25; with a 1080-pixel-wide window each image is
        // 515 pixels tall.
        params_iv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, My_Application.getInstance().getWin_w() / 2 - 25);
        query_gid();
        params_iv.setMargins(10, 10, 10, 10);
    }

    /**
     * Adds exactly one flag for each item from list_size up to the end, which keeps list_is the
     * same length as list_nature. With list_gid ["a","b"], an item with gid "b" misses at j=0,
     * matches at j=1 and adds true. An item with gid "c" reaches j=1, the last index, without a
     * match and adds false. With an empty list_gid every new item gets false.
     */
    private void query_gid() {
        for (int i = list_size; i < list_nature.size(); i++) {
            if (list_gid.size() >= 1) {
                loop:
                for (int j = 0; j < list_gid.size(); j++) {
                    // The labelled break stops at the first match, so a gid listed twice still
                    // adds a single true.
                    if (list_nature.get(i).getGid().equals(list_gid.get(j))) {
                        list_is.add(true);
                        break loop;
                    } else if (j == list_gid.size() - 1) {
                        list_is.add(false);
                    }
                }
            } else {
                list_is.add(false);
            }
        }
        list_size = list_nature.size();
    }

    @Override
    public int getCount() {
        return list_nature.size();
    }

    @Override
    public Object getItem(int position) {
        return list_nature.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        JH_Vp_Fm_2_Holder holder;
        if (convertView == null) {
            holder = new JH_Vp_Fm_2_Holder();
            convertView = View.inflate(context, R.layout.jh_vp_fm_2_item, null);
            holder.iv_0 = (ImageView) convertView.findViewById(R.id.jh_vp_fm_2_iv);
            holder.tv_msg = (TextView) convertView.findViewById(R.id.jh_vp_fm_2_tv_msg);
            holder.iv_msg = (ImageView) convertView.findViewById(R.id.jh_vp_fm_2_tv_msg_iv);
            holder.tv_pri = (TextView) convertView.findViewById(R.id.jh_vp_fm_2_tv_pri);
            holder.tv_want = (TextView) convertView.findViewById(R.id.jh_vp_fm_2_tv_want);
            holder.lin = (LinearLayout) convertView.findViewById(R.id.jh_vp_fm_2_lin);
            convertView.setTag(holder);
        } else {
            holder = (JH_Vp_Fm_2_Holder) convertView.getTag();
        }
        // The list grew since the last check, so the new items get flags before
        // list_is.get(position) below reads them.
        if (list_nature.size() > list_is.size()) {
            query_gid();
        }
        holder.iv_0.setLayoutParams(params_iv);
        ImageLoader.getInstance().displayImage(list_nature.get(position).getUrl(), holder.iv_0, options);
        holder.tv_msg.setText(list_nature.get(position).getGname());
        holder.tv_pri.setText(list_nature.get(position).getPrice());
        // The text shows the praise count, with the string "null" shown as 0. It ends in "-" when
        // the item is liked, so a tap unlikes it, and in "+" otherwise.
        if (list_is.get(position)) {
            holder.tv_want.setText(list_nature.get(position).getPraise().equals("null") ? "0人想换-" : list_nature.get(position).getPraise() + "人想换-");
        } else {
            holder.tv_want.setText(list_nature.get(position).getPraise().equals("null") ? "0人想换+" : list_nature.get(position).getPraise() + "人想换+");
        }
        // An owner uid of "1" gets the official badge; every other owner gets the hot badge.
        if (list_nature.get(position).getUid().equals("1")) {
            holder.iv_msg.setImageResource(R.drawable.official);
        } else {
            holder.iv_msg.setImageResource(R.drawable.hot);
        }
        // Each row's position is stored on its clickable views so onClick can find the item, since
        // recycled rows change position.
        holder.tv_want.setTag(position);
        holder.iv_0.setTag(position);
        holder.iv_0.setOnClickListener(this);
        holder.tv_want.setOnClickListener(this);
        // Only reports ACTION_DOWN to jh_hd_1. Returning false leaves the event unconsumed, so the
        // image's click listener still fires.
        holder.iv_0.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (jh_hd_1 != null) {
                            jh_hd_1.HD();
                        }
                        break;
                }
                return false;
            }
        });
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Both clickable views share this adapter as listener, so their resource ids decide the
        // action.
        switch (v.getId()) {
            case R.id.jh_vp_fm_2_iv:
                Intent intent = new Intent(context, Fragment_SY_JH.class);
                // The detail screen gets the tapped item's gid under the "data" key.
                intent.putExtra("data", list_nature.get((Integer) v.getTag()).getGid());
                context.startActivity(intent);
                break;
            case R.id.jh_vp_fm_2_tv_want:
                int p = (int) v.getTag();
                // Likes are toggled only for a logged-in user who does not own the item, checked
                // by comparing the first stored user's uid with the item's uid.
                if (My_Application.getInstance().isLogin() && !My_Application.getInstance().getList_user().get(0).getUid().equals(list_nature.get(p).getUid())) {
                    TextView tv = (TextView) v;
                    if (list_is.get(p)) {
                        get_okhttp_del(p);
                    } else {
                        get_okhttp_zan_add(p);
                    }
                } else {
                    // Tells the user either that the item is their own or that they must log in
                    // first.
                    if (My_Application.getInstance().isLogin()) {
                        Toast.makeText(context, "这是您的商品，无法执行操作", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "请先登录，在执行操作", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    // 取消点赞
    private void get_okhttp_del(final int p) {
        // The progress dialog is dismissed on every exit: connection error, failed flag, success
        // and JSON parse error.
        final ProgressDialog progress = Method_java.getInstance().show_progress(context);
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url() + "IncensesDel")
                .addParams("gid", list_nature.get(p).getGid())
                .addParams("uid", My_Application.getInstance().getList_user().get(0).getUid() + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "连接失败", Toast.LENGTH_SHORT).show();
                        progress.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String flag = jsonObject.getString("flag");
                            // Only a "flag" of "1" changes local state, so on any other value the
                            // displayed count and like state stay as they were.
                            if (flag.equals("1")) {
                                // a praise of "null" counts as 0
                                String praise_str = list_nature.get(p).getPraise();
                                int praise = praise_str.equals("null") ? 0 : Integer.parseInt(praise_str);
                                // Changes the count locally instead of reloading it, so "5"
                                // becomes "4", and a "null" count is treated as 0 before the
                                // decrement.
                                praise -= 1;
                                list_nature.get(p).setPraise("" + praise);
                                // Clearing the flag makes the redrawn text end in "+", so the next
                                // tap sends a like.
                                list_is.set(p, false);
                                notifyDataSetChanged();
                                Toast.makeText(context, "取消点赞成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, "取消点赞失败", Toast.LENGTH_SHORT).show();
                            }
                            progress.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progress.dismiss();
                        }
                    }
                });
    }

    // 点赞
    private void get_okhttp_zan_add(final int p) {
        // Mirrors get_okhttp_del against the IncensesAdd endpoint, with the same gid and uid
        // parameters and the same dismiss-on-every-path dialog handling.
        final ProgressDialog progress = Method_java.getInstance().show_progress(context);
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url() + "IncensesAdd")
                .addParams("gid", list_nature.get(p).getGid())
                .addParams("uid", My_Application.getInstance().getList_user().get(0).getUid() + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "连接失败", Toast.LENGTH_SHORT).show();
                        progress.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String flag = jsonObject.getString("flag");
                            if (flag.equals("1")) {
                                // a praise of "null" counts as 0
                                String praise_str = list_nature.get(p).getPraise();
                                int praise = praise_str.equals("null") ? 0 : Integer.parseInt(praise_str);
                                // A count of "7" becomes "8"; a "null" count becomes 1.
                                praise += 1;
                                list_nature.get(p).setPraise("" + praise);
                                // Setting the flag makes the redrawn text end in "-", so the next
                                // tap sends an unlike.
                                list_is.set(p, true);
                                notifyDataSetChanged();
                                Toast.makeText(context, "点赞成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, "点赞失败", Toast.LENGTH_SHORT).show();
                            }
                            progress.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progress.dismiss();
                        }
                    }
                });
    }

    /**
     * Reports touches to the host: ACTION_DOWN saves the Y and fires jh_hd, and ACTION_MOVE passes
     * the distance moved since that down point.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                if (jh_hd != null) {
                    jh_hd.HD();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                // Positive when the finger moves up: a down at 300 followed by a move to 260 gives
                // 40. mLastY is not updated on move, so the value grows over one drag.
                float dy = mLastY - y;
                if (jh_vp_fm_2_interface != null) {
                    jh_vp_fm_2_interface.jh_vp_fm_2_interface(dy);
                }
                break;
        }
        // Returns false so the touch is not consumed and the view's own handling, such as clicks
        // and scrolling, still runs.
        return false;
    }

    public void setJh_hd(JH_HD jh_hd) {
        this.jh_hd = jh_hd;
    }

    public void setJh_hd_1(JH_HD jh_hd_1) {
        this.jh_hd_1 = jh_hd_1;
    }

    public void setJh_vp_fm_2_interface(JH_Vp_Fm_2_Interface jh_vp_fm_2_interface) {
        this.jh_vp_fm_2_interface = jh_vp_fm_2_interface;
    }
}
