/*
 * Tests the dream-plan detail screens, Fragment_SY_ZM_Test_Test and the older Fragment_SY_ZM_Test,
 * against the backend. Each test builds a plan with plan(), whose first element is used as the
 * plid. Most tests add a second product through joinPro. Likes are toggled from the round rows,
 * and each toggle is checked on the backend through IncensesUidSelectPrdouct before the row's
 * display is checked. The class runs under the RealSleepClock shadow.
 */
package com.example.administrator.Items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.administrator.Fm_Sy.Fragment_SY_ZM_Test;
import com.example.administrator.Fm_Sy.Fragment_SY_ZM_Test_Test;
import com.example.administrator.Fm_Sy.Sy_Zm_Fragment.Fragment_Sy_Zm_buttom_0;
import com.example.administrator.Fm_Sy.Sy_Zm_Fragment.Fragment_Sy_Zm_buttom_0_Test;
import com.example.administrator.Fm_Sy.Sy_Zm_Fragment.Fragment_Sy_Zm_buttom_1;
import com.example.administrator.Fm_fb.Fb_zm_Test_Activity;
import com.example.administrator.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Job 3: the dream-plan detail (extras plid, fm): rounds with likes, story, countdown, join. */
@Config(shadows = RealSleepClock.class)
public class DreamPlanDetailTest extends Items_Support {

