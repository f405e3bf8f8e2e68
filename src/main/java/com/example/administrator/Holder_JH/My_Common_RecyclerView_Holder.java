/*
 * Caches the child views of one RecyclerView row by id so that each findViewById runs once per
 * holder. Every setter looks its view up in the SparseArray, falls back to findViewById on a miss,
 * and stores the result. Each setter then returns the holder so calls can be chained. Image
 * setters load through the shared ImageLoader, using display options from My_Application or ones
 * the caller passes in.
 */
package com.example.administrator.Holder_JH;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.My_Application;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class My_Common_RecyclerView_Holder extends RecyclerView.ViewHolder {
    /**
     * Maps view id to child view; it is filled lazily by getview and by each setter.
     */
    private final SparseArray<View> mview = new SparseArray<>();  //SparseArray比HashMap更省内存
    private String tag;
    public View my_view;

    //构造函数
    public My_Common_RecyclerView_Holder(View itemView) {
        super(itemView);
        if (itemView != null)
            this.my_view = itemView;
    }


    public String get_my_tag() {


        // Never returns null: an unset tag comes back as an empty string.
        if (tag == null) {
            tag = "";
        }
        return tag;
    }

    public void set_my_tag(String tag) {
        this.tag = tag;
    }


    //查找控件->getview
    public <T extends View> T getview(int pid) {
        View v = mview.get(pid);
        if (v == null) {
            v = my_view.findViewById(pid);
            mview.put(pid, v);
        }
        // Unchecked cast: if the caller's T does not match the real view type, the
        // ClassCastException appears where the result is used.
        return (T) v;
    }

    //查找控件->getview
    public <T extends View> T getview(int pid, LinearLayout.LayoutParams layoutParams) {
        View v = mview.get(pid);
        if (v == null) {
            v = my_view.findViewById(pid);
            mview.put(pid, v);
        }
        // The layout params are applied on every call, cached view or not.
        v.setLayoutParams(layoutParams);
        return (T) v;
    }


    public My_Common_RecyclerView_Holder setText(int pid, String text) {

        View v = mview.get(pid);
        if (v == null) {
            v = my_view.findViewById(pid);
            mview.put(pid, v);
        }
        ((TextView) v).setText(text);
        return this;

    }

    public My_Common_RecyclerView_Holder setLayoutParams(int pid, LinearLayout.LayoutParams params) {

        // Goes through getview, so it shares the same cache as the other setters.
        getview(pid).setLayoutParams(params);
        return this;
    }


    public My_Common_RecyclerView_Holder setVis(int pid, Boolean aa) {
        // false maps to GONE rather than INVISIBLE, so the hidden view takes up no layout space.
        getview(pid).setVisibility(aa ? View.VISIBLE : View.GONE);
        return this;
    }

    //设置点击事件
    public My_Common_RecyclerView_Holder setOnClickListener(int pid, View.OnClickListener onClickListener) {
        getview(pid).setOnClickListener(onClickListener);
        return this;
    }

    //设置点击事件 传入tag
    public My_Common_RecyclerView_Holder setOnClickListener(int pid, String key, View.OnClickListener onClickListener) {
        // The tag is stored before the listener is attached, so a shared listener can read
        // view.getTag() to tell which row or key was clicked.
        getview(pid).setTag(key);
        getview(pid).setOnClickListener(onClickListener);
        return this;
    }

    public My_Common_RecyclerView_Holder setOnClickListener(int pid, int key, View.OnClickListener onClickListener) {
        // The int key is stored as a boxed Integer tag, so listeners must read it back as Integer,
        // not String.
        getview(pid).setTag(key);
        getview(pid).setOnClickListener(onClickListener);
        return this;
    }

    public My_Common_RecyclerView_Holder setImageLoader(int pid, String url) {
        //参数一  控件id
        //参数二  控件链接
        View v = mview.get(pid);
        if (v == null) {
            v = my_view.findViewById(pid);
            mview.put(pid, v);
        }
        ImageView iv = (ImageView) v;
        ImageLoader imageLoader1 = ImageLoader.getInstance();
        // Uses the application's shared options from getOptions_5; the overload below takes its
        // options from the caller.
        imageLoader1.displayImage(url, iv, My_Application.getInstance().getOptions_5());

        return this;

    }

    public My_Common_RecyclerView_Holder setImageLoader(int pid, String url, DisplayImageOptions Displayoptions) {
        View v = mview.get(pid);
        if (v == null) {
            v = my_view.findViewById(pid);
            mview.put(pid, v);
        }
        ImageView iv = (ImageView) v;
        ImageLoader imageLoader1 = ImageLoader.getInstance();
        imageLoader1.displayImage(url, iv, Displayoptions);
        return this;
    }

    public My_Common_RecyclerView_Holder setImageLoader_Round(int pid, String url) {
        View v = mview.get(pid);
        if (v == null) {
            v = my_view.findViewById(pid);
            mview.put(pid, v);
        }
        ImageView iv = (ImageView) v;
        ImageLoader imageLoader1 = ImageLoader.getInstance();
        // Same lookup as setImageLoader, but the options come from getOptions_8.
        imageLoader1.displayImage(url, iv, My_Application.getInstance().getOptions_8());
        return this;
    }


    public My_Common_RecyclerView_Holder setImageResource(int pid, int icon) {
        View v = mview.get(pid);
        if (v == null) {
            v = my_view.findViewById(pid);
            mview.put(pid, v);
        }
        ImageView imageView1 = (ImageView) v;
        imageView1.setImageResource(icon);
        return this;
    }


    public My_Common_RecyclerView_Holder setTextColor(int pid, int color) {
        View v = mview.get(pid);
        if (v == null) {
            v = my_view.findViewById(pid);
            mview.put(pid, v);
        }
        ((TextView) v).setTextColor(color);
        return this;
    }

}
