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
import android.util.Log;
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

/**
 * 发布寄卖商品
 */

public class Fb_jm_Test_Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Row containers. add_data hides several of them, and the category choice toggles the material
     * row, whose visibility both request builders read to decide whether the material input is
     * sent.
     */
    private LinearLayout fb_bm_test_lin_type, fb_bm_test_lin_new_old, fb_bm_test_lin_size, fb_bm_test_lin_yes, fb_bm_test_lin_want,
            fb_bm_test_lin_yes_0, fb_bm_test_lin_story, fb_bm_test_lin_price_old, fb_bm_test_lin_new_old_1;
    private TextView fb_bm_test_tv_position, fb_bm_test_tv_bt, fb_bm_test_tv_yes;
    /**
     * Form inputs. The weight and material EditTexts are relabelled for each category, so what
     * they hold depends on the cid chosen in the category popup, not on their names.
     */
    private EditText fb_bm_test_et_address, fb_bm_test_et_name, fb_bm_test_et_remark, fb_bm_test_et_want, fb_bm_test_et_story,
            fb_bm_test_et_flaw, fb_bm_test_et_accessory, fb_bm_test_et_apply, fb_bm_test_et_material, fb_bm_test_et_weight,
            fb_bm_test_et_price, fb_bm_test_et_price_old;
    /**
     * my_dialog_prompt_bt is assigned in set_dialog and then updated by the countdown handler, so
     * the handler must not run before set_dialog has shown the prompt.
     */
    private Button fb_bm_test_bt_ty, my_dialog_prompt_bt;
    private ImageView fb_bm_test_iv_scale;
    private My_GridView fb_bm_test_gv_iv, fb_bm_test_gv_type, fb_bm_test_gv_new_old, fb_bm_test_gv_size;
    /**
     * Adapter over list_fb for the photo grid; it is rebuilt nowhere else, so every change to
     * list_fb must be followed by notifyDataSetChanged on it.
     */
    private My_Common_Ada<Fb_Bm_Nature> gv_iv_ada;
    /**
     * These adapters wrap the three list objects themselves, so clearing and refilling those lists
     * and then calling notifyDataSetChanged updates the grids.
     */
    private My_Common_Ada<String> gv_type_ada,gv_new_old_ada,gv_size_ada;
    /**
     * gcid is the chosen subcategory id sent with the listing. adid is the address picked in the
     * address screen. main_none and main_scale both receive the same cropped cover URI and must be
     * non-empty before publishing.
     */
    private String gcid = "",adid="",main_none="",main_scale="";
    /**
     * Slot in list_fb that the pending gallery pick and crop will fill; it is set when a
     * placeholder tile is tapped.
     */
    int selectedIndex = 0;
    private int height = 0;
    /**
     * True while the pending pick is for the cover image rather than a grid slot; it decides how
     * the gallery result and the crop result are routed.
     */
    Boolean is_main=false;
    /**
     * Grid photos in order. While fewer than eight are chosen, the last entry is a placeholder
     * with an empty URL that draws the camera tile.
     */
    List<Fb_Bm_Nature> list_fb = new ArrayList<>();
    /**
     * Prompt dialog built in set_dialog; the default branch of onClick dismisses it.
     */
    private AlertDialog alertDialog;
    /**
     * Contents of the category, condition and size grids. add_data seeds three entries in each,
     * and a choice replaces them with one, so a size above 1 means nothing has been chosen yet.
     */
    private List<String> list_gv_type=new ArrayList<>(),list_gv_new_old=new ArrayList<>(),list_gv_size=new ArrayList<>();
    private LinearLayout fb_bm_test_lin_material,fb_bm_test_lin_weight;
    private TextView fb_bm_test_tv_material,fb_bm_test_tv_weight;
    /**
     * Request field names for the material and weight inputs on the official path. The category
     * choice sets them, and both stay empty until a category is picked.
     */
    private String key_0="",key_1="";
    //全面屏
    private void Full_screen() {
        // Hides the support action bar if there is one and sets the window fullscreen flag;
        // onCreate calls this last, after the prompt dialog is set up.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    //添加数据
    private void add_data() {
        // Sample entries that fill the grids before any choice. They give each list a size of 3,
        // which the size gate and the publish check treat as unchosen.
        list_gv_type.add("耐克");
        list_gv_type.add("乔丹");
        list_gv_type.add("李宁");

        list_gv_new_old.add("七成新");
        list_gv_new_old.add("八成新");
        list_gv_new_old.add("九成新");

        list_gv_size.add("37");
        list_gv_size.add("M");
        list_gv_size.add("均码");

        // These lines write into bound views, so initView must run before this method.
        fb_bm_test_tv_position.setText(My_Application.getInstance().getPosition());
        fb_bm_test_tv_bt.setText("发布寄卖商品");
        fb_bm_test_bt_ty.setText("发布寄卖");
        // Hides the inputs of this layout that the consignment form does not use, including the
        // yes row whose click would open my_dialog.
        fb_bm_test_et_want.setVisibility(View.GONE);
        fb_bm_test_lin_yes.setVisibility(View.GONE);
        fb_bm_test_et_story.setVisibility(View.GONE);
        fb_bm_test_lin_want.setVisibility(View.GONE);
        fb_bm_test_lin_yes_0.setVisibility(View.GONE);
        fb_bm_test_lin_story.setVisibility(View.GONE);
        fb_bm_test_lin_new_old_1.setVisibility(View.GONE);
    }

    //提交
    private Boolean submit() {
        // validate
        boolean a = true;
        // Checks the required fields in a fixed order and stops at the first empty one, showing
        // one toast for it and returning false. Because of trim, whitespace-only input counts as
        // empty. The order is address, name, description, price, original price, flaw,
        // accessories, apply, weight, then material.
        String address = fb_bm_test_et_address.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            Toast.makeText(this, "请选择您的收货地址", Toast.LENGTH_SHORT).show();
            a = false;
        } else {
            String name = fb_bm_test_et_name.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                Toast.makeText(this, "请输入您要发布的商品名称", Toast.LENGTH_SHORT).show();
                a = false;
            } else {
                String remark = fb_bm_test_et_remark.getText().toString().trim();
                if (TextUtils.isEmpty(remark)) {
                    Toast.makeText(this, "请输入您要发布的商品的描述", Toast.LENGTH_SHORT).show();
                    a = false;
                } else {
                    String price = fb_bm_test_et_price.getText().toString().trim();
                    if (TextUtils.isEmpty(price)) {
                        Toast.makeText(this, "price不能为空", Toast.LENGTH_SHORT).show();
                        a = false;
                    }else {
                        String price_old = fb_bm_test_et_price_old.getText().toString().trim();

                            if (TextUtils.isEmpty(price_old)) {
                                Toast.makeText(this, "price_old不能为空", Toast.LENGTH_SHORT).show();
                                a = false;
                            }else {
                                String flaw = fb_bm_test_et_flaw.getText().toString().trim();

                                    if (TextUtils.isEmpty(flaw)) {
                                        Toast.makeText(this, "flaw不能为空", Toast.LENGTH_SHORT).show();
                                        a = false;
                                    }else {
                                        String accessory = fb_bm_test_et_accessory.getText().toString().trim();

                                            if (TextUtils.isEmpty(accessory)) {
                                                Toast.makeText(this, "accessory不能为空", Toast.LENGTH_SHORT).show();
                                                a = false;
                                            }else {
                                                String apply = fb_bm_test_et_apply.getText().toString().trim();
                                                if (TextUtils.isEmpty(apply)) {
                                                    Toast.makeText(this, "apply不能为空", Toast.LENGTH_SHORT).show();
                                                    a = false;
                                                }else {
                                                    String weight = fb_bm_test_et_weight.getText().toString().trim();
                                                    if (TextUtils.isEmpty(weight)) {
                                                        Toast.makeText(this, "weight不能为空", Toast.LENGTH_SHORT).show();
                                                        a = false;
                                                    }else if(!(cid.equals("57") || cid.equals("58") ||cid.equals("59") ||cid.equals("60"))){
                                                        String material = fb_bm_test_et_material.getText().toString().trim();
                                                        if (TextUtils.isEmpty(material)) {
                                                            Toast.makeText(this,"material不能为空", Toast.LENGTH_SHORT).show();
                                                            a = false;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                }
                        }
                }
            }
        }
        return a;
    }

    //压缩并上传图片
    private void get_compress(final String lid) {
        // Compresses and uploads each grid photo for listing lid. Each compression runs
        // asynchronously, and its callback starts a separate upload, so the uploads can finish in
        // any order.
        String path = "";
        final int min = 8;
        int url_min;
        // Counts the real photos. Normally the last entry is the empty placeholder and is skipped:
        // 3 photos plus the placeholder give size 4 and url_min 3. Only a full list of 8 whose
        // last URL is non-empty uploads all 8.
        if (list_fb.size() == min && !list_fb.get(list_fb.size() - 1).getUrl().isEmpty()) {
            url_min = min;
        } else {
            url_min = list_fb.size() - 1;
        }
        for (int i = 0; i < url_min; i++) {
            // Copied into a final local so the async callback sends this photo's index rather than
            // a later loop value.
            final int position = i;
            path = list_fb.get(position).getUrl();
            path = path.replace("file://", "");
            final File file = new File(path);
            // With ignoreBy(100), Luban leaves files under 100 KB uncompressed.
            Luban.with(this)
                    .load(file)
                    .ignoreBy(100)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            get_okhttp_1(lid, file, position);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On compression failure, the original file captured above is uploaded
                            // instead, so every photo still gets an upload attempt.
                            get_okhttp_1(lid, file, position);
                        }
                    }).launch();
        }
    }

    //压缩并上传主图
    private void get_compress_main(final String lid, final String type, String main) {
        // Same scheme stripping as in get_compress; main is the cover URI string stored from the
        // crop result.
        main = main.replace("file://", "");
        final File file = new File(main);
        Luban.with(this)
                .ignoreBy(100)
                .load(file)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        get_okhttp_main(lid, type, file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Falls back to the original file so the cover is still uploaded when
                        // compression fails.
                        get_okhttp_main(lid, type, file);
                    }
                }).launch();
    }

    //解析类型， 官方
    private List<JM_Type_Nature> list_type = new ArrayList<>();
    /**
     * cid is the parent category id of the chosen subcategory; it drives the size list, the field
     * labels, validation and the publish check. cid_type records which size list get_size last
     * built: number, char or string.
     */
    private String cid = "",cid_type="";
    /**
     * Expects goodClass to be an array of classes. Each class has cname, url, cid and a listgc
     * array whose items carry gcname, url and gcid.
     */
    private void get_json_type(String json) {
        try {
            // Cleared first so a reopened popup does not duplicate groups. A malformed response
            // leaves only the groups parsed before the exception.
            list_type.clear();
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("goodClass");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject_0 = jsonArray.getJSONObject(i);
                JSONArray jsonArray_0 = jsonObject_0.getJSONArray("listgc");
                List<JM_Type_Item_Nature> list = new ArrayList<>();
                for (int j = 0; j < jsonArray_0.length(); j++) {
                    JSONObject jsonObject_1 = jsonArray_0.getJSONObject(j);
                    list.add(new JM_Type_Item_Nature(jsonObject_1.getString("gcname"), jsonObject_1.getString("url"),
                            jsonObject_1.getString("gcid")));
                }
                list_type.add(new JM_Type_Nature(list, jsonArray.getJSONObject(i).getString("cname"),
                        jsonArray.getJSONObject(i).getString("url"), jsonArray.getJSONObject(i).getString("cid")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //新旧程度
    private List<JM_Type_Nature> list_new_old = new ArrayList<>();
    private void get_new_old(final ProgressLayout tv_progress_layout,
                             final ListView listView, final PopUtils.PopBuilder builder) {
        // Builds the condition choices locally with no request, so the progress layout switches to
        // content at once.
        list_new_old.clear();

        List<JM_Type_Item_Nature> list=new ArrayList<>();
        list.add(new JM_Type_Item_Nature("全新","","全新"));
        list.add(new JM_Type_Item_Nature("九成新","","九成新"));
        list.add(new JM_Type_Item_Nature("八成新","","八成新"));
        list.add(new JM_Type_Item_Nature("七成新","","七成新"));
        list.add(new JM_Type_Item_Nature("六成新","","六成新"));
        list.add(new JM_Type_Item_Nature("其他","","其他"));
        list_new_old.add(new JM_Type_Nature(list,"新旧程度","","新旧程度"));
        tv_progress_layout.showContent();
        PoPupWindow_Type_Ada poPupWindow_type_ada;

        // Sizes the list to half the screen height, which matches the popup height used in
        // show_popupwindow_type.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (My_Application.getInstance().getWin_h() * 0.5));
        listView.setLayoutParams(layoutParams);
        poPupWindow_type_ada = new PoPupWindow_Type_Ada(this, list_new_old);
        listView.setAdapter(poPupWindow_type_ada);
        // A tap replaces the condition grid with the chosen name in one column and closes the
        // popup.
        poPupWindow_type_ada.setMy_map(new My_Map() {
            @Override
            public void My_Map(Map<String, String> map) {
                list_gv_new_old.clear();
                list_gv_new_old.add(map.get("name"));
                fb_bm_test_gv_new_old.setNumColumns(1);
                gv_new_old_ada.notifyDataSetChanged();
                builder.dismiss();
            }
        });
    }

    //尺寸
    private List<JM_Type_Nature> list_size = new ArrayList<>();
    private void get_size(final ProgressLayout tv_progress_layout,
                             final ListView listView, final PopUtils.PopBuilder builder) {
        list_size.clear();
        List<JM_Type_Item_Nature> list=new ArrayList<>();
        // The size list depends on the cid from the category choice. cid 57 to 60 get numeric
        // sizes 35 to 48, cid 61 gets letter sizes XS to XXXXL, and any other cid gets a single
        // one-size entry.
        if(cid.equals("57") || cid.equals("58") ||cid.equals("59") ||cid.equals("60")){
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
            // The publish button compares cid_type with cid, so a size list built for one category
            // does not pass for another. If the category changes after a size was picked, the size
            // popup must be opened again.
            cid_type="number";
        }else if(cid.equals("61")){
            list.add(new JM_Type_Item_Nature("XS","","XS"));
            list.add(new JM_Type_Item_Nature("S","","S"));
            list.add(new JM_Type_Item_Nature("M","","M"));
            list.add(new JM_Type_Item_Nature("L","","L"));
            list.add(new JM_Type_Item_Nature("XL","","XL"));
            list.add(new JM_Type_Item_Nature("XXL","","XXL"));
            list.add(new JM_Type_Item_Nature("XXXL","","XXXL"));
            list.add(new JM_Type_Item_Nature("XXXXL","","XXXXL"));
            cid_type="char";
        }else {
         list.add(new JM_Type_Item_Nature("均码","","均码"));
            cid_type="string";
        }
        list_size.add(new JM_Type_Nature(list,"尺寸规格","","尺寸规格"));
        tv_progress_layout.showContent();
        PoPupWindow_Type_Ada poPupWindow_type_ada;

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (My_Application.getInstance().getWin_h() * 0.5));
        listView.setLayoutParams(layoutParams);
        poPupWindow_type_ada = new PoPupWindow_Type_Ada(this, list_size);
        listView.setAdapter(poPupWindow_type_ada);
        poPupWindow_type_ada.setMy_map(new My_Map() {
            @Override
            public void My_Map(Map<String, String> map) {
                // Same single-choice replacement as the condition popup, applied to the size grid.
                list_gv_size.clear();
                list_gv_size.add(map.get("name"));
                fb_bm_test_gv_size.setNumColumns(1);
                gv_size_ada.notifyDataSetChanged();
                builder.dismiss();
            }
        });
    }


    //请求弹窗列表  官方
    private void get_okhttp_type(final ProgressLayout tv_progress_layout,
                                  final ListView listView, final PopUtils.PopBuilder builder) {
        // Fetches the categories each time the category popup opens. On failure the progress
        // layout shows an error text, and no adapter or selection handler is installed.
        OkHttpUtils.post()
                .url(My_Application.getInstance().getWg_url() + "queryGoodClass")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        tv_progress_layout.showErrorText("连接失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // list_type is rebuilt from the response before the adapter is created
                        // over it.
                        get_json_type(response);
                        PoPupWindow_Type_Ada poPupWindow_type_ada;

                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    (int) (My_Application.getInstance().getWin_h() * 0.5));
                            listView.setLayoutParams(layoutParams);
                            poPupWindow_type_ada = new PoPupWindow_Type_Ada(Fb_jm_Test_Activity.this, list_type);
                            listView.setAdapter(poPupWindow_type_ada);

                        tv_progress_layout.showContent();
                        poPupWindow_type_ada.setMy_map(new My_Map() {
                            @Override
                            public void My_Map(Map<String, String> map) {
                                // A type of 0 marks a category pick; any other type is treated as
                                // a condition pick and updates only the condition grid.
                                if(map.get("type").equals("0")){
                                    list_gv_type.clear();
                                    list_gv_type.add(map.get("name"));
                                    fb_bm_test_gv_type.setNumColumns(1);
                                    // gcid is sent with the listing, and cid selects the size list
                                    // and the field layout chosen below.
                                    gcid=map.get("gcid");
                                    cid=map.get("cid");
                                    gv_type_ada.notifyDataSetChanged();
                                    // For cid 57 to 60 only the weight row is shown, relabelled as
                                    // material, with key_1 set to material. key_0 keeps whatever
                                    // an earlier pick left, but it is sent only while the material
                                    // row is visible.
                                    if(cid.equals("57")||cid.equals("58")||cid.equals("59") || cid.equals("60")){
                                        fb_bm_test_lin_material.setVisibility(View.GONE);
                                        fb_bm_test_lin_weight.setVisibility(View.VISIBLE);
                                        fb_bm_test_tv_weight.setText("材质 : ");
                                        fb_bm_test_et_weight.setHint("请输入材质");
                                        key_1="material";
                                    }else if(cid.equals("61")){
                                        fb_bm_test_lin_material.setVisibility(View.VISIBLE);
                                        fb_bm_test_lin_weight.setVisibility(View.VISIBLE);
                                        fb_bm_test_tv_material.setText("季节 : ");
                                        fb_bm_test_et_material.setHint("请输入季节");
                                        fb_bm_test_tv_weight.setText("面料 : ");
                                        fb_bm_test_et_weight.setHint("请输入面料");
                                        key_0="season";
                                        key_1="fabric";
                                    }else {
                                        fb_bm_test_lin_material.setVisibility(View.VISIBLE);
                                        fb_bm_test_lin_weight.setVisibility(View.VISIBLE);
                                        fb_bm_test_tv_material.setText("重量 : ");
                                        fb_bm_test_et_material.setHint("请输入重量");
                                        fb_bm_test_tv_weight.setText("材质 : ");
                                        fb_bm_test_et_weight.setHint("请输入材质");
                                        key_0="weight";
                                        key_1="material";
                                    }
                                }else {
                                    list_gv_new_old.clear();
                                    list_gv_new_old.add(map.get("name"));
                                    fb_bm_test_gv_new_old.setNumColumns(1);
                                    gv_new_old_ada.notifyDataSetChanged();
                                }
                                builder.dismiss();
                            }
                        });
                    }
                });
    }

    //发布请求  官方
    private void get_okhttp_official() {
        // Official path, used when uid equals 1. The timestamp is formatted as yyyy-MM-dd HH:mm:ss
        // in the device's default time zone.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));

        Map<String, String> map = new HashMap<>();
        // Reads the first entry of the application's user list as the publishing user.
        map.put("uid", "" + My_Application.getInstance().getList_user().get(0).getUid());
        map.put("gcid",gcid);
        // After the publish check, list_gv_size holds only the chosen size, so entry 0 is that
        // size.
        map.put("size", list_gv_size.get(0));
        map.put("price", fb_bm_test_et_price.getText().toString());
        map.put("price_old", fb_bm_test_et_price_old.getText().toString());
        map.put("pubtime", time);
        map.put("lname", fb_bm_test_et_name.getText().toString());
        map.put("remark", fb_bm_test_et_remark.getText().toString());
        map.put("position", My_Application.getInstance().getPosition());
        // The order number is the string returned by Method_java.get_time_1 followed by the uid.
        map.put("ordernum",
                Method_java.getInstance().get_time_1() + My_Application.getInstance().getList_user().get(0).getUid());
        map.put("flaw",fb_bm_test_et_flaw.getText().toString());
        map.put("accessory",fb_bm_test_et_accessory.getText().toString());
        map.put("apply",fb_bm_test_et_apply.getText().toString());
        // Sends the weight input under key_1 and the material input under key_0, matching the
        // labels set by the category choice; for cid 57 to 60 only key_1 is sent.
        map.put(key_1, fb_bm_test_et_weight.getText().toString());

        if(fb_bm_test_lin_material.getVisibility()==View.VISIBLE){
            map.put(key_0, fb_bm_test_et_material.getText().toString());
        }
        OkHttpUtils.post()
                .url(My_Application.getInstance().getWg_url() + "logisticsUserAdd")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Method_java.getInstance().show_toast(Fb_jm_Test_Activity.this, "");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String flag = jsonObject.getString("flag");
                            // Only a flag of 1 counts as success. The lid in the response ties the
                            // photo uploads and the address update to this listing.
                            if (flag.equals("1")) {
                                String lid = jsonObject.getString("lid");
                                Toast.makeText(Fb_jm_Test_Activity.this, "发布成功", Toast.LENGTH_SHORT).show();
                                // finish is called before the follow-up requests are started;
                                // those requests get only lid, the stored URIs and adid.
                                finish();
                                get_compress(lid);
                                // The cover is uploaded twice, tagged none and scale; both URIs
                                // were set from the same crop result.
                                get_compress_main(lid, "none", main_none);
                                get_compress_main(lid, "scale", main_scale);
                                // Marks the address that was picked through request 24, identified
                                // by adid.
                                get_okhttp_address();
                            } else {
                                Toast.makeText(Fb_jm_Test_Activity.this, "发布失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

        //发布请求
    private void get_okhttp_jm() {
        // Non-official path. It builds the same request as get_okhttp_official apart from how the
        // attribute fields are named.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));

        Map<String, String> map = new HashMap<>();
        map.put("uid", "" + My_Application.getInstance().getList_user().get(0).getUid());
        map.put("gcid",gcid);
        map.put("size", list_gv_size.get(0));
        map.put("price", fb_bm_test_et_price.getText().toString());
        map.put("price_old", fb_bm_test_et_price_old.getText().toString());
        map.put("pubtime", time);
        map.put("lname", fb_bm_test_et_name.getText().toString());
        map.put("remark", fb_bm_test_et_remark.getText().toString());
        map.put("position", My_Application.getInstance().getPosition());
        map.put("ordernum",
                Method_java.getInstance().get_time_1() + My_Application.getInstance().getList_user().get(0).getUid());
        map.put("flaw",fb_bm_test_et_flaw.getText().toString());
        map.put("accessory",fb_bm_test_et_accessory.getText().toString());
        map.put("apply",fb_bm_test_et_apply.getText().toString());
        // Unlike the official path, the weight and material inputs are always sent under the fixed
        // names weight and material, whatever labels the category choice gave them.
        map.put("weight", fb_bm_test_et_weight.getText().toString());

        if(fb_bm_test_lin_material.getVisibility()==View.VISIBLE){
            map.put("material", fb_bm_test_et_material.getText().toString());
        }
        OkHttpUtils.post()
                .url(My_Application.getInstance().getWg_url() + "logisticsUserAdd")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Method_java.getInstance().show_toast(Fb_jm_Test_Activity.this, "");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String flag = jsonObject.getString("flag");
                            if (flag.equals("1")) {
                                String lid = jsonObject.getString("lid");
                                Toast.makeText(Fb_jm_Test_Activity.this, "发布成功", Toast.LENGTH_SHORT).show();
                                finish();
                                get_compress(lid);
                                get_compress_main(lid, "none", main_none);
                                get_compress_main(lid, "scale", main_scale);
                                get_okhttp_address();
                                // After the uploads are started, opens Pay_Monkey_Activity with
                                // the extras monkey and type_key and with this listing's lid as
                                // type_value.
                                Intent intent=new Intent(Fb_jm_Test_Activity.this, Pay_Monkey_Activity.class);
                                intent.putExtra("monkey", "28");
                                intent.putExtra("type_key", "lidmonkey");
                                intent.putExtra("type_value", lid);
                                startActivity(intent);
                            } else {
                                Toast.makeText(Fb_jm_Test_Activity.this, "发布失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //图片的提交，其余
    private void get_okhttp_1(String lid, File file, int position) {
        // Uploads one grid photo as the multipart field photo, with the listing lid and its index
        // in list_fb; the response body is not read.
        OkHttpUtils.post()
                .url(My_Application.getInstance().getWg_url() + "upfilelog")
                .addFile("photo", file.getName(), file)
                .addParams("lid", lid)
                .addParams("position", "" + position)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Method_java.getInstance().show_toast(Fb_jm_Test_Activity.this, "");
                    }

                    @Override
                    public void onResponse(String response, int id) {

                    }
                });
    }

    //图片的提交  主图
    private void get_okhttp_main(String lid, String key, File file) {
        // Uploads a cover photo with main set to none or scale instead of a position, so the two
        // cover requests differ only in that parameter and in the file.
        OkHttpUtils.post()
                .url(My_Application.getInstance().getWg_url() + "upfilelog")
                .addFile("photo", file.getName(), file)
                .addParams("lid", lid)
                .addParams("main", key)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Method_java.getInstance().show_toast(Fb_jm_Test_Activity.this, "");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG", response + "   main");
                    }
                });
    }

    //提交默认收货地址
    private void get_okhttp_address() {
        // Sends adid, which case 24 sets together with the address text; it stays empty if no
        // address was picked there.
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

    //初始化控件
    private void initView() {
        // Binds the views of activity_fb_bm_test and registers this activity as their click
        // handler; this must run before add_data, which writes to these views.
        fb_bm_test_tv_bt = (TextView) findViewById(R.id.fb_bm_test_tv_bt);
        fb_bm_test_et_address = (EditText) findViewById(R.id.fb_bm_test_et_address);
        fb_bm_test_et_name = (EditText) findViewById(R.id.fb_bm_test_et_name);
        fb_bm_test_et_remark = (EditText) findViewById(R.id.fb_bm_test_et_remark);
        fb_bm_test_iv_scale = (ImageView) findViewById(R.id.fb_bm_test_iv_scale);
        fb_bm_test_gv_iv = (My_GridView) findViewById(R.id.fb_bm_test_gv_iv);
        fb_bm_test_tv_position = (TextView) findViewById(R.id.fb_bm_test_tv_position);
        fb_bm_test_et_price = (EditText) findViewById(R.id.fb_bm_test_et_price);
        fb_bm_test_et_price_old = (EditText) findViewById(R.id.fb_bm_test_et_price_old);
        fb_bm_test_lin_price_old = (LinearLayout) findViewById(R.id.fb_bm_test_lin_price_old);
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

        fb_bm_test_lin_new_old_1 = (LinearLayout) findViewById(R.id.fb_bm_test_lin_new_old_1);
        // Shows the original-price row, which submit and the price comparison require.
        fb_bm_test_lin_price_old.setVisibility(View.VISIBLE);

        fb_bm_test_et_flaw=(EditText)findViewById(R.id.fb_bm_test_et_flaw);
        fb_bm_test_et_accessory=(EditText)findViewById(R.id.fb_bm_test_et_accessory);
        fb_bm_test_et_apply=(EditText)findViewById(R.id.fb_bm_test_et_apply);
        fb_bm_test_et_material=(EditText)findViewById(R.id.fb_bm_test_et_material);
        fb_bm_test_et_weight=(EditText)findViewById(R.id.fb_bm_test_et_weight);
        fb_bm_test_tv_material=(TextView)findViewById(R.id.fb_bm_test_tv_material);
        fb_bm_test_tv_weight=(TextView)findViewById(R.id.fb_bm_test_tv_weight);

        fb_bm_test_lin_material=(LinearLayout)findViewById(R.id.fb_bm_test_lin_material);
        fb_bm_test_lin_weight=(LinearLayout)findViewById(R.id.fb_bm_test_lin_weight);

        // Only these views route to the named cases in onClick. Any other view that uses this
        // listener, such as the prompt button, reaches its default branch.
        fb_bm_test_bt_ty.setOnClickListener(this);
        fb_bm_test_lin_type.setOnClickListener(this);
        fb_bm_test_lin_new_old.setOnClickListener(this);
        fb_bm_test_lin_size.setOnClickListener(this);
        fb_bm_test_lin_yes.setOnClickListener(this);
        fb_bm_test_iv_scale.setOnClickListener(this);
        fb_bm_test_et_address.setOnClickListener(this);
    }

    //图片适配器
    private void new_ada_iv() {
        // Starts the grid with one placeholder so the camera tile shows before any photo is
        // picked.
        list_fb.add(new Fb_Bm_Nature("", null));
        gv_iv_ada = new My_Common_Ada<Fb_Bm_Nature>(this, list_fb, R.layout.camera_test) {
            @Override
            public void convert(final My_Common_Holder holder, final Fb_Bm_Nature nature, final int i) {
                // An empty URL draws the camera tile and hides the delete icon; otherwise the
                // photo is shown from its URI with the delete icon visible.
                if (nature.getUrl().equals("")) {
                    holder.getview(R.id.camera_test_iv_1).setVisibility(View.GONE);
                    holder.setImageResource(R.id.camera_test_iv_0, R.drawable.camera);
                } else {
                    holder.getview(R.id.camera_test_iv_1).setVisibility(View.VISIBLE);
                    ((ImageView) holder.getview(R.id.camera_test_iv_0)).setImageURI(Uri.parse(nature.getUrl()));
                }

                holder.setOnClickListener(R.id.camera_test_iv_0, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the camera tile opens the gallery with request 23 for slot i.
                        // Tapping a photo shows it in a popup through Method_java.
                        if (nature.getUrl().equals("")) {
                            is_main=false;
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent, 23);
                            selectedIndex = i;
                        } else {
                            Uri uri = Uri.parse(list_fb.get(i).getUrl());
                            Method_java.getInstance().show_PopupWindow(uri, context, R.layout.activity_fb_bm);
                        }
                    }
                });

                holder.setOnClickListener(R.id.camera_test_iv_1, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removing a photo from a full list of 8 leaves 7 photos and no
                        // placeholder, so one is appended. For example, with 8 photos, deleting
                        // slot 2 gives size 7, entry 6 has a URL, and the placeholder restores
                        // size 8. When a placeholder already exists it stays last and nothing is
                        // added.
                        list_fb.remove(i);
                        if (list_fb.size() == 7 && !list_fb.get(6).getUrl().equals("")) {
                            list_fb.add(new Fb_Bm_Nature("", null));
                        }
                        notifyDataSetChanged();
                    }
                });
            }
        };
        fb_bm_test_gv_iv.setAdapter(gv_iv_ada);
    }

    private void new_ada_list() {
        // The three grids share the other_tv layout and show each list entry as plain text.
        gv_type_ada = new My_Common_Ada<String>(this, list_gv_type, R.layout.other_tv) {
            @Override
            public void convert(My_Common_Holder holder, String s, int i) {
                holder.setText(R.id.other_tv_tv,s);
            }
        };
        gv_new_old_ada = new My_Common_Ada<String>(this, list_gv_new_old, R.layout.other_tv) {
            @Override
            public void convert(My_Common_Holder holder, String s, int i) {
                holder.setText(R.id.other_tv_tv,s);
            }
        };
        gv_size_ada = new My_Common_Ada<String>(this, list_gv_size, R.layout.other_tv) {
            @Override
            public void convert(My_Common_Holder holder, String s, int i) {
                holder.setText(R.id.other_tv_tv,s);
            }
        };
        fb_bm_test_gv_type.setAdapter(gv_type_ada);
        fb_bm_test_gv_new_old.setAdapter(gv_new_old_ada);
        fb_bm_test_gv_size.setAdapter(gv_size_ada);
        // Tapping any cell of a grid opens the same popup as tapping its row.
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
                // Size needs a category first, because get_size builds its list from cid. More
                // than one entry means the seeded samples are still in place.
                if(list_gv_type.size()>1){
                    Toast.makeText(Fb_jm_Test_Activity.this,"请先选择商品种类，在选择尺寸规格",Toast.LENGTH_SHORT).show();
                }else {
                    show_popupwindow_type(2);
                }

            }
        });
    }

    private String popupwindow_type ="";

    //popupwindow弹窗  old --new
    private void show_popupwindow_type(final int i) {
        // Builds a popup from the fragment_jh_0_fm layout, full screen width and half the screen
        // height, and fills its ListView according to i: 0 loads categories, 1 conditions and 2
        // sizes.
        View contentView = LayoutInflater.from(Fb_jm_Test_Activity.this).inflate(
                R.layout.activity_fb_bm, null);
        new PopUtils(this, R.layout.fragment_jh_0_fm, My_Application.getInstance().getWin_w(),
                (int) (My_Application.getInstance().getWin_h() * 0.5), contentView, Gravity.TOP, 0,
                (int) (My_Application.getInstance().getWin_h() * 0.5), new PopUtils.ClickListener() {
            @Override
            public void setUplistener(final PopUtils.PopBuilder builder) {
                // Both views come from the popup layout and are handed to the loaders, which close
                // the popup through builder after a pick.
                ProgressLayout tv_progress_layout = (ProgressLayout) builder.getView(R.id.jg_0_fm_tv_progress);
                ListView listView = (ListView) builder.getView(R.id.jg_0_fm_lv);
                if(i==0){
                    get_okhttp_type(tv_progress_layout, listView, builder);
                }else if(i==1){
                    get_new_old(tv_progress_layout, listView, builder);
                }else if(i==2){
                    get_size(tv_progress_layout, listView, builder);
                }

            }
        }) {
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null data intent, as after a cancelled pick, is ignored for every request code.
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (requestCode) {
                // Gallery result: the chosen image is sent to cropping, with slot -1 for the cover
                // and selectedIndex for a grid slot.
                case 23:
                    if(is_main){
                        //调用剪切功能
                        Method_java.getInstance().startCrop(data.getData(),this,-1);
                    }else {
                        //调用剪切功能
                        Method_java.getInstance().startCrop(data.getData(),this,selectedIndex);
                    }
                    break;
                // Request 0 stores the returned intent in the pending slot and appends a new
                // placeholder while fewer than 8 entries exist.
                case 0:
                    list_fb.get(selectedIndex).setIntent(data);
                    if (list_fb.size() < 8) {
                        list_fb.add(new Fb_Bm_Nature("", null));
                    }
                    gv_iv_ada.notifyDataSetChanged();
                    break;
                //剪切图片返回
                case UCrop.REQUEST_CROP:
                    //剪切完成的数据返回
                    if (resultCode == RESULT_OK) {
                        Uri  resultUri = UCrop.getOutput(data);
                        if(is_main){
                            ImageLoader.getInstance().displayImage(""+resultUri,fb_bm_test_iv_scale,My_Application.getInstance().getOptions_7());
                            // Both cover fields take the same URI, and the publish check requires
                            // both to be non-empty.
                            main_scale = resultUri+"";
                            main_none = resultUri+"";
                        }else {
                            list_fb.get(selectedIndex).setIntent(data);
                            // Filling a slot appends a placeholder only while the list has fewer
                            // than 8 entries, so at most 8 tiles exist. For example, the eighth
                            // pick fills slot 7 of a size-8 list and adds nothing.
                            if (list_fb.size() < 8) {
                                list_fb.add(new Fb_Bm_Nature("", null));
                            }

                            list_fb.get(selectedIndex).setUrl(""+resultUri);
                            gv_iv_ada.notifyDataSetChanged();
                        }
                    } else if (resultCode == UCrop.RESULT_ERROR) {
                        final Throwable cropError = UCrop.getError(data);
                        Method_java.getInstance().handleCropError(cropError,Fb_jm_Test_Activity.this);
                    }
                    break;
                //剪切图片失败获取错误信息
                case UCrop.RESULT_ERROR:
                    // When the request code equals UCrop.RESULT_ERROR and the result is OK, the
                    // error read from data is passed to Method_java for handling.
                    if (resultCode == RESULT_OK) {
                    final Throwable cropError = UCrop.getError(data);
                    Method_java.getInstance().handleCropError(cropError,Fb_jm_Test_Activity.this);
                    }
                    break;
                case 24:
                    // The address screen returns its whole list plus the chosen index as a string
                    // under key; the @@ markers are removed from the displayed address.
                    List<My_Adress_Nature> list = (List<My_Adress_Nature>) data.getSerializableExtra("data");
                    String key = data.getStringExtra("key");
                    int num_0 = Integer.parseInt(key);
                    fb_bm_test_et_address.setText(list.get(num_0).getAddress().replaceAll("@@", ""));
                    adid = list.get(num_0).getAdid();
                    break;
            }
        }
    }

    //温馨提示界面
    private void set_dialog() {
        // Shows the prompt only while the application flag is false, then sets the flag so later
        // openings skip it for as long as the application object keeps it.
        if (!My_Application.getInstance().getFb_jm_dialog()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = View.inflate(this, R.layout.my_dialog_prompt, null);
            TextView my_dialog_prompt_tv;
            my_dialog_prompt_tv = (TextView) view.findViewById(R.id.my_dialog_prompt_tv);
            my_dialog_prompt_bt = (Button) view.findViewById(R.id.my_dialog_prompt_bt);
            my_dialog_prompt_tv.setText(R.string.fb_jm);
            my_dialog_prompt_bt.setTag(31);
            // The button stays disabled until the countdown reaches zero, and the dialog is not
            // cancelable, so it cannot be closed earlier.
            my_dialog_prompt_bt.setEnabled(false);
            my_dialog_prompt_bt.setOnClickListener(this);

            // A background thread sends five messages, one per second, and the handler updates the
            // button on the main thread, where views must be changed.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < 5; i++) {
                        SystemClock.sleep(1000);
                        handler.sendEmptyMessage(1);
                    }
                }
            }).start();

            builder.setView(view);
            builder.setCancelable(false);
            alertDialog = builder.show();
            My_Application.getInstance().setFb_jm_dialog(true);
        }
    }

    //倒计时
    private int num = 5;
    /**
     * Counts down from num, which starts at 5 and drops by one per message, reaching 0 after the
     * fifth message.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    num--;
                    my_dialog_prompt_bt.setText("" + num);
                    // At zero, the button is enabled and gets its final text and colours; its
                    // click then reaches the default branch of onClick, which dismisses the
                    // dialog.
                    if (num == 0) {
                        my_dialog_prompt_bt.setEnabled(true);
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

    //dialog  弹窗 官方/
    private void again_dialog(){
        // Confirmation before publishing. Only the confirm button sends the request, and a uid of
        // 1 selects the official builder over the consignment one.
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("通知");
        builder.setMessage("App提示您，您是否确认发布商品到App平台\n你待会所支付使用的支付宝账号，将会成为 后续利润的收款账号\n物品售卖成功后，App将会收取部分办公费，其余利润将转到该支付手续费的支付宝账号上\n请慎重选择支付账号");
        builder.setPositiveButton("确认发布", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(My_Application.getInstance().getList_user().get(0).getUid().equals("1")){
                    get_okhttp_official();
                }else {
                    get_okhttp_jm();
                }
            }
        });
        builder.setNeutralButton("再考虑考虑",null);
        builder.setCancelable(false);
        builder.show();
    }

    //造梦弹窗
    public void my_dialog() {
        // Records the user's choice as the text of fb_bm_test_tv_yes. It is reached only from the
        // yes row, which add_data hides.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("造梦信息");
        builder.setMessage("您，是否同意成为造梦人？");
        // 添加选择按钮并注册监听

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
        builder.show().setCanceledOnTouchOutside(false);
    }

    //加载
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters: views are bound before add_data writes to them, the string lists are
        // seeded before the adapters wrap them, and the photo grid gets its placeholder before it
        // is displayed.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fb_bm_test);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initView();
        add_data();
        new_ada_list();
        new_ada_iv();
        set_dialog();
        Full_screen();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fb_bm_test_lin_type:
                show_popupwindow_type(0);
                break;
            case R.id.fb_bm_test_lin_new_old:
                show_popupwindow_type(1);
                break;
            case R.id.fb_bm_test_lin_size:
                if(list_gv_type.size()>1){
                    Toast.makeText(Fb_jm_Test_Activity.this,"请先选择商品种类，在选择尺寸规格",Toast.LENGTH_SHORT).show();
                }else {
                    show_popupwindow_type(2);
                }
                break;
            case R.id.fb_bm_test_bt_ty:
                // Publishing needs every required text field, both cover URIs, and a chosen
                // category and size, meaning those lists no longer hold the three samples.
                if (submit() && !main_scale.isEmpty() && !main_none.isEmpty() && list_gv_type.size() <=1 && list_gv_size.size() <= 1) {
                    // The original price must not be below the current price. Both fields are
                    // parsed as integers, e.g. 100 and 80 pass, while 80 and 100 are rejected.
                    if(Integer.parseInt(fb_bm_test_et_price_old.getText().toString())< Integer.parseInt(fb_bm_test_et_price.getText().toString())){
                        Method_java.getInstance().show_toast(Fb_jm_Test_Activity.this,"您的原价低于现价请重新输入");
                    }else {
                        // cid_type must match the category group: number for 57 to 60, char for 61
                        // and string for 62 to 64. For example, a size list built for cid 61
                        // followed by a switch to cid 57 leaves char with 57, which shows the
                        // error toast.
                        if(cid_type.equals("number") && (cid.equals("57")||cid.equals("58") ||cid.equals("59") ||cid.equals("60"))){
                            again_dialog();
                        }else if(cid_type.equals("char") && cid.equals("61")){
                            again_dialog();
                        }else if(cid_type.equals("string") && (cid.equals("62")||cid.equals("63") ||cid.equals("64") )){
                            again_dialog();
                        } else {
                            Method_java.getInstance().show_toast(Fb_jm_Test_Activity.this,"您输入的尺寸格式有误，请重新选择在进行发布");
                        }
                    }

                } else {
                    Method_java.getInstance().show_toast(this, "请输入完整的信息,再发布");
                }
                break;
            case R.id.fb_bm_test_lin_yes:
                my_dialog();
                break;
            case R.id.fb_bm_test_et_address:
                // Opens the address list with request 24; the chosen address comes back in
                // onActivityResult.
                startActivityForResult(new Intent(this, My_Adress_Activity.class)
                        .putExtra("add", "jh_test"), 24);
                break;
            case R.id.fb_bm_test_iv_scale:
                // Marks the pick as the cover so that request 23 and the crop result update the
                // cover instead of a grid slot.
                is_main=true;
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 23);
                break;
            default:
                // Reached by the prompt dialog's button, whose id has no case here.
                alertDialog.dismiss();
                break;
        }
    }
}
