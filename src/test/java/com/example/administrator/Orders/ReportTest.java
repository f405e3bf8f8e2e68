/*
 * Exercises the report screen, opened with a reporter uid, a target id under the "plid" extra and
 * a type. One test picks a listed reason for an existing item and expects the screen to close with
 * the success toast. The other picks the free-text reason and checks that an empty text is refused
 * at once. It then reports an id that no plan has and expects the failure toast, with the screen
 * still open.
 */
package com.example.administrator.Orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.example.administrator.Fm_JH.My_Report_Activity;
import com.example.administrator.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Reporting an item or a plan (the report screen that the item pages' "more" menu opens). */
public class ReportTest extends Orders_Support {

    /**
     * The target id always goes under "plid", whether the type names an item or a plan.
     */
    private static My_Report_Activity report(String uid, String id, String type) {
        return open(My_Report_Activity.class,
                new Intent().putExtra("uid", uid).putExtra("plid", id).putExtra("type", type));
    }

    @Test
    public void reportAnItemWithAReason() throws Exception {
        String owner = newUser(), me = newUser();
        String gid = addGood(owner, "手表", "50");
        My_Report_Activity r = report(me, gid, "jh");
        // Clicking the row, not the box itself, must tick the box; the unticked box 0 shows that
        // the row selects only its own reason.
        r.findViewById(R.id.report_lin_1).performClick();
        assertTrue(r.<CheckBox>findViewById(R.id.report_ck_1).isChecked());
        assertFalse(r.<CheckBox>findViewById(R.id.report_ck_0).isChecked());
        r.findViewById(R.id.report_tv_report).performClick();
        waitFor(r::isFinishing);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherReasonNeedsTextAndAnUnknownPlanIsRefused() throws Exception {
        String me = newUser();
        My_Report_Activity r = report(me, "999999", "zm");
        r.findViewById(R.id.report_ck_4).performClick();
        r.findViewById(R.id.report_tv_report).performClick();
        // The toast is read without waiting, so the empty-text refusal must be raised by the click
        // itself.
        assertEquals("请输入内容在进行举报", ShadowToast.getTextOfLatestToast());
        ((EditText) r.findViewById(R.id.report_et)).setText("盗图");
        r.findViewById(R.id.report_tv_report).performClick();
        // The failure toast comes back later, so it is polled for; the screen must then still be
        // open.
        waitFor(() -> "举报失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(r.isFinishing());
    }
}
