/*
 * Drives the 'me' tab end to end under Robolectric. It seeds users, follows, a good and a
 * collection through call, then logs in as one user and switches MainActivity to its third
 * fragment. It checks the header counts and that each menu row and header control starts the
 * expected screen. It also checks that a push and an incoming chat raise badges, and that a picked
 * and cropped avatar ends up as both the stored and the cached url. All steps share one method
 * because later steps reuse the fragment view and the started MainActivity. My_ScreensTest imports
 * loginAs statically.
 */
package com.example.administrator.Fm_my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.Fm_JH.My_JH_Order_Test_Activity;
import com.example.administrator.Fm_my.My_Test.Fragment_My_Test_Jm;
import com.example.administrator.Fm_my.My_Test.Fragment_My_Test_Zm_Test;
import com.example.administrator.Launch.Launch_Support;
import com.example.administrator.MainActivity;
import com.example.administrator.My_Application;
import com.example.administrator.Nature.User_Nature;
import com.example.administrator.R;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCustomMessage;
import com.yalantis.ucrop.UCropActivity;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

/** Job 1: the 'me' tab of MainActivity (Fragment_MY): header, menu rows, badges, avatar. */
public class Fragment_MYTest extends Launch_Support {

    /**
     * Reads the user back with call("userget") and passes ten of its string fields, by position,
     * to the User_Nature constructor, so their order must match that constructor. The counts are
     * copied as they stand at the moment of the call. A field missing from the answer makes
     * getString throw a JSONException, which the throws clause passes on.
     */
    static void loginAs(String uid) throws Exception {
        JSONObject u = call("userget", "uid", uid);
        login(new User_Nature(uid, u.getString("uname"), u.getString("url"), u.getString("signature"),
                u.getString("grade"), u.getString("attentionnum"), u.getString("fansnum"), u.getString("lovenum"),
                u.getString("state"), u.getString("currency")));
    }

