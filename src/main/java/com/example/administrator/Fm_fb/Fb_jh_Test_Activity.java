/*
 * Lets a user fill in a form for an item to exchange for 糕币, pick photos and a main image, choose
 * category, condition and size from popups, and publish the item to the server. onCreate binds the
 * views, seeds the three selection grids with sample entries, builds their adapters and the photo
 * grid, and may show a one-time countdown notice. Clicks go through onClick. The popups are filled
 * by get_okhttp_type, get_new_old or get_size. Photo picks come back through onActivityResult,
 * pass through UCrop, and land in list_fb or the main-image fields. Publishing runs submit and a
 * size/category match check, asks for confirmation, posts addGood, and on success starts the
 * compressed image uploads and the address update before finishing, with cid, cid_type, gcid,
 * adid, key_0 and key_1 carrying values set by earlier popups into that request.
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
import android.view.ViewGroup;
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

/**
 * Implements View.OnClickListener itself, so every view registered with this in initView, plus the
 * countdown dialog button in set_dialog, lands in the single onClick switch below.
 */
public class Fb_jh_Test_Activity extends BaseActivity implements View.OnClickListener {
    private TextView fb_bm_test_tv_bt;//标题
    private EditText fb_bm_test_et_name, fb_bm_test_et_remark;//名称和描述
    private My_GridView fb_bm_test_gv_iv;//图片
    private TextView fb_bm_test_tv_position;//所在位置
    private EditText fb_bm_test_et_price;//糕币交换所需
    private TextView fb_bm_test_tv_price;//糕币交换所需TextView
    private EditText fb_bm_test_et_want;//想要的商品(已隐藏)
    private My_GridView fb_bm_test_gv_type, fb_bm_test_gv_new_old, fb_bm_test_gv_size;//商品种类,新旧程度,尺寸规格
    private EditText fb_bm_test_et_flaw, fb_bm_test_et_accessory, fb_bm_test_et_apply;//缺陷,附件,适用
    private EditText fb_bm_test_et_material, fb_bm_test_et_weight;//重量和材质
    private TextView fb_bm_test_tv_material, fb_bm_test_tv_weight;//重量和材质TextView
    private LinearLayout fb_bm_test_lin_material, fb_bm_test_lin_weight;//重量和材质线性布局
    private LinearLayout fb_bm_test_lin_type, fb_bm_test_lin_new_old, fb_bm_test_lin_size;//商品种类,新旧程度,尺寸规格点击区域
    private LinearLayout fb_bm_test_lin_yes, fb_bm_test_lin_yes_0, fb_bm_test_lin_want, fb_bm_test_lin_story;//是否同意,想要的商品,故事等布局(默认隐藏)
    private EditText fb_bm_test_et_story;//外文,故事
    private Button fb_bm_test_bt_ty;//提交按钮
    private TextView fb_bm_test_tv_yes;//是否同意
    private ImageView fb_bm_test_iv_scale;//主图
    private EditText fb_bm_test_et_address;//地址

    private My_Common_Ada<Fb_Bm_Nature> gv_iv_ada;//图片
    private My_Common_Ada<String> gv_type_ada, gv_new_old_ada, gv_size_ada;//商品分类适配器

    private AlertDialog alertDialog;//弹窗
    private Button my_dialog_prompt_bt;//提示弹窗按钮
    /**
     * Set only when a category item is picked in get_okhttp_type and sent as the gcid form field;
     * it stays empty until then.
     */
    private String gcid = "";//商品种类id，链接
    /**
     * Filled from the address picker result (request 24) and posted by get_okhttp_address after a
     * successful publish.
     */
    private String adid = "";//地址id，链接
    /**
     * Both main-image fields receive the same cropped URI in onActivityResult. Publishing is
     * refused while either is empty, and each is uploaded separately with main set to none or
     * scale.
     */
    private String main_none = "";//主图地址，不带缩放灰钟表，链接
    private String main_scale = "";//主图地址，带缩放灰钟表，链接
    /**
     * Index in list_fb that the next non-main crop result is written to; it is set when a
     * placeholder cell is tapped.
     */
    int n = 0;//当前选择的图片位置
    private int height;
    /**
     * True while a main-image pick is in progress, so the shared request code 23 and the crop
     * result know whether to fill the main image or a grid cell.
     */
    Boolean is_main = false;//控制主图
    /**
     * Form keys chosen in get_okhttp_jh's caller chain by category in get_okhttp_type. key_1 names
     * the weight field's text, and key_0 names the material field's text, which is sent only while
     * that row is visible.
     */
    private String key_0 = "";//0是:重量或者季节
    private String key_1 = "";//1是:材质或者面料

    /**
     * Photo cells: filled entries followed by at most one empty-url placeholder that shows the
     * camera icon, with the list capped at 8 entries in total.
     */
    List<Fb_Bm_Nature> list_fb = new ArrayList<Fb_Bm_Nature>();//图片list
    /**
     * A picker selection replaces the add_data samples with exactly one entry, so size ≤ 1 is what
     * the checks treat as chosen.
     */
    private List<String> list_gv_type = new ArrayList<String>();//商品种类list
    private List<String> list_gv_new_old = new ArrayList<String>();//商品新旧list
    private List<String> list_gv_size = new ArrayList<String>();//尺寸规格list
    /**
     * Countdown for the first-run notice button, decremented once per handler message from 5 to 0.
     */
    private int num = 5;//弹窗定时
    private String popupwindow_type = "";
    /**
     * Category id of the picked item. It decides which extra fields are shown, which are required
     * in submit, and which size list get_size offers.
     */
    private String cid = "";//依据cid进行子项判断
    /**
     * Records which size list (number, char or string) was last offered, so onClick can reject a
     * size picked under a different category than the current cid.
     */
    private String cid_type = "";//依据cid进行子项判断,防止尺寸规格值类型错误
    /**
     * Popup data, each a list of groups with their items, rebuilt every time the matching popup
     * opens.
     */
    private List<JM_Type_Nature> list_type = new ArrayList<>();//分类
    private List<JM_Type_Nature> list_new_old = new ArrayList<>();//新旧程度
    private List<JM_Type_Nature> list_size = new ArrayList<>();//尺寸规格

