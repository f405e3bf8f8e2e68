/*
 * Shows goods items in grid cells with image, name, price and a like count, and lets a signed-in
 * user toggle the like on the server. The constructor builds list_is, one liked flag per item,
 * from the gid list. getView extends list_is when list_1 has grown, then renders each cell from
 * list_1 and list_is. Clicking a cell opens the detail screen with the item's gid; clicking the
 * count sends an add or delete request, whose callback updates the text view, the item's praise
 * and its flag. Touches on cells are passed on to a shared JH_HD listener.
 */
package com.example.administrator.Ada_Sy.Ada_Sy;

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
import com.example.administrator.Holder_JH.Holder_Sy.Sy_Sp_Test_Holder;
import com.example.administrator.My_Application;
import com.example.administrator.My_Interface.JH_HD;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.Nature.Nature_Sy.Sy_Xz_Test_Nature;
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
 * One instance serves as click and touch listener for every cell, so each clickable view carries
 * its position as a tag to tell the items apart.
 */
public class Sy_Sp_Test_Ada extends BaseAdapter implements View.OnClickListener,View.OnTouchListener{
    private Context context;
    /**
     * list_1 and list_gid hold the caller's lists by reference, so items the caller appends later
     * show up here; list_is belongs to the adapter and is indexed in step with list_1.
     */
    private List<Sy_Xz_Test_Nature> list_1=new ArrayList<>();//装所有新装数据
    private List<String>list_gid=new ArrayList<>();//gid列表
    private List<Boolean>list_is=new ArrayList<>();//每项是否已点赞
    /**
     * Static, so a listener set through setJh_hd on any instance is shared by all instances of
     * this adapter.
     */
    private static JH_HD jh_hd;
    /**
     * Count of items whose liked flag has already been computed; getView starts from here when
     * list_1 has grown.
     */
    private int list_size=0;
    public Sy_Sp_Test_Ada(List<Sy_Xz_Test_Nature>list,Context content,List<String>list2){
        list_1=list;
        context=content;
        list_gid=list2;
        // One set_list_is call per item, in list order, because list_is is later read at the same
        // position as list_1.
        for (int i=0;i<list.size();i++){
            Method_java.getInstance().set_list_is(list_gid,list_is,list.get(i).getGid());
        }
        list_size=list.size();
    }

    @Override
    public int getCount() {
        return list_1.size();
    }

    @Override
    public Object getItem(int i) {
        return list_1.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Sy_Sp_Test_Holder holder;

        // Recycled views already carry their holder in the tag, so the findViewById lookups run
        // only when a new cell is inflated.
        if(view==null){
            holder= new Sy_Sp_Test_Holder();//new一个视图类

            view=View.inflate(context,R.layout.fragment_sy_0_jh_gv_tuijian,null);
            holder.iv=(ImageView)view.findViewById(R.id.fragment_sy_0_jh_gv_tuijian_iv);
            holder.tv_name=(TextView)view.findViewById(R.id.fragment_sy_0_jh_gv_tuijian_tv1);
            holder.tv_price=(TextView)view.findViewById(R.id.fragment_sy_0_jh_gv_tuijian_tv2);
            holder.tv_want=(TextView)view.findViewById(R.id.fragment_sy_0_jh_gv_tuijian_tv3);
            holder.lin=(LinearLayout)view.findViewById(R.id.fragment_sy_0_jh_gv_tuijian_lin_0);
            view.setTag(holder);//设置标签为holder
        }
        else{
            holder=(Sy_Sp_Test_Holder)view.getTag();
        }

        //数据增加时，从list_size开始补齐点赞状态
        if(list_1.size()>list_is.size()){
            // Example: built with 10 items, then the caller appends 6; j runs from 10 to 15 and
            // list_size becomes 16, so list_is.get(i) below has an entry for every position.
            for (int j=list_size;j<list_1.size();j++){
                Method_java.getInstance().set_list_is(list_gid,list_is,list_1.get(j).getGid());
            }
            list_size=list_1.size();
        }

        if(list_is.get(i)){//已赞
            holder.tv_want.setText(list_1.get(i).getPraise() +"人想换-");
        }
        else{//未赞
            // A praise value of the string "null" is shown as 0, which gives the add callback a
            // number to parse.
            if (list_1.get(i).getPraise().equals("null")){
                holder.tv_want.setText( 0 +"人想换+");
            }
            else{
                holder.tv_want.setText(list_1.get(i).getPraise() +"人想换+");
            }
        }


        // The cell shows only the first image URL from the item's getList().
        ImageLoader.getInstance().displayImage(list_1.get(i).getList().get(0),holder.iv, My_Application.getInstance().getOptions_5());//展示图片
        holder.tv_name.setText(list_1.get(i).getGname());
        holder.tv_price.setText("￥ "+list_1.get(i).getPrice());

        //设置tag为i
        holder.lin.setTag(i);
        holder.tv_want.setTag(i);
        //设置点击事件
        holder.lin.setOnClickListener(this);
        holder.tv_want.setOnClickListener(this);
        // onTouch returns false, so the touch still reaches the click listener on the same view.
        holder.lin.setOnTouchListener(this);

        return view;

    }


