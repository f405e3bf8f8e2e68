/*
 * Robolectric tests that drive what MainActivity does at startup: the version check and the update
 * download handed to My_Service, custom push messages, the city label filled from location with
 * its picker, and sharing. Each test starts MainActivity through the shared support class. It then
 * waits for background HTTP or idles the main looper before it asserts on dialogs, started
 * intents, toasts and My_Application state. LocationClient.setLocation,
 * MobPush.sendCustomMessageToAlias and ShareSDK.getShares are called directly to feed these hooks
 * and read their results.
 */
package com.example.administrator.Launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.example.administrator.ActDialog;
import com.example.administrator.MainActivity;
import com.example.administrator.My_Application;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.My_Service;
import com.example.administrator.R;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCustomMessage;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zaaach.citypicker.CityPickerDialogFragment;
import com.zaaach.citypicker.model.City;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import cn.sharesdk.framework.ShareSDK;

/** Jobs 6-9: version check and update, push, location / city / share (the avatar: Fragment_MYTest). */
public class MainHooksTest extends Launch_Support {

    /** MainActivity of a phone user logged in silently from the SQLite row; returns {uid}. */
    private static String loginSilently(String phone) throws Exception {
        // phoneUser yields the uid in slot 0 and a second value in slot 1, which sqlRow stores
        // with the phone. Only the uid is passed back to the caller.
        String[] u = phoneUser(phone);
        sqlRow(phone, u[1], "password");
        return u[0];
    }

    @Test
    public void versionCheckOffersUpdateAndInstallsThroughMyService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        // This is the PackageInfo the shadow PackageManager hands out for the app. Changing its
        // versionCode or signatures changes what the app sees on its next query, and that drives
        // both the update offer and the signature check below.
        PackageInfo own = shadowOf(pm).getInternalMutablePackageInfo(app.getPackageName());
        // the server's version (1) is not newer than the app's: once every answer is in, nothing is offered
        startMain();
        // When no dialog is expected there is nothing to wait for on screen, so the test waits
        // until OkHttp's dispatcher has no running or queued calls. It then idles the main looper
        // so the posted callbacks run before the null check.
        okhttp3.Dispatcher net = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        waitFor(() -> net.runningCallsCount() + net.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A version code of 0 makes the server's version newer, so the next start must offer the
        // update.
        own.versionCode = 0;
        startMain();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("版本更新", shadowOf(offer).getTitle().toString());
        assertTrue(shadowOf(offer).getMessage().toString().contains("修复"));
        // Accepting the offer must start My_Service with a url ending in app.apk. The looper is
        // idled first so the click's handlers finish.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent svc = shadowOf(app).getNextStartedService();
        assertEquals(My_Service.class.getName(), svc.getComponent().getClassName());
        assertTrue(svc.getStringExtra("url").endsWith("app.apk"));

        // the downloaded APK is this app's, signed alike: it goes to the installer
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The installed package and the archive registered at the download path share a package
        // name and a signature array. An archive query for that file then matches the app itself.
        own.signatures = new Signature[]{new Signature("0a0b0c")};
        PackageInfo apk = new PackageInfo();
        apk.packageName = app.getPackageName();
        apk.signatures = own.signatures;
        // The path is built from the external storage root, which is why the storage state is set
        // to mounted just before.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/wangao/download/wangao.apk";
        shadowOf(pm).setPackageArchiveInfo(path, apk);
        // buildService(...).create() only runs onCreate, so onStartCommand is called by hand with
        // the captured intent.
        My_Service service = Robolectric.buildService(My_Service.class, svc).create().get();
        // as Android starts it; once killed it is not restarted, since a restart brings no intent
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(svc, 0, 1));
        Intent[] install = new Intent[1];
        // getNextStartedActivity consumes each intent as it is read, so the loop keeps the latest
        // one in the one-element array the lambda can assign to. It skips any start that is not
        // ACTION_VIEW.
        waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null && Intent.ACTION_VIEW.equals(install[0].getAction()));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertTrue(new File(path).isFile());
    }

    @Test
    public void pushOfAnotherDeviceOpensActDialog() throws Exception {
        // The wait covers the alias being set from the uid and the push list reaching 12 entries,
        // so the messages sent next find both in place.
        String uid = loginSilently("13700000004");
        MainActivity main = startMain().get();
        waitFor(() -> ("push_uid_" + uid).equals(MobPush.currentAlias()) && My_Application.getInstance().getList_push().size() == 12);
        HashMap<String, String> mine = new HashMap<>();
        // A message carrying this device's own id must be ignored, so no ActDialog starts.
        mine.put("phone_id", Method_java.getInstance().getUniqueId(main));
        MobPush.sendCustomMessageToAlias("push_uid_" + uid, new MobPushCustomMessage("m2", "", mine));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(startedOrNull(main, ActDialog.class));
        HashMap<String, String> other = new HashMap<>();
        // Any other device id must start ActDialog, and its button finishes it.
        other.put("phone_id", "another-device");
        MobPush.sendCustomMessageToAlias("push_uid_" + uid, new MobPushCustomMessage("m3", "", other));
        shadowOf(Looper.getMainLooper()).idle();
        ActDialog dialog = Robolectric.buildActivity(ActDialog.class, started(main, ActDialog.class)).setup().get();
        dialog.findViewById(R.id.act_dialog_bt).performClick();
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void cityFromLocationPickerChangesItAndShareApp() throws Exception {
        // These are the location values LocationClient reports, so both the home label and
        // My_Application's position must end up on this city.
        LocationClient.setLocation("浙江省", "杭州市", 30.27, 120.15);
        MainActivity main = startMain().get();
        TextView city = main.findViewById(R.id.sy_test_lin_top_tv_add);
        waitFor(() -> "杭州市".equals(city.getText().toString()));
        assertEquals("杭州市", My_Application.getInstance().getPosition());

        city.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is found by its fragment tag. Its rows mix City entries with other objects,
        // so the scan stops at the first City with the wanted name and stays -1 if none matches.
        CityPickerDialogFragment picker = (CityPickerDialogFragment) main.getSupportFragmentManager().findFragmentByTag("CityPicker");
        List<Object> rows = picker.getRows();
        int beijing = -1;
        for (int i = 0; i < rows.size() && beijing < 0; i++) {
            if (rows.get(i) instanceof City && "北京".equals(((City) rows.get(i)).getName())) beijing = i;
        }
        picker.pick(beijing);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("北京", city.getText().toString());
        assertEquals("北京", My_Application.getInstance().getPosition());

        main.findViewById(R.id.sy_test_lin_top_tv_fenxiang).performClick();
        // The share button opens a list dialog. Clicking item 0 must record exactly one share and
        // show the success toast.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShareSDK.getShares().size());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noticePushCountsOnceWhenMainIsOpenedAgain() {
        // A full create-to-destroy cycle runs before the second start. The badge must then read 1
        // rather than a count raised again by hooks left from the first instance.
        startMain().pause().stop().destroy(); // the app left with back, then started again
        MainActivity main = startMain().get();
        MobPush.setAlias("push_uid_1");
        HashMap<String, String> notice = new HashMap<>();
        // A notice message with this data value must raise the count on the main_my_tips badge by
        // one.
        notice.put("data", "zm_0");
        MobPush.sendCustomMessageToAlias("push_uid_1", new MobPushCustomMessage("m1", "", notice));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", ((TextView) main.findViewById(R.id.main_my_tips)).getText().toString());
    }
}
