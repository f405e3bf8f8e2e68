/*
 * Feeds a RecyclerView with a header text row, a header image row and then one row per goods item,
 * each row's kind read by position from list_item_type. getItemViewType maps the kind string to a
 * constant, onCreateViewHolder inflates the matching layout and tags the holder with the same
 * string, and onBindViewHolder branches on that tag. Data rows read list_1 at the position minus
 * two and use list_is, one liked flag per item, which is extended when list_1 grows. Clicking a
 * like count sends an add or delete request; on success the callback updates list_is and the
 * item's praise, and notifyDataSetChanged redraws the rows from that state.
 */
package com.example.administrator.Ada_Sy.Ada_Sy;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.Fm_JH.Fragment_SY_JH;
import com.example.administrator.Holder_JH.My_Common_RecyclerView_Holder;
import com.example.administrator.My_Application;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.Nature.Nature_Sy.Sy_Xz_Test_Nature;
import com.example.administrator.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The row count comes from list_item_type, not list_1, so the data rows line up with list_1 only
 * when the first two entries are the headers and each later "data" entry matches one item.
 */
public class Sy_Sp_Test_Test_Ada extends RecyclerView.Adapter implements  View.OnClickListener{
    //TextView+Image+GridView , 这三个视图类型
    private static final int TYPE_TEXTVIEW= 1 ;
    private static final int TYPE_IMG = 2 ;
    private static final int TYPE_DATA= 3 ;
    private List<String > list_item_type=new ArrayList<>();//存子项item是什么布局("textview"、"img"、"data")
    private List<Sy_Xz_Test_Nature> list_1=new ArrayList<>();//装所有新装数据
    private List<String> list_gid=new ArrayList<>();//gid列表
    private List<Boolean> list_is=new ArrayList<>();//每项是否已点赞
    private Context context;
    /**
     * Count of items whose liked flag has already been computed; onBindViewHolder starts from here
     * when list_1 has grown.
     */
    private int size=0;
    /**
     * name is the header row text and url the header image; options is stored but not read in this
     * class.
     */
    private DisplayImageOptions options;    private String name,url;


    public Sy_Sp_Test_Test_Ada(List<String>list_item_type_2,List<Sy_Xz_Test_Nature>list_2, List<String>list_gid_2,Context context_2,DisplayImageOptions options_2,String name_2,String url_2) {
        list_item_type=list_item_type_2;
        list_1=list_2;
        list_gid=list_gid_2;
        context=context_2;
        options=options_2;
        name=name_2;
        url=url_2;
        // One set_list_is call per item, in list order, so list_is.get(k) belongs to
        // list_1.get(k).
        for (int m=0;m<list_2.size();m++){
            Method_java.getInstance().set_list_is(list_gid_2,list_is,list_2.get(m).getGid());
        }
        size = list_2.size();
    }

    @Override
    public int getItemCount() {
        return list_item_type.size();
    }

