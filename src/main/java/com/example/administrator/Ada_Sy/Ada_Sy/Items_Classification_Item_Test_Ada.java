/*
 * Lists the goods of one category, showing each item's picture, name, price and a praise count
 * with a label suffix. Each row caches its holder in its tag. The adapter is the single click
 * listener for two views per row and tells them apart by view id. The picture carries its row
 * position and opens Fragment_SY_JH with the record's gid as "data". The count text carries a
 * string tag that encodes a toggle state and the current number; toggling only changes the text
 * and tag on screen, and only when My_Application reports a logged-in user, otherwise a toast is
 * shown.
 */
package com.example.administrator.Ada_Sy.Ada_Sy;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.Fm_JH.Fragment_SY_JH;
import com.example.administrator.Holder_JH.Holder_JH.JH_Vp_Fm_2_Holder;
import com.example.administrator.My_Application;
import com.example.administrator.Nature.Nature_Sy.Items_Classification_Test_1_Nature;
import com.example.administrator.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Items_Classification_Item_Test_Ada extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private List<Items_Classification_Test_1_Nature.Items_Classification_Test_1_Class_Nature> list_1 = new ArrayList<>();

    public Items_Classification_Item_Test_Ada(Context context, List<Items_Classification_Test_1_Nature.Items_Classification_Test_1_Class_Nature> list_1) {
        this.context = context;
        this.list_1 = list_1;
    }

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
        // The holder is created and tagged once per inflated row, so recycled rows skip the
        // findViewById lookups.
        JH_Vp_Fm_2_Holder jh_vp_fm_2_holder;
        if (convertView == null) {
            jh_vp_fm_2_holder = new JH_Vp_Fm_2_Holder();
            convertView = View.inflate(context, R.layout.jh_vp_fm_2_item, null);
            jh_vp_fm_2_holder.iv_0 = convertView.findViewById(R.id.jh_vp_fm_2_iv);
            jh_vp_fm_2_holder.tv_msg = convertView.findViewById(R.id.jh_vp_fm_2_tv_msg);
            jh_vp_fm_2_holder.tv_pri = convertView.findViewById(R.id.jh_vp_fm_2_tv_pri);
            jh_vp_fm_2_holder.tv_want = convertView.findViewById(R.id.jh_vp_fm_2_tv_want);
            jh_vp_fm_2_holder.lin = convertView.findViewById(R.id.jh_vp_fm_2_lin);
            convertView.setTag(jh_vp_fm_2_holder);
        } else {
            jh_vp_fm_2_holder = (JH_Vp_Fm_2_Holder) convertView.getTag();
        }
        // Uses the application-wide image options rather than options passed in.
        ImageLoader.getInstance().displayImage(list_1.get(position).getUrl(), jh_vp_fm_2_holder.iv_0, My_Application.getInstance().getOptions_5());
        jh_vp_fm_2_holder.tv_msg.setText(list_1.get(position).getGname());
        jh_vp_fm_2_holder.tv_pri.setText(list_1.get(position).getPrice());
        jh_vp_fm_2_holder.tv_want.setText(list_1.get(position).getPraise() + "想换+");

        jh_vp_fm_2_holder.iv_0.setOnClickListener(this);
        jh_vp_fm_2_holder.tv_want.setOnClickListener(this);

        // The count view's tag is the state string: "false" or "true" followed by the number. It
        // is reset to "false" plus getPraise on every bind, so an on-screen toggle is not kept
        // once the row is rebound.
        jh_vp_fm_2_holder.tv_want.setTag("false" + list_1.get(position).getPraise());
        // The picture's tag is the position, which onClick uses to pick the record.
        jh_vp_fm_2_holder.iv_0.setTag(position);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jh_vp_fm_2_iv:
                int j = (int) v.getTag();
                Intent intent = new Intent(context, Fragment_SY_JH.class);
                intent.putExtra("data", list_1.get(j).getGid());
                context.startActivity(intent);
                break;
            case R.id.jh_vp_fm_2_tv_want:
                if (My_Application.getInstance().isLogin()) {
                    TextView textView = (TextView) v;
                    String s = (String) textView.getTag();
                    // Example: tag "false12" gives substring "12" after the five letters of
                    // "false", so the count becomes 13 with the other suffix and tag "true13".
                    // Tapping again strips the four letters of "true" and returns to 12 with tag
                    // "false12". A tag whose number part is not an integer makes parseInt throw.
                    if (s.contains("false")) {
                        int js = Integer.parseInt(s.substring(5, s.length())) + 1;
                        textView.setText(js + "不想换-");
                        textView.setTag("true" + js);
                    } else {
                        int js = Integer.parseInt(s.substring(4, s.length())) - 1;
                        textView.setText(js + "想换+");
                        textView.setTag("false" + js);
                    }
                } else {
                    Toast.makeText(context, "请先登录，在执行操作", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
