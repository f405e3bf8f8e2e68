/*
 * Drives a RecyclerView whose row kinds follow list_item_type in order: a banner, tab-like text
 * rows and data rows. The two text rows write "1" or "2" into list_select[0]. Data rows then show
 * either an expandable large-image panel ("1") or an expandable image grid (any other value), and
 * each has its own flag list. Data rows read every data list at position - 3, so position 3 maps
 * to index 0. All lists are shared by reference with the caller. Click handlers change them and
 * call notifyDataSetChanged, which rebinds every row and refreshes the positions captured by the
 * listeners.
 */
package com.example.administrator.Ada_Sy.Ada_JH;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.administrator.Ada_Sy.My_Common_Ada;
import com.example.administrator.Custom_control.My_GridView;
import com.example.administrator.Fm_Sy.Fragment_SY_ZM_Test_Test;
import com.example.administrator.Fm_Sy.ZmlcActivity;
import com.example.administrator.Fm_fb.Fb_zm_Test_Activity;
import com.example.administrator.Holder_JH.Holder_JH.My_Common_Holder;
import com.example.administrator.Holder_JH.My_Common_RecyclerView_Holder;
import com.example.administrator.My_Application;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.Nature.Nature_JH.JH_Vp_Fm_1_2_Test_Test_Nature;
import com.example.administrator.Nature.Parameter_Two_Nature;
import com.example.administrator.R;

import java.util.ArrayList;
import java.util.List;

public class JH_Vp_Fm_1_Test_Test_Ada extends RecyclerView.Adapter {
    /**
     * View-type codes: getItemViewType returns them and onCreateViewHolder switches on them.
     */
    private final int TYPE_BANNER = 1;
    private final int TYPE_TEXTVIEW = 2;
    private final int TYPE_DATA = 3;

    private Context context;
    private List<String> list_banner = new ArrayList<>();
    private List<String> list_item_type = new ArrayList<>();
    /**
     * Only element 0 is read or written. It holds "1" or "2" for the selected tab, so the list
     * must be non-empty before any text or data row binds.
     */
    private List<String> list_select = new ArrayList<>();
    private List<String> list_zm_1_img = new ArrayList<>();
    /**
     * Indexed at position - 3, and each element's getList() must be non-empty because data rows
     * read get(0).
     */
    private List<JH_Vp_Fm_1_2_Test_Test_Nature> list_str = new ArrayList<>();
    /**
     * Expanded flags for data rows in tab "1", indexed at position - 3.
     */
    private List<Boolean> list_zm_1_is = new ArrayList<>();
    /**
     * Expanded flags for data rows in the other tab, kept apart so each tab remembers its own open
     * rows.
     */
    private List<Boolean> list_zm_2_is = new ArrayList<>();


