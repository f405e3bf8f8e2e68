/*
 * Drives the consignment feed and the dream-plan page through their fragments. Each test first
 * seeds data with backend calls, then hosts the fragment and polls until its list is bound. It
 * then taps rows and reads the intent each tap started. The consignment test follows one listing
 * from the feed to its detail screen, and from the AJ brand tile to the brand list. The dream-plan
 * test creates a product under a subject, then opens that subject's plan from the page. Every read
 * of a row waits first, because each page fills its list after it is shown.
 */
package com.example.administrator.Browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.example.administrator.Fm_JH.JH_VP_Fm.JH_Vp_Fm_1_Test_Test;
import com.example.administrator.Fm_JH.JH_VP_Fm.JH_Vp_Fm_3_Test_Test;
import com.example.administrator.Fm_JM.Fragment_SY_JM;
import com.example.administrator.Fm_Sy.Activity_Items_Classification_JM_Hot_Test;
import com.example.administrator.Fm_Sy.Fragment_SY_ZM_Test_Test;
import com.example.administrator.R;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 2: the consignment feed (tab 寄卖) and the dream-plan page (tab 造梦计划). */
public class ConsignmentAndDreamPlanTest extends Browse_Support {

    @Test
    public void consignmentFeedListsItemsAndOpensThem() throws Exception {
        String lid = consign("1", "官方AJ", "5801");
        JH_Vp_Fm_3_Test_Test page = host(new JH_Vp_Fm_3_Test_Test());
        final RecyclerView rv = page.getView().findViewById(R.id.jh_2_test_test_recy);
        // The wait checks both the adapter and the row, because the feed binds later. The seeded
        // listing is expected at position 6, after header rows such as the brand tiles in row 1.
        waitFor(() -> rv.getAdapter() != null && rowWith(rv, 6, R.id.jh_2_gv_test_tv_0, "官方AJ") == 6);
        // The price is compared as its formatted text, with a space after the currency sign.
        assertEquals("￥ 80", text(row(rv, 6), R.id.jh_2_gv_test_tv_3));
        row(rv, 6).findViewById(R.id.jh_2_gv_test_lin_main).performClick();
        assertEquals(lid, started(page.getActivity(), Fragment_SY_JM.class).getStringExtra("data"));

        // the AJ brand tile opens the brand's list, which shows the item
        row(rv, 1).findViewById(R.id.other_img_item_three_iv_0).performClick();
        // started returns the intent the page launched for that class. Building the list activity
        // from it gives the list the same extras a real tap would pass.
        Intent brand = started(page.getActivity(), Activity_Items_Classification_JM_Hot_Test.class);
        Activity_Items_Classification_JM_Hot_Test list = Robolectric.buildActivity(Activity_Items_Classification_JM_Hot_Test.class, brand).setup().get();
        final GridView grid = ((PullToRefreshGridView) list.findViewById(R.id.refresh_grid_view)).getRefreshableView();
        // Only one listing exists for this brand in the test's data, so the grid must settle at
        // exactly one cell.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        assertEquals("官方AJ", text(grid.getAdapter().getView(0, null, grid), R.id.jh_2_gv_test_tv_0));
    }

    @Test
    public void dreamPlanPageOpensAPlanOfASubject() throws Exception {
        // The product is filed under subject 3 with subid, and row 3 of the page is expected to
        // show that subject as "AJ".
        String proid = call("addProduct", "uid", user("dreamer"), "proname", "旧相机", "gcid", "5801", "price", "100",
                "subid", "3").getString("proid");
        photo("upProFile", "proid", proid);
        String plid = plidOf(proid);
        JH_Vp_Fm_1_Test_Test page = host(new JH_Vp_Fm_1_Test_Test());
        final RecyclerView rv = page.getView().findViewById(R.id.other_recycle_recy);
        // More than three items must be bound so that row 3 exists before it is read.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 3);
        assertEquals("AJ", text(row(rv, 3), R.id.other_jh_zm_tv_zhuanqu));

        // 成为造梦人, then open the subject's plans and tap the plan
        row(rv, 2).findViewById(R.id.textview_tv).performClick();
        row(rv, 3).findViewById(R.id.other_jh_zm_iv).performClick();
        // Row 3 is fetched again after the taps, so the visibility check reads the view as it is
        // now bound.
        View subject = row(rv, 3);
        assertEquals(View.VISIBLE, subject.findViewById(R.id.other_jh_zm_2_lin).getVisibility());
        GridView plans = subject.findViewById(R.id.other_jh_zm_2_gv);
        plans.getAdapter().getView(0, null, plans).findViewById(R.id.image_view).performClick();
        assertEquals(plid, started(page.getActivity(), Fragment_SY_ZM_Test_Test.class).getStringExtra("plid"));
        // Only the parity of the plan count is checked, not a fixed number, so other plans in the
        // data do not change the result.
        assertTrue(plans.getAdapter().getCount() % 2 == 0);
    }
}
