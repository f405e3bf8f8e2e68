/*
 * Shows the list for the plid passed in the intent and, for a logged-in user, that user's own
 * praise count and 1-based position in it. onCreate reads plid, binds the views and puts the
 * progress layout into its loading state. It then requests the list and, when logged in, the
 * proids that user has liked. new_ada builds the adapter at once for a logged-out user but waits
 * for both responses when logged in, using is_loading as a gate. A network or parse failure
 * switches the progress layout to an error text instead.
 */
package com.example.administrator.Fm_Sy;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.Ada_Sy.Ada_JH.My_List_Test_Test_Ada;
import com.example.administrator.BaseActivity;
import com.example.administrator.My_Application;
import com.example.administrator.Nature.Nature_Sy.My_List_Test_Nature;
import com.example.administrator.R;
import com.github.androidprogresslayout.ProgressLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class My_List_Test_Test_Activity extends BaseActivity {
    private ProgressLayout progressLayout;
    private ListView lv;
    private List<My_List_Test_Nature> list_1=new ArrayList<> ();
    private List<String> list_str=new ArrayList<> ();
    /**
     * Gate for logged-in users: the first of the list and like-query responses sets it, and the
     * second builds the adapter.
     */
    private Boolean is_loading=false;
    /**
     * Set by get_json on a parse error, so the list callback stops before new_ada and set_data.
     */
    private boolean list_failed=false;
    private ImageView iv;
    private String plid="";
    private TextView tv_zan,tv_num;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.actity_my_list_test_test );
        Full_screen ();
        // get_data must run before get_okhttp because plid is sent with the request. init binds
        // progressLayout, which every callback uses.
        get_data();
        init ();
        get_okhttp ();
        if (My_Application.getInstance ().isLogin ()) {
            get_okhttp_query ();


        }

    }

    private void Full_screen() {
        ActionBar supportActionBar = getSupportActionBar ();

        if (supportActionBar!=null) {

            supportActionBar.hide ();
        }
        getWindow ().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void get_data() {
        plid=getIntent ().getStringExtra ("plid");
    }

    /**
     * Requests the list for plid. On success, get_json fills list_1, then new_ada and set_data run
     * unless parsing failed.
     */
    private void get_okhttp() {
        OkHttpUtils.post ().url (My_Application.getInstance ().getWg_url ()+"queryuserorder").addParams ("plid",plid)
                .build ().execute (new StringCallback () {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText (My_List_Test_Test_Activity.this, "连接失败", Toast.LENGTH_SHORT).show ();
                progressLayout.showErrorText ("连接失败");

            }

            @Override
            public void onResponse(String response, int id) {
                get_json (response);
                // After a parse error the error text is already showing; returning here keeps
                // new_ada from replacing it with content.
                if (list_failed) {
                    return;
                }
                new_ada ();
                set_data ();
            }
        });
    }

    /**
     * Parses one entry per element of the list array. A JSON null praise, read as the text null,
     * is stored as 0.
     */
    private void get_json(String response) {
        try {
            JSONObject json=new JSONObject (response);
            JSONArray array=json.getJSONArray ("list");
            for (int i=0;i<array.length ();i++){
                String praise=array.getJSONObject (i).getString ("praise");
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
            list_failed=true;
            progressLayout.showErrorText ("数据解析失败");
        }
    }

    private void get_okhttp_query() {
        OkHttpUtils.post ().url (My_Application.getInstance ().getWg_url ()+"IncensesUidSelectPrdouct")
                .addParams ("uid",""+(My_Application.getInstance ().getList_user ().get (0)).getUid ())
                .build ().execute (new StringCallback () {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText (My_List_Test_Test_Activity.this, "连接失败", Toast.LENGTH_SHORT).show ();
                progressLayout.showErrorText ("连接失败");

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json=new JSONObject (response);
                    JSONArray array=json.getJSONArray ("list");
                    for (int i=0;i<array.length ();i++){
                        list_str.add (array.getJSONObject (i).getString ("proid"));
                    }
                    // For a logged-in user this is one of the two calls new_ada needs. If this
                    // request fails or cannot be parsed, the adapter is never built and the error
                    // text stays.
                    new_ada ();
                } catch (JSONException e) {
                    e.printStackTrace ();
                    progressLayout.showErrorText ("数据解析失败");
                }



            }
        });
    }

    private void init() {
        lv=(ListView) findViewById (R.id.my_list_test_test_lv);
        iv=(ImageView) findViewById (R.id.my_list_test_test_iv_top);
        tv_zan=(TextView) findViewById (R.id.my_list_test_test_tv_zan_count);
        tv_num=(TextView) findViewById (R.id.my_list_test_test_tv_num_count);
        progressLayout=(ProgressLayout) findViewById (R.id.my_list_test_test_progress);
        progressLayout.showProgress ();
    }

    /**
     * Logged out: builds the adapter and shows the content on the first call. Logged in: the first
     * call only sets is_loading, and the second builds the adapter.
     */
    private void new_ada() {
        if ( My_Application.getInstance ().isLogin ()&&is_loading){
            My_List_Test_Test_Ada ada=new My_List_Test_Test_Ada (list_1,this, My_Application.getInstance ().getOptions_8 (),list_str);
            lv.setAdapter (ada);
            progressLayout.showContent ();


        }else if (!My_Application.getInstance ().isLogin ()){
            My_List_Test_Test_Ada ada=new My_List_Test_Test_Ada (list_1,this, My_Application.getInstance ().getOptions_8 (),list_str);
            lv.setAdapter (ada);
            progressLayout.showContent ();
        }else {
            is_loading=true;
        }
    }


    /**
     * Logged in: shows the first user's avatar, then looks for that user's uid in list_1. A match
     * at index 4 shows the praise followed by 赞 and the position 5 followed by 名. If the last
     * entry is reached without a match, both labels show dashes; an empty list leaves them
     * unchanged. Logged out: the avatar is made invisible but keeps its space, and both labels
     * show dashes.
     */
    private void set_data() {
        if (My_Application.getInstance ().isLogin ()){
            ImageLoader.getInstance ().displayImage ((My_Application.getInstance ().getList_user ().get (0)).getUrl (),iv, My_Application.getInstance ().getOptions_8 ());
            for (int i=0;i<list_1.size ();i++){
                if (list_1.get (i).getUid ().equals ((My_Application.getInstance ().getList_user ().get (0)).getUid ())){
                    tv_zan.setText (list_1.get (i).getPraise ()+"赞");
                    tv_num.setText (i+1+"名");
                    break;


                }else if (i==list_1.size ()-1){
                    tv_zan.setText ("-----");
                    tv_num.setText ("-----");
                }

            }
        }else {
            iv.setVisibility (View.INVISIBLE);
            tv_zan.setText ("-----");
            tv_num.setText ("-----");

        }
    }
}
