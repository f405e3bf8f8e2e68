/*
 * Inflates the activity_zmlc layout and hides its zmlc_tv TextView; nothing else is set on the
 * view.
 */
package com.example.administrator.Fm_Sy.Sy_Zm_Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.R;

public class Fragment_Sy_Zm_buttom_2 extends Fragment
{
	private TextView tv;

	private void init(View view)
	{
		tv = view.findViewById(R.id.zmlc_tv);
		// GONE removes the TextView from the layout, so it takes no space, not just hides it.
		tv.setVisibility(View.GONE);
	}

	private View parper(LayoutInflater inflater, ViewGroup container)
	{
		return inflater.inflate(R.layout.activity_zmlc,container,false);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
	{
		View view = parper(inflater,container);
		init(view);
		return view;
	}
}
