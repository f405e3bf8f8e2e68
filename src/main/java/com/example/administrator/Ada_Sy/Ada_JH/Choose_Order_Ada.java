/*
 * Shows goods in a single-choice list where one row at a time is marked selected. list_is holds
 * one flag per item, and the constructor selects the first. A click on a row's layout selects that
 * row, clears every other one, tells the Check_ listener set through setCheck_, and redraws the
 * list. With an empty list no flag is set and nothing is selected.
 */
package com.example.administrator.Ada_Sy.Ada_JH;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.My_Interface.Check_;
import com.example.administrator.Nature.Nature_JH.My_Goods_Nature;
import com.example.administrator.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Choose_Order_Ada extends BaseAdapter implements View.OnClickListener {

	private List<My_Goods_Nature> list_1 = new ArrayList<>();
	private Context context;
	private DisplayImageOptions options;
	private Check_ check_;
	private List<Boolean> list_is = new ArrayList<>();

	public Choose_Order_Ada(Context context, List<My_Goods_Nature> list_1, DisplayImageOptions options) {
		this.context = context;
		this.list_1 = list_1;
		this.options = options;

		// list_is is sized once here, with one flag per item present at construction.
		for (int i = 0; i < list_1.size(); i++) {
			if (i == 0) {
				list_is.add(true);
			} else {
				list_is.add(false);
			}
		}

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
		// Views are looked up on every call because no holder is kept in the tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.activity_choose_order, null);
		}
		ImageView iv = (ImageView) convertView.findViewById(R.id.choose_order_iv);
		TextView tv_name = (TextView) convertView.findViewById(R.id.choose_order_tv_name);
		TextView tv_price = (TextView) convertView.findViewById(R.id.choose_order_tv_pri);
		ImageView iv_click = (ImageView) convertView.findViewById(R.id.choose_order_cb);
		LinearLayout lin = (LinearLayout) convertView.findViewById(R.id.choose_order_lin);

		ImageLoader.getInstance().displayImage(list_1.get(position).getUrl(), iv, options);
		tv_name.setText(list_1.get(position).getGname());
		tv_price.setText(list_1.get(position).getPrice());

		// The row position is stored as the tag so onClick can find which flag to set.
		lin.setTag(position);

		if (list_is.get(position)) {
			iv_click.setImageResource(R.drawable.address_click_true);
		} else {
			iv_click.setImageResource(R.drawable.address_click_false);
		}

		lin.setOnClickListener(this);

		return convertView;
	}

	@Override
	public void onClick(View v) {
		// For three items, a click on position 2 leaves list_is as false, false, true, and the
		// listener then gets (2, true).
		int position = (int) v.getTag();
		list_is.set(position, true);
		for (int i = 0; i < list_is.size(); i++) {// 不是当前的所有都设为false
			if (i != position) {
				list_is.set(i, false);
			}
		}

		if (check_ != null) {
			check_.check_(position, true);
		}

		this.notifyDataSetChanged();

	}

	/**
	 * Optional; without a listener, clicks still change the selection but nothing is notified.
	 */
	public void setCheck_(Check_ check_) {
		this.check_ = check_;
	}

}
