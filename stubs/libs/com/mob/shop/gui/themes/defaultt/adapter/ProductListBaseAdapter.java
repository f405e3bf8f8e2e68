// Stand-in for ShopSDK GUI's com.mob.shop.gui.themes.defaultt.adapter.ProductListBaseAdapter (closed
// SDK, not served): the products of a query (ShopSDK.getProducts) in a list; one row a product name,
// an empty-result text when none.
package com.mob.shop.gui.themes.defaultt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mob.shop.OperationCallback;
import com.mob.shop.ShopSDK;
import com.mob.shop.datatype.builder.ProductQuerier;
import com.mob.shop.datatype.entity.Product;
import com.mob.shop.gui.pages.ProductListPage;
import com.mob.tools.gui.PullToRequestView;
import com.mob.tools.utils.ResHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class ProductListBaseAdapter extends BaseAdapter {
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    protected final PullToRequestView view;
    protected final ProductListPage page;
    private ProductQuerier querier;
    private int pageIndex;
    private List<Product> data = new ArrayList<Product>();
    private OnItemClickListener onItemClickListener;
    private String emptyTip;

    protected ProductListBaseAdapter(PullToRequestView view, ProductListPage page) {
        this.view = view;
        this.page = page;
    }

    public int getCurrentPageIndex() { return pageIndex; }

    public void setPageIndex(int pageIndex) { this.pageIndex = pageIndex; }

    public List<Product> getData() { return data; }

    public void setData(List<Product> data) {
        this.data = data == null ? new ArrayList<Product>() : data;
        notifyDataSetChanged();
    }

    public void setQuerier(ProductQuerier querier) { this.querier = querier; }

    public void setOnItemClickListener(OnItemClickListener l) { onItemClickListener = l; }

    /** Image and text shown when a query finds nothing (resource names; the text is shown). */
    public void setEmptyRes(Context context, String imageName, String tipName) {
        int id = ResHelper.getStringRes(context, tipName);
        emptyTip = id == 0 ? null : context.getString(id);
    }

    /** Runs the query (first page) and shows its products. */
    public void queryProduct(ProductQuerier q) {
        querier = q;
        pageIndex = q == null ? 0 : q.page;
        ShopSDK.getProducts(q, new OperationCallback<List<Product>>() {
            @Override
            public void onSuccess(List<Product> products) {
                setData(products);
            }
        });
    }

    @Override
    public int getCount() { return data.isEmpty() && emptyTip != null ? 1 : data.size(); }

    @Override
    public Object getItem(int position) { return data.isEmpty() ? null : data.get(position); }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        if (data.isEmpty()) {
            tv.setText(emptyTip);
            tv.setOnClickListener(null);
        } else {
            tv.setText(data.get(position).getProductName());
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) onItemClickListener.onItemClick(position);
                }
            });
        }
        return tv;
    }
}
