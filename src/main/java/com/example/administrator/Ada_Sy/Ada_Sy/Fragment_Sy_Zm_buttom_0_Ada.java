/*
 * Feeds a RecyclerView that stacks one list of dream-plan entries, text title rows and line rows,
 * a second list of entries, and a strip of recommended plans, with each row's kind taken from the
 * string at that position of list_item_type. onCreateViewHolder inflates a layout per kind and
 * stamps the holder with the same string. onBindViewHolder dispatches on that stamp and turns the
 * adapter position into an index into list_sy_nature, list_zm_gc_data or list_zm_recomment by
 * subtracting the rows that come before each list. The adapter is its own click listener: views
 * carry a position, index or url as their tag, and onClick toggles per-entry expand flags, opens
 * the join dialog, calls the like and unlike endpoints, or shows a full-size image. The three flag
 * lists are read by entry index, so they have to stay as long as the data lists they shadow.
 */
package com.example.administrator.Ada_Sy.Ada_Sy;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.administrator.Fm_Sy.Fragment_SY_ZM_Test_Test;
import com.example.administrator.Fm_fb.Fb_zm_Test_Activity;
import com.example.administrator.Holder_JH.My_Common_RecyclerView_Holder;
import com.example.administrator.My_Application;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.Nature.Nature_JH.Fragment_SY_Test_Item_Nature;
import com.example.administrator.Nature.Nature_Sy.Zm_ReComment;
import com.example.administrator.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One listener instance serves every clickable view this adapter binds; onClick tells them apart
 * by view id and reads each view's tag for the position, index or url it needs.
 */
public class Fragment_Sy_Zm_buttom_0_Ada extends RecyclerView.Adapter implements View.OnClickListener{
    /**
     * View-type codes returned by getItemViewType for the five strings in list_item_type and
     * matched again in onCreateViewHolder; the values only need to be distinct from each other.
     */
    private final int TYPE_PLID = 1;
    private final int TYPE_GC = 2;
    private final int TYPE_RECOMMEND = 3;
    private final int TYPE_LINE = 4;
    private final int TYPE_TEXTVIEW = 5;

    /**
     * Liked flag per list_sy_nature entry, read by entry index; true sends the next like tap to
     * the unlike endpoint and false to the like endpoint, and the request callbacks flip it on
     * success.
     */
    private List<Boolean> list_zan_plid = new ArrayList<>();
    /**
     * Expand flag per list_sy_nature entry; set_plid_gc_data shows the sy_zm_buttom_0_scr area
     * only while the flag at the entry's index is true, and onClick toggles it.
     */
    private List<Boolean> list_show_plid = new ArrayList<>();
    /**
     * Expand flag per list_zm_gc_data entry, used the same way as list_show_plid but indexed by
     * the gc index rather than the adapter position.
     */
    private List<Boolean> list_show_gc = new ArrayList<>();

