package com.example.administrator.Items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;

import com.example.administrator.Fm_JH.Fragment_SY_JH;
import com.example.administrator.Fm_JH.Jh_Choose_Order_Activity;
import com.example.administrator.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Job 1: the exchange item detail (extra data = gid). */
public class ExchangeDetailTest extends Items_Support {

    @Test
    public void showsGoodFollowsSellerCollectsWantsAndStartsExchange() throws Exception {
        String seller = user("卖家");
        String gid = good(seller, "旧相机");
        String me = user("买家");
        login(me, "买家");

        final Fragment_SY_JH a = Robolectric.buildActivity(Fragment_SY_JH.class, new Intent().putExtra("data", gid)).setup().get();
        waitFor(() -> text(a, R.id.details_jh_tv_name).equals("卖家"));
        assertEquals("旧相机", text(a, R.id.details_jh_tv_jieshao));
        assertEquals("100", text(a, R.id.details_jh_tv_pri));

        // follow the seller
        a.findViewById(R.id.details_jh_bt_like).performClick();
        waitFor(() -> text(a, R.id.details_jh_bt_like).equals("已关注"));
        assertTrue(values(call("queryUidFollow", "uid", me), "listg", "uids").contains(seller));

        // favourite: the count shown goes up and the backend keeps it
        a.findViewById(R.id.details_jh_lin_shoucang).performClick();
        waitFor(() -> text(a, R.id.details_jh_tv_shoucang).equals("1"));
        assertTrue(values(call("queryUserCollection", "uid", me), "list", "gid").contains(gid));

        // "want" on the recommended grid (the only good is this one)
        final GridView gv = a.findViewById(R.id.details_jh_gv);
        waitFor(() -> gv.getAdapter() != null && gv.getAdapter().getCount() > 0);
        gv.getAdapter().getView(0, null, gv).findViewById(R.id.jh_vp_fm_2_tv_want).performClick();
        waitFor(() -> values(call("IncensesUidSelect", "uid", me), "list", "gid").contains(gid));

        // the want taken back, the favourite removed
        waitFor(() -> text(gv.getAdapter().getView(0, null, gv), R.id.jh_vp_fm_2_tv_want).endsWith("-"));
        gv.getAdapter().getView(0, null, gv).findViewById(R.id.jh_vp_fm_2_tv_want).performClick();
        waitFor(() -> !values(call("IncensesUidSelect", "uid", me), "list", "gid").contains(gid));
        a.findViewById(R.id.details_jh_lin_shoucang).performClick();
        waitFor(() -> text(a, R.id.details_jh_tv_shoucang).equals("0"));
        assertFalse(values(call("queryUserCollection", "uid", me), "list", "gid").contains(gid));

        // exchange: confirm, then pick own goods
        a.findViewById(R.id.details_jh_bt_shenqing).performClick();
        pressDialog(POSITIVE);
        Intent choose = started(a, Jh_Choose_Order_Activity.class);
        assertEquals(gid, choose.getStringExtra("gid2"));
        assertEquals("100", choose.getStringExtra("price"));
    }

    @Test
    public void ownGoodCannotBeFollowedOrExchanged() throws Exception {
        String me = user("店主");
        String gid = good(me, "旧手表");
        login(me, "店主");
        final Fragment_SY_JH a = Robolectric.buildActivity(Fragment_SY_JH.class, new Intent().putExtra("data", gid)).setup().get();
        waitFor(() -> text(a, R.id.details_jh_tv_name).equals("店主"));
        a.findViewById(R.id.details_jh_bt_like).performClick();
        assertEquals("这是您账号，无法执行操作", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.details_jh_bt_shenqing).performClick();
        assertEquals("这是您自己发布的商品，无法进行交换", ShadowToast.getTextOfLatestToast());
        assertEquals(0, call("queryUidFollow", "uid", me).getJSONArray("listg").length());
    }
}
