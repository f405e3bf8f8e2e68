/*
 * Shows one category of goods. The category name and header image come from the launching Intent.
 * A POST to qtQueryTypegdlist with tpid returns the goods, which get_json parses into list_1 and
 * add_view inflates as rows into the fx_lin container. When the user is logged in, a second
 * request loads the gids they already liked, and add_view builds rows only on its second call, so
 * the rows wait for both responses in whichever order they arrive. list_1, list_is and list_nature
 * share row indexes, and each row's views carry that index as a tag so clicks and the like/unlike
 * callbacks find the matching entries.
 */
package com.example.administrator.Fm_Sy;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.BaseActivity;
import com.example.administrator.Custom_control.My_ListView;
import com.example.administrator.Fm_JH.Fragment_SY_JH;
import com.example.administrator.My_Application;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.Nature.Nature_Sy.SY_fx_Nature;
import com.example.administrator.Nature.Parameter_Two_Nature;
import com.example.administrator.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the click listener for every row's container and both of its buttons; the view's
 * tag tells which row was hit.
 */
public class Sy_Xz_Test extends BaseActivity implements View.OnClickListener{

    private ImageView iv;
    private TextView tv;
    private ListView lv;
    private My_ListView my_lv;
    private LinearLayout lin;
    /**
     * Goods from the list response in server order. get_json only appends, so an entry's position
     * here is the row index used by the tags, list_is and list_nature.
     */
    private List<SY_fx_Nature> list_1 = new ArrayList<SY_fx_Nature>();
    private String img,tpid,urljs,tpname;
    /**
     * Gids the logged-in user has already liked. get_okhttp_1 appends them and query_gid reads
     * them.
     */
    private List<String> list_gid = new ArrayList<String>();
    /**
     * Gate for add_view when logged in. The first of the two network callbacks to arrive finds it
     * false, sets it true and returns; the second finds it true and builds the rows.
     */
    private Boolean is_success = false;
    /**
     * One flag per list_1 entry, true when that good is liked. It is filled by query_gid and
     * flipped by the like/unlike callbacks. It stays empty when not logged in, which is why
     * onClick reads it only after the login check.
     */
    private List<Boolean> list_is = new ArrayList<Boolean>();

    /**
     * Builds the rows once list_1 is filled. When logged in, the first call only sets is_success
     * and the second computes list_is and draws rows with a like-state button. When not logged in,
     * get_okhttp_1 never runs, so rows are drawn on the first call without like state.
     */
    private void add_view() {


        if (is_success){
            query_gid();
            LinearLayout.LayoutParams lin_attr = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lin_attr.setMargins(10,10,10,50);

            //图片动态适配大小
            LinearLayout.LayoutParams para_iv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int) (My_Application.getInstance().getWin_h() * 0.4));