    @Override
    public void onClick(View view) {
        // The tag is the position set in getView, which indexes both list_1 and list_is.
        int tag=(int)view.getTag();//获取唯一表标识
        switch (view.getId()){
            case R.id.fragment_sy_0_jh_gv_tuijian_lin_0://进入选中的详情页
                Intent intent=new Intent(context,Fragment_SY_JH.class);
                intent.putExtra("data",list_1.get(tag).getGid());//这里传入item的gid值
                context.startActivity(intent);
                break;
            case R.id.fragment_sy_0_jh_gv_tuijian_tv3:
                // Both requests send the uid of the first entry in the user list, so a guest gets
                // a toast and no request.
                if(!My_Application.getInstance().isLogin()){
                    Toast.makeText(context,"请先登录，在执行操作",Toast.LENGTH_SHORT).show();
                    return;
                }else{
                    final TextView tv = (TextView) view;
                    // The current flag picks the direction: a liked item sends a delete, an
                    // unliked one sends an add.
                    if(list_is.get(tag)){//已赞
                        //取消用户点赞
                        get_okhttp_del(tag,tv);

                    }
                    else{//未赞
                        //向服务器添加用户点赞
                        get_okhttp_zan_add(tag,tv);
                    }

                }
                break;

        }
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Down and move both notify jh_hd; no other action does.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if(jh_hd!=null){
                    jh_hd.HD();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if(jh_hd!=null){
                    jh_hd.HD();
                }
                break;
        }
        return false;
    }




    /**
     * Replaces the static listener for every instance, not just this one.
     */
    public void setJh_hd(JH_HD jh_hd_1){
        jh_hd=jh_hd_1;
    }

    /******************************服务器网络请求******************************************/
    // 向服务器添加用户点赞
    private void get_okhttp_zan_add(final int num, final TextView tv) {
        // Sends gid and the uid of the first entry in getList_user(). On flag "1" the shown count
        // goes up by one, is stored as the item's praise in list_1 for rebinds, and the item is
        // marked liked.
        ProgressDialog progress=null;
        // The dialog opens before the request, and each callback path closes it.
        progress=Method_java.getInstance().show_progress(context);
        final ProgressDialog finalProgress1 = progress;
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url()+"IncensesAdd")//请求的网络连接
                .addParams("gid",list_1.get(num).getGid())
                .addParams("uid",My_Application.getInstance().getList_user().get(0).getUid()+"")
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(context,"连接失败",Toast.LENGTH_SHORT).show();
                finalProgress1.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                try{
                    // 创建json对象
                    JSONObject json_item= new JSONObject(response);
                    String zt=json_item.getString("flag");//flag==1或者0
                    if(zt.equals("1")){
                        //点赞与数字赋值
                        String str = tv.getText().toString();
                        // The count is read back from the shown text: "12人想换+" gives "12", then a
                        // becomes 13 and the text becomes "13人想要-".
                        String tv_zan = str.substring(0, str.indexOf("人"));
                        int a = Integer.parseInt(tv_zan) + 1;
                        tv.setText(a + "人想要-");// 添加之后是-
                        list_1.get(num).setPraise(a + "");
                        list_is.set(num,true);
                        Toast.makeText(context,"点赞成功",Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(context,"点赞失败",Toast.LENGTH_SHORT).show();
                    }
                    finalProgress1.dismiss();
                }catch (JSONException e){
                    e.printStackTrace();
                    finalProgress1.dismiss();
                }
            }
        });
    }
    //服务器删除用户点赞
    private void get_okhttp_del(final int num, final TextView tv) {
        ProgressDialog progress=null;
        // Mirrors the add request, sending the same gid and uid to IncensesDel and lowering the
        // count.
        progress=Method_java.getInstance().show_progress(context);
        final ProgressDialog finalProgress1 = progress;
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url()+"IncensesDel")//请求的网络连接
                .addParams("gid",list_1.get(num).getGid())
                .addParams("uid",My_Application.getInstance().getList_user().get(0).getUid()+"")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(context,"连接失败",Toast.LENGTH_SHORT).show();
                finalProgress1.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                try{
                    // 创建json对象
                    JSONObject json_item= new JSONObject(response);
                    String zt=json_item.getString("flag");//flag==1或者0
                    if(zt.equals("1")){
                        //点赞与数字赋值
                        String str = tv.getText().toString();
                        // Example: "13人想换-" gives "13", so a becomes 12.
                        String tv_zan = str.substring(0, str.indexOf("人"));
                        int a = Integer.parseInt(tv_zan) - 1;
                        tv.setText(a + "人想要+");// 取消之后是+
                        // Stored so that a later rebind shows 12 rather than the old praise.
                        list_1.get(num).setPraise(a + "");
                        // With the flag cleared, the next click on this count sends an add
                        // request.
                        list_is.set(num,false);
                        Toast.makeText(context,"取消点赞成功",Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(context,"取消点赞失败",Toast.LENGTH_SHORT).show();
                    }
                    finalProgress1.dismiss();
                }catch (JSONException e){
                    e.printStackTrace();
                    finalProgress1.dismiss();
                }
            }
        });
    }

}
