package com.example.administrator.JG;

import android.util.Log;

import java.io.File;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

/**
 * 极光IM（JMessage）工具：更改已登录用户的昵称与头像。
 * Called by MainActivity after the JMessage login / avatar crop and by the settings (nickname).
 * Without a JMessage login nothing changes.
 */
public class JG {

    /** 极光头像更改 */
    public static void update_iv(File file) {
        JMessageClient.updateUserAvatar(file, new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
                Log.e("TAG", "极光头像更改 " + i + "  " + s);
            }
        });
    }

    /** 极光昵称更改 */
    public static void update_nickname(String nickname) {
        UserInfo userInfo = JMessageClient.getMyInfo();
        if (userInfo == null) {
            return;
        }
        userInfo.setNickname(nickname);
        JMessageClient.updateMyInfo(UserInfo.Field.nickname, userInfo, new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
                Log.e("TAG", "极光昵称更改 " + i + "  " + s);
            }
        });
    }
}
