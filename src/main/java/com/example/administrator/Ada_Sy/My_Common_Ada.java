/*
 * Generic adapter base: a subclass writes only convert, which fills one row's views for an item of
 * type T. getView gets a My_Common_Holder from its static get, passing the context, the recycled
 * view, the parent, layoutId and the position. It then hands that holder to convert and returns
 * the holder's view.
 */
package com.example.administrator.Ada_Sy;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.administrator.Holder_JH.Holder_JH.My_Common_Holder;

import java.util.List;

/**
 * 自定义万能适配器，无需写内部类;T = bean类型
 */
public abstract class My_Common_Ada<T> extends BaseAdapter {

	// 上下文引用
	protected Context context;
	protected List<T> list;
	protected final int layoutId;

	public My_Common_Ada(Context context, List<T> lists, int layoutId) {
		super();
		this.context = context;
		this.list = lists;
		this.layoutId = layoutId;
	}

	/**
	 * 设置itemView 根据item布局创建自定义holder对象 布局文件中有几个组件就有几个控件
	 * 
	 * @param convertView
	 */
	private My_Common_Holder getViewHolder(int position, View convertView, ViewGroup parent) {
		return My_Common_Holder.get(context, convertView, parent, layoutId, position);
	}

	/**
	 * 设置布局文件中控件的值
	 * 
	 * @param holder
	 */
	public abstract void convert(My_Common_Holder holder, T t, int position);

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so row 3 reports id 3.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		My_Common_Holder holder = getViewHolder(position, convertView, parent);
		// The cast is unchecked; it holds because list only contains T values.
		convert(holder, (T) getItem(position), position);
		return holder.getMconvertView();
	}
}
