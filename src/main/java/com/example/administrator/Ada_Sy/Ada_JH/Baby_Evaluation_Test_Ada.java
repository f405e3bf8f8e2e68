/*
 * Fills a ListView with comment rows, each showing an avatar, a user name and the comment text.
 * getView inflates a row only when no recycled view is offered. It keeps the row's three views in
 * a Baby_Evaluation_Test_Holder stored as the row's tag, so reused rows skip findViewById. Images
 * load through Universal Image Loader with the options given to the constructor.
 */
package com.example.administrator.Ada_Sy.Ada_JH;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.Nature.Nature_JH.Baby_Evaluation_Nature;
import com.example.administrator.Nature.User_Nature;
import com.example.administrator.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Baby_Evaluation_Test_Ada extends BaseAdapter {

	private List<Baby_Evaluation_Nature> list_1 = new ArrayList<>();
	private Context context;
	private DisplayImageOptions options;
	
	public Baby_Evaluation_Test_Ada(Context context,List<Baby_Evaluation_Nature> list_1,DisplayImageOptions options) {
		this.context = context;
		this.list_1  = list_1;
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
		// Every row reports id 0, so item ids cannot tell rows apart.
		return 0;
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Baby_Evaluation_Test_Holder holder;
        // convertView is null the first time a row is shown; recycled rows already carry their
        // holder as the tag.
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.activity_baby_evaluation_test_ada, null);
            holder = new Baby_Evaluation_Test_Holder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.baby_evaluation_test_ada_iv);
            holder.userName = (TextView) convertView.findViewById(R.id.baby_evaluation_test_ada_tv_name);
            holder.commentText = (TextView) convertView.findViewById(R.id.baby_evaluation_test_ada_tv_pl);
            convertView.setTag(holder);
        } else {
            holder = (Baby_Evaluation_Test_Holder)convertView.getTag();
        }

        // The avatar URL comes from the first entry of the comment's user list, cast to
        // User_Nature, so each comment needs at least one user.
        ImageLoader.getInstance().displayImage(((User_Nature) list_1.get(position).getList_user().get(0)).getUrl(),holder.avatar,options);
        
        holder.userName.setText(list_1.get(position).getUname());
        holder.commentText.setText(list_1.get(position).getComment());
        return convertView;
    }

}
