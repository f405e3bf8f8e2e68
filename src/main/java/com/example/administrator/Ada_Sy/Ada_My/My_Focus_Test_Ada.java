/*
 * Adapts a list of users for a follow list in which each row shows an avatar, a name, a signature
 * and a follow toggle button. Rows are recycled through a holder stored in the row's tag. The
 * button's current text decides whether a tap posts an unfollow or a follow request. On a flag of
 * "1" the reply handler updates the button text, adds the uid to or removes it from list_del, and
 * asks Method_java to change the user's follow count by "+" or "-". Tapping anywhere else on the
 * row opens that user's home screen with their uid.
 */
package com.example.administrator.Ada_Sy.Ada_My;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.Fm_my.My_Home_Test_Activity;
import com.example.administrator.My_Application;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.Nature.Nature_My.My_Focus_Test_Nature;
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

public class My_Focus_Test_Ada extends BaseAdapter implements View.OnClickListener{
    private Context context;
    private DisplayImageOptions options;//图像加载
    private List<My_Focus_Test_Nature> list_uid_item= new ArrayList<>();
    /**
     * Holds the uids unfollowed through this adapter; getView shows "关注" for these and "已关注" for
     * all others, so a recycled row does not keep another row's button text. Following again
     * removes the uid.
     */
    private java.util.Set<String> list_del = new java.util.HashSet<>();//已取消关注的uid (复用的item按它恢复按钮文字)
    /**
     * Here context and options stay null and the list stays empty.
     */
    public My_Focus_Test_Ada() {
        super();
    }

    public My_Focus_Test_Ada(List<My_Focus_Test_Nature> list_uid_item, Context context, DisplayImageOptions options) {
        this.list_uid_item = list_uid_item;
        this.context = context;
        this.options = options;
    }

    /**
     * 添加关注的网络请求函数
     * @param i
     * @param btn
     */
    private void get_okhttp_add(final int i, final Button btn){
        // The request runs asynchronously; the logged-in user's uid is sent as uid and the row's
        // user as uidF.
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url()+"FollowFAdd")
                .addParams("uid",""+My_Application.getInstance().getList_user().get(0).getUid())
                .addParams("uidF",list_uid_item.get(i).getUid())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "连接失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            if (jsonObject.getString("flag").equals("1")){
                                Toast.makeText(context, "关注成功", Toast.LENGTH_SHORT).show();
                                // By the time the response arrives the button may have been
                                // recycled for another row; its tag is compared with i, so only a
                                // button still showing row i gets the new text.
                                if (Integer.valueOf(i).equals(btn.getTag())) btn.setText("已关注");
                                list_del.remove(list_uid_item.get(i).getUid());
                                Method_java.getInstance().user_Attentionnum_add_or_del("+");//用户信息更新
                            }else{
                                Toast.makeText(context, "关注失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * 取消关注的网络请求函数
     * @param i
     * @param btn
     */
    private void get_okhttp_del(final int i, final Button btn){
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url()+"FollowFDel")
                .addParams("uid",""+My_Application.getInstance().getList_user().get(0).getUid())
                .addParams("uidF",list_uid_item.get(i).getUid())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "连接失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            if (jsonObject.getString("flag").equals("1")){
                                Toast.makeText(context, "取消关注成功", Toast.LENGTH_SHORT).show();
                                // Uses the same recycled-row check as the follow request.
                                if (Integer.valueOf(i).equals(btn.getTag())) btn.setText("关注");
                                // Recorded here so that later binds of this row show the follow
                                // label.
                                list_del.add(list_uid_item.get(i).getUid());
                                Method_java.getInstance().user_Attentionnum_add_or_del("-");//用户信息更新
                            }else{
                                Toast.makeText(context, "取消关注失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public int getCount() {
        return list_uid_item.size();
    }

    @Override
    public Object getItem(int position) {
        return list_uid_item.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        My_Focus_Test_Holder holder=null;
        if (convertView==null){
            holder = new My_Focus_Test_Holder();
            convertView=View.inflate(context, R.layout.my_focus_item,null);
            holder.focusItemImage = (ImageView) convertView.findViewById(R.id.my_focus_item_iv);
            holder.focusItemNameText = (TextView) convertView.findViewById(R.id.my_focus_item_tv_name);
            holder.focusItemSignatureText = (TextView) convertView.findViewById(R.id.my_focus_item_tv_signature);
            holder.focusItemFollowButton = (Button) convertView.findViewById(R.id.my_focus_item_bt);
            holder.focusItemLayout = (LinearLayout) convertView.findViewById(R.id.my_focus_item_lin);
            // The holder is kept in the row's tag, so later binds skip the findViewById lookups.
            convertView.setTag(holder);
        }else{
            holder= (My_Focus_Test_Holder) convertView.getTag();
        }
        //getIs_guanzhu为false时，按钮隐藏
        if (!list_uid_item.get(position).getIs_guanzhu()){
            holder.focusItemFollowButton.setVisibility(View.GONE);//无法看见，无法点击，无法占用位置
        }else{
            holder.focusItemFollowButton.setVisibility(View.VISIBLE);//复用的item需要恢复显示
        }
        //相应的数据设置
        ImageLoader.getInstance().displayImage(list_uid_item.get(position).getUrl(),holder.focusItemImage,options);
        holder.focusItemNameText.setText(list_uid_item.get(position).getUname());
        // The label comes from list_del rather than from the button, so a reused row gets the
        // label of the item it now shows.
        holder.focusItemFollowButton.setText(list_del.contains(list_uid_item.get(position).getUid()) ? "关注" : "已关注");
        holder.focusItemSignatureText.setText(list_uid_item.get(position).getSignature());
        // Position tags on the layout and the button tell onClick which item was tapped; these are
        // child views, separate from the row whose tag holds the holder.
        holder.focusItemLayout.setTag(position);
        holder.focusItemFollowButton.setTag(position);
        holder.focusItemLayout.setOnClickListener(this);
        holder.focusItemFollowButton.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View view) {
        // Unboxes the position tag set in getView.
        int i= (int) view.getTag();
        switch (view.getId()){
            case R.id.my_focus_item_lin:
                Intent intent=new Intent(context, My_Home_Test_Activity.class);//目标用户主页
                intent.putExtra("data",list_uid_item.get(i).getUid());
                context.startActivity(intent);
                break;
            case R.id.my_focus_item_bt:
                Button btn= (Button) view;
                // The button's visible text, not the item data, picks the request: "已关注" means the
                // user is currently followed, so the tap unfollows; any other text follows.
                if (btn.getText().toString().equals("已关注")) {
                    //取消关注的网络请求
                    get_okhttp_del(i,btn);
                } else {
                    //添加关注的网络请求
                    get_okhttp_add(i,btn);
                }
                break;
        }
    }
}
