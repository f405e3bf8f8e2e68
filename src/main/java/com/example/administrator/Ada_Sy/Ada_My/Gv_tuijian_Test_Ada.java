/*
 * Adapts a list of goods for a grid in which each cell shows an image, a name, a price and a
 * like-counter button. A parallel list of booleans, list_is, records whether the current user has
 * already liked each item. It is filled when the adapter is built and topped up in getView
 * whenever the shared goods list has grown. Tapping a cell opens a detail screen with the item's
 * gid. Tapping the counter posts an add or remove request, and on a flag of "1" the reply handler
 * adjusts the count and the flag and redraws. Touch-down and move events on a cell are forwarded
 * to a shared Lv_Item_h listener.
 */
package com.example.administrator.Ada_Sy.Ada_My;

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
import com.example.administrator.My_Application;
import com.example.administrator.My_Interface.Lv_Item_h;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.Nature.Nature_My.My_Home_Vp_Fm_0_Nature;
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
 * 首页 jh 推荐商品网格的适配器，带点赞（想换）功能
 */

public class Gv_tuijian_Test_Ada extends BaseAdapter implements View.OnClickListener,View.OnTouchListener {
    /**
     * Indexed by position, like list_1; getView reads it with get(position), so it must hold an
     * entry for every item before that row is drawn.
     */
    private List<Boolean> list_is=new ArrayList<>();//供后面判断是否点过赞使用
    private List<My_Home_Vp_Fm_0_Nature>list_1=new ArrayList<>();
    /**
     * Passed to Method_java.set_list_is together with each item's gid when list_is is filled.
     */
    private List<String> list_str =new ArrayList<>();
    /**
     * Count of items whose like flag has already been computed, and so the index where the next
     * catch-up starts. For example, with 10 items flagged and the list grown to 16, indices 10 to
     * 15 are filled and this becomes 16.
     */
    private int list_size=0;//用作底部滑动时，上下两个list数据的联想比较
    /**
     * Compared with the logged-in user's uid in onClick; when the two match, liking is refused.
     */
    private String uid;
    private Context context;
    private DisplayImageOptions options;//图像加载
    private LinearLayout.LayoutParams params_iv;//动态调节图像布局参数
    /**
     * Static, so calling setLv_item_h on any instance replaces the listener seen by every instance
     * of this adapter.
     */
    private static Lv_Item_h lv_item_h;

