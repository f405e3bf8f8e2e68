/*
 * Process-wide helper singleton used by the screens. Most methods wrap Android, the image loader,
 * the crop library, the share library or the HTTP client. The shared state is the single toast
 * field and the application object, whose cached user, push counters and screen size these methods
 * read or change. Counter, report and network methods stop early when no user is logged in, and
 * the order methods build the intent extras that the order screens read.
 */
package com.example.administrator.My_Method;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.example.administrator.Custom_control.My_ImageLoader;
import com.example.administrator.Fm_JH.My_Report_Activity;
import com.example.administrator.Fm_my.My_Test.Fragment_My_Test_Jh;
import com.example.administrator.Fm_my.My_Test.Fragment_My_Test_Jm;
import com.example.administrator.Fm_my.My_Test.Fragment_My_Test_Zm_Test;
import com.example.administrator.Holder_JH.My_Common_RecyclerView_Holder;
import com.example.administrator.JG.JG_IM_Chat;
import com.example.administrator.My_Application;
import com.example.administrator.Nature.API_Nature;
import com.example.administrator.Nature.Push_Nature;
import com.example.administrator.Nature.User_Nature;
import com.example.administrator.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yalantis.ucrop.UCrop;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import okhttp3.Call;

/**
 * 公共方法 (单例): toasts, progress dialog, fragments, popups, pictures and crop, keyboard,
 * device id, banners, share, push counters, user counters and the order screens.
 */
public class Method_java {

    private static final String TAG = "Method_java";
    /** Shown when a caller passes "" (every network error does). */
    private static final String DEFAULT_TOAST = "网络连接失败，请稍后再试";
    /** Storage first (index 1 = write), location last (index 3): Fragment_SY_Test reads both. */
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    /** Push counter types, in the order of My_Application.list_push (indexes 0..11). */
    private static final String[] PUSH_TYPES = {
            "jm_0", "jm_1", "jm_2", "jm_3",
            "jh_0", "jh_1", "jh_2", "jh_3",
            "zm_0", "zm_1", "zm_2", "zm_3"};
    /** Tab titles of the order screens (buckets as the screens fill them). */
    private static final String[] TABS_JH = {"申请中", "待支付", "待发货", "审核中", "待收货", "已结束"};
    private static final String[] TABS_JM = {"保证金", "待寄出", "审核中", "已上架", "已销售"};
    private static final String[] TABS_ZM = {"审核中", "待支付", "待发货", "待收货", "待确认", "我收到的"};

    /**
     * volatile, so the double-checked getInstance does not hand out a half-built instance.
     */
    private static volatile Method_java method_java;

    /**
     * The last toast shown. It is cancelled before the next one, so rapid calls replace each other
     * instead of queueing.
     */
    private Toast toast;

    private Method_java() {
    }

    public static Method_java getInstance() {
        // Checked once without the lock and again inside it, so two threads racing here create
        // only one instance.
        if (method_java == null) {
            synchronized (Method_java.class) {
                if (method_java == null) {
                    method_java = new Method_java();
                }
            }
        }
        return method_java;
    }

    // ------------------------------------------------------------------ toast / dialogs