    private Context context;
    private List<Fragment_SY_Test_Item_Nature> list_sy_nature;
    private List<Fragment_SY_Test_Item_Nature> list_zm_gc_data;
    private List<Zm_ReComment> list_zm_recomment;
    private List<String> list_item_type;
    /**
     * Same object as context, cast in the constructor; its get_Time() text decides whether the
     * plan counts as ended for status labels and for the join flow.
     */
    private Fragment_SY_ZM_Test_Test fragment_sy_zm_test_test;
    /**
     * Square size for each thumbnail: a quarter of the window width less 3.7 percent of it, so
     * with win_w 1080 each side is (int)(270 - 39.96) = 230 px.
     */
    private LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (My_Application.getInstance().getWin_w() / 4 - My_Application.getInstance().getWin_w() * 0.037),
            (int)(My_Application.getInstance().getWin_w() / 4 - My_Application.getInstance().getWin_w() * 0.037));

    /**
     * Recommendation image uses wrap-content width and a height of 47 percent of the window width,
     * which is 507 px when win_w is 1080.
     */
    private LinearLayout.LayoutParams params_iv_recomment = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) (My_Application.getInstance().getWin_w() * 0.47));

    /**
     * Passed on as the plid extra when the user confirms joining in show_dialog_zm_gc.
     */
    private String plid = "";
    private String gcid = "";

    /**
     * Keeps references to the caller's lists rather than copies, so praise counts changed after a
     * like or unlike also show in the caller's data. proidList is consulted only here, to seed the
     * liked flags.
     */
    public Fragment_Sy_Zm_buttom_0_Ada(List<String> list_item_type, List<Fragment_SY_Test_Item_Nature> list_sy_nature, List<Fragment_SY_Test_Item_Nature> list_zm_gc_data, List<Zm_ReComment> list_zm_recomment, Context context, List<String> proidList, String plid, String gcid) {
        this.list_item_type = list_item_type;
        this.list_sy_nature = list_sy_nature;
        this.list_zm_gc_data = list_zm_gc_data;
        this.list_zm_recomment = list_zm_recomment;
        this.context = context;
        this.plid = plid;
        this.gcid = gcid;

        // context must be a Fragment_SY_ZM_Test_Test, otherwise this cast throws
        // ClassCastException and the adapter cannot be built.
        this.fragment_sy_zm_test_test = (Fragment_SY_ZM_Test_Test) context;

        //设置list_show_plid;
        for(int i=0; i<list_sy_nature.size(); i++){
            // Every plid entry starts collapsed.
            list_show_plid.add(false);

            //设置list_zan_plid
            Method_java.getInstance().set_list_is(proidList, list_zan_plid, list_sy_nature.get(i).getProid());
        }

        // Logs each collapse flag; it has no effect on state.
        for(int i=0; i<list_show_plid.size(); i++){
            Log.e("TAG", list_show_plid.get(i) + "  ??");
        }
        //设置list_show_gc;
        for(int i=0; i<list_zm_gc_data.size(); i++){
            // Every gc entry starts collapsed, null entries included, so list_show_gc lines up
            // index for index with list_zm_gc_data.
            list_show_gc.add(false);
        }

        // Left margin of 10 px between neighbouring thumbnails.
        params.setMargins(10,0,0,0);

        // Margins scale with the window: 1.57 percent left and top, 1.48 percent right and bottom,
        // giving 16, 16, 15 and 15 px when win_w is 1080.
        params_iv_recomment.setMargins((int)(My_Application.getInstance().getWin_w() * 0.0157),
                (int)(My_Application.getInstance().getWin_w() * 0.0157),
                (int)(My_Application.getInstance().getWin_w() * 0.0148),
                (int)(My_Application.getInstance().getWin_w() * 0.0148));
    }

    @Override
    public int getItemCount() {
        // One row per entry in list_item_type, so that list, not the data lists, sets the row
        // count and must already include the title and line rows.
        return list_item_type.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Strings other than the five known kinds fall back to the base adapter's view type.
        switch (list_item_type.get(position)){
            case "plid":
                return TYPE_PLID;
            case "gc":
                return TYPE_GC;
            case "recommend":
                return TYPE_RECOMMEND;
            case "line":
                return TYPE_LINE;
            case "textview":
                return TYPE_TEXTVIEW;
            default:
                return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Dispatches on the tag set by onCreateViewHolder, and each branch turns the adapter
        // position i into an index into its own list. For title rows, the one at position
        // list_sy_nature.size() + 1 gets the first heading and any other title row gets the
        // second.
        if(holder instanceof My_Common_RecyclerView_Holder){
            //plid
            if(((My_Common_RecyclerView_Holder) holder).get_my_tag().equals("plid")){
                // plid rows come first, so the adapter position is also the index into
                // list_sy_nature.
                set_plid_gc_data(holder,i, list_sy_nature, list_zan_plid,list_show_plid,i);
            }
            //gc
            else if(((My_Common_RecyclerView_Holder) holder).get_my_tag().equals("gc")){
                // gc entries start three rows after the last plid row: with 4 plid entries,
                // position 7 maps to gc index 0 and position 9 to gc index 2.
                set_plid_gc_data(holder, (i - 3 - list_sy_nature.size()), list_zm_gc_data, list_zan_plid, list_show_gc,i);
            }
            //推荐
            else if(((My_Common_RecyclerView_Holder) holder).get_my_tag().equals("recommend")){
                ImageView iv = (ImageView) ((My_Common_RecyclerView_Holder) holder).getview(R.id.sy_vp_fm_0_iv, params_iv_recomment);
                ((My_Common_RecyclerView_Holder) holder).getview(R.id.sy_vp_fm_0_lin).setBackgroundColor(Color.parseColor("#f5f5f5"));
                // Recommendations start three rows after the last gc row: with 4 plid and 5 gc
                // entries, position 15 maps to recommendation 0. An empty url loads a fixed local
                // drawable with getOptions_7 instead of a remote image with getOptions_5.
                if(list_zm_recomment.get((i - list_sy_nature.size() - 3 - list_zm_gc_data.size() - 3)).getUrl().equals("")){
                    ImageLoader.getInstance().displayImage("drawable://2131230970", iv, My_Application.getInstance().getOptions_7());
                }else{
                    ImageLoader.getInstance().displayImage(list_zm_recomment.get((i - list_sy_nature.size() - 3 - list_zm_gc_data.size() - 3)).getUrl(), iv, My_Application.getInstance().getOptions_5());
                }
                ((My_Common_RecyclerView_Holder) holder).setOnClickListener(R.id.sy_vp_fm_0_iv,(i - list_sy_nature.size() - 3 - list_zm_gc_data.size() - 3),this);
            }
            else if(((My_Common_RecyclerView_Holder) holder).get_my_tag().equals("line")){
            }else if(((My_Common_RecyclerView_Holder) holder).get_my_tag().equals("textview")){
                ((My_Common_RecyclerView_Holder) holder).setText(R.id.textview_tv ,(i == (list_sy_nature.size() + 1)) ? "正在进行的造梦" : "造梦计划精品推荐");
            }
        }
    }

    //点击显示下方的图片列表,参与置梦计划
    @Override
    public void onClick(View v) {
        // Recommendation images and main entry images carry the recommendation index or adapter
        // position, the like and placeholder buttons carry the index within the bound list, and
        // thumbnails carry their url string.
        switch (v.getId()){
            //跳转造梦计划
            case R.id.sy_vp_fm_0_iv:
                int i = (Integer) v.getTag();
                // Recommendations without an image url do nothing when tapped; otherwise the same
                // activity class is started again with that recommendation's plid.
                if(!list_zm_recomment.get(i).getUrl().equals("")){
                    Intent intent = new Intent(context, Fragment_SY_ZM_Test_Test.class);
                    intent.putExtra("plid",list_zm_recomment.get(i).getPlid());
                    context.startActivity(intent);
                }
                break;

            //点击显示下方的图片列表,以及参与造梦计划
            case R.id.sy_zm_buttom_0_iv:
                // Here the tag is the adapter position that set_plid_gc_data attached to the main
                // image.
                int position = (Integer) v.getTag();
                //gc
                if(position > list_sy_nature.size()){
                    // A filled gc entry toggles its expand flag and redraws every row; a null
                    // entry is an open slot, and tapping it starts the join flow instead.
                    if(list_zm_gc_data.get(position - 3 - list_sy_nature.size()) != null){
                        if(list_show_gc.get(position - 3 - list_sy_nature.size())){
                            list_show_gc.set(position - 3 - list_sy_nature.size(), false);
                        }else{
                            list_show_gc.set(position - 3 - list_sy_nature.size(), true);
                        }
                        //刷新recyclerview
                        notifyDataSetChanged();
                    }else{
                        // Joining needs a logged-in user and a plan whose get_Time() text is not
                        // the ended marker; only then is the confirmation dialog shown, otherwise
                        // a toast explains why.
                        if(My_Application.getInstance().isLogin()){
                            if(fragment_sy_zm_test_test.get_Time().equals("活动结束")){
                                Method_java.getInstance().show_toast(context,"很抱歉，当前造梦活动已经结束了，可联系示例客服查看其它造梦活动");
                            }else{
                                show_dialog_zm_gc();
                            }
                        }else{
                            Method_java.getInstance().show_toast(context,"请先登录，在执行操作");
                        }
                    }
                }else{
                    // plid rows use the position directly as the flag index.
                    if(list_show_plid.get(position)){
                        list_show_plid.set(position, false);
                    }else{
                        list_show_plid.set(position, true);
                    }
                    //刷新recyclerview
                    notifyDataSetChanged();
                }
                break;

            //完成配对
            case R.id.sy_zm_buttom_0_iv_null:
                // The tag holds the index within the bound list, and it is looked up in
                // list_zm_gc_data; the join flow runs for the last gc index or any null gc entry,
                // behind the same login and ended checks as the image tap.
                int positions_wcpd = (Integer) v.getTag();
                if((positions_wcpd == list_zm_gc_data.size() -1) || (list_zm_gc_data.get(positions_wcpd) == null)){
                    if(My_Application.getInstance().isLogin()){
                        if(fragment_sy_zm_test_test.get_Time().equals("活动结束")){
                            Method_java.getInstance().show_toast(context,"很抱歉，当前造梦活动已经结束了，可联系示例客服查看其它造梦活动");
                        }else{
                            show_dialog_zm_gc();
                        }
                    }else{
                        Method_java.getInstance().show_toast(context,"请先登录，在执行操作");
                    }
                }

                break;

            //点赞iv
            case R.id.sy_zm_buttom_0_iv_zan:
                // The tag is the index within the bound list; the liked flag at that index picks
                // unlike or like, and nothing is sent while logged out.
                int position_01 = (Integer) v.getTag();
                if(My_Application.getInstance().isLogin()){
                    if(list_zan_plid.get(position_01)){
                        get_okhttp_dz_del(position_01);
                    }else{
                        get_okhttp_dz_add(position_01);
                    }
                }else{
                    Method_java.getInstance().show_toast(context,"请先登录，在执行操作");
                }
                break;

            //查看大图
            default:
                // Thumbnail views have no case of their own, so they land here with their url tag,
                // which is opened in a popup.
                String str = (String) v.getTag();
                Method_java.getInstance().show_PopupWindow(str,context, R.layout.other_recycler);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Each layout gets a fresh holder tagged with the row-kind string that onBindViewHolder
        // matches against.
        My_Common_RecyclerView_Holder cvh = null;
        View view = null;
        switch (i) {
            case TYPE_PLID:
                // plid and gc rows share one layout; only the tag differs, and set_plid_gc_data
                // tells them apart by adapter position.
                view = View.inflate(context, R.layout.fragment_sy_zm_buttom_0, null);
                cvh = new My_Common_RecyclerView_Holder(view);
                cvh.set_my_tag("plid");
                break;
            case TYPE_GC:
                view = View.inflate(context, R.layout.fragment_sy_zm_buttom_0, null);
                cvh = new My_Common_RecyclerView_Holder(view);
                cvh.set_my_tag("gc");
                break;
            case TYPE_RECOMMEND:
                view = View.inflate(context, R.layout.sy_vp_fm_0_test,null);
                cvh = new My_Common_RecyclerView_Holder(view);
                cvh.set_my_tag("recommend");
                break;
            case TYPE_LINE:
                view = View.inflate(context, R.layout.other_line,null);
                cvh = new My_Common_RecyclerView_Holder(view);
                cvh.set_my_tag("line");
                break;
            case TYPE_TEXTVIEW:
                view = View.inflate(context, R.layout.textview,null);
                cvh = new My_Common_RecyclerView_Holder(view);
                cvh.set_my_tag("textview");
                break;
        }
        return cvh;
    }

    //填充数据
    private void set_plid_gc_data(RecyclerView.ViewHolder holder, int i ,List<Fragment_SY_Test_Item_Nature> list,List<Boolean> list_is_zan, List<Boolean> list_is_show, int position){
        // i is the index into list and position is the adapter position; plid rows have position
        // equal to i, gc rows have position equal to i + list_sy_nature.size() + 3. A non-null
        // entry shows its details and a null entry is drawn as an open slot. Visibility is set
        // again on every bind because holders are reused between filled and empty entries.
        if(list.get(i) != null){
            ((My_Common_RecyclerView_Holder) holder).setVis(R.id.sy_zm_buttom_0_tv_one, true);
            ((My_Common_RecyclerView_Holder) holder).setVis(R.id.sy_zm_buttom_0_tv_name, true);
            ((My_Common_RecyclerView_Holder) holder).setVis(R.id.sy_zm_buttom_0_tv_things_name_aga,true);
            ((My_Common_RecyclerView_Holder) holder).setVis(R.id.sy_zm_buttom_0_lin_zan, true);
            ((My_Common_RecyclerView_Holder) holder).setVis(R.id.sy_zm_buttom_0_lin_scr,true);
            ((My_Common_RecyclerView_Holder) holder).setVis(R.id.sy_zm_buttom_0_iv_null, false);
            ((My_Common_RecyclerView_Holder) holder).setVis(R.id.sy_zm_buttom_0_iv_lin, false);
            ((My_Common_RecyclerView_Holder) holder).setVis(R.id.sy_zm_buttom_0_tv_things_gao, false);
            ((My_Common_RecyclerView_Holder) holder).setVis(R.id.sy_zm_buttom_0_lin_things_gao, false);
            ((My_Common_RecyclerView_Holder) holder).setImageLoader(R.id.sy_zm_buttom_0_iv, list.get(i).getUrl());
            ((My_Common_RecyclerView_Holder) holder).setText(R.id.sy_zm_buttom_0_tv_things_name, list.get(i).getProname());
            // Round label: class_ "1" and "7" get fixed labels, and any other value is shown as a
            // round number, so "3" reads as round 3.
            if(list.get(i).getClass_().equals("1")){
                ((My_Common_RecyclerView_Holder) holder).setText(R.id.sy_zm_buttom_0_tv_one, "寄梦人");
            }else if(list.get(i).getClass_().equals("7")){
                ((My_Common_RecyclerView_Holder) holder).setText(R.id.sy_zm_buttom_0_tv_one, "最终可得到的商品");
            }
            else
                ((My_Common_RecyclerView_Holder) holder).setText(R.id.sy_zm_buttom_0_tv_one, "第" + list.get(i).getClass_() + "轮");
            ((My_Common_RecyclerView_Holder) holder).setText(R.id.sy_zm_buttom_0_tv_name, list.get(i).getUname());
            ((My_Common_RecyclerView_Holder) holder).setText(R.id.sy_zm_buttom_0_tv_things_name_aga, list.get(i).getRemark());
            ((My_Common_RecyclerView_Holder) holder).setText(R.id.sy_zm_buttom_0tv_zan, list.get(i).getPraise() + "人喜欢");
            ((My_Common_RecyclerView_Holder) holder).setImageLoader_Round(R.id.sy_zm_buttom_0_iv_touxiang, list.get(i).getList_user().get(0).getUrl());

            // The last entry of either list shows the ended text when get_Time() reports the end,
            // else the pairing-in-progress text. Earlier gc rows show the final-reward text for
            // class_ "7", otherwise pairing or paired depending on whether the next entry is null;
            // list.get(i + 1) stays in range because i is not the last index here. Earlier plid
            // rows say waiting for class_ "0" and paired otherwise.
            if((i == (list.size() - 1)) && fragment_sy_zm_test_test.get_Time().equals("活动结束")){
                ((My_Common_RecyclerView_Holder) holder).setText(R.id.sy_zm_buttom_0_tv_things_state, "活动结束");
            }else if(i == (list.size() - 1)){
                ((My_Common_RecyclerView_Holder) holder).setText(R.id.sy_zm_buttom_0_tv_things_state, "正在进行配对");
            }
            else if(position >= (list_sy_nature.size() + 3)){
                ((My_Common_RecyclerView_Holder) holder).setText(R.id.sy_zm_buttom_0_tv_things_state, list.get(i).getClass_().equals("7") ? "造梦结束可得" : ((list.get(i+1) == null) ? "配对中" : "配对成功"));
                ((My_Common_RecyclerView_Holder) holder).setVis(R.id.sy_zm_buttom_0_tv_things_gao, true);
                ((My_Common_RecyclerView_Holder) holder).setVis(R.id.sy_zm_buttom_0_lin_things_gao, true);
                ((My_Common_RecyclerView_Holder) holder).setText(R.id.sy_zm_buttom_0_tv_things_gao, "奖励糕币: " + (i + 1) * 1000);
            }
            else{
                ((My_Common_RecyclerView_Holder) holder).setText(R.id.sy_zm_buttom_0_tv_things_state, list.get(i).getClass_().equals("0") ? "等待配对" : "配对成功");
                ((My_Common_RecyclerView_Holder) holder).setVis(R.id.sy_zm_buttom_0_tv_things_gao, false);
                ((My_Common_RecyclerView_Holder) holder).setVis(R.id.sy_zm_buttom_0_lin_things_gao, false);
                ((My_Common_RecyclerView_Holder) holder).setText(R.id.sy_zm_buttom_0_tv_things_gao, "奖励糕币: " + (i + 1) * 1000);
                ((My_Common_RecyclerView_Holder) holder).setImageResource(R.id.sy_zm_buttom_0_iv_zan, list_is_zan.get(i) ? R.drawable.like_true : R.drawable.like_false);
            }
            // The branches above skip the like icon for a list's last entry; this sets it when
            // position equals i, which holds only on plid rows, so the last plid entry still shows
            // its liked state.
            if((i == (list.size() - 1)) && (position == i)){
                ((My_Common_RecyclerView_Holder) holder).setImageResource(R.id.sy_zm_buttom_0_iv_zan, list_is_zan.get(i) ? R.drawable.like_true : R.drawable.like_false);
            }
            ((My_Common_RecyclerView_Holder) holder).getview(R.id.sy_zm_buttom_0_scr).setVisibility(list_is_show.get(i) ? View.VISIBLE :View.GONE);

            //添加点击事件
            ((My_Common_RecyclerView_Holder) holder).setOnClickListener(R.id.sy_zm_buttom_0_iv_zan,i, Fragment_Sy_Zm_buttom_0_Ada.this);
            ((My_Common_RecyclerView_Holder) holder).setOnClickListener(R.id.sy_zm_buttom_0_iv,position, Fragment_Sy_Zm_buttom_0_Ada.this);

            // For plid rows position equals i, which is below list.size(), so only gc rows reach
            // this branch, and only when their position exceeds the gc list size. They hide the
            // like count and image row and show the placeholder button and reward text. The reward
            // is (i + 1) * 1000 coins, so index 2 earns 3000.
            if(position > list.size()){
                ((My_Common_RecyclerView_Holder) holder).getview(R.id.sy_zm_buttom_0tv_zan).setVisibility(View.GONE);
                ((My_Common_RecyclerView_Holder) holder).getview(R.id.sy_zm_buttom_0_lin_iv).setVisibility(View.GONE);
                ((My_Common_RecyclerView_Holder) holder).getview(R.id.sy_zm_buttom_0_iv_null).setVisibility(View.VISIBLE);
                ((My_Common_RecyclerView_Holder) holder).getview(R.id.sy_zm_buttom_0_iv_lin).setVisibility(View.GONE);
                ((My_Common_RecyclerView_Holder) holder).getview(R.id.sy_zm_buttom_0_tv_gao).setVisibility(View.VISIBLE);

                ((My_Common_RecyclerView_Holder) holder).setVis(R.id.sy_zm_buttom_0_tv_things_gao, true);
                ((My_Common_RecyclerView_Holder) holder).setVis(R.id.sy_zm_buttom_0_lin_things_gao, true);
                ((My_Common_RecyclerView_Holder) holder).setOnClickListener(R.id.sy_zm_buttom_0_iv_null,i, Fragment_Sy_Zm_buttom_0_Ada.this);
                ((My_Common_RecyclerView_Holder) holder).setText(R.id.sy_zm_buttom_0_tv_things_gao, "奖励糕币: " + (i + 1) * 1000);
                ((My_Common_RecyclerView_Holder) holder).setText(R.id.sy_zm_buttom_0_tv_gao, "奖励糕币: " + (i + 1) * 1000);
            }

            //产品订单的图片
            List<ImageView> list_iv = new ArrayList<>();
            // Slots are collected in layout order so url j of getList_str lands in slot j.
            list_iv.add((ImageView) ((My_Common_RecyclerView_Holder) holder).getview(R.id.sy_zm_buttom_0_lin_test_iv_0));
            list_iv.add((ImageView) ((My_Common_RecyclerView_Holder) holder).getview(R.id.sy_zm_buttom_0_lin_test_iv_1));
            list_iv.add((ImageView) ((My_Common_RecyclerView_Holder) holder).getview(R.id.sy_zm_buttom_0_lin_test_iv_2));
            list_iv.add((ImageView) ((My_Common_RecyclerView_Holder) holder).getview(R.id.sy_zm_buttom_0_lin_test_iv_3));
            list_iv.add((ImageView) ((My_Common_RecyclerView_Holder) holder).getview(R.id.sy_zm_buttom_0_lin_test_iv_4));
            list_iv.add((ImageView) ((My_Common_RecyclerView_Holder) holder).getview(R.id.sy_zm_buttom_0_lin_test_iv_5));
            list_iv.add((ImageView) ((My_Common_RecyclerView_Holder) holder).getview(R.id.sy_zm_buttom_0_lin_test_iv_6));
            list_iv.add((ImageView) ((My_Common_RecyclerView_Holder) holder).getview(R.id.sy_zm_buttom_0_lin_test_iv_7));

            // There are eight thumbnail slots. A ninth url makes list_iv.get(8) throw, the catch
            // swallows it, and only the first eight show. The second loop hides unused slots,
            // which recycled holders need: with 3 urls, slots 0 to 2 show and 3 to 7 are hidden.
            try {
                for(int j = 0; j < list.get(i).getList_str().size(); j ++){
                    //加载图片
                    ImageLoader.getInstance().displayImage(list.get(i).getList_str().get(j), list_iv.get(j), My_Application.getInstance().getOptions_5());
                    list_iv.get(j).setOnClickListener(this);
                    list_iv.get(j).setVisibility(View.VISIBLE);
                    // The url tag is what onClick's default branch opens in the popup.
                    list_iv.get(j).setTag(list.get(i).getList_str().get(j));
                    list_iv.get(j).setLayoutParams(params);
                }
                for(int j = list.get(i).getList_str().size(); j < list_iv.size(); j ++){
                    list_iv.get(j).setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            //此处可以根据大神梦境的不同，填写不同的背景
            int bj_resoure = R.drawable.zm_bj_0_aj;
            // The background follows the subid of the first gc entry: "3", "4", "8" and "9" each
            // pick their own drawable and any other value keeps the first. Only the last gc index
            // shows it; other null slots get the my_null image, so with 5 gc entries only index 4
            // is drawn with this background.
            switch (list_zm_gc_data.get(0).getSubid()){
                case "3":
                    bj_resoure = R.drawable.zm_bj_0_aj;
                    break;
                case "4":
                    bj_resoure = R.drawable.zm_bj_1_yz;
                    break;
                case "8":
                    bj_resoure = R.drawable.zm_bj_2_supreme;
                    break;
                case "9":
                    bj_resoure = R.drawable.zm_bj_3_off_white;
                    break;
            }
            ((My_Common_RecyclerView_Holder) holder).setImageResource(R.id.sy_zm_buttom_0_iv, i != (list_zm_gc_data.size() - 1) ? R.drawable.my_null : bj_resoure);
            ((My_Common_RecyclerView_Holder) holder).setOnClickListener(R.id.sy_zm_buttom_0_iv,position,Fragment_Sy_Zm_buttom_0_Ada.this);
            ((My_Common_RecyclerView_Holder) holder).setVis(R.id.sy_zm_buttom_0_tv_one,false);
            ((My_Common_RecyclerView_Holder) holder).setVis(R.id.sy_zm_buttom_0_tv_things_name,false);
            ((My_Common_RecyclerView_Holder) holder).setVis(R.id.sy_zm_buttom_0_tv_things_state,false);
            ((My_Common_RecyclerView_Holder) holder).setVis(R.id.sy_zm_buttom_0_lin_zan,false);
            ((My_Common_RecyclerView_Holder) holder).setVis(R.id.sy_zm_buttom_0_lin_scr,false);
            ((My_Common_RecyclerView_Holder) holder).setVis(R.id.sy_zm_buttom_0_iv_null,true);
            ((My_Common_RecyclerView_Holder) holder).getview(R.id.sy_zm_buttom_0_iv_lin).setVisibility(View.VISIBLE);
            ((My_Common_RecyclerView_Holder) holder).getview(R.id.sy_zm_buttom_0_tv_gao).setVisibility(View.VISIBLE);

            ((My_Common_RecyclerView_Holder) holder).setVis(R.id.sy_zm_buttom_0_tv_things_gao,true);
            ((My_Common_RecyclerView_Holder) holder).setVis(R.id.sy_zm_buttom_0_lin_things_gao,true);
            ((My_Common_RecyclerView_Holder) holder).setOnClickListener(R.id.sy_zm_buttom_0_iv_null,i,Fragment_Sy_Zm_buttom_0_Ada.this);
            ((My_Common_RecyclerView_Holder) holder).setText(R.id.sy_zm_buttom_0_tv_things_gao, "奖励糕币: " + (i + 1) * 1000);

            ((My_Common_RecyclerView_Holder) holder).setText(R.id.sy_zm_buttom_0_tv_gao, "奖励糕币: " + (i + 1) * 1000);
        }
    }

    //dialog
    private void show_dialog_zm_gc(){
        // A null listener on the negative button just closes the dialog; confirming opens
        // Fb_zm_Test_Activity with the zm_join marker and the plid given to the constructor.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("参与造梦计划");
        builder.setMessage("您是否确认参与该造梦计划？");
        builder.setNegativeButton("点错了",null);
        builder.setPositiveButton("确认参加", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                context.startActivity(new Intent(context, Fb_zm_Test_Activity.class)
                        .putExtra("zm_join","zm_join")
                        .putExtra("plid",plid));
            }
        });
        builder.show();
    }

    //请求点赞
    private void get_okhttp_dz_add(final int position){
        // The progress dialog stays up until the request finishes; both callbacks dismiss it.
        final ProgressDialog dialog = Method_java.getInstance().show_progress(context);
        dialog.show();
        OkHttpUtils.post()
                .url(My_Application.getInstance().getWg_url() + "IncensesproductAdd")
                .addParams("proid",list_sy_nature.get(position).getProid())
                .addParams("uid", "" + My_Application.getInstance().getList_user().get(0).getUid())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context,"连接失败",Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only flag "1" counts as success; any other value leaves the counts
                            // and flags untouched and just shows a failure toast.
                            if(jsonObject.getString("flag").equals("1")){
                                Toast.makeText(context,"点赞成功",Toast.LENGTH_SHORT).show();
                                // Praise is kept as a string, so it is parsed, incremented and
                                // written back: "12" becomes "13". The gc entry at the same index
                                // is updated too when it exists and is not null, then the liked
                                // flag turns true so the next tap unlikes.
                                int i = Integer.parseInt(list_sy_nature.get(position).getPraise()) + 1;
                                list_sy_nature.get(position).setPraise(i + "");
                                if (position < list_zm_gc_data.size() && list_zm_gc_data.get(position) != null) list_zm_gc_data.get(position).setPraise(i + "");
                                list_zan_plid.set(position, true);
                                notifyDataSetChanged();
                            }else{
                                Toast.makeText(context,"点赞失败",Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reached after success, a failure flag or a JSON parse error alike, so
                        // the dialog never stays open after a response.
                        dialog.dismiss();
                    }
                });
    }

    //请求取消点赞
    private void get_okhttp_dz_del(final int position){
        // Mirrors get_okhttp_dz_add against the unlike endpoint, with the same parameters and
        // dialog handling.
        final ProgressDialog dialog = Method_java.getInstance().show_progress(context);
        dialog.show();
        OkHttpUtils.post()
                .url(My_Application.getInstance().getWg_url() + "IncensesproductDel")
                .addParams("proid",list_sy_nature.get(position).getProid())
                .addParams("uid", "" + My_Application.getInstance().getList_user().get(0).getUid())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context,"连接失败",Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if(jsonObject.getString("flag").equals("1")){
                                Toast.makeText(context,"取消点赞成功",Toast.LENGTH_SHORT).show();
                                // On success praise is decremented, "13" back to "12", the gc
                                // entry at the same index is mirrored, and the liked flag is
                                // cleared so the next tap likes again.
                                int i = Integer.parseInt(list_sy_nature.get(position).getPraise()) - 1;
                                list_sy_nature.get(position).setPraise(i + "");
                                if (position < list_zm_gc_data.size() && list_zm_gc_data.get(position) != null) list_zm_gc_data.get(position).setPraise(i + "");
                                list_zan_plid.set(position, false);
                                notifyDataSetChanged();
                            }else{
                                Toast.makeText(context,"取消点赞失败",Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    }
                });
    }

}
