/*
 * Drives a form for entering a clothing item into a dream plan, either as a sign-up or, when the
 * launch intent carries zm_join, as a join. onCreate reads intent extras, binds the views, fills
 * three preview grids with sample entries, sets up a photo grid that starts with one empty
 * placeholder slot, and shows a one-time countdown notice. Category, condition and size are picked
 * from popups whose callbacks replace the sample entries with one choice. Images come from the
 * gallery and pass through a crop step handled in onActivityResult. Submitting validates the form
 * and asks for confirmation, then posts it; on a success flag it compresses and uploads the
 * photos, posts a sign-up record and updates the address state.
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
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.Ada_Sy.Ada_JH.PoPupWindow_Type_Ada;
import com.example.administrator.Ada_Sy.My_Common_Ada;
import com.example.administrator.BaseActivity;
import com.example.administrator.Custom_control.My_GridView;
import com.example.administrator.Fm_my.My_Adress_Activity;
import com.example.administrator.Holder_JH.Holder_JH.My_Common_Holder;
import com.example.administrator.My_Application;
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

//造梦
public class Fb_zm_Test_Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Taken from the subid intent extra, falling back to "3"; get_okhttp_zm sends it under the
     * subid key only in sign-up mode.
     */
    private String subid = "";
    /**
     * Filled from the gcid entry of the category popup's callback map and sent as the gcid
     * parameter.
     */
    private String gcid = ""; //商品种类id
    /**
     * Set from the address picker's result (request 24); used by the order post and by
     * get_okhttp_address.
     */
    private String adid = "";
    /**
     * main_none and main_scale both receive the same cropped main-image URI; while either is empty
     * onClick refuses to submit, and after a successful post each is uploaded with its own main
     * flag.
     */
    private String main_none = "";
    private String main_scale = "";
    /**
     * Holds the countdown notice from set_dialog so the default branch of onClick can dismiss it.
     */
    private AlertDialog alertDialog;
    /**
     * Index of the photo slot being filled, recorded when a placeholder is tapped and read back in
     * onActivityResult to place the cropped image.
     */
    int n = 0;
    /**
     * Button of the notice dialog; the handler rewrites its text on every tick and enables it when
     * the countdown ends.
     */
    private Button my_dialog_prompt_bt;
    private int height = 0;

    /**
     * True when the main image was tapped and false when a grid slot was tapped; onActivityResult
     * uses it to route the crop result, because both picks share request code 23.
     */
    Boolean is_main = false;


    /**
     * key_0 and key_1 are server parameter names chosen by the category callback; key_1 goes with
     * the weight field, and key_0 goes with the material field only while that row is visible.
     */
    private String key_0 = "";
    private String key_1 = "";

    private TextView fb_bm_test_tv_bt;
    private EditText fb_bm_test_et_address;
    private EditText fb_bm_test_et_name;//商品名字
    private EditText fb_bm_test_et_remark;//商品描述
    private ImageView fb_bm_test_iv_scale;
    private My_GridView fb_bm_test_gv_iv;//商品多张图片

    private TextView fb_bm_test_tv_position;//选择商品归属
    private EditText fb_bm_test_et_price;//价格
    private TextView fb_bm_test_tv_price;
    private EditText fb_bm_test_et_want;//期望
    private My_GridView fb_bm_test_gv_type;//商品的类型
    private LinearLayout fb_bm_test_lin_type;
    private My_GridView fb_bm_test_gv_new_old;//新旧程度
    private LinearLayout fb_bm_test_lin_new_old;
    private My_GridView fb_bm_test_gv_size;//衣服的大小
    private LinearLayout fb_bm_test_lin_size;
    private LinearLayout fb_bm_test_lin_yes;//是否同意成为造梦人
    private EditText fb_bm_test_et_story;//造梦故事
    private TextView fb_bm_test_tv_yes;

    private EditText fb_bm_test_et_flaw;//瑕疵
    private EditText fb_bm_test_et_accessory;//配饰
    private EditText fb_bm_test_et_apply;//适用场合
    private EditText fb_bm_test_et_weight;//材质  面料
    private EditText fb_bm_test_et_material;//重量  季节
    private TextView fb_bm_test_tv_material;
    private TextView fb_bm_test_tv_weight;
    private LinearLayout fb_bm_test_lin_material;//重量或季节所在布局
    private LinearLayout fb_bm_test_lin_weight;//材质或面料所在布局


    private Button fb_bm_test_bt_ty;

    /**
     * One adapter for the photo grid and one for each of the three single-choice preview grids.
     */
    private My_Common_Ada<Fb_Bm_Nature> gv_iv_ada;
    private My_Common_Ada<String> gv_type_ada;
    private My_Common_Ada<String> gv_new_old_ada;
    private My_Common_Ada<String> gv_size_ada;
    /**
     * Photo slots. While fewer than 8 photos are set, the last entry is a placeholder with an
     * empty url; the list never grows past 8 entries, so at 8 photos there is no placeholder.
     */
    List<Fb_Bm_Nature> list_fb = new ArrayList<>();
    /**
     * The three choice lists start with three sample entries each (add_data). A size above 1
     * therefore means the user has not picked yet, and a popup selection clears the list down to
     * one entry.
     */
    private List<String> list_gv_type = new ArrayList<>();
    private List<String> list_gv_new_old = new ArrayList<>();
    private List<String> list_gv_size = new ArrayList<>();

    //倒数计时
    private int num = 5;

    //筛选popupwindow
    private String popupwindow_type = "";
    /**
     * Category group id from the category popup; it picks the size list in get_size, the labels
     * and keys of the extra fields, and whether submit requires the material field.
     */
    private String cid = "";
    /**
     * Set by get_size to "number", "char" or "string" for the cid in effect when the size popup
     * was opened; onClick checks that it still fits the current cid.
     */
    private String cid_type = "";
    /**
     * Data sources for the popup adapters: list_type is filled from the server, the other two are
     * built locally each time their popup opens.
     */
    private List<JM_Type_Nature> list_type = new ArrayList<>();
    private List<JM_Type_Nature> list_new_old = new ArrayList<>();
    private List<JM_Type_Nature> list_size = new ArrayList<>();
    //设置popupwindow
    private LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(My_Application.getInstance().getWin_w(), (int) (My_Application.getInstance().getWin_h() * 0.5));
    /**
     * Null means sign-up mode; any value switches titles, endpoint and parameter names to join
     * mode.
     */
    private String zm_join = "";//判断是否是参与造梦计划
    /**
     * Only read from the intent in join mode, where it is sent as the id under the plid key.
     */
    private String plid = "";//如果参与
    /**
     * Name of the parameter carrying the want field: "contents" for sign-up, "want" for join.
     */
    private String zm_want_contents = "";//判断参与还是报名
    /**
     * Name of the parameter carrying the id: "subid" for sign-up, "plid" for join.
     */
    private String zm_plid_subid = "";

    /**
     * Created on the main thread, so messages posted by set_dialog's background thread are handled
     * where the dialog's button may be touched.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // num starts at 5 and the thread posts exactly five messages one second apart,
                    // so the label reads 4, 3, 2, 1 and then 0, at which point the button is
                    // unlocked.
                    num = num - 1;
                    my_dialog_prompt_bt.setText(num + "");
                    if (num == 0) {
                        my_dialog_prompt_bt.setEnabled(true);
                        // Replaces the final count with the acknowledge text and gives the button
                        // dark fill and white text to show it is active.
                        my_dialog_prompt_bt.setText("知道了");
                        my_dialog_prompt_bt.setBackgroundColor(Color.parseColor("#1d1d1d"));
                        my_dialog_prompt_bt.setTextColor(Color.parseColor("#ffffff"));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Handles the submit button, the main image, the address field, the three choice rows, the
        // agreement row and, through default, the notice dialog's button.
        switch (v.getId()) {
            case R.id.fb_bm_test_bt_ty://提交
                // submit runs first so its toast names the first empty text field; the checks
                // below can only turn a true result into false.
                boolean is_submit = submit();
                // Both main-image URIs are set together by a crop result, so this fails only while
                // no main image has been cropped.
                if (main_scale.isEmpty() || main_none.isEmpty()) {
                    is_submit = false;
                }
                // Any list still holding the three samples means a popup choice is missing; only
                // when all three are chosen is the agreement label checked.
                if (list_gv_type.size() > 1 || list_gv_new_old.size() > 1 || list_gv_size.size() > 1) {
                    is_submit = false;
                } else {
                    // The label holds the agree text only after the positive button of my_dialog
                    // was pressed; the refuse text or the initial text both block submission.
                    if (!fb_bm_test_tv_yes.getText().toString().equals("同意")) {
                        is_submit = false;
                    }
                }
                //判断输入的尺码对不对
                if (is_submit) {
                    // Catches a size picked for an earlier category. Example: category with cid 61
                    // chosen, size popup opened (cid_type "char"), then category changed to cid
                    // 57; cid_type stays "char", cid 57 fails the "61" test and the toast asks the
                    // user to choose again.
                    if (cid_type.equals("number")) {//选择的数字类型
                        if (cid.equals("57") || cid.equals("58") || cid.equals("59") || cid.equals("60")) {
                            again_dialog();
                        } else {
                            Method_java.getInstance().show_toast(this, "您输入的尺寸格式有误，请重新选择在进行发布");
                        }
                    } else if (cid_type.equals("char")) {//选择的字母类型
                        if (cid.equals("61")) {
                            again_dialog();
                        } else {
                            Method_java.getInstance().show_toast(this, "您输入的尺寸格式有误，请重新选择在进行发布");
                        }
                    } else if (cid_type.equals("string")) {//选择的文字
                        if (cid.equals("62") || cid.equals("63") || cid.equals("64")) {
                            again_dialog();
                        } else {
                            Method_java.getInstance().show_toast(this, "您输入的尺寸格式有误，请重新选择在进行发布");
                        }
                    } else {
                        // Reached for any cid_type other than the three values get_size assigns.
                        Method_java.getInstance().show_toast(this, "您输入的尺寸格式有误，请重新选择在进行发布");
                    }
                } else {
                    Method_java.getInstance().show_toast(this, "请输入完整的信息,再发布");
                }
                break;
            case R.id.fb_bm_test_iv_scale:
                // Flags the pick as the main image before launching the gallery, since the result
                // arrives under the shared request code 23.
                is_main = true;
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 23);
                break;
            default:
                // In Java a switch matches labels regardless of their order and every case ends in
                // break, so only views without a listed id reach here; the notice dialog's button
                // is one of them.
                alertDialog.dismiss();
                break;
            case R.id.fb_bm_test_et_address:
                // Opens the address list; the chosen entry comes back as request code 24 in
                // onActivityResult.
                startActivityForResult(new Intent(Fb_zm_Test_Activity.this, My_Adress_Activity.class).putExtra("add", "zm_test"), 24);
                break;
            case R.id.fb_bm_test_lin_new_old:
                show_popupwindow_type(1);
                break;
            case R.id.fb_bm_test_lin_size:
                // The size options depend on cid, so the size popup stays closed until a category
                // has replaced the sample entries.
                if (list_gv_type.size() > 1) {
                    Toast.makeText(Fb_zm_Test_Activity.this, "请先选择商品种类，在选择尺寸规格", Toast.LENGTH_SHORT).show();
                } else {
                    show_popupwindow_type(2);
                }
                break;
            case R.id.fb_bm_test_lin_type:
                show_popupwindow_type(0);
                break;
            case R.id.fb_bm_test_lin_yes:
                my_dialog();
                break;
        }
    }

    /**
     * 全屏
     */
    private void Full_screen() {
        // Hides the support action bar when there is one, then makes the window fullscreen.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    /**
     * 获得数据
     */
    private void get_data() {
        // Reads the launch extras that decide the mode; must run before add_data, which labels the
        // screen from zm_join.
        subid = getIntent().getStringExtra("subid");
        if (subid == null) {
            subid = "3";
        }
        zm_join = getIntent().getStringExtra("zm_join");
        // Sign-up mode: parameter names are fixed here and plid stays empty.
        if (zm_join == null) {//报名
            zm_want_contents = "contents";
            zm_plid_subid = "subid";
        } else {
            // Join mode: the id is taken from the plid extra and sent under the plid key.
            zm_want_contents = "want";
            zm_plid_subid = "plid";
            plid = getIntent().getStringExtra("plid");
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Binds every view of the form; the ids belong to the activity_fb_bm_test layout set in
        // onCreate.
        fb_bm_test_tv_bt = (TextView) findViewById(R.id.fb_bm_test_tv_bt);
        fb_bm_test_et_address = (EditText) findViewById(R.id.fb_bm_test_et_address);
        fb_bm_test_et_name = (EditText) findViewById(R.id.fb_bm_test_et_name);//商品名字
        fb_bm_test_et_remark = (EditText) findViewById(R.id.fb_bm_test_et_remark);//商品描述
        fb_bm_test_iv_scale = (ImageView) findViewById(R.id.fb_bm_test_iv_scale);//商品主图
        fb_bm_test_gv_iv = (My_GridView) findViewById(R.id.fb_bm_test_gv_iv);//商品多张图片
        fb_bm_test_tv_position = (TextView) findViewById(R.id.fb_bm_test_tv_position);//选择商品归属
        fb_bm_test_et_price = (EditText) findViewById(R.id.fb_bm_test_et_price);//价格
        fb_bm_test_tv_price = (TextView) findViewById(R.id.fb_bm_test_tv_price);
        fb_bm_test_et_want = (EditText) findViewById(R.id.fb_bm_test_et_want);//期望
        fb_bm_test_gv_type = (My_GridView) findViewById(R.id.fb_bm_test_gv_type);//商品的类型
        fb_bm_test_lin_type = (LinearLayout) findViewById(R.id.fb_bm_test_lin_type);
        fb_bm_test_gv_new_old = (My_GridView) findViewById(R.id.fb_bm_test_gv_new_old);//新旧衣服的新旧程度
        fb_bm_test_lin_new_old = (LinearLayout) findViewById(R.id.fb_bm_test_lin_new_old);
        fb_bm_test_gv_size = (My_GridView) findViewById(R.id.fb_bm_test_gv_size);//衣服的大小
        fb_bm_test_lin_size = (LinearLayout) findViewById(R.id.fb_bm_test_lin_size);
        fb_bm_test_lin_yes = (LinearLayout) findViewById(R.id.fb_bm_test_lin_yes);//是否同意成为造梦人
        fb_bm_test_et_story = (EditText) findViewById(R.id.fb_bm_test_et_story);//造梦故事
        fb_bm_test_bt_ty = (Button) findViewById(R.id.fb_bm_test_bt_ty);//提交按钮
        fb_bm_test_tv_yes = (TextView) findViewById(R.id.fb_bm_test_tv_yes);
        fb_bm_test_et_flaw = (EditText) findViewById(R.id.fb_bm_test_et_flaw);//瑕疵
        fb_bm_test_et_accessory = (EditText) findViewById(R.id.fb_bm_test_et_accessory);//配饰
        fb_bm_test_et_apply = (EditText) findViewById(R.id.fb_bm_test_et_apply);//适用场合
        fb_bm_test_et_material = (EditText) findViewById(R.id.fb_bm_test_et_material);//重量  季节
        fb_bm_test_et_weight = (EditText) findViewById(R.id.fb_bm_test_et_weight);//材质  面料
        fb_bm_test_tv_material = (TextView) findViewById(R.id.fb_bm_test_tv_material);
        fb_bm_test_tv_weight = (TextView) findViewById(R.id.fb_bm_test_tv_weight);
        fb_bm_test_lin_material = (LinearLayout) findViewById(R.id.fb_bm_test_lin_material);//重量或季节所在布局
        fb_bm_test_lin_weight = (LinearLayout) findViewById(R.id.fb_bm_test_lin_weight);//材质或面料所在布局

        //设置popupwindow
        params.setMargins(26, 0, 26, 0);//设置 左右 间距 个26
        // All the rows, the main image, the address field and the button report to this activity's
        // onClick.
        fb_bm_test_bt_ty.setOnClickListener(this);
        fb_bm_test_lin_type.setOnClickListener(this);
        fb_bm_test_lin_new_old.setOnClickListener(this);
        fb_bm_test_lin_size.setOnClickListener(this);
        fb_bm_test_lin_yes.setOnClickListener(this);
        fb_bm_test_iv_scale.setOnClickListener(this);
        // The address field opens the address picker on click, and its text is later filled from
        // the picker's result.
        fb_bm_test_et_address.setOnClickListener(this);
    }


    /**
     * 添加数据
     */
    private void add_data() {
        // Sample entries so the grids are not empty; their count above 1 is also what onClick
        // reads as "not yet chosen".
        list_gv_type.add("耐克");
        list_gv_type.add("乔丹");//Jordan;
        list_gv_type.add("李宁");
        list_gv_new_old.add("七成新");
        list_gv_new_old.add("八成新");
        list_gv_new_old.add("九成新");
        list_gv_size.add("37");
        list_gv_size.add("M");
        list_gv_size.add("均码");
        //商品归属
        fb_bm_test_tv_position.setText(My_Application.getInstance().getPosition());
        // Title and submit text depend on the mode read in get_data.
        fb_bm_test_tv_bt.setText(zm_join == null ? "报名造梦计划" : "参与造梦计划");
        fb_bm_test_bt_ty.setText(zm_join == null ? "请确认填写的报名计划无误" : "请确认填写的造梦计划参与信息无误");
    }

    /**
     * 创建 商品图片 adapter
     */
    private void new_ada_iv() {
        // Seeds the grid with one placeholder slot, shown as a camera icon.
        list_fb.add(new Fb_Bm_Nature("", null));
        //商品介绍图
        gv_iv_ada = new My_Common_Ada<Fb_Bm_Nature>(this, list_fb, R.layout.camera_test) {
            @Override
            public void convert(My_Common_Holder holder, final Fb_Bm_Nature fb_bm_nature, final int position) {
                // An empty url marks the placeholder: camera icon, delete mark hidden. Otherwise
                // the cropped image is shown with a delete mark.
                if (fb_bm_nature.getUrl().equals("")) {
                    holder.getview(R.id.camera_test_iv_1).setVisibility(View.GONE);
                    holder.setImageResource(R.id.camera_test_iv_0, R.drawable.camera);
                } else {
                    ((ImageView) holder.getview(R.id.camera_test_iv_0)).setImageURI(Uri.parse(fb_bm_nature.getUrl()));
                    holder.getview(R.id.camera_test_iv_1).setVisibility(View.VISIBLE);
                }
                //添加图片
                holder.setOnClickListener(R.id.camera_test_iv_0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //添加图片
                        if (fb_bm_nature.getUrl().equals("")) {
                            // A tap on the placeholder starts a grid-slot pick and records its
                            // index in n for the crop result.
                            is_main = false;
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent, 23);
                            n = position;
                        } else {//放大查看图片
                            // A tap on a filled slot opens a popup preview of that image.
                            Uri uri = Uri.parse(list_fb.get(position).getUrl());
                            Method_java.getInstance().show_PopupWindow(uri, context, R.layout.activity_fb_bm);
                        }
                    }
                });
                //删除图片
                holder.setOnClickListener(R.id.camera_test_iv_1, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removing a photo from a full grid of 8 leaves 7 filled slots and no
                        // placeholder, so one is appended. Example: 8 photos, delete index 2; size
                        // becomes 7, index 6 has a url, placeholder added. With 7 photos plus
                        // placeholder, index 6 is the empty placeholder and nothing is added.
                        list_fb.remove(position);
                        if (list_fb.size() == 7) {
                            if (!list_fb.get(6).getUrl().equals(""))
                                list_fb.add(new Fb_Bm_Nature("", null));
                        }
                        notifyDataSetChanged();
                    }
                });
            }
        };
        fb_bm_test_gv_iv.setAdapter(gv_iv_ada);
    }

    /**
     * 创建 gridview adapter
     */
    private void new_ada_list() {
        // The three preview grids show the current choices as plain text cells.
        gv_type_ada = new My_Common_Ada<String>(this, list_gv_type, R.layout.other_tv) {
            @Override
            public void convert(My_Common_Holder holder, String s, int position) {
                //选择服装的种类
                holder.setText(R.id.other_tv_tv, s);
            }
        };
        gv_new_old_ada = new My_Common_Ada<String>(this, list_gv_new_old, R.layout.other_tv) {
            @Override
            public void convert(My_Common_Holder holder, String s, int position) {
                //选择服装新旧程度
                holder.setText(R.id.other_tv_tv, s);
            }
        };
        gv_size_ada = new My_Common_Ada<String>(this, list_gv_size, R.layout.other_tv) {
            @Override
            public void convert(My_Common_Holder holder, String s, int position) {
                //选择服装的尺寸大小
                holder.setText(R.id.other_tv_tv, s);
            }
        };
        fb_bm_test_gv_type.setAdapter(gv_type_ada);
        fb_bm_test_gv_new_old.setAdapter(gv_new_old_ada);
        fb_bm_test_gv_size.setAdapter(gv_size_ada);
        // Tapping any cell opens the same popup as tapping the row itself.
        fb_bm_test_gv_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //选择服装的种类
                show_popupwindow_type(0);
            }
        });
        fb_bm_test_gv_new_old.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //选择新旧
                show_popupwindow_type(1);
            }
        });
        fb_bm_test_gv_size.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //选择服装的尺寸大小
                if (list_gv_type.size() > 1) {
                    Toast.makeText(Fb_zm_Test_Activity.this, "请先选择商品种类，在选择尺寸规格", Toast.LENGTH_SHORT).show();
                } else {
                    show_popupwindow_type(2);
                }
            }
        });
    }

    /**
     * 显示popupwindow
     */
    private void show_popupwindow_type(final int type) {
        // Inflates a layout to pass to PopUtils, which shows a popup of window width and half the
        // window height with top gravity and a y offset of half the window height.
        final View v = LayoutInflater.from(this).inflate(R.layout.activity_fb_bm, null);
        new PopUtils(this, R.layout.fragment_jh_0_fm, My_Application.getInstance().getWin_w(),
                (int) (My_Application.getInstance().getWin_h() * 0.5), v,
                Gravity.TOP, 0, (int) (My_Application.getInstance().getWin_h() * 0.5), new PopUtils.ClickListener() {
            @Override
            public void setUplistener(PopUtils.PopBuilder builder) {
                // The popup's progress layout and list are handed to the loader, which fills the
                // list and switches the progress layout to content or error.
                final ProgressLayout progressLayout = (ProgressLayout) builder.getView(R.id.jg_0_fm_tv_progress);
                final ListView lv = (ListView) builder.getView(R.id.jg_0_fm_lv);
                // Type 0 loads categories from the server; 1 and 2 build their options locally.
                if (type == 0) {
                    get_okhttp_type(progressLayout, lv, builder);
                } else if (type == 1) {
                    get_new_old(progressLayout, lv, builder);
                } else if (type == 2) {
                    get_size(progressLayout, lv, builder);
                }
            }
        }) {
        };
    }

    /**
     * 判断输入的内容是否齐全
     */
    private Boolean submit() {
        // validate
        String address = fb_bm_test_et_address.getText().toString().trim();
        // Fields are checked in screen order; the first empty one shows a toast and returns false.
        // trim makes whitespace-only input count as empty.
        if (TextUtils.isEmpty(address)) {
            Toast.makeText(this, "请选择您的收货地址", Toast.LENGTH_SHORT).show();
            return false;
        }
        String name = fb_bm_test_et_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入您要发布的商品名称", Toast.LENGTH_SHORT).show();
            return false;
        }
        String remark = fb_bm_test_et_remark.getText().toString().trim();
        if (TextUtils.isEmpty(remark)) {
            Toast.makeText(this, "请输入您要发布的商品的描述", Toast.LENGTH_SHORT).show();
            return false;
        }
        String price = fb_bm_test_et_price.getText().toString().trim();
        if (TextUtils.isEmpty(price)) {
            Toast.makeText(this, "price不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        String want = fb_bm_test_et_want.getText().toString().trim();
        if (TextUtils.isEmpty(want)) {
            Toast.makeText(this, "want不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        String story = fb_bm_test_et_story.getText().toString().trim();
        if (TextUtils.isEmpty(story)) {
            Toast.makeText(this, "请输入你的造梦故事", Toast.LENGTH_SHORT).show();
            return false;
        }
        String flaw = fb_bm_test_et_flaw.getText().toString().trim();
        if (TextUtils.isEmpty(flaw)) {
            Toast.makeText(this, "flaw不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        String accessory = fb_bm_test_et_accessory.getText().toString().trim();
        if (TextUtils.isEmpty(accessory)) {
            Toast.makeText(this, "accessory不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        String apply = fb_bm_test_et_apply.getText().toString().trim();
        if (TextUtils.isEmpty(apply)) {
            Toast.makeText(this, "apply不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        String weight = fb_bm_test_et_weight.getText().toString().trim();
        if (TextUtils.isEmpty(weight)) {
            Toast.makeText(this, "weight不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        // For cid 57 to 60 the category callback hides the material row, so it is required only
        // for other cids, including when no category has been chosen and cid is still empty.
        if (!cid.equals("57") && !cid.equals("58") && !cid.equals("59") && !cid.equals("60")) {
            //不是57~60类时 重量或季节才不能为空
            String material = fb_bm_test_et_material.getText().toString().trim();
            if (TextUtils.isEmpty(material)) {
                Toast.makeText(this, "material不能为空", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    /**
     * 提示是否发布
     */
    private void again_dialog() {
        // Final confirmation; only the positive button starts the post.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("通知");
        builder.setMessage("示例提示您，您是否确认发布商品到示例平台，造梦订单完成时将获得一定数额的示例币");
        builder.setPositiveButton("确认发布", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                get_okhttp_zm();
            }
        });
        // The neutral button has no listener, so it just closes the dialog; setCancelable(false)
        // stops back or outside taps from closing it.
        builder.setNeutralButton("再考虑考虑", null);
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 判断是否同意成为造梦人
     */
    public void my_dialog() {
        // Records the user's answer as the text of fb_bm_test_tv_yes, which onClick later compares
        // with the agree text.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("造梦信息");
        builder.setMessage("您，是否同意成为造梦人？");
        builder.setPositiveButton("同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                fb_bm_test_tv_yes.setText("同意");
            }
        });
        builder.setNegativeButton("残忍拒绝", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                fb_bm_test_tv_yes.setText("残忍拒绝");
            }
        });
        AlertDialog dialog = builder.show();
        // Outside taps do not close this dialog, so one of the two buttons must be chosen.
        dialog.setCanceledOnTouchOutside(false);//设置点击屏幕 提示框不消失
    }

    /**
     * 对图片进行压缩
     */
    private void get_compress(final String proid) {
        // Counts filled slots to upload. Example: 3 photos plus placeholder gives size 4 and k =
        // 3; 8 filled slots (no placeholder) keeps k = 8; any other case drops the trailing
        // placeholder.
        int k = 8;
        if (list_fb.size() != 8 || list_fb.get(7).getUrl().isEmpty()) {
            k = list_fb.size() - 1;
        }
        for (int i = 0; i < k; i++) {
            String str = list_fb.get(i).getUrl().replace("file://", "");
            File file = new File(str);
            final int position = i;
            // Each photo is compressed on its own task; Luban leaves files below the ignoreBy
            // threshold of 100 (in KB) uncompressed, and every finished file is uploaded
            // separately.
            Luban.with(Fb_zm_Test_Activity.this)
                    .load(file)
                    .ignoreBy(100)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            // Passes the slot index so each upload carries its position.
                            get_okhttp_1(proid, file, position);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Compression failure stops that one photo; the others still upload.
                            Method_java.getInstance().show_toast(Fb_zm_Test_Activity.this, "图片上传失败");
                        }
                    })
                    .launch();
        }
    }

    /**
     * 对图片进行压缩 主图
     */
    private void get_compress_main(final String proid, final String type, String str) {
        // Same compress-then-upload path as get_compress, but for the single main image, tagged
        // with type.
        str = str.replace("file://", "");
        File file = new File(str);
        Luban.with(Fb_zm_Test_Activity.this)
                .load(file)
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        get_okhttp_main(proid, type, file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Method_java.getInstance().show_toast(Fb_zm_Test_Activity.this, "图片上传失败");
                    }
                })
                .launch();
    }

    /**
     * 上传压缩后的图片
     */
    private void get_okhttp_1(String proid, File file, final int n) {
        // Multipart post of one photo with the product id and slot index; the reply is not read.
        OkHttpUtils.post()//
                .url(My_Application.getInstance().getWg_url() + "upProFile")//
                .addFile("photo", file.getName(), file)
                .addParams("proid", proid)
                .addParams("position", n + "")
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Upload errors raise a toast with empty text.
                        Toast.makeText(Fb_zm_Test_Activity.this, "", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                    }
                });
    }

    /**
     * 上传压缩后的图片 主图
     */
    private void get_okhttp_main(String proid, String main, File file) {
        // Multipart post of a main image with the product id and its main flag ("none" or
        // "scale").
        OkHttpUtils.post()//
                .url(My_Application.getInstance().getWg_url() + "upProFile")//
                .addFile("photo", file.getName(), file)
                .addParams("proid", proid)
                .addParams("main", main)
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(Fb_zm_Test_Activity.this, "", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                    }
                });
    }

    /**
     * 新增造梦计划订单
     */
    private void get_okhttp_zm() {
        // Endpoint, id and the names of two parameters all follow the mode chosen in get_data.
        String str = zm_join == null ? "addProrder" : "joinPro";
        Map<String, String> params = new HashMap<>();
        String k = zm_join == null ? subid : plid;
        // The user id comes from the first entry of the application's user list.
        params.put("uid", My_Application.getInstance().getList_user().get(0).getUid() + "");
        params.put("proname", fb_bm_test_et_name.getText().toString());//商品名字
        params.put("gcid", gcid);//服装的子id
        // Safe to read index 0 because onClick only reaches this post when each choice list holds
        // exactly one chosen entry.
        params.put("size", list_gv_size.get(0));//服装的大小
        params.put("price", fb_bm_test_et_price.getText().toString());//价格
        params.put("remark", fb_bm_test_et_remark.getText().toString());//服装的介绍
        params.put("neworold", list_gv_new_old.get(0));//服装的新旧程度
        params.put("adid", adid);//地址id
        params.put("pubtime", Method_java.getInstance().get_time());//当前时间
        // Sent as "contents" in sign-up mode or "want" in join mode.
        params.put(zm_want_contents, fb_bm_test_et_want.getText().toString());//造梦1
        params.put("position", My_Application.getInstance().getPosition());//造梦1
        params.put("story", fb_bm_test_et_story.getText().toString());//造梦2
        // Sent as subid=subid in sign-up mode or plid=plid in join mode.
        params.put(zm_plid_subid, k);
        params.put("flaw", fb_bm_test_et_flaw.getText().toString());//瑕疵
        params.put("accessory", fb_bm_test_et_accessory.getText().toString());//配饰
        params.put("apply", fb_bm_test_et_apply.getText().toString());//适用场合
        // key_1 is the weight row's name from the category callback: "material" or "fabric".
        params.put(key_1, fb_bm_test_et_weight.getText().toString());//材质  面料
        // The material row is hidden for cid 57 to 60, so its value is sent only when a category
        // showed that row.
        if (fb_bm_test_lin_material.getVisibility() == View.VISIBLE) {
            params.put(key_0, fb_bm_test_et_material.getText().toString());//重量  季节
        }
        OkHttpUtils.post()//
                .url(My_Application.getInstance().getWg_url() + str)//
                .params(params)//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Method_java.getInstance().show_toast(Fb_zm_Test_Activity.this, "");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jObject = new JSONObject(response);
                            // Only flag "1" counts as success; the returned proid keys every image
                            // upload.
                            if (jObject.getString("flag").equals("1")) {
                                String proid = jObject.getString("proid");
                                // The photo uploads, both main uploads, the sign-up record and the
                                // address update all start here without waiting for one another;
                                // get_okhttp_2 closes the screen when its own reply arrives.
                                get_compress(proid);
                                // The same main-image URI is uploaded twice, once with flag "none"
                                // and once with "scale".
                                get_compress_main(proid, "none", main_none);
                                get_compress_main(proid, "scale", main_scale);
                                get_okhttp_2();
                                get_okhttp_address();
                                Method_java.getInstance().show_toast(Fb_zm_Test_Activity.this, "发布成功,等待管理员审核");
                            } else {
                                Method_java.getInstance().show_toast(Fb_zm_Test_Activity.this, "发布失败");
                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON or lacks flag or proid is only
                            // logged, so no toast appears.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 更改地址的状态
     */
    private void get_okhttp_address() {
        // Posts the address id to mark its state; both callbacks ignore the result.
        OkHttpUtils.post()//
                .url(My_Application.getInstance().getWg_url() + "updAddressedState")//
                .addParams("adid", adid)
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {

                    }
                });
    }

    /**
     * 添加一条订单消息
     */
    private void get_okhttp_2() {
        // Posts a sign-up record for the first user in the application's user list.
        OkHttpUtils.post()//
                .url(My_Application.getInstance().getWg_url() + "SignupAdd")//
                .addParams("uid", My_Application.getInstance().getList_user().get(0).getUid() + "")
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String string, int id) {
                        try {
                            JSONObject jo = new JSONObject(string);
                            String flag = jo.getString("flag");
                            if (flag.equals("1")) {
                                // getString throws when signupid is missing, so finish runs only
                                // when flag is "1" and signupid is present.
                                jo.getString("signupid");
                                finish();
                            } else {
                                Method_java.getInstance().show_toast(Fb_zm_Test_Activity.this, "生成造梦订单失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获得大类的数据
     */
    private void get_okhttp_type(final ProgressLayout progressLayout, final ListView lv, final PopUtils.PopBuilder builder) {
        // Loads the category tree for the popup; a network error switches the progress layout to
        // an error message.
        OkHttpUtils.post()//
                .url(My_Application.getInstance().getWg_url() + "queryGoodClass")//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progressLayout.showErrorText("连接失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // list_type must be filled before the adapter is built from it.
                        get_json_type(response);
                        final PoPupWindow_Type_Ada adapter = new PoPupWindow_Type_Ada(Fb_zm_Test_Activity.this, list_type);
                        lv.setAdapter(adapter);
                        progressLayout.showContent();
                        adapter.setMy_map(new My_Map() {
                            @Override
                            public void My_Map(Map<String, String> key_map) {
                                // The adapter's map carries "type" "0" for a category pick; any
                                // other value is handled as a condition pick.
                                if (key_map.get("type").equals("0")) {
                                    list_gv_type.clear();
                                    list_gv_type.add(key_map.get("name"));
                                    // One column lets the single chosen entry fill the row.
                                    fb_bm_test_gv_type.setNumColumns(1);
                                    gcid = key_map.get("gcid");
                                    cid = key_map.get("cid");
                                    gv_type_ada.notifyDataSetChanged();
                                    // Three layouts by cid: 57 to 60 hide the material row and
                                    // send the weight field as material; 61 shows season and
                                    // fabric; any other cid shows weight and material.
                                    if (cid.equals("57") || cid.equals("58") || cid.equals("59") || cid.equals("60")) {
                                        fb_bm_test_lin_material.setVisibility(View.GONE);
                                        fb_bm_test_lin_weight.setVisibility(View.VISIBLE);
                                        fb_bm_test_tv_weight.setText("材质 : ");
                                        fb_bm_test_et_weight.setHint("请输入材质");
                                        key_1 = "material";
                                    } else {
                                        if (cid.equals("61")) {
                                            fb_bm_test_lin_material.setVisibility(View.VISIBLE);
                                            fb_bm_test_lin_weight.setVisibility(View.VISIBLE);
                                            fb_bm_test_tv_material.setText("季节 : ");
                                            fb_bm_test_et_material.setHint("请输入季节");
                                            fb_bm_test_tv_weight.setText("面料 : ");
                                            fb_bm_test_et_weight.setHint("请输入面料");
                                            key_0 = "season";
                                            key_1 = "fabric";
                                        } else {
                                            fb_bm_test_lin_material.setVisibility(View.VISIBLE);
                                            fb_bm_test_lin_weight.setVisibility(View.VISIBLE);
                                            fb_bm_test_tv_material.setText("重量 : ");
                                            fb_bm_test_et_material.setHint("请输入重量");
                                            fb_bm_test_tv_weight.setText("材质 : ");
                                            fb_bm_test_et_weight.setHint("请输入材质");
                                            key_0 = "weight";
                                            key_1 = "material";
                                        }
                                    }
                                } else {
                                    list_gv_new_old.clear();
                                    list_gv_new_old.add(key_map.get("name"));
                                    fb_bm_test_gv_new_old.setNumColumns(1);
                                    gv_new_old_ada.notifyDataSetChanged();
                                }
                                // Every pick closes the popup.
                                builder.dismiss();
                            }
                        });
                    }
                });
    }

    /**
     * 新旧程度值 和 键
     */
    private void get_new_old(final ProgressLayout progressLayout, final ListView lv, final PopUtils.PopBuilder builder) {
        // Builds one group of six condition options; each item's name is also used as its key.
        list_new_old.clear();
        List<JM_Type_Item_Nature> list = new ArrayList<>();
        list.add(new JM_Type_Item_Nature("全新", "", "全新"));
        list.add(new JM_Type_Item_Nature("九成新", "", "九成新"));
        list.add(new JM_Type_Item_Nature("八成新", "", "八成新"));
        list.add(new JM_Type_Item_Nature("七成新", "", "七成新"));
        list.add(new JM_Type_Item_Nature("六成新", "", "六成新"));
        list.add(new JM_Type_Item_Nature("其他", "", "其他"));
        // Wrapped in a single group so the popup adapter can list it like a category.
        list_new_old.add(new JM_Type_Nature(list, "新旧程度", "", "新旧程度"));
        progressLayout.showContent();
        final PoPupWindow_Type_Ada adapter = new PoPupWindow_Type_Ada(this, list_new_old);
        lv.setAdapter(adapter);
        adapter.setMy_map(new My_Map() {
            @Override
            public void My_Map(Map<String, String> key_map) {
                //选择新旧
                list_gv_new_old.clear();
                list_gv_new_old.add(key_map.get("name"));
                fb_bm_test_gv_new_old.setNumColumns(1);
                gv_new_old_ada.notifyDataSetChanged();
                builder.dismiss();
            }
        });
    }

    /**
     * 尺寸规格名字和键
     */
    private void get_size(final ProgressLayout progressLayout, final ListView lv, final PopUtils.PopBuilder builder) {
        // Rebuilt on each open from the current cid, which also sets cid_type for the check in
        // onClick.
        list_size.clear();
        List<JM_Type_Item_Nature> list = new ArrayList<>();
        // Example: cid 58 gives sizes 35 to 48 and cid_type "number"; cid 61 gives XS to XXXXL and
        // "char"; any other cid, including empty, gives a single one-size entry and "string".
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
            list.add(new JM_Type_Item_Nature("46", "", "46"));
            list.add(new JM_Type_Item_Nature("47", "", "47"));
            list.add(new JM_Type_Item_Nature("48", "", "48"));
            cid_type = "number";
        } else {
            if (cid.equals("61")) {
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
        }
        // Single group shown by the popup adapter.
        list_size.add(new JM_Type_Nature(list, "尺寸规格", "", "尺寸规格"));
        progressLayout.showContent();
        final PoPupWindow_Type_Ada adapter = new PoPupWindow_Type_Ada(this, list_size);
        lv.setAdapter(adapter);
        adapter.setMy_map(new My_Map() {
            @Override
            public void My_Map(Map<String, String> key_map) {
                //选择尺寸
                list_gv_size.clear();
                list_gv_size.add(key_map.get("name"));
                fb_bm_test_gv_size.setNumColumns(1);
                gv_size_ada.notifyDataSetChanged();
                builder.dismiss();
            }
        });
    }

    /**
     * 解析 大类 json 数据
     */
    private void get_json_type(String str) {
        // Expects goodClass to be an array of groups, each with cname, url, cid and a listgc array
        // of items holding gcname, url and gcid.
        try {
            // Cleared first, so a reload never duplicates groups; on a parse error the list keeps
            // the groups parsed before the failure.
            list_type.clear();
            List<JM_Type_Item_Nature> list;
            JSONObject jo = new JSONObject(str);
            JSONArray jsonArray = jo.getJSONArray("goodClass");
            for (int i = 0; i < jsonArray.length(); i++) {
                // The children of each group become its item list, in server order.
                JSONArray ja = jsonArray.getJSONObject(i).getJSONArray("listgc");
                list = new ArrayList<>();
                for (int j = 0; j < ja.length(); j++) {
                    list.add(new JM_Type_Item_Nature(ja.getJSONObject(j).getString("gcname"), ja.getJSONObject(j).getString("url"), ja.getJSONObject(j).getString("gcid")));
                }
                list_type.add(new JM_Type_Nature(list, jsonArray.getJSONObject(i).getString("cname"), jsonArray.getJSONObject(i).getString("url"), jsonArray.getJSONObject(i).getString("cid")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置 dialog
     */
    private void set_dialog() {
        // Shown only while the application flag is unset; the flag is set right after showing, so
        // the notice appears at most once per application instance.
        if (!My_Application.getInstance().getFb_zm_dialog()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View v = View.inflate(this, R.layout.my_dialog_prompt, null);
            TextView tv = (TextView) v.findViewById(R.id.my_dialog_prompt_tv);
            my_dialog_prompt_bt = (Button) v.findViewById(R.id.my_dialog_prompt_bt);
            tv.setText(R.string.fb_zm);
            // Tag 31 is set on the button; its clicks go to onClick, whose default branch
            // dismisses the dialog.
            my_dialog_prompt_bt.setTag(31);
            // Starts disabled and is unlocked by the handler when num reaches 0.
            my_dialog_prompt_bt.setEnabled(false);
            my_dialog_prompt_bt.setOnClickListener(this);
            // Background thread posts one tick per second for five seconds, driving the countdown
            // in handler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < 5; i++) {
                        SystemClock.sleep(1000);
                        handler.sendEmptyMessage(1);
                    }
                }
            }).start();
            builder.setView(v);
            // Not cancelable, so the dialog closes only through its button after the countdown.
            builder.setCancelable(false);
            alertDialog = builder.show();
            My_Application.getInstance().setFb_zm_dialog(true);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: the layout must be set before views are bound, get_data before add_data
        // uses zm_join, and the lists must be filled before adapters are built.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fb_bm_test);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        get_data();
        initView();
        add_data();
        new_ada_list();
        new_ada_iv();
        // Countdown notice comes after the form is ready.
        set_dialog();
        // Fullscreen is applied last, after the content view and action bar exist.
        Full_screen();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A null result intent, as from a cancelled pick, is ignored for every request code.
        super.onActivityResult(requestCode, resultCode, intent);
        if (intent != null) {
            switch (requestCode) {
                case 23:
                    if (is_main) {
                        // Gallery result goes to the crop screen; -1 marks a main-image crop,
                        // otherwise the slot index n is passed.
                        Method_java.getInstance().startCrop(intent.getData(), this, -1);
                    } else {
                        Method_java.getInstance().startCrop(intent.getData(), this, n);
                    }
                    break;
                case UCrop.REQUEST_CROP:
                    if (resultCode == RESULT_OK) {
                        // On a successful crop the output URI feeds either the main image or slot
                        // n, per is_main.
                        final Uri resultUri = UCrop.getOutput(intent);
                        if (is_main) {
                            ImageLoader.getInstance().displayImage(resultUri + "", fb_bm_test_iv_scale, My_Application.getInstance().getOptions_7());
                            // Both main fields get the same URI, which is what unblocks the
                            // main-image check in onClick.
                            main_scale = resultUri + "";
                            main_none = resultUri + "";
                        } else {
                            // Filling slot n while the list has room appends a new placeholder.
                            // Example: a placeholder alone (size 1), n = 0; a placeholder is added
                            // (size 2) and slot 0 gets the URI. At size 8 nothing is added, so the
                            // grid caps at 8 photos.
                            list_fb.get(n).setIntent(intent);
                            if (list_fb.size() < 8) {
                                list_fb.add(new Fb_Bm_Nature("", null));
                            }
                            list_fb.get(n).setUrl(resultUri + "");
                            gv_iv_ada.notifyDataSetChanged();
                        }

                    } else if (resultCode == UCrop.RESULT_ERROR) {
                        // Crop errors are passed to the shared handler with the error extracted
                        // from the intent.
                        Method_java.getInstance().handleCropError(UCrop.getError(intent), this);
                    }
                    break;
                case 0:
                    // Same slot update as a crop result, but without setting a url, so the slot
                    // stays a placeholder in the grid.
                    list_fb.get(n).setIntent(intent);
                    if (list_fb.size() < 8) {
                        list_fb.add(new Fb_Bm_Nature("", null));
                    }
                    gv_iv_ada.notifyDataSetChanged();
                    break;
                case 24:
                    // The picker returns the full address list and the chosen index as a string;
                    // the chosen entry's address, with "@@" removed, fills the field and its adid
                    // is kept for submission.
                    List<My_Adress_Nature> list = (List<My_Adress_Nature>) intent.getSerializableExtra("data");
                    // Integer.parseInt throws NumberFormatException if the key extra is missing or
                    // not a number.
                    int key = Integer.parseInt(intent.getStringExtra("key"));
                    fb_bm_test_et_address.setText(list.get(key).getAddress().replaceAll("@@", ""));
                    adid = list.get(key).getAdid();
                    break;
                // Handles a crop error delivered as a request code when the result code is
                // RESULT_OK.
                case UCrop.RESULT_ERROR:
                    if (resultCode == RESULT_OK) {
                        final Throwable cropError = UCrop.getError(intent);
                        Method_java.getInstance().handleCropError(cropError, this);
                    }
                    break;
            }
        }
    }


}