            // Here lin is still the field, the container. Inside the loop a local lin for each
            // row's clickable area shadows it, which is why rows are appended through this.lin.
            lin.setLayoutParams(lin_attr);
            for (int i = 0 ; i < list_1.size() ; i++){
                View view = View.inflate(this, R.layout.activity_fx_item, null);
                ImageView iv = (ImageView) view.findViewById(R.id.fx_lv_item_iv);
                TextView name = (TextView) view.findViewById(R.id.fx_lv_item_tv_name);
                TextView num = (TextView) view.findViewById(R.id.fx_lv_item_tv_num);
                TextView pri = (TextView) view.findViewById(R.id.fx_lv_item_tv_pri);
                Button bt_0 = (Button) view.findViewById(R.id.fx_lv_item_bt_jin_0);
                Button bt_1 = (Button) view.findViewById(R.id.fx_lv_item_bt_jin_1);
                LinearLayout lin = (LinearLayout) view.findViewById(R.id.fx_lv_item_lin);
                // Every row image gets the same params: full width and 0.4 of the window height,
                // e.g. a 1920 px window gives 768 px.
                iv.setLayoutParams(para_iv);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                // Added once per row in loop order, so list_nature index i matches list_1 index i.
                // The like callbacks later restyle this button and rewrite this count by that
                // index.
                list_nature.add(new Nature_(bt_0,num));

                // query_gid, called just above, added exactly one flag per list_1 item, so get(i)
                // is in range.
                if (list_is.get(i)){
                    bt_0.setBackground(getResources().getDrawable(R.drawable.my_button_3));
                    bt_0.setTextColor(Color.parseColor("#ffffff"));
                    bt_0.setText("不想要参加");
                }
                else {
                    bt_0.setBackground(getResources().getDrawable(R.drawable.my_button_4));
                    bt_0.setTextColor(Color.parseColor("#1B4A6C"));
                    bt_0.setText("想要参加");
                }
                // Shows the first entry of the item's listimg array, so each item needs at least
                // one image or get(0) throws.
                ImageLoader.getInstance().displayImage(list_1.get(i).getList_str().get(0).getValue(),iv, My_Application.getInstance().getOptions_5());
                name.setText(list_1.get(i).getGname());
                // The like callbacks later read this count back as the number before "人".
                num.setText(list_1.get(i).getPraise() + "人想换");
                pri.setText(list_1.get(i).getPrice());

                // The same index goes on all three clickable views; onClick casts it back to int.
                lin.setTag(i);
                bt_0.setTag(i);
                bt_1.setTag(i);
                lin.setOnClickListener(this);
                bt_0.setOnClickListener(this);
                bt_1.setOnClickListener(this);
                this.lin.addView(view);
            }
        }
        else if (!is_success && My_Application.getInstance().isLogin()){
            // Nothing is drawn on this call. The other request's callback calls add_view again and
            // then takes the branch above.
            is_success = true;
        }
        else {
            // Not logged in: the same rows with zero side margins, CENTER scaling instead of
            // FIT_XY, and no like-state styling on bt_0.
            LinearLayout.LayoutParams lin_attr = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lin_attr.setMargins(0,0,0,50);

            //图片动态适配大小
            LinearLayout.LayoutParams para_iv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int) (My_Application.getInstance().getWin_h() * 0.4));

            lin.setLayoutParams(lin_attr);
            for (int i = 0 ; i < list_1.size() ; i++){
                View view = View.inflate(this, R.layout.activity_fx_item, null);
                ImageView iv = (ImageView) view.findViewById(R.id.fx_lv_item_iv);
                TextView name = (TextView) view.findViewById(R.id.fx_lv_item_tv_name);
                TextView num = (TextView) view.findViewById(R.id.fx_lv_item_tv_num);
                TextView pri = (TextView) view.findViewById(R.id.fx_lv_item_tv_pri);
                Button bt_0 = (Button) view.findViewById(R.id.fx_lv_item_bt_jin_0);
                Button bt_1 = (Button) view.findViewById(R.id.fx_lv_item_bt_jin_1);
                LinearLayout lin = (LinearLayout) view.findViewById(R.id.fx_lv_item_lin);
                iv.setLayoutParams(para_iv);
                iv.setScaleType(ImageView.ScaleType.CENTER);
                // Filled here too so indexes stay aligned, although like clicks from a logged-out
                // user stop at the login check.
                list_nature.add(new Nature_(bt_0,num));

                ImageLoader.getInstance().displayImage(list_1.get(i).getList_str().get(0).getValue(),iv, My_Application.getInstance().getOptions_5());
                name.setText(list_1.get(i).getGname());
                num.setText(list_1.get(i).getPraise() + "人想换");
                pri.setText(list_1.get(i).getPrice());

                lin.setTag(i);
                bt_0.setTag(i);
                bt_1.setTag(i);
                lin.setOnClickListener(this);
                bt_0.setOnClickListener(this);
                bt_1.setOnClickListener(this);
                this.lin.addView(view);
            }
        }
    }

    /**
     * Turns list_gid into one flag per list_1 entry, appended to list_is in list_1 order. Example:
     * list_gid ["5","9"] with item gids "9" and "3" gives [true, false].
     */
    private void query_gid() {

        //判断是否点赞过
        for (int i = 0 ; i < list_1.size() ; i++){
            // With no liked gids the inner loop would add nothing, so this branch adds false
            // directly and keeps one flag per item.
            if (list_gid.size() >= 1 ){
                for (int j = 0 ; j < list_gid.size() ; j++){
                    if (list_1.get(i).getGid().equals(list_gid.get(j))){
                        list_is.add(true);
                        break;
                    }
                    else {
                        // false is added only after the last gid has failed to match, so each item
                        // contributes exactly one value.
                        if (j == list_gid.size() - 1 ){
                            list_is.add(false);
                        }
                    }
                }
            }
            else {
                list_is.add(false);
            }
        }
    }

    @Override
    public void onClick(View view) {

        // Every clickable view got its row index as a tag in add_view.
        final int num = (int) view.getTag();
        Intent intent;
        switch (view.getId()){
            case R.id.fx_lv_item_bt_jin_0:

                // A like click toggles: an item already liked sends the unlike request, any other
                // sends the like request.
                if (My_Application.getInstance().isLogin()) {
                    if (list_is.get(num)){
                        get_okhttp_del(num);
                    }
                    else {
                        get_okhttp_zan_add(num);
                    }
                }
                else {
                    Toast.makeText(this,"请先登录，在执行操作",Toast.LENGTH_SHORT).show();
                }
                break;
            // Tapping the row and tapping the second button do the same thing: open Fragment_SY_JH
            // with the item's gid as the "data" extra.
            case R.id.fx_lv_item_lin:

                intent = new Intent(this, Fragment_SY_JH.class);
                intent.putExtra("data", list_1.get(num).getGid());
                startActivity(intent);
                break;
            case R.id.fx_lv_item_bt_jin_1:

                intent = new Intent(this, Fragment_SY_JH.class);
                intent.putExtra("data", list_1.get(num).getGid());
                startActivity(intent);
                break;
        }
    }

    /**
     * Unlike request for row num, sent with the item's gid and the uid of the first user in
     * getList_user(). The progress dialog stays up until a callback dismisses it.
     */
    private void get_okhttp_del(final int num) {

        final ProgressDialog progressDialog = Method_java.getInstance().show_progress(this);
        OkHttpUtils.post()
                .url(My_Application.getInstance().getWg_url() + "IncensesDel")
                .addParams("gid",list_1.get(num).getGid())
                .addParams("uid", "" + My_Application.getInstance().getList_user().get(0).getUid())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        Toast.makeText(Sy_Xz_Test.this,"连接失败",Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String str_flag = jsonObject.getString("flag");
                            // Only flag "1" counts as success. Any other flag leaves the button,
                            // the count and list_is unchanged.
                            if (str_flag.equals("1")){
                                list_nature.get(num).getBt().setText("想要参加");
                                Drawable drawable = getResources().getDrawable(R.drawable.my_button_4);
                                list_nature.get(num).getBt().setBackground(drawable);
                                list_nature.get(num).getBt().setTextColor(Color.parseColor("#1B4A6C"));
                                String str_num = list_nature.get(num).getTv().getText().toString();
                                // The count is the number before "人": "12人想换" gives 11. The new
                                // text ends in 人想要, and later parses still work because they only
                                // read up to "人".
                                int int_num = Integer.parseInt(str_num.substring(0,str_num.indexOf("人"))) - 1;
                                list_nature.get(num).getTv().setText(int_num + "人想要");
                                // Keeps list_is in step, so the next click on this button sends a
                                // like.
                                list_is.set(num,false);
                                Toast.makeText(Sy_Xz_Test.this,"取消点赞成功",Toast.LENGTH_SHORT).show();
                            }
                            else {
                                Toast.makeText(Sy_Xz_Test.this,"取消点赞失败",Toast.LENGTH_SHORT).show();
                            }
                            progressDialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }

                    }
                });
    }

    /**
     * Like request for row num. It mirrors get_okhttp_del with IncensesAdd, the liked button style
     * and a count one higher.
     */
    private void get_okhttp_zan_add(final int num) {

        final ProgressDialog progressDialog = Method_java.getInstance().show_progress(this);
        OkHttpUtils.post()
                .url(My_Application.getInstance().getWg_url() + "IncensesAdd")
                .addParams("gid",list_1.get(num).getGid())
                .addParams("uid", "" + My_Application.getInstance().getList_user().get(0).getUid())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        Toast.makeText(Sy_Xz_Test.this,"连接失败",Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String str_flag = jsonObject.getString("flag");
                            if (str_flag.equals("1")){
                                list_nature.get(num).getBt().setText("不想要参加");
                                Drawable drawable = getResources().getDrawable(R.drawable.my_button_3);
                                list_nature.get(num).getBt().setBackground(drawable);
                                list_nature.get(num).getBt().setTextColor(Color.parseColor("#ffffff"));
                                String str_num = list_nature.get(num).getTv().getText().toString();
                                // For example, "12人想要" gives 13.
                                int int_num = Integer.parseInt(str_num.substring(0,str_num.indexOf("人"))) + 1;
                                list_nature.get(num).getTv().setText(int_num + "人想要");
                                // The next click on this button sends an unlike.
                                list_is.set(num,true);
                                Toast.makeText(Sy_Xz_Test.this,"点赞成功",Toast.LENGTH_SHORT).show();
                            }
                            else {
                                Toast.makeText(Sy_Xz_Test.this,"点赞失败",Toast.LENGTH_SHORT).show();
                            }
                            progressDialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Fills the header from the Intent extras and hides the plain ListView in favour of
     * My_ListView. The goods rows themselves go into lin, not into either list.
     */
    private void set_data() {

        tv.setText(tpname);

        ImageLoader.getInstance().displayImage(urljs,iv,My_Application.getInstance().getOptions_5());
        lv.setVisibility(View.GONE);
        my_lv.setVisibility(View.VISIBLE);

    }

    /**
     * Reads the extras the launching Intent carries: tpid is sent by get_okhttp, and tpname and
     * urljs feed set_data.
     */
    private void get_data() {

        img = getIntent().getStringExtra("img");
        tpid = getIntent().getStringExtra("tpid");
        urljs = getIntent().getStringExtra("urljs");
        tpname = getIntent().getStringExtra("tpname");
    }

    private void find(){
        iv = (ImageView) findViewById(R.id.fx_iv);
        lv = (ListView) findViewById(R.id.fx_lv);
        lin = (LinearLayout) findViewById(R.id.fx_lin);
        my_lv = (My_ListView) findViewById(R.id.fx_my_lv);
        tv = (TextView) findViewById(R.id.fx_tv);
    }

    /**
     * Hides the action bar when there is one and makes the window full screen.
     */
    private void Full_screen() {

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null){
            actionBar.hide();
        }

        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Parses the "list" array and appends to list_1, turning each element's "listimg" array into
     * its image list. getString throws on a missing key, so a JSONException stops parsing at that
     * element and keeps the items added before it.
     */
    private void get_json(String data){
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            for (int i = 0 ; i < jsonArray.length() ; i++){
                JSONArray jsonArray_str = jsonArray.getJSONObject(i).getJSONArray("listimg");
                List<Parameter_Two_Nature> list_str = new ArrayList<Parameter_Two_Nature>();
                for (int j = 0 ; j < jsonArray_str.length() ; j++){
                    list_str.add(new Parameter_Two_Nature(jsonArray_str.getJSONObject(j).getString("imgid"),jsonArray_str.getJSONObject(j).getString("url")));
                }
                SY_fx_Nature SY_fx_nature = new SY_fx_Nature(jsonArray.getJSONObject(i).getString("uid"),
                        jsonArray.getJSONObject(i).getString("remark"),
                        jsonArray.getJSONObject(i).getString("uname"),
                        jsonArray.getJSONObject(i).getString("gname"),
                        jsonArray.getJSONObject(i).getString("gcname"),
                        jsonArray.getJSONObject(i).getString("neworold"),
                        jsonArray.getJSONObject(i).getString("pubtime"),
                        jsonArray.getJSONObject(i).getString("price"),
                        jsonArray.getJSONObject(i).getString("repertory"),
                        jsonArray.getJSONObject(i).getString("gid"),
                        jsonArray.getJSONObject(i).getString("freight"),
                        jsonArray.getJSONObject(i).getString("praise"),
                        jsonArray.getJSONObject(i).getString("url"),list_str);
                list_1.add(SY_fx_nature);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the goods of category tpid. On error only a toast appears and add_view is never called
     * from here, so no rows are drawn.
     */
    private void get_okhttp(){
        OkHttpUtils.post()
                .url(My_Application.getInstance().getWg_url() + "qtQueryTypegdlist")
                .addParams("tpid",tpid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        Toast.makeText(Sy_Xz_Test.this,"连接失败",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        // Parsing comes first because add_view reads list_1.
                        get_json(response);
                        add_view();
                    }
                });
    }

    /**
     * Button and count view of each row, by row index, so the network callbacks can restyle a row
     * without searching the view tree.
     */
    private List<Nature_> list_nature= new ArrayList<Nature_>();
    /**
     * Fetches the gids the user has liked, using the uid of the first entry in getList_user(). On
     * error or bad JSON add_view is still called, so rows are shown with the gids read so far.
     */
    private void get_okhttp_1(){
        OkHttpUtils.post()
                .url(My_Application.getInstance().getWg_url() + "IncensesUidSelect")
                .addParams("uid", "" + My_Application.getInstance().getList_user().get(0).getUid())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        Toast.makeText(Sy_Xz_Test.this,"连接失败",Toast.LENGTH_SHORT).show();
                        add_view();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("list");
                            for (int i = 0 ; i < jsonArray.length() ; i++){
                                // Appends without clearing. query_gid matches each good's gid
                                // against these.
                                list_gid.add(jsonArray.getJSONObject(i).getString("gid"));
                            }
                            // This is one of the two add_view calls that is_success counts.
                            add_view();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            add_view();
                        }
                    }
                });
    }

    private void new_ada() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fx);

        // Order matters: find must run before set_data touches the views, and get_data before
        // tpid, tpname and urljs are used.
        Full_screen();
        find();
        get_data();

        // Only a logged-in user has a uid to query liked gids with. Skipping this call is what
        // makes add_view draw rows on its first call.
        if (My_Application.getInstance().isLogin()){

            get_okhttp_1();
        }
        set_data();
        get_okhttp();
    }
}
