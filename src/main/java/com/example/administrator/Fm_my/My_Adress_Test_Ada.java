/*
 * Adapter for the address list. It draws each entry, keeps a single check mark and reports the
 * checked index through a Lv_Item_h callback. It holds the caller's list itself, plus list_is, one
 * flag per entry with the first one checked at construction. Row and icon taps move the check and
 * notify the callback. The edit link opens the create screen with that entry, and the delete link
 * posts its adid and, on success, finishes the hosting Activity.
 */
package com.example.administrator.Fm_my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.My_Application;
import com.example.administrator.My_Interface.Lv_Item_h;
import com.example.administrator.Nature.Nature_My.My_Adress_Nature;
import com.example.administrator.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class My_Adress_Test_Ada extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private List<My_Adress_Nature> list_1 = new ArrayList<>();
    /**
     * Sized once from the list at construction; index i holds the check state of list_1.get(i).
     */
    private List<Boolean> list_is = new ArrayList<>();
    private boolean selectMode;

    public My_Adress_Test_Ada(List<My_Adress_Nature> list, Context context, boolean selectMode) {
        this.list_1 = list;
        this.context = context;
        this.selectMode = selectMode;

        //初始化选中状态,默认选中第一条
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                list_is.add(true);
            } else {
                list_is.add(false);
            }
        }
    }

    private void get_okhttp_delete(int i) {
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url() + "deleteAddressed")
                .addParams("adid", list_1.get(i).getAdid())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(My_Adress_Test_Ada.this.context, "删除失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {


                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String flag = jsonObject.getString("flag");

                            // On success the hosting screen is closed rather than the row removed.
                            // The cast needs context to be an Activity.
                            if (flag.equals("1")) {
                                Toast.makeText(My_Adress_Test_Ada.this.context, "删除成功", Toast.LENGTH_SHORT).show();
                                ((Activity) (My_Adress_Test_Ada.this.context)).finish();
                            } else {
                                Toast.makeText(My_Adress_Test_Ada.this.context, "删除失败", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Leaves exactly pos checked, e.g. three rows and pos 2 give [false, false, true]. A pos
     * outside the list clears every flag.
     */
    private void update_checkbox(int pos) {
        for (int i = 0; i < list_is.size(); i++) {
            if (i == pos) {
                list_is.set(i, true);
            } else {
                list_is.set(i, false);
            }
        }
    }

    //上传接口
    private Lv_Item_h lv_item_h;

    @Override
    public int getCount() {
        return list_1.size();
    }

    @Override
    public Object getItem(int position) {
        return list_1.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        My_Adress_Test_Holder holder;

        // Inflates the layout and looks up the row views only for a new row; a recycled row reuses
        // the holder stored in its tag.
        if (convertView == null) {
            holder = new My_Adress_Test_Holder();
            convertView = View.inflate(context, R.layout.fragment_my_adress_item, null);
            holder.consigneeText = convertView.findViewById(R.id.my_adress_item_peo);
            holder.phoneText = convertView.findViewById(R.id.my_adress_item_tel);
            holder.addressText = convertView.findViewById(R.id.my_adress_item_adress);
            holder.editText = convertView.findViewById(R.id.my_adress_item_bj);
            holder.deleteText = convertView.findViewById(R.id.my_adress_item_del);
            holder.itemLayout = convertView.findViewById(R.id.my_adress_item_lin);
            holder.checkIcon = convertView.findViewById(R.id.my_adress_item_iv);

            convertView.setTag(holder);
        } else {
            holder = (My_Adress_Test_Holder) convertView.getTag();
        }

        //设置选中模式
        if (selectMode) {
            // Edit and delete are hidden and not shown again here. selectMode is fixed for the
            // adapter, so recycled rows stay consistent.
            holder.editText.setVisibility(View.GONE);
            holder.deleteText.setVisibility(View.GONE);
        }

        //数据渲染
        holder.consigneeText.setText(list_1.get(position).getConsignee());
        holder.phoneText.setText(list_1.get(position).getPhone());
        // Drops the "@@" separator for display, e.g. "A区@@B路1号" shows as "A区B路1号". replaceAll
        // takes a regex, and this pattern matches literally.
        String address = list_1.get(position).getAddress().replaceAll("@@", "");
        holder.addressText.setText(address);

        //check状态
        if (list_is.get(position)) {
            holder.checkIcon.setImageResource(R.drawable.address_click_true);
        } else {
            holder.checkIcon.setImageResource(R.drawable.address_click_false);
        }

        //设置按钮监听
        holder.itemLayout.setTag(position);
        // Tags are reset on every bind because a recycled row may now show a different position;
        // onClick reads them back.
        holder.editText.setTag(position);
        holder.deleteText.setTag(position);
        holder.checkIcon.setTag(position);

        holder.itemLayout.setOnClickListener(this);
        holder.editText.setOnClickListener(this);
        holder.checkIcon.setOnClickListener(this);
        holder.deleteText.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {

        // The position stored by getView; the cast unboxes the Integer tag.
        int key = (int) v.getTag();

        switch (v.getId()) {
            // Row and icon taps share one path: move the check, redraw so the icons update, then
            // report the index, which the list screen stores as its key.
            case R.id.my_adress_item_lin:
            case R.id.my_adress_item_iv:
                //更新选中checkbox
                update_checkbox(key);
                //UI通知刷新界面
                notifyDataSetChanged();
                //上传数据
                if (lv_item_h != null) {
                    // The callback is attached after construction, so it may still be null.
                    lv_item_h.lv_item_h(key);
                }
                break;
            case R.id.my_adress_item_bj:
                // Uses the same bundle and address keys that My_Adress_Create_Activity reads, so
                // the form opens in edit mode; the list screen stays open underneath.
                Intent in = new Intent(context, My_Adress_Create_Activity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("address", list_1.get(key));
                in.putExtra("bundle", bundle);
                context.startActivity(in);

                break;
            case R.id.my_adress_item_del:
                get_okhttp_delete(key);
                break;
        }
    }

    public void setLv_item_h(Lv_Item_h lv_item_h) {
        this.lv_item_h = lv_item_h;
    }

    /**
     * Holds the looked-up views of one row, stored in that row's tag by getView.
     */
    class My_Adress_Test_Holder {
        TextView consigneeText, phoneText, addressText, editText, deleteText;
        LinearLayout itemLayout;
        ImageView checkIcon;
    }
}
