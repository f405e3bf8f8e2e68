/*
 * Form for a consignee, a phone number and an address, used both to add a new address and, when
 * started with one under bundle/address, to edit it. onCreate reads the optional entry, prepares
 * the city picker, binds the views and calls is() to prefill the fields. Tapping the region field
 * closes the keyboard and opens the picker, which writes the province, city and district into
 * ed_2. Confirm validates the phone, joins region and detail with "@@" and posts all fields; a
 * flag of "1" closes the screen.
 */
package com.example.administrator.Fm_my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.BaseActivity;
import com.example.administrator.My_Application;
import com.example.administrator.My_Interface.Lv_Item_h;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.Nature.API_Nature;
import com.example.administrator.Nature.Nature_My.MY_Address_Nature;
import com.example.administrator.Nature.Nature_My.My_Adress_Nature;
import com.example.administrator.Nature.Parameter_Two_Nature;
import com.example.administrator.R;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class My_Adress_Create_Activity extends BaseActivity implements View.OnClickListener {
    private ImageView iv;
    private TextView tv;
    private EditText ed_0, ed_1, ed_3;
    /**
     * A TextView, not an EditText, so the region is filled by the city picker or by is() rather
     * than typed.
     */
    private TextView ed_2;

    //储存地址Nature的实体
    private My_Adress_Nature my_address_nature;
    private Lv_Item_h lv_item_h;


    //储存MY_Address_Nature的List,储存Parameter_Two_Nature的consignee、phone
    private List<MY_Address_Nature> list_add = new ArrayList<>();
    private List<Parameter_Two_Nature> list = new ArrayList<>();

    /**
     * init(this) in onCreate has to run before open_city() shows the picker.
     */
    private CityPickerView mPicker = new CityPickerView();

    //　设置全屏
    private void Full_screen() {
        //去掉标题栏
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        //去掉信息栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    //获取id
    private void find() {
        iv = findViewById(R.id.my_adress_create_iv);
        tv = findViewById(R.id.my_adress_create_tv_1);
        ed_0 = findViewById(R.id.my_adress_create_ed_0);
        ed_1 = findViewById(R.id.my_adress_create_ed_1);
        ed_2 = findViewById(R.id.my_adress_create_ed_2);
        ed_3 = findViewById(R.id.my_adress_create_ed_3);

        iv.setOnClickListener(this);
        tv.setOnClickListener(this);
        ed_2.setOnClickListener(this);
    }

    /**
     * Sends a new or edited address. On flag "1" the screen closes; on a network error a failure message is shown.
     */
    private void get_okhttp_add(String phone, String str, String name) {
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url() + API_Nature.getInstance().AddAddressed_URL)
                .addParams("uid", My_Application.getInstance().getList_user().get(0).getUid() + "")
                .addParams("phone", phone)
                .addParams("address", str)
                .addParams("consignee", name)
                // In edit mode the address's adid: the backend then saves over that address.
                .addParams("adid", my_address_nature == null ? "" : my_address_nature.getAdid())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(My_Adress_Create_Activity.this, "添加地址失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String flag = jsonObject.getString("flag");

                            // Any other flag keeps the screen open so the input can be corrected
                            // and sent again. A body without flag is only logged, with no message
                            // shown.
                            if (flag.equals("1")) {
                                Toast.makeText(My_Adress_Create_Activity.this, "添加地址成功", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(My_Adress_Create_Activity.this, "添加地址失败", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void open_city() {
        // A default configuration is built and the listener is set again on every tap of the
        // region field.
        CityConfig cityConfig = new CityConfig.Builder()
                .build();
        mPicker.setConfig(cityConfig);
        mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // Concatenates the toString() of province, city and district with no separator.
                // This text becomes the part before "@@" when saved.
                ed_2.setText(province.toString() + city.toString() + district.toString());
            }

            @Override
            public void onCancel() {
                // Cancelling leaves ed_2 unchanged.
                ToastUtils.showLongToast(My_Adress_Create_Activity.this, "已取消");
            }
        });
        //显示
        mPicker.showCityPicker();
    }

    //　接口（没用上）
    public void setLv_item_h(Lv_Item_h lv_item_h) {
        this.lv_item_h = lv_item_h;
    }

    //当携带过来的有数据则填充
    public void is() {
        // Does nothing in create mode.
        if (my_address_nature != null) {
            ed_0.setText(my_address_nature.getConsignee());
            ed_1.setText(my_address_nature.getPhone());
            String addressDetail = my_address_nature.getAddress();

            // Saved addresses have the form "region@@detail". The limit -1 keeps trailing empty
            // parts, so "X@@" gives length 2.
            String[] addressData = addressDetail.split("@@", -1);

            // No "@@": the split point is the last 区, used only when it lies after the last 县.
            // E.g. "A市B区C路5号" has 区 at index 3 and no 县, giving ed_2 "A市B区" and ed_3 "C路5号". If 县
            // comes later or neither appears, both fields stay blank.
            if (addressData.length == 1) {
                //没有"@@"分隔的地址,按最后的"区"或"县"拆分
                int lastCityIndex = addressDetail.lastIndexOf("区");
                int lastCountryIndex = addressDetail.lastIndexOf("县");
                if(lastCityIndex > lastCountryIndex){
                    String address1 = addressDetail.substring(0,lastCityIndex+1);
                    String address2 = addressDetail.substring(lastCityIndex+1,addressDetail.length());
                    ed_2.setText(address1);
                    ed_3.setText(address2);
                }
            } else if (addressData.length == 2) {
                ed_2.setText(addressData[0]);
                ed_3.setText(addressData[1]);
            }
        }
    }

    //设置全局点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回事件
            case R.id.my_adress_create_iv:
                finish();
                break;
            //确定键
            case R.id.my_adress_create_tv_1:
                // Checks for exactly 11 characters after trimming, the same value the request sends.
                if (ed_1.getText().toString().trim().length() != 11) {
                    Toast.makeText(this, "电话格式 输入不正确", Toast.LENGTH_SHORT).show();
                } else {
                    list.add(new Parameter_Two_Nature("name", ed_0.getText().toString()));
                    list.add(new Parameter_Two_Nature("tel", ed_1.getText().toString()));
                    list.add(new Parameter_Two_Nature("add_0", ed_2.getText().toString()));
                    list.add(new Parameter_Two_Nature("add_1", ed_3.getText().toString()));

                    // New or edited alike (an edit sends the address's adid). Joined with "@@" so
                    // is() can split it again, e.g. "A省B市C区" and "D路1号" give "A省B市C区@@D路1号".
                    String address_str = ed_2.getText().toString().trim() + "@@" + ed_3.getText().toString().trim();
                    get_okhttp_add(ed_1.getText().toString().trim(), address_str, ed_0.getText().toString().trim());
                }
                break;
            case R.id.my_adress_create_ed_2:
                // Hides the soft keyboard before the picker opens.
                Method_java.getInstance().close_keyboard(this);
                open_city();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_my_adress_creat);
        Full_screen();

        //获取携带过来的数据
        try{
            // getBundleExtra returns null when no bundle was passed. The following call then
            // throws, and the catch leaves my_address_nature null, which means create mode.
            Bundle bundle = getIntent().getBundleExtra("bundle");
            my_address_nature = (My_Adress_Nature) bundle.getSerializable("address");
        }catch (Exception e){
            e.printStackTrace();
        }

        //初始化数据
        mPicker.init(this);
        // find() must come before is(), because is() writes into the views that find() binds.
        find();
        is();
    }
}
