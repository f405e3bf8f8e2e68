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
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    private final String name;
    private final PlatformDb db;
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    protected Platform(String name) {
        this.name = name;
        this.db = new PlatformDb(name);
    }

    public String getName() { return name; }

    public PlatformDb getDb() { return db; }

    public void setPlatformActionListener(PlatformActionListener l) { listener = l; }

    public PlatformActionListener getPlatformActionListener() { return listener; }

    /** true: no SSO (web authorization); kept only. */
    public void SSOSetting(boolean disable) { ssoDisabled = disable; }

    public boolean isSSODisable() { return ssoDisabled; }

    public boolean isAuthValid() { return db.isValid(); }

    public boolean isClientValid() { return true; }

    public void authorize() { signIn(ACTION_AUTHORIZING); }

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

    /** What to share: text, title, urls, image. */
    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<>();

        public ShareParams() {
        }

        public ShareParams(HashMap<String, Object> params) {
            if (params != null) this.params.putAll(params);
        }

        public void set(String key, Object value) { params.put(key, value); }

        public Object get(String key) { return params.get(key); }

        public HashMap<String, Object> toMap() { return new HashMap<>(params); }

        public void setText(String s) { set("text", s); }

        public String getText() { return (String) get("text"); }

        public void setTitle(String s) { set("title", s); }

        public String getTitle() { return (String) get("title"); }

        public void setTitleUrl(String s) { set("titleUrl", s); }

        public String getTitleUrl() { return (String) get("titleUrl"); }

        public void setUrl(String s) { set("url", s); }

        public String getUrl() { return (String) get("url"); }

        public void setImageUrl(String s) { set("imageUrl", s); }

        public String getImageUrl() { return (String) get("imageUrl"); }

        public void setImagePath(String s) { set("imagePath", s); }

        public String getImagePath() { return (String) get("imagePath"); }

        public void setSite(String s) { set("site", s); }

        public void setSiteUrl(String s) { set("siteUrl", s); }

        public void setComment(String s) { set("comment", s); }

        public void setShareType(int t) { set("shareType", t); }

        public int getShareType() {
            Object t = get("shareType");
            return t instanceof Integer ? (Integer) t : SHARE_TEXT;
        }

        @Override
        public String toString() { return params.toString(); }
    }
}
