package com.example.administrator.Vendored;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.example.administrator.AppTestBase;
import com.example.administrator.MainActivity;
import com.example.administrator.R;
import com.mob.pushsdk.MobPush;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.Backend;
import cn.jpush.im.android.api.JMessageClient;

/** A push of the backend to the user's alias comes through PushSocketService to MainActivity's badge. */
public class PushBadgeTest extends AppTestBase {

    @Test
    public void backendPushRaisesMainActivityBadge() {
        MobPush.reset();
        JMessageClient.reset();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();  // adds itself as push receiver
        MobPush.setAlias("push_uid_1");                     // as the start does for the logged-in user 1
        waitFor(() -> pushServer.isOnline("push_uid_1"));

        Backend.pushSender.push("push_uid_1", "{\"data\":\"zm_0\"}");   // what the backend sends on a new zm notice
        final TextView tips = main.findViewById(R.id.main_my_tips);
        waitFor(() -> tips.getVisibility() == View.VISIBLE);

        assertEquals("1", tips.getText().toString());
        MobPush.reset();
    }
}
