/*
 * Shows a list of image URLs, each in a full-width ImageView, and opens the tapped image in a
 * popup through Method_java.show_PopupWindow. Rows are recycled through a
 * Fragment_SY_JH_Test_1_Holder kept in the row's tag. The position stored on each ImageView tells
 * onClick which URL to show.
 */
package com.example.administrator.Ada_Sy.Ada_JH;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.administrator.My_Application;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Fragment_SY_JH_Test_1_Ada extends BaseAdapter implements View.OnClickListener{

	private List<String> list_img = new ArrayList<>();
	private Context context;
	private DisplayImageOptions options;
	/**
	 * The height is the window width less 7.8% of it, cut to an int: a width of 1080 gives 1080 -
	 * 84.24 = 995. The width is read when the adapter is created, and one params object is shared
	 * by every row.
	 */
	private LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (My_Application.getInstance().getWin_w()-My_Application.getInstance().getWin_w()*0.078));
	
	public Fragment_SY_JH_Test_1_Ada(Context context,DisplayImageOptions options,List<String> list_img) {
		this.context = context;
		this.options = options;
		this.list_img= list_img;
	}

	@Override
	public int getCount() {
		return list_img.size();
	}

	@Override
	public Object getItem(int position) {
		return list_img.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Fragment_SY_JH_Test_1_Holder holder = null;
		if(null == convertView){
			holder = new Fragment_SY_JH_Test_1_Holder();
			convertView = View.inflate(context, R.layout.imageview, null);
			holder.image = (ImageView) convertView.findViewById(R.id.image_view);
			// Size and scale type are set only when a row is first inflated; recycled rows keep
			// them.
			holder.image.setLayoutParams(params);
			holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			convertView.setTag(holder);
		} else {
			holder = (Fragment_SY_JH_Test_1_Holder) convertView.getTag();
		}
		
		holder.image.setTag(position);

		ImageLoader.getInstance().displayImage(list_img.get(position), holder.image, options);
		
		holder.image.setOnClickListener(this);
		
		return convertView;
	}

	@Override
	public void onClick(View v) {
		int position = (int) v.getTag();
		Method_java.getInstance().show_PopupWindow(list_img.get(position), context, R.layout.activity_details_jh);
	}

}
