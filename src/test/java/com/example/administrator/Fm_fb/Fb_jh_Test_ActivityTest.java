/*
 * Publishes an exchange item through Fb_jh_Test_Activity. fillForm fills everything but the name,
 * so the name check refuses first. Once a name is typed, the dialog is confirmed and the test
 * waits for the form to close. It then finds the new item through queryUserGoods, polls getgood
 * until the photos have uploaded, and compares the stored fields and a name search.
 */
package com.example.administrator.Fm_fb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.TextView;

import com.example.administrator.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Job 2: publish an exchange item from the form the chooser opens. */
public class Fb_jh_Test_ActivityTest extends Fb_Test_Support {

    @Test
    public void publishesAnExchangeItemWithItsPhotos() throws Exception {
        login();
        addAddress("张三", "广东省深圳市南山区@@科技园1号");
        Fb_jh_Test_Activity f = Robolectric.buildActivity(Fb_jh_Test_Activity.class).setup().get();
        fillForm(f, "高跟鞋", "38", "");
        // The "@@" that separates region and street on the backend is dropped when the address is
        // shown.
        assertEquals("广东省深圳市南山区科技园1号", ((TextView) f.findViewById(R.id.fb_bm_test_et_address)).getText().toString());

        // the name left empty: the form refuses
        f.findViewById(R.id.fb_bm_test_bt_ty).performClick();
        assertTrue(ShadowToast.showedToast("请输入您要发布的商品名称"));
        assertFalse(f.isFinishing());

        type(f, R.id.fb_bm_test_et_name, "红色高跟鞋");
        f.findViewById(R.id.fb_bm_test_bt_ty).performClick();
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        // The form finishes only after the publish call succeeds, so waitFor stands in for waiting
        // on the request.
        waitFor(f::isFinishing);
        assertTrue(ShadowToast.showedToast("发布成功"));

        JSONArray mine = call("queryUserGoods", "uid", uid).getJSONArray("goods");
        assertEquals(1, mine.length());
        final String gid = mine.getJSONObject(0).getString("gid");
        // Photos upload after the form closes: one grid image plus both main-picture fields must
        // be set before the item is read.
        waitFor(() -> {
            JSONObject g = call("getgood", "gid", gid);
            return g.getJSONArray("listimg").length() == 1 && !g.getString("main_none").isEmpty()
                    && !g.getString("main_scale").isEmpty();
        });
        JSONObject g = call("getgood", "gid", gid);
        assertEquals("红色高跟鞋", g.getString("gname"));
        assertEquals(120, g.getInt("price"));
        assertEquals("九成新", g.getString("neworold"));
        assertEquals("38", g.getString("size"));
        // The gcid stored here results from picking 高跟鞋 in the category popup.
        assertEquals("5701", g.getString("gcid"));
        // fillForm typed 棉 into the weight box, which ends up in details.
        assertTrue(g.getJSONArray("details").toString().contains("棉"));
        JSONArray found = call("queryGoods", "gname", "红色高跟鞋", "currPage", "1").getJSONArray("goods");
        assertEquals(gid, found.getJSONObject(0).getString("gid"));
    }
}