    /**
     * 视图
     */
    private void initView() {
        fb_bm_test_tv_bt = (TextView) findViewById(R.id.fb_bm_test_tv_bt);
        fb_bm_test_et_address = (EditText) findViewById(R.id.fb_bm_test_et_address);
        fb_bm_test_et_name = (EditText) findViewById(R.id.fb_bm_test_et_name);
        fb_bm_test_et_remark = (EditText) findViewById(R.id.fb_bm_test_et_remark);
        fb_bm_test_iv_scale = (ImageView) findViewById(R.id.fb_bm_test_iv_scale);
        fb_bm_test_gv_iv = (My_GridView) findViewById(R.id.fb_bm_test_gv_iv);
        fb_bm_test_tv_position = (TextView) findViewById(R.id.fb_bm_test_tv_position);
        fb_bm_test_et_price = (EditText) findViewById(R.id.fb_bm_test_et_price);
        fb_bm_test_tv_price = (TextView) findViewById(R.id.fb_bm_test_tv_price);
        fb_bm_test_et_want = (EditText) findViewById(R.id.fb_bm_test_et_want);
        fb_bm_test_gv_type = (My_GridView) findViewById(R.id.fb_bm_test_gv_type);
        fb_bm_test_lin_type = (LinearLayout) findViewById(R.id.fb_bm_test_lin_type);
        fb_bm_test_gv_new_old = (My_GridView) findViewById(R.id.fb_bm_test_gv_new_old);
        fb_bm_test_lin_new_old = (LinearLayout) findViewById(R.id.fb_bm_test_lin_new_old);
        fb_bm_test_gv_size = (My_GridView) findViewById(R.id.fb_bm_test_gv_size);
        fb_bm_test_lin_size = (LinearLayout) findViewById(R.id.fb_bm_test_lin_size);
        fb_bm_test_lin_yes = (LinearLayout) findViewById(R.id.fb_bm_test_lin_yes);
        fb_bm_test_et_story = (EditText) findViewById(R.id.fb_bm_test_et_story);
        fb_bm_test_bt_ty = (Button) findViewById(R.id.fb_bm_test_bt_ty);
        fb_bm_test_tv_yes = (TextView) findViewById(R.id.fb_bm_test_tv_yes);
        fb_bm_test_lin_want = (LinearLayout) findViewById(R.id.fb_bm_test_lin_want);
        fb_bm_test_lin_yes_0 = (LinearLayout) findViewById(R.id.fb_bm_test_lin_yes_0);
        fb_bm_test_lin_story = (LinearLayout) findViewById(R.id.fb_bm_test_lin_story);
        fb_bm_test_et_flaw = (EditText) findViewById(R.id.fb_bm_test_et_flaw);
        fb_bm_test_et_accessory = (EditText) findViewById(R.id.fb_bm_test_et_accessory);
        fb_bm_test_et_apply = (EditText) findViewById(R.id.fb_bm_test_et_apply);
        fb_bm_test_et_material = (EditText) findViewById(R.id.fb_bm_test_et_material);
        fb_bm_test_et_weight = (EditText) findViewById(R.id.fb_bm_test_et_weight);
        fb_bm_test_tv_material = (TextView) findViewById(R.id.fb_bm_test_tv_material);
        fb_bm_test_tv_weight = (TextView) findViewById(R.id.fb_bm_test_tv_weight);
        fb_bm_test_lin_material = (LinearLayout) findViewById(R.id.fb_bm_test_lin_material);
        fb_bm_test_lin_weight = (LinearLayout) findViewById(R.id.fb_bm_test_lin_weight);


        //设置标题
        fb_bm_test_tv_price.setText("糕币 : ");
        fb_bm_test_et_price.setHint("请输入兑换该商品所需的糕币");

        //注册监听
        fb_bm_test_bt_ty.setOnClickListener(this);
        // Only these views call back into onClick; the three grids use item-click listeners set in
        // new_ada_list instead.
        fb_bm_test_lin_type.setOnClickListener(this);
        fb_bm_test_lin_new_old.setOnClickListener(this);
        fb_bm_test_lin_size.setOnClickListener(this);
        fb_bm_test_lin_yes.setOnClickListener(this);
        fb_bm_test_iv_scale.setOnClickListener(this);
        fb_bm_test_et_address.setOnClickListener(this);
    }

