/*
 * Shows one zoomable image as a page of the banner pager. onCreateView inflates the layout, reads
 * the "url" argument and loads that image into a PhotoView through the shared ImageLoader, using
 * display options from My_Application. A tap on the photo finishes the hosting activity. When the
 * pager marks this page as no longer visible, the same URL is loaded again into the existing view.
 */
package com.example.administrator.My_Method;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.example.administrator.My_Application;
import com.example.administrator.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class My_Banner_ViewPage_Fm extends Fragment
{
    private String url;
    private PhotoView img_scale_iv;
    private LinearLayout img_scale_lin;

    private void get_data()
    {
        // Relies on setArguments having been called with a "url" entry, as My_Banner_ViewPage does
        // for each page it builds.
        url = getArguments().getString("url");
    }

    private void initView(View v)
    {
        img_scale_iv = (PhotoView) v.findViewById(R.id.img_scale_iv);
        img_scale_lin = (LinearLayout) v.findViewById(R.id.img_scale_lin);

        ImageLoader.getInstance().displayImage(url, img_scale_iv, My_Application.getInstance().getOptions_5());

        img_scale_iv.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // A tap anywhere on the photo closes the whole gallery activity, not just this
                // page.
                getActivity().finish();

            }
        });
    }

    private View parper(LayoutInflater inflater, ViewGroup container)
    {
        View v = inflater.inflate(R.layout.activity_img_scale,container,false);
        return v;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = parper(inflater,container);

        get_data();


        initView(view);

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);

        if(isVisibleToUser == false)
        {
            // setUserVisibleHint can arrive before onCreateView, while the view is still null, so
            // in that case the reload is skipped.
            if(img_scale_iv != null)
            {
                ImageLoader.getInstance().displayImage(url, img_scale_iv, My_Application.getInstance().getOptions_5());
            }
        }
    }
}