    /**
     * The banner height is 35% of the window height, for example 2000 px gives 700 px. It is read
     * once, when the adapter is created.
     */
    private LinearLayout.LayoutParams params_banner = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            (int) (My_Application.getInstance().getWin_h() * 0.35));
    /**
     * The grid image height is 0.85 × window width / 2, truncated. For example 1080 px gives 918 /
     * 2 = 459 px.
     */
    private LinearLayout.LayoutParams params_iv = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            (int) (My_Application.getInstance().getWin_w() * 0.85/2));


    public JH_Vp_Fm_1_Test_Test_Ada(Context context, List<String> list_banner, List<String> list_item_type, List<String> list_select, List<JH_Vp_Fm_1_2_Test_Test_Nature> list_str, List<String> list_zm_1_img, List<Boolean> list_zm_1_is, List<Boolean> list_zm_2_is) {
        this.context = context;
        this.list_banner = list_banner;
        this.list_item_type = list_item_type;
        this.list_select = list_select;
        this.list_str = list_str;
        this.list_zm_1_img = list_zm_1_img;
        this.list_zm_1_is = list_zm_1_is;
        this.list_zm_2_is = list_zm_2_is;
    }

    /**
     * The row count comes only from list_item_type. The data lists must therefore cover every
     * index up to getItemCount() - 4.
     */
    @Override
    public int getItemCount() {
        return list_item_type.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Unknown strings fall back to TYPE_DATA. A null entry would throw NullPointerException
        // from the string switch.
        switch (list_item_type.get(position)) {
            case "banner":
                return TYPE_BANNER;
            case "textview":
                return TYPE_TEXTVIEW;
            case "data":
                return TYPE_DATA;
            default:
                return TYPE_DATA;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows are dispatched on the tag string set in onCreateViewHolder, so those strings must
        // match the comparisons here.
        if (holder instanceof My_Common_RecyclerView_Holder) {
            if (((My_Common_RecyclerView_Holder) holder).get_my_tag().equals("banner")) {
                Method_java.getInstance().my_banner(((My_Common_RecyclerView_Holder) holder), list_banner);
                ((My_Common_RecyclerView_Holder) holder).getview(R.id.other_banner_banner).setLayoutParams(params_banner);
            } else if (((My_Common_RecyclerView_Holder) holder).get_my_tag().equals("textview")) {
                ((My_Common_RecyclerView_Holder) holder).getview(R.id.textview_lin).setBackgroundColor(Color.parseColor("#ffffff"));
                ((My_Common_RecyclerView_Holder) holder).setText(R.id.textview_tv,position == 1 ? "成为梦想人" : "成为造梦人");
                // Position 1 is the "1" tab and every other text row acts as the "2" tab. The
                // selected tab is drawn black and the other grey.
                if (position == 1) {
                    ((My_Common_RecyclerView_Holder) holder).setTextColor(R.id.textview_tv, Color.parseColor(list_select.get(0).equals("1") ? "#000000" : "#7f7f7f"));
                    ((My_Common_RecyclerView_Holder) holder).setOnClickListener(R.id.textview_tv, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Selecting a tab and rebinding everything switches both the tab
                            // colours and the content of every data row at once.
                            list_select.set(0, "1");
                            notifyDataSetChanged();
                        }
                    });

                } else {
                    ((My_Common_RecyclerView_Holder) holder).setTextColor(R.id.textview_tv, Color.parseColor(list_select.get(0).equals("2") ? "#000000" : "#7f7f7f"));
                    ((My_Common_RecyclerView_Holder) holder).setOnClickListener(R.id.textview_tv, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same as the first tab, but it stores "2", which sends data rows into
                            // the grid branch.
                            list_select.set(0, "2");
                            notifyDataSetChanged();
                        }
                    });
                }
            } else if (((My_Common_RecyclerView_Holder) holder).get_my_tag().equals("data")) {
                // Tab "1" shows the large-image panel, whose visibility follows this row's flag,
                // and always hides the grid panel.
                if (list_select.get(0).equals("1")) {
                    ((My_Common_RecyclerView_Holder) holder).getview(R.id.other_jh_zm_1_lin).setVisibility(list_zm_1_is.get(position - 3) ? View.VISIBLE : View.GONE);
                    ((My_Common_RecyclerView_Holder) holder).getview(R.id.other_jh_zm_2_lin).setVisibility(View.GONE);

                    ((My_Common_RecyclerView_Holder) holder).setOnClickListener(R.id.other_jh_zm_1_iv, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the panel's image opens ZmlcActivity without any extras.
                            context.startActivity(new Intent(context, ZmlcActivity.class));
                        }
                    });
                    ((My_Common_RecyclerView_Holder) holder).setImageLoader(R.id.other_jh_zm_1_iv_big, list_zm_1_img.get(position - 3));
                    ((My_Common_RecyclerView_Holder) holder).setText(R.id.other_jh_zm_1_tv_people, "参与人数" + list_str.get(position - 3).getList().get(0).getProductnum());
                    ((My_Common_RecyclerView_Holder) holder).setOnClickListener(R.id.other_jh_zm_1_bt, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Unless the user is logged in, a toast is shown instead of opening
                            // Fb_zm_Test_Activity with the entry's subid.
                            if (My_Application.getInstance().isLogin()) {
                                context.startActivity(new Intent(context, Fb_zm_Test_Activity.class).putExtra("subid", list_str.get(position - 3).getList().get(0).getSubid()));
                            }else{
                                Method_java.getInstance().show_toast(context,"请先登录,在执行操作");
                            }
                        }
                    });
                    ((My_Common_RecyclerView_Holder) holder).setOnClickListener(R.id.other_jh_zm_iv, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Flips this row's tab-"1" flag. The listener uses the position
                            // captured at bind time, which stays correct because every change
                            // triggers a full rebind.
                            if (list_zm_1_is.get(position - 3)) {
                                list_zm_1_is.set(position - 3, false);
                            } else {
                                list_zm_1_is.set(position - 3, true);
                            }
                            notifyDataSetChanged();
                        }
                    });

                } else {
                    ((My_Common_RecyclerView_Holder) holder).getview(R.id.other_jh_zm_1_lin).setVisibility(View.GONE);
                    // In the other tab the large panel is hidden, and the grid panel's visibility
                    // follows list_zm_2_is.
                    My_GridView gridView = ((My_Common_RecyclerView_Holder) holder).getview(R.id.other_jh_zm_2_gv);
                    ((My_Common_RecyclerView_Holder) holder).getview(R.id.other_jh_zm_2_lin).setVisibility(list_zm_2_is.get(position - 3) ? View.VISIBLE : View.GONE);
                    ((My_Common_RecyclerView_Holder) holder).setOnClickListener(R.id.other_jh_zm_iv, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Flips this row's tab-"2" flag and rebinds.
                            if (list_zm_2_is.get(position - 3)) {
                                list_zm_2_is.set(position - 3, false);
                            } else {
                                list_zm_2_is.set(position - 3, true);
                            }
                            notifyDataSetChanged();
                        }
                    });
                    // A new grid adapter over the entry's second list is created on each bind of a
                    // data row in this tab.
                    gridView.setAdapter(new My_Common_Ada<Parameter_Two_Nature>(context, list_str.get(position - 3).getList_two(), R.layout.imageview) {
                        @Override
                        public void convert(My_Common_Holder holder, final Parameter_Two_Nature nature, int position) {
                            ImageView iv = holder.getview(R.id.image_view);
                            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            // Every grid image gets the shared params_iv, so all cells have the
                            // same height.
                            iv.setLayoutParams(params_iv);

                            // An item with an empty type gets a placeholder drawable and no click
                            // listener. Any other item loads its image, and a tap opens
                            // Fragment_SY_ZM_Test_Test with that item's value as "plid".
                            if (!nature.getType().equals("")) {
                                holder.setImageLoader(R.id.image_view, nature.getType(), My_Application.getInstance().getOptions_5());
                                holder.setOnClickListener(R.id.image_view, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        context.startActivity(new Intent(context, Fragment_SY_ZM_Test_Test.class).putExtra("plid", nature.getValue()));
                                    }
                                });
                            } else {
                                // Placeholder image for items that have no image address.
                                holder.setImageResource(R.id.image_view, R.drawable.my_null);
                            }
                        }
                    });
                }
                ((My_Common_RecyclerView_Holder) holder).setImageLoader(R.id.other_jh_zm_iv, list_str.get(position - 3).getList().get(0).getUrl());
                ((My_Common_RecyclerView_Holder) holder).setText(R.id.other_jh_zm_tv_people, "参与人数" + list_str.get(position - 3).getList().get(0).getProductnum());
                ((My_Common_RecyclerView_Holder) holder).setText(R.id.other_jh_zm_tv_zhuanqu, list_str.get(position - 3).getList().get(0).getSubname());
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This stays null only for an unknown viewType, but getItemViewType never returns one
        // because its default is TYPE_DATA.
        My_Common_RecyclerView_Holder holder = null;
        if (viewType == TYPE_BANNER) {
            View view = View.inflate(context, R.layout.other_banner, null);
            holder = new My_Common_RecyclerView_Holder(view);
            // The tag text pairs each inflated layout with its branch in onBindViewHolder.
            holder.set_my_tag("banner");
        } else if (viewType == TYPE_TEXTVIEW) {
            View view = View.inflate(context, R.layout.textview, null);
            holder = new My_Common_RecyclerView_Holder(view);
            holder.set_my_tag("textview");
        } else if (viewType == TYPE_DATA) {
            View view = View.inflate(context, R.layout.other_jh_zm, null);
            holder = new My_Common_RecyclerView_Holder(view);
            holder.set_my_tag("data");
        }
        return holder;
    }


}
