/*
 * Covers the topic page, the type goods grids and the want-to-join list. Each test seeds goods,
 * wants or comments through backend calls, then builds the activity with the extras its launcher
 * passes. It waits for the list to bind before tapping. The topic helper reads those extras from
 * qtQueryType itself, so the page gets the same values the home banner would. The want tests check
 * both the text the tap sets and what the server stored for the logged-in user.
 */
package com.example.administrator.Browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.example.administrator.Fm_JH.Fragment_SY_JH;
import com.example.administrator.Fm_Sy.Sy_Sp_Test;
import com.example.administrator.Fm_Sy.Sy_Sp_Test_Test;
import com.example.administrator.Fm_Sy.Sy_Tpid_Activity;
import com.example.administrator.Fm_Sy.Sy_Xz_Test;
import com.example.administrator.R;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/** Job 5: a topic page with its goods and comments, the type goods grid and the want-to-join list. */
public class TopicPagesTest extends Browse_Support {

    /**
     * This is the id of the want toggle text inside a type grid cell, used by the old type grid
     * test.
     */
    private static final int WANT = R.id.fragment_sy_0_jh_gv_tuijian_tv3;

    /** The home banner's topic 1 ("新人福利"), as qtQueryType lists it. */
    private static Intent topic() throws Exception {
        // The first entry of "listhl" under "listh" is taken as the topic. Its url, tpid, urljs
        // and tpname become the four extras Sy_Tpid_Activity is started with.
        JSONObject t = call("qtQueryType").getJSONObject("listh").getJSONArray("listhl").getJSONObject(0);
        return new Intent().putExtra("img", t.getString("url")).putExtra("tpid", t.getString("tpid"))
                .putExtra("urljs", t.getString("urljs")).putExtra("tpname", t.getString("tpname"));
    }

