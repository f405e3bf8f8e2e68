/*
 * A RecyclerView adapter for one mixed feed whose row kinds come from the string list
 * list_item_type: a banner, filter labels, divider lines, a category grid and item cards. Item
 * cards read list_nature starting at adapter position 6, and list_is holds each item's "want"
 * state at the same index. The constructor and onBindViewHolder keep list_is in step with
 * list_nature by calling Method_java.set_list_is for each item's gid. Clicks come back through
 * onClick. Filter rows go to interface_type or jh_hd, grid cells go to lv_item_h, cards open
 * Fragment_SY_JH, and the "want" label posts an add or delete request and then refreshes the whole
 * list.
 */
package com.example.administrator.Ada_Sy.Ada_JH;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.Ada_Sy.My_Common_Ada;
import com.example.administrator.Custom_control.My_GridView;
import com.example.administrator.Custom_control.My_ImageLoader;
import com.example.administrator.Fm_JH.Fragment_SY_JH;
import com.example.administrator.Holder_JH.Holder_JH.My_Common_Holder;
import com.example.administrator.Holder_JH.My_Common_RecyclerView_Holder;
import com.example.administrator.My_Application;
import com.example.administrator.My_Interface.Interface_Type;
import com.example.administrator.My_Interface.JH_HD;
import com.example.administrator.My_Interface.Lv_Item_h;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.Nature.JM_Type_Item_Nature;
import com.example.administrator.Nature.Nature_JH.JH_Vp_Fm_2_1_Test_Nature;
import com.example.administrator.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class JH_Vp_Fm_2_Test_Test_Ada extends RecyclerView.Adapter implements View.OnClickListener, OnBannerListener {


    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder;
     * getItemViewType never returns its initial 0, because unknown strings fall to TYPE_DATA.
     */
    private static final int TYPE_BUNNER = 1;
    private static final int TYPE_TEXTVIEW = 2;
    private static final int TYPE_DATA = 3;
    private static final int TYPE_LINE = 4;
    private static final int TYPE_GRID = 5;

    private Context context;
    /**
     * One string per adapter row ("banner", "textview", "data", "line" or "grid"); its size is the
     * item count and each entry picks that row's layout.
     */
    private List<String> list_item_type;
    private List<String> list_banner;
    private List<String> list_select;
    private List<String> list_type;
    private DisplayImageOptions options;
    /**
     * Item data for card rows; a card at adapter position p reads index p - 6, so the first card
     * must sit at position 6 of list_item_type.
     */
    private List<JH_Vp_Fm_2_1_Test_Nature> list_nature;

    /**
     * Want flags read at the same index as list_nature; true shows "-" on the card and makes a tap
     * send the delete request, false shows "+" and sends the add request.
     */
    private List<Boolean> list_is = new ArrayList<>();
    private List<String> list_select_type = new ArrayList<>();
    /**
     * Number of list_nature items already passed to set_list_is, so onBindViewHolder only
     * processes items appended since then.
     */
    private int size = 0;
    private List<JM_Type_Item_Nature> list_grid_type;
    private List<String> list_gid;


    /**
     * These three listeners belong to each instance of this adapter. Calling a setter on one
     * instance replaces the listener for that instance only.
     */
    private Interface_Type interface_type;
    private JH_HD jh_hd;
    private My_Common_Ada<JM_Type_Item_Nature> ada;
    private Lv_Item_h lv_item_h;


    public JH_Vp_Fm_2_Test_Test_Ada(List<String> list_item_type, Context context, DisplayImageOptions options, List<String> list_gid, List<String> list_banner, List<String> list_type, List<String> list_select, List<JH_Vp_Fm_2_1_Test_Nature> list_nature, List<JM_Type_Item_Nature> list_grid_type, List<String> list_select_type) {
        this.list_item_type = list_item_type;
        this.context = context;
        this.options = options;
        this.list_gid = list_gid;
        this.list_banner = list_banner;
        this.list_type = list_type;
        this.list_select = list_select;
        this.list_nature = list_nature;
        this.list_grid_type = list_grid_type;
        this.list_select_type = list_select_type;
        // The LayoutParams fields declared below are instance initializers, so they run before
        // this constructor body even though they appear after it in the source, and params is
        // never null here.
        params.setMargins(10, 10, 10, 0);//4个参数按顺序分别是左上右下
        list_is.clear();
        // One set_list_is call per item, in list order, using that item's gid checked against
        // list_gid; list_is was cleared just before, so it starts empty.
        for (int i = 0; i < list_nature.size(); i++) {
            Method_java.getInstance().set_list_is(list_gid, list_is, list_nature.get(i).getGid());
        }
        size = list_nature.size();
        params_iv.setMargins(10, 10, 10, 0);//4个参数按顺序分别是左上右下
    }

    //参数设置
    private LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
    /**
     * Card image height is half the window width minus 1.3% of the window height, truncated; for a
     * 1080x1920 window that is 540 - 24.96 = 515.04, which becomes 515 px.
     */
    private LinearLayout.LayoutParams params_iv = new LinearLayout.LayoutParams(-1, (int) (My_Application.getInstance().getWin_w() / 2 - My_Application.getInstance().getWin_h() * 0.013));
    /**
     * Filter row height is 3.8% of the window height, so 1920 * 0.038 = 72.96 becomes 72 px.
     */
    private LinearLayout.LayoutParams params_tv = new LinearLayout.LayoutParams(-1, (int) (My_Application.getInstance().getWin_h() * 0.038));
    /**
     * Banner height is 22.5% of the window height, e.g. 1920 * 0.225 = 432 px.
     */
    private LinearLayout.LayoutParams params_banner = new LinearLayout.LayoutParams(-1, (int) (My_Application.getInstance().getWin_h() * 0.225));


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        My_Common_RecyclerView_Holder holder;
        // Each holder gets a string tag that matches its view type, and onBindViewHolder branches
        // on that tag rather than on the view type; an unknown type inflates the card layout and
        // is tagged "data".
        switch (viewType) {
            case TYPE_BUNNER:
                View view_bnners = LayoutInflater.from(context).inflate(R.layout.other_banner, parent, false);
                holder = new My_Common_RecyclerView_Holder(view_bnners);
                holder.set_my_tag("banner");
                break;
            case TYPE_TEXTVIEW:
                View view_textview = LayoutInflater.from(context).inflate(R.layout.textview, parent, false);
                holder = new My_Common_RecyclerView_Holder(view_textview);
                holder.set_my_tag("textview");
                break;
            case TYPE_DATA:
                View view_data = LayoutInflater.from(context).inflate(R.layout.jh_vp_fm_2_item, parent, false);
                holder = new My_Common_RecyclerView_Holder(view_data);
                holder.set_my_tag("data");
                break;
            case TYPE_LINE:
                View view_line = LayoutInflater.from(context).inflate(R.layout.other_line_change, parent, false);
                holder = new My_Common_RecyclerView_Holder(view_line);
                holder.set_my_tag("line");
                break;
            case TYPE_GRID:
                View view_grid = LayoutInflater.from(context).inflate(R.layout.other_grid_my, parent, false);
                holder = new My_Common_RecyclerView_Holder(view_grid);
                holder.set_my_tag("grid");
                break;
            default:
                View view_default = LayoutInflater.from(context).inflate(R.layout.jh_vp_fm_2_item, parent, false);
                holder = new My_Common_RecyclerView_Holder(view_default);
                holder.set_my_tag("data");
                break;
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // If list_nature grew since the last bind (for example from 10 to 20 items), only indexes
        // 10 to 19 go through set_list_is before size becomes 20; a shrunken list is not handled
        // here.
        if (size < list_nature.size()) {
            for (int i = size; i < list_nature.size(); i++) {
                Method_java.getInstance().set_list_is(list_gid, list_is, list_nature.get(i).getGid());
            }
            size = list_nature.size();
        }
        if (holder instanceof My_Common_RecyclerView_Holder) {
            // The banner is fully set up again on every bind, with list_banner as its image source
            // and this adapter as its click listener.
            if (((My_Common_RecyclerView_Holder) holder).get_my_tag().equals("banner")) {//轮播图
                List<String> list_title = new ArrayList<>();
                list_title.add("");
                Banner banner = (Banner) ((My_Common_RecyclerView_Holder) holder).getview(R.id.other_banner_banner);
                banner.setBannerStyle(1);
                banner.setImageLoader(new My_ImageLoader());
                banner.setImages(list_banner);
                banner.setBannerAnimation(Transformer.Default);
                // A one-entry title list holding an empty string is passed whatever the number of
                // images.
                banner.setBannerTitles(list_title);
                banner.setDelayTime(3000);
                banner.isAutoPlay(true);
                banner.setIndicatorGravity(6)
                        .setOnBannerListener(this)
                        .start();
                banner.setLayoutParams(params_banner);
            } else if (((My_Common_RecyclerView_Holder) holder).get_my_tag().equals("textview")) {//判断筛选项
                TextView textView = (TextView) ((My_Common_RecyclerView_Holder) holder).getview(R.id.textview_tv);
                LinearLayout lin = (LinearLayout) ((My_Common_RecyclerView_Holder) holder).getview(R.id.textview_lin);
                lin.setBackgroundColor(Color.parseColor("#ffffff"));
                lin.setLayoutParams(params_tv);
                lin.setGravity(Gravity.BOTTOM);
                textView.setTextSize(12);
                textView.setGravity(Gravity.CENTER);
                textView.setLayoutParams(params);
                // Filter rows are told apart by adapter position alone: 1 and 2 are fixed labels,
                // 3 shows list_type.get(0), and any other position keeps the text the view already
                // had.
                switch (position) {
                    case 1:
                        textView.setText("综合推荐");
                        // list_select.get(0) holds the active sort: "0" colours position 1 black
                        // and "1" colours position 2 black; the other label stays grey (#767676).
                        textView.setTextColor(Color.parseColor(list_select.get(0).equals("0") ? "#000000" : "#767676"));
                        break;
                    case 2:
                        textView.setText("人气优先");
                        textView.setTextColor(Color.parseColor(list_select.get(0).equals("1") ? "#000000" : "#767676"));
                        break;
                    case 3:
                        textView.setText(list_type.get(0));
                        textView.setTextColor(Color.parseColor("#767676"));
                        break;
                }
                // The position saved as the tag is what onClick switches on to tell the three
                // filter rows apart.
                lin.setOnClickListener(this);
                lin.setTag(position);
            } else if (((My_Common_RecyclerView_Holder) holder).get_my_tag().equals("data")) {//数据
                // Card rows map adapter position to data index by subtracting 6, so position 6
                // shows list_nature[0] and position 7 shows list_nature[1].
                LinearLayout lin = (LinearLayout) ((My_Common_RecyclerView_Holder) holder).getview(R.id.jh_vp_fm_2_lin);
                ((My_Common_RecyclerView_Holder) holder).setImageLoader(R.id.jh_vp_fm_2_iv, list_nature.get(position - 6).getUrl());
                ((My_Common_RecyclerView_Holder) holder).setText(R.id.jh_vp_fm_2_tv_msg, list_nature.get(position - 6).getGname());
                ((My_Common_RecyclerView_Holder) holder).setImageResource(R.id.jh_vp_fm_2_tv_msg_iv, list_nature.get(position - 6).getUid().equals("1") ? R.drawable.official : R.drawable.hot);
                ((My_Common_RecyclerView_Holder) holder).setText(R.id.jh_vp_fm_2_tv_pri, list_nature.get(position - 6).getPrice());
                TextView textView = (TextView) ((My_Common_RecyclerView_Holder) holder).getview(R.id.jh_vp_fm_2_tv_want);
                // The label is the praise count, the fixed text, then "-" if the item is already
                // wanted or "+" if not, e.g. "12想换+".
                textView.setText(list_nature.get(position - 6).getPraise() + "想换" + (list_is.get(position - 6) ? "-" : "+"));
                // Both the card and its label carry the data index (position - 6), not the adapter
                // position, so onClick can index list_nature and list_is directly.
                lin.setTag(position - 6);
                textView.setTag(position - 6);
                ((My_Common_RecyclerView_Holder) holder).getview(R.id.jh_vp_fm_2_iv).setLayoutParams(params_iv);
                lin.setOnClickListener(this);
                textView.setOnClickListener(this);
            } else if (((My_Common_RecyclerView_Holder) holder).get_my_tag().equals("line")) {//分区间横线，无需绑定
            } else if (((My_Common_RecyclerView_Holder) holder).get_my_tag().equals("grid")) {//分类grid
                // A new grid adapter is built on every bind over the shared list_grid_type, and
                // the field ada keeps only the most recent one.
                ada = new My_Common_Ada<JM_Type_Item_Nature>(context, list_grid_type, R.layout.textview) {
                    @Override
                    public void convert(final My_Common_Holder holder, JM_Type_Item_Nature item, int position) {
                        holder.setText(R.id.textview_tv, item.getName());
                        holder.setTextSize(R.id.textview_tv, 10);
                        holder.setTag(R.id.textview_lin, position);
                        TextView tv = (TextView) holder.getview(R.id.textview_tv);
                        // When the first grid entry's name is one of these two labels, the
                        // selected cid is read from list_select_type.get(0), otherwise from
                        // get(1); the cell whose cid matches turns black and the rest stay grey.
                        if (list_grid_type.get(0).getName().equals("全部分类") || list_grid_type.get(0).getName().equals("同城交换")) {
                            holder.setTextColor_Tv(R.id.textview_tv, Color.parseColor(list_select_type.get(0).equals(item.getCid()) ? "#000000" : "#767676"));
                        } else {
                            holder.setTextColor_Tv(R.id.textview_tv, Color.parseColor(list_select_type.get(1).equals(item.getCid()) ? "#000000" : "#767676"));
                        }
                        tv.setMaxLines(1);
                        holder.setOnClickListener(R.id.textview_lin, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The cell's grid position, stored as the tag by convert, is
                                // passed on to lv_item_h; clicks do nothing until setLv_item_h has
                                // been called.
                                int p = (int) v.getTag();
                                if (lv_item_h != null) {
                                    lv_item_h.lv_item_h(p);
                                }
                            }
                        });
                    }
                };
                My_GridView gridView = (My_GridView) ((My_Common_RecyclerView_Holder) holder).getview(R.id.other_grid_my_gv);
                gridView.setAdapter(ada);
            }
        }
    }


    @Override
    public int getItemViewType(int position) {
        int type = 0;
        // Unrecognized strings fall through to TYPE_DATA, so they are bound as card rows and will
        // index list_nature at position - 6.
        switch (list_item_type.get(position)) {
            case "banner":
                type = TYPE_BUNNER;
                break;
            case "textview":
                type = TYPE_TEXTVIEW;
                break;
            case "data":
                type = TYPE_DATA;
                break;
            case "line":
                type = TYPE_LINE;
                break;
            case "grid":
                type = TYPE_GRID;
                break;
            default:
                type = TYPE_DATA;
                break;
        }
        return type;
    }


    @Override
    public void OnBannerClick(int position) {

    }


    @Override
    public int getItemCount() {
        return list_item_type.size();
    }


    @Override
    public void onClick(View v) {
        // Every view routed here carries an int tag: the adapter position for filter rows and the
        // data index for card views; the cast fails on any other tag.
        int pos = (int) v.getTag();
        switch (v.getId()) {
            case R.id.textview_lin://筛选项
                switch (pos) {
                    case 1:
                        if (interface_type != null) {
                            // Each fixed filter passes its label, a sort index (0 or 1, the same
                            // values list_select uses for highlighting) and the name of a query
                            // endpoint.
                            interface_type.interface_type("综合推荐", 0, "queryGoodsListNew");
                        }
                        break;
                    case 2:
                        if (interface_type != null) {
                            interface_type.interface_type("人气优先", 1, "queryGoodsListPraise");
                        }
                        break;
                    case 3:
                        // Position 3 holds the type filter and only notifies jh_hd; no request
                        // starts here.
                        if (jh_hd != null) {
                            jh_hd.HD();
                        }
                        break;
                    default:
                        break;
                }
                break;
            case R.id.jh_vp_fm_2_tv_want://想要
                // Without a login only a toast is shown; when logged in, list_is at this index
                // chooses between the add and delete request.
                if (My_Application.getInstance().isLogin()) {
                    if (!list_is.get(pos)) {
                        get_okhttp_zan_add(pos);
                    } else {
                        get_okhttp_del(pos);
                    }
                } else {
                    Toast.makeText(context, "请先登录，在执行操作", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.jh_vp_fm_2_lin:
                Intent intent = new Intent(context, Fragment_SY_JH.class);
                // The item's gid is passed to Fragment_SY_JH under the "data" key.
                intent.putExtra("data", list_nature.get((int) v.getTag()).getGid());
                context.startActivity(intent);
                break;
        }
    }


    //完成想要网络请求
    private void get_okhttp_zan_add(final int position) {
        // The progress dialog is dismissed on a network error, on any parsed reply and on
        // JSONException.
        final ProgressDialog progressDialog = Method_java.getInstance().show_progress(context);//加载等待动画
        // POSTs the item gid and the uid of the first user in the application's user list to the
        // base URL plus "IncensesAdd".
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + "IncensesAdd")
                .addParams("gid", list_nature.get(position).getGid())
                .addParams("uid", My_Application.getInstance().getList_user().get(0).getUid() + "")//用户id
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
                            JSONObject jo = new JSONObject(response);
                            if (jo.getString("flag").equals("1")) {
                                // Only a "flag" of "1" changes local state: the string praise
                                // count goes up by one, e.g. "12" becomes "13", and the item is
                                // marked as wanted.
                                int praise = Integer.parseInt(list_nature.get(position).getPraise()) + 1;
                                list_nature.get(position).setPraise(praise + "");
                                list_is.set(position, true);
                                // Refreshing the full data set rebinds every row, so the card's
                                // label picks up the new count and sign.
                                notifyDataSetChanged();
                                Toast.makeText(context, "点赞成功", Toast.LENGTH_SHORT).show();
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


    //取消想要网络请求
    private void get_okhttp_del(final int position) {
        final ProgressDialog progressDialog = Method_java.getInstance().show_progress(context);//加载等待动画
        // The same request with "IncensesDel"; on success it reverses the add step by lowering
        // praise by one and clearing the want flag.
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + "IncensesDel")
                .addParams("gid", list_nature.get(position).getGid())
                .addParams("uid", My_Application.getInstance().getList_user().get(0).getUid() + "")//用户id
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
                            JSONObject jo = new JSONObject(response);
                            if (jo.getString("flag").equals("1")) {
                                int praise = Integer.parseInt(list_nature.get(position).getPraise()) - 1;
                                list_nature.get(position).setPraise(praise + "");
                                list_is.set(position, false);
                                notifyDataSetChanged();
                                Toast.makeText(context, "取消点赞成功", Toast.LENGTH_SHORT).show();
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


    //筛选分类接口
    public void setInterface_type(Interface_Type interface_type) {
        this.interface_type = interface_type;
    }


    //交换回调
    public void setJh_hd(JH_HD jh_hd) {
        this.jh_hd = jh_hd;
    }

    //grid点击回调
    public void setLv_item_h(Lv_Item_h lv_item_h) {
        // Only the grid cell clicks built in onBindViewHolder call this listener.
        this.lv_item_h = lv_item_h;
    }

}