    /**
     * Tab fragments may sit in the manager before their view exists, so only fragments with a view
     * count. Null lets waitFor keep polling until the tab is built.
     */
    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && f.getView() != null) return cls.cast(f);
        }
        return null;
    }

    @Test
    public void showsRoundsLikesARoundShowsStoryAndRemainingTimeAndJoins() throws Exception {
        // One user owns the plan, another joins it with the second product, proid2, and a third
        // user watches and likes.
        String owner = user("梦主");
        String[] plan = plan(owner, "旧相机");
        String joiner = user("换梦人");
        String proid2 = call("joinPro", "uid", joiner, "plid", plan[0], "proname", "球鞋", "gcid", "5801", "price", "200").getString("proid");
        String me = user("看客");
        login(me, "看客");

        // The plid and fm extras are what the screen reads to load the plan.
        final Fragment_SY_ZM_Test_Test a = Robolectric.buildActivity(Fragment_SY_ZM_Test_Test.class,
                new Intent().putExtra("plid", plan[0]).putExtra("fm", "fm")).setup().get();
        waitFor(() -> text(a, R.id.details_zm_test_test_tv_gname).equals("旧相机"));
        assertEquals("梦主", text(a, R.id.details_zm_test_test_tv_name));
        // a 7-day plan that just started: 06 days 23 hours remain
        waitFor(() -> text(a, R.id.details_zm_test_test_tv_time_d).equals("06"));
        assertEquals("23", text(a, R.id.details_zm_test_test_tv_time_h));

        // rounds tab: the plan's 2 products, then line/title/line, then the 7 round slots
        waitFor(() -> fragment(a, Fragment_Sy_Zm_buttom_0_Test.class) != null);
        // Rows 0 and 1 hold the two products and rows 2 to 4 hold line, title and line. That puts
        // round 1's slot at row 5 and round 2's at row 6.
        final RecyclerView recy = fragment(a, Fragment_Sy_Zm_buttom_0_Test.class).getView().findViewById(R.id.jh_2_test_test_recy);
        waitFor(() -> recy.getAdapter() != null);
        // Row 6 is round 2's slot, which shows the joined product.
        assertEquals("球鞋", text(row(recy, 6), R.id.sy_zm_buttom_0_tv_things_name));
        assertEquals("第1轮", text(a, R.id.details_zm_test_test_tv_class));

        // like round 2, then take the like back
        row(recy, 6).findViewById(R.id.sy_zm_buttom_0_iv_zan).performClick();
        // The backend is checked first, then the row text, which updates only after the answer
        // arrives.
        waitFor(() -> values(call("IncensesUidSelectPrdouct", "uid", me), "list", "proid").contains(proid2));
        waitFor(() -> text(row(recy, 6), R.id.sy_zm_buttom_0tv_zan).equals("1人喜欢"));
        // Row 1, the same product in the top list, shows the same count, so both places read one
        // like state.
        assertEquals("1人喜欢", text(row(recy, 1), R.id.sy_zm_buttom_0tv_zan));
        // A second tap on the heart of a liked round removes the like.
        row(recy, 6).findViewById(R.id.sy_zm_buttom_0_iv_zan).performClick();
        waitFor(() -> !values(call("IncensesUidSelectPrdouct", "uid", me), "list", "proid").contains(proid2));

        // story tab
        a.findViewById(R.id.zm_details_scr_tv_1).performClick();
        // The story fragment is created only when its tab is tapped.
        waitFor(() -> fragment(a, Fragment_Sy_Zm_buttom_1.class) != null);
        assertEquals("从一台旧相机开始", text(fragment(a, Fragment_Sy_Zm_buttom_1.class).getView(), R.id.textview_tv));

        // join while time remains
        a.findViewById(R.id.zm_details_scr_bt).performClick();
        // The join screen gets the marker extra and the plid, so it knows which plan to join.
        Intent join = started(a, Fb_zm_Test_Activity.class);
        assertEquals("zm_join", join.getStringExtra("zm_join"));
        assertEquals(plan[0], join.getStringExtra("plid"));
        // The state label must not show the ended text while time remains.
        assertFalse(text(a, R.id.details_zm_test_test_tv_state).equals("活动结束"));
    }

    @Test
    public void oldRoundsListKeepsEachRoundsLikeWhenScrolledTo() throws Exception {
        String[] plan = plan(user("老梦主"), "旧相机");
        String proid2 = call("joinPro", "uid", user("老换梦人"), "plid", plan[0], "proname", "球鞋", "gcid", "5801", "price", "200").getString("proid");
        String me = user("老看客");
        // The like is stored before the screen opens, so the row must take its heart from the
        // backend data.
        call("IncensesproductAdd", "uid", me, "proid", proid2); // liked round 2 on an earlier visit
        login(me, "老看客");

        // the old plan detail (nothing opens it now) on its rounds list: only round 1 fits, round 2 is scrolled to
        final Fragment_SY_ZM_Test a = Robolectric.buildActivity(Fragment_SY_ZM_Test.class,
                new Intent().putExtra("plid", plan[0]).putExtra("fm", "fm")).setup().get();
        waitFor(() -> fragment(a, Fragment_Sy_Zm_buttom_0.class) != null && rounds(a).getAdapter() != null);
        final ListView lv = rounds(a);
        // Selecting position 1 scrolls round 2 to the top, so child 0 of the list becomes round
        // 2's row once the layout settles.
        lv.setSelection(1);
        waitFor(() -> lv.getFirstVisiblePosition() == 1);
        assertEquals("球鞋", text(lv.getChildAt(0), R.id.sy_zm_buttom_0_tv_things_name));
        // A scrolled-to row must still show the saved like, not a default heart.
        assertEquals("heart of the liked round 2 (like_true)", R.drawable.like_true, heart(lv.getChildAt(0)));

        // tapping its heart takes the like back
        lv.getChildAt(0).findViewById(R.id.sy_zm_buttom_0_lin_iv).performClick();
        waitFor(() -> !values(call("IncensesUidSelectPrdouct", "uid", me), "list", "proid").contains(proid2));
        waitFor(() -> heart(lv.getChildAt(0)) == R.drawable.like_false);
    }

    /**
     * The rounds list is the inner ListView of the pull-to-refresh widget in the rounds tab.
     */
    private static ListView rounds(Fragment_SY_ZM_Test a) {
        return ((PullToRefreshListView) fragment(a, Fragment_Sy_Zm_buttom_0.class).getView().findViewById(R.id.my_pulltorefresh)).getRefreshableView();
    }

    /** The drawable resource of a round row's heart. */
    private static int heart(View row) {
        // Compares hearts by the resource the drawable was created from, since two Drawable
        // objects cannot be compared directly.
        return shadowOf(((ImageView) row.findViewById(R.id.sy_zm_buttom_0_iv_zan)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void shareTappedBeforeTheRankingHasLoadedLeavesThePageUp() throws Exception {
        String[] plan = plan(user("梦主"), "旧相机");
        // The activity is only created here, not started. The share tap then lands before any plan
        // or ranking data exists.
        ActivityController<Fragment_SY_ZM_Test_Test> c = Robolectric.buildActivity(Fragment_SY_ZM_Test_Test.class,
                new Intent().putExtra("plid", plan[0])).create();
        final Fragment_SY_ZM_Test_Test a = c.get();
        a.findViewById(R.id.details_zm_test_test_iv_share).performClick();
        // The test passes if the screen still starts and loads the plan after that early tap.
        c.start().resume().visible();
        waitFor(() -> text(a, R.id.details_zm_test_test_tv_gname).equals("旧相机"));
    }
}
