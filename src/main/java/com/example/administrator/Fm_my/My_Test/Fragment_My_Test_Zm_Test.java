/*
 * Shows the current user's orders split across tabs, one ViewPager fragment per tab, and loads
 * them from the server one page at a time. onCreate reads the tab count, titles, heading and start
 * tab from the Intent, then creates the fragments and sends the first request. Each response is
 * parsed and appended to list_data, and the whole list is regrouped into six buckets. Each
 * fragment gets its bucket and a flag for whether more pages may follow. Later pages are requested
 * through zm_order_msg_interface; the adapter being null marks that the first load has not
 * finished yet.
 */
package com.example.administrator.Fm_my.My_Test;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.Ada_Sy.Ada_My.My_Test_Vp_Ada;
import com.example.administrator.BaseActivity;
import com.example.administrator.My_Application;
import com.example.administrator.My_Interface.Zm_Order_msg_Interface;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.My_Method.PopUtils;
import com.example.administrator.Nature.Nature_My.Fragment_My_Test_Zm_Item_Nature_Test;
import com.example.administrator.Nature.Nature_My.Fragment_My_Test_Zm_Nature_Test;
import com.example.administrator.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_My_Test_Zm_Test extends BaseActivity implements  ViewPager.OnPageChangeListener, View.OnClickListener, Zm_Order_msg_Interface {

    private TextView my_0_test_vp_tv;
    private LinearLayout my_0_test_vp_lin;
    private TabLayout my_0_test_vp_tab;
    private ViewPager my_0_test_vp_vp;

    private ProgressDialog progressDialog;


    /**
     * 标题长度
     */
    private String length = "";
    /**
     * 标题集合
     */
    private List<String> list_name = new ArrayList<>();
    /**
     * 页面标题
     */
    private String name = "";
    /**
     * Index of the tab to open first; it is parsed as an int in new_ada, so it must be a numeric
     * string.
     */
    private String num="";

    /*页数*/
    private int key=1;
    /**
     * Null until the first successful response; both callbacks use this to tell the first load
     * from later pages.
     */
    private My_Test_Vp_Ada arrayadapter;
    /**
     * Number of orders in list_data when the fragments last received data, used to detect whether
     * a new page added anything.
     */
    private int size=0;

    /**
     * 存放fm的布局
     */
    private List<Fragment> list_fm=new ArrayList<>();
    /**
     * Six buckets, in tab order, rebuilt from all of list_data on every response.
     */
    private List<List<Fragment_My_Test_Zm_Nature_Test>> list_data_count=new ArrayList<>();
    /**
     * 存放所有数据的集合
     */
    private List<Fragment_My_Test_Zm_Nature_Test> list_data=new ArrayList<>();

    /**
     * Must run after setContentView, because every view lookup here depends on that layout.
     */
    private void initView() {
        my_0_test_vp_tv = (TextView) findViewById(R.id.my_0_test_vp_tv);
        my_0_test_vp_lin = (LinearLayout) findViewById(R.id.my_0_test_vp_lin);
        my_0_test_vp_tab = (TabLayout) findViewById(R.id.my_0_test_vp_tab);
        my_0_test_vp_vp = (ViewPager) findViewById(R.id.my_0_test_vp_vp);

        //进度条
        progressDialog= Method_java.getInstance().show_progress(this);

        // The clickable header opens the rules popup through onClick.
        my_0_test_vp_lin.setVisibility(View.VISIBLE);
        my_0_test_vp_lin.setOnClickListener(this);

        my_0_test_vp_vp.addOnPageChangeListener(this);
    }

    /*获得标题*/
    private void get_data() {
        length = getIntent().getStringExtra("length");
        list_name = getIntent().getStringArrayListExtra("list");
        name = getIntent().getStringExtra("name");
        num=getIntent().getStringExtra("num");
    }

    /*添加fm*/
    private void add_fm() {
        // Creates one fragment per tab; give_fm_data later assumes this count is no more than the
        // six buckets add_data builds.
        for(int n=0;n<Integer.parseInt(length);n++){
            list_fm.add(new Fragment_My_Test_Zm_Fm_0_Test());
        }
        my_0_test_vp_tv.setText(name);
    }

    /*连接网络*/
    private void get_okhttp() {

        // Posts the user's uid and the current page number; both callbacks are used for the first
        // load and for every later page.
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url()+ "getByUid")
                .addParams("uid",My_Application.getInstance().getList_user().get(0).getUid())
                .addParams("currPage",key+"")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Method_java.getInstance().show_toast(Fragment_My_Test_Zm_Test.this,"连接失败");
                        // A failed first load only has to hide the spinner; a failed later page
                        // rolls key back so the same page is requested again next time.
                        if(arrayadapter==null){
                            progressDialog.dismiss();
                        }else{
                            key--;
                        }
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        // Appends this page's orders to list_data before any regrouping, so
                        // list_data holds every page loaded so far.
                        get_json(s);

                        if(arrayadapter==null){
                            add_data();
                            give_fm_data();
                            new_ada();

                            // The progress dialog is dismissed here on the first successful
                            // response, or in onError if the first request fails.
                            progressDialog.dismiss();
                        }else{
                            // Clears the old buckets first, so that add_data's six new lists sit
                            // at indices 0 to 5 again instead of being appended after the old
                            // ones.
                            list_data_count.clear();
                            add_data();
                            Boolean zm_order=false;
                            // Example: with 10 orders already shown, a page of 10 brings the total
                            // to 20, and 20 % 10 == 0 sets the flag; a page of 3 gives 23 and
                            // leaves it false. A page that adds nothing also leaves it false.
                            if(list_data.size()>size){
                                zm_order=list_data.size()%10==0;
                                size=list_data.size();
                            }

                            // Sends every fragment its freshly rebuilt bucket, matched by index.
                            for(int n=0;n<list_fm.size();n++){
                                ((Fragment_My_Test_Zm_Fm_0_Test)list_fm.get(n)).get_zm_order_interface(list_data_count.get(n),zm_order);
                            }
                        }

                    }
                });
    }

    /*数据初始化分类*/
    private void add_data() {
        List<Fragment_My_Test_Zm_Nature_Test> list_0=new ArrayList<>();
        List<Fragment_My_Test_Zm_Nature_Test> list_1=new ArrayList<>();
        List<Fragment_My_Test_Zm_Nature_Test> list_2=new ArrayList<>();
        List<Fragment_My_Test_Zm_Nature_Test> list_3=new ArrayList<>();
        List<Fragment_My_Test_Zm_Nature_Test> list_4=new ArrayList<>();
        List<Fragment_My_Test_Zm_Nature_Test> list_5=new ArrayList<>();

        for(int n=0;n<list_data.size();n++){
            // The branch order decides the bucket: the user's own orders with state 0 or 17, 1, 2
            // or 3 come first. Then come state 4 orders addressed to the user (touid), then any
            // other order addressed to the user. Orders that match no branch appear in no tab.
            if((list_data.get(n).getState().equals("0")||list_data.get(n).getState().equals("17"))&&list_data.get(n).getUid().equals(My_Application.getInstance().getList_user().get(0).getUid())){
                list_0.add(list_data.get(n));
            }else if(list_data.get(n).getState().equals("1")&&list_data.get(n).getUid().equals(My_Application.getInstance().getList_user().get(0).getUid())){
                list_1.add(list_data.get(n));
            }else if(list_data.get(n).getState().equals("2")&&list_data.get(n).getUid().equals(My_Application.getInstance().getList_user().get(0).getUid())){
                list_2.add(list_data.get(n));
            }else if(list_data.get(n).getState().equals("3")&&list_data.get(n).getUid().equals(My_Application.getInstance().getList_user().get(0).getUid())){
                list_3.add(list_data.get(n));
            }else if(list_data.get(n).getState().equals("4")&&list_data.get(n).getTouid().equals(My_Application.getInstance().getList_user().get(0).getUid())){
                list_4.add(list_data.get(n));
            }else if(list_data.get(n).getTouid().equals(My_Application.getInstance().getList_user().get(0).getUid())){
                list_5.add(list_data.get(n));
            }
        }

        // The order of these adds fixes the bucket index that each fragment receives.
        list_data_count.add(list_0);
        list_data_count.add(list_1);
        list_data_count.add(list_2);
        list_data_count.add(list_3);
        list_data_count.add(list_4);
        list_data_count.add(list_5);
    }

    /*解析json*/
    private void get_json(String s) {
        try {
            JSONObject jo = new JSONObject(s);
            // Only a flag of "1" is parsed; any other value shows a toast and adds nothing, and
            // onResponse still regroups the existing data.
            if(jo.getString("flag").equals("1")){
                JSONArray ja=jo.getJSONArray("prorder");

                for(int n=0;n<ja.length();n++){

                    List<Fragment_My_Test_Zm_Item_Nature_Test> list_item=new ArrayList<>();

                    JSONArray ja1=ja.getJSONObject(n).getJSONArray("proid");

                    for(int n1=0;n1<ja1.length();n1++){
                        list_item.add(new Fragment_My_Test_Zm_Item_Nature_Test(ja1.getJSONObject(n1).getString("proimg"),ja1.getJSONObject(n1).getString("price"),ja1.getJSONObject(n1).getString("remark"),ja1.getJSONObject(n1).getString("plid"),ja1.getJSONObject(n1).getString("proname"),ja1.getJSONObject(n1).getString("proid")));
                    }

                    // Each order carries its nested product list built just above; a JSONException
                    // partway through leaves the orders already added in list_data.
                    list_data.add(new Fragment_My_Test_Zm_Nature_Test(ja.getJSONObject(n).getString("uid"),ja.getJSONObject(n).getString("touid"),ja.getJSONObject(n).getString("logcompany"),ja.getJSONObject(n).getString("lognum"),ja.getJSONObject(n).getString("state"),ja.getJSONObject(n).getString("pid"),list_item));
                }
            }
            else{
                Method_java.getInstance().show_toast(Fragment_My_Test_Zm_Test.this,"数据异常");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*初始化fm内的数据*/
    private void give_fm_data() {

        Boolean zm_order=false;
        // On the first load, ten or more orders are taken to mean that more pages may exist.
        if(list_data.size()>=10)
            zm_order=true;
        size=list_data.size();

        // Loops over the tab count from the Intent, so that count must not exceed the six buckets.
        for(int n=0;n<Integer.parseInt(length);n++){
            ((Fragment_My_Test_Zm_Fm_0_Test)list_fm.get(n)).get_zm_order_interface(list_data_count.get(n),zm_order);
        }
    }

    /*初始化adapter*/
    private void new_ada() {
        arrayadapter=new My_Test_Vp_Ada(getSupportFragmentManager(),list_fm,list_name);
        my_0_test_vp_vp.setAdapter(arrayadapter);
        my_0_test_vp_tab.setupWithViewPager(my_0_test_vp_vp);
        // Keeps every other page alive, so fragments hold their data while off screen and still
        // receive later pages.
        my_0_test_vp_vp.setOffscreenPageLimit(list_fm.size()-1);

        // Opens the tab requested by the Intent once the adapter exists.
        my_0_test_vp_vp.setCurrentItem(Integer.parseInt(num));
    }

    private void show_dialog(){
        // A freshly inflated, unattached view is handed to PopUtils as its parent view.
        View v= LayoutInflater.from(this).inflate(R.layout.activity_my_0_test_vp,null);

        // The popup is 80% of the stored window width and centred; its close button dismisses it.
        new PopUtils(this, R.layout.dialog_zmgz,(int)(My_Application.getInstance().getWin_w()*0.8),ViewGroup.LayoutParams.WRAP_CONTENT,v, Gravity.CENTER,0,0,new PopUtils.ClickListener() {
            @Override
            public void setUplistener(final PopUtils.PopBuilder popBuilder) {
                popBuilder.setText(R.id.dialog_zmgz_tv_name,"造梦规则");
                popBuilder.setText(R.id.dialog_zmgz_tv_msg,"   用户在造梦区域处发布造梦计划或加入造梦计划后。碧糖会在后台为您自动匹配最合适的物品，一旦当前造梦计划的造梦商品全部匹配完成后，碧糖将会生成造梦计划订单。(用户需要支付对应商品的保证金，然后等待对方发货)或者(等待对方支付宝保证金，然后我方进行发货)。\n"
                        +"待所有造梦商品都确认收货后，碧糖将会结束此造梦，此时将会将用户所支付的保证金退回用户对应的支付宝账号中，碧糖不收取任何费用，若收货过程中，用户发现商品不符合描述，可向碧糖客服进行申述。\n"
                        +"若情况符合，碧糖将进行调商，或将对方所支付的保证金作为补偿发到用户的支付宝账号");

                //关闭
                Button my_zmgz_bt= (Button) popBuilder.getView(R.id.dialog_zmgz_bt);
                my_zmgz_bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popBuilder.dismiss();
                    }
                });
            }
        }) {};
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_0_test_vp);
        Method_java.getInstance().Full_screen(this);

        get_data();
        initView();
        add_fm();

        get_okhttp();
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Tabs 0 and 1 share push slot 8 and tabs 3 and 4 share slot 10, while tabs 2 and 5 use
        // slots 9 and 11. The update call is sent only when the stored value for that slot is
        // nonzero.
        switch (i){
            case 0:
                if(My_Application.getInstance().getList_push().get(8).getPush_value()!=0)
                    Method_java.getInstance().get_okhttp_update_push_num("zm_0",this,8);
                break;
            case 1:
                if(My_Application.getInstance().getList_push().get(8).getPush_value()!=0)
                    Method_java.getInstance().get_okhttp_update_push_num("zm_0",this,8);
                break;
            case 2:
                if(My_Application.getInstance().getList_push().get(9).getPush_value()!=0)
                    Method_java.getInstance().get_okhttp_update_push_num("zm_1",this,9);
                break;
            case 3:
                if(My_Application.getInstance().getList_push().get(10).getPush_value()!=0)
                    Method_java.getInstance().get_okhttp_update_push_num("zm_2",this,10);
                break;
            case 4:
                if(My_Application.getInstance().getList_push().get(10).getPush_value()!=0)
                    Method_java.getInstance().get_okhttp_update_push_num("zm_2",this,10);
                break;
            case 5:
                if(My_Application.getInstance().getList_push().get(11).getPush_value()!=0)
                    Method_java.getInstance().get_okhttp_update_push_num("zm_3",this,11);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.my_0_test_vp_lin:
                show_dialog();
                break;
        }
    }

    @Override
    public void zm_order_msg_interface() {
        // Moves to the next page before fetching; onResponse then merges that page into the
        // existing buckets.
        key++;
        get_okhttp();
    }
}
