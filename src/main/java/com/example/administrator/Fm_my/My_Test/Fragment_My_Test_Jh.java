/*
 * Shows the user's orders as tabbed pages in a ViewPager with a TabLayout. A POST for the first
 * stored user is parsed into order objects, and these are sorted into six groups by state and
 * flags. Each group is handed to one list fragment through its arguments. Intent extras set the
 * tab count, tab titles, header text and first page, and they are read before the request so the
 * response handler can build the pages from them. Selecting a page may ask Method_java to update a
 * push counter, and tapping the header row opens a popup with the exchange rules.
 */
package com.example.administrator.Fm_my.My_Test;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.Ada_Sy.Ada_My.My_Test_Vp_Ada;
import com.example.administrator.BaseActivity;
import com.example.administrator.My_Application;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.My_Method.PopUtils;
import com.example.administrator.Nature.Nature_JH.My_JH_Order_Test_Item_Nature;
import com.example.administrator.Nature.Nature_JH.My_JH_Order_Test_Nature;
import com.example.administrator.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_My_Test_Jh extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ViewPager vp;
    private TabLayout tab;

    private TextView tv;
    private LinearLayout lin;

    /**
     * One page fragment per tab, created by add_fm only after a successful response, so it stays
     * empty if the request fails.
     */
    private List<Fragment> list_fm = new ArrayList<>();

    /**
     * Tab count from the intent, parsed with Integer.parseInt in add_fm, so a missing or
     * non-numeric value throws there; a count below 6 makes give_fm_data fail on list_fm.get.
     */
    private String length = "";
    /**
     * Tab titles from the intent, given to the pager adapter together with list_fm;
     * getStringArrayListExtra yields null when the extra is absent.
     */
    private List<String> list_name = new ArrayList<>();
    private String name = "";
    /**
     * Index of the page opened first, parsed in new_ada, so it must be a numeric string.
     */
    private String num = "";
    private ProgressDialog progressDialog;

    /**
     * Every order kept by get_json; it is never cleared, so each parse appends to it.
     */
    private List<My_JH_Order_Test_Nature> list_1 = new ArrayList<>();


    /**
     * get_data and init run before get_okhttp so the extras and the progress dialog exist by the
     * time the asynchronous callback uses them.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_0_test_vp);
        Full_screen();

        get_data();
        init();
        get_okhttp();

    }

    /**
     * Hides the action bar when there is one and lets the window cover the status bar.
     */
    private void Full_screen() {

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    private void get_data() {

        length = getIntent().getStringExtra("length");
        list_name = getIntent().getStringArrayListExtra("list");
        name = getIntent().getStringExtra("name");
        num = getIntent().getStringExtra("num");

    }

    private void init() {
        tv = findViewById(R.id.my_0_test_vp_tv);
        tab = findViewById(R.id.my_0_test_vp_tab);
        vp = findViewById(R.id.my_0_test_vp_vp);

        // The dialog stays up until one of the callbacks in get_okhttp dismisses it.
        progressDialog = Method_java.getInstance().show_progress(this);
        lin = findViewById(R.id.my_0_test_vp_lin);
        // The header row is made visible and clickable here, and a click on it opens show_dialog.
        lin.setVisibility(View.VISIBLE);
        lin.setOnClickListener(this);
        vp.addOnPageChangeListener(this);
        // A new list replaces the old one, and it is registered so the order detail closes this
        // list (getList_activity size-2), not the screen before it.
        for (Activity a : new ArrayList<>(My_Application.getInstance().getList_activity()))
            if (a instanceof Fragment_My_Test_Jh) a.finish();
        My_Application.getInstance().add_act(this);

    }

    /**
     * Creates length empty list fragments; their data is attached afterwards by give_fm_data.
     */
    private void add_fm() {

        for (int i = 0; i < Integer.parseInt(length); i++) {
            list_fm.add(new Fragment_My_Test_Jh_Fm_0());
        }
        tv.setText(name);
    }

    private void new_ada() {

        My_Test_Vp_Ada my_vp_ada = new My_Test_Vp_Ada(getSupportFragmentManager(), list_fm, list_name);
        vp.setAdapter(my_vp_ada);
        tab.setupWithViewPager(vp);
        //设置预加载
        vp.setOffscreenPageLimit(list_fm.size() - 1);
        // Throws if num is missing or non-numeric, since the intent value is parsed directly.
        vp.setCurrentItem(Integer.parseInt(num));
    }

    /**
     * Sorts list_1 into six groups by state and flag fields, and gives list_0k to fragment k-1
     * under the key "data".
     */
    private void give_fm_data() {

        List<My_JH_Order_Test_Nature> list_01 = new ArrayList<>();
        List<My_JH_Order_Test_Nature> list_02 = new ArrayList<>();
        List<My_JH_Order_Test_Nature> list_03 = new ArrayList<>();
        List<My_JH_Order_Test_Nature> list_04 = new ArrayList<>();
        List<My_JH_Order_Test_Nature> list_05 = new ArrayList<>();
        List<My_JH_Order_Test_Nature> list_06 = new ArrayList<>();

        // The first matching branch wins. So state 4 goes to list_02 when emp is "0" and to
        // list_03 otherwise, state 5 with sss "0" goes to list_04, and state 13 with sss "0" goes
        // to list_03 rather than list_05. An order matching no branch, such as state 8 with every
        // default flag, shows in no tab.
        for (int i = 0; i < list_1.size(); i++) {

            if (list_1.get(i).getState().equals("1") || list_1.get(i).getState().equals("2")) {
                list_01.add(list_1.get(i));
            } else if (list_1.get(i).getState().equals("3") ||
                    (list_1.get(i).getState().equals("4") && list_1.get(i).getEmp().equals("0"))) {
                list_02.add(list_1.get(i));
            } else if (list_1.get(i).getState().equals("11") || list_1.get(i).getState().equals("5") ||
                    list_1.get(i).getState().equals("12") || list_1.get(i).getState().equals("14")) {
                list_04.add(list_1.get(i));
            } else if ((list_1.get(i).getState().equals("4") && !list_1.get(i).getEmp().equals("0")) ||
                    list_1.get(i).getSss().equals("1") || list_1.get(i).getSss().equals("0")) {
                list_03.add(list_1.get(i));
            } else if (list_1.get(i).getState().equals("13")) {
                list_05.add(list_1.get(i));
            } else if (list_1.get(i).getState().equals("0") || (list_1.get(i).getState().equals("6") && !list_1.get(i).getEsc().equals("1")) ||
                    list_1.get(i).getSuc().equals("0") || list_1.get(i).getSuc().equals("1") ||
                    list_1.get(i).getState().equals("17") || list_1.get(i).getState().equals("7")) {
                list_06.add(list_1.get(i));
            }
        }

        Bundle bu_01 = new Bundle();
        Bundle bu_02 = new Bundle();
        Bundle bu_03 = new Bundle();
        Bundle bu_04 = new Bundle();
        Bundle bu_05 = new Bundle();
        Bundle bu_06 = new Bundle();

        // The cast works because ArrayList is Serializable; each fragment reads its group back in
        // its own get_data.
        bu_01.putSerializable("data", (Serializable) list_01);
        bu_02.putSerializable("data", (Serializable) list_02);
        bu_03.putSerializable("data", (Serializable) list_03);
        bu_04.putSerializable("data", (Serializable) list_04);
        bu_05.putSerializable("data", (Serializable) list_05);
        bu_06.putSerializable("data", (Serializable) list_06);

        // The indexes 0 to 5 are fixed, so list_fm needs at least six fragments, and any fragment
        // past index 5 gets no arguments here.
        list_fm.get(0).setArguments(bu_01);
        list_fm.get(1).setArguments(bu_02);
        list_fm.get(2).setArguments(bu_03);
        list_fm.get(3).setArguments(bu_04);
        list_fm.get(4).setArguments(bu_05);
        list_fm.get(5).setArguments(bu_06);

    }

    /**
     * Reads the orderList array of the response and appends one My_JH_Order_Test_Nature per kept
     * order to list_1.
     */
    private void get_json(String response) {

        try {
            JSONObject jb = new JSONObject(response);
            JSONArray ja = jb.getJSONArray("orderList");

            for (int i = 0; i < ja.length(); i++) {
                //订单

                List<My_JH_Order_Test_Item_Nature> my = new ArrayList<>();
                List<My_JH_Order_Test_Item_Nature> you = new ArrayList<>();
                //字段缺失时使用默认值
                String scflag = "";
                String emp = "2";
                String sss = "2";
                String esc = "2";
                String ptjr = "3";
                String suc = "3";
                String sh = "3";
                String shsb = "3";

                //我的商品
                try {
                    // A missing or incomplete mygood falls back to one item of empty strings, so
                    // my.get(0) below always has an entry.
                    JSONObject o1 = ja.getJSONObject(i).getJSONObject("mygood");
                    My_JH_Order_Test_Item_Nature data = new My_JH_Order_Test_Item_Nature(o1.getString("price"),
                            o1.getString("remark"), o1.getString("freight"),
                            o1.getString("gname"), o1.getString("gid"),o1.getString("url"));

                    my.add(data);

                } catch (Exception e) {
                    e.printStackTrace();
                    My_JH_Order_Test_Item_Nature data = new My_JH_Order_Test_Item_Nature("",
                            "", "", "", "",
                            "");
                    my.add(data);
                }

                //对方的商品+订单状态
                try {
                    JSONObject o2 = ja.getJSONObject(i).getJSONObject("yougood");
                    My_JH_Order_Test_Item_Nature data1 = new My_JH_Order_Test_Item_Nature(o2.getString("price"),
                            o2.getString("remark"), o2.getString("freight"),
                            o2.getString("gname"), o2.getString("gid"),o2.getString("url"));

                    you.add(data1);
                    // scflag is read after you.add. A yougood without scflag therefore keeps its
                    // item, the catch appends a blank second item, and scflag stays empty.
                    scflag = ja.getJSONObject(i).getJSONObject("yougood").getString("scflag");

                } catch (Exception e) {
                    e.printStackTrace();
                    My_JH_Order_Test_Item_Nature data = new My_JH_Order_Test_Item_Nature("",
                            "", "", "", "",
                            "");
                    you.add(data);
                }

                // Each optional flag has its own try, so a missing key keeps only that flag's
                // default; JSONObject.getString throws when the key is absent.
                try {
                    emp = ja.getJSONObject(i).getString("emp");
                } catch (Exception e) {
                }
                try {
                    sss = ja.getJSONObject(i).getString("sss");
                } catch (Exception e) {
                }
                try {
                    esc = ja.getJSONObject(i).getString("esc");
                } catch (Exception e) {
                }
                try {
                    ptjr = ja.getJSONObject(i).getString("ptjr");
                } catch (Exception e) {
                }
                try {
                    suc = ja.getJSONObject(i).getString("suc");
                } catch (Exception e) {
                }
                try {
                    sh = ja.getJSONObject(i).getString("sh");
                } catch (Exception e) {
                }
                try {
                    shsb = ja.getJSONObject(i).getString("shsb");
                } catch (Exception e) {
                }

                // state, uid, oid, ordernum, sum and paystate are required. A missing one throws
                // JSONException, which ends the whole loop and keeps only the orders already
                // added.
                String state = ja.getJSONObject(i).getString("state");   //订单的状态

                // Orders in state 1 or 2 are kept only when neither side's freight is "0"; for
                // example, a mygood freight of "0" drops the order from every tab.
                if (state.equals("1") || state.equals("2")) {
                    if (!my.get(0).getFreight().equals("0") && !you.get(0).getFreight().equals("0")) {
                        list_1.add(new My_JH_Order_Test_Nature(ja.getJSONObject(i).getString("uid"), ja.getJSONObject(i).getString("oid"),
                                ja.getJSONObject(i).getString("ordernum"), ja.getJSONObject(i).getString("state"),
                                ja.getJSONObject(i).getString("sum"), scflag,
                                ja.getJSONObject(i).getString("paystate"), my, you, emp,
                                sss, esc, ptjr, suc, sh, shsb));
                    }
                } else {
                    list_1.add(new My_JH_Order_Test_Nature(ja.getJSONObject(i).getString("uid"), ja.getJSONObject(i).getString("oid"),
                            ja.getJSONObject(i).getString("ordernum"), ja.getJSONObject(i).getString("state"),
                            ja.getJSONObject(i).getString("sum"), scflag,
                            ja.getJSONObject(i).getString("paystate"), my, you, emp,
                            sss, esc, ptjr, suc, sh, shsb));
                }


            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts the uid of the first stored user to queryOrderList, so getList_user must hold at least
     * one user; the callback then builds the pages.
     */
    private void get_okhttp() {

        OkHttpUtils.post()
                .url(My_Application.getInstance().getWg_url() + "queryOrderList")
                .addParams("uid", My_Application.getInstance().
                        getList_user().get(0).getUid() + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure only a toast ("connection failed") is shown and no fragments
                        // or adapter are created, which leaves the pager empty.
                        Toast.makeText(getApplicationContext(), "连接失败", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        // The order matters: add_fm creates the fragments that give_fm_data fills,
                        // and the adapter is set last so each fragment has its arguments before
                        // its view is created.
                        get_json(response);
                        add_fm();
                        give_fm_data();
                        new_ada();
                        progressDialog.dismiss();
                    }
                });
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Pages 0 to 3 map to push entries 4 to 7 with keys jh_0 to jh_3, while pages 4 and 5
        // reuse entry 7 and jh_3. getList_push therefore needs at least eight entries, and the
        // update is requested only when the entry's value is non-zero.
        switch (i) {
            case 0:
                //键为jh_0
                if (My_Application.getInstance().getList_push().get(4).getPush_value() != 0) {
                    Method_java.getInstance().get_okhttp_update_push_num("jh_0",
                            this, 4);
                }
                break;
            case 1:
                //键为jh_1
                if (My_Application.getInstance().getList_push().get(5).getPush_value() != 0) {
                    Method_java.getInstance().get_okhttp_update_push_num("jh_1",
                            this, 5);
                }

                break;
            case 2:
                //键为jh_2
                if (My_Application.getInstance().getList_push().get(6).getPush_value() != 0) {
                    Method_java.getInstance().get_okhttp_update_push_num("jh_2",
                            this, 6);
                }
                break;
            case 3:
                //键为jh_3
                if (My_Application.getInstance().getList_push().get(7).getPush_value() != 0) {
                    Method_java.getInstance().get_okhttp_update_push_num("jh_3",
                            this, 7);
                }
                break;
            case 4:
                //键为jh_3
                if (My_Application.getInstance().getList_push().get(7).getPush_value() != 0) {
                    Method_java.getInstance().get_okhttp_update_push_num("jh_3",
                            this, 7);
                }
                break;
            case 5:
                //键为jh_3
                if (My_Application.getInstance().getList_push().get(7).getPush_value() != 0) {
                    Method_java.getInstance().get_okhttp_update_push_num("jh_3",
                            this, 7);
                }
                break;

        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.my_0_test_vp_lin:

                show_dialog();

                break;
        }
    }

    private void show_dialog() {

        // A fresh copy of this activity's layout is inflated only to be passed to PopUtils, which
        // is shown centered and 80% of win_w wide.
        View v = LayoutInflater.from(this).inflate(R.layout.activity_my_0_test_vp,
                null);
        new PopUtils(Fragment_My_Test_Jh.this, R.layout.dialog_zmgz,
                (int) (My_Application.getInstance().getWin_w() * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT,
                v, Gravity.CENTER, 0, 0, new PopUtils.ClickListener() {
            @Override
            public void setUplistener(final PopUtils.PopBuilder builder) {

                builder.setText(R.id.dialog_zmgz_tv_name,
                        "交换规则");
                builder.setText(R.id.dialog_zmgz_tv_msg,
                        "   用户在玻璃平台进行 发布-交换商品的流程后，可在平台上选择所心仪的商品进行交换。\n" +
                                "一旦对方用户同意交换后，此时2个商品将被冻结无法在进行交换，" +
                                "双方支付完保证金后，即可进行发货-确认收货等操作，一旦双方都已全部确认收货后，" +
                                "玻璃将会返还用户所支付的保证金到用户对应的支付宝账号中，即此交易完成。\n" +
                                "若检验物品过程中发现与描述不同，用户可以申请 平台介入或像客服提交申述。\n" +
                                "玻璃将会介入，一旦发现对方违规，将会将对方所支付的保证金作为赔偿转入到用户的支付宝账号中");

                ((Button) builder.getView(R.id.dialog_zmgz_bt)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.dismiss();
                    }
                });
            }
        }) {
        };
    }
}
