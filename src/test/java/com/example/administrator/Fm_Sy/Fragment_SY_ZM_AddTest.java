/*
 * Tests the join form Fragment_SY_ZM_Add, started with "gcid" and "plid" extras. The first test
 * has one user create a plan on the backend and reads its plid back. A second user then fills
 * every field, popup, the address picker and the main picture. Submitting without the agreement
 * ticked is refused; with it ticked, the backend lists two rounds for the plan. The second test
 * only checks that the agreement link shows the zm_xy string in a dialog.
 */
package com.example.administrator.Fm_Sy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.administrator.Fm_fb.Fb_Test_Support;
import com.example.administrator.R;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 4 (plan page): join a running dream plan with the join form the plan page opens (gcid, plid). */
public class Fragment_SY_ZM_AddTest extends Fb_Test_Support {

    @Test
    public void joinsARunningPlan() throws Exception {
        // login() replaces uid on each call, so the owner's plid is read before the second login.
        login(); // the plan's owner signs up a plan
        assertEquals("1", call("addProrder", "uid", uid, "proname", "旧吉他", "gcid", "6202", "price", "50",
                "subid", "3").getString("flag"));
        // The owner has just this one plan, so the first product of the first order on page 1
        // carries its plid.
        final String plid = call("getByUid", "uid", uid, "currPage", "1").getJSONArray("prorder").getJSONObject(0)
                .getJSONArray("proid").getJSONObject(0).getString("plid");

        // The join is sent under this new uid, and the address added next belongs to it.
        login(); // another user joins it
        addAddress("赵六", "浙江省杭州市西湖区@@文三路4号");
        // gcid is left empty and only plid is given.
        Intent start = new Intent().putExtra("gcid", "").putExtra("plid", plid);
        Fragment_SY_ZM_Add f = Robolectric.buildActivity(Fragment_SY_ZM_Add.class, start).setup().get();
        type(f, R.id.details_zm_add_et_mc, "男士皮鞋");
        type(f, R.id.details_zm_add_et_miaoshu, "穿过两次");
        type(f, R.id.details_zm_add_et_monkey, "80");
        type(f, R.id.details_zm_add_et_mb, "一把吉他");
        type(f, R.id.details_zm_add_et_story, "想学音乐");
        f.findViewById(R.id.details_zm_add_et_zl_0).performClick();
        pickInPopup("高跟鞋"); // category 57: numeric sizes
        f.findViewById(R.id.details_zm_add_et_new_0).performClick();
        pickInPopup("九成新");
        f.findViewById(R.id.details_zm_add_et_size_0).performClick();
        pickInPopup("39");
        f.findViewById(R.id.details_zm_add_et_add_0).performClick();
        // Index 0 is the only address this user has.
        pickAddress(f, 0);
        pickAndCrop(f, f.findViewById(R.id.details_zm_add_ib_camera_main), "main");

        // the agreement not ticked: refused
        f.findViewById(R.id.details_zm_add_bt_zm).performClick();
        // Every field is filled except the checkbox, so this refusal comes from the agreement
        // alone.
        assertTrue(ShadowToast.showedToast("请输入完整信息"));
        assertFalse(f.isFinishing());

        ((CheckBox) f.findViewById(R.id.details_zm_add_cb_0)).setChecked(true);
        f.findViewById(R.id.details_zm_add_bt_zm).performClick();
        pressDialog(DialogInterface.BUTTON_NEUTRAL); // 参与造梦
        // waitFor polls until the form closes after the backend answers.
        waitFor(f::isFinishing);
        assertTrue(ShadowToast.showedToast("参与成功，等待管理员审核"));

        JSONArray rounds = call("queryProductById", "plid", plid).getJSONArray("list");
        // Two rounds: the owner's product and the joined 男士皮鞋.
        assertEquals(2, rounds.length());
        assertTrue(rounds.toString().contains("男士皮鞋"));
        // The main picture uploads after the form has closed, so the second round's url is polled
        // until it points under /static/up/.
        waitFor(() -> call("queryProductById", "plid", plid).getJSONArray("list").getJSONObject(1)
                .getString("url").contains("/static/up/")); // the main picture arrived
    }

    @Test
    public void agreementLinkShowsTheAgreementText() {
        // The link needs neither a login nor a real plan, so any plid will do.
        Intent start = new Intent().putExtra("gcid", "").putExtra("plid", "1");
        Fragment_SY_ZM_Add f = Robolectric.buildActivity(Fragment_SY_ZM_Add.class, start).setup().get();
        f.findViewById(R.id.details_zm_add_tv_xieyi).performClick();
        // A dialog built with a message shows it in android.R.id.message, which is where the
        // agreement text is read.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(f.getString(R.string.zm_xy), message.getText().toString());
    }
}
