package com.example.administrator.RongYun;

import android.content.Context;
import android.net.Uri;

import com.example.administrator.My_Application;
import com.example.administrator.Nature.User_Nature;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

/**
 * 融云全局事件：应用启动时注册一次。
 * Answers RongIM's user lookups for the signed-in user from My_Application's cached user, so the
 * conversation list and customer-service chat show the own name and avatar; screens that know
 * other users (item details, home pages) set their own provider over it.
 */
public class RongCloudEvent implements RongIM.UserInfoProvider {

    private static RongCloudEvent rongCloudEvent;

    private RongCloudEvent() {
    }

    public static void init(Context context) {
        if (rongCloudEvent == null) {
            rongCloudEvent = new RongCloudEvent();
            RongIM.setUserInfoProvider(rongCloudEvent, true);
        }
    }

    /** Hands user lookups back to this provider when a screen that set its own goes away. */
    public static void restore() {
        if (rongCloudEvent != null) {
            RongIM.setUserInfoProvider(rongCloudEvent, true);
        }
    }

    @Override
    public UserInfo getUserInfo(String userId) {
        for (User_Nature user : My_Application.getInstance().getList_user()) {
            if (user.getUid().equals(userId)) {
                return new UserInfo(user.getUid(), user.getUname(), Uri.parse(user.getUrl()));
            }
        }
        return null;
    }
}
