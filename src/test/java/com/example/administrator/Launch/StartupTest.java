/*
 * A single Robolectric test walks the first launch end to end. MainActivity starts the splash, the
 * splash opens the novice guide, the guide reopens the splash with a flag so it does not loop
 * back, and the home screen fills from data seeded through call. Each next activity is built by
 * hand from the intent its predecessor fired. The tab bar is then clicked through, checking which
 * fragment is shown or hidden and which screen each tab starts for a guest.
 */
package com.example.administrator.Launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.example.administrator.Fm_JH.Fragment_JH;
import com.example.administrator.Fm_Sy.Fragment_SY_Test;
import com.example.administrator.Fm_fb.FbActivity;
import com.example.administrator.Loading_Test_Activity;
import com.example.administrator.LoginActivity;
import com.example.administrator.MainActivity;
import com.example.administrator.Novice_Guide;
import com.example.administrator.R;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Job 1: the program's start: splash, first-run guide, home feed, tabs, guest on 'me'. */
public class StartupTest extends Launch_Support {

    @Test
    public void startShowsSplashGuideHomeAndTabs() throws Exception {
        // One user with one good and one product is seeded first, so the goods grid must hold
        // exactly 1 item and the first card must name the product.
        String a = call("useradds", "sid", "QQstart", "uname", "小林").getString("uid");
        call("addGood", "uid", a, "gname", "旧吉他", "gcid", "5801", "price", "100", "remark", "r");
        call("addProduct", "uid", a, "proname", "旧相机", "gcid", "5801", "price", "100");

        MainActivity main = startMain().get();
        // the splash covers MainActivity; on a first run it opens the guide and goes
        Intent splash = started(main, Loading_Test_Activity.class);
        Loading_Test_Activity first = Robolectric.buildActivity(Loading_Test_Activity.class, splash).setup().get();
        Intent guideIntent = started(first, Novice_Guide.class);
        assertTrue(first.isFinishing());
        Novice_Guide guide = Robolectric.buildActivity(Novice_Guide.class, guideIntent).setup().get();
        // The guide passes is_novice_guide=true. With that flag the second splash must not open
        // the guide again, otherwise the two screens would bounce between each other.
        Intent guideSplash = started(guide, Loading_Test_Activity.class);
        assertEquals("true", guideSplash.getStringExtra("is_novice_guide"));
        ActivityController<Loading_Test_Activity> second = Robolectric.buildActivity(Loading_Test_Activity.class, guideSplash).setup();
        assertNull(startedOrNull(second.get(), Novice_Guide.class));
        // After recreate, the looper is idled for SHOW_MS to check that the recreated splash still
        // finishes on time.
        second.recreate(); // the phone is turned while the splash shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Loading_Test_Activity.SHOW_MS));
        assertTrue(second.get().isFinishing());
        ViewPager pages = guide.findViewById(R.id.db_vp);
        assertEquals(3, pages.getAdapter().getCount());
        // The guide has three pages. Two clicks reach the last page, where the button's label
        // changes, and the third click finishes the guide.
        guide.findViewById(R.id.db_lin_bt_bottom).performClick();
        guide.findViewById(R.id.db_lin_bt_bottom).performClick();
        assertEquals("结束引导", text(guide.getWindow().getDecorView(), R.id.db_lin_bt_bottom));
        guide.findViewById(R.id.db_lin_bt_bottom).performClick();
        assertTrue(guide.isFinishing());

        // home: banners, tiles, dream-plan cards and goods of the backend
        Banner banner = main.findViewById(R.id.sy_test_banner);
        LinearLayout cards = main.findViewById(R.id.sy_test_lin_center);
        GridView goods = ((PullToRefreshGridView) main.findViewById(R.id.sy_test_gv_3)).getRefreshableView();
        // Banners, cards and goods load asynchronously and separately, so all three are awaited
        // before any count is read.
        waitFor(() -> banner.getPageCount() > 0 && cards.getChildCount() > 0 && goods.getAdapter() != null);
        assertEquals(8, ((GridView) main.findViewById(R.id.sy_test_gv_0)).getAdapter().getCount());
        assertTrue(((GridView) main.findViewById(R.id.sy_test_gv_1)).getAdapter().getCount() > 0);
        assertTrue(text(cards.getChildAt(0), R.id.other_sy_zm_story_tv_gname).contains("旧相机"));
        assertEquals(1, goods.getAdapter().getCount());

        // tabs: exchange (three pages), publish, me (a guest is asked to log in), home again
        main.findViewById(R.id.main_jh).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment jh = fragment(main, Fragment_JH.class);
        assertTrue(!jh.isHidden() && fragment(main, Fragment_SY_Test.class).isHidden());
        assertEquals(3, ((ViewPager) jh.getView().findViewById(R.id.jh_vp)).getAdapter().getCount());
        // The publish tab starts FbActivity instead of switching fragments.
        main.findViewById(R.id.main_fb).performClick();
        started(main, FbActivity.class);
        main.findViewById(R.id.main_my).performClick();
        // No user is logged in, so the my tab shows a dialog, and its positive button starts
        // LoginActivity.
        AlertDialog login = (AlertDialog) ShadowDialog.getLatestDialog();
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        started(main, LoginActivity.class);
        main.findViewById(R.id.main_sy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!fragment(main, Fragment_SY_Test.class).isHidden() && jh.isHidden());
    }

    /**
     * Returns the first added support fragment of the given class. It throws AssertionError
     * instead of returning null when none exists, so callers can use the result directly.
     */
    private static Fragment fragment(MainActivity main, Class<?> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return f;
        throw new AssertionError(cls.getSimpleName() + " not added");
    }
}
