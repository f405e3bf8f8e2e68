/*
 * Runs a consignment listing form: the user enters contact and goods fields and a numeric value,
 * then picks a category from a server list, a size from a list built locally from the category's
 * cid, gallery pictures for a grid, a cropped main picture and an address from another screen.
 * Clicks from every control go to onClick, which routes them by each view's Integer tag. Category
 * choice sets cid, size lists set cid_type, and image results fill list_fb, main_none and
 * main_scale; the publish click checks all of these together. After the user confirms, the listing
 * is posted, and the returned lid drives the picture uploads, the address update and, for users
 * whose uid is not "1", a payment screen.
 */
package com.example.administrator.Fm_fb;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.Ada_Sy.Ada_JH.My_Test_3_Ada;
import com.example.administrator.Ada_Sy.Ada_JH.PoPupWindow_Type_Ada;
import com.example.administrator.Fm_my.My_Adress_Activity;
import com.example.administrator.My_Application;
import com.example.administrator.My_Interface.JH_HD;
import com.example.administrator.My_Interface.Lv_Item_h;
import com.example.administrator.My_Interface.My_Map;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.My_Method.PopUtils;
import com.example.administrator.Nature.JM_Type_Item_Nature;
import com.example.administrator.Nature.JM_Type_Nature;
import com.example.administrator.Nature.Nature_JH.Fb_Bm_Nature;
import com.example.administrator.Nature.Nature_My.My_Adress_Nature;
import com.example.administrator.Pay_Monkey_Activity;
import com.example.administrator.R;
import com.github.androidprogresslayout.ProgressLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yalantis.ucrop.UCrop;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class Fb_jm_Activity extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout lin;
    private Button bt_ty, my_dialog_prompt_bt;
    private TextView fb_bm_tv_bt, fb_bm_tv_address;
    private ImageView fb_bm_camera, fb_bm_lin_camera_main;
    private GridView fb_bm_gv;
    private LinearLayout fb_bm_lin_camera_count;
    private EditText ed_name, ed_tel, ed_mail, ed_goods_name, ed_goodsjieshao, ed_add;
    /**
     * Holds three hint maps built by add_list: index 0 feeds the value field hint, and indexes 1
     * and 2 feed the category and size buttons. add_la reads them, so add_list must run first.
     */
    private List<Map<String, String>> list_msg = new ArrayList<>();
    /**
     * Index 0 is the category button (tag 1) and index 1 is the size button (tag 2); their texts
     * double as the selected values and are compared with the hint strings to detect "nothing
     * chosen".
     */
    private List<Button> list_bt = new ArrayList<>();
    private String photo = "";
    private AlertDialog alertDialog;
    private My_Test_3_Ada arrayadapter;
    /**
     * Category id sent as "gcid" when publishing; set by the category popup or by a request-code-1
     * result.
     */
    private String gcid = "";
    /**
     * Picture entries shown in the grid; it starts with one empty entry and gains a new empty slot
     * after each pick until it holds 8.
     */
    private List<Fb_Bm_Nature> list_fb = new ArrayList<>();
    /**
     * Position last reported by the adapter through Lv_Item_h; the next gallery result is stored
     * into the list_fb entry at this index.
     */
    private int n = 0;
    /**
     * One grid row's height, measured after the first layout in new_ada; it stays 0 until then and
     * is multiplied by the row count when resizing the picture container.
     */
    private int height = 0;
    /**
     * Seconds left before the prompt dialog button becomes usable; set_dialog's thread counts it
     * from 5 down to 0.
     */
    private int num = 5;
    private EditText fb_bm_bt_address;
    private String popupwindow_type = "";
    /**
     * cid is the top-level category id from the popup; cid_type ("number", "char" or "string") is
     * set only by get_size and says which size list was offered.
     */
    private String cid = "", cid_type = "";
    private List<JM_Type_Nature> list_type = new ArrayList<>();
    private List<JM_Type_Nature> list_size = new ArrayList<>();
    /**
     * Path of the chosen main picture as returned by open_photo; uploaded with main type "none".
     */
    private String main_none = "";
    private String main_scale = "";
    /**
     * Id of the chosen address; sent to updAddressedState after a successful publish.
     */
    private String adid = "";

    /**
     * Receives what == 1 once a second from set_dialog's thread. Five messages take num
     * 5→4→3→2→1→0; on the fifth the button is enabled and recoloured. The view changes run here
     * because the worker thread must not touch views.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    num--;
                    my_dialog_prompt_bt.setText("" + num);
                    if (num == 0) {
                        my_dialog_prompt_bt.setEnabled(true);
                        my_dialog_prompt_bt.setText("知道了");
                        my_dialog_prompt_bt.setBackgroundColor(Color.parseColor("#3A668D"));
                        my_dialog_prompt_bt.setTextColor(Color.parseColor("#ffffff"));
                    }
                    break;
            }
        }
    };

    /**
     * The order of the setup calls matters. find() must run before add_la(), which adds views to
     * lin, and add_list() must run before add_la(), which reads list_msg. new_ada() creates
     * arrayadapter before get_interface() registers callbacks on it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fb_bm);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        Method_java.getInstance().verifyStoragePermissions(Fb_jm_Activity.this);
        Full_screen();
        find();
        add_list();
        add_la();
        new_ada();
        get_interface();
        set_dialog();
    }

    /**
     * Hides the support ActionBar if present and makes the window fullscreen.
     */
    private void Full_screen() {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.hide();//隐藏ActionBar
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Binds the static views and fills in their texts. It also tags each clickable view with an
     * Integer (20, 22, 23, 24) so that the single onClick can tell them apart.
     */
    private void find() {
        lin = (LinearLayout) findViewById(R.id.fb_bm_lin);
        bt_ty = (Button) findViewById(R.id.fb_bm_bt_ty);
        fb_bm_tv_bt = (TextView) findViewById(R.id.fb_bm_tv_bt);
        fb_bm_camera = (ImageView) findViewById(R.id.fb_bm_camera);
        ed_name = (EditText) findViewById(R.id.fb_bm_ed_name);
        ed_tel = (EditText) findViewById(R.id.fb_bm_ed_tel);
        ed_mail = (EditText) findViewById(R.id.fb_bm_ed_eml);
        ed_goods_name = (EditText) findViewById(R.id.fb_bm_ed_sp);
        ed_goodsjieshao = (EditText) findViewById(R.id.fb_bm_ed_msg);
        fb_bm_tv_address = (TextView) findViewById(R.id.fb_bm_tv_address);
        fb_bm_lin_camera_main = (ImageView) findViewById(R.id.fb_bm_lin_camera_main);
        fb_bm_bt_address = (EditText) findViewById(R.id.fb_bm_bt_address);
        fb_bm_lin_camera_count = (LinearLayout) findViewById(R.id.fb_bm_lin_camera_count);
        fb_bm_gv = (GridView) findViewById(R.id.fb_bm_gv);


        bt_ty.setText("同意条款并申请寄卖");
        fb_bm_tv_bt.setText("申请平台寄卖");
        // The address line is read once from the application's stored position; the same value is
        // sent as "position" when publishing.
        fb_bm_tv_address.setText("商品地址 : " + My_Application.getInstance().getPosition());


        // Tags must be Integers because onClick casts getTag() to Integer; a clickable view
        // without a tag would make that unboxing fail.
        bt_ty.setTag(20);
        fb_bm_camera.setTag(22);
        fb_bm_lin_camera_main.setTag(23);
        fb_bm_bt_address.setTag(24);

        bt_ty.setOnClickListener(this);
        fb_bm_camera.setOnClickListener(this);
        fb_bm_lin_camera_main.setOnClickListener(this);
        fb_bm_bt_address.setOnClickListener(this);
    }

    /**
     * Builds the value input row, a fixed stock note and the two selector buttons in code, all
     * sharing one layout params object with 10px margins.
     */
    public void add_la() {
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp3.setMargins(10, 10, 10, 10);


        LinearLayout lin_1 = new LinearLayout(this);
        lin_1.setOrientation(LinearLayout.HORIZONTAL);
        lin_1.setLayoutParams(lp3);

        TextView tv_1 = new TextView(this);
        tv_1.setText("商品价值: ");
        tv_1.setTextSize(13f);

        TextView tv_2 = new TextView(this);
        tv_2.setText("默认库存为:1");
        tv_2.setTextSize(13f);
        tv_2.setLayoutParams(lp3);
        tv_2.setGravity(Gravity.CENTER);

        ed_add = new EditText(this);
        ed_add.setHint(list_msg.get(0).get("bt"));
        ed_add.setTextSize(13f);
        ed_add.setBackgroundResource(R.drawable.editsharp);
        // TYPE_CLASS_NUMBER brings up a numeric keyboard; the text is still sent as-is as "price".
        ed_add.setInputType(InputType.TYPE_CLASS_NUMBER);
        ed_add.setLayoutParams(lp3);


        lin_1.addView(tv_1);
        lin_1.addView(ed_add);

        lin.addView(lin_1);
        lin.addView(tv_2);


        // i runs over 1 and 2 only, so list_bt gets the category button at index 0 and the size
        // button at index 1. Each button's tag equals i, which matches onClick cases 1 and 2.
        for (int i = 1; i < 3; i++) {
            Button bt = new Button(this);
            bt.setText(list_msg.get(i).get("bt"));
            bt.setTextSize(13f);
            bt.setLayoutParams(lp3);
            bt.setBackgroundColor(Color.parseColor("#3A668D"));
            bt.setTextColor(Color.parseColor("#ffffff"));
            bt.setOnClickListener(this);

            TextView tv = new TextView(this);
            tv.setText(list_msg.get(i).get("tv"));
            tv.setTextSize(13f);
            tv.setLayoutParams(lp3);

            bt.setTag(i);
            list_bt.add(bt);

            lin.addView(bt);
            lin.addView(tv);
        }
    }

    /**
     * The order of the three adds fixes the list_msg indexes that add_la and the empty-choice
     * checks in onClick depend on.
     */
    public void add_list() {
        Map<String, String> map = new HashMap<>();
        map.put("bt", "请输入商品的价值");
        map.put("tv", "请输入你进行造梦商品的价值");
        list_msg.add(map);

        Map<String, String> map1 = new HashMap<>();
        map1.put("bt", "请选择商品的种类");
        map1.put("tv", "请选择您进行造梦的商品所属种类");
        list_msg.add(map1);

        Map<String, String> map2 = new HashMap<>();
        map2.put("bt", "请选择商品的尺寸规格");
        map2.put("tv", "请选择您发布的商品的尺寸规格");
        list_msg.add(map2);

    }

    /**
     * Confirmation dialog shown before any network call. The positive button picks the request by
     * the first stored user's uid: "1" uses get_okhttp_official and anything else uses get_okhttp.
     * The neutral button has a null listener, so it only closes the dialog, and
     * setCancelable(false) blocks back/outside dismissal.
     */
    private void again_dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("通知");
        builder.setMessage("玫瑞提示您，您是否确认发布商品到玫瑞平台\n" +
                "你待会所支付使用的支付宝账号，将会成为 后续利润的收款账号\n" +
                "物品贩卖成功后，玫瑞将会收取部分办公费，其余利润将转到该支付手续费的支付宝账号上\n" +
                "请慎重选择支付账号");
        builder.setPositiveButton("确认发布", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (My_Application.getInstance().getList_user().get(0).getUid().equals("1")) {
                    get_okhttp_official();
                } else {
                    get_okhttp();
                }


            }
        });

        builder.setNeutralButton("再考虑考虑", null);
        builder.setCancelable(false);
        builder.show();


    }


    /**
     * Posts the listing to logisticsUserAdd with the current user's uid. pubtime is local time as
     * "yyyy-MM-dd HH:mm:ss", size is the size button's text, and ordernum is get_time_1()'s result
     * with the uid appended.
     */
    private void get_okhttp() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        String date = df.format(new Date(System.currentTimeMillis()));// new Date()为获取当前系统时间

        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + "logisticsUserAdd")

                .addParams("uid", "" + My_Application.getInstance().getList_user().get(0).getUid())
                .addParams("gcid", gcid)
                .addParams("size", list_bt.get(1).getText().toString())
                .addParams("price", ed_add.getText().toString())
                .addParams("pubtime", date)
                .addParams("lname", ed_goods_name.getText().toString())
                .addParams("remark", ed_goodsjieshao.getText().toString())
                .addParams("position", My_Application.getInstance().getPosition())
                .addParams("ordernum", Method_java.getInstance().get_time_1() + My_Application.getInstance().getList_user().get(0).getUid())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(Fb_jm_Activity.this, "连接失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {

                try {
                    // Success is only flag "1"; the response is parsed again to read lid, the key
                    // that links all later uploads and the payment.
                    String flag = new JSONObject(response).getString("flag");
                    if (flag.equals("1")) {
                        String lid = new JSONObject(response).getString("lid");
                        Toast.makeText(Fb_jm_Activity.this, "发布成功", Toast.LENGTH_SHORT).show();
                        // finish() only schedules the close, so the uploads, the address update
                        // and the payment start below still run from this callback with the
                        // activity as context.
                        finish();
                        //进行图片的上传
                        get_compress(lid);
                        get_compress_main(lid, "none", main_none);
                        get_compress_main(lid, "scale", main_scale);

                        //进行修改地址状态
                        get_okhttp_address();

                        //进入项目规则支付后边
                        Intent intent = new Intent(Fb_jm_Activity.this, Pay_Monkey_Activity.class);
                        // The payment screen gets a fixed amount "0.01" and the listing id under
                        // the key name "lidmonkey".
                        intent.putExtra("monkey", "0.01");
                        intent.putExtra("type_key", "lidmonkey");
                        intent.putExtra("type_value", lid);

                        startActivity(intent);


                    } else {
                        Toast.makeText(Fb_jm_Activity.this, "发布失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A response without "flag" or "lid", or one that is not JSON, only prints a
                    // stack trace; the user sees no toast.
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Same request as get_okhttp but with uid fixed to "1" (ordernum still appends the stored
     * uid). On success it uploads the pictures and updates the address but opens no payment
     * screen.
     */
    private void get_okhttp_official() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        String date = df.format(new Date(System.currentTimeMillis()));// new Date()为获取当前系统时间

        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + "logisticsUserAdd")

                .addParams("uid", "1")
                .addParams("gcid", gcid)
                .addParams("size", list_bt.get(1).getText().toString())
                .addParams("price", ed_add.getText().toString())
                .addParams("pubtime", date)
                .addParams("lname", ed_goods_name.getText().toString())
                .addParams("remark", ed_goodsjieshao.getText().toString())
                .addParams("position", My_Application.getInstance().getPosition())
                .addParams("ordernum", Method_java.getInstance().get_time_1() + My_Application.getInstance().getList_user().get(0).getUid())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(Fb_jm_Activity.this, "连接失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {

                try {
                    String flag = new JSONObject(response).getString("flag");
                    if (flag.equals("1")) {
                        String lid = new JSONObject(response).getString("lid");
                        Toast.makeText(Fb_jm_Activity.this, "发布成功", Toast.LENGTH_SHORT).show();
                        finish();
                        //进行图片的上传
                        get_compress(lid);
                        get_compress_main(lid, "none", main_none);
                        get_compress_main(lid, "scale", main_scale);

                        //进行修改地址状态
                        get_okhttp_address();


                    } else {
                        Toast.makeText(Fb_jm_Activity.this, "发布失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * Works out how many grid entries hold real pictures. Normally the last entry is the empty
     * slot, so t = size − 1: for example, 3 entries (two picks plus the empty slot) give 2
     * uploads, and the lone starting entry gives 0. At 8 entries no slot was appended after the
     * last pick, so all 8 are sent when entry 7 has a URL.
     */
    private void get_compress(String lid) {
        int t = list_fb.size();
        if (t == 8 && !list_fb.get(7).getUrl().isEmpty()) {
            t = 8;
        } else {
            t = list_fb.size() - 1;
        }

        for (int i = 0; i < t; i++) {
            // Each entry's URL is used directly as a file path.
            File file = new File(list_fb.get(i).getUrl());
            // Each picture is compressed and uploaded on its own. Luban skips compression for
            // files under 100 KB. If compression fails, that picture is not uploaded and a
            // message is shown.
            Luban.with(this)
                    .load(file)
                    .ignoreBy(100)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }


                        @Override
                        public void onSuccess(File file) {

                            get_okhttp_1(lid, file);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(Fb_jm_Activity.this, "图片压缩失败，部分图片未上传", Toast.LENGTH_SHORT).show();
                        }
                    }).launch();
        }
    }

    private void get_compress_main(String lid, String type, String path) {
        String pathImg = path;
        if (type.equals("scale")) {
            pathImg = path.replace("file://", "");
        }
        File file = new File(pathImg);
        Luban.with(this)
                .ignoreBy(100)
                .load(file)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // type becomes the "main" form field, separating the two main pictures
                        // from the grid pictures.
                        get_okhttp_main(lid, type, file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(Fb_jm_Activity.this, "图片压缩失败，部分图片未上传", Toast.LENGTH_SHORT).show();
                    }
                }).launch();
    }

    /**
     * Uploads one compressed grid picture as multipart field "photo" together with lid. A failure
     * shows a toast, and the response body is ignored.
     */
    private void get_okhttp_1(String lid, File file) {
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + "upfilelog")
                .addFile("photo", file.getName(), file)
                .addParams("lid", lid)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(Fb_jm_Activity.this, "连接失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {

            }
        });
    }

    /**
     * Same upload as get_okhttp_1 plus a "main" field carrying "none" or "scale".
     */
    private void get_okhttp_main(String lid, String type, File file) {
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + "upfilelog")
                .addFile("photo", file.getName(), file)
                .addParams("lid", lid)
                .addParams("main", type)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(Fb_jm_Activity.this, "连接失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {

            }
        });
    }


    /**
     * Tells the server the chosen address (adid) has been used; both the success and the failure
     * results are ignored.
     */
    private void get_okhttp_address() {
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + "updAddressedState")
                .addParams("adid", adid)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {

            }
        });
    }


    /**
     * Wires the adapter callbacks: one records which grid position was tapped, the other resizes
     * the picture container.
     */
    private void get_interface() {
        arrayadapter.setLv_item_h(new Lv_Item_h() {
            @Override
            public void lv_item_h(int item_h) {
                n = Integer.valueOf(item_h);
            }
        });

        arrayadapter.setJh_hd(new JH_HD() {
            @Override
            public void HD() {
                // Runs only when the entry count is a multiple of 4 and sets the container to
                // count/4 rows, for example 4 entries → 1 × height. A count of 0 would give a
                // zero-height container.
                if (list_fb.size() % 4 == 0) {
                    LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            (list_fb.size() / 4) * height);
                    fb_bm_lin_camera_count.setLayoutParams(lp1);
                }
            }
        });
    }


    /**
     * Shows the rules prompt only while the application-wide flag is false, then sets it to true,
     * so it appears at most once per application instance. Its button starts disabled and is
     * released by the handler countdown.
     */
    private void set_dialog() {
        if (My_Application.getInstance().getFb_jm_dialog() == false) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View inflate = View.inflate(this, R.layout.my_dialog_prompt, null);
            TextView my_dialog_prompt_tv = (TextView) inflate.findViewById(R.id.my_dialog_prompt_tv);
            my_dialog_prompt_bt = (Button) inflate.findViewById(R.id.my_dialog_prompt_bt);
            my_dialog_prompt_tv.setText(R.string.fb_jm);
            my_dialog_prompt_bt.setTag(31);
            my_dialog_prompt_bt.setEnabled(false);
            my_dialog_prompt_bt.setOnClickListener(this);

            // Sleeps on a background thread and posts five messages one second apart; num goes
            // from 5 to 0 on the fifth, which is when the button turns on.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (int n = 0; n < 5; n++) {
                        SystemClock.sleep(1000);
                        handler.sendEmptyMessage(1);
                    }
                }
            }).start();


            builder.setView(inflate);
            builder.setCancelable(false);
            alertDialog = builder.show();

            My_Application.getInstance().setFb_jm_dialog(true);
        }
    }


    /**
     * Dispatches on the Integer tag: 20 publish, 22 gallery pick, 1 category, 2 size, 31 close
     * prompt, 23 main picture, 24 address.
     */
    @Override
    public void onClick(View v) {
        switch ((Integer) v.getTag()) {
            case 20:
                Log.e("TAG", main_scale.isEmpty() + "  " + main_none.isEmpty() + "  "
                        + main_none + "   " + main_scale);
                // Any blank text field, either main picture path unset, or either selector still
                // showing its hint text counts as incomplete. The address is checked through the
                // address field's text, not adid.
                if (TextUtils.isEmpty(ed_name.getText().toString().trim()) ||
                        TextUtils.isEmpty(ed_tel.getText().toString().trim()) ||
                        TextUtils.isEmpty(ed_mail.getText().toString().trim()) ||
                        TextUtils.isEmpty(ed_goods_name.getText().toString().trim()) ||
                        TextUtils.isEmpty(ed_goodsjieshao.getText().toString().trim()) ||
                        TextUtils.isEmpty(ed_add.getText().toString().trim()) ||
                        list_bt.get(0).getText().toString().trim().equals("请选择商品的种类") ||
                        main_scale.isEmpty() || main_none.isEmpty() ||
                        list_bt.get(1).getText().toString().trim().equals("请选择商品的尺寸规格") ||
                        TextUtils.isEmpty(fb_bm_bt_address.getText().toString().trim())) {
                    Toast.makeText(this, "请输入完整的信息,再发布", Toast.LENGTH_SHORT).show();
                } else {

                    // cid_type is set only when the size popup builds its list, so a size list
                    // built for one category is rejected after the category changes. For example,
                    // sizes built for cid 57 leave cid_type "number"; if the user then picks cid
                    // 61 without reopening sizes, none of the pairs match and the format toast is
                    // shown.
                    if (cid_type.equals("number") && (cid.equals("57") || cid.equals("58") || cid.equals("59") || cid.equals("60"))) {
                        again_dialog();
                    } else if (cid_type.equals("char") && cid.equals("61")) {
                        again_dialog();
                    } else if (cid_type.equals("string") && (cid.equals("62") || cid.equals("63") || cid.equals("64"))) {
                        again_dialog();
                    } else {
                        Toast.makeText(this, "您输入的尺寸格式有误，请重新选择在进行发布", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Request code 0 sends the picked image to the grid branch of onActivityResult.
            case 22:
                //从相册选择图片
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 0);
                break;
            case 1:
                show_popupwindow_type(0);
                break;
            // The size list depends on cid, so it is refused while the category button still shows
            // its hint.
            case 2:
                if (list_bt.get(0).getText().toString().trim().equals("请选择商品的种类")) {
                    Toast.makeText(this, "请先选择商品种类，在选择尺寸规格", Toast.LENGTH_SHORT).show();
                } else {
                    show_popupwindow_type(2);
                }
                break;
            // alertDialog exists only if set_dialog built it, which is the only place tag 31 is
            // set.
            case 31://dialog里面的按钮
                alertDialog.dismiss();
                break;
            case 23:
                Intent intent_main = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent_main, 23);
                break;
            case 24:
                // The address screen is opened with extra add="jm"; its result arrives under
                // request code 24.
                startActivityForResult(new Intent(this, My_Adress_Activity.class).putExtra("add", "jm"), 24);
                break;
        }
    }

    /**
     * Any result without data is ignored whatever its request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (requestCode) {
                case 0:
                    // Adds a row before the grid grows past a multiple of 4, while there are fewer
                    // than 8 entries. For example, 4 entries give (4/4) × height + height = 2 rows
                    // to hold the new fifth entry.
                    if (list_fb.size() % 4 == 0 && list_fb.size() < 8) {
                        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                (list_fb.size() / 4) * height + height);
                        fb_bm_lin_camera_count.setLayoutParams(lp1);
                    }

                    // Stores the returned intent into the entry the adapter last reported as
                    // tapped (n), not necessarily the trailing slot.
                    list_fb.get(n).setIntent(data);
                    // Appends a fresh empty slot until the list holds 8 entries, which caps the
                    // grid at 8 pictures.
                    if (list_fb.size() < 8) {
                        list_fb.add(new Fb_Bm_Nature("", null));
                    }
                    arrayadapter.notifyDataSetChanged();
                    break;
                // Category result from another screen: sets the button text and gcid, but leaves
                // cid unchanged.
                case 1:
                    list_bt.get(0).setText(data.getStringExtra("data"));
                    gcid = data.getStringExtra("gcid");
                    break;
                case 23:
                    // Starts cropping the picked picture; open_photo's return value is stored as
                    // main_none right away, while the crop result comes back later as
                    // UCrop.REQUEST_CROP.
                    Method_java.getInstance().startCrop(data.getData(), this);
                    main_none = Method_java.getInstance().open_photo(data, this, null);
                    break;
                case 24:
                    // The address screen returns its whole address list plus the chosen index as a
                    // string; parseInt throws if "key" is missing or not numeric.
                    List<My_Adress_Nature> list = (List<My_Adress_Nature>) data.getSerializableExtra("data");
                    int j = Integer.parseInt(data.getStringExtra("key"));

                    fb_bm_bt_address.setText(list.get(j).getAddress());
                    adid = list.get(j).getAdid();
                    break;
                case UCrop.REQUEST_CROP:
                    // On success the cropped Uri is shown in the main picture view and kept as
                    // main_scale; UCrop.RESULT_ERROR is passed to the shared crop error handler.
                    if (resultCode == RESULT_OK) {
                        final Uri resultUri = UCrop.getOutput(data);
                        ImageLoader.getInstance().displayImage("" + resultUri, fb_bm_lin_camera_main, My_Application.getInstance().getOptions_7());
                        main_scale = resultUri + "";
                    } else if (resultCode == UCrop.RESULT_ERROR) {
                        Method_java.getInstance().handleCropError(UCrop.getError(data), this);
                    }
                    break;

                case UCrop.RESULT_ERROR:
                    if (resultCode == RESULT_OK) {
                        final Throwable cropError = UCrop.getError(data);
                        Method_java.getInstance().handleCropError(cropError, this);
                    }
                    break;

            }
        }
    }

    /**
     * Seeds list_fb with the first empty slot, which the adapter shows, and creates the adapter
     * before get_interface uses it.
     */
    private void new_ada() {
        list_fb.add(new Fb_Bm_Nature("", null));
        arrayadapter = new My_Test_3_Ada(Fb_jm_Activity.this, My_Application.getInstance().getOptions_5(), list_fb);
        fb_bm_gv.setAdapter(arrayadapter);

        // Posting to the grid runs after its first layout, when getHeight() is measured; until
        // then height stays 0.
        fb_bm_gv.post(new Runnable() {
            @Override
            public void run() {
                height = fb_bm_gv.getHeight();
            }
        });

    }


    /*
 * 创建选择商品种类或尺寸规格的弹出窗口*/
    private void show_popupwindow_type(final int t) {
        // Inflates a separate copy of this screen's layout to pass to PopUtils; it is not the view
        // tree on screen.
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_fb_bm, null);


        // Passes PopUtils the window width, half the window height, Gravity.TOP and offsets 0 and
        // half the window height, using the layout that contains the progress view and the list.
        new PopUtils(this, R.layout.fragment_jh_0_fm, My_Application.getInstance().getWin_w(),
                (int) (My_Application.getInstance().getWin_h() * 0.5), contentView, Gravity.TOP,
                0, (int) (My_Application.getInstance().getWin_h() * 0.5),
                new PopUtils.ClickListener() {
                    @Override
                    public void setUplistener(PopUtils.PopBuilder builder) {

                        ProgressLayout progress_main = (ProgressLayout) builder.getView(R.id.jg_0_fm_tv_progress);
                        ListView listView = (ListView) builder.getView(R.id.jg_0_fm_lv);
                        // t == 0 loads categories from the server; t == 2 builds the size list
                        // locally. Any other value leaves the popup unfilled.
                        if (t == 0) {
                            get_okhttp_type(progress_main, listView, builder);
                        } else if (t == 2) {
                            get_size(progress_main, listView, builder);
                        }

                    }
                }) {
        };

    }


    /**
     * Loads the category tree from queryGoodClass; on a network error the progress layout shows an
     * error text and the list is never filled.
     */
    private void get_okhttp_type(final ProgressLayout progress_main, final ListView listView, final PopUtils.PopBuilder builder) {


        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + "queryGoodClass")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                progress_main.showErrorText("连接失败");
            }

            @Override
            public void onResponse(String response, int id) {
                // Refills list_type before the adapter is built on it.
                get_json_type(response);

                LinearLayout.LayoutParams layout_params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) (My_Application.getInstance().getWin_h() * 0.5));
                listView.setLayoutParams(layout_params);
                PoPupWindow_Type_Ada poPupWindow_type_ada = new PoPupWindow_Type_Ada(Fb_jm_Activity.this, list_type);
                listView.setAdapter(poPupWindow_type_ada);
                progress_main.showContent();

                poPupWindow_type_ada.setMy_map(new My_Map() {
                    @Override
                    public void My_Map(Map<String, String> map) {
                        // Picking an entry sets the button text, gcid and cid from the adapter's
                        // map, then closes the popup. cid_type is left as it was, so sizes must be
                        // chosen again for the publish check to match.
                        list_bt.get(0).setText(map.get("name"));
                        gcid = map.get("gcid");
                        cid = map.get("cid");
                        builder.dismiss();
                    }
                });
            }
        });
    }


    /**
     * Parses {"goodClass":[{cname,url,cid,listgc:[{gcname,url,gcid}]}]} into list_type, one
     * JM_Type_Nature per group holding its item list. The list is cleared first; if a key is
     * missing, the groups parsed before the error stay and the rest are dropped.
     */
    private void get_json_type(String response) {
        try {
            list_type.clear();
            JSONObject object = new JSONObject(response);
            JSONArray goodClass = object.getJSONArray("goodClass");
            for (int j = 0; j < goodClass.length(); j++) {
                JSONObject j_b = goodClass.getJSONObject(j);
                JSONArray listGc = j_b.getJSONArray("listgc");
                List<JM_Type_Item_Nature> list = new ArrayList<>();
                for (int n = 0; n < listGc.length(); n++) {
                    JSONObject j_s = listGc.getJSONObject(n);
                    list.add(new JM_Type_Item_Nature(j_s.getString("gcname"),
                            j_s.getString("url"), j_s.getString("gcid")));
                }
                list_type.add(new JM_Type_Nature(list, goodClass.getJSONObject(j).getString("cname"),
                        goodClass.getJSONObject(j).getString("url"),
                        goodClass.getJSONObject(j).getString("cid")));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Builds the size list with no network call and shows it in the popup right away.
     */
    private void get_size(ProgressLayout progress_main, ListView listView, final PopUtils.PopBuilder builder) {
        list_size.clear();

        List<JM_Type_Item_Nature> list = new ArrayList<>();
        // cids 57 to 60 get numeric sizes 35 to 45 (11 entries), 61 gets letter sizes XS to XXXXL
        // (8 entries), and any other cid gets the single one-size entry. The cid_type set here is
        // what onClick checks before publishing.
        if (cid.equals("57") || cid.equals("58") || cid.equals("59") || cid.equals("60")) {
            list.add(new JM_Type_Item_Nature("35", "", "35"));
            list.add(new JM_Type_Item_Nature("36", "", "36"));
            list.add(new JM_Type_Item_Nature("37", "", "37"));
            list.add(new JM_Type_Item_Nature("38", "", "38"));
            list.add(new JM_Type_Item_Nature("39", "", "39"));
            list.add(new JM_Type_Item_Nature("40", "", "40"));
            list.add(new JM_Type_Item_Nature("41", "", "41"));
            list.add(new JM_Type_Item_Nature("42", "", "42"));
            list.add(new JM_Type_Item_Nature("43", "", "43"));
            list.add(new JM_Type_Item_Nature("44", "", "44"));
            list.add(new JM_Type_Item_Nature("45", "", "45"));
            cid_type = "number";
        } else if (cid.equals("61")) {
            list.add(new JM_Type_Item_Nature("XS", "", "XS"));
            list.add(new JM_Type_Item_Nature("S", "", "S"));
            list.add(new JM_Type_Item_Nature("M", "", "M"));
            list.add(new JM_Type_Item_Nature("L", "", "L"));
            list.add(new JM_Type_Item_Nature("XL", "", "XL"));
            list.add(new JM_Type_Item_Nature("XXL", "", "XXL"));
            list.add(new JM_Type_Item_Nature("XXXL", "", "XXXL"));
            list.add(new JM_Type_Item_Nature("XXXXL", "", "XXXXL"));
            cid_type = "char";

        } else {
            list.add(new JM_Type_Item_Nature("均码", "", "均码"));
            cid_type = "string";
        }

        // All sizes go into a single group whose name and id are the same text.
        list_size.add(new JM_Type_Nature(list, "尺寸规格", "", "尺寸规格"));

        progress_main.showContent();

        LinearLayout.LayoutParams layout_params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (My_Application.getInstance().getWin_h() * 0.5));
        listView.setLayoutParams(layout_params);
        PoPupWindow_Type_Ada poPupWindow_type_ada = new PoPupWindow_Type_Ada(Fb_jm_Activity.this, list_size);
        listView.setAdapter(poPupWindow_type_ada);

        poPupWindow_type_ada.setMy_map(new My_Map() {
            @Override
            public void My_Map(Map<String, String> map) {
                // Only the button text records the chosen size; it is sent as "size" when
                // publishing.
                list_bt.get(1).setText(map.get("name"));
                builder.dismiss();
            }
        });
    }


}
