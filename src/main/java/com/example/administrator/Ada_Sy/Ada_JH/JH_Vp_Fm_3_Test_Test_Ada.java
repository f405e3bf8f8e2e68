/*
 * Drives a RecyclerView page whose rows come from a parallel list of type strings: banner, text
 * tabs, five category images, a separator and product cells. getItemViewType maps each string to a
 * view type, onCreateViewHolder inflates the matching layout and stamps the holder with the same
 * string, and onBindViewHolder branches on that stamp. Product rows read list_1 at position minus
 * 6, so six other rows must come before the first product. Tab clicks call onrefresh on the owning
 * JH_Vp_Fm_3_Test_Test; category and product clicks start activities.
 */
package com.example.administrator.Ada_Sy.Ada_JH;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.Fm_JH.JH_VP_Fm.JH_Vp_Fm_3_Test_Test;
import com.example.administrator.Fm_JM.Fragment_SY_JM;
import com.example.administrator.Fm_Sy.Activity_Items_Classification_JM_Hot_Test;
import com.example.administrator.Holder_JH.My_Common_RecyclerView_Holder;
import com.example.administrator.My_Application;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.Nature.Nature_JH.JH_Vp_Fm_3_Test_1_Nature;
import com.example.administrator.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class JH_Vp_Fm_3_Test_Test_Ada extends RecyclerView.Adapter implements View.OnClickListener {


    private Context context;
    /**
     * One string per row; its size is the item count and each entry picks that row's type.
     */
    private List<String> list_item_type;
    private List<String> list_banner;
    private List<JH_Vp_Fm_3_Test_Test.QueryGoodClass_Nature> list_QueryGoodClass_ = new ArrayList<>();
    private List<JH_Vp_Fm_3_Test_1_Nature> list_1 = new ArrayList<>();
    /**
     * Only element 0 is read: it holds "0", "1" or "2", compared with each text row's index so the
     * matching tab is drawn black and the others grey.
     */
    private List<String> list_select;

    /**
     * View type codes; 0 is never returned, since unknown strings fall back to TYPE_DATA.
     */
    private static final int TYPE_IMG = 1;
    private static final int TYPE_TEXTVIEW = 2;
    private static final int TYPE_TYPE = 3;
    private static final int TYPE_LINE = 4;
    private static final int TYPE_DATA = 5;


    /**
     * Sized once from the window size held by My_Application, and the same instance is applied to
     * every product image; on a 1080 px wide window the image height is 1080 / 2 - 25 = 515 px.
     */
    private LinearLayout.LayoutParams params_iv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, My_Application.getInstance().getWin_w() / 2 - 25);
    /**
     * Banner height is 22.5% of window height, e.g. 0.225 × 1920 = 432 px.
     */
    private LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (My_Application.getInstance().getWin_h() * 0.225));//轮播图
    private LinearLayout.LayoutParams params_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    /**
     * The first category image takes 38% of window width and 26.87% of height; on 1080 × 1920 that
     * is 410 × 515 px after truncation to int.
     */
    private LinearLayout.LayoutParams params_type_0 = new LinearLayout.LayoutParams((int) (My_Application.getInstance().getWin_w() * 0.38),
            (int) (My_Application.getInstance().getWin_h() * 0.2687));//AJ

    /**
     * The other four category images share one size, 29.1% by 13.17% of the window, e.g. 314 × 252
     * px on 1080 × 1920.
     */
    private LinearLayout.LayoutParams params_type_1 = new LinearLayout.LayoutParams((int) (My_Application.getInstance().getWin_w() * 0.291),
            (int) (My_Application.getInstance().getWin_h() * 0.1317));//耐克

    private LinearLayout.LayoutParams params_type_2 = new LinearLayout.LayoutParams((int) (My_Application.getInstance().getWin_w() * 0.291),
            (int) (My_Application.getInstance().getWin_h() * 0.1317));//女鞋

    private LinearLayout.LayoutParams params_type_3 = new LinearLayout.LayoutParams((int) (My_Application.getInstance().getWin_w() * 0.291),
            (int) (My_Application.getInstance().getWin_h() * 0.1317));//阿迪

    private LinearLayout.LayoutParams params_type_4 = new LinearLayout.LayoutParams((int) (My_Application.getInstance().getWin_w() * 0.291),
            (int) (My_Application.getInstance().getWin_h() * 0.1317));//手办

    private DisplayImageOptions options;
    private JH_Vp_Fm_3_Test_Test jh_vp_fm_3_test_test;

    /**
     * The Activity is kept as a Context and used both to inflate layouts and to start activities;
     * the lists are kept by reference, not copied.
     */
    public JH_Vp_Fm_3_Test_Test_Ada(List<String> list_item_type, Activity context, List<String> list_banner,
                                    List<JH_Vp_Fm_3_Test_Test.QueryGoodClass_Nature> list_QueryGoodClass_,
                                    List<JH_Vp_Fm_3_Test_1_Nature> list_1, DisplayImageOptions options,
                                    JH_Vp_Fm_3_Test_Test jh_vp_fm_3_test_test, List<String>list_select) {
        this.list_item_type = list_item_type;
        this.context = context;
        this.list_banner = list_banner;
        this.list_QueryGoodClass_ = list_QueryGoodClass_;
        this.list_1 = list_1;
        this.options = options;
        this.list_select = list_select;
        // Margins are set once here on the shared LayoutParams objects, so every view that
        // receives them gets the same spacing.
        params_iv.setMargins(10, 10, 10, 10);
        params_tv.setMargins(0, 10, 0, 0);

        this.jh_vp_fm_3_test_test = jh_vp_fm_3_test_test;
        // Margins scale with the window: on 1080 × 1920, 0.009 × 1080 gives 9 px at the sides and
        // 0.01 × 1920 gives 19 px above and below the first image; params_type_3 and params_type_4
        // get no bottom margin.
        params_type_0.setMargins((int) (My_Application.getInstance().getWin_w() * 0.009), (int) (My_Application.getInstance().getWin_h() * 0.01), (int) (My_Application.getInstance().getWin_w() * 0.009), (int) (My_Application.getInstance().getWin_h() * 0.01));//AJ
        params_type_1.setMargins(0, 0, (int) (My_Application.getInstance().getWin_w() * 0.009), (int) (My_Application.getInstance().getWin_h() * 0.005));//耐克
        params_type_2.setMargins(0, 0, (int) (My_Application.getInstance().getWin_w() * 0.009), (int) (My_Application.getInstance().getWin_h() * 0.005));//女鞋
        params_type_3.setMargins(0, 0, (int) (My_Application.getInstance().getWin_w() * 0.009), 0);//阿迪
        params_type_4.setMargins(0, 0, (int) (My_Application.getInstance().getWin_w() * 0.009), 0);//手办
    }

    // 获取总数
    @Override
    public int getItemCount() {
        return list_item_type.size();
    }

    @Override
    public int getItemViewType(int position) {
        int returnType = 0;
        // A switch on a String compares with equals, so a null entry throws NullPointerException;
        // any unlisted string becomes a product row.
        switch (list_item_type.get(position)) {
            case "img":
                returnType = TYPE_IMG;
                break;
            case "textview":
                returnType = TYPE_TEXTVIEW;
                break;
            case "type":
                returnType = TYPE_TYPE;
                break;
            case "line":
                returnType = TYPE_LINE;
                break;
            case "data":
                returnType = TYPE_DATA;
                break;
            default:
                returnType = TYPE_DATA;
                break;
        }

        return returnType;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int i) {

        // Dispatch uses the tag string set in onCreateViewHolder rather than the view type, so
        // both methods must use the same five strings.
        if (holder instanceof My_Common_RecyclerView_Holder) {
            if (((My_Common_RecyclerView_Holder) holder).get_my_tag().equals("img")) {
                ((My_Common_RecyclerView_Holder) holder).getview(R.id.other_banner_banner).setLayoutParams(params);
                // Banner images come from list_banner through the helper in Method_java.
                Method_java.getInstance().my_banner((My_Common_RecyclerView_Holder) holder, list_banner);
            } else if (((My_Common_RecyclerView_Holder) holder).get_my_tag().equals("textview")) {

                TextView tv = (TextView) ((My_Common_RecyclerView_Holder) holder).getview(R.id.textview_tv);
                ((My_Common_RecyclerView_Holder) holder).getview(R.id.textview_lin).setBackgroundColor(Color.parseColor("#f5f5f7"));
                tv.setGravity(Gravity.CENTER_HORIZONTAL);
                // Full-width, wrap-content params with a 10 px top margin, shared by every text
                // row.
                tv.setLayoutParams(params_tv);
                ((My_Common_RecyclerView_Holder) holder).getview(R.id.textview_lin).setBackgroundColor(Color.parseColor("#ffffff"));
                // Labels and tags are tied to absolute positions 2, 3 and 4, so the type list must
                // place its text rows there.
                switch (i) {
                    case 2:
                        tv.setText("碗糕专区");
                        tv.setTag(0);
                        // Tab 0 is drawn black when list_select's first entry is "0", otherwise
                        // grey; the next two cases do the same for "1" and "2".
                        tv.setTextColor(Color.parseColor((list_select.get(0).equals("0") ? "#000000" : "#767676")));
                        break;
                    case 3:
                        tv.setText("用户专区");
                        tv.setTag(1);
                        tv.setTextColor(Color.parseColor((list_select.get(0).equals("1") ? "#000000" : "#767676")));
                        break;
                    case 4:
                        tv.setText("综合区域");
                        tv.setTag(2);
                        tv.setTextColor(Color.parseColor((list_select.get(0).equals("2") ? "#000000" : "#767676")));
                        break;
                }
                // The integer tag set above is the value onClick passes to onrefresh.
                tv.setOnClickListener(this);


            } else if (((My_Common_RecyclerView_Holder) holder).get_my_tag().equals("type")) {

                ((My_Common_RecyclerView_Holder) holder).setImageResource(R.id.other_img_item_three_iv_0, R.drawable.jm_type_0);
                ((My_Common_RecyclerView_Holder) holder).setImageResource(R.id.other_img_item_three_iv_1, R.drawable.jm_type_1);
                ((My_Common_RecyclerView_Holder) holder).setImageResource(R.id.other_img_item_three_iv_2, R.drawable.jm_type_3);
                ((My_Common_RecyclerView_Holder) holder).setImageResource(R.id.other_img_item_three_iv_3, R.drawable.jm_type_2);
                ((My_Common_RecyclerView_Holder) holder).setImageResource(R.id.other_img_item_three_iv_4, R.drawable.jm_type_4);

                ((My_Common_RecyclerView_Holder) holder).setLayoutParams(R.id.other_img_item_three_iv_0, params_type_0);
                ((My_Common_RecyclerView_Holder) holder).setLayoutParams(R.id.other_img_item_three_iv_1, params_type_1);
                ((My_Common_RecyclerView_Holder) holder).setLayoutParams(R.id.other_img_item_three_iv_3, params_type_2);
                ((My_Common_RecyclerView_Holder) holder).setLayoutParams(R.id.other_img_item_three_iv_2, params_type_3);
                ((My_Common_RecyclerView_Holder) holder).setLayoutParams(R.id.other_img_item_three_iv_4, params_type_4);

                ((My_Common_RecyclerView_Holder) holder).setOnClickListener(R.id.other_img_item_three_iv_0, this);
                ((My_Common_RecyclerView_Holder) holder).setOnClickListener(R.id.other_img_item_three_iv_1, this);
                ((My_Common_RecyclerView_Holder) holder).setOnClickListener(R.id.other_img_item_three_iv_2, this);
                ((My_Common_RecyclerView_Holder) holder).setOnClickListener(R.id.other_img_item_three_iv_3, this);
                ((My_Common_RecyclerView_Holder) holder).setOnClickListener(R.id.other_img_item_three_iv_4, this);

            } else if (((My_Common_RecyclerView_Holder) holder).get_my_tag().equals("line")) {
                // 分割线无需绑定数据
            } else if (((My_Common_RecyclerView_Holder) holder).get_my_tag().equals("data")) {


                ImageView iv = (ImageView) ((My_Common_RecyclerView_Holder) holder).getview(R.id.jh_2_gv_test_iv);
                TextView tv_0 = (TextView) ((My_Common_RecyclerView_Holder) holder).getview(R.id.jh_2_gv_test_tv_0);
                TextView tv_3 = (TextView) ((My_Common_RecyclerView_Holder) holder).getview(R.id.jh_2_gv_test_tv_3);
                LinearLayout lin = (LinearLayout) ((My_Common_RecyclerView_Holder) holder).getview(R.id.jh_2_gv_test_lin);
                LinearLayout lin_main = (LinearLayout) ((My_Common_RecyclerView_Holder) holder).getview(R.id.jh_2_gv_test_lin_main);

                // Position 6 maps to list_1 index 0, position 7 to index 1, and so on; this needs
                // i to be at least 6, or the list index is negative.
                ImageLoader.getInstance().displayImage(list_1.get(i - 6).getUrl(), iv, options);
                tv_0.setText(list_1.get(i - 6).getLname());


                Drawable drawable_iv = Method_java.getInstance().set_drawable(context, R.drawable.official_jm);

                // Clearing in the else branch stops a recycled holder from keeping a previous
                // item's badge.
                if (list_1.get(i - 6).getUid().equals("1")) {//官方自营小图标
                    tv_0.setCompoundDrawables(drawable_iv, null, null, null);
                } else {
                    tv_0.setCompoundDrawables(null, null, null, null);
                }

                tv_3.setText("￥ " + list_1.get(i - 6).getPrice());

                lin.setVisibility(View.GONE);

                // Stores the list_1 index, not the adapter position, so onClick can read list_1
                // directly.
                lin_main.setTag(i - 6);
                lin_main.setOnClickListener(this);

                iv.setLayoutParams(params_iv);

            }
        }

    }

    @Override
    public void onClick(View view) {
        int i_position;
        switch (view.getId()) {
            // Product cells: the tag is the list_1 index stored in onBindViewHolder.
            case R.id.jh_2_gv_test_lin_main://大主体
                i_position = (int) view.getTag();
                context.startActivity(new Intent(context, Fragment_SY_JM.class).putExtra("data", list_1.get(i_position).getLid()));
                break;

            // All five category images open the same activity with a title in "name"; the first
            // three filter by a "gcname" brand string, the last two by a "cid" value instead.
            case R.id.other_img_item_three_iv_0://AJ
                context.startActivity(new Intent(context, Activity_Items_Classification_JM_Hot_Test.class)
                        .putExtra("name", "寄卖--AJ").putExtra("gcname", "AIR JORDAN"));
                break;
            case R.id.other_img_item_three_iv_1://耐克
                context.startActivity(new Intent(context, Activity_Items_Classification_JM_Hot_Test.class)
                        .putExtra("name", "寄卖--耐克").putExtra("gcname", "耐克"));
                break;
            // onBindViewHolder gives iv_2 the jm_type_3 drawable and iv_3 the jm_type_2 drawable,
            // so each image keeps its own target here.
            case R.id.other_img_item_three_iv_2://阿迪达斯
                context.startActivity(new Intent(context, Activity_Items_Classification_JM_Hot_Test.class)
                        .putExtra("name", "寄卖--阿迪达斯").putExtra("gcname", "adidas"));
                break;
            case R.id.other_img_item_three_iv_3://女鞋
                context.startActivity(new Intent(context, Activity_Items_Classification_JM_Hot_Test.class)
                        .putExtra("name", "寄卖--女鞋").putExtra("cid", "57"));
                break;
            case R.id.other_img_item_three_iv_4://手办
                context.startActivity(new Intent(context, Activity_Items_Classification_JM_Hot_Test.class)
                        .putExtra("name", "寄卖--手办").putExtra("cid", "62"));
                break;
            // The tag 0, 1 or 2 from the text row is passed unchanged to onrefresh; any other
            // value does nothing.
            case R.id.textview_tv:
                switch ((int) view.getTag()) {
                    case 0:
                        jh_vp_fm_3_test_test.onrefresh(0);
                        break;
                    case 1:
                        jh_vp_fm_3_test_test.onrefresh(1);
                        break;
                    case 2:
                        jh_vp_fm_3_test_test.onrefresh(2);
                        break;

                }
                break;

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each view type gets its own layout and the matching tag string; the default case repeats
        // the TYPE_DATA setup.
        My_Common_RecyclerView_Holder holder = null;

        switch (viewType) {

            case TYPE_IMG:
                // Inflating with the parent and false lets the layout's own LayoutParams resolve
                // against the RecyclerView without attaching the view, since RecyclerView attaches
                // it itself.
                holder = new My_Common_RecyclerView_Holder(LayoutInflater.from(context).inflate(R.layout.other_banner, parent, false));
                holder.set_my_tag("img");
                break;

            case TYPE_TEXTVIEW:
                holder = new My_Common_RecyclerView_Holder(LayoutInflater.from(context).inflate(R.layout.textview, parent, false));
                holder.set_my_tag("textview");
                break;

            case TYPE_TYPE:
                holder = new My_Common_RecyclerView_Holder(LayoutInflater.from(context).inflate(R.layout.other_img_item_three, parent, false));
                holder.set_my_tag("type");
                break;

            case TYPE_LINE:
                holder = new My_Common_RecyclerView_Holder(LayoutInflater.from(context).inflate(R.layout.other_line_change, parent, false));
                holder.set_my_tag("line");
                break;

            case TYPE_DATA:
                holder = new My_Common_RecyclerView_Holder(LayoutInflater.from(context).inflate(R.layout.fragment_jh_2_gv_test_item, parent, false));
                holder.set_my_tag("data");
                break;

            default:
                holder = new My_Common_RecyclerView_Holder(LayoutInflater.from(context).inflate(R.layout.fragment_jh_2_gv_test_item, parent, false));
                holder.set_my_tag("data");
                break;

        }
        return holder;
    }
}
