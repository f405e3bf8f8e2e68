/*
 * Binds a list of evaluation entries to rows. Each row shows an avatar loaded by Universal Image
 * Loader with the supplied display options, plus the name, signature, comment time and comment
 * text. Inflated rows are reused, with their views cached in a holder kept in the row's tag.
 * Tapping an avatar reads the row position stored on the image and opens My_Home_Test_Activity for
 * that entry's uid.
 */
package com.example.administrator.Ada_Sy.Ada_JH;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.Fm_my.My_Home_Test_Activity;
import com.example.administrator.Nature.Nature_JH.Baby_Evaluation_JH_Test_Nature;
import com.example.administrator.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Baby_Evaluation_JH_Test_Ada extends BaseAdapter implements View.OnClickListener {

    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list reference, so the adapter
     * shows whatever that list holds when the view refreshes.
     */
    private List<Baby_Evaluation_JH_Test_Nature> list_1 = new ArrayList<>();
    private DisplayImageOptions options;

    public Baby_Evaluation_JH_Test_Ada(Context context, List<Baby_Evaluation_JH_Test_Nature> list, DisplayImageOptions options) {
        this.context = context;
        this.list_1 = list;
        this.options = options;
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
        // Every row reports id 0, whatever its position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Baby_Evaluation_JH_Test_Holder holder = null;
        // Layout inflation and the findViewById lookups happen only when no recycled row is
        // offered; a recycled row brings its holder back through getTag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.baby_evaluation_jh_test, null);
            holder = new Baby_Evaluation_JH_Test_Holder();
            holder.image = (ImageView) convertView.findViewById(R.id.baby_evaluation_jh_test_ada_iv);
            holder.name = (TextView) convertView.findViewById(R.id.baby_evaluation_jh_test_ada_tv_name);
            holder.signature = (TextView) convertView.findViewById(R.id.baby_evaluation_jh_test_ada_tv_sign);
            holder.pubTime = (TextView) convertView.findViewById(R.id.baby_evaluation_jh_test_ada_tv_pubtime);
            holder.msg = (TextView) convertView.findViewById(R.id.baby_evaluation_jh_test_ada_tv_msg);
            convertView.setTag(holder);
        } else {
            holder = (Baby_Evaluation_JH_Test_Holder) convertView.getTag();
        }

        ImageLoader.getInstance().displayImage(list_1.get(position).getUrl(), holder.image, options);
        holder.name.setText(list_1.get(position).getUname());
        holder.signature.setText(list_1.get(position).getSignature());
        holder.pubTime.setText(list_1.get(position).getCommenttime());
        holder.msg.setText(list_1.get(position).getComment());
        // The position is written again on every bind because a recycled image still carries the
        // previous row's tag; onClick trusts this value to pick the entry.
        holder.image.setTag(position);
        holder.image.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View view) {
        int position = (int) view.getTag();

        // The entry's uid travels to the profile screen under the extra key "data".
        context.startActivity(new Intent(context, My_Home_Test_Activity.class).putExtra("data", list_1.get(position).getUid()));
    }
}
