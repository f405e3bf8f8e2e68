package com.example.administrator;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.api.BasicCallback;

import com.baidu.location.LocationClient;
import com.example.administrator.Fm_JH.Fragment_JH;
import com.example.administrator.Fm_JH.My_Classification_Activity;
import com.example.administrator.Fm_Sy.Fragment_SY_Test;
import com.example.administrator.Fm_fb.FbActivity;
import com.example.administrator.Fm_my.Fragment_MY;
import com.example.administrator.JG.JG;
import com.example.administrator.JG.NotificationClickEventre;
import com.example.administrator.My_Interface.Fm_HD;
import com.example.administrator.My_Interface.JH_HD;
import com.example.administrator.My_Interface.Lv_Item_h;
import com.example.administrator.My_Interface.Mob_IM_Login;
import com.example.administrator.My_Interface.Test;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.Nature.ImageView_Nature;
import com.mob.imsdk.MobIM;
import com.mob.imsdk.MobIMMessageReceiver;
import com.mob.imsdk.model.IMMessage;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCustomMessage;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.MobPushReceiver;
import com.yalantis.ucrop.UCrop;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.CSCustomServiceInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class MainActivity extends BaseActivity implements View.OnClickListener , JH_HD, Mob_IM_Login, MobPushReceiver, View.OnTouchListener {
    private ImageView iv_0, iv_1, iv_2, iv_3, iv_4, kf;
    private TextView main_my_tips;
    private RelativeLayout rel;
    private LinearLayout main_lin;
    private Fragment fragment_from; //当前Fragment
    private Fragment_SY_Test fragment_sy_test; //首页
    private Fragment_MY fragment_my_test; //我的
    private FragmentManager mfm; //管理器
    private List<Fragment> list_fm = new ArrayList<>(); //fragment队列
    private List<ImageView_Nature> list_iv = new ArrayList<>(); //ImageView队列
    private AlertDialog dialog;
    private boolean is_finish = false;
    private String main_scale = "";
    private int version_Code;
    private String version_Name;
    private float lastX, lastY;
    private Test test;

    private int tips_msg = 0;


    private Boolean is_go = true;


    private int rel_height = 0;



    public LocationClient mLocationClient = null;

    private MobIMMessageReceiver mobIMMessageReceiver;//在线消息监听



    private Fm_HD fm_hd_ucrop;//通过fragment发送挂钩
    private static Lv_Item_h lv_item_h;//listview发送item宽高


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    is_finish = false;
                    break;
                case 2:
                    Bundle b = msg.getData();
                    String uid = b.getString("uid");
                    String uname = b.getString("uname");
                    String photo_url = b.getString("url");

                    login_JG(uid, uname, photo_url, true);

                    break;
                case 3:
                    MessageEvent messageEvent = (MessageEvent) msg.obj;
                    cn.jpush.im.android.api.model.Message in_message = messageEvent.getMessage();

                    TextContent textContent = (TextContent) in_message.getContent();
                    Log.e("TAG", "接收在线消息  " + textContent.getText() + "   "+in_message.getFromUser().getUserName() +
                            "   "+ in_message.getContentType().toString() +"  "+ in_message.getContent().toJson() +"  ");

                    fragment_my_test.mob_im_interface();
                    update_tips_msg();
                    EventBus.getDefault().post(in_message);
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        if (!is_finish) {
            Toast.makeText(this, "2s内再次点击，将关闭页面", Toast.LENGTH_SHORT).show();
            is_finish = true;
            handler.sendEmptyMessageDelayed(1, 2000);
        } else {
            super.onBackPressed();
        }
    }


    private void Full_screen() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        //下面这行代码是隐藏状态栏的
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    private void add_IM_msg_call() {
        mobIMMessageReceiver = new MobIMMessageReceiver() {
            @Override
            public void onMessageReceived(List<IMMessage> list) {
                //新消息

                Log.e("TAG", "消息被监听楼");
                fragment_my_test.mob_im_interface();

                for (IMMessage m : list) EventBus.getDefault().post(new com.example.administrator.Envet_Bus.MessageEvent(m));//一批里的每条
            }

            @Override
            public void onMsgWithDraw(String s, String s1) {

            }
        };


        MobIM.addMessageReceiver(mobIMMessageReceiver);//将回调注册到IM中
    }

    private void add_fm() {
        fragment_sy_test = new Fragment_SY_Test();
        fragment_my_test = new Fragment_MY();

        list_fm.add(fragment_sy_test);
        list_fm.add(new Fragment_JH());
        list_fm.add(fragment_my_test);

        mfm.beginTransaction().add(R.id.main_fragment, list_fm.get(0)).commitAllowingStateLoss();
    }


    private void add_kdn_name_num() {
        ArrayList<String> list_name = new ArrayList<>();
        ArrayList<String> list_num = new ArrayList<>();

        Method_java.getInstance().get_assets_txt("use_name.txt", list_name, MainActivity.this);
        Method_java.getInstance().get_assets_txt("user_code.txt", list_num, MainActivity.this);

        My_Application.getInstance().setList_kdn_name(list_name);
        My_Application.getInstance().setList_kdn_num(list_num);
    }


    private void dialog_login() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("瓯络提示");
        builder.setMessage("您当前尚未登陆，请前往登陆页面进行登录，以便查看更多内容");
        builder.setPositiveButton("前往登陆", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
            }
        });


        builder.setNegativeButton("随便逛逛", null);


        builder.show();
    }


    private void get_compress_img(String result) {


        result = result.replace("file://", "");

        File file0 = new File(result);

        Luban.with(this)
                .load(file0)
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        JG.update_iv(file);

                        get_okhttp_0(file);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }).launch();//启动压缩
    }


    private void get_okhttp() {
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url()+ "queryversion")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(MainActivity.this, "连接失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try {
                            JSONObject json = new JSONObject(response);

                            String update_content = json.getString("content");


                            Boolean update_0 = Boolean.valueOf(json.getString("is_update"));
                            String update_uil = json.getString("url");

                            int version_0 = Integer.parseInt(json.getString("version"));

                            update_content = update_content.replaceAll("nnn", "\\\n");


                            if (version_0 > version_Code) {
                                my_dialog(update_content, update_0, update_uil);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });

    }

    private void get_okhttp_0(File file){
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url()+ "saveImage")
                .addFile("photo",file.getName(),file)
                .addParams("uid",""+My_Application.getInstance().getList_user().get(0).getUid())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(MainActivity.this, "连接失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try {

                            JSONObject json = new JSONObject(response);

                            if(json.getString("flag").equals("1")){
                                My_Application.getInstance().getList_user().get(0).setUrl(json.optString("url", "file://" + file.getAbsolutePath()));
                                Toast.makeText(MainActivity.this, "更改头像成功", Toast.LENGTH_SHORT).show();
                            }else{
                                Toast.makeText(MainActivity.this, "更改头像失败", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }


    private void get_okhttp_iv(String url) {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ouluo/images/";

        OkHttpUtils
                .post()
                .url(url)
                .build()
                .execute(new FileCallBack(path, "user_iv") {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(File response, int id) {
                        JG.update_iv(response);
                    }
                });
    }


    private void get_push_add_data(String result) {
        for (int i = 0; i < My_Application.getInstance().getList_push().size(); i++) {

            if (My_Application.getInstance().getList_push().get(i).getPush_type().equals(result)) {
                int num = My_Application.getInstance().getList_push().get(i).getPush_value() + 1;
                My_Application.getInstance().getList_push().get(i).setPush_value(num);
                break;
            }
        }
    }


    private void init() {
        My_Application.getInstance().add_act(MainActivity.this);

        iv_0 = (ImageView) findViewById(R.id.main_sy);
        iv_1 = (ImageView) findViewById(R.id.main_jh);
        iv_2 = (ImageView) findViewById(R.id.main_fb);
        iv_3 = (ImageView) findViewById(R.id.main_my);
        iv_4 = (ImageView) findViewById(R.id.main_item);
        kf = (ImageView) findViewById(R.id.main_iv_kf);
        rel = (RelativeLayout) findViewById(R.id.main_rel);
        main_lin = (LinearLayout) findViewById(R.id.main_lin);
        main_my_tips = (TextView) findViewById(R.id.main_my_tips);


        mfm = getSupportFragmentManager();

        iv_0.setOnClickListener(this);
        iv_1.setOnClickListener(this);
        iv_2.setOnClickListener(this);
        iv_3.setOnClickListener(this);
        iv_4.setOnClickListener(this);
        kf.setOnClickListener(this);
        kf.setOnTouchListener(this);


        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        version_Name = info.versionName;
        version_Code = info.versionCode;


        //获取listview item 宽高
        rel.post(new Runnable() {
            @Override
            public void run() {
                rel_height = My_Application.getInstance().getWin_h() - rel.getHeight();
            }
        });

        main_lin.post(new Runnable() {
            @Override
            public void run() {
                fragment_sy_test.lv_item_h(main_lin.getHeight());
            }
        });
    }


    //极光登陆
    private void login_JG(String uid, String uname, String photo_url, boolean update_0) {
        JMessageClient.login(uid, "123456", new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
                if (i == 801003) {
                    register_JG(uid, uname, photo_url);
                } else {
                    set_JG();

                    if (update_0) {
                        JG.update_nickname(uname);
                        get_okhttp_iv(photo_url);
                    }
                }
            }
        });
    }


    private void my_dialog(String hint, Boolean is_update, String uil_apl) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("版本更新");
        builder.setMessage(hint);


        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {


                Intent intent = new Intent(MainActivity.this, My_Service.class);
                intent.putExtra("url", uil_apl);

                startService(intent);
            }
        });

        if (!is_update) {
            builder.setNegativeButton("暂不更新", null);
        }


        builder.setCancelable(false);

        builder.show();
    }


    private void open_mob_push() {
        MobPush.addPushReceiver(this);
    }


    private void register_JG(String uid, String uname, String photo_url) {

        JMessageClient.register(uid, "123456", new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
                Message message = new Message();
                message.what = 2;
                Bundle b = new Bundle();

                b.putString("uid", uid);
                b.putString("uname", uname);
                b.putString("url", photo_url);

                message.setData(b);

                handler.sendMessage(message);
            }
        });
    }

    private void setRelativeViewLocation(View view, int left, int top, int right, int bottom) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(right - left, bottom - top);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParams.setMargins(left, top, 0, 0);
        view.setLayoutParams(layoutParams);
    }


    private void set_JG() {
        JMessageClient.registerEventReceiver(MainActivity.this);//订阅事件时所必需，用于确定事件接收类和接收事件函数
        NotificationClickEventre notificationClickEventre = new NotificationClickEventre(MainActivity.this);

        JMessageClient.setNotificationFlag(6);
        JMessageClient.getAllUnReadMsgCount();
    }


    private void update_tips_msg() {
        tips_msg = 0;

        for (int i = 0; i < My_Application.getInstance().getList_push().size(); i++) {
            if (My_Application.getInstance().getList_push().get(i).getPush_value() != 0) {
                tips_msg = tips_msg + My_Application.getInstance().getList_push().get(i).getPush_value();
            }
        }

        tips_msg = tips_msg + JMessageClient.getAllUnReadMsgCount();


        if (tips_msg > 0) {
            main_my_tips.setVisibility(View.VISIBLE);

            main_my_tips.setText(tips_msg > 99 ? "99" : "" + tips_msg);
        } else {
            main_my_tips.setVisibility(View.GONE);
        }

        Log.e("TAG",tips_msg+"   "+JMessageClient.getAllUnReadMsgCount());
    }


    @Override
    public void HD() {
        //j极光消息接口
        update_tips_msg();

    }

    public void HD_sy() {
        Fragment_SY_Test fragment_sy_test = (Fragment_SY_Test) list_fm.get(0);

        if (test == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_fragment, list_fm.get(1)).hide(list_fm.get(1)).show(list_fm.get(0)).commitAllowingStateLoss();
            fragment_from = list_fm.get(0);
        }

        fragment_sy_test.setFm_hd(new Fm_HD() {
            @Override
            public void fm_hd(String val) {
                switch (val) {
                    case "0":
                        fragment_from = Method_java.getInstance().show_hide(fragment_from, list_fm.get(1), mfm, R.id.main_fragment);
                        test.tt(0);
                        iv_0.setImageResource(R.drawable.test_sy0);
                        iv_1.setImageResource(R.drawable.test_jh_1);
                        iv_3.setImageResource(R.drawable.test_my0);
                        break;
                    case "1":

                        fragment_from = Method_java.getInstance().show_hide(fragment_from, list_fm.get(1), mfm, R.id.main_fragment);
                        test.tt(1);
                        iv_0.setImageResource(R.drawable.test_sy0);
                        iv_1.setImageResource(R.drawable.test_jh_1);
                        iv_3.setImageResource(R.drawable.test_my0);
                        break;
                    case "2":

                        fragment_from = Method_java.getInstance().show_hide(fragment_from, list_fm.get(1), mfm, R.id.main_fragment);
                        test.tt(2);
                        iv_0.setImageResource(R.drawable.test_sy0);
                        iv_1.setImageResource(R.drawable.test_jh_1);
                        iv_3.setImageResource(R.drawable.test_my0);
                        break;
                }
            }
        });
    }


    @Override
    public void mob_im_login(int id, String uname, String photo_url) {  //登陆极光im，mim
        //im登陆
        login_JG("uid" + id, uname, photo_url, false);
        add_IM_msg_call();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (requestCode) {

                case UCrop.REQUEST_CROP://UCrop成功回调
                    if (resultCode == RESULT_OK) {
                        final Uri resultUri = UCrop.getOutput(data);
                        main_scale = resultUri + "";


                        get_compress_img(main_scale);

                        if (fm_hd_ucrop != null) {
                            fm_hd_ucrop.fm_hd(resultUri + "");
                        }
                    } else if (resultCode == UCrop.RESULT_ERROR) {
                        final Throwable cropError = UCrop.getError(data);
                        Method_java.getInstance().handleCropError(cropError, MainActivity.this);
                    }
                    break;
                case UCrop.RESULT_ERROR://UCrop裁剪错误
                    if (resultCode == RESULT_OK) {
                        final Throwable cropError = UCrop.getError(data);
                        Method_java.getInstance().handleCropError(cropError, MainActivity.this);
                    }
                    break;
            }
        }
    }

    @Override
    public void onAliasCallback(Context context, String alias, int code, int sequence) {
        Log.e("TAG","onAliasCallback  "+alias+"  "+code+"  "+sequence);




        if(My_Application.getInstance().isLogin()){

            if (TextUtils.isEmpty(alias)||alias.equals("null")){
                alias = "push_uid_"+My_Application.getInstance().getList_user().get(0).getUid();
                MobPush.setAlias(alias);
            }
        }



    }

    @Override
    public void onTagsCallback(Context context, String[] tags, int code, int sequence) {
        Log.e("TAG","onTagsCallback");
    }

    @Override
    public void onCustomMessageReceive(Context context, MobPushCustomMessage mobPushCustomMessage) {
        HashMap extMap = mobPushCustomMessage.getExtrasMap();




        if (extMap.get("phone_id")!= null){
            if (!((String)extMap.get("phone_id")).equals(Method_java.getInstance().getUniqueId(MainActivity.this))){
                Intent intent = new Intent(this, ActDialog.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }else{
            get_push_add_data((String) extMap.get("data"));
            update_tips_msg();

            fragment_my_test.get_push_data((String) extMap.get("data"));

            Log.e("TAG", "onCustomMessageReceive  " + (String) extMap.get("data") + "  "+mobPushCustomMessage.toString());
        }

    }

    @Override
    public void onNotifyMessageOpenedReceive(Context context, MobPushNotifyMessage mobPushNotifyMessage) {
        Log.e("TAG", "onNotifyMessageOpenedReceive");
    }

    @Override
    public void onNotifyMessageReceive(Context context, MobPushNotifyMessage mobPushNotifyMessage) {
        Log.e("TAG","onNotifyMessageReceive  ");

    }





    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_sy:
                fragment_from = Method_java.getInstance().show_hide(fragment_from, list_fm.get(0), mfm, R.id.main_fragment);
                iv_0.setImageResource(R.drawable.test_sy1);
                iv_1.setImageResource(R.drawable.test_jh_0);
                iv_3.setImageResource(R.drawable.test_my0);
                iv_4.setImageResource(R.drawable.test_jx0);
                break;
            case R.id.main_jh:
                fragment_from = Method_java.getInstance().show_hide(fragment_from, list_fm.get(1), mfm, R.id.main_fragment);
                iv_0.setImageResource(R.drawable.test_sy0);
                iv_1.setImageResource(R.drawable.test_jh_1);
                iv_3.setImageResource(R.drawable.test_my0);
                iv_4.setImageResource(R.drawable.test_jx0);
                break;
            case R.id.main_fb:
                Method_java.getInstance().start_fb(MainActivity.this, FbActivity.class, false);
                break;
            case R.id.main_my:
                if (My_Application.getInstance().isLogin()) {
                    fragment_from = Method_java.getInstance().show_hide(fragment_from, list_fm.get(2), mfm, R.id.main_fragment);
                    iv_0.setImageResource(R.drawable.test_sy0);
                    iv_1.setImageResource(R.drawable.test_jh_0);
                    iv_3.setImageResource(R.drawable.test_my1);
                    iv_4.setImageResource(R.drawable.test_jx0);
                } else {
                    dialog_login();
                }
                break;
            case R.id.main_item:
                Intent intent = new Intent(MainActivity.this, My_Classification_Activity.class);
                intent.putExtra("name", "交换分类");

                startActivity(intent);
                break;
            case R.id.main_iv_kf:
                if(is_go){
                    CSCustomServiceInfo info = new CSCustomServiceInfo.Builder().nickName("融云").build();
                    RongIM.getInstance().startCustomerServiceChat(MainActivity.this, "CUSTOMER_SERVICE_ID_PLACEHOLDER", "在线客服", info);
                }else{
                    is_go = true;
                }

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        startActivity(new Intent(this, Loading_Test_Activity.class));
        init();
        Method_java.getInstance().init_push_list();
        add_kdn_name_num();
        add_fm();
        Method_java.getInstance().win_h_w(MainActivity.this);
        HD_sy();

        Full_screen();

        get_okhttp();
        open_mob_push();


    }


    //极光onEvent
    public void onEvent(MessageEvent event) {

        Message message = new Message();
        message.obj = event;
        message.what = 3;

        handler.sendMessage(message);

    }
    public void onEvent(OfflineMessageEvent event){

        Conversation conversation = event.getConversation();
        List<cn.jpush.im.android.api.model.Message> newMessageList = event.getOfflineMessageList();

        for (int i = 0;i<newMessageList.size();i++){
            Log.e("TAG", "接收到离线消息  " + newMessageList.get(i).getContent().toString() +"   "+ newMessageList.get(i).getFromUser().getUserName());
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        JMessageClient.logout();
        JMessageClient.unRegisterEventReceiver(MainActivity.this);
        MobPush.removePushReceiver(this);
        if (mobIMMessageReceiver != null) {
            MobIM.removeMessageReceiver(mobIMMessageReceiver);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                v.bringToFront();
                is_go = true;
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (event.getRawX() - lastX);
                int dy = (int) (event.getRawY() - lastY);
                int left = v.getLeft() + dx;
                int top = v.getTop() + dy;
                int right = v.getRight() + dx;
                int bottom = v.getBottom() + dy;
                if (top < 0) {
                    top = 0;
                    bottom = top + v.getHeight();
                }
                if (bottom > My_Application.getInstance().getWin_h()-rel_height) {
                    bottom = My_Application.getInstance().getWin_h()-rel_height;
                    top = bottom - v.getHeight();
                }
                setRelativeViewLocation(v, v.getLeft(), top, v.getRight(), bottom);
                lastX = event.getRawX();
                lastY = event.getRawY();
                is_go = false;
                break;
            default:
                break;
        }
        return false;
    }


    //**********接口******************

    public void setFm_hd_ucrop(Fm_HD fm_hd_ucrop) {
        this.fm_hd_ucrop = fm_hd_ucrop;
    }

    public void setLv_item_h(Lv_Item_h lv_item_h) {
        MainActivity.lv_item_h = lv_item_h;
    }

    public void setTest(Test test) {
        this.test = test;
    }
}
