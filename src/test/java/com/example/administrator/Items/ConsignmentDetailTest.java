/*
 * Tests the consignment detail screen, Fragment_SY_JM, against the local backend. The item is
 * listed under uid 1 and opened by its lid. The tests drive size choice, buying, following, and
 * the links to the buyer notes and guarantee pages. Each test makes its own item through
 * logisticsUserAdd, so the tests do not depend on each other. The screen fills itself from answers
 * that arrive later, so each check of loaded text waits first.
 */
package com.example.administrator.Items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.PopupWindow;

import com.example.administrator.Purchase_Tips_Activity;
import com.example.administrator.Fm_JM.Fragment_SY_JM;
import com.example.administrator.Fm_my.My_Adress_Activity;
import com.example.administrator.R;
import com.example.administrator.Wan_Gao_DanBao.DB;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 2: the consignment item detail (extra data = lid), sold by the official account (uid 1). */
public class ConsignmentDetailTest extends Items_Support {

    /**
     * Returns only once both the item name and the seller name have arrived, so later checks can
     * read loaded fields directly. Both tests list their item as 限量卫衣 for this reason.
     */
    private Fragment_SY_JM open(String lid) {
        final Fragment_SY_JM a = Robolectric.buildActivity(Fragment_SY_JM.class, new Intent().putExtra("data", lid)).setup().get();
        waitFor(() -> text(a, R.id.details_jm_tv_name).equals("限量卫衣") && text(a, R.id.details_jh_tv_name).equals("碗糕官方"));
        return a;
    }

    @Test
    public void choosesSizeBuysThroughAddressPickerAndFollows() throws Exception {
        // a letter-sized item (category 61): the chart ends with XXXXL, the only size in stock
        String lid = call("logisticsUserAdd", "uid", "1", "lname", "限量卫衣", "gcid", "6101", "price", "80",
                "price_old", "100", "size", "XXXXL", "repertory", "1").getString("lid");
        // A real backend user is needed, because the follow is later looked up on the backend by
        // this uid.
        String me = user("寄卖买家");
        login(me, "寄卖买家");
        final Fragment_SY_JM a = open(lid);
        assertEquals("80", text(a, R.id.details_jm_tv_pri));
        // The expected discount text for a price of 80 against an old price of 100.
        assertEquals("0.8折", text(a, R.id.details_jm_tv_pri_discount));

        // buying before a size is chosen is refused
        a.findViewById(R.id.details_jm_bt_buy).performClick();
        assertEquals("请先选择尺寸，在执行操作", ShadowToast.getTextOfLatestToast());

        // size popup: 2 header rows, then the 8 letter sizes; only the last is in stock
        a.findViewById(R.id.details_jm_lin_size).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView recy = pop.getContentView().findViewById(R.id.other_jm_popupwindow_recy);
        // Row 8 is the second-to-last letter size, with no stock, so its button is disabled. Row 9
        // is XXXXL, the only size listed with a repertory of 1.
        assertEquals(10, recy.getAdapter().getItemCount());
        assertFalse(row(recy, 8).findViewById(R.id.other_bt).isEnabled());
        Button xxxxl = row(recy, 9).findViewById(R.id.other_bt);
        assertEquals("XXXXL", xxxxl.getText().toString());
        xxxxl.performClick();
        // Tapping a size only marks it; the popup's confirm button is what writes the choice back
        // to the screen.
        pop.getContentView().findViewById(R.id.other_jm_popupwindow_bt).performClick();
        assertEquals("已选 : XXXXL", text(a, R.id.details_jm_tv_size));

        // buy: stock checked, then the address picker in pay mode
        a.findViewById(R.id.details_jm_bt_buy).performClick();
        // Buying first waits for the stock answer, so the test waits until some screen has started
        // before looking for the picker.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent pick = started(a, My_Adress_Activity.class);
        assertEquals("3", pick.getStringExtra("add"));
        // The picker gets the price and a key/value pair naming this item by lid, together with
        // the chosen size.
        assertEquals("80", pick.getStringExtra("monkey"));
        assertEquals("lid", pick.getStringExtra("type_key"));
        assertEquals(lid, pick.getStringExtra("type_value"));
        assertEquals("XXXXL", pick.getStringExtra("size"));

        // follow the seller; the progress dialog closes again
        a.findViewById(R.id.details_jh_bt_like).performClick();
        waitFor(() -> text(a, R.id.details_jh_bt_like).equals("已关注"));
        // Checked on the backend, not only on the button label.
        assertTrue(values(call("queryUidFollow", "uid", me), "listg", "uids").contains("1"));
        // The screen's latest dialog must be closed once the follow answer has been handled.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void opensBuyerNotesAndGuaranteePages() throws Exception {
        // No size or repertory is given, since this test never buys.
        String lid = call("logisticsUserAdd", "uid", "1", "lname", "限量卫衣", "gcid", "6201", "price", "80",
                "price_old", "100").getString("lid");
        Fragment_SY_JM a = open(lid);
        a.findViewById(R.id.details_jm_lin_buys).performClick();
        started(a, Purchase_Tips_Activity.class);
        // The guarantee icon passes 2 to DB. DB keeps any index from 0 to 3, so it shows TITLE[2].
        a.findViewById(R.id.details_jm_iv_db_2).performClick();
        Intent db = started(a, DB.class);
        assertEquals(2, db.getIntExtra("db", -1));
        // Starting DB with the captured intent checks that the extra picks the expected page.
        DB page = Robolectric.buildActivity(DB.class, db).setup().get();
        assertEquals("平台担保交易", text(page, R.id.db_tv_title));
    }
}