    public Gv_tuijian_Test_Ada(Context context,DisplayImageOptions options, List<My_Home_Vp_Fm_0_Nature> list_1, String uid, List<String> list_str) {
        this.context = context;
        this.options = options;
        this.list_1 = list_1;
        this.uid = uid;
        this.list_str =list_str;
        //循环判断item是否已经点过赞
        for (int i = this.list_size; i < list_1.size(); i++) {
            Method_java.getInstance().set_list_is(list_str, list_is, list_1.get(i).getGid());
        }
        list_size=list_1.size();
        //动态调节图像布局
        params_iv= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)(My_Application.getInstance().getWin_w()/2-My_Application.getInstance().getWin_w()*0.046));
        params_iv.setMargins(10,10,10,10);//item之间的间距
    }

    /**
     * 取消点赞的网络请求函数
     * @param i
     * @param btn
     */
    private void get_okhttp_del(final int i, final TextView btn){
        // The request runs asynchronously; index i is captured now, and list_1 and list_is are
        // read and written at that index when the response arrives.
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url()+"IncensesDel")
                .addParams("gid",list_1.get(i).getGid())
                .addParams("uid",""+My_Application.getInstance().getList_user().get(0).getUid())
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
                                // The stored count is a string; it is parsed, lowered by one and
                                // stored back as text, so "5" becomes "4".
                                int i0=Integer.parseInt(list_1.get(i).getPraise())-1;
                                list_1.get(i).setPraise(i0+"");
                                list_is.set(i,false);
                                Toast.makeText(context, "取消点赞成功", Toast.LENGTH_SHORT).show();
                                // Redraws the grid so getView shows the new count, with the add
                                // label chosen from the updated flag.
                                notifyDataSetChanged();
                            }else{
                                Toast.makeText(context, "取消点赞失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 进行点赞的网络请求函数
     * @param i
     * @param btn
     */
    private void get_okhttp_zan_add(final int i, final TextView btn){
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url()+"IncensesAdd")
                .addParams("gid",list_1.get(i).getGid())
                .addParams("uid", "" + My_Application.getInstance().getList_user().get(0).getUid())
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
                                String praise=list_1.get(i).getPraise();
                                //"null"表示还没有人点赞
                                int i0=(praise.equals("null")?0:Integer.parseInt(praise))+1;
                                list_1.get(i).setPraise(i0+"");
                                list_is.set(i,true);
                                Toast.makeText(context, "点赞成功", Toast.LENGTH_SHORT).show();
                                notifyDataSetChanged();
                            }else{
                                Toast.makeText(context, "点赞失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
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
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is, and its child views are looked up again on every
        // call.
        if (convertView==null){
            convertView=View.inflate(context, R.layout.fragment_sy_0_jh_gv_tuijian,null);
        }
        ImageView iv= (ImageView) convertView.findViewById(R.id.fragment_sy_0_jh_gv_tuijian_iv);
        TextView tv1 = (TextView) convertView.findViewById(R.id.fragment_sy_0_jh_gv_tuijian_tv1);
        TextView tv2 = (TextView) convertView.findViewById(R.id.fragment_sy_0_jh_gv_tuijian_tv2);
        TextView btn = (TextView) convertView.findViewById(R.id.fragment_sy_0_jh_gv_tuijian_tv3);
        LinearLayout lin = (LinearLayout) convertView.findViewById(R.id.fragment_sy_0_jh_gv_tuijian_lin);
        //list数据增加时，补充新item的点赞状态
        if (list_1.size()>list_is.size()){
            for (int i = list_size; i < list_1.size(); i++) {
                Method_java.getInstance().set_list_is(list_str,list_is,list_1.get(i).getGid());
            }
            list_size=list_1.size();
        }
        // The tags hold the current position, so onClick reads the right item even when this view
        // was recycled from another row; the listeners are set again for the same reason.
        lin.setTag(position);
        btn.setTag(position);
        iv.setLayoutParams(params_iv);//图像布局调整
        lin.setOnClickListener(this);
        btn.setOnClickListener(this);
        String url= list_1.get(position).getUrl();
        ImageLoader.getInstance().displayImage(url, iv,options);//图像
        tv1.setText(list_1.get(position).getGname());
        tv2.setText(list_1.get(position).getPrice());
        // A liked item shows its count with the remove label; otherwise the count is shown with
        // the add label, or 0 when the count is "null".
        if (list_is.get(position)){
            btn.setText(list_1.get(position).getPraise()+"不想换 -");
        }else{
            btn.setText(list_1.get(position).getPraise().equals("null")?"0想换 +":list_1.get(position).getPraise()+"想换 +");
        }
        lin.setOnTouchListener(this);
        return convertView;
    }

    @Override
    public void onClick(View view) {
        // The tag is the Integer position set in getView, unboxed here.
        int i= (int) view.getTag();
        switch (view.getId()){
            //去目标详情页界面
            case R.id.fragment_sy_0_jh_gv_tuijian_lin:
                Intent intent=new Intent(context, Fragment_SY_JH.class);
                intent.putExtra("data",list_1.get(i).getGid());
                context.startActivity(intent);
                break;
            //点赞响应
            case R.id.fragment_sy_0_jh_gv_tuijian_tv3:
                // The checks run in order: the user must be logged in, must not own the listing,
                // and then the flag decides whether the like is removed or added.
                if (My_Application.getInstance().isLogin()) {
                    if (uid.equals(My_Application.getInstance().getList_user().get(0).getUid())) {
                        Toast.makeText(context, "这是您自己的商品，无法进行交换", Toast.LENGTH_SHORT).show();
                    }else{
                        TextView b=(TextView)view;
                        if (list_is.get(i)){
                            get_okhttp_del(i,b);
                        }else{
                            get_okhttp_zan_add(i,b);
                        }
                    }
                }else {
                    Toast.makeText(context, "请先登录，在执行操作", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**按下或滑动时通知lv_item_h监听*/
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Both down and move send 0 to the listener; all other actions are ignored.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                if (lv_item_h!=null){
                    lv_item_h.lv_item_h(0);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (lv_item_h!=null){
                    lv_item_h.lv_item_h(0);
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the cell's click listener still fires.
        return false;
    }

    /**
     * Writes the static field, so the listener is shared across instances.
     */
    public void setLv_item_h(Lv_Item_h item_h){
        this.lv_item_h=item_h;
    }
}
