/*
 * Drives the goods search activity by typing a word and tapping the search icon, as a user would.
 * It checks that each kind tab returns only its own goods, and that an empty word never binds any
 * result. The grid uses a different cell layout for each kind, so the waits check the layout as
 * well as the count.
 */
package com.example.administrator.Browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;
import android.widget.GridView;

import com.example.administrator.Fm_Sy.Query_Goods;
import com.example.administrator.R;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 4: search goods of each kind (寄卖 / 交换); an empty word sends nothing. */
public class SearchGoodsTest extends Browse_Support {

    /**
     * The helper sets the text first, then clicks, so the search reads the new word.
     */
    private static void search(Query_Goods act, String word) {
        ((EditText) act.findViewById(R.id.gridview_et)).setText(word);
        act.findViewById(R.id.gridview_lin_iv).performClick();
    }

    @Test
    public void findsGoodsOfEachKind() throws Exception {
        // Only one consignment and one exchange good contain "复古"; the lamp does not. A search on
        // either tab should therefore yield exactly one hit.
        consign("1", "复古AJ寄卖", "5801");
        good(user("seller"), "复古相机", "5801");
        good(user("seller2"), "台灯", "5801");
        Query_Goods act = Robolectric.buildActivity(Query_Goods.class).setup().get();
        final GridView grid = ((PullToRefreshGridView) act.findViewById(R.id.gridview)).getRefreshableView();

        search(act, "复古"); // 寄卖 is the tab it opens on
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        assertEquals("复古AJ寄卖", text(grid.getAdapter().getView(0, null, grid), R.id.jh_2_gv_test_tv_0));

        act.findViewById(R.id.my_classification_tv_jh).performClick();
        search(act, "复古");
        // A count of 1 alone would already be true for the old consignment result. The check on
        // the exchange cell's id waits until the grid has switched to the exchange layout.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1
                && grid.getAdapter().getView(0, null, grid).findViewById(R.id.jh_vp_fm_2_tv_msg) != null);
        assertEquals("复古相机", text(grid.getAdapter().getView(0, null, grid), R.id.jh_vp_fm_2_tv_msg));

        // back to 寄卖: the grid shows consignments again
        act.findViewById(R.id.my_classification_tv_jm).performClick();
        search(act, "复古");
        // The same check is made in reverse: the wait needs the consignment cell id, not just one
        // result.
        waitFor(() -> grid.getAdapter().getCount() == 1
                && grid.getAdapter().getView(0, null, grid).findViewById(R.id.jh_2_gv_test_tv_0) != null);
        assertEquals("复古AJ寄卖", text(grid.getAdapter().getView(0, null, grid), R.id.jh_2_gv_test_tv_0));
    }

    @Test
    public void emptyWordIsNotSearched() throws Exception {
        Query_Goods act = Robolectric.buildActivity(Query_Goods.class).setup().get();
        search(act, "");
        // The sleep leaves time for any request to be made and answered. A null adapter afterwards
        // shows that no result list was ever bound.
        Thread.sleep(300);
        waitFor(() -> true);
        assertNull(((PullToRefreshGridView) act.findViewById(R.id.gridview)).getRefreshableView().getAdapter());
    }
}
