// Stand-in for ShopSDK GUI's ...components.ShowModeImageView (closed SDK, not served): each tap switches
// the product list between list and grid through ShowModeGridList.
package com.mob.shop.gui.themes.defaultt.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ShowModeImageView extends ImageView {
    public interface ShowModeGridList {
        void showListView();

        void showGridView();
    }

    private ShowModeGridList showModeGridList;
    private boolean grid;

    public ShowModeImageView(Context context) { super(context); }

    public ShowModeImageView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setShowModeGridList(ShowModeGridList l) { showModeGridList = l; }

    @Override
    public boolean performClick() {
        grid = !grid;
        setSelected(grid);
        if (showModeGridList != null) {
            if (grid) showModeGridList.showGridView();
            else showModeGridList.showListView();
        }
        return super.performClick();
    }
}