    @Test
    public void headerRowsBadgesAndAvatar() throws Exception {
        // Only the uid of each answer is kept. With the follows below, a and b follow me and me
        // follows a, so me ends with 2 fans and 1 follow, the "2" and "1" the header must show.
        String me = call("useradds", "sid", "QQme", "uname", "小明").getString("uid");
        String a = call("useradds", "sid", "QQa", "uname", "阿花").getString("uid");
        String b = call("useradds", "sid", "QQb", "uname", "阿草").getString("uid");
        call("updateUser", "uid", me, "signature", "爱交换");
        call("FollowFAdd", "uid", a, "uidF", me);
        call("FollowFAdd", "uid", b, "uidF", me);
        call("FollowFAdd", "uid", me, "uidF", a);
        // The good belongs to a, and collecting it as me gives the single like counted in the
        // header.
        String gid = call("addGood", "uid", a, "gname", "旧吉他", "gcid", "5801", "price", "100", "remark", "r").getString("gid");
        call("CollectionAdd", "uid", me, "gid", gid);
        // Login comes after all seeding, because loginAs reads the counts only once.
        loginAs(me);

        MainActivity main = startMain().get();
        // The click only posts the fragment switch, so the main looper is idled to run it before
        // the fragment list is read. Index 2 relies on the 'me' fragment being the third one in
        // the support fragment manager.
        main.findViewById(R.id.main_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment my = main.getSupportFragmentManager().getFragments().get(2);
        assertTrue(my instanceof Fragment_MY && my.isVisible());
        View v = my.getView();
        assertEquals("小明", text(v, R.id.my_0_lin_tv_name));
        assertEquals("爱交换", text(v, R.id.my_0_lin_tv_signature));
        assertEquals("2", text(v, R.id.my_0_lin_fs_num)); // fans
        assertEquals("1", text(v, R.id.my_0_lin_gz_num)); // follows
        assertEquals("1", text(v, R.id.my_0_lin_xh_num)); // likes
        assertEquals(View.GONE, v.findViewById(R.id.my_0_lin_tv).getVisibility());

        // every row opens its screen, the wallet and the invitation code too
        Class<?>[] screens = {My_Home_Test_Activity.class, My_Goods_Activity.class, Fragment_My_Test_Zm_Test.class,
                Fragment_My_Test_Jm.class, My_JH_Order_Test_Activity.class, My_Adress_Activity.class, My_Logistics_Order_Activity.class,
                My_Monkey_Activity.class, My_Code_Activity.class};
        // The screens array is in row order, and its length must equal the adapter count. Adding a
        // menu row therefore means adding its class here at the same position.
        ListView lv = v.findViewById(R.id.my_0_lv);
        assertEquals(screens.length, lv.getAdapter().getCount());
        for (int i = 0; i < screens.length; i++) {
            // The child view and the position are passed, and the position also serves as the id.
            // started yields the Intent that the row launched for the expected class.
            lv.performItemClick(lv.getChildAt(i), i, i);
            Intent opened = started(main, screens[i]);
            // These are the rows for Fragment_My_Test_Zm_Test, Fragment_My_Test_Jm and
            // My_Logistics_Order_Activity. Each is built from the exact Intent the row sent and
            // must show its window.
            if (i == 2 || i == 3 || i == 6) { // the order hubs open with what the row passed
                assertTrue(Robolectric.buildActivity((Class<? extends android.app.Activity>) screens[i], opened)
                        .setup().get().getWindow().getDecorView().isShown());
            }
        }
        v.findViewById(R.id.my_0_lin_xh).performClick();
        started(main, My_Like_Activity.class);
        v.findViewById(R.id.my_0_lin_gz).performClick();
        // The follows entry passes "关注" as data. My_Focus_Activity reads this same extra to choose
        // between the follows and the fans list.
        assertEquals("关注", started(main, My_Focus_Activity.class).getStringExtra("data"));
        v.findViewById(R.id.my_0_lin_iv_sz).performClick();
        started(main, My_Admin_Activity.class);

        // a push for a dream order raises the badge of its row; an unread chat the message badge
        HashMap<String, String> extras = new HashMap<>();
        // After idling, data "zm_1" must set only row 2's badge to 1, while row 3's badge stays
        // GONE.
        extras.put("data", "zm_1");
        MobPush.receiveCustomMessage(new MobPushCustomMessage("m1", "", extras));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", text(lv.getChildAt(2), R.id.my_0_lv_item_tips));
        assertEquals(View.GONE, lv.getChildAt(3).findViewById(R.id.my_0_lv_item_tips).getVisibility());
        // Me is logged into chat with its numeric uid, and a second chat account is registered as
        // "uid" plus a's uid. Its callback ignores the result, so the wait on getMyInfo is what
        // holds the test until a chat session exists.
        main.mob_im_login(Integer.parseInt(me), "小明", "");
        JMessageClient.register("uid" + a, "123456", new BasicCallback() {
            @Override
            public void gotResult(int code, String msg) {
            }
        });
        waitFor(() -> JMessageClient.getMyInfo() != null);
        // The badge changes only after the message from a arrives, so the test polls until it is
        // visible before checking the count of 1.
        JMessageClient.sendTextFrom("uid" + a, "uid" + me, "还在吗");
        TextView tips = v.findViewById(R.id.my_0_lin_tv_msg_tips);
        waitFor(() -> tips.getVisibility() == View.VISIBLE);
        assertEquals("1", tips.getText().toString());

        // a new avatar: picked, cropped, compressed and uploaded, and the cached user holds its url
        File pic = File.createTempFile("face", ".png");
        // A blank 300 by 300 PNG is written to a temp file. The try block closes the stream so the
        // file is complete before it is picked.
        try (FileOutputStream out = new FileOutputStream(pic)) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        v.findViewById(R.id.my_0_lin_iv).performClick();
        // Tapping the avatar must start an ACTION_PICK activity for a result. Answering it with
        // RESULT_OK (-1) and the file's Uri must in turn start the crop activity for a result.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(main).receiveResult(pick.intent, -1, new Intent().setData(Uri.fromFile(pic)));
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        // UCropActivity is built from the crop Intent and told to crop and save. Its result code
        // and Intent are then handed back to MainActivity as the crop result, which leads to the
        // upload the toast confirms.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        cropper.cropAndSaveImage();
        shadowOf(main).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        waitFor(() -> ShadowToast.showedToast("更改头像成功"));
        // The stored url must start with http, and the first cached user in My_Application must
        // hold the very same string.
        String url = call("userget", "uid", me).getString("url");
        assertTrue(url.startsWith("http"));
        assertEquals(url, My_Application.getInstance().getList_user().get(0).getUrl());
    }
}
