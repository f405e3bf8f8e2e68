/*
 * Builds a small dream plan with three rounds and gives them different like counts, then opens the
 * ranking list as the dream-plan page does. It checks both the order of the rows and the logged-in
 * user's own rank and like count in the header.
 */
package com.example.administrator.Browse;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.Fm_Sy.My_List_Test_Test_Activity;
import com.example.administrator.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 6: the ranking of a dream plan's rounds by likes, with the user's own rank. */
public class RankingTest extends Browse_Support {

    @Test
    public void ranksRoundsByLikesAndShowsOwnRank() throws Exception {
        String a = user("owner"), b = user("second"), c = user("third");
        String proA = call("addProduct", "uid", a, "proname", "旧相机", "gcid", "5801", "price", "100").getString("proid");
        String plid = plidOf(proA);
        // joinPro adds rounds by the second and third users to the owner's plan, so the plan holds
        // three rounds: proA, proB and proC.
        String proB = call("joinPro", "uid", b, "plid", plid, "proname", "球鞋", "gcid", "5801", "price", "200").getString("proid");
        String proC = call("joinPro", "uid", c, "plid", plid, "proname", "手表", "gcid", "5801", "price", "300").getString("proid");
        // The likes are counted over the next three calls: proB gets 2 (from the owner and third),
        // proC gets 1 and proA gets 0. The expected order is therefore second, third, owner, so
        // the third user's round is rank 2 with 1 like.
        call("IncensesproductAdd", "uid", a, "proid", proB);
        call("IncensesproductAdd", "uid", c, "proid", proB);
        call("IncensesproductAdd", "uid", a, "proid", proC);
        // The test logs in as the third user, whose uid the header's own rank and like count are
        // expected to reflect.
        login(c, "third");

        // started as the dream-plan page does: extra plid
        final My_List_Test_Test_Activity act = Robolectric.buildActivity(My_List_Test_Test_Activity.class,
                new Intent().putExtra("plid", plid)).setup().get();
        final ListView lv = act.findViewById(R.id.my_list_test_test_lv);
        // The test waits until all three rounds are listed, so that the order and the header are
        // read from complete data.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3);

        // most likes first; the user (one like, not the last row) sees rank 2
        assertEquals("second", ((TextView) lv.getAdapter().getView(0, null, lv)
                .findViewById(R.id.list_test_test_item_tv_name)).getText().toString());
        assertEquals("2名", ((TextView) act.findViewById(R.id.my_list_test_test_tv_num_count)).getText().toString());
        assertEquals("1赞", ((TextView) act.findViewById(R.id.my_list_test_test_tv_zan_count)).getText().toString());
    }
}
