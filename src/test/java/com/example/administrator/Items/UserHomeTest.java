package com.example.administrator.Items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.example.administrator.Fm_my.My_Home_Test_Activity;
import com.example.administrator.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 5: a user's home page (extra data = uid), seen by another user. */
public class UserHomeTest extends Items_Support {

    private static GridView grid(ViewPager vp, int page) {
        Fragment f = ((android.support.v4.app.FragmentPagerAdapter) vp.getAdapter()).getItem(page);
        return f.getView() == null ? null : (GridView) f.getView().findViewById(R.id.custon_gridview_gv);
    }

    @Test
    public void showsHeaderTabsFollowsAndLikesFromTheGoodsTab() throws Exception {
        String owner = user("主页主人");
        String gid = good(owner, "旧吉他");
        plan(owner, "旧滑板");
        call("logisticsUserAdd", "uid", owner, "lname", "旧外套", "gcid", "6201", "price", "80", "price_old", "100");
        String me = user("访客");
        login(me, "访客");

        final My_Home_Test_Activity a = Robolectric.buildActivity(My_Home_Test_Activity.class, new Intent().putExtra("data", owner)).setup().get();
        waitFor(() -> text(a, R.id.my_home_tv).equals("主页主人"));
        final ViewPager vp = a.findViewById(R.id.my_home_vp);
        waitFor(() -> vp.getAdapter() != null && vp.getAdapter().getCount() == 3);

        // the three tabs: goods, plans, consignments of that user
        for (int page = 0; page < 3; page++) {
            final int p = page;
            vp.setCurrentItem(p);
            waitFor(() -> grid(vp, p) != null && grid(vp, p).getAdapter() != null);
            assertEquals(1, grid(vp, p).getAdapter().getCount());
        }

        // follow, then "want" the good from the first tab
        a.findViewById(R.id.my_home_bottom_bt_1).performClick();
        waitFor(() -> text(a, R.id.my_home_bottom_bt_1).equals("已关注"));
        assertTrue(values(call("queryUidFollow", "uid", me), "listg", "uids").contains(owner));

        GridView goods = grid(vp, 0);
        goods.getAdapter().getView(0, null, goods).findViewById(R.id.fragment_sy_0_jh_gv_tuijian_tv3).performClick();
        waitFor(() -> values(call("IncensesUidSelect", "uid", me), "list", "gid").contains(gid));
    }
}
