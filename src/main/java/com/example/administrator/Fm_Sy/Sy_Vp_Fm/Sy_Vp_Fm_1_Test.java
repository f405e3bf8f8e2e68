/*
 * Shows one banner image and, when the page has a topic, opens that topic on tap. onCreateView
 * loads the "img" argument into a center-cropped ImageView with options_5. onClick forwards img,
 * tpid, urljs and tpname as extras to Sy_Tpid_Activity. Pages built without a "tpid" argument
 * ignore taps.
 */
package com.example.administrator.Fm_Sy.Sy_Vp_Fm;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.administrator.Fm_Sy.Sy_Tpid_Activity;
import com.example.administrator.My_Application;
import com.example.administrator.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 轮播页：一张图片。参数 img（图片地址，"drawable://id" 或网络地址）由 ViewPage_AdaPter /
 * ViewPage_Test_AdaPter 设置；首页的页还带 tpid、urljs、tpname，点击进入该专题 Sy_Tpid_Activity。
 */
public class Sy_Vp_Fm_1_Test extends Fragment implements View.OnClickListener {

    private ImageView iv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.imageview, container, false);
        iv = view.findViewById(R.id.image_view);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setOnClickListener(this);
        Bundle args = getArguments();
        // Both a missing bundle and a missing "img" key leave the view empty instead of passing
        // null to the image loader.
        if (args != null && args.getString("img") != null) {
            ImageLoader.getInstance().displayImage(args.getString("img"), iv, My_Application.getInstance().getOptions_5());
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        Bundle args = getArguments();
        // Only pages whose arguments include a tpid are clickable. Others return here, so banners
        // that only carry an image do nothing when tapped.
        if (args == null || args.getString("tpid") == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), Sy_Tpid_Activity.class);
        intent.putExtra("img", args.getString("img"));
        intent.putExtra("tpid", args.getString("tpid"));
        intent.putExtra("urljs", args.getString("urljs"));
        intent.putExtra("tpname", args.getString("tpname"));
        startActivity(intent);
    }
}
