/*
 * Exercises the exchange goods feed fragment. The first test seeds two goods and one earlier want
 * by another user, logs in a viewer and hosts the feed. It then checks that the camera's want
 * count and mark stay with the camera through a popularity sort, a pull-to-refresh and a
 * load-more. The second test checks that a guest's tap on a want toggle only shows the login
 * toast.
 */
package com.example.administrator.Browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.example.administrator.Fm_JH.Fragment_SY_JH;
import com.example.administrator.Fm_JH.JH_VP_Fm.JH_Vp_Fm_2_Test_Test;
import com.example.administrator.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 1: the exchange goods feed (tab 交换): sort, refresh, want toggles, open a detail. */
public class ExchangeFeedTest extends Browse_Support {

    /**
     * These are the ids of a card's name text and its want toggle. rowWith searches on MSG so that
     * a good can be found wherever the current sort places it.
     */
    private static final int MSG = R.id.jh_vp_fm_2_tv_msg, WANT = R.id.jh_vp_fm_2_tv_want;

    @Test
    public void wantStaysWithItsGoodAfterResortAndRefresh() throws Exception {
        String seller = user("seller");
        String camera = good(seller, "相机", "5801");
        good(seller, "球鞋", "5901");
        String me = user("viewer");
        call("IncensesAdd", "uid", user("fan"), "gid", camera); // the camera has one want already
        login(me, "viewer");

        JH_Vp_Fm_2_Test_Test page = host(new JH_Vp_Fm_2_Test_Test());
        final RecyclerView rv = page.getView().findViewById(R.id.jh_2_test_test_recy);
        waitFor(() -> rv.getAdapter() != null && rowWith(rv, 6, MSG, "相机") > 0);
        // The row count is kept so that refresh and load-more can be checked to neither drop nor
        // add rows.
        final int rows = rv.getAdapter().getItemCount();
        // newest first: the shoes before the camera
        assertTrue(rowWith(rv, 6, MSG, "球鞋") < rowWith(rv, 6, MSG, "相机"));

        // want the camera
        row(rv, rowWith(rv, 6, MSG, "相机")).findViewById(WANT).performClick();
        // The test waits on the visible text because the toggle changes only after the request
        // returns. The next line confirms the server stored the want under the viewer's uid.
        waitFor(() -> text(row(rv, rowWith(rv, 6, MSG, "相机")), WANT).equals("2想换-"));
        assertEquals(camera, call("IncensesUidSelect", "uid", me).getJSONArray("list").getJSONObject(0).getString("gid"));

        // 人气优先: the camera moves to the top; the want mark moves with it
        row(rv, 2).findViewById(R.id.textview_lin).performClick();
        // Row 6 is the first goods card, so the camera showing there confirms the popularity sort.
        // One want more than the shoes is enough to move it up.
        waitFor(() -> text(row(rv, 6), MSG).equals("相机"));
        assertEquals("2想换-", text(row(rv, 6), WANT));
        assertEquals("0想换+", text(row(rv, rowWith(rv, 6, MSG, "球鞋")), WANT));

        // pull to refresh keeps it too; load more finds no further page
        ((SmartRefreshLayout) page.getView().findViewById(R.id.jh_2_test_test_scr)).autoRefresh();
        // Both conditions must hold after the refresh: the same number of rows, and the first card
        // still marked as wanted with count 2.
        waitFor(() -> rv.getAdapter().getItemCount() == rows && text(row(rv, 6), WANT).equals("2想换-"));
        ((SmartRefreshLayout) page.getView().findViewById(R.id.jh_2_test_test_scr)).autoLoadmore();
        // Load-more is done once the layout stops loading. The unchanged count on the next line
        // shows that no further page was appended.
        waitFor(() -> !((SmartRefreshLayout) page.getView().findViewById(R.id.jh_2_test_test_scr)).isLoading());
        assertEquals(rows, rv.getAdapter().getItemCount());

        // a card opens the goods detail
        row(rv, 6).findViewById(R.id.jh_vp_fm_2_lin).performClick();
        assertEquals(camera, started(page.getActivity(), Fragment_SY_JH.class).getStringExtra("data"));
    }

    @Test
    public void guestsCannotWant() throws Exception {
        good(user("seller2"), "台灯", "5801");
        JH_Vp_Fm_2_Test_Test page = host(new JH_Vp_Fm_2_Test_Test());
        final RecyclerView rv = page.getView().findViewById(R.id.jh_2_test_test_recy);
        waitFor(() -> rv.getAdapter() != null && rowWith(rv, 6, MSG, "台灯") > 0);
        row(rv, rowWith(rv, 6, MSG, "台灯")).findViewById(WANT).performClick();
        assertEquals("请先登录，在执行操作", ShadowToast.getTextOfLatestToast());
    }
}
