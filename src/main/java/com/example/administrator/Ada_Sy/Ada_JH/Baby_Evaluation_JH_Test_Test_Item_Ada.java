/*
 * Drives a RecyclerView that shows one top-level comment, a "全部评论" caption, divider rows and the
 * replies beneath it, and lets the signed-in user follow the author, like or unlike either level
 * of comment, reply, and open user pages. The caller's list_item_type decides the kind of each
 * row: getItemViewType maps it to a view type, onCreateViewHolder tags a holder with the same
 * string, and onBindViewHolder fills it by that tag. Per-reply state sits in lists kept parallel
 * to list_data and is grown during binding when replies are appended. Every click comes back to
 * the single onClick, which reads the row index from the view tag and may send an OkHttp POST
 * whose success callback updates local state and calls notifyDataSetChanged.
 */
package com.example.administrator.Ada_Sy.Ada_JH;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.Fm_my.My_Home_Test_Activity;
import com.example.administrator.Holder_JH.My_Common_RecyclerView_Holder;
import com.example.administrator.My_Application;
import com.example.administrator.My_Interface.Comment_Interface;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.My_Method.My_ClickableSpan_Create;
import com.example.administrator.Nature.My_ClickableSpan_Create_Nature;
import com.example.administrator.Nature.Nature_JH.Baby_Evaluation_JH_Test_Test_Nature;
import com.example.administrator.Nature.User_Nature;
import com.example.administrator.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both adapter and the one click listener for all rows; the listener set on each view is
 * this object, and the view tag carries the row index that onClick reads.
 */
