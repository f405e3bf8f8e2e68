/*
 * Backs a RecyclerView whose rows are a zoomable large image from a local file, divider and
 * heading rows, a list of goods with a join/withdraw toggle, and a list of comments with a like
 * toggle. The caller supplies one row-type string per row, which sets the row count and kind, plus
 * the goods and comment lists. The constructor builds one Boolean flag per goods item and per
 * comment, and onBindViewHolder reads those flags to style buttons and icons. Clicks come back to
 * onClick, which either opens a detail activity or posts to the server; a successful reply flips
 * the flag, adjusts the shown count and redraws every row.
 */
package com.example.administrator.Ada_Sy.Ada_Sy;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.example.administrator.Fm_JH.Baby_Evaluation_JH_Test_Test_Item_Activity;
import com.example.administrator.Fm_JH.Fragment_SY_JH;
import com.example.administrator.Holder_JH.My_Common_RecyclerView_Holder;
import com.example.administrator.My_Application;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.Nature.Nature_JH.Baby_Evaluation_JH_Test_Test_Nature;
import com.example.administrator.Nature.Nature_Sy.SY_fx_Nature;
import com.example.administrator.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * RecyclerView适配器：显示大图、商品列表和评论列表
 */

public class Sy_Tpid_Ada extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Must be an Activity, because the image row casts it; it also starts the detail activities
     * and shows the toasts and progress dialogs.
     */
    private Context context;
    /**
     * list_item_type holds one tag string per row and alone sets getItemCount; list_gid and
     * list_gid_tpid are handed to set_list_is together with each goods gid or comment cid when the
     * matching flag list is filled.
     */
    private List<String> list_item_type,list_gid,list_gid_tpid;
    private List<SY_fx_Nature> list_goods_data;
    private List<Baby_Evaluation_JH_Test_Test_Nature> list_comment_data;
    private String urljs,gid;
    /**
     * Per-item state flags: list_is_goods_data.get(i) sets the button style for
     * list_goods_data.get(i), and list_is_comment_data.get(i) sets the like icon for
     * list_comment_data.get(i), so each must keep one entry per item in the same order.
     */
    private List<Boolean> list_is_goods_data = new ArrayList<>(),list_is_comment_data = new ArrayList<>();
    /**
     * Values returned by getItemViewType and switched on in onCreateViewHolder; each matches one
     * row tag string.
     */
    private final int TYPE_IMG = 1;
    private final int TYPE_LINE = 2;
    private final int TYPE_TEXTVIEW = 3;
    private final int TYPE_GOODS_DATA = 4;
    private final int TYPE_COMMENT_DATA = 5;
    private File response;
    /**
     * Shared by every goods row's image: full width, with a height taken from getWin_w().
     */
    private LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            My_Application.getInstance().getWin_w());
    /**
     * Count of comments that already have a like flag; onBindViewHolder compares it with the
     * comment list size to add flags for comments appended later to the same list.
     */
    private int size = 0;
    /**
     * Stores the list references as given, not copies, so later changes the caller makes to those
     * lists are seen here.
     */
    public Sy_Tpid_Ada(Context context, List<String> list_item_type,
                       List<SY_fx_Nature> list_goods_data, List<Baby_Evaluation_JH_Test_Test_Nature> list_comment_data,
                        List<String> list_gid, String urljs, String gid, List<String> list_gid_tpid,File response){
        this.context = context;
        this.list_item_type = list_item_type;
        this.list_goods_data = list_goods_data;
        this.list_comment_data = list_comment_data;
        this.list_gid= list_gid;
        this.urljs = urljs;
        this.gid = gid;
        this.list_gid_tpid = list_gid_tpid;
        this.response = response;

        // Fills the flag lists once per existing item, comments first and then goods, calling
        // set_list_is for each id in list order.
        for (int i=0;i<list_comment_data.size();i++){
            Method_java.getInstance().set_list_is(list_gid_tpid,list_is_comment_data,list_comment_data.get(i).getCid());
        }
        for (int i=0;i<list_goods_data.size();i++){
            Method_java.getInstance().set_list_is(list_gid,list_is_goods_data,list_goods_data.get(i).getGid());
        }
        size = list_comment_data.size();
    }
    /**
     * Maps the row's tag string to a view type; any string other than the five known ones falls
     * back to the base adapter's default type.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 0;
        switch (list_item_type.get(position)) {
            case "img":
                type = TYPE_IMG;
                break;
            case "line":
                type = TYPE_LINE;
                break;
            case "textview":
                type = TYPE_TEXTVIEW;
                break;
            case "goods_data":
                type = TYPE_GOODS_DATA;
                break;
            case "comment_data":
                type = TYPE_COMMENT_DATA;
                break;
            default:
                type = super.getItemViewType(position);
                break;
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder is stamped with the same tag string its type came from, and onBindViewHolder
        // branches on that tag rather than on the view type.
        My_Common_RecyclerView_Holder holder = null;
        View view = null;
        switch (viewType){

            case TYPE_IMG:
                view = View.inflate(context, R.layout.other_subsamplingscaleimageview,null);
                holder = new My_Common_RecyclerView_Holder(view);
                holder.set_my_tag("img");
                break;
            case TYPE_LINE:
                view = View.inflate(context, R.layout.other_line,null);
                holder = new My_Common_RecyclerView_Holder(view);
                holder.set_my_tag("line");
                break;
            case TYPE_TEXTVIEW:
                view = View.inflate(context, R.layout.textview,null);
                holder = new My_Common_RecyclerView_Holder(view);
                holder.set_my_tag("textview");
                break;
            case TYPE_GOODS_DATA:
                view = View.inflate(context, R.layout.activity_fx_item,null);
                holder = new My_Common_RecyclerView_Holder(view);
                holder.set_my_tag("goods_data");
                break;
            case TYPE_COMMENT_DATA:
                view = View.inflate(context, R.layout.other_comment_one,null);
                holder = new My_Common_RecyclerView_Holder(view);
                holder.set_my_tag("comment_data");
                break;

        }

        return holder;
    }

    @Override
    public int getItemCount() {
        // The row count is the tag list's length alone, so the goods and comment lists must hold
        // as many items as there are matching tags in list_item_type.
        return list_item_type.size();
    }

    /**
     * Positions map onto the data lists by fixed offsets: goods row p shows goods item p-1, so
     * goods rows start at position 1, and comment row p shows comment p-3-goodsCount, leaving
     * three other rows before the first comment. For example, with 2 goods, positions 1 and 2 show
     * goods 0 and 1, and position 5 shows comment 0.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof My_Common_RecyclerView_Holder){
            // Runs on every bind: if comments were appended to the shared list since the last
            // check, flags are added only for the new ones, from index size upward, before any
            // comment row reads them.
            if (size < list_comment_data.size()) {
                for (int i = size; i < list_comment_data.size(); i++) {
                    Method_java.getInstance().set_list_is(list_gid_tpid,list_is_comment_data,list_comment_data.get(i).getCid());
                }
                size = list_comment_data.size();
            }
            if (((My_Common_RecyclerView_Holder) holder).get_my_tag().equals("img")){
                if (response!=null) {
                    SubsamplingScaleImageView imageView = (SubsamplingScaleImageView) ((My_Common_RecyclerView_Holder) holder).
                            getview(R.id.other_subsamplingscaleimageview);
                    // With the custom minimum scale type the user can zoom out down to the 0.1
                    // scale set next.
                    imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);
                    imageView.setMinScale(0.1f);
                    String path = response.getAbsolutePath();
                    Log.e("TAG",response.getAbsolutePath());
                    // The cast requires this adapter to be built with an Activity context. A scale
                    // of 0 means the bitmap is 1080 px wide or more, or decoding failed or ran out
                    // of memory.
                    float scale = getInitImageScale(path, (Activity) context);
                    // The maximum is set before a zero scale is replaced, so a zero result gives a
                    // maximum of 2 and a starting scale of 1.0, while a scale of 0.8 gives a
                    // maximum of 2.8.
                    imageView.setMaxScale(scale + 2);
                    if (scale == 0) {
                        scale = 1.0f;
                    }
                    // Opens at the computed scale, centred on source point (0,0) with no rotation.
                    imageView.setImage(ImageSource.uri(Uri.fromFile(response)),
                            new ImageViewState(scale, new PointF(0, 0), 0));
                    Log.e("TAG","3  "+scale);
                }
            }else if (((My_Common_RecyclerView_Holder) holder).get_my_tag().equals("line")){

            }else if (((My_Common_RecyclerView_Holder) holder).get_my_tag().equals("textview")){
                ((My_Common_RecyclerView_Holder) holder).setText(R.id.textview_tv,"全部评论");
                Log.e("TAG","4");
            }else if (((My_Common_RecyclerView_Holder) holder).get_my_tag().equals("goods_data")){
                // The goods index is position-1; that index is also set as the toggle button's tag
                // and passed with the detail button and row click targets, so onClick receives an
                // index into list_goods_data, not an adapter position.
                Log.e("TAG","5");
                ((My_Common_RecyclerView_Holder) holder).getview(R.id.fx_lv_item_iv).setLayoutParams(params);
                ((My_Common_RecyclerView_Holder) holder).setImageLoader(R.id.fx_lv_item_iv,list_goods_data.get(position-1).getUrl());
                ((My_Common_RecyclerView_Holder) holder).setText(R.id.fx_lv_item_tv_name,list_goods_data.get(position-1).getGname());
                ((My_Common_RecyclerView_Holder) holder).setText(R.id.fx_lv_item_tv_num,list_goods_data.get(position-1).getPraise()+"人想换");
                ((My_Common_RecyclerView_Holder) holder).setText(R.id.fx_lv_item_tv_pri,list_goods_data.get(position-1).getPrice()+"");
                Button button = ((Button)((My_Common_RecyclerView_Holder) holder).getview(R.id.fx_lv_item_bt_jin_0));
                // A true flag shows the withdraw text on one background with white text; false
                // shows the join text on the other background and text colour.
                if (list_is_goods_data.get(position-1)){
                    button.setText("不想要参加");
                    button.setBackground(context.getResources().getDrawable(R.drawable.my_button_3));
                    button.setTextColor(Color.parseColor("#ffffff"));
                }else {
                    button.setText("想要参加");
                    button.setBackground(context.getResources().getDrawable(R.drawable.my_button_4));
                    button.setTextColor(Color.parseColor("#1B4A6C"));
                }
                button.setOnClickListener(this);
                button.setTag(position-1);
                ((My_Common_RecyclerView_Holder)holder).setOnClickListener(R.id.fx_lv_item_bt_jin_1,position-1,this);
                ((My_Common_RecyclerView_Holder)holder).setOnClickListener(R.id.fx_lv_item_lin,position-1,this);
            }else if (((My_Common_RecyclerView_Holder) holder).get_my_tag().equals("comment_data")){
                ((My_Common_RecyclerView_Holder) holder).setOnClickListener(R.id.other_comment_lin,position-3-list_goods_data.size(),this);
                ((My_Common_RecyclerView_Holder) holder).setOnClickListener(R.id.other_comment_lin_user_praise,
                        position-3-list_goods_data.size(),this);
                ((My_Common_RecyclerView_Holder) holder).setImageLoader_Round(R.id.other_comment_iv_user,
                        list_comment_data.get(position-3-list_goods_data.size()).getUrl());
                ((My_Common_RecyclerView_Holder) holder).setText(R.id.other_comment_tv_user_name,
                        list_comment_data.get(position-3-list_goods_data.size()).getUname());
                ((My_Common_RecyclerView_Holder) holder).setText(R.id.other_comment_tv_user_sign,
                        list_comment_data.get(position-3-list_goods_data.size()).getSign());
                ((My_Common_RecyclerView_Holder) holder).setText(R.id.other_comment_tv_user_praise,
                        list_comment_data.get(position-3-list_goods_data.size()).getPraise());
                ((My_Common_RecyclerView_Holder) holder).setText(R.id.other_comment_tv_comment,
                        list_comment_data.get(position-3-list_goods_data.size()).getComment());
                // replaceAll treats "T" as a pattern and swaps every capital T for two spaces, so
                // a timestamp in the form dateTtime shows as date and time two spaces apart.
                String time = list_comment_data.get(position-3-list_goods_data.size()).getPubtime().
                        replaceAll("T","  ");
                ((My_Common_RecyclerView_Holder) holder).setText(R.id.other_comment_tv_time,time);
                ((My_Common_RecyclerView_Holder) holder).setText(R.id.other_comment_tv_reply,
                        list_comment_data.get(position-3-list_goods_data.size()).getCount()+"回复");
                ((My_Common_RecyclerView_Holder) holder).setImageResource(R.id.other_comment_iv_user_praise,
                        list_is_comment_data.get(position-3-list_goods_data.size())?R.drawable.like_true:R.drawable.like_false);

            }
        }
    }

    /**
     * Posts gid and the first stored user's uid to the IncensesAdd endpoint while a progress
     * dialog shows; the dialog is dismissed on network error, after any parsed reply, and on a
     * JSON parse error.
     */
    private void get_okhttp_goods_add(final int position){
        final ProgressDialog dialog = Method_java.getInstance().show_progress(context);
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url() + "IncensesAdd")
                .addParams("gid",list_goods_data.get(position).getGid())
                .addParams("uid",My_Application.getInstance().getList_user().get(0).getUid()+"")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialog.dismiss();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            String flag = object.getString("flag");
                            // Only a reply whose flag field is the string "1" counts as success;
                            // any other value just shows the failure toast and leaves the state
                            // untouched.
                            if (flag.equals("1")){
                                Sy_Tpid_Ada.this.list_is_goods_data.set(position,true);
                                // The praise count is kept as a string, so it is parsed,
                                // incremented and written back; for example "4" becomes "5". It
                                // must hold an integer for this step to succeed.
                                int praise = Integer.parseInt(list_goods_data.get(position).getPraise());
                                list_goods_data.get(position).setPraise((++praise)+"");
                                // A full notifyDataSetChanged redraws every row, including the
                                // image row, rather than only the changed goods row.
                                Sy_Tpid_Ada.this.notifyDataSetChanged();
                                Method_java.getInstance().show_toast(context,"点赞成功");
                            }else {
                                Method_java.getInstance().show_toast(context,"点赞失败");
                            }
                            dialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Mirror of get_okhttp_goods_add for the IncensesDel endpoint: on success it clears the flag
     * and lowers the count by one, so "5" becomes "4".
     */
    private void get_okhttp_goods_del(final int position){
        final ProgressDialog dialog = Method_java.getInstance().show_progress(context);
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url() + "IncensesDel")
                .addParams("gid",list_goods_data.get(position).getGid())
                .addParams("uid",My_Application.getInstance().getList_user().get(0).getUid()+"")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialog.dismiss();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            String flag = object.getString("flag");
                            if (flag.equals("1")){
                                Sy_Tpid_Ada.this.list_is_goods_data.set(position,false);
                                int praise = Integer.parseInt(list_goods_data.get(position).getPraise());
                                list_goods_data.get(position).setPraise((--praise)+"");
                                Sy_Tpid_Ada.this.notifyDataSetChanged();
                                Method_java.getInstance().show_toast(context,"取消点赞成功");
                            }else {
                                Method_java.getInstance().show_toast(context,"取消点赞失败");
                            }
                            dialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Sends uid and the comment's cid as tcid to typecommentspraiseAdd; on flag "1" it toasts
     * first, then sets the like flag, adds one to the comment's praise count and redraws. Network
     * errors show a toast and close the dialog without changing any state.
     */
    private void get_okhttp_praise_add(final int position){
        final ProgressDialog dialog = Method_java.getInstance().show_progress(context);
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url() + "typecommentspraiseAdd")
                .addParams("uid",My_Application.getInstance().getList_user().get(0).getUid())
                .addParams("tcid",list_comment_data.get(position).getCid())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Method_java.getInstance().show_toast(context,"");
                        dialog.dismiss();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            String flag = object.getString("flag");
                            if (flag.equals("1")){
                                Method_java.getInstance().show_toast(context,"点赞成功");
                                Sy_Tpid_Ada.this.list_is_comment_data.set(position,true);
                                int praise = Integer.parseInt(list_comment_data.get(position).getPraise());
                                list_comment_data.get(position).setPraise((++praise)+"");
                                Sy_Tpid_Ada.this.notifyDataSetChanged();
                            }else {
                                Method_java.getInstance().show_toast(context,"点赞失败");
                            }
                            dialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                        }
                    }
                });
    }
    /**
     * Mirror of get_okhttp_praise_add against typecommentspraisedel: a success clears the like
     * flag and subtracts one from the comment's praise count.
     */
    private void get_okhttp_praise_del(final int position){
        final ProgressDialog dialog = Method_java.getInstance().show_progress(context);
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url() + "typecommentspraisedel")
                .addParams("uid",My_Application.getInstance().getList_user().get(0).getUid())
                .addParams("tcid",list_comment_data.get(position).getCid())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Method_java.getInstance().show_toast(context,"");
                        dialog.dismiss();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            String flag = object.getString("flag");
                            if (flag.equals("1")){
                                Method_java.getInstance().show_toast(context,"取消点赞成功");
                                Sy_Tpid_Ada.this.list_is_comment_data.set(position,false);
                                int praise = Integer.parseInt(list_comment_data.get(position).getPraise());
                                list_comment_data.get(position).setPraise((--praise)+"");
                                Sy_Tpid_Ada.this.notifyDataSetChanged();
                            }else {
                                Method_java.getInstance().show_toast(context,"取消点赞失败");
                            }
                            dialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                        }
                    }
                });
    }


    /**
     * 处理点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        // The cast to int needs an Integer tag on every view that uses this listener; for goods
        // views it indexes the goods list and for comment views the comment list.
        int position = (int) v.getTag();
        switch (v.getId()){
            case R.id.fx_lv_item_bt_jin_0:
                // Only the toggles need a login. The current flag picks the call, so a selected
                // item is withdrawn and an unselected one is added, and the flag itself changes
                // only after the server replies with success.
                if (My_Application.getInstance().isLogin()){
                    if (list_is_goods_data.get(position)){
                        get_okhttp_goods_del(position);
                    }else {
                        get_okhttp_goods_add(position);
                    }
                }else {
                    Method_java.getInstance().show_toast(context,"请先登录，在执行操作");
                }
                break;
            case R.id.fx_lv_item_bt_jin_1:
                // The detail button and the whole goods row open the same activity with the item's
                // gid.
                context.startActivity(new Intent(context, Fragment_SY_JH.class).putExtra("data",list_goods_data.get(position).getGid()));
                break;
            case R.id.fx_lv_item_lin:
                context.startActivity(new Intent(context, Fragment_SY_JH.class).putExtra("data",list_goods_data.get(position).getGid()));
                break;
            case R.id.other_comment_lin:

                // Passes the comment's cid, the page-level gid, the current like flag as the text
                // "true" or "false", the comment object itself and the fixed type "tpid".
                context.startActivity(new Intent(context, Baby_Evaluation_JH_Test_Test_Item_Activity.class).
                        putExtra("gcomment",list_comment_data.get(position).getCid()).
                        putExtra("gid",gid).putExtra("praise",""+list_is_comment_data.get(position)).
                        putExtra("nature",list_comment_data.get(position)).putExtra("type","tpid"));
                break;
            case R.id.other_comment_lin_user_praise:
                if (My_Application.getInstance().isLogin()){
                    // Users cannot like their own comment; this is decided by comparing the first
                    // stored user's name with the comment's user name, not by id.
                    if (My_Application.getInstance().getList_user().get(0).getUname().equals(list_comment_data.get(position).getUname())){
                        Method_java.getInstance().show_toast(context,"这是您自己的评论，无法进行点赞");
                    }else {
                        if (list_is_comment_data.get(position)) {
                            get_okhttp_praise_del(position);
                        }else if (!list_is_comment_data.get(position)){
                            get_okhttp_praise_add(position);
                        }
                    }
                }else {
                    Method_java.getInstance().show_toast(context,"请先登录，在执行操作");
                }
                break;
        }
    }

    /**
     * Returns the starting zoom for the large image: 0 for bitmaps 1080 px wide or more, or when
     * decoding fails or runs out of memory. Otherwise it is usually screen width divided by bitmap width.
     * For example, a 720 px screen and a 360 px bitmap give 2.0.
     */
    public float getInitImageScale(String path, Activity activity) {

        // get screen size
        WindowManager wm = activity.getWindowManager();
        // Screen size in pixels from the default display, read through the Activity's window
        // manager.
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // decode bitmap and get its size
        float screemScale = 0.0f;
        try {
            Log.e("TAG", "0");
            // The whole file is decoded only to read its size; a null result, for a missing or
            // undecodable file, returns 0 at once.
            Bitmap initBitmap = BitmapFactory.decodeFile(path);
            if (initBitmap == null) {
                return screemScale;
            }
            Log.e("TAG", "1");
            int bitmapWidth = initBitmap.getWidth();
            int bitmapHeight = initBitmap.getHeight();
            if (bitmapWidth >= 1080) {
                screemScale = 0.0f;
            } else {
                // The checks run in order and each later match overwrites the earlier value, so
                // only two cases end at 1.0: width equal to the screen with height no taller, or
                // narrower than the screen with height exactly equal. For example, on a 720x1280
                // screen a 360x1280 bitmap gives 1.0, while 360x2000 gives 2.0.
                if (bitmapWidth > width && bitmapHeight <= height) {// 缩小图片
                    screemScale = width * 1.0f / bitmapWidth;
                } else {
                    screemScale = 1.0f;
                }
                if (bitmapWidth <= width && bitmapHeight > height) {// 放大图片
                    screemScale = width * 1.0f / bitmapWidth;
                }
                if (bitmapWidth < width && bitmapHeight < height) {// 放大图片
                    screemScale = width * 1.0f / bitmapWidth;
                }
                // Wider and taller than the screen: a 900x2000 bitmap on a 720x1280 screen skips
                // the first three checks' values and ends at 0.8.
                if (bitmapWidth > width && bitmapHeight > height) {// 缩小图片
                    screemScale = width * 1.0f / bitmapWidth;
                }
            }
            Log.e("TAG", "3");
        }catch (OutOfMemoryError error){
            Log.e("TAG","2");
            screemScale = 0;
        }
        return screemScale;
    }
}
