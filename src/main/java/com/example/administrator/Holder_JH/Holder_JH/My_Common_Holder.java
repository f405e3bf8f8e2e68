/*
 * A row view holder for adapters. It inflates a row layout once, stores itself in the row's tag,
 * and looks up each child view by id only once before serving it from a SparseArray. The setters
 * fetch the child through getview and return the holder so calls can be chained; setText is the
 * exception and returns the TextView.
 */
package com.example.administrator.Holder_JH.Holder_JH;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 万能ViewHolder of My_Common_Ada (ListView / GridView rows): inflates the row once, keeps itself
 * in the row's tag and caches child views by id.
 */
public class My_Common_Holder {
    private final SparseArray<View> mviews = new SparseArray<>();
    private final View mconvertView;
    private final int layoutId;

    private My_Common_Holder(Context context, ViewGroup parent, int layoutId) {
        this.layoutId = layoutId;
        // Inflated against parent without attaching it, so the row gets the parent's layout params
        // while the adapter view does the attaching.
        mconvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mconvertView.setTag(this);
    }

    /**
     * Reuses the holder of convertView, or inflates layoutId for a new row. A row whose tag a
     * caller replaced (setTag on the row's root view) is inflated anew.
     */
    public static My_Common_Holder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView != null && convertView.getTag() instanceof My_Common_Holder) {
            My_Common_Holder holder = (My_Common_Holder) convertView.getTag();
            // A recycled row built from another layout id is not reused; a new row is inflated
            // instead.
            if (holder.layoutId == layoutId) {
                return holder;
            }
        }
        return new My_Common_Holder(context, parent, layoutId);
    }

    public View getMconvertView() {
        return mconvertView;
    }

    //查找控件
    public <T extends View> T getview(int id) {
        View v = mviews.get(id);
        if (v == null) {
            v = mconvertView.findViewById(id);
            // The first call for an id searches the row; later calls return the cached view.
            mviews.put(id, v);
        }
        // Unchecked cast: T follows the caller's assignment, so asking for the wrong view type
        // fails with a ClassCastException where the result is used.
        return (T) v;
    }

    public TextView setText(int id, CharSequence text) {
        TextView tv = getview(id);
        tv.setText(text);
        return tv;
    }

    public My_Common_Holder setTextSize(int id, int size) {
        TextView tv = getview(id);
        tv.setTextSize(size);
        return this;
    }

    public My_Common_Holder setTextColor_Tv(int id, int color) {
        TextView tv = getview(id);
        tv.setTextColor(color);
        return this;
    }

    public My_Common_Holder setImageLoader(int id, String url, DisplayImageOptions options) {
        ImageView iv = getview(id);
        // The shared ImageLoader loads the URL into the child asynchronously, using the caller's
        // display options.
        ImageLoader.getInstance().displayImage(url, iv, options);
        return this;
    }

    public My_Common_Holder setImageResource(int id, int resId) {
        ImageView iv = getview(id);
        iv.setImageResource(resId);
        return this;
    }

    public My_Common_Holder setTag(int id, Object tag) {
        getview(id).setTag(tag);
        return this;
    }

    public My_Common_Holder setLayoutParams(int id, ViewGroup.LayoutParams params) {
        getview(id).setLayoutParams(params);
        return this;
    }

    public My_Common_Holder setOnClickListener(int id, View.OnClickListener listener) {
        getview(id).setOnClickListener(listener);
        return this;
    }

    public My_Common_Holder setOnTouchListener(int id, View.OnTouchListener listener) {
        getview(id).setOnTouchListener(listener);
        return this;
    }
}