public class Baby_Evaluation_JH_Test_Test_Item_Ada extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * These four values only need to differ; getItemViewType produces them and onCreateViewHolder
     * switches on them.
     */
    private final int TYPE_MAIN = 1;//主题部分
    private final int TYPE_TEXTVIEW = 2;//中间有一个textview
    private final int TYPE_DATA = 3;//数据列表部分
    private final int TYPE_IINE = 4;//分割线部分

    private Context context;
    private Comment_Interface comment_interface;
    /**
     * One string per adapter row ("main", "textview", "data" or "line"), so its size is the item
     * count.
     */
    private List<String> list_item_type;//存储全部item类型的集合
    /**
     * A reply's row sits at adapter position index + 3, so index 0 is shown at position 3.
     */
    private List<Baby_Evaluation_JH_Test_Test_Nature> list_data;//存储全部数据(一级和二级评论集合)

    //一级评论的赋值
    private Baby_Evaluation_JH_Test_Test_Nature baby_evaluation_jh_test_test_nature;//当前一级评论的数据
    /**
     * Read once per reply to fill list_is, in the constructor and again when binding sees new
     * replies.
     */
    private List<String> list_gid;//用于判断二级评论是否被当前用户点赞的id集合
    private String gid;//当前详情id
    /**
     * The constructor replaces this initial empty list with the caller's list; only index 0 is
     * read or written, so the caller must pass at least one element.
     */
    private List<Boolean> list_is_one = new ArrayList<>();//一级评论是否被点赞的结合
    private List<String> list_gz;//关注集合
    /**
     * Only index 0 is used; the constructor adds it as false and turns it true if the author's uid
     * is in list_gz.
     */
    private List<Boolean> list_is_gz = new ArrayList<>();//判断当前用户是否已关注的集合

    /**
     * These six request fields stay empty strings unless sp_comment_type is one of the three cases
     * handled in the constructor.
     */
    private String key_praise_one = "";//一级评论点赞或者取消点赞的Json串KEY值
    private String url_praise_one_add = "";//一级评论点赞的URL
    private String url_praise_one_del = "";//一级评论取消点赞的URL
    private String key_praise_two = "";//二级评论点赞或者取消点赞的Json串KEY值
    private String url_praise_two_add = "";//二级评论点赞的URL
    private String url_praise_two_del = "";//二级评论取消点赞的URL

    //二级评论的赋值
    private List<Boolean> list_is = new ArrayList<>();//二级评论集合中所有数据是否被当前用户点赞的集合
    /**
     * Number of replies whose list_is and list_comment entries already exist; binding compares it
     * with list_data.size() to find new ones.
     */
    private int size = 0;//二级评论当前集合中的数据量

    //高亮显示集合
    private List<My_ClickableSpan_Create_Nature> list_comment = new ArrayList<>();
    /**
     * Rebuilt on every bind of a reply row, so it only ever holds the span made for the most
     * recently bound reply.
     */
    private My_ClickableSpan_Create my_clickableSpan_create;

    //初始化
    public Baby_Evaluation_JH_Test_Test_Item_Ada(List<String> list_item_type, Context context,
                                                 List<Baby_Evaluation_JH_Test_Test_Nature> list_data,
                                                 Baby_Evaluation_JH_Test_Test_Nature baby_evaluation_jh_test_test_nature,
                                                 List<String> list_gid, List<Boolean> list_is_one,
                                                 List<String> list_gz, String gid, String sp_comment_type) {

        this.list_item_type = list_item_type;
        this.context = context;
        this.list_data = list_data;
        this.baby_evaluation_jh_test_test_nature = baby_evaluation_jh_test_test_nature;
        this.list_gid = list_gid;
        this.list_gz = list_gz;
        this.list_is_one = list_is_one;
        this.gid = gid;

        // Adds one blank span entry and one like entry per reply, so list_comment and list_is line
        // up index for index with list_data.
        for (int i = 0; i < list_data.size(); i++) {
            //高亮显示集合
            list_comment.add(new My_ClickableSpan_Create_Nature("", ""));
            //判断当前用户是否赞过二级评论
            Method_java.getInstance().set_list_is(list_gid, list_is, list_data.get(i).getId());
        }

        // Marks every current reply as processed; only replies appended later are handled in
        // onBindViewHolder.
        size = list_data.size();

        //判断当前用户是否已关注
        list_is_gz.add(false);
        // The loop does not stop at a match, but the result is the same: any equal uid sets index
        // 0 to true.
        for (int i = 0; i < list_gz.size(); i++) {
            if (list_gz.get(i).equals(baby_evaluation_jh_test_test_nature.getUid())) {
                list_is_gz.set(0, true);
            }
        }

        //根据帖子类型（sp）设置点赞的URL
        switch (sp_comment_type) {
            case "jh":
                key_praise_one = "cid";
                url_praise_one_add = "goodscommentspraiseAdd";
                url_praise_one_del = "goodscommentspraisedel";
                key_praise_two = "grid";
                url_praise_two_add = "goodsreplypraiseadd";
                url_praise_two_del = "goodsreplypraisedel";
                break;
            case "tpid":
                key_praise_one = "tcid";
                url_praise_one_add = "typecommentspraiseAdd";
                url_praise_one_del = "typecommentspraisedel";
                key_praise_two = "trid";
                url_praise_two_add = "typereplypraiseadd";
                url_praise_two_del = "typereplypraisedel";
                break;
            case "zm":
                key_praise_one = "pcid";
                url_praise_one_add = "plancommentspraiseAdd ";
                url_praise_one_del = "plancommentspraisedel ";
                key_praise_two = "prid";
                url_praise_two_add = "planreplypraiseAdd";
                url_praise_two_del = "planreplypraisedel";
                break;
            // For any other type the keys and suffixes stay empty, so like requests go to the bare
            // base URL with an empty parameter name.
            default:
                break;
        }

    }

    @Override
    public int getItemCount() {
        // Row count comes from the type list alone, so the caller must keep it consistent with
        // list_data: each "data" row needs a reply at its position minus three.
        return list_item_type.size();
    }

    //设置item的类型
    @Override
    public int getItemViewType(int position) {

        int view_type = TYPE_MAIN;
        // A null entry here would throw, since switch on a String dereferences it.
        switch (list_item_type.get(position)) {
            case "main":
                view_type = TYPE_MAIN;
                break;
            case "textview":
                view_type = TYPE_TEXTVIEW;
                break;
            case "data":
                view_type = TYPE_DATA;
                break;
            case "line":
                view_type = TYPE_IINE;
                break;
            // Unrecognised strings are shown as reply rows, which then index list_data with
            // position - 3.
            default:
                view_type = TYPE_DATA;
                break;
        }

        return view_type;
    }

    //赋值
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Every holder made by onCreateViewHolder is a My_Common_RecyclerView_Holder, so this only
        // skips the null holder that an unknown view type would give.
        if (holder instanceof My_Common_RecyclerView_Holder) {

            //重新赋值二级评论添加数据的集合
            if (size < list_data.size()) {
                for (int i = size; i < list_data.size(); i++) {
                    list_comment.add(new My_ClickableSpan_Create_Nature("", ""));
                    //判断当前用户是否赞过二级评论
                    Method_java.getInstance().set_list_is(list_gid, list_is, list_data.get(i).getId());
                }
                size = list_data.size();
            }

            // The tag was set in onCreateViewHolder from the view type, so it matches the row's
            // list_item_type entry unless that entry was unrecognised.
            switch (((My_Common_RecyclerView_Holder) holder).get_my_tag()) {
                case "main":
                    ((My_Common_RecyclerView_Holder) holder).setOnClickListener(R.id.other_comment_item_main_iv, position, this);
                    ((My_Common_RecyclerView_Holder) holder).setImageLoader_Round(R.id.other_comment_item_main_iv, baby_evaluation_jh_test_test_nature.getUrl());//用户头像
                    ((My_Common_RecyclerView_Holder) holder).setText(R.id.other_comment_item_main_tv_user_name, baby_evaluation_jh_test_test_nature.getUname());
                    ((My_Common_RecyclerView_Holder) holder).setText(R.id.other_comment_item_main_tv_gz, list_is_gz.get(0) ? "已关注" : "关注");//是否关注
                    ((My_Common_RecyclerView_Holder) holder).setText(R.id.other_comment_item_main_tv_msg, baby_evaluation_jh_test_test_nature.getComment());
                    // Shows the timestamp with each "T" replaced by two spaces, so a value like
                    // "dateTtime" reads "date  time".
                    String pubtime = baby_evaluation_jh_test_test_nature.getPubtime().replaceAll("T", "  ");
                    ((My_Common_RecyclerView_Holder) holder).setText(R.id.other_comment_item_main_tv_time, pubtime);
                    ((My_Common_RecyclerView_Holder) holder).setText(R.id.details_item_top_tv_praise, baby_evaluation_jh_test_test_nature.getPraise());
                    ((My_Common_RecyclerView_Holder) holder).setImageResource(R.id.details_item_top_iv_praise, list_is_one.get(0) ? R.drawable.like_true : R.drawable.like_false);
                    ((My_Common_RecyclerView_Holder) holder).setOnClickListener(R.id.details_item_top_lin_praise, position, this);//一级评论点赞
                    ((My_Common_RecyclerView_Holder) holder).setOnClickListener(R.id.other_comment_item_main_tv_gz, position, this);//关注
                    break;
                case "textview":
                    ((My_Common_RecyclerView_Holder) holder).setText(R.id.textview_tv, "全部评论");//展示全部评论
                    break;
                // Each reply view gets position - 3 as its tag, so onClick receives the list_data
                // index directly, not the adapter position.
                case "data":
                    ((My_Common_RecyclerView_Holder) holder).setOnClickListener(R.id.other_comment_lin, position - 3, this);//回复
                    ((My_Common_RecyclerView_Holder) holder).setOnClickListener(R.id.other_comment_lin_user_praise, position - 3, this);//二级评论点赞
                    ((My_Common_RecyclerView_Holder) holder).setOnClickListener(R.id.other_comment_iv_user, position - 3, this);//二级评论头像
                    ((My_Common_RecyclerView_Holder) holder).setImageLoader_Round(R.id.other_comment_iv_user, list_data.get(position - 3).getUrl());//用户头像
                    ((My_Common_RecyclerView_Holder) holder).setText(R.id.other_comment_tv_user_name, list_data.get(position - 3).getUname());
                    ((My_Common_RecyclerView_Holder) holder).setText(R.id.other_comment_tv_user_sign, list_data.get(position - 3).getSign());
                    ((My_Common_RecyclerView_Holder) holder).setText(R.id.other_comment_tv_user_praise, list_data.get(position - 3).getPraise());
                    String pubtime_two = list_data.get(position - 3).getPubtime().replaceAll("T", "  ");
                    ((My_Common_RecyclerView_Holder) holder).setText(R.id.other_comment_tv_time, pubtime_two);
                    ((My_Common_RecyclerView_Holder) holder).setText(R.id.other_comment_tv_reply, "回复");//设置回复
                    ((My_Common_RecyclerView_Holder) holder).setImageResource(R.id.other_comment_iv_user_praise, list_is.get(position - 3) ? R.drawable.like_true : R.drawable.like_false);//是否被当前用户点赞

                    //设置评论的高亮显示和部分字体点击事件
                    TextView textView_comment = (TextView) (((My_Common_RecyclerView_Holder) holder).getview(R.id.other_comment_tv_comment));
                    // A new span object is made for each bind, and its onClick captures this
                    // bind's position, so tapping the highlighted text opens the page of that
                    // reply's getComment_id.
                    my_clickableSpan_create = new My_ClickableSpan_Create() {
                        @Override
                        public void onClick(View widget) {
                            context.startActivity(new Intent(context, My_Home_Test_Activity.class).putExtra("data", list_data.get(position - 3).getComment_id()));
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(Color.BLUE);
                        }
                    };
                    // set_my_clickablespan_create applies the highlight to the TextView and
                    // returns a descriptor; storing it per reply is what lets a later reply click
                    // pass its substring and start text to comment_interface.
                    list_comment.set(position - 3, my_clickableSpan_create.set_my_clickablespan_create(list_data.get(position - 3).getComment(), textView_comment, list_data.get(position - 3).getUname()));
                    break;
                case "line":
                    break;
                default:
                    break;
            }
        }
    }

    //点击事件
    @Override
    public void onClick(View v) {

        // Every view that reaches here had a tag set with setOnClickListener, so the cast is to an
        // Integer: an adapter position for the main row and a list_data index for reply rows.
        int position = (int) v.getTag();

        switch (v.getId()) {
            // Liking the top-level comment needs a login; the own-comment check compares uids, and
            // otherwise the current state in list_is_one decides between unlike and like.
            case R.id.details_item_top_lin_praise://一级评论的点赞
                if (My_Application.getInstance().isLogin()) {
                    if (My_Application.getInstance().getList_user().get(0).getUid().equals(baby_evaluation_jh_test_test_nature.getUid())) {
                        Method_java.getInstance().show_toast(context, "这是您自己的评论，无法进行点赞");
                    } else if (list_is_one.get(0)) {
                        get_okhttp_praise_del_one();
                    } else if (!list_is_one.get(0)) {
                        get_okhttp_praise_add_one();
                    }
                } else {
                    Method_java.getInstance().show_toast(context, "请先登录，在执行操作");
                }
                break;
            // No login is needed to open the author's home page; the uid is passed under the
            // "data" extra.
            case R.id.other_comment_item_main_iv://进入该评论创建者主页
                context.startActivity(new Intent(context, My_Home_Test_Activity.class).putExtra("data", baby_evaluation_jh_test_test_nature.getUid()));
                break;
            // Follow toggles like the top-level like: login, then a uid check against the author,
            // then list_is_gz index 0 picks unfollow or follow.
            case R.id.other_comment_item_main_tv_gz://关注
                if (My_Application.getInstance().isLogin()) {
                    if (baby_evaluation_jh_test_test_nature.getUid().equals(My_Application.getInstance().getList_user().get(0).getUid())) {
                        Method_java.getInstance().show_toast(context, "这是您自己的账号");
                    } else if (list_is_gz.get(0)) {
                        get_okhttp_gz_del();
                    } else if (!list_is_gz.get(0)) {
                        get_okhttp_gz();
                    }
                } else {
                    Method_java.getInstance().show_toast(context, "请先登录，在执行操作");
                }
                break;
            case R.id.other_comment_iv_user://二级评论中，点击用户头像，进入该用户主页
                // Here position is the list_data index, because reply views were tagged with
                // position - 3.
                context.startActivity(new Intent(context, My_Home_Test_Activity.class).putExtra("data", list_data.get(position).getUid()));
                break;
            case R.id.other_comment_lin:
                //二级评论中回复
                if (list_data.get(position).getUid().equals(My_Application.getInstance().getList_user().get(0).getUid())) {
                    Method_java.getInstance().show_toast(context, "这是您自身的评论，无法进行回复");
                } else {
                    if (comment_interface != null) {
                        // The span descriptor for this index is the one stored when the row was
                        // last bound; before any bind it holds the blank ("", "") entry from the
                        // constructor.
                        comment_interface.comment_interface(position, list_comment.get(position).getSubstring(), list_comment.get(position).getStart_str());
                    }
                }
                break;
            case R.id.other_comment_lin_user_praise://二级评论中的点赞
                if (My_Application.getInstance().isLogin()) {
                    // The self check here compares user names, not uids as the top-level branches
                    // do; list_is at this index then chooses unlike or like.
                    if (My_Application.getInstance().getList_user().get(0).getUname().equals(list_data.get(position).getUname())) {
                        Method_java.getInstance().show_toast(context, "这是您自己的评论，无法进行点赞");
                    } else if (list_is.get(position)) {
                        get_okhttp_praise_del(position);
                    } else if (!list_is.get(position)) {
                        get_okhttp_praise_add(position);
                    }
                } else {
                    Method_java.getInstance().show_toast(context, "请先登录，在执行操作");
                }
                break;
            default:
                break;
        }
    }

    //加载布局
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stays null for any view type other than the four constants, which getItemViewType never
        // returns.
        RecyclerView.ViewHolder view_holder = null;
        switch (viewType) {
            case TYPE_MAIN:
                // Inflates with a null root, so the root layout parameters from the XML are not
                // applied against the RecyclerView.
                view_holder = new My_Common_RecyclerView_Holder(View.inflate(context, R.layout.other_comment_item_main, null));
                ((My_Common_RecyclerView_Holder) view_holder).set_my_tag("main");
                break;
            case TYPE_TEXTVIEW:
                view_holder = new My_Common_RecyclerView_Holder(View.inflate(context, R.layout.textview, null));
                ((My_Common_RecyclerView_Holder) view_holder).set_my_tag("textview");
                break;
            case TYPE_DATA:
                view_holder = new My_Common_RecyclerView_Holder(View.inflate(context, R.layout.other_comment_one, null));
                ((My_Common_RecyclerView_Holder) view_holder).set_my_tag("data");
                break;
            case TYPE_IINE:
                view_holder = new My_Common_RecyclerView_Holder(View.inflate(context, R.layout.other_line, null));
                ((My_Common_RecyclerView_Holder) view_holder).set_my_tag("line");
                break;
            default:
                break;
        }
        return view_holder;
    }

    //点击关注网络请求
    private void get_okhttp_gz() {
        // The dialog is dismissed in every callback path (error, either flag result, JSON
        // failure), so each request shows it for exactly one round trip.
        ProgressDialog progressDialog = Method_java.getInstance().show_progress(context);

        // Posts the current user as "uid" and the comment author as "uidF"; the follow and
        // unfollow requests differ only in endpoint and in the state they set.
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + "FollowFAdd")
                .addParams("uid", "" + My_Application.getInstance().getList_user().get(0).getUid())
                .addParams("uidF", baby_evaluation_jh_test_test_nature.getUid())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On network failure only an empty toast is shown, and no follow state or counts
                // change.
                Method_java.getInstance().show_toast(context, "");
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String flag = jsonObject.getString("flag");

                    // The server signals success with flag "1"; any other value leaves local state
                    // unchanged and shows a failure toast.
                    if (flag.equals("1")) {
                        Method_java.getInstance().show_toast(context, "关注成功");
                        // Keeps the user's stored follow count in step with the follow that just
                        // succeeded; "-" is used on unfollow.
                        Method_java.getInstance().user_Attentionnum_add_or_del("+");//修改关注数量
                        //修改是否关注的集合
                        list_is_gz.set(0, true);
                        // Rebinds every row, so the main row's "已关注"/"关注" label is read again from
                        // list_is_gz.
                        notifyDataSetChanged();
                    } else {
                        Method_java.getInstance().show_toast(context, "关注失败");
                    }
                    progressDialog.dismiss();

                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }
        });
    }

    //点击取消关注网络请求
    private void get_okhttp_gz_del() {
        ProgressDialog progressDialog = Method_java.getInstance().show_progress(context);

        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + "FollowFDel")
                .addParams("uid", "" + My_Application.getInstance().getList_user().get(0).getUid())
                .addParams("uidF", baby_evaluation_jh_test_test_nature.getUid())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Method_java.getInstance().show_toast(context, "");
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String flag = jsonObject.getString("flag");
                    if (flag.equals("1")) {
                        Method_java.getInstance().show_toast(context, "取消关注成功");
                        Method_java.getInstance().user_Attentionnum_add_or_del("-");//修改关注数量
                        //修改是否关注的集合
                        list_is_gz.set(0, false);
                        notifyDataSetChanged();
                    } else {
                        Method_java.getInstance().show_toast(context, "取消关注失败");
                    }
                    progressDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }
        });
    }

    //一级评论的点赞
    private void get_okhttp_praise_add_one() {
        ProgressDialog progressDialog = Method_java.getInstance().show_progress(context);
        // The endpoint suffix and the comment-id key both come from the type chosen in the
        // constructor, together with the detail id gid and the top-level comment's cid.
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + url_praise_one_add)
                .addParams("uid", My_Application.getInstance().getList_user().get(0).getUid())
                .addParams("gid", gid)
                .addParams(key_praise_one, baby_evaluation_jh_test_test_nature.getCid())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Method_java.getInstance().show_toast(context, "");
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String flag = jsonObject.getString("flag");
                    if (flag.equals("1")) {
                        Method_java.getInstance().show_toast(context, "点赞成功");
                        list_is_one.set(0, true);
                        // The count is kept as a string and must hold a decimal integer; for
                        // example "7" becomes 8 and is stored back as "8" before the rows rebind.
                        int integer = Integer.parseInt(baby_evaluation_jh_test_test_nature.getPraise());
                        integer += 1;
                        baby_evaluation_jh_test_test_nature.setPraise(integer + "");
                        notifyDataSetChanged();
                    } else {
                        Method_java.getInstance().show_toast(context, "点赞失败");
                    }
                    progressDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }

            }
        });

    }

    //一级评论的取消点赞
    private void get_okhttp_praise_del_one() {
        ProgressDialog progressDialog = Method_java.getInstance().show_progress(context);
        // Mirror of the like request using the delete suffix; on success the flag goes false and
        // the count drops by one.
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + url_praise_one_del)
                .addParams("uid", My_Application.getInstance().getList_user().get(0).getUid())
                .addParams("gid", gid)
                .addParams(key_praise_one, baby_evaluation_jh_test_test_nature.getCid())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Method_java.getInstance().show_toast(context, "");
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String flag = jsonObject.getString("flag");

                    if (flag.equals("1")) {
                        Method_java.getInstance().show_toast(context, "取消点赞成功");
                        list_is_one.set(0, false);//设置当前用户取消点赞
                        // The count drops by one without a lower bound; "0" would become "-1".
                        int integer = Integer.parseInt(baby_evaluation_jh_test_test_nature.getPraise());
                        integer -= 1;
                        baby_evaluation_jh_test_test_nature.setPraise(integer + "");
                        notifyDataSetChanged();
                    } else {
                        Method_java.getInstance().show_toast(context, "取消点赞失败");
                    }
                    progressDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }
        });
    }

    //点赞网络请求
    private void get_okhttp_praise_add(int i) {
        ProgressDialog progressDialog = Method_java.getInstance().show_progress(context);
        // Reply likes send only the user and the reply id under key_praise_two; unlike the
        // top-level request, gid is not sent.
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + url_praise_two_add)
                .addParams("uid", My_Application.getInstance().getList_user().get(0).getUid())
                .addParams(key_praise_two, list_data.get(i).getId())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Method_java.getInstance().show_toast(context, "");
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String flag = jsonObject.getString("flag");

                    if (flag.equals("1")) {
                        Method_java.getInstance().show_toast(context, "点赞成功");
                        // The index i is the list_data index taken from the view tag, so list_is
                        // and the reply's praise count are updated at the same position.
                        list_is.set(i, true);//设置当前用户点赞
                        //修改列表中的点赞数量
                        int integer = Integer.parseInt(list_data.get(i).getPraise());
                        integer += 1;
                        list_data.get(i).setPraise(integer + "");
                        notifyDataSetChanged();
                    } else {
                        Method_java.getInstance().show_toast(context, "点赞失败");
                    }
                    progressDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }
        });

    }

    //取消点赞网络请求
    private void get_okhttp_praise_del(int i) {

        ProgressDialog progressDialog = Method_java.getInstance().show_progress(context);

        // Same flow as the reply like, with the delete suffix, the flag set false and the count
        // reduced by one.
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + url_praise_two_del)
                .addParams("uid", My_Application.getInstance().getList_user().get(0).getUid())
                .addParams(key_praise_two, list_data.get(i).getId())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Method_java.getInstance().show_toast(context, "");
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String flag = jsonObject.getString("flag");

                    if (flag.equals("1")) {
                        Method_java.getInstance().show_toast(context, "取消点赞成功");
                        list_is.set(i, false);//设置当前用户取消点赞
                        //修改列表中的点赞数量
                        int integer = Integer.parseInt(list_data.get(i).getPraise());
                        integer -= 1;
                        list_data.get(i).setPraise(integer + "");
                        notifyDataSetChanged();
                    } else {
                        Method_java.getInstance().show_toast(context, "取消点赞失败");
                    }
                    progressDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }
        });

    }

    //外部点击评论回调接口
    public void setComment_interface(Comment_Interface comment_interface) {
        this.comment_interface = comment_interface;
    }

}
