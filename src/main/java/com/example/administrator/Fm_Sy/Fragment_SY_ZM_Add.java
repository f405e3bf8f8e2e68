/*
 * Collects the details of an item the user offers to a plan and submits them to the server; the
 * plan ids arrive in the launching Intent. Category, condition and size are picked from popup
 * lists, the address comes back from the address activity, and the main image is picked from the
 * gallery and then cropped. Extra photos fill a grid of up to eight slots. Submitting checks the
 * required fields, the agreement box and that the size kind matches the chosen category, then asks
 * for confirmation before posting the form. When the server's flag is "1", the returned proid is
 * used to compress and upload each grid photo and both versions of the main image, each as its own
 * request.
 */
package com.example.administrator.Fm_Sy;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.Ada_Sy.Ada_JH.My_Test_3_Ada;
import com.example.administrator.Ada_Sy.Ada_JH.PoPupWindow_Type_Ada;
import com.example.administrator.BaseActivity;
import com.example.administrator.Fm_my.My_Adress_Activity;
import com.example.administrator.My_Application;
import com.example.administrator.My_Interface.JH_HD;
import com.example.administrator.My_Interface.Lv_Item_h;
import com.example.administrator.My_Interface.My_Map;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.My_Method.PopUtils;
import com.example.administrator.Nature.API_Nature;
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
 * 参与造梦：填写商品信息，上传前对本模块中的相片进行压缩
 */

