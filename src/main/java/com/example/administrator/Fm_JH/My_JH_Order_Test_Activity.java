/*
 * Loads the current user's exchange orders from the server and shows them in a list. onCreate sets
 * the layout, goes fullscreen, binds views with a progress indicator showing, and then posts the
 * user's uid to the "queryOrderList" endpoint. On success get_json appends each parsed order to
 * list_1, and new_ada wraps list_1 in an adapter and switches the progress layout to the content.
 * On failure a toast and an error text replace the progress indicator, and no adapter is set.
 */
package com.example.administrator.Fm_JH;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.Ada_Sy.Ada_JH.My_JH_Order_Test_Ada;
import com.example.administrator.BaseActivity;
import com.example.administrator.My_Application;
import com.example.administrator.Nature.Nature_JH.My_JH_Order_Test_Item_Nature;
import com.example.administrator.Nature.Nature_JH.My_JH_Order_Test_Nature;
import com.example.administrator.R;
import com.github.androidprogresslayout.ProgressLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class My_JH_Order_Test_Activity extends BaseActivity{

    private TextView tv;
    private ListView lv;
    private ProgressLayout progressLayout;

    /**
     * Filled only by get_json, which appends and never clears; it is read by the adapter built in
     * new_ada.
     */
    private List<My_JH_Order_Test_Nature> list_1=new ArrayList<>();


    /**
     * Hides the support action bar when there is one and sets the window fullscreen flag; onCreate
     * calls it after setContentView.
     */
    private void Full_screen(){
        ActionBar actionBar=getSupportActionBar();
        if (actionBar!=null)actionBar.hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * The progress indicator started here stays until new_ada or the error callback replaces it.
     * The list's empty view shows whenever the adapter has no rows. The activity is also
     * registered with the application object through add_act.
     */
    private void find(){
        tv= (TextView) findViewById(R.id.jg_0_fm_tv);
        lv= (ListView) findViewById(R.id.jg_0_fm_lv);
        progressLayout= (ProgressLayout) findViewById(R.id.jg_0_fm_tv_progress);
        lv.setEmptyView(findViewById(R.id.empty_view));

        tv.setText("交 换 订 单");
        tv.setVisibility(View.VISIBLE);
        progressLayout.showProgress();
        My_Application.getInstance().add_act(this);
    }

    /**
     * Any JSONException reaching the outer catch (a malformed body, no "orderList", or a missing
     * required key such as "state" or "uid") is only logged and stops the loop, so orders added
     * before it remain in list_1.
     */
    private void get_json(String s){
        JSONArray jsonArray;
        try {
            JSONObject jsonObject=new JSONObject(s);
            jsonArray=jsonObject.getJSONArray("orderList");
            for (int i=0;i<jsonArray.length();i++){
                // Each order gets fresh one-element lists: list_2 for the "mygood" object and
                // list_3 for the "yougood" object.
                List<My_JH_Order_Test_Item_Nature> list_2=new ArrayList<>();
                List<My_JH_Order_Test_Item_Nature> list_3=new ArrayList<>();

                try {
                    // If "mygood" or any of its six keys is missing, the catch adds a placeholder
                    // of six empty strings, so list_2.get(0) always exists for the freight check
                    // below.
                    JSONObject jsonObj_1=jsonArray.getJSONObject(i).getJSONObject("mygood");
                    list_2.add(new My_JH_Order_Test_Item_Nature(
                            jsonObj_1.getString("price"),
                            jsonObj_1.getString("remark"),
                            jsonObj_1.getString("freight"),
                            jsonObj_1.getString("gname"),
                            jsonObj_1.getString("gid"),
                            jsonObj_1.getString("url")));
                }catch (Exception e){e.printStackTrace();list_2.add(new My_JH_Order_Test_Item_Nature("","","","","",""));}

                String scflag;
                try {
                    JSONObject jsonObj_1=jsonArray.getJSONObject(i).getJSONObject("yougood");
                    list_3.add(new My_JH_Order_Test_Item_Nature(
                            jsonObj_1.getString("price"),
                            jsonObj_1.getString("remark"),
                            jsonObj_1.getString("freight"),
                            jsonObj_1.getString("gname"),
                            jsonObj_1.getString("gid"),
                            jsonObj_1.getString("url")));
                    // scflag is read only from "yougood"; when that block fails it becomes "".
                    scflag=jsonArray.getJSONObject(i).getJSONObject("yougood").getString("scflag");
                }catch (Exception e){e.printStackTrace();list_3.add(new My_JH_Order_Test_Item_Nature("","","","","",""));scflag="";}

                // These three optional flags default to "2" and the next four to "3"; a missing
                // key keeps the default and the exception is swallowed without logging.
                String emp = "2";
                try {
                    emp=jsonArray.getJSONObject(i).getString("emp");
                }catch (Exception e){}

                String sss = "2";
                try {
                    sss=jsonArray.getJSONObject(i).getString("sss");
                }catch (Exception e){}

                String esc = "2";
                try {
                    esc=jsonArray.getJSONObject(i).getString("esc");
                }catch (Exception e){}

                String ptjr = "3";
                try {
                    ptjr=jsonArray.getJSONObject(i).getString("ptjr");
                }catch (Exception e){}

                String suc = "3";
                try {
                    suc=jsonArray.getJSONObject(i).getString("suc");
                }catch (Exception e){}

                String sh = "3";
                try {
                    sh=jsonArray.getJSONObject(i).getString("sh");
                }catch (Exception e){}

                String shsb = "3";
                try {
                    shsb=jsonArray.getJSONObject(i).getString("shsb");
                }catch (Exception e){}

                String str_state=jsonArray.getJSONObject(i).getString("state");
                // An order in state "1" or "2" is kept only when neither good's freight is the
                // string "0". For example, mygood freight "0" drops the order, but a placeholder's
                // "" freight passes. Orders in any other state are always kept.
                if (str_state.equals("1")||str_state.equals("2")){
                    if (!list_2.get(0).getFreight().equals("0")&&!list_3.get(0).getFreight().equals("0")) {
                        list_1.add(new My_JH_Order_Test_Nature(
                                jsonArray.getJSONObject(i).getString("uid"),
                                jsonArray.getJSONObject(i).getString("oid"),
                                jsonArray.getJSONObject(i).getString("ordernum"),
                                jsonArray.getJSONObject(i).getString("state"),
                                jsonArray.getJSONObject(i).getString("sum"),
                                scflag,
                                jsonArray.getJSONObject(i).getString("paystate"),
                                list_2,
                                list_3,
                                emp,
                                sss,
                                esc,
                                ptjr,
                                suc,
                                sh,
                                shsb));
                    }
                }else {
                    // Same constructor call as the branch above, made without the freight filter.
                    list_1.add(new My_JH_Order_Test_Nature(
                            jsonArray.getJSONObject(i).getString("uid"),
                            jsonArray.getJSONObject(i).getString("oid"),
                            jsonArray.getJSONObject(i).getString("ordernum"),
                            jsonArray.getJSONObject(i).getString("state"),
                            jsonArray.getJSONObject(i).getString("sum"),
                            scflag,
                            jsonArray.getJSONObject(i).getString("paystate"),
                            list_2,
                            list_3,
                            emp,
                            sss,
                            esc,
                            ptjr,
                            suc,
                            sh,
                            shsb));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * The uid comes from the first entry of the application's user list, so that list must hold at
     * least one user before this runs.
     */
    private void get_okhttp(){
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url()+"queryOrderList")
                .addParams("uid",""+My_Application.getInstance().getList_user().get(0).getUid())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // The adapter is never set on this path, so the list keeps showing
                        // whatever was there, and the progress layout shows only the error text.
                        Toast.makeText(My_JH_Order_Test_Activity.this,"连接失败",Toast.LENGTH_SHORT).show();
                        progressLayout.showErrorText("连接失败");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        // Parsing must finish before new_ada so that the adapter is built over the
                        // filled list.
                        get_json(s);
                        new_ada();
                    }
                });
    }

    /**
     * Builds a new adapter over list_1 each time, using display options taken from the application
     * object.
     */
    private void new_ada(){
        My_JH_Order_Test_Ada myJHOrderTestAda=new My_JH_Order_Test_Ada(this,list_1,My_Application.getInstance().getOptions_5());
        lv.setAdapter(myJHOrderTestAda);
        progressLayout.showContent();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_jh_0_fm);

        // find must follow setContentView, and get_okhttp comes last because its callbacks use lv
        // and progressLayout.
        Full_screen();
        find();
        get_okhttp();
    }
}
