/*
 * Builds one guide page in code with no layout: an ImageView that fills its container, is
 * stretched by FIT_XY and shows the drawable whose id arrives as the int argument "data".
 */
package com.example.administrator.Wan_Gao_DanBao;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 新手引导的一页：整页显示参数 data 给出的图片（drawable id）。
 */
public class Novice_Guide_Fragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ImageView iv = new ImageView(getActivity());
        iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        // Without an arguments Bundle, getArguments() returns null and this line throws; a missing
        // "data" key gives 0, and then no image shows.
        iv.setImageResource(getArguments().getInt("data"));
        return iv;
    }
}
