package com.example.administrator.Fm_fb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.administrator.AppTestBase;
import com.example.administrator.Fm_my.My_Adress_Activity;
import com.example.administrator.R;
import com.yalantis.ucrop.UCropActivity;

import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * What the publish and address tests share: a logged-in user made on the backend, direct backend
 * queries to check what it holds, and the steps Android would take between screens (gallery pick,
 * crop screen, address picker, popup choice). Pictures are real (native graphics), as the crop and
 * compress replacements and ImageView read and write real image files.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class Fb_Test_Support extends AppTestBase {

    protected String uid;

    private static boolean shown(Activity f, int id) {
        return f.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Fills one of the current publish forms (activity_fb_bm_test) as a user would: address from
     * the picker, category, condition (where shown) and size from the popups, the main picture and
     * one grid photo through gallery and crop, and every text field shown.
     */
    protected static void fillForm(Activity f, String category, String size, String name) throws Exception {
        f.findViewById(R.id.fb_bm_test_et_address).performClick();
        pickAddress(f, 0);
        f.findViewById(R.id.fb_bm_test_lin_type).performClick();
        pickInPopup(category);
        if (shown(f, R.id.fb_bm_test_lin_new_old_1)) {
            f.findViewById(R.id.fb_bm_test_lin_new_old).performClick();
            pickInPopup("九成新");
        }
        f.findViewById(R.id.fb_bm_test_lin_size).performClick();
        pickInPopup(size);
        pickAndCrop(f, f.findViewById(R.id.fb_bm_test_iv_scale), "main");
        GridView grid = f.findViewById(R.id.fb_bm_test_gv_iv);
        pickAndCrop(f, grid.getAdapter().getView(0, null, grid).findViewById(R.id.camera_test_iv_0), "photo");
        type(f, R.id.fb_bm_test_et_name, name);
        type(f, R.id.fb_bm_test_et_remark, "只用过一次");
        type(f, R.id.fb_bm_test_et_price, "120");
        type(f, R.id.fb_bm_test_et_price_old, "300");
        type(f, R.id.fb_bm_test_et_flaw, "无");
        type(f, R.id.fb_bm_test_et_accessory, "包装盒");
        type(f, R.id.fb_bm_test_et_apply, "日常");
        type(f, R.id.fb_bm_test_et_weight, "棉");
        type(f, R.id.fb_bm_test_et_material, "2kg");
        type(f, R.id.fb_bm_test_et_want, "一台相机");
        type(f, R.id.fb_bm_test_et_story, "我的故事");
    }

    /** A new backend user, logged in as the app keeps it (list_user[0], login flag). */
    protected void login() throws Exception {
        String name = "u" + System.nanoTime();
        uid = user(name);
        login(uid, name);
    }

    /** Adds an address for the logged-in user on the backend. */
    protected void addAddress(String consignee, String address) throws Exception {
        assertEquals("1", call("addAddressed", "uid", uid, "phone", "13800000000", "address", address,
                "consignee", consignee).getString("flag"));
    }

    /** Answers the activity's pending request the way the started screen would. */
    protected static void answer(Activity a, int resultCode, Intent data) {
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertNotNull("no screen started for a result", r);
        shadowOf(a).receiveResult(r.intent, resultCode, data);
    }

    /** A real picture file, as the gallery would hand it over. */
    protected static Uri picture(String name) throws Exception {
        File f = File.createTempFile(name, ".png");
        BufferedImage img = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        img.setRGB(3, 3, 0xff0000);
        ImageIO.write(img, "png", f);
        return Uri.fromFile(f);
    }

    /**
     * Taps the view that opens the gallery, picks a picture there and crops it in the crop screen
     * the form starts (request 69), handing each result back to the form.
     */
    protected static void pickAndCrop(Activity form, View opener, String name) throws Exception {
        opener.performClick();
        answer(form, Activity.RESULT_OK, new Intent().setData(picture(name)));
        ShadowActivity.IntentForResult crop = shadowOf(form).getNextStartedActivityForResult();
        assertNotNull("no crop screen", crop);
        assertEquals(69, crop.requestCode);
        UCropActivity c = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        c.cropAndSaveImage();
        shadowOf(form).receiveResult(crop.intent, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
    }

    /**
     * In the address picker the form opened (for a result), picks the row at index and confirms, and
     * hands the result back to the form.
     */
    protected static void pickAddress(Activity form, int index) {
        ShadowActivity.IntentForResult r = shadowOf(form).getNextStartedActivityForResult();
        assertNotNull("no address picker", r);
        final My_Adress_Activity picker = Robolectric.buildActivity(My_Adress_Activity.class, r.intent).setup().get();
        final ListView lv = picker.findViewById(R.id.my_adress_lv);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > index);
        View row = lv.getAdapter().getView(index, null, lv);
        row.findViewById(R.id.my_adress_item_lin).performClick();
        picker.findViewById(R.id.my_adress_tv).performClick();
        shadowOf(form).receiveResult(r.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Taps the entry labelled label in the type popup now shown (category, condition or size list). */
    protected static void pickInPopup(final String label) {
        final PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", pop);
        final ListView lv = pop.getContentView().findViewById(R.id.jg_0_fm_lv);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        ListAdapter groups = lv.getAdapter();
        for (int i = 0; i < groups.getCount(); i++) {
            GridView gv = groups.getView(i, null, lv).findViewById(R.id.custon_gridview_gv);
            for (int j = 0; j < gv.getAdapter().getCount(); j++) {
                Button b = gv.getAdapter().getView(j, null, gv).findViewById(R.id.menu_items_item_bt);
                if (label.contentEquals(b.getText())) {
                    b.performClick();
                    return;
                }
            }
        }
        throw new AssertionError("no entry " + label + " in the popup");
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
