/*
 * Robolectric tests of the category browser and the category goods grids, run against the backend
 * replacement that AppTestBase starts. Each test seeds goods through backend endpoints and builds
 * the screen with the extras a caller would send. It then taps or pulls, and waits with waitFor
 * until okhttp answers reach the main looper before checking adapter rows and started intents. One
 * test points wg_url at an unreachable port and restores it in finally, so later tests keep the
 * real backend.
 */
package com.example.administrator.Browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.example.administrator.Fm_JH.JH_VP_Fm.JH_Vp_Fm_3_Item_Item_Test;
import com.example.administrator.Fm_JH.My_Classification_Activity;
import com.example.administrator.Fm_JH.My_Classification_Fm_Activity;
import com.example.administrator.Fm_Sy.Activity_Items_Classification_Item_JM_Test;
import com.example.administrator.Fm_Sy.Activity_Items_Classification_Item_Test;
import com.example.administrator.R;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Job 3: the category browser opens on the tab its caller names; a sub-category opens its goods. */
public class CategoryBrowserTest extends Browse_Support {

    /** Taps the first sub-category tile of the first category page. */
    private static void tapFirstTile(My_Classification_Activity act) {
        final ViewPager vp = act.findViewById(R.id.my_classification_vp);
        // The pager's adapter gets its pages only after the category request answers, so wait for
        // at least one.
        waitFor(() -> vp.getAdapter() != null && vp.getAdapter().getCount() > 0);
        // instantiateItem only queues the page fragment; finishUpdate commits that transaction,
        // which gives the page the view read below.
        My_Classification_Fm_Activity page = (My_Classification_Fm_Activity) vp.getAdapter().instantiateItem(vp, 0);
        vp.getAdapter().finishUpdate(vp);
        final GridView grid = ((PullToRefreshGridView) page.getView().findViewById(R.id.gridview)).getRefreshableView();
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.jh_2_gv_lin).performClick();
    }

    @Test
    public void exchangeCallerOpensExchangeGoodsOfASubcategory() throws Exception {
        // The seller's good goes into subcategory 5701, the one the first tile opens, so the goods
        // list should show exactly this item.
        String gid = good(user("seller"), "高跟鞋一双", "5701");
        // as home's 分类 and the main screen start it
        My_Classification_Activity act = Robolectric.buildActivity(My_Classification_Activity.class,
                new Intent().putExtra("name", "交换分类")).setup().get();
        tapFirstTile(act);
        Intent goods = started(act, Activity_Items_Classification_Item_Test.class);
        assertEquals("5701", goods.getStringExtra("gcid"));
        assertEquals("高跟鞋", goods.getStringExtra("name"));

        // The list is built from the very intent the tile started, which checks that those extras
        // alone are enough to load its goods.
        Activity_Items_Classification_Item_Test list = Robolectric.buildActivity(Activity_Items_Classification_Item_Test.class, goods).setup().get();
        final GridView grid = ((PullToRefreshGridView) list.findViewById(R.id.refresh_grid_view)).getRefreshableView();
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        assertEquals("高跟鞋一双", text(grid.getAdapter().getView(0, null, grid), R.id.jh_vp_fm_2_tv_msg));
    }

    @Test
    public void otherwiseTheConsignmentTabIsOpen() {
        // With no "name" extra the browser opens on the consignment tab, so the same first tile
        // starts the JM list instead.
        My_Classification_Activity act = Robolectric.buildActivity(My_Classification_Activity.class).setup().get();
        tapFirstTile(act);
        assertEquals("5701", started(act, Activity_Items_Classification_Item_JM_Test.class).getStringExtra("gcid"));
    }

    @Test
    public void aPullAfterAFailedFirstLoadBringsTheFirstPage() throws Exception {
        // Subcategory 5702 is used by no other test here, so a count of 1 means the page loaded.
        consign("1", "平底鞋一双", "5702");
        Intent start = new Intent().putExtra("name", "平底鞋").putExtra("gcid", "5702");
        Activity_Items_Classification_Item_JM_Test list;
        // Port 1 refuses connections, so the first load fails; finally restores the backend url
        // even if the toast wait times out.
        System.setProperty("wg_url", "http://127.0.0.1:1/change/"); // no connection
        try {
            list = Robolectric.buildActivity(Activity_Items_Classification_Item_JM_Test.class, start).setup().get();
            waitFor(() -> ShadowToast.showedToast("连接失败"));
        } finally {
            System.setProperty("wg_url", backend.baseUrl());
        }
        // the user pulls up to try again
        PullToRefreshGridView refresh = list.findViewById(R.id.refresh_grid_view);
        // This acts like a user pull, and the retry must now reach the restored backend and fill
        // the grid.
        refresh.setRefreshing();
        final GridView grid = refresh.getRefreshableView();
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        assertEquals("平底鞋一双", text(grid.getAdapter().getView(0, null, grid), R.id.jh_2_gv_test_tv_0));
    }

    @Test
    public void aPullUpOnTheCategoryGoodsGridClosesASecondLaterWithoutHoldingTheScreen() throws Exception {
        // The only item in subcategory 5703, so the first load already holds everything and a pull
        // finds nothing newer.
        consign("1", "女子跑鞋", "5703");
        // as a category cell (JH_Vp_Fm_3_Item_Gv_Test_Ada) starts it
        JH_Vp_Fm_3_Item_Item_Test list = Robolectric.buildActivity(JH_Vp_Fm_3_Item_Item_Test.class,
                new Intent().putExtra("name", "女子运动鞋").putExtra("data", "5703")).setup().get();
        PullToRefreshGridView refresh = list.findViewById(R.id.refresh_grid_view);
        final GridView grid = refresh.getRefreshableView();
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        // the user pulls up: the main thread goes on at once (Robolectric's clock counts a sleep)
        long before = SystemClock.uptimeMillis();
        refresh.setRefreshing();
        assertEquals("数据已加载到最新", ShadowToast.getTextOfLatestToast());
        long held = SystemClock.uptimeMillis() - before;
        assertTrue("main thread held " + held + " ms", held < 1000);
        // The indicator stays on right after the pull and must be off once one simulated second
        // has run on the main looper.
        assertTrue(refresh.isRefreshing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(refresh.isRefreshing());
    }
}
