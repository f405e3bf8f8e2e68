/*
 * Drives a size-picker list whose item type strings choose among a product image header, a
 * caption, one button per size and a confirm button. All rows use My_Common_RecyclerView_Holder
 * and are told apart at bind time by the holder's tag. Size rows are indexed as position minus 2,
 * so the type list is expected to begin with the image and caption rows. Tapping a size toggles a
 * single selection, rewrites the remark and stock text on the first image record, and redraws. The
 * chosen size type, or "close" from the close icon, is passed to an optional Fm_HD listener.
 */
package com.example.administrator.Ada_Sy.Ada_JH;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.Holder_JH.My_Common_RecyclerView_Holder;
import com.example.administrator.My_Interface.Fm_HD;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.Nature.Nature_JM.Fragment_SY_JM_Size_Nature;
import com.example.administrator.Nature.Parameter_Two_Nature;
import com.example.administrator.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class Fragment_SY_JM_Ada extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    /**
     * One type string per row; its length is the item count, and unknown strings fall back to a
     * size row.
     */
    private List<String> list_item_type = new ArrayList<String>();
    /**
     * Selection flags, one per entry in list_data and all false at first; update_list keeps at
     * most one of them true.
     */
    private List<Boolean> list_is = new ArrayList<Boolean>();
    private List<String> list_data = new ArrayList<String>();
    /**
     * Per-size records: getType is what gets reported as the selected size, getValue is shown as
     * the stock, and a value of "0" disables the button.
     */
    private List<Parameter_Two_Nature> list_size = new ArrayList<Parameter_Two_Nature>();
    private static final int TYPE_IMG = 1;
    private static final int TYPE_TEXTVIEW = 2;
    private static final int TYPE_DATA = 3;
    private static final int TYPE_BUTTON = 4;
    /**
     * Type of the currently selected size, or empty after a deselect; it is null until the first
     * selection.
     */
    private String size;
    private List<Fragment_SY_JM_Size_Nature> list_img_size = new ArrayList<Fragment_SY_JM_Size_Nature>();
    private DisplayImageOptions options;

    public Fragment_SY_JM_Ada(List<String> list_item_type, List<String> list_data, List<Fragment_SY_JM_Size_Nature> list_img_size, Context context, DisplayImageOptions options, List<Parameter_Two_Nature> list_size) {
        this.list_item_type = list_item_type;
        this.list_data = list_data;
        this.list_img_size = list_img_size;
        this.context = context;
        this.options = options;
        this.list_size = list_size;
        for (int i = 0; i < list_data.size(); i++) {
            list_is.add(false);
        }
        // Saves the first image record's original stock text so update_list can restore it when a
        // size is deselected; this needs list_img_size to hold at least one record.
        report = list_img_size.get(0).getRepertory();
        // Sets a top and left margin of 10 pixels on the single params object that the caption and
        // every size button share.
        params.setMargins(10, 10, 0, 0);
    }

    @Override
    public int getItemCount() {
        return list_item_type.size();
    }

    /**
     * Maps the row's type string to a view type constant, and onCreateViewHolder maps that
     * constant back to a layout and a tag.
     */
    @Override
    public int getItemViewType(int position) {
        int id = 0;
        switch (list_item_type.get(position)) {
            case "img":
                id = TYPE_IMG;
                break;
            case "textview":
                id = TYPE_TEXTVIEW;
                break;
            case "data":
                id = TYPE_DATA;
                break;
            case "bt":
                id = TYPE_BUTTON;
                break;
            default:
                id = TYPE_DATA;
                break;
        }
        return id;
    }

    /**
     * Branches on the tag set in onCreateViewHolder rather than on the view type. The image header
     * always shows the first record of list_img_size, whose remark and stock text update_list
     * rewrites.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof My_Common_RecyclerView_Holder) {
            if (((My_Common_RecyclerView_Holder) holder).get_my_tag().equals("img")) {
                ((My_Common_RecyclerView_Holder) holder).setImageLoader(R.id.other_img_size_iv, list_img_size.get(0).getUrl());
                ((My_Common_RecyclerView_Holder) holder).setText(R.id.other_img_size_tv_price, "￥ " + list_img_size.get(0).getPrice());
                ((My_Common_RecyclerView_Holder) holder).setText(R.id.other_img_size_tv_repertory, list_img_size.get(0).getRepertory());
                ((My_Common_RecyclerView_Holder) holder).setText(R.id.other_img_size_tv_remark, list_img_size.get(0).getRemark());
                ImageView imageView = (ImageView) ((My_Common_RecyclerView_Holder) holder).getview(R.id.other_img_size_iv_close);
                imageView.setOnClickListener(this);
            } else if (((My_Common_RecyclerView_Holder) holder).get_my_tag().equals("textview")) {
                ((My_Common_RecyclerView_Holder) holder).setText(R.id.textview_tv, "尺码");
                TextView tv = (TextView) ((My_Common_RecyclerView_Holder) holder).getview(R.id.textview_tv);
                tv.setGravity(Gravity.LEFT);
                tv.setLayoutParams(params);
            } else if (((My_Common_RecyclerView_Holder) holder).get_my_tag().equals("data")) {
                Button button = (Button) ((My_Common_RecyclerView_Holder) holder).getview(R.id.other_bt);
                // Size rows start after the image and caption rows, so row 5 shows list_data[3],
                // uses list_is[3] and list_size[3], and carries 3 as its tag.
                button.setText(list_data.get(position - 2));
                button.setTag(position - 2);
                button.setLayoutParams(params);
                update_bt(position - 2, button);
                if (list_size.get(position - 2).getValue().equals("0")) {
                    button.setEnabled(false);
                } else {
                    button.setEnabled(true);
                }
                button.setOnClickListener(this);
            } else if (((My_Common_RecyclerView_Holder) holder).get_my_tag().equals("bt")) {
                Button button = (Button) ((My_Common_RecyclerView_Holder) holder).getview(R.id.other_bt);
                button.setText("就要它了");
                button.setBackgroundColor(Color.parseColor("#3A668D"));
                button.setTextColor(Color.parseColor("#ffffff"));
                // Tag 1000 makes onClick call update_list with an index that matches no size while
                // there are at most 1000 of them. Every flag is then cleared and size keeps its
                // last value before it is reported.
                button.setTag(1000);
                button.setOnClickListener(this);
            }
        }
    }

    /**
     * Toggles the entry at index and clears all others. Selecting entry 2 sets its flag, records
     * its type in size, writes its name as the remark and shows its value as the stock. Tapping
     * entry 2 again clears it, empties size and the remark text, and puts back the stock text
     * saved in the constructor.
     */
    private void update_list(int index) {
        for (int i = 0; i < list_is.size(); i++) {
            if (index == i && !list_is.get(i)) {
                list_is.set(i, true);
                size = list_size.get(i).getType();
                list_img_size.get(0).setRemark("已选 : " + list_data.get(index));
                list_img_size.get(0).setRepertory("库存 : " + list_size.get(index).getValue());
            } else if (index == i) {
                list_is.set(i, false);
                size = "";
                list_img_size.get(0).setRemark("已选 : " + "");
                list_img_size.get(0).setRepertory(report);
            } else {
                list_is.set(i, false);
            }
        }
    }

    private String report = "";
    private LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    /**
     * Uses the _pink outline drawable for a set flag and the _fff one otherwise; it is called on
     * every bind because recycled buttons keep their old background.
     */
    private void update_bt(int position, Button bt) {
        if (list_is.get(position)) {
            bt.setBackground(Method_java.getInstance().set_drawable(context, R.drawable.my_miaobian_pink));
        } else {
            bt.setBackground(Method_java.getInstance().set_drawable(context, R.drawable.my_miaobian_fff));
        }
    }

    private Fm_HD fm_hd;

    /**
     * Size buttons and the confirm button share the id other_bt and are told apart only by their
     * tag. The listener hears of the size before notifyDataSetChanged redraws the header and
     * buttons. The close icon only notifies the listener and changes no state.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.other_bt:
                update_list((int) v.getTag());
                if (fm_hd != null) {
                    fm_hd.fm_hd(size);
                }
                this.notifyDataSetChanged();
                break;
            case R.id.other_img_size_iv_close:
                if (fm_hd != null) {
                    fm_hd.fm_hd("close");
                }
                break;
        }
    }

    /**
     * Each type gets a fresh holder tagged with the name of its bind branch; size rows and the
     * confirm row share the button layout and differ only in that tag.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        My_Common_RecyclerView_Holder holder = null;
        switch (viewType) {
            case TYPE_IMG:
                holder = new My_Common_RecyclerView_Holder(LayoutInflater.from(context).inflate(R.layout.other_img_size, parent, false));
                holder.set_my_tag("img");
                break;
            case TYPE_TEXTVIEW:
                holder = new My_Common_RecyclerView_Holder(LayoutInflater.from(context).inflate(R.layout.textview, parent, false));
                holder.set_my_tag("textview");
                break;
            case TYPE_DATA:
                holder = new My_Common_RecyclerView_Holder(LayoutInflater.from(context).inflate(R.layout.other_button, parent, false));
                holder.set_my_tag("data");
                break;
            case TYPE_BUTTON:
                holder = new My_Common_RecyclerView_Holder(LayoutInflater.from(context).inflate(R.layout.other_button, parent, false));
                holder.set_my_tag("bt");
                break;
            default:
                holder = new My_Common_RecyclerView_Holder(LayoutInflater.from(context).inflate(R.layout.other_button, parent, false));
                holder.set_my_tag("data");
                break;
        }
        return holder;
    }

    /**
     * Optional; with no listener set, selections still update the list but nothing is reported.
     */
    public void setFm_hd(Fm_HD fm_hd) {
        this.fm_hd = fm_hd;
    }
}
