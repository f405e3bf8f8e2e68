// Stand-in for ShopSDK GUI's com.mob.shop.gui.pages.dialog.ProgressDialog (closed SDK, not served): a
// plain dialog with a spinner.
package com.mob.shop.gui.pages.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.mob.shop.gui.base.Theme;

public class ProgressDialog extends Dialog {
    private ProgressDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context, Theme theme) { this.context = context; }

        public ProgressDialog create() { return new ProgressDialog(context); }
    }
}
