package com.example.administrator.Fm_my;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.Ada_Sy.Ada_My.My_Focus_Test_Ada;
import com.example.administrator.Ada_Sy.Ada_My.My_lv_Ada;
import com.example.administrator.Custom_control.My_ListView;
import com.example.administrator.Fm_JH.My_JH_Order_Test_Activity;
import com.example.administrator.JG.JG_IM_Conversation;
import com.example.administrator.LoginActivity;
import com.example.administrator.MainActivity;
import com.example.administrator.My_Application;
import com.example.administrator.My_Interface.Fm_HD;
import com.example.administrator.My_Interface.Mob_IM_Interface;
import com.example.administrator.My_Interface.My_Map;
import com.example.administrator.My_Interface.Push_Interface;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.Nature.Push_Nature;
import com.example.administrator.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.mob.imsdk.MobIM;
import com.mob.imsdk.MobIMCallback;
import com.mob.imsdk.model.IMConversation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import cn.jpush.im.android.api.JMessageClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/*
*我的界面
*
* */
public class Fragment_MY extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener,
        Mob_IM_Interface,Push_Interface{
    //控件
    private TextView my_0_lin_tv,my_0_lin_tv_name,my_0_lin_tv_signature,
                     my_0_lin_fs_num,my_0_lin_gz_num,my_0_lin_xh_num;
    private LinearLayout my_0_lin_xh,my_0_lin_fs,my_0_lin_gz,lin,lin_0;
    private ImageView iv_msg,iv_sz,my_0_lin_iv;
    private My_ListView lv;
    //图片
    private int[] tx={R.drawable.my_home,R.drawable.my_goods, R.drawable.my_order
            ,R.drawable.my_logistic, R.drawable.my_jh_order,R.drawable.my_address
            ,R.drawable.my_home,R.drawable.my_order,R.drawable.my_home};
    //文字
    private String[] wz = {"我的主页","商品管理","造梦订单","我的寄卖","交换订单","收货地址","物流订单","我的钱包","邀请码"};

    private My_Admin_Update_User_Activity my_admin_update_user_activity;

    private My_Focus_Test_Ada My_Focus_Test_Ada;

    private void find(View view){
        my_0_lin_tv=(TextView) view.findViewById(R.id.my_0_lin_tv);
        my_0_lin_tv_name=(TextView) view.findViewById(R.id.my_0_lin_tv_name);
        my_0_lin_tv_signature=(TextView) view.findViewById(R.id.my_0_lin_tv_signature);
        my_0_lin_xh=(LinearLayout) view.findViewById(R.id.my_0_lin_xh);
        my_0_lin_fs=(LinearLayout) view.findViewById(R.id.my_0_lin_fs);
        my_0_lin_gz=(LinearLayout) view.findViewById(R.id.my_0_lin_gz);
        my_0_lin_fs_num=(TextView) view.findViewById(R.id.my_0_lin_fs_num);
        my_0_lin_gz_num=(TextView) view.findViewById(R.id.my_0_lin_gz_num);
        my_0_lin_xh_num=(TextView) view.findViewById(R.id.my_0_lin_xh_num);

        lv = (My_ListView) view.findViewById(R.id.my_0_lv);
        iv_msg = (ImageView) view.findViewById(R.id.my_0_lin_iv_msg);
        iv_sz = (ImageView) view.findViewById(R.id.my_0_lin_iv_sz);
        my_0_lin_iv = (ImageView) view.findViewById(R.id.my_0_lin_iv);

        lin = (LinearLayout) view.findViewById(R.id.my_0_lin);
        lin_0 = (LinearLayout) view.findViewById(R.id.my_0_lin_0);

        my_0_lin_tv.setOnClickListener(this);
        my_0_lin_xh.setOnClickListener(this);
        my_0_lin_fs.setOnClickListener(this);
        my_0_lin_gz.setOnClickListener(this);
        iv_msg.setOnClickListener(this);
        iv_sz.setOnClickListener(this);
        lv.setOnItemClickListener(this);
        // All get(0) reads here assume the user list holds at least one entry whenever isLogin is
        // true. Index 0 is treated as the current user.
        DisplayImageOptions options_6 = My_Application.getInstance().getOptions_6();
        if(My_Application.getInstance().isLogin()){
            my_0_lin_tv_name.setText(My_Application.getInstance().getList_user().get(0).getUname());
            my_0_lin_fs_num.setText(My_Application.getInstance().getList_user().get(0).getFansnum());
            my_0_lin_gz_num.setText(My_Application.getInstance().getList_user().get(0).getAttentionnum());
            my_0_lin_xh_num.setText(My_Application.getInstance().getList_user().get(0).getLovenum());
            my_0_lin_tv_signature.setText(My_Application.getInstance().getList_user().get(0).getSignature());
            ImageLoader.getInstance().displayImage(My_Application.getInstance().getList_user().get(0).getUrl()
                    ,my_0_lin_iv,options_6);
        }

        my_0_lin_iv.setOnClickListener(this);

        Method_java.getInstance().update_focus(lin_0);

        // This instance only holds the My_Map callback registered in get_interface. It must exist
        // before get_interface runs.
        my_admin_update_user_activity =new My_Admin_Update_User_Activity();

        My_Focus_Test_Ada = new My_Focus_Test_Ada();

    }

    private void get_interface(){
        ((MainActivity) getActivity()).setFm_hd_ucrop(new Fm_HD() {
            @Override
            public void fm_hd(String key) {
                ImageLoader.getInstance().displayImage(key,my_0_lin_iv, My_Application.getInstance().getOptions_6());
            }
        });
        // The callback changes the name only when the map has more than two entries. The signature
        // is written on every call, and a missing "signature" key gives null from the map.
        my_admin_update_user_activity.setMy_map(new My_Map() {
            @Override
            public void My_Map(Map<String, String> map) {
                if(map.size()>2){
                    my_0_lin_tv_name.setText(map.get("uname"));
                }

                my_0_lin_tv_signature.setText(map.get("signature"));
            }
        });
    }
    //判断是否 登陆
    private void is_login(){
        // Logged in: hide the login prompt and show the user info block on the logged-in
        // background. Logged out: the opposite, with the other background.
        if(My_Application.getInstance().isLogin()){
            my_0_lin_tv.setVisibility(View.GONE);
            lin.setVisibility(View.VISIBLE);

            Drawable drawable= Method_java.getInstance().set_drawable(getActivity(),R.drawable.my_dl_bj_1);
            lin_0.setBackground(drawable);

        }else{
            my_0_lin_tv.setVisibility(View.VISIBLE);
            lin.setVisibility(View.GONE);

            Drawable drawable= Method_java.getInstance().set_drawable(getActivity(),R.drawable.my_dl_bg1);
            lin_0.setBackground(drawable);
        }
    }
    //绑定适配器
    public void new_ada(){
        // List rows come from the parallel arrays tx and wz. The row position here is the position
        // that onItemClick receives.
        My_lv_Ada My_lv_Ada =new  My_lv_Ada(getActivity(),tx,wz);
        lv.setAdapter(My_lv_Ada);
    }
    //上传图片
    private String photo="";
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Neither requestCode nor resultCode is checked. Any result that carries data opens the crop
        // screen, whose result MainActivity compresses and uploads; a cancelled pick usually returns
        // no data.
        if(data!=null) {
            photo = Method_java.getInstance().open_photo_1(data, getActivity());
            Method_java.getInstance().startCrop(data.getData(), getActivity());
        }
    }
    private void get_okhttp_0(final String path){
            File file = new File(path);
            // Takes the text after the last '/' as the upload name, e.g. "/sdcard/DCIM/a.jpg"
            // gives "a.jpg". With no '/', lastIndexOf gives -1, so the whole path is used.
            String fileName=path.substring(path.lastIndexOf("/")+1,path.length());
            OkHttpUtils.post().url(My_Application.getInstance().getWg_url()+"saveImage").addFile("photo",fileName,file).
                    addParams("uid",""+My_Application.getInstance().getList_user().get(0).getUid()).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Toast.makeText(getActivity(),"连接失败",Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String response, int id) {

                    try {
                        JSONObject jo = new JSONObject(response);
                        // getString throws when "flag" is missing, and the JSONObject constructor
                        // throws when the response is not JSON. Either case goes to the catch with
                        // no toast. Only "1" counts as success.
                        String flag =jo.getString("flag");
                        if(flag.equals("1")){
                            Toast.makeText(getActivity(),"更改头像成功",Toast.LENGTH_SHORT).show();
                            ImageLoader.getInstance().displayImage("file://"+path,my_0_lin_iv, My_Application.getInstance().getOptions_6()
                                );
                        }else{
                            Toast.makeText(getActivity(),"更改头像失败",Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });


    }
    //未读消息角标 (极光 + MobIM)
    @Override
    public void mob_im_interface() {
        if (getView() == null) {
            return;
        }
        final TextView tips = (TextView) getView().findViewById(R.id.my_0_lin_tv_msg_tips);
        final int jg = JMessageClient.getAllUnReadMsgCount();
        MobIM.getChatManager().getAllLocalConversations(new MobIMCallback<List<IMConversation>>() {
            @Override
            public void onSuccess(List<IMConversation> list) {
                int num = jg;
                for (IMConversation c : list) {
                    num = num + c.getUnreadMsgCount();
                }
                set_tips(tips, num);
            }

            @Override
            public void onError(int code, String message) {
                set_tips(tips, jg);
            }
        });
    }
    //推送角标: 造梦订单 zm_*, 我的寄卖 jm_*, 交换订单 jh_* (MainActivity 已加过数)
    @Override
    public Void get_push_data(String data) {
        Log.e("TAG", "get_push_data " + data);
        update_push_tips();
        return null;
    }
    private void update_push_tips() {
        if (lv == null) {
            return;
        }
        for (int i = 0; i < lv.getChildCount(); i++) {
            int position = lv.getFirstVisiblePosition() + i;
            String type = position == 2 ? "zm" : position == 3 ? "jm" : position == 4 ? "jh" : null;
            int num = 0;
            for (int j = 0; type != null && j < My_Application.getInstance().getList_push().size(); j++) {
                Push_Nature push = My_Application.getInstance().getList_push().get(j);
                if (push.getPush_type().startsWith(type)) {
                    num = num + push.getPush_value();
                }
            }
            set_tips((TextView) lv.getChildAt(i).findViewById(R.id.my_0_lv_item_tips), num);
        }
    }
    private void set_tips(TextView tips, int num) {
        if (tips == null) {
            return;
        }
        tips.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        tips.setText(num > 99 ? "99" : "" + num);
    }
    @Override
    public void onResume() {
        super.onResume();
        lv.post(new Runnable() {
            @Override
            public void run() {
                update_push_tips();
                mob_im_interface();
            }
        });
    }
    //回到页面时 刷新数据
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if(hidden){
            Log.e("TAG","hide");
        }else{
            update_push_tips();
            mob_im_interface();
            if(My_Application.getInstance().isLogin()){
                my_0_lin_gz_num.setText(My_Application.getInstance().getList_user().get(0).getAttentionnum());
                my_0_lin_xh_num.setText(My_Application.getInstance().getList_user().get(0).getLovenum());
            }

        }
    }
    //已登录跳转，未登录 弹出提示 toast
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every row opens its page only for a logged-in user. Otherwise it shows a toast and stays
        // here.
        switch (position) {
            case 0:
                if (My_Application.getInstance().isLogin()) {
                    Intent i_my0 = new Intent(getActivity(), My_Home_Test_Activity.class);
                    startActivity(i_my0.putExtra("data","" + My_Application.getInstance().getList_user().get(0).getUid()));
                }else
                    Toast.makeText(getActivity(), "请先登录在执行操作", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                if (My_Application.getInstance().isLogin()) {
                    Intent i_my1 = new Intent(getActivity(), My_Goods_Activity.class);
                    startActivity(i_my1);
                }else
                    Toast.makeText(getActivity(), "请先登录在执行操作", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                if (My_Application.getInstance().isLogin()) {
                    Method_java.getInstance().intent_zm(getActivity(), new ArrayList<String>(), new Intent(), 6, 0);
                }else
                    Toast.makeText(getActivity(), "请先登录在执行操作", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                if (My_Application.getInstance().isLogin()) {
                    Method_java.getInstance().intent_jm(getActivity(), new ArrayList<String>(), new Intent(), 5, 0);
                }else
                    Toast.makeText(getActivity(), "请先登录在执行操作", Toast.LENGTH_SHORT).show();
                break;
            case 4:
                if (My_Application.getInstance().isLogin()) {
                    Intent i_my3 = new Intent(getActivity(), My_JH_Order_Test_Activity.class);
                    startActivity(i_my3);
                }else
                    Toast.makeText(getActivity(), "请先登录在执行操作", Toast.LENGTH_SHORT).show();
                break;
            case 5:
                if (My_Application.getInstance().isLogin()) {
                    Intent i_my3 = new Intent(getActivity(), My_Adress_Activity.class);
                    startActivity(i_my3);
                }else
                    Toast.makeText(getActivity(), "请先登录在执行操作", Toast.LENGTH_SHORT).show();
                break;
            case 6:
                if (My_Application.getInstance().isLogin()) {
                    Intent intent = new Intent(getActivity(), My_Logistics_Order_Activity.class);
                    startActivity(intent);
                }else
                    Toast.makeText(getActivity(), "请先登录在执行操作", Toast.LENGTH_SHORT).show();
                break;
            case 7:
                if (My_Application.getInstance().isLogin()) {
                    Intent intent = new Intent(getActivity(), My_Monkey_Activity.class);
                    startActivity(intent);
                }else
                    Toast.makeText(getActivity(), "请先登录在执行操作", Toast.LENGTH_SHORT).show();
                break;
            case 8:
                if (My_Application.getInstance().isLogin()) {
                    Intent intent = new Intent(getActivity(), My_Code_Activity.class);
                    startActivity(intent);
                }else
                    Toast.makeText(getActivity(), "请先登录在执行操作", Toast.LENGTH_SHORT).show();
                break;
        }
    }
    //我的界面点击处理
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_0_lin_tv:
                Intent i_my_tv = new Intent(getActivity(), LoginActivity.class);
                startActivity(i_my_tv);
                break;
            case R.id.my_0_lin_iv://我的 点击头像, 更改头像
                // Storage permission is requested before the picker opens, because the crop screen
                // reads the picked picture.
                Method_java.getInstance().verifyStoragePermissions(getActivity());
                Intent intent_iv = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 0 is the one this fragment's onActivityResult receives for the
                // picker.
                startActivityForResult(intent_iv,0);
                break;
            case R.id.my_0_lin_xh:
                Intent intent = new Intent(getActivity(),My_Like_Activity.class);
                startActivity(intent);
                break;
            case R.id.my_0_lin_fs:
                Intent intent_fs = new Intent(getActivity(),My_Focus_Activity.class);
                // Fans and following both open My_Focus_Activity. The "data" extra chooses which
                // list it shows.
                startActivity(intent_fs.putExtra("data","粉丝"));
                break;
            case R.id.my_0_lin_gz:
                Intent intent_gz = new Intent(getActivity(),My_Focus_Activity.class);
                startActivity(intent_gz.putExtra("data","关注"));
                break;
            case R.id.my_0_lin_iv_msg:
                startActivity(new Intent(getActivity(), JG_IM_Conversation.class));
                break;
            case R.id.my_0_lin_iv_sz:
                Intent i = new Intent(getActivity(), My_Admin_Activity.class);
                startActivity(i);
                break;
        }
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return parper(inflater,container);
    }
    public View parper(LayoutInflater inflater, @Nullable ViewGroup container){
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.fragment_my_0, container,false);
        // Order matters. find must run first, because is_login, new_ada and get_interface use the
        // views and the My_Admin_Update_User_Activity instance it creates.
        find(view);
        is_login();
        new_ada();
        get_interface();
        Log.e("TAG",My_Application.getInstance().getWin_h()+"  "+My_Application.getInstance().getWin_w());
        return view;
    }
}
