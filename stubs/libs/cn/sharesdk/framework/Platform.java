// Stand-in for ShareSDK's cn.sharesdk.framework.Platform (closed SDK, not served). Sign-in is not
// rebuilt: showUser reports, through the listener (action 8), the user set with
// ShareSDK.setSignInUser for this platform (and keeps it in getDb()), or onError when none is set.
// share(params) records the share (ShareSDK.getShares()) and reports onComplete (action 9).
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_TEXT = 1;

    private final String name;
    private final PlatformDb db;
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
        this.db = new PlatformDb();
    }

    public String getName() { return name; }

    public PlatformDb getDb() { return db; }

    public void setPlatformActionListener(PlatformActionListener l) { listener = l; }

    /** true: no SSO (web authorization); the stand-in has no client to use anyway. */
    public void SSOSetting(boolean disable) { }

    /** account is ignored: the user is the one set on the stand-in. */
    public void showUser(String account) { signIn(ACTION_USER_INFOR); }

    public void removeAccount(boolean removeCookie) { db.removeAccount(); }

    public void share(ShareParams params) {
        ShareSDK.recordShare(name, params);
        final HashMap<String, Object> res = new HashMap<>();
        res.put("platform", name);
        final PlatformActionListener l = listener;
        if (l != null) {
            main(new Runnable() {
                @Override
                public void run() {
                    l.onComplete(Platform.this, ACTION_SHARE, res);
                }
            });
        }
    }

    private void signIn(final int action) {
        final Map<String, String> user = ShareSDK.signInUser(name);
        final PlatformActionListener l = listener;
        if (user != null) db.putAll(user);
        if (l == null) return;
        main(new Runnable() {
            @Override
            public void run() {
                if (user == null) {
                    l.onError(Platform.this, action, new Throwable("no " + name + " user set on the ShareSDK stand-in"));
                } else {
                    l.onComplete(Platform.this, action, new HashMap<String, Object>(user));
                }
            }
        });
    }

    private static void main(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** What to share: text, title, comment, share type. */
    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<>();

        HashMap<String, Object> toMap() { return new HashMap<>(params); }

        public void setText(String s) { params.put("text", s); }

        public void setTitle(String s) { params.put("title", s); }

        public void setComment(String s) { params.put("comment", s); }

        public void setShareType(int t) { params.put("shareType", t); }
    }
}
