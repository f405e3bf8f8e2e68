/*
 * Builds and submits a listing form for a goods exchange. The form collects contact fields, a
 * numeric value, category, condition and size choices, a cover image that is picked and then
 * cropped, up to eight gallery photos, and an address. onCreate wires the layout views, adds the
 * value field and three choice buttons at runtime, sets up the photo grid, and may show a one-time
 * countdown notice. Picker and address screens report back through onActivityResult, and category,
 * condition and size come from a popup list; every choice lands in shared fields such as gcid,
 * cid, neworold, main_none, main_scale and adid. Submitting validates the form and asks for
 * confirmation, then posts the listing; on a success flag it compresses and uploads each image
 * against the returned gid, posts the address id, and closes.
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
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.Ada_Sy.Ada_JH.My_Test_3_Ada;
import com.example.administrator.Ada_Sy.Ada_JH.PoPupWindow_Type_Ada;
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

public class Fb_jh_Activity extends AppCompatActivity implements View.OnClickListener
{
    private TextView fb_bm_tv_bt;
    private Button my_dialog_prompt_bt, bt_ty;
    private ImageView fb_bm_camera;
    /**
     * Holds five maps, each with a "bt" button or hint text and a "tv" caption. Index 0 is the
     * value field, 1 to 3 are the choice buttons and 4 is the stock note; add_la and onClick rely
     * on this order.
     */
    private List<Map<String,String>> list_msg=new ArrayList<>();
    /**
     * Holds the three choice buttons in the order category, condition, size. Other code detects an
     * unmade choice by comparing a button's text with its initial prompt string.
     */
    private List<Button>list_bt=new ArrayList<>();
    private LinearLayout lin;
    /**
     * gcid is the chosen category item id and neworold the chosen condition; both are sent with
     * the listing.
     */
    private String photo="",gcid="",neworold="";
    private GridView fb_bm_gv;
    private EditText ed_name,ed_tel,ed_mail,ed_goods_name,ed_goodsjieshao,ed_add;
    /**
     * Backs the photo grid. While fewer than eight photos exist, the last entry is an empty plus
     * slot, so k photos give k+1 entries; once a photo fills the eighth slot, no plus slot
     * remains.
     */
    private List<Fb_Bm_Nature>list_fb=new ArrayList<>();
    private My_Test_3_Ada arrayadapter;
    /**
     * n is the grid position last reported by the adapter and is the slot the next picked photo
     * fills. height is one grid row, measured after the first layout. num is the countdown in
     * seconds and starts at 5.
     */
    private int n=0,height=0,num=5;
    private TextView fb_bm_tv_address;
    private LinearLayout fb_bm_lin_camera_count;
    private ImageView fb_bm_lin_camera_main;
    private EditText fb_bm_bt_address;
    /**
     * cid is the parent category id of the chosen item and drives get_size. cid_type records the
     * size family get_size offered: "number", "char" or "string".
     */
    private String popupwindow_type="",cid="",cid_type="";
    private List<JM_Type_Nature> list_type=new ArrayList<>();
    private List<JM_Type_Nature> list_new_old=new ArrayList<>();
    private List<JM_Type_Nature> list_size=new ArrayList<>();
    private AlertDialog alertDialog;
    /**
     * main_none holds the value open_photo returns for the picked cover, and main_scale holds the
     * cropped image Uri as a string. adid is the chosen address id. Both cover values start empty,
     * and an empty one blocks submission.
     */
    private String main_none="",main_scale="",adid="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fb_bm);

        // Keeps the soft keyboard hidden when the screen opens, even though the form has text
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        Method_java.getInstance().verifyStoragePermissions(this);//动态配置储存权限
        Full_screen();
        // The order matters: find must bind lin before add_la adds into it, add_list must fill
        // list_msg before add_la reads it, and new_ada must create arrayadapter before
        // get_interface registers callbacks on it.
        find();
        add_list();
        add_la();
        new_ada();//实例化GridView和适配器
        get_interface();//实例化GridView中接口内容
        set_dialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Results that arrive without an Intent, such as a cancelled pick, are ignored entirely.
        if (data!=null)
        {
            switch (requestCode)
            {
                case 0://GridView图片加号

                    // Grows the photo container by a row when the grid wraps. Rows hold four
                    // entries, so if list_fb has 4 entries (three photos plus the plus slot),
                    // filling the slot and appending a new plus slot needs a second row: h =
                    // height + (4/4)*height = 2*height. At eight entries the grid is full, so the
                    // size is left unchanged.
                    if (list_fb.size()%4==0&&list_fb.size()<8)
                    {
                        int h=height+(list_fb.size()/4)*height;//控制高度，类似相片墙
                        LinearLayout.LayoutParams l=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,h);
                        fb_bm_lin_camera_count.setLayoutParams(l);
                    }

                    // Stores the picked result in the slot the adapter last reported, then appends
                    // a new empty plus slot only while fewer than eight entries exist.
                    list_fb.get(n).setIntent(data);//添加数据
                    if (list_fb.size()<8)
                    {
                        list_fb.add(new Fb_Bm_Nature("",null));//增加加号
                    }
                    arrayadapter.notifyDataSetChanged();
                    break;
                case 1://商品种类选择

                    // Only the category label and gcid change here; cid keeps the value set by the
                    // popup, so get_size still uses that value.
                    list_bt.get(0).setText(data.getStringExtra("data"));//商品种类
                    gcid=data.getStringExtra("gcid");//商品种类Id
                    break;
                case 2://商品新旧程度

                    list_bt.get(1).setText(data.getStringExtra("data"));
                    neworold=data.getStringExtra("gcid");//新旧程度
                    break;
                case 23:
                    // Starts cropping the picked image, whose result returns under
                    // UCrop.REQUEST_CROP. The value open_photo returns is kept as main_none, the
                    // uncropped cover.
                    Method_java.getInstance().startCrop(data.getData(), this);
                    main_none=Method_java.getInstance().open_photo(data, this, null);//展示图片
                    break;
                case 24:
                    final List<My_Adress_Nature>list_add= (List<My_Adress_Nature>) data.getSerializableExtra("data");
                    // The address screen returns its whole list plus the chosen index as a string.
                    // parseInt throws NumberFormatException if "key" is not an integer.
                    final int i=Integer.parseInt(data.getStringExtra("key"));
                    fb_bm_bt_address.setText(list_add.get(i).getAddress());
                    adid=list_add.get(i).getAdid();
                    break;
                case UCrop.REQUEST_CROP:
                    if (resultCode==RESULT_OK)
                    {
                        Uri resultUri=UCrop.getOutput(data);
                        ImageLoader.getInstance().displayImage(resultUri+"",fb_bm_lin_camera_main,My_Application.getInstance().getOptions_7());
                        main_scale=resultUri+"";
                    }else if (resultCode==UCrop.RESULT_ERROR)
                    {
                        Method_java.getInstance().handleCropError(UCrop.getError(data),this);
                    }
                    break;
                case UCrop.RESULT_ERROR:
                    if (resultCode==RESULT_OK)
                    {
                        final Throwable cropError=UCrop.getError(data);
                        Method_java.getInstance().handleCropError(cropError,this);
                        break;
                    }
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        // Every view registered with this listener carries an Integer tag: 1 to 3 are the choice
        // buttons, 20 is submit, 22 the grid add slot, 23 the cover image, 24 the address field
        // and 31 the notice button. A view without a tag would fail on unboxing here.
        int tag= (int) v.getTag();
        switch (tag)
        {
            case 1://商品种类

                show_popupwindow_type(0);
                break;
            case 2://商品新旧程度

                show_popupwindow_type(1);
                break;
            case 3://尺寸

                // Size options depend on the cid set by the category choice, so the size popup
                // stays blocked until the category button no longer shows its prompt.
                if (list_bt.get(0).getText().toString().trim().equals("请选择商品的种类"))
                {
                    Toast.makeText(this, "请先选择商品种类，在选择尺寸规格", Toast.LENGTH_SHORT).show();
                }else
                {
                    show_popupwindow_type(2);
                }
                break;
            case 20:
                // Submission needs six non-empty trimmed text fields, all three buttons changed
                // from their prompts, both cover values set, and a non-empty address.
                if (!TextUtils.isEmpty(ed_name.getText().toString().trim())&&!TextUtils.isEmpty(ed_tel.getText().toString().trim())&&!TextUtils.isEmpty(ed_mail.getText().toString().trim())&&!TextUtils.isEmpty(ed_goods_name.getText().toString().trim()) && !TextUtils.isEmpty(ed_goodsjieshao.getText().toString().trim()) && !TextUtils.isEmpty(ed_add.getText().toString().trim())&&!list_bt.get(0).getText().toString().trim().equals("请选择商品的种类")&&!list_bt.get(1).getText().toString().trim().equals("请选择商品的新旧程度")&&!main_none.isEmpty()&&!main_scale.isEmpty()&&!list_bt.get(2).getText().toString().trim().equals("请选择商品的尺寸规格")&&!TextUtils.isEmpty(fb_bm_bt_address.getText().toString().trim()))
                {
                    Log.e("TAG",cid_type+"  "+cid);
                    // Re-checks that the size family still matches the current cid. For example,
                    // if sizes were picked under cid "57" (cid_type "number") and the category was
                    // then changed to cid "61", no branch matches and the error toast asks the
                    // user to reselect.
                    if (cid_type.equals("number")&&(cid.equals("57")||cid.equals("58")||cid.equals("59")||cid.equals("60")))
                    {
                        again_dialog();
                    }else if (cid_type.equals("char")&&cid.equals("61"))
                    {
                        again_dialog();
                    }else if (cid_type.equals("string")&&(cid.equals("62")||cid.equals("63")||cid.equals("64")))
                    {
                        again_dialog();
                    }else
                    {
                        Toast.makeText(this, "您输入的尺寸格式有误，请重新选择在进行发布", Toast.LENGTH_SHORT).show();
                    }
                }else
                {
                    Toast.makeText(this, "请输入完整的信息,再发布", Toast.LENGTH_SHORT).show();
                }
                break;
            case 22://GridView内容

                // Picks a gallery photo for the grid with request 0, which fills slot n in
                // onActivityResult.
                Intent i=new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);//选择图片
                startActivityForResult(i,0);
                break;
            case 23://引导图片

                Intent ii=new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);//选择图片
                startActivityForResult(ii,23);
                break;
            case 24://地址切换

                // Opens the address list with extra "add" set to "jh"; the chosen entry returns
                // under request 24.
                Intent iii=new Intent(Fb_jh_Activity.this,My_Adress_Activity.class).putExtra("add","jh");
                startActivityForResult(iii,24);
                break;
            case 31:
                // This case is reachable only after the countdown enables the notice button,
                // because the dialog cannot be cancelled.
                alertDialog.dismiss();
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 1:
                    num--;
                    my_dialog_prompt_bt.setText(num+"");
                    if (num==0)
                    {
                        my_dialog_prompt_bt.setEnabled(true);
                        my_dialog_prompt_bt.setText("知道了");
                        my_dialog_prompt_bt.setBackgroundColor(Color.parseColor("#3A668D"));
                        my_dialog_prompt_bt.setTextColor(Color.parseColor("#ffffff"));
                    }
                    break;
            }
        }
    };
    //全屏显示
    private void Full_screen()
    {
        ActionBar actionBar=getSupportActionBar();
        if (actionBar!=null)
        {
            actionBar.hide();
        }
        // Hides the status bar in addition to the action bar hidden above.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    //实例化
    private void find()
    {
        lin= (LinearLayout) findViewById(R.id.fb_bm_lin);
        bt_ty= (Button) findViewById(R.id.fb_bm_bt_ty);
        fb_bm_tv_bt= (TextView) findViewById(R.id.fb_bm_tv_bt);
        fb_bm_camera= (ImageView) findViewById(R.id.fb_bm_camera);
        ed_name= (EditText) findViewById(R.id.fb_bm_ed_name);
        ed_tel= (EditText) findViewById(R.id.fb_bm_ed_tel);
        ed_mail= (EditText) findViewById(R.id.fb_bm_ed_eml);
        ed_goods_name= (EditText) findViewById(R.id.fb_bm_ed_sp);
        ed_goodsjieshao= (EditText) findViewById(R.id.fb_bm_ed_msg);
        fb_bm_tv_address= (TextView) findViewById(R.id.fb_bm_tv_address);
        fb_bm_lin_camera_main= (ImageView) findViewById(R.id.fb_bm_lin_camera_main);
        fb_bm_bt_address= (EditText) findViewById(R.id.fb_bm_bt_address);
        fb_bm_lin_camera_count= (LinearLayout) findViewById(R.id.fb_bm_lin_camera_count);
        fb_bm_gv= (GridView) findViewById(R.id.fb_bm_gv);

        bt_ty.setText("发布交换商品");
        fb_bm_tv_bt.setText("发布交换商品");
        // The address label shows the position held by the application object. This same value is
        // sent as "position" on submit, separately from the address chosen in the address field.
        fb_bm_tv_address.setText("商品地址 : "+My_Application.getInstance().getPosition());
        // These tags must match the onClick switch cases; the choice buttons get tags 1 to 3 in
        // add_la.
        bt_ty.setTag(20);
        fb_bm_camera.setTag(22);
        fb_bm_lin_camera_main.setTag(23);
        fb_bm_bt_address.setTag(24);

        bt_ty.setOnClickListener(this);
        fb_bm_camera.setOnClickListener(this);
        fb_bm_lin_camera_main.setOnClickListener(this);
        fb_bm_bt_address.setOnClickListener(this);
    }
    //数据信息
    public void add_list()
    {
        // Insertion order defines the indexes used by add_la, 0 through 4.
        Map<String,String>map=new HashMap<>();
        map.put("bt","请输入商品的价值");
        map.put("tv","请输入你进行造梦商品的价值");
        list_msg.add(map);
        Map<String,String>map_1=new HashMap<>();
        map_1.put("bt","请选择商品的种类");
        map_1.put("tv","请选择您进行造梦的商品所属种类");
        list_msg.add(map_1);
        Map<String,String>map_2=new HashMap<>();
        map_2.put("bt","请选择商品的新旧程度");
        map_2.put("tv","请选择您进行造梦的商品的新旧程度");
        list_msg.add(map_2);
        Map<String,String>map_3=new HashMap<>();
        map_3.put("bt","请选择商品的尺寸规格");
        map_3.put("tv","请选择您发布的商品的尺寸规格");
        list_msg.add(map_3);
        Map<String,String>map_4=new HashMap<>();
        map_4.put("bt","库存:1");
        map_4.put("tv","默认库存为1");
        list_msg.add(map_4);
    }
    //动态添加布局
    public void add_la()
    {
        // A single LayoutParams instance with 10px margins is shared by every view added below.
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(10,10,10,10);

        LinearLayout linearLayout=new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(layoutParams);
        TextView textView=new TextView(this);
        textView.setText("商品价值: ");
        textView.setTextSize(13);
        TextView textView_1=new TextView(this);
        // The caption under the value row uses entry 4, the stock note, while the field's hint
        // comes from entry 0.
        textView_1.setText(list_msg.get(4).get("tv"));
        textView_1.setTextSize(13);
        textView_1.setLayoutParams(layoutParams);
        textView_1.setGravity(Gravity.CENTER);
        ed_add=new EditText(this);
        ed_add.setHint(list_msg.get(0).get("bt"));
        ed_add.setTextSize(13);
        ed_add.setBackgroundResource(R.drawable.editsharp);
        // Numeric input only; the text is later sent as "price".
        ed_add.setInputType(InputType.TYPE_CLASS_NUMBER);
        ed_add.setLayoutParams(layoutParams);
        linearLayout.addView(textView);
        linearLayout.addView(ed_add);
        lin.addView(linearLayout);
        lin.addView(textView_1);

        // i runs from 1 to 3, so each button's tag equals i and matches onClick cases 1 to 3,
        // while its index in list_bt is i-1.
        for (int i=1;i<4;i++)
        {
            Button button=new Button(this);
            button.setText(list_msg.get(i).get("bt"));
            button.setLayoutParams(layoutParams);
            button.setTextSize(13);
            button.setTag(i);
            button.setOnClickListener(this);
            button.setBackgroundColor(Color.parseColor("#3A668D"));
            button.setTextColor(Color.parseColor("#ffffff"));
            TextView textView_re=new TextView(this);
            textView_re.setText(list_msg.get(i).get("tv"));
            textView_re.setTextSize(13);
            textView_re.setLayoutParams(layoutParams);
            list_bt.add(button);
            lin.addView(button);
            lin.addView(textView_re);
        }
    }
    //GridView适配器
    private void new_ada()
    {
        // The grid starts with one empty plus slot, so list_fb is never empty.
        list_fb.add(new Fb_Bm_Nature("",null));
        arrayadapter=new My_Test_3_Ada(this,My_Application.getInstance().getOptions_5(),list_fb);
        fb_bm_gv.setAdapter(arrayadapter);
        // post runs after the grid is laid out, so getHeight returns a real row height; before it
        // runs, height is 0 and any resize computed from it is 0.
        fb_bm_gv.post(new Runnable() {
            @Override
            public void run() {
                height=fb_bm_gv.getHeight();//动态获取高度
            }
        });
    }
    //GridView接口回调
    private void get_interface()
    {
        arrayadapter.setLv_item_h(new Lv_Item_h() {
            @Override
            public void lv_item_h(int position)
            {
                // Records which grid slot the adapter reported; onActivityResult case 0 writes the
                // picked photo into this slot.
                n=position;
            }
        });
        arrayadapter.setJh_hd(new JH_HD() {
            @Override
            public void HD() {

                // Sets the container to whole rows only when the entry count is a multiple of
                // four. For example, 4 entries give 1*height and 8 entries give 2*height; other
                // counts leave the size as it is.
                if (list_fb.size()%4==0)
                {
                    int h=(list_fb.size()/4)*height;
                    LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,h);
                    fb_bm_lin_camera_count.setLayoutParams(layoutParams);
                }
            }
        });
    }
    //首次进入时的提示对话框，倒计时结束后才可关闭
    private void set_dialog()
    {
        // Shows the notice only while the application flag is false, and sets the flag right after
        // showing it. Within the application's lifetime it therefore appears once, unless
        // something resets the flag.
        if (!My_Application.getInstance().getFb_jh_dialog())
        {
            AlertDialog.Builder builder=new AlertDialog.Builder(this);
            View view=View.inflate(this,R.layout.my_dialog_prompt,null);

            TextView my_dialog_prompt_tv= (TextView) view.findViewById(R.id.my_dialog_prompt_tv);
            my_dialog_prompt_bt= (Button) view.findViewById(R.id.my_dialog_prompt_bt);

            my_dialog_prompt_tv.setText(R.string.fb_jh);
            my_dialog_prompt_bt.setTag(31);
            // The button starts disabled and only the countdown enables it, so the notice stays up
            // for at least five seconds.
            my_dialog_prompt_bt.setEnabled(false);
            my_dialog_prompt_bt.setOnClickListener(this);

            // The worker thread sleeps one second and posts message 1, five times in all, so view
            // updates happen in the handler rather than on this thread.
            new Thread(new Runnable() {
                @Override
                public void run()
                {
                    for (int i=0;i<5;i++)
                    {
                        SystemClock.sleep(1000);
                        handler.sendEmptyMessage(1);
                    }
                }
            }).start();
            builder.setView(view);
            builder.setCancelable(false);
            alertDialog=builder.show();
            My_Application.getInstance().setFb_jh_dialog(true);
        }
    }
    //展示交互时的popupwindow_type
    private void show_popupwindow_type(final int i)
    {
        // A fresh copy of this screen's layout is inflated as the anchor view for PopUtils. The
        // popup is full screen width, half the screen height, and offset half a screen from the
        // top. i picks the loader: 0 loads categories from the server, 1 fixed conditions, 2 sizes
        // based on cid.
        View view= LayoutInflater.from(this).inflate(R.layout.activity_fb_bm,null);
        new PopUtils(this, R.layout.fragment_jh_0_fm, My_Application.getInstance().getWin_w(), (int) (My_Application.getInstance().getWin_h()*0.5), view, Gravity.TOP, 0, (int) (My_Application.getInstance().getWin_h()*0.5), new PopUtils.ClickListener() {
            @Override
            public void setUplistener(final PopUtils.PopBuilder b) {
                final ProgressLayout progressLayout= (ProgressLayout) b.getView(R.id.jg_0_fm_tv_progress);
                final ListView listView= (ListView) b.getView(R.id.jg_0_fm_lv);

                if (i==0)
                {
                    //请求分类
                    get_okhttp_type(progressLayout,listView,b);
                }else if (i==1)
                {
                    get_new_old(progressLayout,listView,b);
                }else if (i==2)
                {
                    get_size(progressLayout,listView,b);
                }
            }
        }){};
    }
    //新旧程度
    private void get_new_old(ProgressLayout progressLayout, final ListView listView, final PopUtils.PopBuilder b)
    {
        // Clearing first keeps reopened popups from showing duplicate groups; the list always
        // holds one group of six conditions.
        list_new_old.clear();
        List<JM_Type_Item_Nature>list=new ArrayList<>();
        list.add(new JM_Type_Item_Nature("全新", "", "全新"));
        list.add(new JM_Type_Item_Nature("九成新", "", "九成新"));
        list.add(new JM_Type_Item_Nature("八成新", "", "八成新"));
        list.add(new JM_Type_Item_Nature("七成新", "", "七成新"));
        list.add(new JM_Type_Item_Nature("六成新", "", "六成新"));
        list.add(new JM_Type_Item_Nature("其他", "", "其他"));
        list_new_old.add(new JM_Type_Nature(list,"新旧程度","","新旧程度"));

        progressLayout.showContent();
        LinearLayout.LayoutParams l=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)(My_Application.getInstance().getWin_h()*0.5));
        listView.setLayoutParams(l);
        final PoPupWindow_Type_Ada poPupWindow_type_ada=new PoPupWindow_Type_Ada(this,list_new_old);
        listView.setAdapter(poPupWindow_type_ada);
        poPupWindow_type_ada.setMy_map(new My_Map() {
            @Override
            public void My_Map(Map<String, String> map) {
                // Sets the condition button text from the map's "name" entry and stores its "gcid"
                // entry as neworold.
                list_bt.get(1).setText(map.get("name"));
                neworold=map.get("gcid");
                b.dismiss();
            }
        });
    }
    //尺寸
    private void get_size(ProgressLayout progressLayout, final ListView listView, final PopUtils.PopBuilder b)
    {
        list_size.clear();
        List<JM_Type_Item_Nature>list=new ArrayList<>();
        // Category ids 57 to 60 offer numeric sizes 35 to 45, 61 offers letter sizes, and any
        // other cid, including an empty one, offers the single one-size option. The size family is
        // recorded in cid_type for the submit check.
        if (cid.equals("57")||cid.equals("58")||cid.equals("59")||cid.equals("60"))
        {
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
            cid_type="number";
        }else if (cid.equals("61"))
        {
            list.add(new JM_Type_Item_Nature("XS", "", "XS"));
            list.add(new JM_Type_Item_Nature("S", "", "S"));
            list.add(new JM_Type_Item_Nature("M", "", "M"));
            list.add(new JM_Type_Item_Nature("L", "", "L"));
            list.add(new JM_Type_Item_Nature("XL", "", "XL"));
            list.add(new JM_Type_Item_Nature("XXL", "", "XXL"));
            list.add(new JM_Type_Item_Nature("XXXL", "", "XXXL"));
            list.add(new JM_Type_Item_Nature("XXXXL", "", "XXXXL"));
            cid_type="char";
        }else
        {
            list.add(new JM_Type_Item_Nature("均码", "", "均码"));
            cid_type="string";
        }
        list_size.add(new JM_Type_Nature(list,"尺寸规格","","尺寸规格"));

        progressLayout.showContent();
        LinearLayout.LayoutParams l=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)(My_Application.getInstance().getWin_h()*0.5));
        listView.setLayoutParams(l);
        final PoPupWindow_Type_Ada poPupWindow_type_ada=new PoPupWindow_Type_Ada(this,list_size);
        listView.setAdapter(poPupWindow_type_ada);
        poPupWindow_type_ada.setMy_map(new My_Map() {
            @Override
            public void My_Map(Map<String, String> map) {
                // Choosing a size only changes the button text; that text is what submission sends
                // as "size".
                list_bt.get(2).setText(map.get("name"));
                b.dismiss();
            }
        });
    }
    //商品分类请求
    private void get_okhttp_type(final ProgressLayout progressLayout, final ListView listView, final PopUtils.PopBuilder b)
    {
        // Loads categories on every open. On failure the progress layout shows an error text
        // instead of the list.
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url()+API_Nature.getInstance().QueryGoodClass_URL).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                progressLayout.showErrorText("连接失败");
            }

            @Override
            public void onResponse(String response, int id)
            {
                // list_type must be rebuilt before the adapter is created from it.
                get_json_type(response);

                LinearLayout.LayoutParams l=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)(My_Application.getInstance().getWin_h()*0.5));
                listView.setLayoutParams(l);
                final PoPupWindow_Type_Ada poPupWindow_type_ada=new PoPupWindow_Type_Ada(Fb_jh_Activity.this,list_type);
                listView.setAdapter(poPupWindow_type_ada);

                progressLayout.showContent();

                poPupWindow_type_ada.setMy_map(new My_Map() {
                    @Override
                    public void My_Map(Map<String, String> map) {
                        // A new category updates gcid and cid but leaves the size button text
                        // alone, so an earlier size can remain; the cid_type check on submit
                        // catches the mismatch.
                        list_bt.get(0).setText(map.get("name"));
                        gcid=map.get("gcid");
                        cid=map.get("cid");
                        b.dismiss();
                    }
                });
            }
        });
    }
    //解析商品种类
    private void get_json_type(String response)
    {
        try {
            // Expects an object whose "goodClass" array holds groups with cname, url, cid and a
            // "listgc" array of items with gcname, url, gcid. A group is appended only after all
            // its items parse, so if a JSONException occurs, list_type keeps only the groups
            // completed before it.
            list_type.clear();

            org.json.JSONObject jsonObject=new org.json.JSONObject(response);
            JSONArray jsonArray=jsonObject.getJSONArray("goodClass");

            for (int i=0;i<jsonArray.length();i++)
            {
                JSONObject jsonObject_j=jsonArray.getJSONObject(i);
                JSONArray jsonArray_j=jsonObject_j.getJSONArray("listgc");

                List<JM_Type_Item_Nature>list=new ArrayList<>();

                for (int j=0;j<jsonArray_j.length();j++)
                {
                    list.add(new JM_Type_Item_Nature(jsonArray_j.getJSONObject(j).getString("gcname"),jsonArray_j.getJSONObject(j).getString("url"),jsonArray_j.getJSONObject(j).getString("gcid")));
                }
                list_type.add(new JM_Type_Nature(list,jsonArray.getJSONObject(i).getString("cname"),jsonArray.getJSONObject(i).getString("url"),jsonArray.getJSONObject(i).getString("cid")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //提交发布商品
    private void get_okhttp()
    {
        // Stamps the listing with device local time in yyyy-MM-dd HH:mm:ss form.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        String pubtime=formatter.format(date);

        // The uid comes from the first user in the application's user list, stock is fixed at 1,
        // and "position" is the application position rather than the chosen address; the address
        // id is posted separately after success.
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url()+ API_Nature.getInstance().AddGood_URL)
                .addParams("uid",My_Application.getInstance().getList_user().get(0).getUid()+"")
                .addParams("gname",ed_goods_name.getText().toString())
                .addParams("repertory",1+"")
                .addParams("gcid",gcid)
                .addParams("size",list_bt.get(2).getText().toString())
                .addParams("price",ed_add.getText().toString())
                .addParams("pubtime",pubtime)
                .addParams("neworold",neworold)
                .addParams("position", My_Application.getInstance().getPosition())
                .addParams("remark",ed_goodsjieshao.getText().toString())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(Fb_jh_Activity.this, "连接失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id)
            {
                try {
                    org.json.JSONObject jsonObject=new org.json.JSONObject(response);
                    // flag and gid are both read before flag is tested. If either is missing, a
                    // JSONException is thrown and the failure toast appears.
                    String flag=jsonObject.getString("flag");
                    String gid=jsonObject.getString("gid");
                    if (flag.equals("1"))
                    {
                        Toast.makeText(Fb_jh_Activity.this, "发布成功", Toast.LENGTH_SHORT).show();
                        // With flag "1", the grid photos and both cover versions are compressed
                        // and uploaded against the new gid, the address id is posted, and the
                        // screen finishes. The uploads are only started here and run through their
                        // own callbacks.
                        get_compress(gid);
                        get_compress_main(gid,"none",main_none);
                        get_compress_main(gid,"scale",main_scale);
                        get_okhttp_address();
                        finish();
                    }else
                    {
                        Toast.makeText(Fb_jh_Activity.this, "发布失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e)
                {
                    e.printStackTrace();
                    Toast.makeText(Fb_jh_Activity.this, "发布失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    //压缩GridView视图照片
    private void get_compress(final String gid)
    {
        int i;
        // Counts the real photos. If list_fb has 8 entries and the last has a non-empty url, all 8
        // are photos; otherwise the last entry is the plus slot and is skipped. For example, 3
        // entries give 2 photos, and 8 entries with an empty last url give 7.
        if (list_fb.size()==8&&!list_fb.get(7).getUrl().isEmpty())
        {
            i=8;
        }else
        {
            i=list_fb.size()-1;
        }
        for (int ii=0;ii<i;ii++)
        {
            final File file=new File(list_fb.get(ii).getUrl());
            Luban.with(this)
                    .load(file)
                    .ignoreBy(100)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            // Each photo is uploaded in its own request once its compression
                            // succeeds; a failure only shows a toast for that photo.
                            get_okhttp_1(gid,file);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(Fb_jh_Activity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                        }
                    }).launch();
        }
    }
    //提交GridView视图图片
    private void get_okhttp_1(String gid,File file)
    {
        // Sends one multipart file under "photo" with the listing gid; the response body is not
        // read.
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url()+"upfile")
                .addFile("photo",file.getName(),file)
                .addParams("gid",gid)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(Fb_jh_Activity.this, "连接失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {

            }
        });
    }
    //压缩Image_main
    private void get_compress_main(final String gid, final String type, String main)
    {
        String path;
        if (type.equals("scale"))
        {
            path=main.replace("file://","");
        }else
        {
            path=main;
        }
        File file=new File(path);
        Luban.with(this)
                .load(file)
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        get_okhttp_main(gid,file,type);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(Fb_jh_Activity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                    }
                }).launch();
    }
    //提交GridView_Image_main图片
    private void get_okhttp_main(String gid,File file,String main)
    {
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url()+"upfile")
                .addFile("photo",file.getName(),file)
                .addParams("gid",gid)
                .addParams("main",main)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(Fb_jh_Activity.this, "连接失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {

            }
        });
    }
    //发布地址变更未交换
    private void get_okhttp_address()
    {
        // Posts the chosen address id with no further handling; both callbacks are empty, so the
        // outcome is not shown to the user.
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url()+API_Nature.getInstance().UpdAddressedState_URL)
                .addParams("adid",adid)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {

            }
        });
    }
    //确认发布对话框
    private void again_dialog()
    {
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("通知");
        builder.setMessage("碗糕提示您，您是否确认发布商品到碗糕平台");
        builder.setPositiveButton("确认发布", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Only the positive button submits; the neutral button has no listener and simply
                // closes the dialog.
                get_okhttp();//提交发布信息
            }
        });
        builder.setNeutralButton("再考虑考虑",null);
        builder.setCancelable(false);
        builder.show();
    }
}
