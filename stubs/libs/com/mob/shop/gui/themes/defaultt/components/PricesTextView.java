// Stand-in for ShopSDK GUI's ...components.PricesTextView (closed SDK, not served): the price sort tab;
// each tap switches descending / ascending and tells its PriceSelector; the config resets the other tabs.
package com.mob.shop.gui.themes.defaultt.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class PricesTextView extends TextView {
    public interface PriceSelector {
        void onDesc(View view);

        void onAsc(View view);

        void onClick(View view);
    }

    private AllProductTabSelectedConfig config;
    private boolean desc;

    public PricesTextView(Context context) { super(context); }

    public PricesTextView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setConfig(AllProductTabSelectedConfig config) { this.config = config; }

    public void reset() {
        setSelected(false);
        desc = false;
    }

    public void setOnClickListener(final PriceSelector selector) {
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (config != null) config.changePrices();
                setSelected(true);
                desc = !desc;
                if (desc) selector.onDesc(v);
                else selector.onAsc(v);
                selector.onClick(v);
            }
        });
    }
}