    /** Shows a short toast; an empty text shows the network-error message. */
    public void show_toast(Context context, String text) {
        if (context == null) {
            return;
        }
        String msg = TextUtils.isEmpty(text) ? DEFAULT_TOAST : text;
        if (toast != null) {
            toast.cancel();
        }
        // The application context is used when there is one, so the kept toast does not hold on to
        // a closed activity.
        toast = Toast.makeText(context.getApplicationContext() == null ? context : context.getApplicationContext(),
                msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    /** Creates a "loading" dialog, already shown (when the context is a live Activity). */
    public ProgressDialog show_progress(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("加载中...");
        progressDialog.setCanceledOnTouchOutside(false);
        // The dialog is shown only when the context resolves to an activity that is not finishing,
        // because adding a window for a finishing activity can throw. The dialog is returned
        // either way, so the caller can dismiss it.
        Activity activity = PopUtils.activity(context);
        if (activity != null && !activity.isFinishing()) {
            progressDialog.show();
        }
        return progressDialog;
    }

    /** Message with every occurrence of key in red (dialog texts). */
    public SpannableStringBuilder update_dialog_tv_color(String message, String key) {
        SpannableStringBuilder builder = new SpannableStringBuilder(message == null ? "" : message);
        if (message != null && !TextUtils.isEmpty(key)) {
            int from = message.indexOf(key);
            // Each search resumes after the end of the last match, so matches never overlap. In
            // "aaaa" with key "aa", the spans cover 0-2 and 2-4, while "aaa" gets only 0-2. A null
            // message returns an empty builder, and an empty key leaves the text uncoloured.
            while (from >= 0) {
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff3030")), from, from + key.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                from = message.indexOf(key, from + key.length());
            }
        }
        return builder;
    }

    // ------------------------------------------------------------------ screen

    /** Hides the action bar and the status bar. */
    public void Full_screen(Activity activity) {
        // AppCompat activities expose their bar through getSupportActionBar and plain activities
        // through getActionBar; either may be null when the theme has none.
        if (activity instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        } else if (activity.getActionBar() != null) {
            activity.getActionBar().hide();
        }
        // FLAG_FULLSCREEN hides the status bar for this window only.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** Stores the screen size in My_Application (win_h, win_w). */
    public void win_h_w(Activity activity) {
        // The pixel size of the default display, as reported by getMetrics.
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        My_Application.getInstance().setWin_h(metrics.heightPixels);
        My_Application.getInstance().setWin_w(metrics.widthPixels);
    }

    /** Hides "from" and shows "to" in the container (adding it the first time); returns "to". */
    public Fragment show_hide(Fragment from, Fragment to, FragmentManager fm, int containerId) {
        // Asking for the fragment already shown, or for null, changes nothing and returns the
        // current one, so the caller's reference stays valid.
        if (to == null || from == to) {
            return from;
        }
        FragmentTransaction transaction = fm.beginTransaction();
        if (from != null && from.isAdded()) {
            transaction.hide(from);
        }
        // A fragment is added the first time it is shown and only shown afterwards, so its views
        // and state survive switching tabs.
        if (to.isAdded()) {
            transaction.show(to);
        } else {
            transaction.add(containerId, to);
        }
        // commitAllowingStateLoss lets the switch run even after the activity has saved its state;
        // such a switch may be lost on restore.
        transaction.commitAllowingStateLoss();
        return to;
    }

    /** Lets the view take the focus (so a scroll view does not jump to another child). */
    public void update_focus(View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    /** Page indicator: the dot at "position" is marked, the others not. */
    public void update_small_iv(List<ImageView> list, int position) {
        for (int i = 0; i < list.size(); i++) {
            // Exactly one dot is selected when position is a valid index. With -1, or a position
            // past the end, every dot shows as normal.
            list.get(i).setImageResource(i == position ? R.drawable.small_iv_select : R.drawable.small_iv_normal);
        }
    }

    /** The drawable with its bounds set (for setCompoundDrawables). */
    public Drawable set_drawable(Context context, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable != null) {
            // Drawables without an intrinsic size report zero or less, as a plain colour does.
            // They get a 40 by 40 box so they still occupy space.
            int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 40;
            int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 40;
            drawable.setBounds(0, 0, w, h);
        }
        return drawable;
    }

    // ------------------------------------------------------------------ keyboard

    public void close_keyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view supplies the window token the manager needs.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Opens the keyboard if closed, closes it if open. */
    public void open_close_keyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // toggleSoftInput opens the keyboard when it is hidden and hides it when it is shown.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /** Focuses the edit text and opens the keyboard for it. */
    public void show_close_keyboard(EditText editText, Activity activity) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        // showSoftInput acts on the focused view, hence the focus request first.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    // ------------------------------------------------------------------ data helpers

    /** Appends one flag: true when id is in list. */
    public void set_list_is(List<String> list, List<Boolean> list_is, String id) {
        // One flag per call, so a caller building list_is alongside its items keeps both lists
        // index-aligned. A null list gives false.
        list_is.add(list != null && list.contains(id));
    }

    /** Now, as "yyyy-MM-dd HH:mm:ss" (pubtime). */
    public String get_time() {
        // A new formatter per call keeps the method usable from several threads at once, as
        // SimpleDateFormat instances hold mutable state. This pattern gives 19 characters;
        // get_time_1 gives 14 digits.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** Now, as "yyyyMMddHHmmss" (order number prefix). */
    public String get_time_1() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    /** Reads the lines of an asset text file into list (empty lines skipped). */
    public void get_assets_txt(String fileName, List<String> list, Context context) {
        BufferedReader reader = null;
        try {
            // The file is read as UTF-8 and appended to list without clearing it. On a read error,
            // the lines read so far stay in list and the error is only logged.
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (!line.isEmpty()) {
                    list.add(line);
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "get_assets_txt " + fileName, e);
        } finally {
            if (reader != null) {
                try {
                    // Closing in finally frees the asset stream on every path; a failure to close
                    // is ignored.
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** A stable id of this device (sent as phone_id): ANDROID_ID, else an id kept in preferences. */
    public String getUniqueId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // An empty ANDROID_ID, or one equal to the constant compared here, is replaced by a random
        // id kept in preferences.
        if (TextUtils.isEmpty(id) || "9774d56d682e549c".equals(id)) {
            SharedPreferences sp = context.getSharedPreferences("wg_device", Context.MODE_PRIVATE);
            id = sp.getString("uuid", null);
            if (id == null) {
                // A random UUID without hyphens, 32 hex characters long. It is saved once, so
                // later calls return the same value until the app's data is cleared.
                id = UUID.randomUUID().toString().replace("-", "");
                sp.edit().putString("uuid", id).apply();
            }
        }
        return id;
    }

    // ------------------------------------------------------------------ logged-in user counters

    private User_Nature user() {
        My_Application app = My_Application.getInstance();
        // Null when no one is logged in or the user list is empty. Each caller then becomes a
        // no-op, or shows the login toast in the report menu.
        if (!app.isLogin() || app.getList_user() == null || app.getList_user().isEmpty()) {
            return null;
        }
        return app.getList_user().get(0);
    }

    private static String add(String value, String sign) {
        int n;
        try {
            // A value that is not a whole number counts as 0.
            n = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            n = 0;
        }
        // Any sign other than "-" adds one, and "-" stops at 0. For example, "3" with "-" gives
        // "2", "0" with "-" stays "0", and "abc" with "+" gives "1".
        n = "-".equals(sign) ? Math.max(0, n - 1) : n + 1;
        return String.valueOf(n);
    }

    /** "+" / "-": one more / one less followed user. */
    public void user_Attentionnum_add_or_del(String sign) {
        User_Nature user = user();
        if (user != null) {
            user.setAttentionnum(add(user.getAttentionnum(), sign));
        }
    }

    /** "+" / "-": one more / one less favourite. */
    public void user_Lovenum_add_or_del(String sign) {
        User_Nature user = user();
        if (user != null) {
            user.setLovenum(add(user.getLovenum(), sign));
        }
    }

    // ------------------------------------------------------------------ push counters

    /** The twelve push counters (jm_0..3, jh_0..3, zm_0..3) at 0, until the server's arrive. */
    public void init_push_list() {
        List<Push_Nature> list = new ArrayList<>();
        // The counters are built in PUSH_TYPES order, so index i belongs to PUSH_TYPES[i].
        for (String type : PUSH_TYPES) {
            list.add(new Push_Nature(type, 0));
        }
        My_Application.getInstance().setList_push(list);
    }

    /** Tells the server the "type" notices were read; on success counter "index" goes to 0. */
    public void get_okhttp_update_push_num(String type, final Activity activity, final int index) {
        User_Nature user = user();
        if (user == null) {
            return;
        }
        OkHttpUtils.post()
                .url(My_Application.getInstance().getWg_url() + API_Nature.getInstance().UpdateNoticeState_URL)
                .addParams("uid", user.getUid())
                .addParams("type", type)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request shows the default network toast and leaves the counter
                        // unchanged.
                        show_toast(activity, "");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // Only a reply with flag "1" clears the counter. Any other flag leaves
                            // it alone, and a reply that fails to parse is only logged.
                            if ("1".equals(new JSONObject(response).getString("flag"))) {
                                List<Push_Nature> list = My_Application.getInstance().getList_push();
                                // The bounds check skips an index outside the counter list instead
                                // of throwing.
                                if (index >= 0 && index < list.size()) {
                                    list.get(index).setPush_value(0);
                                }
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "updateNoticeState", e);
                        }
                    }
                });
    }

    // ------------------------------------------------------------------ screens

    /** Opens the exchange orders (tabs), page num. */
    public void intent_jh(Context context, List<String> list, Intent intent, int length, int num) {
        start_orders(context, list, intent, length, num, Fragment_My_Test_Jh.class, "交换订单", TABS_JH);
    }

    /** Opens the consignment orders (tabs), page num. */
    public void intent_jm(Context context, List<String> list, Intent intent, int length, int num) {
        start_orders(context, list, intent, length, num, Fragment_My_Test_Jm.class, "我的寄卖", TABS_JM);
    }

    /** Opens the dream-plan orders (tabs), page num. */
    public void intent_zm(Context context, List<String> list, Intent intent, int length, int num) {
        start_orders(context, list, intent, length, num, Fragment_My_Test_Zm_Test.class, "造梦订单", TABS_ZM);
    }

    private void start_orders(Context context, List<String> list, Intent intent, int length, int num,
                              Class<?> cls, String name, String[] tabs) {
        if (list == null) {
            list = new ArrayList<>();
        }
        // callers pass an empty list: the titles are filled here
        for (int i = list.size(); i < length; i++) {
            // Titles are filled from the list's current size up to length. Each takes the screen's
            // tab name first, then the screen name with a 1-based number. For the exchange orders
            // with length 8, indexes 6 and 7 become "交换订单7" and "交换订单8". Existing entries are
            // kept, and the caller's own list grows.
            list.add(i < tabs.length ? tabs[i] : name + (i + 1));
        }
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(context, cls);
        // length and num are sent as strings, and the list is copied into an ArrayList because
        // putStringArrayListExtra needs that type.
        intent.putExtra("length", length + "");
        intent.putStringArrayListExtra("list", new ArrayList<>(list));
        intent.putExtra("name", name);
        intent.putExtra("num", num + "");
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the publish chooser (or another screen).
     * @param need_login true: guests only get the "log in first" toast
     */
    public void start_fb(Activity activity, Class<?> cls, boolean need_login) {
        // A guest is stopped only when need_login is true; otherwise the screen opens for anyone.
        if (need_login && !My_Application.getInstance().isLogin()) {
            show_toast(activity, "请先登录，在执行操作");
            return;
        }
        activity.startActivity(new Intent(activity, cls));
    }

    /** Opens the JMessage chat with user name "uid..." (extras uid, uname). */
    public void Into_JG_IM(String uid, String uname, Context context) {
        // uid is passed on unchanged, so it must already be the JMessage user name JG_IM_Chat
        // expects.
        Intent intent = new Intent(context, JG_IM_Chat.class);
        intent.putExtra("uid", uid);
        intent.putExtra("uname", uname);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // ------------------------------------------------------------------ popups

    /** Big picture over the whole screen; a tap closes it. The layout id (caller's screen) is not needed. */
    public void show_PopupWindow(String url, Context context, int parentLayout) {
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_img, null);
        // Full-screen and focusable, so the back key dismisses it.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        popupWindow.setOutsideTouchable(true);
        ImageView iv = (ImageView) view.findViewById(R.id.popupwindow_img_iv);
        ImageLoader.getInstance().displayImage(url, iv, My_Application.getInstance().getOptions_7());
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        };
        iv.setOnClickListener(close);
        // Both the picture and the surrounding view close the popup, so a tap anywhere dismisses
        // it.
        view.setOnClickListener(close);
        show_on_window(popupWindow, context, Gravity.CENTER, 0, 0);
    }

    public void show_PopupWindow(Uri uri, Context context, int parentLayout) {
        show_PopupWindow(uri == null ? "" : uri.toString(), context, parentLayout);
    }

    /** "More" menu of an item: 举报 opens My_Report_Activity (uid, plid = id, type "jh"/"zm"). */
    public void show_PopupWindow_report_shape(final Activity activity, final String id, final String type, int parentLayout) {
        View view = LayoutInflater.from(activity).inflate(R.layout.popupwindow_report, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        view.findViewById(R.id.popupwindow_report_tv_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login is checked when 举报 is tapped, not when the menu opens.
                popupWindow.dismiss();
                User_Nature user = user();
                if (user == null) {
                    show_toast(activity, "请先登录，在执行操作");
                    return;
                }
                Intent intent = new Intent(activity, My_Report_Activity.class);
                intent.putExtra("uid", user.getUid());
                intent.putExtra("plid", id);
                intent.putExtra("type", type);
                activity.startActivity(intent);
            }
        });
        view.findViewById(R.id.popupwindow_report_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        show_on_window(popupWindow, activity, Gravity.BOTTOM, 0, 0);
    }

    private void show_on_window(final PopupWindow popupWindow, Context context, final int gravity, final int x, final int y) {
        // PopUtils.anchor supplies the view to show against; without one, the popup is dropped
        // silently.
        final View anchor = PopUtils.anchor(context, null);
        if (anchor == null) {
            return;
        }
        // showAtLocation needs an attached window, and before the first layout the token is null.
        // In that case the call waits one message-queue pass and tries once more. If the view is
        // still unattached, the popup is not shown.
        if (anchor.getWindowToken() != null) {
            popupWindow.showAtLocation(anchor, gravity, x, y);
        } else {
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

    // ------------------------------------------------------------------ banner

    /** Sets up and starts a banner of image URIs; taps go to listener (may be null). */
    public void my_banner(Banner banner, List<String> list, OnBannerListener listener) {
        banner.setBannerStyle(1);
        banner.setImageLoader(new My_ImageLoader());
        banner.setImages(list);
        banner.setBannerAnimation(Transformer.Default);
        // Pages change every 3000 ms with autoplay on. start() comes last, so it runs with all
        // settings in place.
        banner.setDelayTime(3000);
        banner.isAutoPlay(true);
        banner.setIndicatorGravity(6);
        // With a null listener no tap handler is set, as for the list-row banner below.
        if (listener != null) {
            banner.setOnBannerListener(listener);
        }
        banner.start();
    }

    /** The banner R.id.other_banner_banner of a list row. */
    public void my_banner(My_Common_RecyclerView_Holder holder, List<String> list) {
        Banner banner = holder.getview(R.id.other_banner_banner);
        my_banner(banner, list, null);
    }

    // ------------------------------------------------------------------ share

    /** Lets the user pick a platform and shares text there; the listener gets the result. */
    public void shareToDifferentPlatform(Context context, final PlatformActionListener listener,
                                         final String text, final String title, final String comment) {
        final String[] names = {"微信", "QQ", "新浪微博"};
        // names and platforms are parallel arrays, so the tapped row index picks both the label
        // and the platform; for example, 1 picks QQ.
        final String[] platforms = {Wechat.NAME, QQ.NAME, SinaWeibo.NAME};
        new AlertDialog.Builder(context)
                .setTitle("分享到")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Platform platform = ShareSDK.getPlatform(platforms[which]);
                        Platform.ShareParams sp = new Platform.ShareParams();
                        sp.setTitle(title);
                        sp.setText(text);
                        sp.setComment(comment);
                        // Only text is shared. The listener receives the platform's complete,
                        // error or cancel callback.
                        sp.setShareType(Platform.SHARE_TEXT);
                        platform.setPlatformActionListener(listener);
                        platform.share(sp);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /** Tells the server the logged-in user shared something (fenxiang). */
    public void erver_data_share(Context context) {
        User_Nature user = user();
        if (user == null) {
            return;
        }
        OkHttpUtils.post()
                .url(My_Application.getInstance().getWg_url() + API_Nature.getInstance().FenXiang_URL)
                .addParams("uid", user.getUid())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e(TAG, "fenxiang", e);
                    }

                    // The reply is not read, and only a failed request is logged, so the user sees
                    // nothing either way.
                    @Override
                    public void onResponse(String response, int id) {
                    }
                });
    }

    // ------------------------------------------------------------------ pictures

    /** Asks for storage and location (request code 1) when any is missing. */
    public void verifyStoragePermissions(Activity activity) {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // At the first missing permission, all four are requested together with code 1.
                // The answer arrives in the activity's onRequestPermissionsResult.
                ActivityCompat.requestPermissions(activity, PERMISSIONS, 1);
                return;
            }
        }
    }

    /** Crops the picture into a file of its own; the result comes back with UCrop.REQUEST_CROP. */
    public void startCrop(Uri uri, Activity activity) {
        startCrop(uri, activity, -1);
    }

    /**
     * Crops the picture for a slot (-1 = main picture) into a new file of that slot, so a crop
     * never overwrites a picture of another slot that is not uploaded yet.
     */
    public void startCrop(Uri uri, Activity activity, int slot) {
        // The app's cache directory keeps crops inside the app's own storage.
        File dir = new File(activity.getCacheDir(), "crop");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // A time-stamped name per slot: slot 2 gives crop_2_ followed by the current milliseconds
        // and .jpg, and slot -1 gives crop_main_ instead. Each crop therefore writes a new file.
        String name = (slot < 0 ? "crop_main_" : "crop_" + slot + "_") + System.currentTimeMillis() + ".jpg";
        Uri destination = Uri.fromFile(new File(dir, name));
        UCrop.of(uri, destination).start(activity);
    }

    public void handleCropError(Throwable cropError, Activity activity) {
        // The library's own message is shown when there is one; otherwise a generic text is shown.
        if (cropError != null && !TextUtils.isEmpty(cropError.getMessage())) {
            Log.e(TAG, "handleCropError", cropError);
            show_toast(activity, cropError.getMessage());
        } else {
            show_toast(activity, "无法剪切选择图片");
        }
    }

    /** File path of a picked (or cropped) picture; shown in iv when it is not null. */
    public String open_photo(Intent data, Context context, ImageView iv) {
        String path = photo_path(data, context);
        // The picture is shown only for a non-empty path and a given view; an empty path means
        // nothing could be resolved.
        if (iv != null && !TextUtils.isEmpty(path)) {
            ImageLoader.getInstance().displayImage("file://" + path, iv, My_Application.getInstance().getOptions_5());
        }
        return path;
    }

    /** File path of a picked picture. */
    public String open_photo_1(Intent data, Activity activity) {
        return photo_path(data, activity);
    }

    private String photo_path(Intent data, Context context) {
        if (data == null) {
            return "";
        }
        Uri uri = data.getData();
        // A picked picture carries its URI in getData and a crop result does not, so the crop
        // library's output URI is read instead.
        if (uri == null) {
            uri = UCrop.getOutput(data);
        }
        if (uri == null) {
            return "";
        }
        // A file URI already holds the path.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = null;
            try {
                // For content URIs, the media store's DATA column, the only one requested, is
                // asked for a real path. That path is used only if the file exists on disk.
                cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    String path = cursor.getString(0);
                    if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                        return path;
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "photo_path query", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // When no usable path came back, the content is copied so callers still get a file
            // path.
            return copy_to_cache(uri, context);
        }
        // Other schemes fall back to the URI's path part, or "" when it has none.
        return uri.getPath() == null ? "" : uri.getPath();
    }

    /** Copies the content of uri into the cache folder (no file path is known); returns the copy. */
    private String copy_to_cache(Uri uri, Context context) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // openInputStream may return null for a provider without a stream; that counts as no
            // picture.
            if (in == null) {
                return "";
            }
            File dir = new File(context.getCacheDir(), "pick");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, "pick_" + System.currentTimeMillis() + ".jpg");
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB blocks until read reports the end.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "copy_to_cache", e);
            // On failure "" is returned, as for the other unresolved cases in photo_path.
            return "";
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
        }
    }
}
