/*
 * Shows products as image cards, each with a name, an activity-status label and a like heart, and
 * sends like or unlike requests to the server. The constructor and getView keep list_is, one like
 * flag per product, in step with list_1 by calling Method_java.set_list_is for each product past
 * list_size, so a flag can be read by row position. Clicking the image opens the detail screen for
 * that item's plid. Clicking the heart checks login and ownership, posts IncensesproductAdd or
 * IncensesproductDel, and on flag "1" flips the stored flag and redraws. A touch down or move on
 * the image is reported through the shared Lv_Item_h listener.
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

import com.example.administrator.Fm_Sy.Fragment_SY_ZM_Test_Test;
import com.example.administrator.My_Application;
import com.example.administrator.My_Interface.Lv_Item_h;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.Nature.Nature_My.My_Home_Vp_Fm_1_Nature;
import com.example.administrator.Nature.User_Nature;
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

public class My_Home_1_item_Ada extends BaseAdapter implements View.OnClickListener,View.OnTouchListener {
    private List<My_Home_Vp_Fm_1_Nature> list_1 = new ArrayList<>();//定义添加香产品的数据列表
    private Context context;
    private DisplayImageOptions options;
    /**
     * Uid of the user whose products are listed; onClick compares it with the logged-in user's uid
     * to block liking one's own product.
     */
    private String uid;
    /**
     * Passed to set_list_is together with each product's proid when that product's like flag is
     * set up.
     */
    private List<String> list_str = new ArrayList<>();
    /**
     * Like flags in the same order as list_1; getView and both request callbacks read and write
     * them by position.
     */
    private List<Boolean> list_is = new ArrayList<>();
    /**
     * Count of products already given a flag, so later passes only handle items added after that
     * point.
     */
    private int list_size  = 0;
    /**
     * Static, so one listener is shared by every instance of this adapter, and setLv_item_h on any
     * instance replaces it for all of them.
     */
    private static Lv_Item_h lv_item_h;//定义接口

    //动态配置图片参数
    private LinearLayout.LayoutParams params_iv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            (int)(My_Application.getInstance().getWin_w()/2-My_Application.getInstance().getWin_w()*0.046));

    public My_Home_1_item_Ada(List<My_Home_Vp_Fm_1_Nature> list, Context context, DisplayImageOptions options,String uid,List<String> list_str) {
        this.list_1 = list;
        this.context = context;
        this.options = options;
        this.uid = uid;
        this.list_str = list_str;

        // Starts at list_size, which is 0 here, so each product in the initial list gets one
        // set_list_is call with its proid.
        for (int a = list_size ; a < list.size() ; a++){
            Method_java.getInstance().set_list_is(list_str,list_is,list.get(a).getProid());
        }
        list_size = list.size();
        // Margins of 10 on every side go once onto the layout params object that every row's image
        // shares.
        params_iv.setMargins(10,10,10,10);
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
        // Every row reports id 0, so item ids carry no information.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHodler hodler = null;
        // A recycled row is reused, but its child views are looked up again on each call because
        // no holder is kept on the view.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.fragment_my_home_1_item, null);
        }
        hodler = new ViewHodler(convertView);

        // Both images carry the row position as their tag so the one shared onClick can tell which
        // row was tapped.
        hodler.iv_0.setTag(position);
        hodler.iv_1.setTag(position);
        ImageLoader.getInstance().displayImage(list_1.get(position).getUrl(),hodler.iv_0,options);
        // Image height is half the window width minus 4.6% of it, so a 1080-pixel-wide window
        // gives 540 - 49.68, cut to 490 pixels.
        hodler.iv_0.setLayoutParams(params_iv);
        hodler.tv_name.setText(list_1.get(position).getProname());

        // If list_1 has grown since the flags were last filled, flags are added for the items from
        // list_size on before list_is is read by position.
        if (list_1.size() > list_is.size()){
            for (int a = list_size ; a < list_1.size() ; a++){
                Method_java.getInstance().set_list_is(list_str,list_is,list_1.get(a).getProid());
            }
            list_size = list_1.size();
        }

        // Filled heart when the product is liked, empty heart otherwise.
        if (list_is.get(position)){
            hodler.iv_1.setImageResource(R.drawable.paihang_love_1_test);
        }else {
            hodler.iv_1.setImageResource(R.drawable.paihang_love_0_test);
        }

        //设置活动状态
        String end = list_1.get(position).getEnd();
        // An end of "0" shows the preparing label, "1" shows the in-progress label, and any other
        // value shows the ended label.
        hodler.tv_kaishi.setText(end.equals("0") ? "筹备中" : (end.equals("1") ? "进行中" : "活动结束"));


        hodler.iv_0.setOnClickListener(this);
        hodler.iv_1.setOnClickListener(this);

        //向父控件传递触摸事件
        hodler.iv_0.setOnTouchListener(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The tag holds the row position set in getView.
        int position = (int) v.getTag();
        Intent intent;
        switch (v.getId()){
            case R.id.my_home_1_item_iv_0:// 跳转到详情页面

                intent = new Intent(context, Fragment_SY_ZM_Test_Test.class);
                intent.putExtra("plid",list_1.get(position).getPlid());
                context.startActivity(intent);


                break;
            case R.id.my_home_1_item_iv_1:// 点赞/取消

                // Liking needs a logged-in user; otherwise a toast asks the user to log in first
                // and nothing is sent.
                if (!My_Application.getInstance().isLogin()) {// 如果为true,已登录
                    Toast.makeText(context, "请先登录在执行操作", Toast.LENGTH_SHORT).show();
                    return;
                }

                // A match with the first entry of the logged-in user list means the products are
                // the user's own, so the like is refused.
                if (uid.equals(My_Application.getInstance().getList_user().get(0).getUid())){
                    Toast.makeText(context, "这是您自己发布的商品", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The current flag picks the request: not liked sends an add and liked sends a
                // delete; the flag itself changes only after the server confirms.
                if (!list_is.get(position)){
                    get_okhttp_dz_add(position);
                }else {
                    get_okhttp_dz_del(position);
                }
                break;
        }
    }

    //按下或移动时通知接口
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (lv_item_h != null){
                    lv_item_h.lv_item_h(0);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (lv_item_h != null){
                    lv_item_h.lv_item_h(0);
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the image's click listener still
        // receives it.
        return false;
    }

    public void setLv_item_h(Lv_Item_h lv_item_h){
        this.lv_item_h = lv_item_h;
    }

    //    实例化控件
    class ViewHodler {
        ImageView iv_0,iv_1;
        TextView tv_name,tv_kaishi;
        LinearLayout lin;

        public ViewHodler(View convertView) {
            iv_0 = (ImageView) convertView.findViewById(R.id.my_home_1_item_iv_0);
            iv_1 = (ImageView) convertView.findViewById(R.id.my_home_1_item_iv_1);
            tv_name = (TextView) convertView.findViewById(R.id.my_home_1_item_tv_name);
            tv_kaishi = (TextView) convertView.findViewById(R.id.my_home_1_item_tv_kaishi);
            lin = (LinearLayout) convertView.findViewById(R.id.my_home_1_item_lin);

        }
    }

    /*
     *  点赞获取数据
     *
     */
    private void get_okhttp_dz_add(final int position){
        // Posts the product's proid and the logged-in uid to IncensesproductAdd; the result
        // arrives later in the callback.
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url()+ "IncensesproductAdd")
                .addParams("proid",list_1.get(position).getProid())
                .addParams("uid", "" + My_Application.getInstance().getList_user().get(0).getUid())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {// 连接失败
                        Toast.makeText(context, "连接失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {// 连接成功
                        try {
                            JSONObject json = new JSONObject(response);

                            // getString throws JSONException when flag is missing, which lands in
                            // the catch block and shows no toast.
                            String str = json.getString("flag");

                            if (str.equals("1")){
                                Toast.makeText(context,"点赞成功",Toast.LENGTH_SHORT).show();
                                // Marks the row as liked and redraws, so getView swaps in the
                                // filled heart.
                                list_is.set(position,true);
                                notifyDataSetChanged();
                            }else {
                                Toast.makeText(context,"点赞失败",Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /*
     *  取消点赞获取数据
     *
     */
    private void get_okhttp_dz_del(final int position){
        // Same request shape as the add call, sent to IncensesproductDel.
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url()+ "IncensesproductDel")
                .addParams("proid",list_1.get(position).getProid())
                .addParams("uid", "" + My_Application.getInstance().getList_user().get(0).getUid())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {// 连接失败
                        Toast.makeText(context, "连接失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {// 连接成功
                        try {
                            JSONObject json = new JSONObject(response);

                            String str = json.getString("flag");

                            if (str.equals("1")){
                                Toast.makeText(context,"取消点赞成功",Toast.LENGTH_SHORT).show();
                                // Clears the row's flag and redraws, so the empty heart shows.
                                list_is.set(position,false);
                                notifyDataSetChanged();
                            }else {
                                Toast.makeText(context,"取消点赞失败",Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


}
