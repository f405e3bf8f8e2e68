/*
 * Shows a list screen whose first three entries fill three fixed top slots (image, name, like
 * count), while the whole list goes to a ListView adapter. onCreate starts the list request and,
 * for a logged-in user, a second request for the product ids that user has liked. new_ada builds
 * the adapter only on its second call, so the two paths meet there. Tapping a top image opens a
 * home screen for that entry's uid. Tapping a top like count sends an add or delete request,
 * chosen by the slot's flag in list_is, then updates the icon and count in place.
 */
package com.example.administrator.Fm_Sy;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.Ada_Sy.Ada_Sy.My_List_Test_Ada;
import com.example.administrator.BaseActivity;
import com.example.administrator.Fm_my.My_Home_Test_Activity;
import com.example.administrator.My_Application;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.Nature.Nature_Sy.My_List_Test_Nature;
import com.example.administrator.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class My_List_Test_Activity extends BaseActivity implements View.OnClickListener

{
    /**
     * Entries parsed from the list response, in server order. Indexes 0 to 2 are the three top
     * slots, and the same list feeds the adapter.
     */
    private List<My_List_Test_Nature> list_1=new ArrayList<> ();
    /**
     * Per-slot liked flags for the three top slots, indexed 0 to 2 like tv_zan_0 to tv_zan_2.
     * onClick reads a flag to choose delete or add, and the like callbacks flip it on success.
     */
    private List<Boolean> list_is=new ArrayList<> ();
    /**
     * Product ids the logged-in user has liked, filled by get_okhttp_query and handed to the
     * adapter.
     */
    private List<String> list_str=new ArrayList<> ();
    private DisplayImageOptions options3;
    /**
     * Two-call gate for new_ada: the first call only sets it to true, and the adapter is built on
     * the next call.
     */
    private Boolean is_loading=false;
    private ImageView iv_0,iv_1,iv_2;
    private TextView tv_zan_0,tv_zan_1,tv_zan_2,tv_name_0,tv_name_1,tv_name_2;
    private ListView lv;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_my_list_test );
        Full_screen ();
        find ();
        // The list request is asynchronous, and its response supplies one of the two new_ada
        // calls.
        get_okhttp ();

        // Logged in: the like query's callbacks supply the other new_ada call. Logged out: new_ada
        // is called here directly instead.
        if (My_Application.getInstance ().isLogin ()) {
            get_okhttp_query ();
        } else {
            new_ada ();

        }


    }

    /**
     * Hides the action bar when one exists, and sets the window's full-screen flag so the status
     * bar is hidden too.
     */
    private void Full_screen() {
        ActionBar supportActionBar = getSupportActionBar ();

        if (supportActionBar!=null) {

            supportActionBar.hide ();
        }
        getWindow ().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void find() {
        iv_0=(ImageView) findViewById (R.id.my_list_test_iv_0);
        iv_1=(ImageView) findViewById (R.id.my_list_test_iv_1);
        iv_2=(ImageView) findViewById (R.id.my_list_test_iv_2);
        tv_name_0=(TextView) findViewById (R.id.my_list_test_tv_name_0);
        tv_name_1=(TextView) findViewById (R.id.my_list_test_tv_name_1);
        tv_name_2=(TextView) findViewById (R.id.my_list_test_tv_name_2);
        tv_zan_0=(TextView) findViewById (R.id.my_list_test_tv_zan_0);
        tv_zan_1=(TextView) findViewById (R.id.my_list_test_tv_zan_1);
        tv_zan_2=(TextView) findViewById (R.id.my_list_test_tv_zan_2);
        lv=(ListView) findViewById (R.id.my_list_test_lv);
        // Square sizes come from integer tenths of the window width. With a width of 1080 a tenth
        // is 108, so iv_1 and iv_2 get 108*3-10 = 314 px and iv_0 gets 108*4-10 = 422 px. A width
        // of 1085 gives the same sizes because the division truncates.
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams (My_Application.getInstance ().getWin_w ()/10*3 - 10,My_Application.getInstance ().getWin_w ()/10*3-10);
        RelativeLayout.LayoutParams params1=new RelativeLayout.LayoutParams (My_Application.getInstance ().getWin_w ()/10*4 - 10,My_Application.getInstance ().getWin_w ()/10*4-10);
        // Only params gets a top margin of two tenths (216 for a width of 1080), so iv_1 and iv_2
        // sit lower than iv_0.
        params.setMargins (0,My_Application.getInstance ().getWin_w ()/10*2,0,0);
        iv_0.setLayoutParams (params1);
        iv_1.setLayoutParams (params);
        iv_2.setLayoutParams (params);
        // options3 is read by set_data and by the adapter, so it must be set before any list
        // response is handled.
        options3=My_Application.getInstance ().getOptions_8 ();
        tv_zan_0.setOnClickListener (this);
        tv_zan_1.setOnClickListener (this);
        tv_zan_2.setOnClickListener (this);
        iv_0.setOnClickListener (this);
        iv_1.setOnClickListener (this);
        iv_2.setOnClickListener (this);
    }

    /**
     * Posts to the queryuserorder endpoint with no parameters. On success it fills list_1, makes
     * one of new_ada's two calls and fills the top slots. A failed request only shows a toast and
     * calls neither method.
     */
    private void get_okhttp() {
        OkHttpUtils.post ().url (My_Application.getInstance ().getWg_url ()+"queryuserorder").build ().execute (new StringCallback () {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText (My_List_Test_Activity.this, "连接失败", Toast.LENGTH_SHORT).show ();

            }

            @Override
            public void onResponse(String response, int id) {
                // Order matters here: get_json must fill list_1 before new_ada and set_data read
                // it.
                get_json (response);
                new_ada ();
                set_data ();
            }
        });
    }

    /**
     * Appends one entry per element of the response's list array, reading uid, url, uname, praise
     * and proid as strings. A parse error is printed and ends the loop, so entries added before it
     * stay in list_1.
     */
    private void get_json(String response) {
        try {
            JSONObject json=new JSONObject (response);
            JSONArray array=json.getJSONArray ("list");
            for (int i=0;i<array.length ();i++){
                String praise=array.getJSONObject (i).getString ("praise");
                // A JSON null praise comes back from getString as the text null. Storing 0 instead
                // keeps the shown count parseable by the like callbacks, so {"praise": null}
                // yields praise 0.
                if (praise.equals ("null")){
                    praise="0";

                }
                list_1.add (new My_List_Test_Nature (array.getJSONObject (i).getString ("uid"),
                        array.getJSONObject (i).getString ("url"),
                        array.getJSONObject (i).getString ("uname"),
                        praise,
                        array.getJSONObject (i).getString ("proid")
                ));

            }
        } catch (JSONException e) {
            e.printStackTrace ();
        }
    }

    /**
     * Needs list_1 to hold at least three entries; with fewer, the top slots are left unfilled.
     */
    private void set_data() {
        if (list_1.size () < 3) return;


        // Slots 0 to 2 take the first three entries in list order, each with its image, name and
        // praise count.
        ImageLoader.getInstance ().displayImage (list_1.get (0).getUrl (),iv_0,options3);
        ImageLoader.getInstance ().displayImage (list_1.get (1).getUrl (),iv_1,options3);
        ImageLoader.getInstance ().displayImage (list_1.get (2).getUrl (),iv_2,options3);
        tv_name_0.setText (list_1.get (0).getUname ());
        tv_name_1.setText (list_1.get (1).getUname ());
        tv_name_2.setText (list_1.get (2).getUname ());
        // The praise text set here is what the like callbacks later parse to add or subtract one.
        tv_zan_0.setText (list_1.get (0).getPraise ());
        tv_zan_1.setText (list_1.get (1).getPraise ());
        tv_zan_2.setText (list_1.get (2).getPraise ());
    }

    @Override
    public void onClick(View v) {
        // Image taps open the home screen with that slot's uid under the extra key data. Like taps
        // need a logged-in user, and the slot's list_is flag picks delete when the slot is already
        // liked and add otherwise.
        switch (v.getId ()){
            //主页
            case R.id.my_list_test_iv_0:
                Intent intent=new Intent (this,My_Home_Test_Activity.class);
                // Before the list has arrived, or when it has no entry at this index, the tap does
                // nothing.
                if (list_1.size () > 0) startActivity (intent.putExtra ("data",list_1.get (0).getUid ()));
                break;
            case R.id.my_list_test_iv_1:
                Intent intent1=new Intent (this,My_Home_Test_Activity.class);
                if (list_1.size () > 1) startActivity (intent1.putExtra ("data",list_1.get (1).getUid ()));
                break;
            case R.id.my_list_test_iv_2:
                Intent intent2=new Intent (this,My_Home_Test_Activity.class);
                if (list_1.size () > 2) startActivity (intent2.putExtra ("data",list_1.get (2).getUid ()));
                break;
            case R.id.my_list_test_tv_zan_0:
                //点赞
                if (My_Application.getInstance ().isLogin ()){
                    // A true flag means slot 0 is currently liked, so the tap removes the like.
                    if (list_is.get (0)){
                        get_okhttp_dz_del (0,tv_zan_0);
                    }else {
                        get_okhttp_dz_add (0,tv_zan_0);

                    }
                }else {
                    Toast.makeText (My_List_Test_Activity.this, "请先登录，在执行操作", Toast.LENGTH_SHORT).show ();
                }
                break;
            case R.id.my_list_test_tv_zan_1:
                //点赞
                if (My_Application.getInstance ().isLogin ()){
                    if (list_is.get (1)){
                        get_okhttp_dz_del (1,tv_zan_1);
                    }else {
                        get_okhttp_dz_add (1,tv_zan_1);

                    }
                }else {
                    Toast.makeText (My_List_Test_Activity.this, "请先登录，在执行操作", Toast.LENGTH_SHORT).show ();
                }
                break;
            case R.id.my_list_test_tv_zan_2:
                //点赞
                if (My_Application.getInstance ().isLogin ()){
                    if (list_is.get (2)){
                        get_okhttp_dz_del (2,tv_zan_2);
                    }else {
                        get_okhttp_dz_add (2,tv_zan_2);

                    }
                }else {
                    Toast.makeText (My_List_Test_Activity.this, "请先登录，在执行操作", Toast.LENGTH_SHORT).show ();
                }
                break;
        }
    }

    /**
     * Sends a like for the slot's proid on behalf of the first user in the app's user list. A
     * progress dialog is shown, and every path of both callbacks dismisses it. A response flag of
     * 1 marks the slot liked, shows that slot's highlighted icon and adds one to the displayed
     * count; any other flag only shows a toast.
     */
    private void get_okhttp_dz_add(final int i, final TextView textView) {
        final ProgressDialog progressDialog= Method_java.getInstance ().show_progress (this);
        OkHttpUtils.post ().url (My_Application.getInstance ().getWg_url ()+"IncensesproductAdd").addParams ("proid",list_1.get (i).getProid ())
                .addParams ("uid",""+(My_Application.getInstance ().getList_user ().get (0)).getUid ())
                .build ().execute (new StringCallback () {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText (My_List_Test_Activity.this, "连接失败", Toast.LENGTH_SHORT).show ();
                progressDialog.dismiss ();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json=new JSONObject (response);
                    if (json.getString ("flag").equals ("1")){
                        Toast.makeText (My_List_Test_Activity.this, "点赞成功", Toast.LENGTH_SHORT).show ();
                        list_is.set (i,true);
                        Drawable drawable=null;
                        // Each slot has its own highlighted icon: list_zan_0, list_zan_1 or
                        // list_zan_2 for i of 0, 1 or 2.
                        if (i==0){
                            drawable= Method_java.getInstance ().set_drawable (My_List_Test_Activity.this,R.drawable.list_zan_0);
                        }else if (i==1){
                            drawable= Method_java.getInstance ().set_drawable (My_List_Test_Activity.this,R.drawable.list_zan_1);
                        }else if (i==2){
                            drawable= Method_java.getInstance ().set_drawable (My_List_Test_Activity.this,R.drawable.list_zan_2);
                        }
                        textView.setCompoundDrawables (drawable,null,null,null);
                        textView.setCompoundDrawablePadding (10);
                        // The count is taken from the label's current text rather than from
                        // list_1, so a shown 5 becomes 6 while the praise stored in list_1 stays
                        // as it was.
                        int num= Integer.parseInt (textView.getText ().toString ())+1;
                        textView.setText (""+num);
                    }else {
                        Toast.makeText (My_List_Test_Activity.this, "点赞失败", Toast.LENGTH_SHORT).show ();

                    }
                    progressDialog.dismiss ();
                } catch (JSONException e) {
                    e.printStackTrace ();
                    progressDialog.dismiss ();
                }

            }
        });

    }

    /**
     * Mirrors get_okhttp_dz_add against the delete endpoint. On a flag of 1 it clears the slot's
     * flag, restores the neutral list_zan_4 icon that every slot shares, and subtracts one from
     * the displayed count, for example 6 back to 5.
     */
    private void get_okhttp_dz_del(final int i, final TextView textView) {
        final ProgressDialog progressDialog= Method_java.getInstance ().show_progress (this);
        OkHttpUtils.post ().url (My_Application.getInstance ().getWg_url ()+"IncensesproductDel").addParams ("proid",list_1.get (i).getProid ())
                .addParams ("uid",""+(My_Application.getInstance ().getList_user ().get (0)).getUid ())
                .build ().execute (new StringCallback () {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText (My_List_Test_Activity.this, "连接失败", Toast.LENGTH_SHORT).show ();
                progressDialog.dismiss ();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json=new JSONObject (response);
                    if (json.getString ("flag").equals ("1")){
                        Toast.makeText (My_List_Test_Activity.this, "取消点赞成功", Toast.LENGTH_SHORT).show ();
                        list_is.set (i,false);
                        Drawable drawable=null;
                        drawable= Method_java.getInstance ().set_drawable (My_List_Test_Activity.this,R.drawable.list_zan_4);
                        textView.setCompoundDrawables (drawable,null,null,null);
                        textView.setCompoundDrawablePadding (10);
                        int num= Integer.parseInt (textView.getText ().toString ())-1;
                        textView.setText (""+num);
                    }else {
                        Toast.makeText (My_List_Test_Activity.this, "取消点赞失败", Toast.LENGTH_SHORT).show ();

                    }
                    progressDialog.dismiss ();
                } catch (JSONException e) {
                    e.printStackTrace ();
                    progressDialog.dismiss ();
                }

            }
        });
    }

    /**
     * The first call only sets is_loading. On the second call, a logged-in user gets the top-slot
     * icons from get_drawable, while a logged-out user gets three false flags so list_is has an
     * entry per slot. The adapter receives list_1, options3 and list_str as they stand at that
     * moment.
     */
    private void new_ada() {
        if (is_loading){
            if (My_Application.getInstance ().isLogin ()){
                is_zan_three ();
                get_drawable ();
            }else {
                list_is.add (false);
                list_is.add (false);
                list_is.add (false);

            }
            My_List_Test_Ada ada=new My_List_Test_Ada (list_1,this,options3,list_str);
            lv.setAdapter (ada);
        }else {
            is_loading=true;
        }
    }

    private void is_zan_three() {
    }

    /**
     * Gives each top like label its slot's highlighted icon when its list_is flag is true, and the
     * shared list_zan_4 icon otherwise. It reads indexes 0 to 2, so list_is must hold at least
     * three entries before this runs.
     */
    private void get_drawable() {
        Drawable drawable=null;
        //第一个
        if (list_is.get (0)){
             drawable= Method_java.getInstance ().set_drawable (this,R.drawable.list_zan_0);
            set_zan (tv_zan_0,drawable);
        }else {
            drawable= Method_java.getInstance ().set_drawable (this,R.drawable.list_zan_4);
            set_zan (tv_zan_0,drawable);
        }
        //第二个
        if (list_is.get (1)){
            drawable= Method_java.getInstance ().set_drawable (this,R.drawable.list_zan_1);
            set_zan (tv_zan_1,drawable);
        }else {
            drawable= Method_java.getInstance ().set_drawable (this,R.drawable.list_zan_4);
            set_zan (tv_zan_1,drawable);
        }
        //第三个
        if (list_is.get (2)){
            drawable= Method_java.getInstance ().set_drawable (this,R.drawable.list_zan_2);
            set_zan (tv_zan_2,drawable);
        }else {
            drawable= Method_java.getInstance ().set_drawable (this,R.drawable.list_zan_4);
            set_zan (tv_zan_2,drawable);
        }

        Log.e ("TAG",list_is.get (0)+"   "+list_is.get (1)+"   "+list_is.get (2));
    }

    /**
     * Places the drawable on the left of the label with 10 px of padding, the same way the like
     * callbacks do.
     */
    private void set_zan(TextView textView, Drawable drawable) {
        textView.setCompoundDrawables (drawable,null,null,null);
        textView.setCompoundDrawablePadding (10);
    }

    /**
     * Posts the first user's uid to the liked-products endpoint and collects each returned proid
     * into list_str. Both a failed request and a successful parse make new_ada's second call; a
     * parse error is only printed.
     */
    private void get_okhttp_query() {
        OkHttpUtils.post ().url (My_Application.getInstance ().getWg_url ()+"IncensesUidSelectPrdouct")
                .addParams ("uid",""+(My_Application.getInstance ().getList_user ().get (0)).getUid ())
                .build ().execute (new StringCallback () {
            @Override
            public void onError(Call call, Exception e, int id) {
                new_ada ();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json=new JSONObject (response);
                    JSONArray array=json.getJSONArray ("list");
                    for (int i=0;i<array.length ();i++){
                        list_str.add (array.getJSONObject (i).getString ("proid"));
                    }
                    new_ada ();
                } catch (JSONException e) {
                    e.printStackTrace ();
                }



            }
        });
    }




}
