/*
 * Binds a list of comments to RecyclerView rows and lets a logged-in user like or unlike other
 * users' comments. The constructor builds list_is, one liked flag per comment, by passing each
 * comment's cid to Method_java.set_list_is together with list_gid. It also picks the like and
 * unlike endpoints and the id parameter name from type. A click on a row either opens the comment
 * detail screen or sends a like or unlike POST; on a flag of "1" the callback flips that row's
 * flag, changes its praise count and redraws the list. list_is is read by position, so it has to
 * stay in step with list_data.
 */
package com.example.administrator.Ada_Sy.Ada_JH;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.example.administrator.Fm_JH.Baby_Evaluation_JH_Test_Test_Item_Activity;
import com.example.administrator.Holder_JH.My_Common_RecyclerView_Holder;
import com.example.administrator.My_Application;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.Nature.Nature_JH.Baby_Evaluation_JH_Test_Test_Nature;
import com.example.administrator.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Baby_Evaluation_JH_Test_Test_Ada extends RecyclerView.Adapter implements View.OnClickListener {
    //已经点赞了的集合
    private List<Boolean> list_is = new ArrayList<>();
    //已处理点赞状态的数据条数
    private int size = 0;

    private Context context;
    private List<Baby_Evaluation_JH_Test_Test_Nature> list_data;
    /**
     * Sent as the gid parameter with every like and unlike request, and passed on to the detail
     * screen.
     */
    private String gid;
    /**
     * Handed to set_list_is for each comment when its liked flag is worked out.
     */
    private List<String> list_gid;
    private String type = "";//判断时那个模块过来的
    private String add_praise_url ="";//进行点赞的url
    private String del_praise_url = "";//进行取消点赞的url
    private String praise_key = "";//点赞取消点赞的参数名称

    public Baby_Evaluation_JH_Test_Test_Ada(Context context, List<Baby_Evaluation_JH_Test_Test_Nature> list_data, String gid, List<String> list_gid, String type) {
        this.context = context;
        this.list_data = list_data;
        this.gid = gid;
        this.list_gid = list_gid;
        this.type = type;

        // Done before size is set, so onBindViewHolder only has to handle comments added after
        // construction.
        for (int i = 0; i < list_data.size(); i++) {
            Method_java.getInstance().set_list_is(list_gid, list_is, list_data.get(i).getCid());
        }
        size = list_data.size();

        // Only "jh" and "zm" are matched; any other type leaves both endpoints and praise_key as
        // empty strings.
        switch (type) {
            case "jh":
                add_praise_url = "goodscommentspraiseAdd";
                del_praise_url = "goodscommentspraisedel";
                praise_key = "cid";
                break;
            case "zm":
                add_praise_url = "plancommentspraiseAdd ";
                del_praise_url = "plancommentspraisedel ";
                praise_key = "pcid";
                break;

        }


    }

    @Override
    public int getItemCount() {
        return list_data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root's layout_ attributes are not applied against
        // the RecyclerView.
        return new My_Common_RecyclerView_Holder(View.inflate(context, R.layout.other_comment_one, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof My_Common_RecyclerView_Holder) {
            // Comments added to list_data after construction have no liked flag yet; this fills in
            // flags from index size upward before list_is.get(position) below reads them. size
            // only grows, so a list of 10 that grows to 15 gets flags for indexes 10 to 14.
            if (list_data.size() > size) {
                for (int i = size; i < list_data.size(); i++) {
                    Method_java.getInstance().set_list_is(list_gid, list_is, list_data.get(i).getCid());
                }
                size = list_data.size();
            }
            ((My_Common_RecyclerView_Holder) holder).setOnClickListener(R.id.other_comment_lin, position, this);
            ((My_Common_RecyclerView_Holder) holder).setOnClickListener(R.id.other_comment_lin_user_praise, position, this);
            ((My_Common_RecyclerView_Holder) holder).setImageLoader_Round(R.id.other_comment_iv_user, list_data.get(position).getUrl());
            ((My_Common_RecyclerView_Holder) holder).setText(R.id.other_comment_tv_user_name, list_data.get(position).getUname());
            ((My_Common_RecyclerView_Holder) holder).setText(R.id.other_comment_tv_user_sign, list_data.get(position).getSign());
            ((My_Common_RecyclerView_Holder) holder).setText(R.id.other_comment_tv_user_praise, list_data.get(position).getPraise());
            ((My_Common_RecyclerView_Holder) holder).setText(R.id.other_comment_tv_comment, list_data.get(position).getComment());
            // replaceAll treats "T" as a regular expression and replaces every T, so a value
            // shaped like yyyy-MM-ddTHH:mm:ss is shown as yyyy-MM-dd  HH:mm:ss with two spaces.
            String time = list_data.get(position).getPubtime();
            time = time.replaceAll("T", "  ");
            ((My_Common_RecyclerView_Holder) holder).setText(R.id.other_comment_tv_time, time);
            ((My_Common_RecyclerView_Holder) holder).setText(R.id.other_comment_tv_reply, list_data.get(position).getCount() + "回复");
            ((My_Common_RecyclerView_Holder) holder).setImageResource(R.id.other_comment_iv_user_praise, list_is.get(position) ? R.drawable.like_true : R.drawable.like_false);
        }
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        switch (v.getId()) {
            case R.id.other_comment_lin://进入评论明细页面
                // The liked flag travels as the string "true" or "false" rather than as a boolean
                // extra.
                context.startActivity(new Intent(context, Baby_Evaluation_JH_Test_Test_Item_Activity.class)
                        .putExtra("gcomment", list_data.get(position).getCid()).putExtra("gid", gid)
                        .putExtra("praise", list_is.get(position) + "")
                        .putExtra("nature", list_data.get(position))
                        .putExtra("type", type));
                break;
            case R.id.other_comment_lin_user_praise:
                if (My_Application.getInstance().isLogin()) {
                    // Ownership is decided by comparing user names, so a comment whose uname
                    // equals the logged-in user's cannot be liked or unliked.
                    if (My_Application.getInstance().getList_user().get(0).getUname().equals(list_data.get(position).getUname())) {
                        Method_java.getInstance().show_toast(context, "这是您自己的评论，无法进行点赞");
                    } else {
                        // The current flag picks the request: a liked comment is unliked and an
                        // unliked one is liked.
                        if (list_is.get(position)) {
                            get_okhttp_praise_del(position);
                        } else if (!list_is.get(position)) {
                            get_okhttp_praise_add(position);
                        }
                    }

                } else {
                    Method_java.getInstance().show_toast(context, "请先登录，在执行操作");
                }
                break;
        }
    }

    /**
     * Posts uid, gid and the comment's cid under praise_key to the base URL plus add_praise_url
     * while a progress dialog is shown. The dialog is dismissed in the error path, after either
     * flag outcome and on a JSON parse failure. Only flag "1" changes state: the row is marked
     * liked and its praise text goes up by one, so "12" becomes "13", then the whole list is
     * redrawn.
     */
    private void get_okhttp_praise_add(final int position) {
        final ProgressDialog progressDialog = Method_java.getInstance().show_progress(context);
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + add_praise_url).addParams("uid", My_Application.getInstance().getList_user().get(0).getUid()).addParams("gid", gid).addParams(praise_key, list_data.get(position).getCid()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network or HTTP error shows a toast with an empty message and leaves list_is
                // and the count unchanged.
                Method_java.getInstance().show_toast(context, "");
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    if (new JSONObject(response).getString("flag").equals("1")) {
                        Method_java.getInstance().show_toast(context, "点赞成功");
                        list_is.set(position, true);
                        int count = Integer.parseInt(list_data.get(position).getPraise()) + 1;
                        list_data.get(position).setPraise(count + "");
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

    /**
     * Works like get_okhttp_praise_add but against del_praise_url. On flag "1" the row is marked
     * not liked and its praise text drops by one, so "12" becomes "11"; any other flag only shows
     * a failure toast.
     */
    private void get_okhttp_praise_del(final int position) {
        final ProgressDialog progressDialog = Method_java.getInstance().show_progress(context);
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + del_praise_url).addParams("uid", My_Application.getInstance().getList_user().get(0).getUid()).addParams("gid", gid).addParams(praise_key, list_data.get(position).getCid()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Method_java.getInstance().show_toast(context, "");
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    if (new JSONObject(response).getString("flag").equals("1")) {
                        Method_java.getInstance().show_toast(context, "取消点赞成功");
                        list_is.set(position, false);
                        int count = Integer.parseInt(list_data.get(position).getPraise()) - 1;
                        list_data.get(position).setPraise(count + "");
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

}
