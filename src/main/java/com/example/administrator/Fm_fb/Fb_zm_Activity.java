/*
 * Runs a form screen where a user signs up an item for exchange and then publishes it. onCreate
 * builds the form, including code-built fields and four choice buttons. Pickers, popups, dialogs
 * and other activities fill shared fields such as gcid, cid, neworold, adid, main_none and
 * main_scale. On submit, onClick checks that every field is filled and that the size type matches
 * the chosen category, then asks for confirmation. get_okhttp_0 then posts the product and uses
 * the returned proid to start the image uploads, create the sign-up record (which closes the
 * screen on success) and update the address state.
 */
package com.example.administrator.Fm_fb;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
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
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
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
import com.example.administrator.R;
import com.github.androidprogresslayout.ProgressLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yalantis.ucrop.UCrop;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Handles clicks for every registered view through one onClick, which switches on each view's
 * Integer tag: 1–4 for the generated choice buttons, 20 submit, 22 gallery, 23 main image, 24
 * address and 31 the prompt dialog button.
 */
public class Fb_zm_Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set only when set_dialog actually shows the one-time prompt; tag 31 dismisses it, and that
     * button exists only in that same dialog.
     */
    private AlertDialog alertDialog;
    /**
     * Grid adapter over list_fb; get_interface connects its tap and removal callbacks back to n
     * and the container height.
     */
    private My_Test_3_Ada arrayadapter;

    private EditText ed_name; //姓名
    private EditText ed_tel; //电话
    private EditText ed_mail; //邮箱
    private EditText ed_goods_name; //商品名称
    private EditText ed_goodsjieshao; //商品介绍
    private TextView fb_bm_tv_bt, fb_bm_tv_address; //标题 地址
    private ImageView fb_bm_camera; //选图
    private ImageView fb_bm_lin_camera_main;//回显主图
    private EditText fb_bm_bt_address;//取件地址
    private LinearLayout fb_bm_lin_camera_count;
    private GridView fb_bm_gv;

    private Button bt_ty; //确认提交

    private LinearLayout lin;//找制作的商品 线性布局
    private EditText ed_add; //商品价值
    private EditText ed_add_6; //最终想要的造梦商品
    private EditText ed_add_jieshao; //故事

    /**
     * Button in the one-time prompt; stays disabled until the countdown in handler reaches zero.
     */
    private Button my_dialog_prompt_bt;

    /**
     * Five label pairs: "bt" is a button or hint text and "tv" is the explanation under it. Index
     * 0 feeds the value field hint; indices 1–4 become list_bt.
     */
    private List<Map<String, String>> list_msg = new ArrayList<>();
    /**
     * Filled in add_la in order: index 0 category, 1 condition, 2 agreement, 3 size. Validation
     * compares their current text with the original prompt strings to tell whether a choice was
     * made.
     */
    private List<Button> list_bt = new ArrayList<>();
    /**
     * Image cells for the grid. The last cell is normally an empty placeholder that is filled by
     * the next pick, and the list is capped at 8 cells.
     */
    private List<Fb_Bm_Nature> list_fb = new ArrayList<>();

    /**
     * Index of the grid cell the user last tapped, reported by the adapter; the next gallery
     * result is stored into list_fb at this index.
     */
    private int n = 0;
    /**
     * Measured after layout in new_ada, while the grid has only the placeholder, so it serves as
     * one row's height; it stays 0 until that posted runnable runs.
     */
    private int height = 0;//GridView的高度
    private String gcid = ""; //分类ID
    private String neworold = ""; //新旧程度
    private String adid = "";//地址id
    /**
     * Sent with the product as "subid"; falls back to "3" when the launching intent has no extra.
     */
    private String subid = "";//获取标记

    /**
     * Starts at 5 and is counted down once per second by handler; the button unlocks at 0.
     */
    private int num = 5;//倒计时数字

    //popupwindow传值
    private String popupwindow_type = "";//popupwindow类型
    /**
     * Category id taken from the category popup; get_size picks the size list from it and onClick
     * checks it again against cid_type.
     */
    private String cid = ""; //一级滴ID
    /**
     * Set by get_size to "number", "char" or "string" for the size list it built, so a later
     * category change without reselecting size is caught at submit.
     */
    private String cid_type = ""; //尺寸类型
    /**
     * Category groups parsed from the server response by get_json_type, and shown by
     * get_okhttp_type.
     */
    private List<JM_Type_Nature> list_type = new ArrayList<>();
    private List<JM_Type_Nature> list_new_old = new ArrayList<>();//新旧程度
    private List<JM_Type_Nature> list_size = new ArrayList<>();//尺寸

    /**
     * Result of open_photo for the picked main image; uploaded with main "none".
     */
    private String main_none = "";//主图原图
    private String main_scale = "";//比例主图

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Five messages arrive one second apart: the text goes 4, 3, 2, 1, then 0 is
                    // set and at once replaced by the done label with the enabled style.
                    num--;
                    my_dialog_prompt_bt.setText(num + "");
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
     * The call order matters: find must run before add_la, which adds to lin, and before new_ada,
     * which uses the grid. add_list must fill list_msg before add_la reads it. new_ada must create
     * arrayadapter before get_interface sets callbacks on it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is also inflated again in show_popupwindow_type as the popup parent view.
        setContentView(R.layout.activity_fb_bm);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);//不自己动弹出软件盘
        Method_java.getInstance().verifyStoragePermissions(Fb_zm_Activity.this);

        Full_screen();//全屏
        get_data();//获取标记
        find();
        add_list();//标题数据
        add_la();
        new_ada();
        get_interface();//接口
        set_dialog();
    }

    //全屏
    private void Full_screen() {
        // Hides the support action bar if there is one and sets the window to full screen.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    //注册
    private void find() {
        lin = (LinearLayout) findViewById(R.id.fb_bm_lin);
        bt_ty = (Button) findViewById(R.id.fb_bm_bt_ty); //确认提交
        fb_bm_tv_bt = (TextView) findViewById(R.id.fb_bm_tv_bt); //标题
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

        // The submit button text works as an instruction; it is not compared anywhere, unlike the
        // generated choice buttons.
        bt_ty.setText("请确认填写的报名计划无误");
        fb_bm_tv_bt.setText("报名造梦计划");
        // The item location shown here is the same value later sent as "position" in get_okhttp_0.
        fb_bm_tv_address.setText("商品地址 : " + My_Application.getInstance().getPosition());

        // These tags are the keys onClick switches on; a new clickable view needs a distinct
        // Integer tag there.
        bt_ty.setTag(20);
        fb_bm_camera.setTag(22);
        fb_bm_lin_camera_main.setTag(23);
        fb_bm_bt_address.setTag(24);

        bt_ty.setOnClickListener(this); //确认提交
        fb_bm_camera.setOnClickListener(this);
        fb_bm_lin_camera_main.setOnClickListener(this);
        fb_bm_bt_address.setOnClickListener(this);
    }

    //获取标记
    private void get_data() {
        Intent intent = getIntent();
        subid = intent.getStringExtra("subid");
        // Covers launches that pass no "subid" extra.
        if (subid == null) {
            subid = "3";
        }
    }

    //接口
    private void get_interface() {
        //轻点接口
        arrayadapter.setLv_item_h(new Lv_Item_h() {
            @Override
            public void lv_item_h(int n_h) {
                // Remembers which cell was tapped so onActivityResult request 0 knows which
                // list_fb entry gets the picked image.
                n = n_h;
            }
        });

        //增加接口方法
        arrayadapter.setJh_hd(new JH_HD() {
            @Override
            public void HD() {
                // When the adapter reports a change and the cell count is a multiple of 4, the
                // container shrinks to whole rows, e.g. 4 cells gives one row height and 8 gives
                // two.
                if (list_fb.size() % 4 == 0) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, height * (list_fb.size() / 4));
                    fb_bm_lin_camera_count.setLayoutParams(params);
                }
            }
        });
    }

    //网络请求(发布)
    private void get_okhttp_0() {
        // Builds the product form from the fields and from state set by the pickers. uid comes
        // from the first stored user, so a user must be logged in.
        Map<String, String> maps = new HashMap<>();
        maps.put("uid", My_Application.getInstance().getList_user().get(0).getUid() + "");
        maps.put("proname", ed_goods_name.getText().toString());
        maps.put("gcid", gcid);
        // Size is sent as the visible text of the size button, the only record of the size choice.
        maps.put("size", list_bt.get(3).getText().toString());
        maps.put("price", ed_add.getText().toString());
        maps.put("remark", ed_goodsjieshao.getText().toString());
        maps.put("neworold", neworold);
        maps.put("adid", adid);
        // Publish time comes from the helper's current-time string.
        maps.put("pubtime", Method_java.getInstance().get_time());
        maps.put("contents", ed_add_6.getText().toString()); //最终商品名称
        maps.put("position", My_Application.getInstance().getPosition());//商品地址
        maps.put("story", ed_add_jieshao.getText().toString()); //故事
        maps.put("subid", subid);

        OkHttpUtils.post()
                .url(My_Application.getInstance().getWg_url() + "addProduct")
                .params(maps)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(Fb_zm_Activity.this, "连接失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // Only flag "1" counts as success; any other value shows the failure
                            // toast. A response that cannot be parsed as JSON is only logged.
                            switch (object.getString("flag")) {
                                case "1":
                                    String proid = object.getString("proid");
                                    // Each upload compresses and posts on its own. Nothing here
                                    // waits for them before get_okhttp_2's success handler calls
                                    // finish().
                                    get_compress(proid);
                                    get_compress_main(proid, "none", main_none);
                                    get_compress_main(proid, "scale", main_scale);

                                    get_okhttp_2();
                                    get_okhttp_address();
                                    Toast.makeText(Fb_zm_Activity.this, "发布成功,等待管理员审核", Toast.LENGTH_SHORT).show();

                                    break;
                                default:
                                    Toast.makeText(Fb_zm_Activity.this, "发布失败", Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        } catch (JSONException e) {
                            // A malformed response shows no message to the user.
                            e.printStackTrace();
                        }
                    }
                });
    }

    //图片压缩
    private void get_compress(final String proid) {
        // Works out how many grid cells hold real images: all 8 when the list is full and its last
        // cell has a URL, otherwise every cell except the trailing placeholder.
        int l = list_fb.size();
        // Example: three picked images give 4 cells (3 plus a placeholder), so l = 3. Eight filled
        // cells give l = 8.
        if (l == 8 && !list_fb.get(7).getUrl().isEmpty()) {//8张都已选图时全部上传，否则去掉最后的空位
            l = list_fb.size();
        } else {
            l = list_fb.size() - 1;
        }

        for (int i = 0; i < l; i++) {
            String path = list_fb.get(i).getUrl();
            File newFile = new File(path);
            // Luban compresses each file asynchronously and skips files under 100 KB; each result
            // is posted by get_okhttp_1 with the same proid.
            Luban.with(Fb_zm_Activity.this)
                    .load(newFile) //传入要压缩的图片
                    .ignoreBy(100)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            // Called once per image, so a product with 5 images sends 5 separate
                            // upload requests.
                            get_okhttp_1(proid, file);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(Fb_zm_Activity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                        }
                    }).launch();//启动压缩
        }
    }

    //压缩主图
    private void get_compress_main(final String proid, final String main, String url) {
        String path = url;
        if (main.equals("scale")) {
            path = path.replace("file://", "");
        }
        File newFile = new File(path);
        Luban.with(Fb_zm_Activity.this)
                .load(newFile) //传入要压缩的图片
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        get_okhttp_main(proid, main, file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(Fb_zm_Activity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                    }
                }).launch();//启动压缩
    }

    //网络请求(图片)
    private void get_okhttp_1(String proid, File file) {
        // Sends one compressed gallery image as multipart field "photo" together with the product
        // id; a successful response is not checked.
        OkHttpUtils.post()
                .url(My_Application.getInstance().getWg_url() + "upProFile")
                .addFile("photo", file.getName(), file)
                .addParams("proid", proid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(Fb_zm_Activity.this, "连接失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                    }
                });
    }

    //网络请求(主图)
    private void get_okhttp_main(String proid, String main, File file) {
        // Same endpoint as get_okhttp_1 but with the extra "main" parameter ("none" or "scale")
        // marking which version of the main image this file is.
        OkHttpUtils.post()
                .url(My_Application.getInstance().getWg_url() + "upProFile")
                .addFile("photo", file.getName(), file)
                .addParams("proid", proid)
                .addParams("main", main)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(Fb_zm_Activity.this, "连接失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                    }
                });
    }

    //网络请求(发布 获取报名单)
    private void get_okhttp_2() {
        // Creates the sign-up record for the current user once the product exists; on flag "1" the
        // activity closes.
        OkHttpUtils.post()
                .url(My_Application.getInstance().getWg_url() + "SignupAdd")
                .addParams("uid", My_Application.getInstance().getList_user().get(0).getUid() + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(Fb_zm_Activity.this, "生成造梦订单失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);

                            switch (object.getString("flag")) {
                                case "1":
                                    object.getString("signupid");
                                    // Closing here ends the publish flow; the image uploads that
                                    // were already started keep running in their own callbacks.
                                    finish();
                                    break;
                                default:
                                    Toast.makeText(Fb_zm_Activity.this, "生成造梦订单失败", Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //修改地址状态
    private void get_okhttp_address() {
        // Sends the chosen address id; both success and failure are ignored.
        OkHttpUtils.post()
                .url(My_Application.getInstance().getWg_url() + "updAddressedState")
                .addParams("adid", adid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                    }
                });
    }

    //网络请求(分类)
    private void get_okhttp_type(final ProgressLayout progress, final ListView lv, final PopUtils.PopBuilder builder) {
        // Loads categories for popup type 0. On failure the progress view shows an error text and
        // the list stays empty.
        OkHttpUtils.post()
                .url(My_Application.getInstance().getWg_url() + "queryGoodClass")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progress.showErrorText("连接失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Fills list_type before the adapter below is built from it.
                        get_json_type(response); //数据转换

                        // The list takes half the window height, matching the popup height from
                        // show_popupwindow_type.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, (int) ((My_Application.getInstance().getWin_h()) * 0.5));
                        lv.setLayoutParams(params);

                        // A new adapter is created on each popup opening, so selections always
                        // come from the freshly parsed list.
                        PoPupWindow_Type_Ada my_ada = new PoPupWindow_Type_Ada(Fb_zm_Activity.this, list_type);
                        lv.setAdapter(my_ada);
                        progress.showContent();

                        my_ada.setMy_map(new My_Map() {
                            @Override
                            public void My_Map(Map<String, String> map) {
                                // The adapter reports type "0" for a category choice; any other
                                // type is treated as a condition choice and stored in neworold.
                                switch (map.get("type")) {
                                    case "0":
                                        list_bt.get(0).setText(map.get("name"));
                                        // Both ids are kept: gcid is sent with the product, and
                                        // cid controls the size choices and the submit check.
                                        gcid = map.get("gcid");
                                        cid = map.get("cid"); //分类id

                                        break;
                                    default:
                                        list_bt.get(1).setText(map.get("name"));
                                        neworold = map.get("name");
                                        break;
                                }

                                // Any choice closes the popup.
                                builder.dismiss();
                            }
                        });
                    }
                });
    }

    //数据转换(分类)
    private void get_json_type(String response) {
        // Expected shape: "goodClass" is an array of groups with cname, url and cid, and each
        // group holds a "listgc" array of entries with gcname, url and gcid.
        try {
            // The list is cleared first, so a parse error partway through leaves only the groups
            // read before the error.
            list_type.clear();
            JSONObject object = new JSONObject(response);
            JSONArray array = object.getJSONArray("goodClass");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object_0 = array.getJSONObject(i);
                JSONArray array_1 = object_0.getJSONArray("listgc");
                List<JM_Type_Item_Nature> list = new ArrayList<>();

                for (int j = 0; j < array_1.length(); j++) {
                    list.add(new JM_Type_Item_Nature(
                            array_1.getJSONObject(j).getString("gcname"),
                            array_1.getJSONObject(j).getString("url"),
                            array_1.getJSONObject(j).getString("gcid")
                    ));
                }

                // Group values are read from array again by index, the same object as object_0.
                list_type.add(new JM_Type_Nature(list,
                        array.getJSONObject(i).getString("cname"),
                        array.getJSONObject(i).getString("url"),
                        array.getJSONObject(i).getString("cid")
                        )
                );
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //添加适配器(图片)
    private void new_ada() {
        // The grid starts with one empty placeholder cell that the user taps to pick the first
        // image.
        list_fb.add(new Fb_Bm_Nature("", null)); //拍照 图片

        arrayadapter = new My_Test_3_Ada(this, My_Application.getInstance().getOptions_5(), list_fb);
        fb_bm_gv.setAdapter(arrayadapter);
        // Posting defers the read until after layout; reading getHeight() directly here would
        // return 0.
        fb_bm_gv.post(new Runnable() {
            @Override
            public void run() {
                height = fb_bm_gv.getHeight();
            }
        });
    }

    //标题内容
    public void add_list() {
        //商品价值
        Map<String, String> map_0 = new HashMap<>();
        // Keys "bt" and "tv" are read by add_la; the "bt" strings double as the unset markers that
        // onClick compares against.
        map_0.put("bt", "请输入商品价值");
        map_0.put("tv", "请选择您进行造梦商品的预估价值");

        //商品种类
        Map<String, String> map_1 = new HashMap<>();
        map_1.put("bt", "请选择商品种类");
        map_1.put("tv", "请选择您进行的商品种类");

        //新旧程度
        Map<String, String> map_2 = new HashMap<>();
        map_2.put("bt", "请选择商品新旧程度");
        map_2.put("tv", "请选择您进行造梦商品的新旧程度");

        //是否同意成为寄梦人
        Map<String, String> map_3 = new HashMap<>();
        map_3.put("bt", "是否成为寄梦人");
        map_3.put("tv", "是否同意成为寄梦人");

        //尺寸规格
        Map<String, String> map_4 = new HashMap<>();
        map_4.put("bt", "请选择商品的尺寸规格");
        map_4.put("tv", "请选择您发布的商品的尺寸规格");

        // Order sets the index meaning: 0 value, 1 category, 2 condition, 3 agreement, 4 size.
        list_msg.add(map_0);
        list_msg.add(map_1);
        list_msg.add(map_2);
        list_msg.add(map_3);
        list_msg.add(map_4);
    }

    //我想制作的商品
    public void add_la() {
        // Adds views to lin in order: value row, desired-goods row, stock note, four choice
        // buttons each followed by its hint, the story field, the story tip and the exchange
        // terms. One params object is shared by most of them.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.setMargins(10, 10, 10, 10);

        LinearLayout lin_1 = new LinearLayout(this);
        lin_1.setOrientation(LinearLayout.HORIZONTAL);
        lin_1.setLayoutParams(params);

        LinearLayout lin_2 = new LinearLayout(this);
        lin_2.setOrientation(LinearLayout.HORIZONTAL);
        lin_2.setLayoutParams(params);

        TextView tv_lin_1 = new TextView(this);
        tv_lin_1.setText("商品价值: ");
        tv_lin_1.setTextSize(13);

        TextView tv_lin_2 = new TextView(this);
        tv_lin_2.setText("你最终想要的造梦商品: ");
        tv_lin_2.setTextSize(13);

        TextView tv_lin_3 = new TextView(this);
        tv_lin_3.setText("默认库存:1");
        tv_lin_3.setTextSize(13);
        tv_lin_3.setLayoutParams(params);
        tv_lin_3.setGravity(Gravity.CENTER);

        ed_add = new EditText(this);
        ed_add.setHint(list_msg.get(0).get("bt"));
        // Number-only keyboard for the value field.
        ed_add.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
        ed_add.setTextSize(13);
        ed_add.setBackgroundResource(R.drawable.editsharp);
        ed_add.setLayoutParams(params);

        ed_add_6 = new EditText(this);
        ed_add_6.setHint("请输入你最终想要的商品名称");
        ed_add_6.setTextSize(13);
        ed_add_6.setBackgroundResource(R.drawable.editsharp);
        ed_add_6.setLayoutParams(params);

        lin_1.addView(tv_lin_1);
        lin_1.addView(ed_add);

        lin_2.addView(tv_lin_2);
        lin_2.addView(ed_add_6);

        lin.addView(lin_1);
        lin.addView(lin_2);
        lin.addView(tv_lin_3);

        // Starts at 1 because list_msg index 0 is the value field hint and not a button. Button i
        // gets tag i, so list_bt.get(i - 1) is the button with tag i.
        for (int i = 1; i < 5; i++) {
            Button bt = new Button(this);
            bt.setText(list_msg.get(i).get("bt"));
            bt.setTextSize(13);
            bt.setLayoutParams(params);
            // Tags 1–4 match the onClick cases for category, condition, agreement and size.
            bt.setTag(i); //设置标记
            bt.setOnClickListener(this);
            bt.setBackgroundColor(Color.parseColor("#3A668D"));
            bt.setTextColor(Color.parseColor("#ffffff"));
            TextView tv = new TextView(this);
            tv.setText(list_msg.get(i).get("tv"));
            tv.setLayoutParams(params);
            tv.setTextSize(13);
            // Added in loop order, so list_bt index 0 is category and index 3 is size.
            list_bt.add(bt);
            lin.addView(bt);
            lin.addView(tv);
        }

        TextView tv = new TextView(this);
        tv.setTextSize(13);
        tv.setText("请填写您的造梦故事，增加您上选几率");
        tv.setLayoutParams(params);

        TextView tv_0 = new TextView(this);
        tv_0.setTextSize(13);
        tv_0.setText("交换规则条款:\n\n" + getResources().getString(R.string.jh_tiaokuan));
        tv_0.setLayoutParams(params);
        tv_0.getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
        tv_0.getPaint().setAntiAlias(true);

        // The story field has a fixed height of 200 pixels so it can hold several lines.
        LinearLayout.LayoutParams params_1 = new LinearLayout.LayoutParams(-1, 200);
        params_1.setMargins(10, 10, 10, 10);
        ed_add_jieshao = new EditText(this);
        ed_add_jieshao.setHint("请填写你的造梦故事");
        ed_add_jieshao.setTextSize(13);
        ed_add_jieshao.setLayoutParams(params_1);
        ed_add_jieshao.setBackgroundResource(R.drawable.editsharp);

        ed_add.setGravity(Gravity.TOP);
        ed_add_jieshao.setGravity(Gravity.TOP);
        lin.addView(ed_add_jieshao);
        lin.addView(tv);
        lin.addView(tv_0);
    }

    //拍照，选图
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Receives the results of the gallery pick, main image pick, crop and address screen, and
        // updates the fields that submit later reads.
        super.onActivityResult(requestCode, resultCode, data);
        Intent intent = null;

        // A cancelled pick usually returns no data, so nothing changes in that case.
        if (data != null) {
            switch (requestCode) {
                case 0:
                    // Grows the container before the new placeholder is added. Example: with 4
                    // cells the height becomes 2 rows, because the placeholder added below becomes
                    // the fifth cell and starts a second row. At 8 cells it no longer grows.
                    if (list_fb.size() % 4 == 0 && list_fb.size() < 8) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, height + height * (list_fb.size() / 4));
                        fb_bm_lin_camera_count.setLayoutParams(params);
                    }

                    // Stores the result in the cell the user tapped (n), which is usually the
                    // trailing placeholder.
                    list_fb.get(n).setIntent(data);

                    // Adds a new empty placeholder only while there are fewer than 8 cells, so 8
                    // is the limit.
                    if (list_fb.size() < 8) { //限制数量为8个
                        list_fb.add(new Fb_Bm_Nature("", null));
                    }

                    arrayadapter.notifyDataSetChanged();
                    break;
                case 1:
                    // Results for request codes 1 and 2 fill the same button text and ids as the
                    // category and condition popups.
                    list_bt.get(0).setText(data.getStringExtra("data"));
                    gcid = data.getStringExtra("gcid");//分类ID
                    break;
                case 2:
                    list_bt.get(1).setText(data.getStringExtra("data"));
                    neworold = data.getStringExtra("data");
                    break;
                case 23: //选择主图
                    // Starts cropping from the picked Uri; the crop comes back as
                    // UCrop.REQUEST_CROP. The uncropped image is kept separately in main_none.
                    Method_java.getInstance().startCrop(data.getData(), Fb_zm_Activity.this);
                    intent = data;
                    main_none = Method_java.getInstance().open_photo(intent, this, null);
                    break;
                case 24:
                    // The address screen returns its whole list and the chosen index as a string
                    // in "key"; the chosen entry gives the text shown and adid.
                    List<My_Adress_Nature> list = (List<My_Adress_Nature>) data.getSerializableExtra("data");
                    int position = Integer.parseInt(data.getStringExtra("key"));
                    fb_bm_bt_address.setText(list.get(position).getAddress());
                    adid = list.get(position).getAdid();
                    break;
                case UCrop.REQUEST_CROP: //主图
                    // Only a successful crop sets main_scale, so a cancelled crop keeps submit
                    // blocked by the main_scale check.
                    if (resultCode == RESULT_OK) {
                        final Uri resultUri = UCrop.getOutput(data);
                        ImageLoader.getInstance().displayImage(resultUri + "", fb_bm_lin_camera_main, My_Application.getInstance().getOptions_7());
                        main_scale = resultUri + "";
                    } else if (resultCode == UCrop.RESULT_ERROR) {
                        final Throwable cropError = UCrop.getError(data);
                        Method_java.getInstance().handleCropError(cropError, Fb_zm_Activity.this);
                    }
                    break;
                case UCrop.RESULT_ERROR: //主图
                    if (resultCode == RESULT_OK) {
                        final Throwable cropError = UCrop.getError(data);
                        Method_java.getInstance().handleCropError(cropError, Fb_zm_Activity.this);
                    }
                    break;
            }
        }
    }

    //新旧程度 选项
    private void get_new_old(final ProgressLayout progress, final ListView lv, final PopUtils.PopBuilder builder) {
        // Builds one fixed condition group locally, so no request is needed and the content is
        // shown at once.
        list_new_old.clear();

        List<JM_Type_Item_Nature> list = new ArrayList<>();
        list.add(new JM_Type_Item_Nature("全新", "", "全新"));
        list.add(new JM_Type_Item_Nature("九成新", "", "九成新"));
        list.add(new JM_Type_Item_Nature("八成新", "", "八成新"));
        list.add(new JM_Type_Item_Nature("七成新", "", "七成新"));
        list.add(new JM_Type_Item_Nature("六成新", "", "六成新"));
        list.add(new JM_Type_Item_Nature("其他", "", "其他"));

        list_new_old.add(new JM_Type_Nature(list, "新旧程度", "", "新旧程度"));

        progress.showContent();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, (int) ((My_Application.getInstance().getWin_h()) * 0.5));
        lv.setLayoutParams(params);

        PoPupWindow_Type_Ada my_ada = new PoPupWindow_Type_Ada(Fb_zm_Activity.this, list_new_old);
        lv.setAdapter(my_ada);

        my_ada.setMy_map(new My_Map() {
            @Override
            public void My_Map(Map<String, String> map) {
                list_bt.get(1).setText(map.get("name"));
                // Reads the map's "gcid" entry, while the category popup path in get_okhttp_type
                // stores neworold from "name".
                neworold = map.get("gcid");
                builder.dismiss();
            }
        });
    }

    //尺寸规格 选项
    private void get_size(final ProgressLayout progress, final ListView lv, final PopUtils.PopBuilder builder) {
        // Builds size choices from the current cid and records which kind was offered in cid_type.
        list_size.clear();

        List<JM_Type_Item_Nature> list = new ArrayList<>();

        // Example: cid "57" gives sizes 35–45 and cid_type "number". If the category is then
        // changed to "61" without reopening size, submit finds "number" with "61" and shows the
        // size error.
        if (cid.equals("57") || cid.equals("58") || cid.equals("59") || cid.equals("60")) {//鞋类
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

            // Stored so onClick can check that the size list still matches the current category.
            cid_type = "number";

        } else if (cid.equals("61")) {//衣类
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

            // Every other category gets the single one-size option; submit accepts this type only
            // for cid 62, 63 or 64.
            cid_type = "string";
        }

        list_size.add(new JM_Type_Nature(list, "尺寸规格", "", "尺寸规格"));

        progress.showContent();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, (int) ((My_Application.getInstance().getWin_h()) * 0.5));
        lv.setLayoutParams(params);

        PoPupWindow_Type_Ada my_ada = new PoPupWindow_Type_Ada(Fb_zm_Activity.this, list_size);
        lv.setAdapter(my_ada);

        my_ada.setMy_map(new My_Map() {
            @Override
            public void My_Map(Map<String, String> map) {
                // Only the button text is updated; get_okhttp_0 reads the size from this text.
                list_bt.get(3).setText(map.get("name"));
                builder.dismiss();
            }
        });
    }

    //弹出框
    public void my_dialog() {
        // The agreement dialog cannot be dismissed by touching outside it. Only the positive
        // button changes state.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("造梦信息");
        builder.setMessage("您，是否同意成为造梦人？");
        builder.setPositiveButton("同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Changing the text away from the prompt string is what lets the agreement check
                // in submit pass.
                list_bt.get(2).setText("同意");
            }
        });
        builder.setNegativeButton("残忍拒绝", null);
        Dialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    //选择分类 选项
    private void show_popupwindow_type(final int type) {
        // The popup type selects what fills the shared list: 0 categories from the server, 1 fixed
        // conditions, 2 sizes for the current cid.
        LayoutInflater inflater = LayoutInflater.from(this);
        View root_view = inflater.inflate(R.layout.activity_fb_bm, null);

        new PopUtils(
                this,
                R.layout.fragment_jh_0_fm, //填充布局
                My_Application.getInstance().getWin_w(),  //宽
                (int) ((My_Application.getInstance().getWin_h()) * 0.5),//高
                root_view,//父布局
                Gravity.TOP,
                0,
                (int) ((My_Application.getInstance().getWin_h()) * 0.5),
                new PopUtils.ClickListener() {
                    @Override
                    public void setUplistener(final PopUtils.PopBuilder builder) {
                        //获取弹出框内的 View
                        ProgressLayout progress = (ProgressLayout) builder.getView(R.id.jg_0_fm_tv_progress);
                        ListView lv = (ListView) builder.getView(R.id.jg_0_fm_lv);
                        // A type outside 0–2 leaves the popup with no list content.
                        if (type == 0) {
                            get_okhttp_type(progress, lv, builder);
                        } else if (type == 1) {
                            get_new_old(progress, lv, builder);
                        } else if (type == 2) {
                            get_size(progress, lv, builder);
                        }
                    }
                }
        ) {
        };
    }

    //设置弹出框(我想造梦)
    private void set_dialog() {
        // The application-wide flag makes this prompt appear only once while that flag stays set,
        // even if the screen is opened again.
        if (!My_Application.getInstance().getFb_zm_dialog()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = View.inflate(this, R.layout.my_dialog_prompt, null);

            TextView my_dialog_prompt_tv = (TextView) view.findViewById(R.id.my_dialog_prompt_tv);
            my_dialog_prompt_bt = (Button) view.findViewById(R.id.my_dialog_prompt_bt);
            my_dialog_prompt_tv.setText(R.string.fb_zm);

            my_dialog_prompt_bt.setTag(31);//设置标记,监听事件

            // Disabled so the user must wait for the countdown before closing the dialog, which
            // cannot be cancelled.
            my_dialog_prompt_bt.setEnabled(false);

            my_dialog_prompt_bt.setOnClickListener(this); //点击事件

            //开启线程，用于倒计时功能
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Sends exactly five ticks one second apart, matching num's start value of 5
                    // so the button unlocks on the last tick.
                    for (int i = 0; i < 5; i++) {
                        SystemClock.sleep(1000);
                        Fb_zm_Activity.this.handler.sendEmptyMessage(1);//使用主线程更新UI
                    }
                }
            }).start();

            builder.setView(view);
            builder.setCancelable(false);
            alertDialog = builder.show();

            // Set right after showing, so leaving and reopening the screen does not show the
            // prompt again.
            My_Application.getInstance().setFb_zm_dialog(true);
        }
    }

    //弹出框 重新检查
    private void again_dialog() {
        // Final confirmation step: only the positive button sends the product, and the neutral
        // button just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("通知");
        builder.setMessage("玻珐提示您，您是否确认发布商品到玻珐平台");
        builder.setPositiveButton("确认发布", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Starts the whole publish chain: product post, then uploads, sign-up and address
                // update.
                get_okhttp_0();
            }
        });
        builder.setNeutralButton("再考虑考虑", null);
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    public void onClick(View view) {
        // Casts the tag straight to int, so every view that uses this listener must carry an
        // Integer tag.
        switch ((int) view.getTag()) {
            case 1: //分类
                show_popupwindow_type(0);
                break;
            case 2: //新旧程度
                show_popupwindow_type(1);
                break;
            case 3: //是否成为寄梦人
                my_dialog();
                break;
            case 4://尺寸规格
                // Size choices depend on cid, so the category must be chosen first; the check
                // compares the button text with its original prompt.
                if (list_bt.get(0).getText().toString().trim().equals("请选择商品种类")) {
                    Toast.makeText(this, "请先选择商品种类，在选择尺寸规格", Toast.LENGTH_SHORT).show();
                } else {
                    show_popupwindow_type(2);
                }
                break;
            case 20: //发布
                // Submit needs every text field filled, each choice button changed from its
                // prompt, both main image versions set and an address entered.
                if (!TextUtils.isEmpty(ed_name.getText().toString().trim()) &&
                        !TextUtils.isEmpty(ed_tel.getText().toString().trim()) &&
                        !TextUtils.isEmpty(ed_mail.getText().toString().trim()) &&
                        !TextUtils.isEmpty(ed_goods_name.getText().toString().trim()) &&
                        !TextUtils.isEmpty(ed_goodsjieshao.getText().toString().trim()) &&
                        !TextUtils.isEmpty(ed_add.getText().toString().trim()) &&
                        !TextUtils.isEmpty(ed_add_jieshao.getText().toString().trim()) &&
                        !list_bt.get(0).getText().toString().trim().equals("请选择商品种类") &&
                        !list_bt.get(1).getText().toString().trim().equals("请选择商品新旧程度") &&
                        !list_bt.get(2).getText().toString().trim().equals("是否成为寄梦人") &&
                        !main_scale.isEmpty() &&
                        !main_none.isEmpty() &&
                        !TextUtils.isEmpty(fb_bm_bt_address.getText().toString().trim()) &&
                        !list_bt.get(3).getText().toString().trim().equals("请选择商品的尺寸规格")
                        ) {

                    // Checks the size type against the current category so a size picked for an
                    // earlier category is rejected. Each valid pair opens the confirmation dialog.
                    if (cid_type.equals("number") && (cid.equals("57") || cid.equals("58") || cid.equals("59") || cid.equals("60"))) {//鞋类
                        again_dialog();
                    } else if (cid_type.equals("char") && cid.equals("61")) {//衣类
                        again_dialog();
                    } else if (cid_type.equals("string") && (cid.equals("62") || cid.equals("63") || cid.equals("64"))) {
                        again_dialog();
                    } else {
                        Toast.makeText(this, "您输入的尺寸格式有误，请重新选择在进行发布", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "请输入完整的信息,再发布", Toast.LENGTH_SHORT).show();
                }
                break;
            case 22: //相册图片
                // Gallery result comes back as request 0 and goes into grid cell n.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 0);
                break;
            case 23: //主图
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 23);
                break;
            case 24://地址
                // The "add" extra is passed to the address screen; its result returns as request
                // 24.
                startActivityForResult(new Intent(Fb_zm_Activity.this, My_Adress_Activity.class).putExtra("add", "zm"), 24);
                break;
            case 31:
                // Tag 31 belongs only to the countdown button in the one-time prompt, so
                // alertDialog is set whenever this case runs.
                alertDialog.dismiss();
                break;
        }
    }
}