    @Override
    public int getItemViewType(int position) {
        int type=TYPE_DATA;
        // Any string other than "textview" or "img" becomes a data row, whose binding reads list_1
        // at position minus two.
        switch (list_item_type.get(position)){
            case "textview": type=TYPE_TEXTVIEW;
                break;
            case "img": type=TYPE_IMG;
                break;
            case "data": type=TYPE_DATA;
                break;
            default: type=TYPE_DATA;
                break;
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        My_Common_RecyclerView_Holder _holder=null;
        // The tag string matches the kind string, and onBindViewHolder checks the tag rather than
        // the view type.
        switch (type){
            case TYPE_TEXTVIEW: _holder= new My_Common_RecyclerView_Holder(LayoutInflater.from(context).inflate(R.layout.textview,viewGroup,false));
                _holder.set_my_tag("textview");
                break;
            case TYPE_IMG:_holder= new My_Common_RecyclerView_Holder(LayoutInflater.from(context).inflate(R.layout.imageview, viewGroup,false));
                _holder.set_my_tag("img");
                break;
            case TYPE_DATA:_holder= new My_Common_RecyclerView_Holder(LayoutInflater.from(context).inflate(R.layout.fragment_sy_0_jh_gv_tuijian, viewGroup,false));
                _holder.set_my_tag("data");
                break;
            default: _holder= new My_Common_RecyclerView_Holder(LayoutInflater.from(context).inflate(R.layout.fragment_sy_0_jh_gv_tuijian, viewGroup,false));
                _holder.set_my_tag("data");
                break;
        }
        return _holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {

        //数据增加时，从size开始补齐点赞状态
        if(size<list_1.size()){
            // Example: built with 8 items, then the caller appends 4; j runs from 8 to 11 and size
            // becomes 12 before any flag is read.
            for (int j=size;j<list_1.size();j++){
                Method_java.getInstance().set_list_is(list_gid,list_is,list_1.get(j).getGid());
            }
            size = list_1.size();
        }
        if( viewHolder instanceof My_Common_RecyclerView_Holder) {//onCreateViewHolder中给每个holder设置了tag，这里按tag区分布局
            // The header text row is always drawn as white centered text on a black background.
            if(  ((My_Common_RecyclerView_Holder) viewHolder).get_my_tag().equals("textview")){
                TextView __tv=(TextView) ((My_Common_RecyclerView_Holder) viewHolder).getview(R.id.textview_tv);
                __tv.setText(name);
                __tv.setTextColor(Color.parseColor("#ffffff"));
                __tv.setGravity(Gravity.CENTER_HORIZONTAL);
                View view_1=(View) ((My_Common_RecyclerView_Holder) viewHolder).getview(R.id.textview_lin);
                view_1.setBackgroundColor(Color.parseColor("#000000"));
            } else if(  ((My_Common_RecyclerView_Holder) viewHolder).get_my_tag().equals("img")){
                ((My_Common_RecyclerView_Holder) viewHolder).setImageLoader(R.id.image_view,url);
                // The header image is loaded from url and sized to full width.
                ImageView __iv=(ImageView) ((My_Common_RecyclerView_Holder) viewHolder).getview(R.id.image_view);
                // adjustViewBounds lets the ImageView resize to keep the image's aspect ratio
                // within the parent's width, with the height wrapping the scaled image.
                __iv.setAdjustViewBounds(true);
                android.widget.LinearLayout.LayoutParams pp= new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
                __iv.setLayoutParams(pp);
            }else if(  ((My_Common_RecyclerView_Holder) viewHolder).get_my_tag().equals("data")){
                //前两项是标题和图片，数据从i-2开始
                LinearLayout lin_1=(LinearLayout) ((My_Common_RecyclerView_Holder) viewHolder).getview(R.id.fragment_sy_0_jh_gv_tuijian_lin_0);
                TextView tv_want=(TextView) ((My_Common_RecyclerView_Holder) viewHolder).getview(R.id.fragment_sy_0_jh_gv_tuijian_tv3);

                ((My_Common_RecyclerView_Holder) viewHolder).setImageLoader(R.id.fragment_sy_0_jh_gv_tuijian_iv,list_1.get(i-2).getUrl());//利用ImageLoader异步加载图片

                TextView tv_name=(TextView) ((My_Common_RecyclerView_Holder) viewHolder).getview(R.id.fragment_sy_0_jh_gv_tuijian_tv1);
                tv_name.setText(list_1.get(i-2).getGname());
                // An item whose uid is "1" gets the official icon, and any other uid gets the hot
                // icon; setCompoundDrawables draws the icon with its own bounds and does not
                // measure it.
                Drawable drawable = Method_java.getInstance().set_drawable(context, list_1.get(i - 2).getUid().equals("1") ? R.drawable.official : R.drawable.hot);
                tv_name.setCompoundDrawables(drawable,  null, null, null);
                tv_name.setCompoundDrawablePadding(10);

                ((My_Common_RecyclerView_Holder) viewHolder).setText(R.id.fragment_sy_0_jh_gv_tuijian_tv2,list_1.get(i-2).getPrice() );

                //点赞数字赋值
                if(list_is.get(i-2)){//已赞
                    tv_want.setText(list_1.get(i-2).getPraise() +"人想换-");
                }
                else{//未赞
                    tv_want.setText(list_1.get(i-2).getPraise() +"人想换+");
                }

                //设置tag
                tv_want.setTag(i-2);
                lin_1.setTag(i-2);
                //各个控件设置事件点击
                tv_want.setOnClickListener(this);
                lin_1.setOnClickListener(this);
            }



        }
    }

    @Override
    public void onClick(View view) {
        // The tag is the list index set in onBindViewHolder, already offset by the two header
        // rows.
        int tag=(int)view.getTag();//获取唯一表标识
        switch (view.getId()){
            case R.id.fragment_sy_0_jh_gv_tuijian_lin_0://进入选中的详情页
                Intent intent=new Intent(context,Fragment_SY_JH.class);
                intent.putExtra("data",list_1.get(tag).getGid());//这里传入item的gid值
                context.startActivity(intent);
                break;
            case R.id.fragment_sy_0_jh_gv_tuijian_tv3:
                // The liked flag picks the request; the row changes only after the server confirms
                // and the callback redraws it.
                if(list_is.get(tag)){
                    //已赞则取消
                    get_okhttp_del(tag);

                }
                else{
                    //未赞则添加
                    get_okhttp_zan_add(tag);

                }
                break;
            default:
                break;
        }
    }

    // 向服务器添加用户点赞
    private void get_okhttp_zan_add(final int tag) {
        ProgressDialog progress=null;
        progress= Method_java.getInstance().show_progress(context);
        final ProgressDialog finalProgress1 = progress;
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url()+"IncensesAdd")//请求的网络连接
                .addParams("gid",list_1.get(tag).getGid())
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
                        // The count comes from the stored praise, not from the shown text: "7"
                        // becomes 8 and is stored as "8", and the redraw then shows "8人想换-".
                        list_is.set(tag,true);
                        //更改数量
                        int sum_praise=Integer.parseInt(list_1.get(tag).getPraise());
                        sum_praise=sum_praise+1;
                        list_1.get(tag).setPraise(sum_praise+"");
                        Toast.makeText(context,"点赞成功",Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(context,"点赞失败",Toast.LENGTH_SHORT).show();
                    }
                    finalProgress1.dismiss();
                    // notifyDataSetChanged rebinds every row so tv_want reflects the new flag and
                    // praise; on a failure flag it redraws the unchanged state.
                    notifyDataSetChanged();
                }catch (JSONException e){
                    e.printStackTrace();
                    finalProgress1.dismiss();
                    notifyDataSetChanged();
                }
            }
        });
    }
    // 服务器删除用户点赞
    private void get_okhttp_del(final int tag) {
        ProgressDialog progress=null;
        // Mirrors the add request, sending the same gid and uid to IncensesDel and lowering the
        // stored count.
        progress=Method_java.getInstance().show_progress(context);
        final ProgressDialog finalProgress1 = progress;
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url()+"IncensesDel")//请求的网络连接
                .addParams("gid",list_1.get(tag).getGid())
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
                        list_is.set(tag,false);
                        //更改数量
                        int sum_praise=Integer.parseInt(list_1.get(tag).getPraise());
                        sum_praise=sum_praise-1;
                        list_1.get(tag).setPraise(sum_praise+"");
                        Toast.makeText(context,"取消点赞成功",Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(context,"取消点赞失败",Toast.LENGTH_SHORT).show();
                    }
                    finalProgress1.dismiss();
                    // Rebinding after the change makes the next click on this count send an add
                    // request.
                    notifyDataSetChanged();
                }catch (JSONException e){
                    e.printStackTrace();
                    finalProgress1.dismiss();
                }
            }
        });
    }

}
