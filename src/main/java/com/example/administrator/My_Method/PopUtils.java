package com.example.administrator.My_Method;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 弹出框: inflates a layout into a PopupWindow and shows it at once.
 * The caller's ClickListener gets a PopBuilder to find views in the popup and to dismiss it.
 * Callers pass a freshly inflated view that is not on screen as "parent", so the popup is shown
 * on the window of the Activity behind the context (its decor view); the given view is used only
 * when no Activity can be found.
 */
public class PopUtils {

    /** Called once the popup's content is inflated, before it is shown. */
    public interface ClickListener {
        void setUplistener(PopBuilder builder);
    }

    /** Access to the popup's views. */
    public static class PopBuilder {
        private final View contentView;
        private final PopupWindow popupWindow;

        PopBuilder(View contentView, PopupWindow popupWindow) {
            this.contentView = contentView;
            this.popupWindow = popupWindow;
        }

        public View getView(int id) {
            return contentView.findViewById(id);
        }

        public void setText(int id, String text) {
            View view = contentView.findViewById(id);
            if (view instanceof TextView) {
                ((TextView) view).setText(text);
            }
        }

        public View getContentView() {
            return contentView;
        }

        public void dismiss() {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    private final PopupWindow popupWindow;
    private final PopBuilder popBuilder;

    public PopUtils(Context context, int layoutId, int width, int height, View parent, int gravity,
                    int x, int y, ClickListener clickListener) {
        this(context, layoutId, width, height, parent, gravity, x, y, true, clickListener);
    }

    /**
     * @param outsideTouchable true: a touch outside the popup closes it
     */
    public PopUtils(Context context, int layoutId, int width, int height, View parent, int gravity,
                    int x, int y, boolean outsideTouchable, ClickListener clickListener) {
        View contentView = LayoutInflater.from(context).inflate(layoutId, null);
        popupWindow = new PopupWindow(contentView, width, height, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(outsideTouchable);
        popBuilder = new PopBuilder(contentView, popupWindow);
        if (clickListener != null) {
            clickListener.setUplistener(popBuilder);
        }
        show(anchor(context, parent), gravity, x, y);
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public PopBuilder getPopBuilder() {
        return popBuilder;
    }

    public void dismiss() {
        popBuilder.dismiss();
    }

    /** The decor view of the context's Activity, else the given view. */
    static View anchor(Context context, View fallback) {
        Activity activity = activity(context);
        if (activity != null && activity.getWindow() != null) {
            return activity.getWindow().getDecorView();
        }
        return fallback;
    }

    static Activity activity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private void show(final View anchor, final int gravity, final int x, final int y) {
        if (anchor == null) {
            return;
        }
        if (anchor.getWindowToken() != null) {
            popupWindow.showAtLocation(anchor, gravity, x, y);
        } else {
            // the window is not attached yet (e.g. called from onCreate): show once it is
            anchor.post(new Runnable() {
                @Override
                public void run() {
                    if (anchor.getWindowToken() != null) {
                        popupWindow.showAtLocation(anchor, gravity, x, y);
                    }
                }
            });
        }
    }
}
