/*
 * Seeds an exchange good, opens the share-reward list, finds the row showing that good by name,
 * and checks that tapping it opens the goods detail with the good's id as the "data" extra.
 */
package com.example.administrator.Browse;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.Fm_JH.Fragment_SY_JH;
import com.example.administrator.Fm_Sy.Sy_fx;
import com.example.administrator.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 5 (part): the share-reward list (topic 11) and opening one of its goods. */
public class ShareRewardTest extends Browse_Support {

    @Test
    public void listsTheTopicGoodsAndOpensOne() throws Exception {
        String gid = good(user("seller"), "分享相机", "5801");
        Sy_fx act = Robolectric.buildActivity(Sy_fx.class).setup().get();
        final ListView lv = act.findViewById(R.id.fx_lv);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        int row = -1;
        // The loop keeps the last position whose name matches, since other goods may also be in
        // the list.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.fx_lv_item_tv_name)).getText().toString().equals("分享相机")) row = i;
        }
        lv.getAdapter().getView(row, null, lv).findViewById(R.id.fx_lv_item_lin).performClick();
        assertEquals(gid, started(act, Fragment_SY_JH.class).getStringExtra("data"));
    }
}