    /**
     * 添加数据
     */
    private void add_data() {
        // Three sample entries per list let each grid show something at first. The resulting size
        // of 3 also marks the field as not yet chosen for onClick and the size-grid listener.
        list_gv_type.add("耐克");
        list_gv_type.add("乔丹");
        list_gv_type.add("李宁");

        list_gv_new_old.add("七成新");
        list_gv_new_old.add("八成新");
        list_gv_new_old.add("九成新");

        list_gv_size.add("37");
        list_gv_size.add("M");
        list_gv_size.add("均码");

        /**
         * 设置文本
         */
        fb_bm_test_tv_position.setText(My_Application.getInstance().getPosition());//设置当前城市名
        fb_bm_test_tv_bt.setText("发布交换商品");
        fb_bm_test_bt_ty.setText("发布交换");

        //初始化
        fb_bm_test_et_want.setVisibility(View.GONE);
        // The agreement, wanted-item and story sections start hidden, so fb_bm_test_lin_yes, the
        // only way to open my_dialog, cannot be tapped on this form.
        fb_bm_test_lin_yes.setVisibility(View.GONE);
        fb_bm_test_et_story.setVisibility(View.GONE);
        fb_bm_test_lin_want.setVisibility(View.GONE);
        fb_bm_test_lin_yes_0.setVisibility(View.GONE);
        fb_bm_test_lin_story.setVisibility(View.GONE);
    }

