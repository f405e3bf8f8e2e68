/*
 * Shows the "story" string from the fragment arguments in one TextView. onCreateView inflates the
 * layout, reads the argument, finds the view and only then sets the text, because set_data needs
 * both the string and the TextView.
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

public class Fragment_Sy_Zm_buttom_1 extends Fragment
{
	private TextView tv;
	private String story = "";

	private void get_data()
	{
		// A missing "story" argument replaces the empty default with null.
		story = getArguments().getString("story");
	}

	private View  parper(LayoutInflater inflater, ViewGroup container)
	{
		return inflater.inflate(R.layout.textview,container,false);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
	{
		View view = parper(inflater, container);
		get_data();
		find(view);
		set_data();
		return view;
	}

	public void find(View view)
	{
		tv = (TextView) view.findViewById(R.id.textview_tv);
	}

	private void set_data()
	{
		tv.setText(story);
	}
}