public class Fragment_SY_ZM_Add extends BaseActivity implements View.OnClickListener {
    private EditText details_zm_add_et_mc, details_zm_add_et_miaoshu, details_zm_add_et_monkey, details_zm_add_et_mb,details_zm_add_et_story;
    private TextView details_zm_add_et_zl_0, details_zm_add_et_new_0, details_zm_add_et_add_0, details_zm_add_tv_xieyi,details_zm_add_et_size_0,details_zm_add_tv_position;
    private CheckBox cb;
    private Button bt;
    private ImageView details_zm_add_ib_camera_main;
    private GridView details_zm_add_camera_gv;
    private LinearLayout details_zm_add_camera_count;
    /**
     * Addresses returned by the address activity; the entry at the returned index supplies adid.
     */
    private List<My_Adress_Nature> list_add = new ArrayList<>();
    /**
     * gcid and plid start as the Intent extras, and gcid is replaced when a category is picked;
     * adid stays empty until an address result arrives. All three are sent as form fields on
     * submit.
     */
    private String gcid = "", plid = "", adid = "", photo = "";
    private My_Test_3_Ada arrayadapter;
    /**
     * Photo slots behind the grid adapter: the slots already used plus one trailing empty slot,
     * until eight slots exist.
     */
    private List<Fb_Bm_Nature> list_fb = new ArrayList<>();
    /**
     * n is the slot index last reported by the adapter, and the next gallery result (request 0) is
     * stored there. height is the grid's measured height while it has one row, and is used as the
     * height of one row when the container is resized.
     */
    private int n = 0, height = 0;
    /**
     * Single-use data for the category and condition popups, cleared and rebuilt each time a popup
     * opens.
     */
    private List<JM_Type_Nature> list_type = new ArrayList<>(),list_new_old = new ArrayList<>();
    /**
     * main_none holds the value open_photo returns for the picked main image, and main_scale holds
     * the cropped output URI as text. cid is the picked category's cid, and cid_type is the size
     * kind set by the last opened size list; the submit check compares the two.
     */
    private String main_none = "", main_scale = "",cid_type = "",cid = "";
    /**
     * Holds one group of size entries, rebuilt from cid each time the size popup opens.
     */
    private  List<JM_Type_Nature> list_size = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_zm_add);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);//软键盘不弹出来
        Method_java.getInstance().verifyStoragePermissions(this);
        Full_screen();
        // Order matters: find binds the grid before new_ada attaches the adapter to it, and
        // new_ada must run before get_interface, which registers callbacks on that adapter.
        get_data();
        find();
        new_ada();
        get_interface();
    }

    private void Full_screen() {
        // The action bar is hidden only when the current theme supplies one.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//去掉信息栏
    }

    private void find() {
        details_zm_add_et_zl_0 = (TextView) findViewById(R.id.details_zm_add_et_zl_0);//商品种类
        details_zm_add_et_new_0 = (TextView) findViewById(R.id.details_zm_add_et_new_0);//新旧程度
        details_zm_add_et_add_0 = (TextView) findViewById(R.id.details_zm_add_et_add_0);//造梦地点
        details_zm_add_et_mc = (EditText) findViewById(R.id.details_zm_add_et_mc);//梦的名称
        details_zm_add_et_miaoshu = (EditText) findViewById(R.id.details_zm_add_et_miaoshu);//梦的描述
        details_zm_add_et_monkey = (EditText) findViewById(R.id.details_zm_add_et_monkey);//梦的金额
        details_zm_add_et_mb = (EditText) findViewById(R.id.details_zm_add_et_mb);//商品的目标
        bt = (Button) findViewById(R.id.details_zm_add_bt_zm);//参与造梦
        cb = (CheckBox) findViewById(R.id.details_zm_add_cb_0);
        details_zm_add_tv_xieyi = (TextView) findViewById(R.id.details_zm_add_tv_xieyi);//造梦协议
        details_zm_add_ib_camera_main = (ImageView) findViewById(R.id.details_zm_add_ib_camera_main);//主图选择
        details_zm_add_camera_count = (LinearLayout) findViewById(R.id.details_zm_add_camera_count);
        details_zm_add_camera_gv = (GridView) findViewById(R.id.details_zm_add_camera_gv);
        details_zm_add_et_size_0 = (TextView) findViewById(R.id.details_zm_add_et_size_0);//尺寸
        details_zm_add_et_story = (EditText) findViewById(R.id.details_zm_add_et_story);//故事
        details_zm_add_tv_position = (TextView) findViewById(R.id.details_zm_add_tv_position);//商品地址
        // The same application position is also sent as the position form field on submit.
        details_zm_add_tv_position.setText("商品地址 : " + My_Application.getInstance().getPosition());

        bt.setOnClickListener(this);
        details_zm_add_et_zl_0.setOnClickListener(this);
        details_zm_add_et_new_0.setOnClickListener(this);
        details_zm_add_et_add_0.setOnClickListener(this);
        details_zm_add_tv_xieyi.setOnClickListener(this);
        details_zm_add_ib_camera_main.setOnClickListener(this);
        details_zm_add_et_size_0.setOnClickListener(this);
    }

    private void get_data() {//梦计划的id
        // This gcid is only a starting value; choosing a category in the type popup overwrites it.
        gcid = getIntent().getStringExtra("gcid");
        plid = getIntent().getStringExtra("plid");
    }

    private void get_interface() {
        // The adapter reports which slot was tapped, and the index is kept so that the request 0
        // result lands in that slot.
        arrayadapter.setLv_item_h(new Lv_Item_h() {
            @Override
            public void lv_item_h(int position) {
                n = position;
            }
        });
        arrayadapter.setJh_hd(new JH_HD() {
            @Override
            public void HD() {
                // When the slot count is a multiple of four, the container is set to exactly that
                // many rows: 4 slots give one row height, 8 give two.
                if(list_fb.size() % 4 == 0){
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.FILL_PARENT, list_fb.size() / 4 * height);
                    details_zm_add_camera_count.setLayoutParams(layoutParams);
                }

            }
        });
    }

    private void get_json_type(String response) {
        try {
            // The list is cleared first so reopening the popup does not duplicate groups. A parse
            // failure keeps the groups read up to that point.
            list_type.clear();
            // Each "goodClass" entry needs cname, url, cid and a "listgc" array whose items have
            // gcname, url and gcid. getString throws on a missing key, which ends the parse there.
            JSONArray jsonArray = new JSONObject(response).getJSONArray("goodClass");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONArray jsonArray1 = jsonArray.getJSONObject(i).getJSONArray("listgc");
                List<JM_Type_Item_Nature> list = new ArrayList<>();
                for (int j = 0; j < jsonArray1.length(); j++) {
                    list.add(new JM_Type_Item_Nature(jsonArray1.getJSONObject(j).getString("gcname"), jsonArray1.getJSONObject(j).getString("url"),
                            jsonArray1.getJSONObject(j).getString("gcid")));
                }
                list_type.add(new JM_Type_Nature(list, jsonArray.getJSONObject(i).getString("cname"), jsonArray.getJSONObject(i).getString("url"),
                        jsonArray.getJSONObject(i).getString("cid")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void get_new_old(final ProgressLayout progressLayout, ListView listView, final PopUtils.PopBuilder popBuilder) {
        // Rebuilt on every open as one fixed group of six conditions, each using the same text as
        // name and id. The selected name becomes the field text that is later sent as neworold.
        list_new_old.clear();
        List<JM_Type_Item_Nature> list = new ArrayList<>();
        list.add(new JM_Type_Item_Nature("全新","","全新"));
        list.add(new JM_Type_Item_Nature("九成新","","九成新"));
        list.add(new JM_Type_Item_Nature("八成新","","八成新"));
        list.add(new JM_Type_Item_Nature("七成新","","七成新"));
        list.add(new JM_Type_Item_Nature("六成新","","六成新"));
        list.add(new JM_Type_Item_Nature("其他","","其他"));
        list_new_old.add(new JM_Type_Nature(list,"新旧程度","","新旧程度"));

        // The data is local, so the progress layout switches straight to content with no loading
        // phase.
        progressLayout.showContent();
        // The list is fixed at half the window height, which matches the popup's own height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int) (My_Application.getInstance().getWin_h() * 0.5));
        listView.setLayoutParams(layoutParams);
        final PoPupWindow_Type_Ada poPupWindow_type_ada = new PoPupWindow_Type_Ada(Fragment_SY_ZM_Add.this, list_new_old);
        listView.setAdapter(poPupWindow_type_ada);
        poPupWindow_type_ada.setMy_map(new My_Map() {
            @Override
            public void My_Map(Map<String, String> map) {
                details_zm_add_et_new_0.setText(map.get("name"));
                popBuilder.dismiss();
            }
        });
    }

    private void get_okhttp() {//0、向接口提供参与造梦的信息；1、传递图片信息；2、响应服务端的回应；
        // Every field is read from the views at the moment the dialog is confirmed. The amount is
        // sent as typed text and is not checked as a number.
        Map<String, String> params = new HashMap<>();
        params.put("adid", adid);
        params.put("gcid", gcid);
        params.put("neworold", details_zm_add_et_new_0.getText().toString());
        params.put("plid", plid);
        params.put("price", details_zm_add_et_monkey.getText().toString());
        params.put("proname", details_zm_add_et_mc.getText().toString());
        params.put("pubtime", Method_java.getInstance().get_time());
        params.put("remark", details_zm_add_et_miaoshu.getText().toString());
        // uid comes from the first entry of the application's user list, so a stored user is
        // expected here.
        params.put("uid", "" + My_Application.getInstance().getList_user().get(0).getUid());
        params.put("want", details_zm_add_et_mb.getText().toString());
        params.put("size",details_zm_add_et_size_0.getText().toString());
        params.put("story",details_zm_add_et_story.getText().toString());
        params.put("position",My_Application.getInstance().getPosition());

        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + API_Nature.getInstance().JoinPro_URL).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(Fragment_SY_ZM_Add.this, "连接失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    Log.e("TAG", response);
                    // proid is read before flag is checked; a reply without proid leaves it empty.
                    String s = new JSONObject(response).getString("flag");
                    String proid = new JSONObject(response).optString("proid");
                    // Uploads start only inside this branch because each one needs the proid from
                    // this reply. The compress jobs are launched here and complete later in their
                    // own callbacks.
                    if (s.equals("1")) {
                        Toast.makeText(Fragment_SY_ZM_Add.this, "参与成功，等待管理员审核", Toast.LENGTH_SHORT).show();
                        get_compress(proid);//压缩商品图片
                        get_compress_main(proid, "none", main_none);//压缩首页展示的图片
                        get_compress_main(proid, "scale", main_scale);
                    } else {
                        Toast.makeText(Fragment_SY_ZM_Add.this, "参与失败", Toast.LENGTH_SHORT).show();
                    }
                    // The form closes whether or not the flag was "1"; only a JSON parse error
                    // keeps it open.
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void get_compress(final String proid) {
        // This local n shadows the slot-index field.
        int n;
        // Counts the real photos: the last slot is the empty placeholder unless all eight slots
        // exist and the eighth has a url. For example, 3 photos give size 4 and n = 3, eight
        // filled slots give n = 8, and a grid with only the placeholder gives n = 0, so nothing is
        // uploaded.
        if (list_fb.size() == 8 && !list_fb.get(7).getUrl().isEmpty()) {
            n = 8;
        } else {
            n = list_fb.size() - 1;
        }
        for (int i = 0; i < n; i++) {
            File file = new File(list_fb.get(i).getUrl());
            // Each photo is compressed on its own; Luban leaves files under 100 KB uncompressed. A
            // compression error is ignored, so that photo is not uploaded, and uploads can finish
            // in any order.
            Luban.with(this).load(file).ignoreBy(100).setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(File file) {
                    get_okhttp_1(proid, file);
                }

                @Override
                public void onError(Throwable e) {

                }
            }).launch();
        }
    }

    private void get_compress_main(final String proid, final String type, String url) {
        if (type.equals("scale")) {
            url = url.replace("file://", "");
        }
        File file = new File(url);
        // Uses the same compression threshold as the grid photos; on success the file is uploaded
        // with type marking which version it is.
        Luban.with(this).load(file).ignoreBy(100).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                get_okhttp_main(proid, type, file);
            }

            @Override
            public void onError(Throwable e) {

            }
        }).launch();
    }

    private void get_okhttp_1(String proid, File file) {
        // Multipart post to upProFile, with proid linking the photo to the created item. The
        // response body is ignored, and only a connection failure shows a toast.
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + "upProFile").addFile("photo", file.getName(), file).addParams("proid", proid).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(Fragment_SY_ZM_Add.this, "连接失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
            }
        });
    }

    private void get_okhttp_main(String proid, String type, File file) {
        // Same endpoint as get_okhttp_1 plus a main field set to "none" or "scale", which tells
        // the two versions of the main image apart.
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + "upProFile").addFile("photo", file.getName(), file).addParams("proid", proid).addParams("main", type).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(Fragment_SY_ZM_Add.this, "连接失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with null data, such as a cancelled pick, is ignored for every request code.
        if (data != null) {
            switch (requestCode) {
                case 0:
                    if (resultCode == RESULT_OK && data != null) {
                        // Adds one row of height just before a new row's first slot is appended.
                        // For example, with 4 slots the height becomes 2 rows for the 5th slot; at
                        // 8 slots there is no growth because no slot is added.
                        if(list_fb.size() % 4 == 0 && list_fb.size() < 8){
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.FILL_PARENT, (list_fb.size() / 4) * height + height);
                            details_zm_add_camera_count.setLayoutParams(layoutParams);
                        }
                        // The picked result is stored on the slot the adapter last reported,
                        // before any new placeholder is appended.
                        list_fb.get(n).setIntent(data);
                        // Caps the grid at eight slots: once eight exist, no empty slot is added.
                        if (list_fb.size() < 8) {
                            list_fb.add(new Fb_Bm_Nature("", null));
                        }
                        arrayadapter.notifyDataSetChanged();
                    }
                    break;
                case 1:
                    details_zm_add_et_zl_0.setText(data.getStringExtra("data"));
                    break;
                case 2:
                    details_zm_add_et_new_0.setText(data.getStringExtra("data"));
                    break;
                case 3:
                    // The address activity returns the whole list plus the chosen index as the
                    // string extra "key". Every "@@" is stripped from the shown address, and the
                    // entry's adid is kept for submit.
                    list_add = (List<My_Adress_Nature>) data.getSerializableExtra("data");
                    int num = Integer.parseInt(data.getStringExtra("key"));
                    details_zm_add_et_add_0.setText(list_add.get(num).getAddress().replaceAll("@@", ""));
                    adid = list_add.get(num).getAdid();
                    break;
                // The crop finished: the output URI is shown as the main image and stored in
                // main_scale for the "scale" upload.
                case UCrop.REQUEST_CROP://裁剪结果
                    if (resultCode == RESULT_OK) {
                        final Uri resultUri = UCrop.getOutput(data);
                        ImageLoader.getInstance().displayImage("" + resultUri, details_zm_add_ib_camera_main, My_Application.getInstance().getOptions_7());
                        main_scale = resultUri + "";
                    } else if (resultCode == UCrop.RESULT_ERROR) {
                        Method_java.getInstance().handleCropError(UCrop.getError(data), this);
                    }
                    break;
                case UCrop.RESULT_ERROR://裁剪出错
                    if (resultCode == RESULT_OK) {
                        final Throwable cropError = UCrop.getError(data);
                        Method_java.getInstance().handleCropError(cropError, this);
                    }
                    break;
                // A gallery result for the main image starts cropping on the picked URI.
                // open_photo's return value is kept in main_none for the uncropped "none" upload.
                case 23://相册处理
                    Method_java.getInstance().startCrop(data.getData(), this);
                    main_none = Method_java.getInstance().open_photo(data, this, null);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.details_zm_add_bt_zm://参与造梦
                // Requires name, description, amount, target, category, condition, address and
                // story to be filled and the agreement to be ticked; size is covered by the
                // cid_type check below.
                if (!details_zm_add_et_mc.getText().toString().equals("")
                        && !details_zm_add_et_miaoshu.getText().toString().equals("")
                        && !details_zm_add_et_monkey.getText().toString().equals("")
                        && !details_zm_add_et_mb.getText().toString().equals("")
                        && !details_zm_add_et_zl_0.getText().toString().equals("")
                        && !details_zm_add_et_new_0.getText().toString().equals("")
                        && !details_zm_add_et_add_0.getText().toString().equals("")
                        && cb.isChecked()
                        && !TextUtils.isEmpty(details_zm_add_et_story.getText().toString())
                        ) {
                    // cid_type is set only when the size list opens, from the cid current at that
                    // time, and starts empty, so the size list must be opened after choosing the
                    // category. Categories 57–60 need number sizes, 61 letter sizes and 62–64
                    // one-size. For example, opening sizes under 61 and then switching to 57 fails
                    // here until sizes are reopened, and a cid outside 57–64 gets the one-size
                    // list but matches no branch.
                    if (cid_type.equals("number") && (cid.equals("57") || cid.equals("58") || cid.equals("59") || cid.equals("60"))) {
                        show_dialog_zm();
                    } else if (cid_type.equals("char") && cid.equals("61")) {
                        show_dialog_zm();
                    } else if (cid_type.equals("string") && (cid.equals("62") || cid.equals("63") || cid.equals("64"))) {
                        show_dialog_zm();
                    } else {
                        Toast.makeText(Fragment_SY_ZM_Add.this, "您输入的尺寸格式有误，请重新选择在进行发布", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(Fragment_SY_ZM_Add.this, "请输入完整信息", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.details_zm_add_et_zl_0://种类选择
                show_popupwindow_type(0);
                break;
            case R.id.details_zm_add_et_size_0://尺寸规格
                show_popupwindow_type(2);
                break;
            case R.id.details_zm_add_et_new_0://新旧选择
                show_popupwindow_type(1);
                break;
            case R.id.details_zm_add_et_add_0://造梦地点
                intent = new Intent(Fragment_SY_ZM_Add.this, My_Adress_Activity.class).putExtra("add", "add");
                // Request code 3 returns the address list and chosen index that onActivityResult
                // reads.
                startActivityForResult(intent, 3);
                break;
            case R.id.details_zm_add_tv_xieyi://造梦协议
                show_dialog();
                break;
            case R.id.details_zm_add_ib_camera://点击照相机
                // Request code 0 stores the picked image in grid slot n.
                intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 0);
                break;
            case R.id.details_zm_add_ib_camera_main://点击照相机
                // Request code 23 is the main image; its result goes on to the crop step.
                intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 23);
                break;

        }
    }

    private void new_ada() {
        // Starts with one empty placeholder slot, so the grid shows a single cell to tap.
        list_fb.add(new Fb_Bm_Nature("", null));
        arrayadapter = new My_Test_3_Ada(Fragment_SY_ZM_Add.this, My_Application.getInstance().getOptions_5(), list_fb);
        details_zm_add_camera_gv.setAdapter(arrayadapter);
        // The height is read after layout through post, because getHeight returns 0 before the
        // view is measured. With one slot, this value is the height of one row.
        details_zm_add_camera_gv.post(new Runnable() {
            @Override
            public void run() {
                height = details_zm_add_camera_gv.getHeight();
            }
        });
    }

    private void show_dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("造梦计划平台说明协议");
        builder.setMessage(2131690559);
        builder.setPositiveButton("知道了", null);
        builder.show();
    }

    private void show_dialog_zm() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("参与造梦");
        builder.setMessage("您是否确认参与造梦，您所发布的商品将会与当前造梦计划进行绑定，由星桥为您匹配最合适您的商品!!!");
        // The positive button only closes the dialog; the neutral button is the one that submits.
        builder.setPositiveButton("再考虑考虑", null);
        builder.setNeutralButton("参与造梦", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                get_okhttp();
            }
        });
        builder.show();
    }

    /**
     * N picks what fills the popup list: 0 loads categories from the server, 1 the conditions and
     * 2 the sizes; any other value leaves the list empty.
     */
    private void show_popupwindow_type(final int N) {
        final View view = LayoutInflater.from(Fragment_SY_ZM_Add.this).inflate(R.layout.activity_fb_bm, null);
        // The popup is the full window width and half the window height, with a vertical offset of
        // half the window height.
        new PopUtils(Fragment_SY_ZM_Add.this, R.layout.fragment_jh_0_fm, My_Application.getInstance().getWin_w(), (int) (My_Application.getInstance().getWin_h() * 0.5), view,
                Gravity.TOP, 0, (int) (My_Application.getInstance().getWin_h() * 0.5), new PopUtils.ClickListener() {
            @Override
            public void setUplistener(final PopUtils.PopBuilder builder) {
                final ProgressLayout progressLayout = (ProgressLayout) builder.getView(R.id.jg_0_fm_tv_progress);
                ListView listView = (ListView) builder.getView(R.id.jg_0_fm_lv);
                if(N == 0){
                    get_okhttp_type(progressLayout, listView, builder);
                }else if(N == 1){
                    get_new_old(progressLayout,listView,builder);
                }else if(N == 2){
                    get_size(progressLayout,listView,builder);
                }
            }
        }) {
        };
    }

    private void get_size(final ProgressLayout progressLayout, ListView listView, final PopUtils.PopBuilder popBuilder) {
        // The size list follows the cid from the last category pick; with no category chosen, cid
        // is empty and the one-size list is shown.
        list_size.clear();
        List<JM_Type_Item_Nature> list = new ArrayList<>();
        if (cid.equals("57") || cid.equals("58") || cid.equals("59") || cid.equals("60")) {
            //number
            list.add(new JM_Type_Item_Nature("35","","35"));
            list.add(new JM_Type_Item_Nature("36","","36"));
            list.add(new JM_Type_Item_Nature("37","","37"));
            list.add(new JM_Type_Item_Nature("38","","38"));
            list.add(new JM_Type_Item_Nature("39","","39"));
            list.add(new JM_Type_Item_Nature("40","","40"));
            list.add(new JM_Type_Item_Nature("41","","41"));
            list.add(new JM_Type_Item_Nature("42","","42"));
            list.add(new JM_Type_Item_Nature("43","","43"));
            list.add(new JM_Type_Item_Nature("44","","44"));
            list.add(new JM_Type_Item_Nature("45","","45"));
            list.add(new JM_Type_Item_Nature("46","","46"));
            list.add(new JM_Type_Item_Nature("47","","47"));
            list.add(new JM_Type_Item_Nature("48","","48"));
            // Records the size kind for the submit check in onClick.
            cid_type = "number";
        } else if(cid.equals("61")){
            //char
            list.add(new JM_Type_Item_Nature("XS","","XS"));
            list.add(new JM_Type_Item_Nature("S","","S"));
            list.add(new JM_Type_Item_Nature("M","","M"));
            list.add(new JM_Type_Item_Nature("L","","L"));
            list.add(new JM_Type_Item_Nature("XL","","XL"));
            list.add(new JM_Type_Item_Nature("XXL","","XXL"));
            list.add(new JM_Type_Item_Nature("XXXL","","XXXL"));
            list.add(new JM_Type_Item_Nature("XXXXL","","XXXXL"));
            // Letter sizes are tied to category 61 alone.
            cid_type = "char";
        }else {
            //string
            list.add(new JM_Type_Item_Nature("均码","","均码"));
            // Any cid other than 57–61, including an empty one, falls here.
            cid_type = "string";
        }
        list_size.add(new JM_Type_Nature(list,"尺寸规格","","尺寸规格"));

        progressLayout.showContent();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int) (My_Application.getInstance().getWin_h() * 0.5));
        listView.setLayoutParams(layoutParams);
        final PoPupWindow_Type_Ada poPupWindow_type_ada = new PoPupWindow_Type_Ada(Fragment_SY_ZM_Add.this, list_size);
        listView.setAdapter(poPupWindow_type_ada);
        poPupWindow_type_ada.setMy_map(new My_Map() {
            @Override
            public void My_Map(Map<String, String> map) {
                details_zm_add_et_size_0.setText(map.get("name"));
                popBuilder.dismiss();
            }
        });
    }

    /**
     * 访问服务器获取种类详细介绍
     */
    private void get_okhttp_type(final ProgressLayout progressLayout, final ListView listView, final PopUtils.PopBuilder popBuilder) {

        // Categories are fetched again on every open. A failure shows its text in the progress
        // layout instead of a toast.
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + API_Nature.getInstance().QueryGoodClass_URL).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                progressLayout.showErrorText("连接失败");
            }

            @Override
            public void onResponse(String response, int id) {
                // list_type must be filled before the adapter is built on it.
                get_json_type(response);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int) (My_Application.getInstance().getWin_h() * 0.5));
                listView.setLayoutParams(layoutParams);
                final PoPupWindow_Type_Ada poPupWindow_type_ada = new PoPupWindow_Type_Ada(Fragment_SY_ZM_Add.this, list_type);
                listView.setAdapter(poPupWindow_type_ada);

                progressLayout.showContent();
                poPupWindow_type_ada.setMy_map(new My_Map() {
                    @Override
                    public void My_Map(Map<String, String> map) {
                        // A type of "0" sets the category text, gcid and cid together; any other
                        // type writes the name into the condition field instead.
                        if(map.get("type").equals("0")){
                            details_zm_add_et_zl_0.setText(map.get("name"));
                            gcid = map.get("gcid");
                            cid = map.get("cid");
                        }else{
                            details_zm_add_et_new_0.setText(map.get("name"));
                        }
                        popBuilder.dismiss();
                    }
                });
            }
        });
    }
}