    /**
     * 弹窗
     */
    private void again_dialog() {
        // Confirmation step before the network publish. Only the positive button calls
        // get_okhttp_jh, the neutral one just closes, and setCancelable(false) stops back-press
        // from dismissing it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("通知");
        builder.setMessage("碗糕提示您，您是否确认发布商品到碗糕平台。交换订单完成后即可获得一定数量的糕币");
        builder.setPositiveButton("确认发布", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                get_okhttp_jh();
            }
        });
        builder.setNeutralButton("再考虑考虑", null);
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Luban压缩图片
     */
    private void get_compress(final String gid) {
        // Counts the photo cells to upload, skipping the trailing placeholder. Example: two photos
        // plus a placeholder gives size 3, so n = 2 and indices 0 and 1 are sent. A full grid of 8
        // photos with no placeholder keeps n = 8.
        int n = 8;
        //过滤空占位
        if (list_fb.size() != 8 || list_fb.get(7).getUrl().isEmpty())
            n = list_fb.size() - 1;

        for (int i = 0; i < n; i++) {
            String url = list_fb.get(i).getUrl();
            String url_New = url.replace("file://", "");
            File file = new File(url_New);
            // Copied into a final local so each asynchronous callback uploads with its own index,
            // which get_okhttp_1 sends as the position field.
            final int position = i;
            // Each photo is compressed independently and uploaded as soon as its compression
            // finishes, so uploads can complete in any order. Luban's ignoreBy(100) leaves files
            // under that size threshold uncompressed.
            Luban.with(this)
                    .load(file)
                    .ignoreBy(100)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            get_okhttp_1(gid, file, position);//上传图片
                        }

                        // A failed compression skips that image's upload with a message.
                        @Override
                        public void onError(Throwable e) {
                            Method_java.getInstance().show_toast(Fb_jh_Test_Activity.this, "图片上传失败");
                        }
                    }).launch();
        }
    }

    /**
     * Luban压缩主图
     */
    private void get_compress_main(final String gid, final String main, final String url) {
        // Uses the same path handling as get_compress. The main string is passed through to
        // get_okhttp_main, so the two calls from get_okhttp_jh upload the same cropped file tagged
        // none and scale.
        String url_New = url.replace("file://", "");
        final File file = new File(url_New);
        Luban.with(this)
                .load(file)
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        get_okhttp_main(gid, file, main);//上传主图
                    }

                    @Override
                    public void onError(Throwable e) {
                        Method_java.getInstance().show_toast(Fb_jh_Test_Activity.this, "图片上传失败");
                    }
                }).launch();
    }

    /**
     * 解析Json(商品分类)
     */
    private void get_json_type(String json) {
        // Expects an object whose goodClass array holds groups (cname, url, cid), each with a
        // listgc array of items (gcname, url, gcid). Each group becomes a JM_Type_Nature carrying
        // its item list.
        try {
            // Cleared first so reopening the popup does not duplicate groups. On a JSONException
            // the catch only logs, leaving whatever groups were parsed before the failure.
            list_type.clear();
            JSONObject jsonObject = new JSONObject(json);

            JSONArray jsonArray_goodClass = jsonObject.getJSONArray("goodClass");
            for (int i = 0; i < jsonArray_goodClass.length(); i++) {

                JSONArray jsonArray_listgc = jsonArray_goodClass.getJSONObject(i).getJSONArray("listgc");
                List<JM_Type_Item_Nature> list_listgc = new ArrayList<JM_Type_Item_Nature>();

                for (int o = 0; o < jsonArray_listgc.length(); o++) {
                    JM_Type_Item_Nature jm_type_item_nature = new JM_Type_Item_Nature(jsonArray_listgc.getJSONObject(o).getString("gcname"),
                            jsonArray_listgc.getJSONObject(o).getString("url"),
                            jsonArray_listgc.getJSONObject(o).getString("gcid"));
                    list_listgc.add(jm_type_item_nature);
                }

                JM_Type_Nature jm_type_nature = new JM_Type_Nature(list_listgc, jsonArray_goodClass.getJSONObject(i).getString("cname"),
                        jsonArray_goodClass.getJSONObject(i).getString("url"),
                        jsonArray_goodClass.getJSONObject(i).getString("cid"));
                list_type.add(jm_type_nature);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 新旧程度
     */
    private void get_new_old(final ProgressLayout progressLayout, ListView listView, final PopUtils.PopBuilder builder) {
        //初始化
        list_new_old.clear();
        // Condition options are fixed in code, and each item uses the same text for name and id.
        // They are grouped under one heading so the shared popup adapter can show them like server
        // categories.
        List<JM_Type_Item_Nature> list = new ArrayList<JM_Type_Item_Nature>();
        list.add(new JM_Type_Item_Nature("全新", "", "全新"));
        list.add(new JM_Type_Item_Nature("九成新", "", "九成新"));
        list.add(new JM_Type_Item_Nature("八成新", "", "八成新"));
        list.add(new JM_Type_Item_Nature("七成新", "", "七成新"));
        list.add(new JM_Type_Item_Nature("六成新", "", "六成新"));
        list.add(new JM_Type_Item_Nature("其他", "", "其他"));

        list_new_old.add(new JM_Type_Nature(list, "新旧程度", "", "新旧程度"));
        progressLayout.showContent();

        //尺寸问题
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (My_Application.getInstance().getWin_h() * 0.5));
        // The list height is fixed at half the window height, the same height
        // show_popupwindow_type passes to PopUtils.
        listView.setLayoutParams(layoutParams);
        //适配器
        final PoPupWindow_Type_Ada ada = new PoPupWindow_Type_Ada(this, list_new_old);
        listView.setAdapter(ada);
        // Selecting an option replaces the sample entries with the single chosen name, so
        // list_gv_new_old.size() becomes 1. The grid then switches to one column and the popup
        // closes.
        ada.setMy_map(new My_Map() {
            @Override
            public void My_Map(Map<String, String> map) {
                //设置值
                list_gv_new_old.clear();
                list_gv_new_old.add(map.get("name"));
                //设置Gv
                fb_bm_test_gv_new_old.setNumColumns(1);
                gv_new_old_ada.notifyDataSetChanged();
                builder.dismiss();
            }
        });
    }


    /**
     * 新增图片
     */
    private void new_ada_iv() {
        //主动创建一个
        list_fb.add(new Fb_Bm_Nature("", null));

        // Binds list_fb to the photo grid; new_ada_iv first appends one placeholder so the grid
        // opens with a single camera cell. convert decides per cell between the camera placeholder
        // and a preview with its delete button.
        gv_iv_ada = new My_Common_Ada<Fb_Bm_Nature>(this, list_fb, R.layout.camera_test) {

            @Override
            public void convert(final My_Common_Holder myHolder, final Fb_Bm_Nature nature, final int position) {
                //图标
                if (nature.getUrl().equals("")) {
                    // An empty url marks the placeholder: the delete icon is hidden and the camera
                    // drawable is shown.
                    myHolder.getview(R.id.camera_test_iv_1).setVisibility(View.GONE);
                    myHolder.setImageResource(R.id.camera_test_iv_0, R.drawable.camera);
                } else {
                    ((ImageView) myHolder.getview(R.id.camera_test_iv_0)).setImageURI(Uri.parse(nature.getUrl()));
                    myHolder.getview(R.id.camera_test_iv_1).setVisibility(View.VISIBLE);
                }

                //监听
                myHolder.setOnClickListener(R.id.camera_test_iv_0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //如果url为空
                        if (nature.getUrl().equals("")) {
                            // Clears is_main so the request code 23 result is routed to the grid
                            // instead of the main image, and n records which cell receives the
                            // crop.
                            is_main = false;//判断是否是主图
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent, 23);
                            n = position;//决定选择的是第几个位置
                        } else {
                            // A filled cell opens a preview popup of its local image instead of a
                            // picker.
                            Uri uri = Uri.parse(list_fb.get(position).getUrl());//本地图片path
                            Method_java.getInstance().show_PopupWindow(uri, context, R.layout.activity_fb_bm);
                        }
                    }
                });

                //删除
                myHolder.setOnClickListener(R.id.camera_test_iv_1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing a cell shifts later entries left. position is the index
                        // captured when this cell was bound, and notifyDataSetChanged rebinds all
                        // cells with fresh indices.
                        list_fb.remove(position);

                        //不要重复添加了!
                        if (list_fb.size() == 7)
                            if (!list_fb.get(6).getUrl().equals(""))
                                list_fb.add(new Fb_Bm_Nature("", null));
                        // The list ends with a placeholder in both cases. Example: 8 photos,
                        // delete one, leaves 7 with index 6 filled, so a placeholder is appended.
                        // With 4 photos plus a placeholder, a delete leaves 3 photos plus the
                        // placeholder (size 4), and nothing is added.
                        notifyDataSetChanged();
                    }
                });
            }
        };
        fb_bm_test_gv_iv.setAdapter(gv_iv_ada);
    }

    /**
     * 商品分类/新旧程度/尺寸规格
     */
    private void new_ada_list() {
        /**
         * 新建适配器
         */
        gv_type_ada = new My_Common_Ada<String>(this, list_gv_type, R.layout.other_tv) {
            @Override
            public void convert(final My_Common_Holder myHolder, final String s, int position) {
                myHolder.setText(R.id.other_tv_tv, s);
            }
        };
        gv_new_old_ada = new My_Common_Ada<String>(this, list_gv_new_old, R.layout.other_tv) {
            @Override
            public void convert(final My_Common_Holder myHolder, final String s, int position) {
                myHolder.setText(R.id.other_tv_tv, s);
            }
        };
        gv_size_ada = new My_Common_Ada<String>(this, list_gv_size, R.layout.other_tv) {
            @Override
            public void convert(final My_Common_Holder myHolder, final String s, int position) {
                myHolder.setText(R.id.other_tv_tv, s);
            }
        };
        // The three grids show plain text cells. Tapping any cell opens the matching popup rather
        // than selecting that cell.
        fb_bm_test_gv_type.setAdapter(gv_type_ada);
        fb_bm_test_gv_new_old.setAdapter(gv_new_old_ada);
        fb_bm_test_gv_size.setAdapter(gv_size_ada);

        fb_bm_test_gv_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                show_popupwindow_type(0);
            }
        });
        fb_bm_test_gv_new_old.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                show_popupwindow_type(1);
            }
        });
        fb_bm_test_gv_size.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // More than one entry means the category grid still holds the add_data samples.
                // Sizes are refused until a category is chosen and cid is known for get_size.
                if (list_gv_type.size() > 1) {
                    Toast.makeText(Fb_jh_Test_Activity.this, "请先选择商品种类，在选择尺寸规格", Toast.LENGTH_SHORT).show();
                } else {
                    show_popupwindow_type(2);
                }
            }
        });
    }

    /**
     * 全屏
     */
    private void Full_screen() {
        // Hides the support action bar when present and sets the window fullscreen flag; onCreate
        // calls it last, after the content view is set.
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 尺寸规格
     */
    private void get_size(final ProgressLayout progressLayout, ListView listView, final PopUtils.PopBuilder builder) {
        //初始化
        list_size.clear();

        // The offered sizes depend on the current cid. Cids 57 to 60 get numbers 35 to 48, cid 61
        // gets letter sizes XS to XXXXL, and any other value, including an empty cid, gets only
        // 均码.
        List<JM_Type_Item_Nature> list = new ArrayList<JM_Type_Item_Nature>();
        /**
         * 依据cid选择尺寸类型
         */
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
            // cid_type is set each time get_size builds a list, not when a size is picked. onClick
            // later compares it against the cid current at publish time.
            cid_type = "number";//number

        } else if (cid.equals("61")) {
            list.add(new JM_Type_Item_Nature("XS", "", "XS"));
            list.add(new JM_Type_Item_Nature("S", "", "S"));
            list.add(new JM_Type_Item_Nature("M", "", "M"));
            list.add(new JM_Type_Item_Nature("L", "", "L"));
            list.add(new JM_Type_Item_Nature("XL", "", "XL"));
            list.add(new JM_Type_Item_Nature("XXL", "", "XXL"));
            list.add(new JM_Type_Item_Nature("XXXL", "", "XXXL"));
            list.add(new JM_Type_Item_Nature("XXXXL", "", "XXXXL"));
            cid_type = "char";//char

        } else {
            list.add(new JM_Type_Item_Nature("均码", "", "均码"));
            cid_type = "string";//string
        }


        list_size.add(new JM_Type_Nature(list, "尺寸规格", "", "尺寸规格"));
        progressLayout.showContent();

        //尺寸问题
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (My_Application.getInstance().getWin_h() * 0.5));
        listView.setLayoutParams(layoutParams);
        //适配器
        final PoPupWindow_Type_Ada ada = new PoPupWindow_Type_Ada(this, list_size);
        listView.setAdapter(ada);
        // As with condition, the picked name replaces the sample sizes, so list_gv_size holds one
        // value, which get_okhttp_jh sends as size.
        ada.setMy_map(new My_Map() {
            @Override
            public void My_Map(Map<String, String> map) {
                //设置值
                list_gv_size.clear();
                list_gv_size.add(map.get("name"));
                //设置Gv
                fb_bm_test_gv_size.setNumColumns(1);
                gv_size_ada.notifyDataSetChanged();
                builder.dismiss();
            }
        });
    }


    /**
     * 请求商品分类
     */
    private void get_okhttp_type(final ProgressLayout progressLayout, final ListView listView, final PopUtils.PopBuilder builder) {
        //获取商品分类列表
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + "queryGoodClass")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network failure the popup shows an error text in place of the list.
                progressLayout.showErrorText("连接失败");
            }

            @Override
            public void onResponse(String response, int id) {
                // Parses into list_type before building the adapter, so the adapter reads the
                // freshly parsed groups.
                get_json_type(response);
                //尺寸问题
                ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (My_Application.getInstance().getWin_h() * 0.5));
                listView.setLayoutParams(layoutParams);
                //适配器
                final PoPupWindow_Type_Ada ada = new PoPupWindow_Type_Ada(Fb_jh_Test_Activity.this, list_type);
                listView.setAdapter(ada);
                progressLayout.showContent();
                //点击
                ada.setMy_map(new My_Map() {
                    @Override
                    public void My_Map(Map<String, String> map) {
                        // A map with type 0 is stored as the category together with its gcid and
                        // cid. Any other type goes into the condition grid instead.
                        if (map.get("type").equals("0")) {
                            //设置值
                            list_gv_type.clear();
                            list_gv_type.add(map.get("name"));
                            //设置Gv
                            fb_bm_test_gv_type.setNumColumns(1);
                            gcid = map.get("gcid");
                            cid = map.get("cid");
                            // cid then picks the extra field labels and form keys. For 57 to 60
                            // only the weight row shows, relabelled 材质, with key_1 material and
                            // key_0 left as it was. For 61 the rows become 季节/面料 (season, fabric).
                            // Otherwise they become 重量/材质 (weight, material).
                            gv_type_ada.notifyDataSetChanged();

                            //设置模式
                            if (cid.equals("57") || cid.equals("58") || cid.equals("59") || cid.equals("60")) {
                                fb_bm_test_lin_material.setVisibility(View.GONE);
                                fb_bm_test_lin_weight.setVisibility(View.VISIBLE);
                                fb_bm_test_tv_weight.setText("材质 : ");
                                fb_bm_test_et_weight.setHint("请输入材质");
                                key_1 = "material";
                            } else if (cid.equals("61")) {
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
                        } else {
                            //设置值
                            list_gv_new_old.clear();
                            list_gv_new_old.add(map.get("name"));
                            //设置Gv
                            fb_bm_test_gv_new_old.setNumColumns(1);
                            gv_new_old_ada.notifyDataSetChanged();
                        }
                        // The popup closes after either kind of selection.
                        builder.dismiss();
                    }
                });
            }
        });
    }


    /**
     * popupwindow
     */
    private void show_popupwindow_type(final int type) {
        // rootvView is inflated and passed to PopUtils together with the window width, half the
        // window height, top gravity and a vertical offset of half the window height.
        View rootvView = LayoutInflater.from(this).inflate(R.layout.activity_fb_bm, null);
        new PopUtils(this, R.layout.fragment_jh_0_fm, My_Application.getInstance().getWin_w(), (int) (My_Application.getInstance().getWin_h() * 0.5)
                , rootvView, Gravity.TOP, 0, (int) (My_Application.getInstance().getWin_h() * 0.5), new PopUtils.ClickListener() {
            @Override
            public void setUplistener(final PopUtils.PopBuilder builder) {
                // setUplistener hands over the popup's view holder. The progress layout and list
                // are looked up in it and passed to the loader chosen by type: 0 fetches
                // categories from the server, while 1 and 2 build local lists.
                ProgressLayout progressLayout = (ProgressLayout) builder.getView(R.id.jg_0_fm_tv_progress);
                ListView listView = (ListView) builder.getView(R.id.jg_0_fm_lv);
                //获取商品分类列表
                if (type == 0)
                    get_okhttp_type(progressLayout, listView, builder);
                else if (type == 1)
                    get_new_old(progressLayout, listView, builder);
                else if (type == 2)
                    get_size(progressLayout, listView, builder);
            }
        }) {
        };
    }

    /**
     * 检查
     */
    private Boolean submit() {
        // Checks fields in a fixed order and stops at the first empty one after trimming, showing
        // a toast for it; whitespace-only input counts as empty.
        if (TextUtils.isEmpty(fb_bm_test_et_address.getText().toString().trim())) {
            Toast.makeText(this, "请选择您的收货地址", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(fb_bm_test_et_name.getText().toString().trim())) {
            Toast.makeText(this, "请输入您要发布的商品名称", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(fb_bm_test_et_remark.getText().toString().trim())) {
            Toast.makeText(this, "请输入您要发布的商品的描述", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(fb_bm_test_et_price.getText().toString().trim())) {
            Toast.makeText(this, "price不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(fb_bm_test_et_flaw.getText().toString().trim())) {
            Toast.makeText(this, "flaw不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(fb_bm_test_et_accessory.getText().toString().trim())) {
            Toast.makeText(this, "accessory不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(fb_bm_test_et_apply.getText().toString().trim())) {
            Toast.makeText(this, "apply不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(fb_bm_test_et_weight.getText().toString().trim())) {
            Toast.makeText(this, "weight不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!cid.equals("57") && !cid.equals("58") && !cid.equals("59") && !cid.equals("60")) {
            if (TextUtils.isEmpty(fb_bm_test_et_material.getText().toString().trim())) {
                Toast.makeText(this, "material不能为空", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        // A true result covers only the text fields; onClick adds the main image, selection and
        // size checks.
        return true;
    }

    /**
     * 初始化
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fb_bm_test);
        //隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // initView must run first because add_data and the adapters use the bound views.
        // new_ada_iv adds the first placeholder cell, and set_dialog may start the countdown
        // thread that updates my_dialog_prompt_bt.
        initView();
        add_data();
        new_ada_list();
        new_ada_iv();
        set_dialog();
        Full_screen();
    }

    /**
     * 请求发布聚合
     */
    private void get_okhttp_jh() {
        // pubtime is the device clock formatted as yyyy-MM-dd HH:mm:ss.
        Date now = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //请求服务器，添加数据
        Map<String, String> map_jh = new HashMap<String, String>();
        // uid comes from the first entry of the application's user list.
        map_jh.put("uid", "" + My_Application.getInstance().getList_user().get(0).getUid());
        map_jh.put("gname", fb_bm_test_et_name.getText().toString());
        map_jh.put("repertory", "1");
        map_jh.put("gcid", gcid);
        // size and neworold take index 0, which onClick only allows once each list holds at most
        // one picked entry.
        map_jh.put("size", list_gv_size.get(0));
        map_jh.put("price", fb_bm_test_et_price.getText().toString());
        map_jh.put("pubtime", simpleDateFormat.format(now));
        map_jh.put("neworold", list_gv_new_old.get(0));
        map_jh.put("position", My_Application.getInstance().getPosition());
        map_jh.put("remark", fb_bm_test_et_remark.getText().toString());
        map_jh.put("flaw", fb_bm_test_et_flaw.getText().toString());
        map_jh.put("accessory", fb_bm_test_et_accessory.getText().toString());
        map_jh.put("apply", fb_bm_test_et_apply.getText().toString());
        //重量和材质or季节和面料
        map_jh.put(key_1, fb_bm_test_et_weight.getText().toString());//0是:重量或者季节;1是:材质或者面料
        // key_0 is sent only while the material row is visible. For cids 57 to 60, where that row
        // is hidden, only the weight field's text is posted, under key_1.
        if (fb_bm_test_lin_material.getVisibility() == View.VISIBLE)
            map_jh.put(key_0, fb_bm_test_et_material.getText().toString());//0是:重量或者季节;1是:材质或者面料
        //请求
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + "addGood")
                .params(map_jh).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Method_java.getInstance().show_toast(Fb_jh_Test_Activity.this, "");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    // The response is parsed as JSON. flag 1 leads to the success toast and
                    // carries gid, which both image upload methods need.
                    String flag = new JSONObject(response).getString("flag");
                    if (flag.equals("1")) {
                        String gid = new JSONObject(response).getString("gid");
                        Toast.makeText(Fb_jh_Test_Activity.this, "发布成功", Toast.LENGTH_SHORT).show();
                        // The uploads and the address update are started asynchronously, and
                        // finish() runs right after them without waiting for their callbacks.
                        get_compress(gid);//上传图片
                        get_compress_main(gid, "none", main_none);//上传主图-不带缩放钟表
                        get_compress_main(gid, "scale", main_scale);//上传主图-带缩放钟表
                        get_okhttp_address();//改变Address状态
                        finish();
                    } else
                        Toast.makeText(Fb_jh_Test_Activity.this, "发布失败", Toast.LENGTH_SHORT).show();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 上传商品图片
     */
    private void get_okhttp_1(String gid, File file, int position) {
        // Multipart POST to upfile with the compressed file as photo, the goods id, and the grid
        // index as position; the response body is not read.
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + "upfile")
                .addFile("photo", file.getName(), file)
                .addParams("gid", gid)
                .addParams("position", "" + position)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Method_java.getInstance().show_toast(Fb_jh_Test_Activity.this, "");
                    }

                    @Override
                    public void onResponse(String response, int id) {

                    }
                });
    }

    /**
     * 上传商品图片:主图
     */
    private void get_okhttp_main(String gid, File file, String main) {
        // Same endpoint as get_okhttp_1, but sends main (none or scale) instead of position.
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + "upfile")
                .addFile("photo", file.getName(), file)
                .addParams("gid", gid)
                .addParams("main", main)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Method_java.getInstance().show_toast(Fb_jh_Test_Activity.this, "");

                    }

                    @Override
                    public void onResponse(String response, int id) {

                    }
                });
    }

    /**
     * 更改地址状态
     */
    private void get_okhttp_address() {
        // Posts the chosen adid after a successful publish; both outcomes are ignored. submit
        // already requires the address field, which is filled in the same step that sets adid.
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
     * 数据接收
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent, as from a cancelled gallery pick, returns early before any request
        // code is examined.
        if (data == null)
            return;
        // 23 is the gallery pick for both grid and main image, UCrop.REQUEST_CROP returns the
        // cropped file, and 24 is the address picker. Case 0 writes the intent into cell n and
        // appends a placeholder.
        switch (requestCode) {
            case 0:
                //获取URI
                list_fb.get(n).setIntent(data);
                if (list_fb.size() < 8)
                    list_fb.add(new Fb_Bm_Nature("", null));
                gv_iv_ada.notifyDataSetChanged();
                break;
            case 24://选择地址跳转
                List<My_Adress_Nature> list = (List<My_Adress_Nature>) data.getSerializableExtra("data");
                // key arrives as a string index into the returned address list, and @@ markers are
                // removed from the address text before display.
                int key = Integer.parseInt(data.getStringExtra("key"));
                fb_bm_test_et_address.setText(list.get(key).getAddress().replaceAll("@@", ""));
                adid = list.get(key).getAdid();//获取地址id，需要标注地址
                break;
            case UCrop.RESULT_ERROR:
                if (resultCode == RESULT_OK) {
                    final Throwable cropError = UCrop.getError(data);
                    Method_java.getInstance().handleCropError(cropError, this);
                }
                break;
            case 23:
                // is_main chooses the crop target passed to startCrop: -1 for the main image,
                // otherwise the grid index n.
                if (is_main)
                    Method_java.getInstance().startCrop(data.getData(), this, -1);
                else
                    Method_java.getInstance().startCrop(data.getData(), this, n);
                break;
            case UCrop.REQUEST_CROP://裁剪后返回
                if (resultCode == RESULT_OK) {
                    final Uri resultUri = UCrop.getOutput(data);
                    // The main image is shown through ImageLoader, and both main fields get the
                    // same URI string.
                    if (is_main) {
                        ImageLoader.getInstance().displayImage("" + resultUri, fb_bm_test_iv_scale, My_Application.getInstance().getOptions_7());
                        main_scale = "" + resultUri;
                        main_none = "" + resultUri;
                    } else {
                        //获取URI
                        list_fb.get(n).setIntent(data);
                        // For a grid cell, n points at the placeholder, which takes the url, and a
                        // new placeholder is appended while fewer than 8 entries exist. Example:
                        // [placeholder] with n = 0 becomes [photo, placeholder]. With 7 photos
                        // plus a placeholder at n = 7 the list already has 8 entries, so none is
                        // added.
                        if (list_fb.size() < 8)
                            list_fb.add(new Fb_Bm_Nature("", null));
                        list_fb.get(n).setUrl("" + resultUri);
                        gv_iv_ada.notifyDataSetChanged();
                    }
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    final Throwable cropError = UCrop.getError(data);
                    Method_java.getInstance().handleCropError(cropError, this);
                }
                break;

        }
    }

    /**
     * 是否同意弹窗
     */
    public void my_dialog() {
        // Records agree or refuse only as the text of fb_bm_test_tv_yes; nothing else in this
        // class reads it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("造梦信息");
        builder.setMessage("您，是否同意成为造梦人？");
        builder.setPositiveButton("同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                fb_bm_test_tv_yes.setText("同意");
            }
        });

        builder.setNegativeButton("残忍拒绝", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                fb_bm_test_tv_yes.setText("残忍拒绝");
            }
        });

        AlertDialog alertDialog = builder.show();
        // Outside taps do not dismiss the dialog; cancelable is left at its default here.
        alertDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fb_bm_test_bt_ty://发布
                // Publishing needs submit to pass, a main image, and each selection grid narrowed
                // from its three samples to one pick.
                if (submit() && !main_scale.isEmpty() && !main_none.isEmpty()
                        && list_gv_type.size() <= 1
                        && list_gv_new_old.size() <= 1
                        && list_gv_size.size() <= 1
                        ) {
                    /**
                     * 判断尺寸和内容是否相配相称
                     */
                    if (cid_type.equals("number") && (cid.equals("57") || cid.equals("58") || cid.equals("59") || cid.equals("60"))) {
                        // Reached only when the size list type matches the current cid group.
                        // Example: pick cid 61, then a size (cid_type char), then switch to cid
                        // 57. cid_type stays char, all three branches fail, and the toast asks for
                        // a new size. Strings are accepted for cids 62 to 64 only.
                        again_dialog();//发布弹窗
                    } else if (cid_type.equals("char") && cid.equals("61")) {
                        again_dialog();//发布弹窗
                    } else if (cid_type.equals("string") && (cid.equals("62") || cid.equals("63") || cid.equals("64"))) {
                        again_dialog();//发布弹窗
                    } else
                        Method_java.getInstance().show_toast(this, "您输入的尺寸格式有误，请重新选择在进行发布");
                } else
                    Method_java.getInstance().show_toast(this, "请输入完整的信息,再发布");
                break;
            case R.id.fb_bm_test_iv_scale://主图
                // Marks the pick as main so request code 23 crops into the main image instead of
                // cell n.
                is_main = true;//判断是否是主图的起源
                Intent intent_0 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent_0, 23);
                break;
            case R.id.fb_bm_test_lin_type://商品分类
                show_popupwindow_type(0);
                break;
            case R.id.fb_bm_test_lin_new_old://新旧程度
                show_popupwindow_type(1);
                break;
            case R.id.fb_bm_test_lin_size://尺寸规格
                if (list_gv_type.size() > 1) {
                    Toast.makeText(Fb_jh_Test_Activity.this, "请先选择商品种类，在选择尺寸规格", Toast.LENGTH_SHORT).show();
                } else {
                    show_popupwindow_type(2);
                }
                break;
            case R.id.fb_bm_test_et_address://地址
                // Request 24 carries the extra add=jh_test to the address screen, and the result
                // is read in onActivityResult.
                startActivityForResult(new Intent(Fb_jh_Test_Activity.this, My_Adress_Activity.class).putExtra("add", "jh_test"), 24);
                break;
            case R.id.fb_bm_test_lin_yes://是否同意
                my_dialog();
                break;
            default:
                // The only other view registered with this listener is the countdown dialog's
                // button, so this dismisses alertDialog, which set_dialog assigns only on the
                // first-run path.
                alertDialog.dismiss();
                break;
        }
    }

    /**
     * 弹窗倒计时
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // The Handler is created with the activity on the main thread, so the background
            // countdown thread posts what = 1 messages here instead of touching the button. Each
            // message lowers num by one; the fifth takes it from 1 to 0, enabling the button with
            // the 知道了 label and dark colours.
            switch (message.what) {
                case 1:
                    num--;
                    my_dialog_prompt_bt.setText(num + "");
                    if (num == 0) {
                        my_dialog_prompt_bt.setEnabled(true);//开启点击
                        my_dialog_prompt_bt.setText("知道了");
                        my_dialog_prompt_bt.setBackgroundColor(Color.parseColor("#1d1d1d"));
                        my_dialog_prompt_bt.setTextColor(Color.parseColor("#ffffff"));
                    }
                    break;
            }
        }
    };

    /**
     * 弹窗
     */
    private void set_dialog() {
        // The dialog shows only while the application flag is false. The flag is set right after
        // showing, so later calls skip it as long as the flag stays true.
        if (!My_Application.getInstance().getFb_jh_dialog()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = View.inflate(this, R.layout.my_dialog_prompt, null);

            TextView my_dialog_prompt_tv = (TextView) view.findViewById(R.id.my_dialog_prompt_tv);
            my_dialog_prompt_bt = (Button) view.findViewById(R.id.my_dialog_prompt_bt);
            my_dialog_prompt_tv.setText(R.string.fb_jh);
            my_dialog_prompt_bt.setTag(31);
            // The button starts disabled and only the handler re-enables it after the countdown,
            // so this non-cancelable dialog cannot be closed before then.
            my_dialog_prompt_bt.setEnabled(false);
            my_dialog_prompt_bt.setOnClickListener(this);

            //延时
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Five one-second sleeps each send one message, matching num's starting value
                    // of 5.
                    for (int i = 0; i < 5; i++) {
                        SystemClock.sleep(1000);
                        handler.sendEmptyMessage(1);
                    }
                }
            }).start();

            builder.setView(view);
            builder.setCancelable(false);
            alertDialog = builder.show();

            My_Application.getInstance().setFb_jh_dialog(true);
        }
    }
}