    @Test
    public void topicPageShowsGoodsAndCommentsAndTakesAComment() throws Exception {
        good(user("seller"), "话题相机", "5801");
        // The comment is added to topic 1, the same topic topic() returns, so it should appear
        // under "全部评论" on the page.
        call("addtypecomment", "uid", user("talker"), "tpid", "1", "comment", "好活动");
        String me = user("me");
        login(me, "me");
        Sy_Tpid_Activity act = Robolectric.buildActivity(Sy_Tpid_Activity.class, topic()).setup().get();
        final RecyclerView rv = act.findViewById(R.id.baby_evaluation_jh_test_test_recycle);
        waitFor(() -> rv.getAdapter() != null);
        // image, goods, line, "全部评论", comments, line
        int goods = rowWith(rv, 1, R.id.fx_lv_item_tv_name, "话题相机"), title = rowWith(rv, 1, R.id.textview_tv, "全部评论");
        // The goods row must come after the header image and before the comment title, matching
        // the row order above.
        assertTrue(goods > 0 && goods < title);
        // The seeded comment is expected right after the title, as the first comment row.
        assertEquals(title + 1, rowWith(rv, 1, R.id.other_comment_tv_comment, "好活动"));
        final SubsamplingScaleImageView header = row(rv, 0).findViewById(R.id.other_subsamplingscaleimageview);
        // The header image decodes after the list binds, so the test waits for a source width
        // rather than checking at once.
        waitFor(() -> header.getSWidth() > 0); // the header picture is decoded

        ((EditText) act.findViewById(R.id.baby_evaluation_jh_test_test_et)).setText("我也来");
        act.findViewById(R.id.baby_evaluation_jh_test_test_lin_comment).performClick();
        // The new comment shows once the send request returns. The next line confirms the server
        // holds it on page 1 of topic 1's comments.
        waitFor(() -> rowWith(rv, 4, R.id.other_comment_tv_comment, "我也来") > 0);
        assertTrue(call("querytypecomment", "tpid", "1", "currPage", "1").toString().contains("我也来"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void topicPageShowsWhenItsPictureCannotBeHad() throws Exception {
        // topic 2 with a picture the server does not have: the download fails, no bitmap decodes
        Sy_Tpid_Activity act = Robolectric.buildActivity(Sy_Tpid_Activity.class, new Intent().putExtra("img", "")
                .putExtra("tpid", "2").putExtra("urljs", backend.baseUrl() + "x.png").putExtra("tpname", "潮鞋节")).setup().get();
        final RecyclerView rv = act.findViewById(R.id.baby_evaluation_jh_test_test_recycle);
        waitFor(() -> rv.getAdapter() != null);
        // The only check here is that binding row 0 does not throw.
        row(rv, 0); // the header row binds without its picture
        assertTrue(rowWith(rv, 1, R.id.textview_tv, "全部评论") > 0);
    }

    @Test
    public void typeGridListsTheTypeGoodsAndOpensOne() throws Exception {
        // The first good is in category 5701 and the second in 6101. The topic 31 grid must list
        // the first and not the second.
        String gid = good(user("seller"), "红色高跟鞋", "5701");
        good(user("seller"), "不相干的T恤", "6101");
        // as a home type tile starts it (topic 31: women's shoes)
        Sy_Sp_Test_Test act = Robolectric.buildActivity(Sy_Sp_Test_Test.class, new Intent()
                .putExtra("name", "女鞋精选").putExtra("tpid", "31").putExtra("urljs", backend.baseUrl() + "x.png")).setup().get();
        final RecyclerView rv = act.findViewById(R.id.jh_2_test_test_recy);
        waitFor(() -> rv.getAdapter() != null && rowWith(rv, 2, R.id.fragment_sy_0_jh_gv_tuijian_tv1, "红色高跟鞋") > 0);
        // Row 0 is the grid's title header, filled from the "name" extra.
        assertEquals("女鞋精选", text(row(rv, 0), R.id.textview_tv));
        // rowWith gives -1 when no row shows the name, which is how absence is asserted.
        assertEquals(-1, rowWith(rv, 2, R.id.fragment_sy_0_jh_gv_tuijian_tv1, "不相干的T恤"));
        int shoes = rowWith(rv, 2, R.id.fragment_sy_0_jh_gv_tuijian_tv1, "红色高跟鞋");
        row(rv, shoes).findViewById(R.id.fragment_sy_0_jh_gv_tuijian_lin_0).performClick();
        assertEquals(gid, started(act, Fragment_SY_JH.class).getStringExtra("data"));
    }

    @Test
    public void oldTypeGridKeepsAWantAcrossARebind() throws Exception {
        good(user("seller"), "凉鞋", "5701");
        String me = user("me");
        login(me, "me");
        // the old type goods grid (nothing opens it now), as a type tile would start it
        Sy_Sp_Test act = Robolectric.buildActivity(Sy_Sp_Test.class, new Intent().putExtra("name", "女鞋精选")
                .putExtra("tpid", "31").putExtra("urljs", backend.baseUrl() + "x.png")).setup().get();
        final GridView grid = ((PullToRefreshGridView) act.findViewById(R.id.fz_test_gv_0)).getRefreshableView();
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        int pos = 0;
        while (!text(grid.getAdapter().getView(pos, null, grid), R.id.fragment_sy_0_jh_gv_tuijian_tv1).equals("凉鞋")) pos++;
        final View cell = grid.getAdapter().getView(pos, null, grid);
        // The cell starts at 0 wants and "+", since no one wants the sandals yet.
        assertEquals("0人想换+", text(cell, WANT));

        // want it; the grid binds the cell again (as on scrolling back): the count stays
        cell.findViewById(WANT).performClick();
        // After the tap the cell shows "1人想要-". Its wording differs from the bound text "1人想换-"
        // that the rebind on the next line writes.
        waitFor(() -> text(cell, WANT).equals("1人想要-"));
        // Passing the same cell as convertView re-binds it as scrolling would. The count must come
        // from the adapter's kept value of 1, not the original 0.
        grid.getAdapter().getView(pos, cell, grid);
        assertEquals("1人想换-", text(cell, WANT));

        // take it back: counted from the kept count
        cell.findViewById(WANT).performClick();
        // Taking the want back counts down from the kept 1 to 0. Counting from the first-loaded 0
        // would give -1.
        waitFor(() -> text(cell, WANT).endsWith("+"));
        assertEquals("0人想要+", text(cell, WANT));
        grid.getAdapter().getView(pos, cell, grid);
        assertEquals("0人想换+", text(cell, WANT));
        // The server list of this user's wants is empty again after the toggle off.
        assertEquals(0, call("IncensesUidSelect", "uid", me).getJSONArray("list").length());
    }

    @Test
    public void wantToJoinListTogglesTheWant() throws Exception {
        String gid = good(user("seller"), "平底鞋", "5702");
        String me = user("me");
        login(me, "me");
        Sy_Xz_Test act = Robolectric.buildActivity(Sy_Xz_Test.class, new Intent().putExtra("tpid", "31")
                .putExtra("img", "").putExtra("urljs", backend.baseUrl() + "x.png").putExtra("tpname", "女鞋精选")).setup().get();
        final ViewGroup lin = act.findViewById(R.id.fx_lin);
        waitFor(() -> lin.getChildCount() > 0);
        // Rows here are child views of a LinearLayout, not adapter cells, so the loop scans the
        // children by name.
        android.view.View row = null;
        for (int i = 0; i < lin.getChildCount(); i++) {
            if (text(lin.getChildAt(i), R.id.fx_lv_item_tv_name).equals("平底鞋")) row = lin.getChildAt(i);
        }
        // The row is copied to a final local so the wait lambda below can read it.
        final android.view.View shoes = row;
        assertEquals("想要参加", text(shoes, R.id.fx_lv_item_bt_jin_0));
        shoes.findViewById(R.id.fx_lv_item_bt_jin_0).performClick();
        // The button text flips to "不想要参加" only after the want request returns. The next line
        // confirms the server recorded it.
        waitFor(() -> text(shoes, R.id.fx_lv_item_bt_jin_0).equals("不想要参加"));
        assertEquals(gid, call("IncensesUidSelect", "uid", me).getJSONArray("list").getJSONObject(0).getString("gid"));
        shoes.findViewById(R.id.fx_lv_item_lin).performClick();
        assertEquals(gid, started(act, Fragment_SY_JH.class).getStringExtra("data"));
    }
}
