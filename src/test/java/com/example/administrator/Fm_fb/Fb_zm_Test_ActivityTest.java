/*
 * Signs up a dream plan through Fb_zm_Test_Activity, then has a second user join it through the
 * same form. For the first user, the story is cleared after fillForm and the agreement accepted,
 * so the empty story is the only thing refused. Once the story is set, publish() submits. The
 * plan's plid and proid are read from getByUid, and getPlidQuery is polled for the grid photo. A
 * second user opens the form with "zm_join" and that plid; queryProductById must then list two
 * rounds, one of them the first product.
 */
package com.example.administrator.Fm_fb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;

import com.example.administrator.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Job 4: sign up for a dream plan (from the chooser), then another user joins that plan. */
public class Fb_zm_Test_ActivityTest extends Fb_Test_Support {

    /**
     * The agreement must be accepted through lin_yes and its dialog before the submit button is
     * pressed; the second dialog confirms the submission.
     */
    private void publish(Fb_zm_Test_Activity f) {
        f.findViewById(R.id.fb_bm_test_lin_yes).performClick();
        pressDialog(DialogInterface.BUTTON_POSITIVE); // 同意
        f.findViewById(R.id.fb_bm_test_bt_ty).performClick();
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        waitFor(f::isFinishing);
    }

    @Test
    public void signsUpAPlanAndAnotherUserJoinsIt() throws Exception {
        login();
        addAddress("王五", "上海市浦东新区@@世纪大道3号");
        Fb_zm_Test_Activity f = Robolectric.buildActivity(Fb_zm_Test_Activity.class).setup().get();
        fillForm(f, "T恤", "M", "旧T恤");
        // Only the story is emptied, so the refusal below can come from it alone.
        type(f, R.id.fb_bm_test_et_story, "");
        // The agreement is accepted first, so the agreement check cannot be what refuses.
        f.findViewById(R.id.fb_bm_test_lin_yes).performClick();
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        f.findViewById(R.id.fb_bm_test_bt_ty).performClick();
        assertTrue(ShadowToast.showedToast("请输入你的造梦故事"));
        assertFalse(f.isFinishing());
        type(f, R.id.fb_bm_test_et_story, "我的故事");
        publish(f);

        // This user has signed up only this plan, so there is exactly one order.
        JSONArray orders = call("getByUid", "uid", uid, "currPage", "1").getJSONArray("prorder");
        assertEquals(1, orders.length());
        JSONObject product = orders.getJSONObject(0).getJSONArray("proid").getJSONObject(0);
        assertEquals("旧T恤", product.getString("proname"));
        final String plid = product.getString("plid");
        final String proid = product.getString("proid");
        // The grid photo uploads after the form closes, so the plan's first round is polled until
        // it has one image.
        waitFor(() -> call("getPlidQuery", "plid", plid).getJSONArray("list").getJSONObject(0)
                .getJSONArray("listimg").length() == 1); // the grid photo arrived

        // another user joins the plan, as the plan page starts the form (zm_join, plid)
        login();
        addAddress("赵六", "浙江省杭州市西湖区@@文三路4号");
        // The "zm_join" extra together with plid makes the form join this plan rather than create
        // a new one.
        Intent join = new Intent().putExtra("zm_join", "zm_join").putExtra("plid", plid);
        Fb_zm_Test_Activity j = Robolectric.buildActivity(Fb_zm_Test_Activity.class, join).setup().get();
        fillForm(j, "相机", "均码", "胶片相机");
        publish(j);
        JSONArray rounds = call("queryProductById", "plid", plid).getJSONArray("list");
        // Two rounds: the first user's product, still matched by proid, and the joined 胶片相机.
        assertEquals(2, rounds.length());
        assertTrue(rounds.toString().contains("胶片相机"));
        assertTrue(rounds.toString().contains(proid));
    }
}
