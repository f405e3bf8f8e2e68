/*
 * Tests the comment screen and its reply screen for both goods and plans. The same
 * Baby_Evaluation_JH_Test_Test_Activity is started with gid and a type, "jh" for a good and "zm"
 * for a plan. Each type is expected to post, like and list through its own endpoints. post types
 * into the shared edit field and taps send, and list waits for the RecyclerView to hold an exact
 * row count. Three goods tests cover posting, liking and unliking comments and replies, and which
 * user a reply names as its target. One plan test checks that plan comments never show up among
 * goods comments.
 */
package com.example.administrator.Items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.example.administrator.Fm_JH.Baby_Evaluation_JH_Test_Test_Activity;
import com.example.administrator.Fm_JH.Baby_Evaluation_JH_Test_Test_Item_Activity;
import com.example.administrator.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Job 4: comments on goods and plans, and the replies to a comment, each kind through its own endpoints. */
public class CommentsTest extends Items_Support {

    /**
     * Both screens use the same edit field and send ids, so post works on either one.
     */
    private static void post(android.app.Activity a, String text) {
        ((EditText) a.findViewById(R.id.baby_evaluation_jh_test_test_et)).setText(text);
        a.findViewById(R.id.baby_evaluation_jh_test_test_lin_comment).performClick();
    }

    /**
     * The wait ends only on the exact count, so a screen with one row too many never satisfies it.
     */
    private static RecyclerView list(final android.app.Activity a, final int rows) {
        final RecyclerView rv = a.findViewById(R.id.baby_evaluation_jh_test_test_recycle);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == rows);
        return rv;
    }

    @Test
    public void goodsCommentsAndRepliesArePostedLikedAndUnliked() throws Exception {
        String seller = user("评论卖家");
        final String gid = good(seller, "旧耳机");
        String other = user("路人甲");
        call("addgoodscomment", "uid", other, "gid", gid, "comment", "成色怎么样");
        // values collects one field from each entry of the named array in the answer. Entry 0 is
        // the single comment just added.
        final String cid = values(call("querygoodscomment", "gid", gid), "goodsComment", "cid").get(0);
        call("addgoodsreply", "uid", seller, "cid", cid, "comment", "九成新");
        final String me = user("评论者");
        login(me, "评论者");

        // started as the goods detail does: gid, type "jh"
        Baby_Evaluation_JH_Test_Test_Activity a = Robolectric.buildActivity(Baby_Evaluation_JH_Test_Test_Activity.class,
                new Intent().putExtra("gid", gid).putExtra("type", "jh")).setup().get();
        final RecyclerView rv = list(a, 1);
        assertEquals("成色怎么样", text(row(rv, 0), R.id.other_comment_tv_comment));

        // an empty comment is refused; a real one is posted and shown
        post(a, "   ");
        // Text made only of spaces is refused with a toast, and the stored count stays at 1.
        assertEquals("et不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(1, call("querygoodscomment", "gid", gid).getJSONArray("goodsComment").length());
        post(a, "还能便宜吗");
        list(a, 2);
        assertTrue(values(call("querygoodscomment", "gid", gid), "goodsComment", "comment").contains("还能便宜吗"));

        // like, then unlike, the other user's comment
        row(rv, 0).findViewById(R.id.other_comment_lin_user_praise).performClick();
        // Liking row 0 raises its shown count to 1 and adds cid to my liked comments. A second tap
        // removes it again.
        waitFor(() -> text(row(rv, 0), R.id.other_comment_tv_user_praise).equals("1"));
        assertTrue(values(call("goodscommentuser", "uid", me), "list", "cid").contains(cid));
        row(rv, 0).findViewById(R.id.other_comment_lin_user_praise).performClick();
        waitFor(() -> !values(call("goodscommentuser", "uid", me), "list", "cid").contains(cid));

        // the comment's replies: main row, line, title, then one row per reply
        row(rv, 0).findViewById(R.id.other_comment_lin).performClick();
        // For one reply, the reply screen lists four items: the comment, a line, a title and the
        // reply. That puts the seller's reply at index 3, and each new reply adds one row.
        Baby_Evaluation_JH_Test_Test_Item_Activity b = Robolectric.buildActivity(Baby_Evaluation_JH_Test_Test_Item_Activity.class,
                started(a, Baby_Evaluation_JH_Test_Test_Item_Activity.class)).setup().get();
        final RecyclerView replies = list(b, 4);
        assertEquals("九成新", text(row(replies, 3), R.id.other_comment_tv_comment));
        post(b, "好的");
        waitFor(() -> replies.getAdapter().getItemCount() == 5); // the screen took the answer and added the row
        assertEquals(2, call("querygoodsreply", "cid", cid).getJSONArray("goodsReply").length());
        // Index 1 is the reply just posted. The reply likes endpoint lists its id under grid.
        final String grid = values(call("querygoodsreply", "cid", cid), "goodsReply", "id").get(1);
        row(replies, 3).findViewById(R.id.other_comment_lin_user_praise).performClick();
        waitFor(() -> values(call("goodsreplyuser", "uid", me), "list", "grid").contains(grid));
        waitFor(() -> text(row(replies, 3), R.id.other_comment_tv_user_praise).equals("1")); // the screen took the answer
        row(replies, 3).findViewById(R.id.other_comment_lin_user_praise).performClick();
        waitFor(() -> !values(call("goodsreplyuser", "uid", me), "list", "grid").contains(grid));
    }

    @Test
    public void aPlainReplyAfterAnAnswerNamesNoTarget() throws Exception {
        String seller = user("台灯卖家");
        String gid = good(seller, "旧台灯");
        call("addgoodscomment", "uid", user("路人丙"), "gid", gid, "comment", "还在吗");
        final String cid = values(call("querygoodscomment", "gid", gid), "goodsComment", "cid").get(0);
        call("addgoodsreply", "uid", seller, "cid", cid, "comment", "在的");
        login(user("买家丁"), "买家丁");
        Baby_Evaluation_JH_Test_Test_Activity a = Robolectric.buildActivity(Baby_Evaluation_JH_Test_Test_Activity.class,
                new Intent().putExtra("gid", gid).putExtra("type", "jh")).setup().get();
        row(list(a, 1), 0).findViewById(R.id.other_comment_lin).performClick();
        Baby_Evaluation_JH_Test_Test_Item_Activity b = Robolectric.buildActivity(Baby_Evaluation_JH_Test_Test_Item_Activity.class,
                started(a, Baby_Evaluation_JH_Test_Test_Item_Activity.class)).setup().get();
        final RecyclerView replies = list(b, 4);

        // answer the seller's reply, then post a plain one
        row(replies, 3).findViewById(R.id.other_comment_lin).performClick();
        // Tapping the seller's reply first makes the next post an answer to the seller.
        post(b, "多少钱");
        waitFor(() -> replies.getAdapter().getItemCount() == 5);
        post(b, "包邮吗");
        waitFor(() -> replies.getAdapter().getItemCount() == 6);
        // The stored comment_id list reads [, seller, ]: the seller's own reply and the plain
        // reply name nobody. So the target applies to one answer only.
        assertEquals("[, " + seller + ", ]", values(call("querygoodsreply", "cid", cid), "goodsReply", "comment_id").toString());
    }

    @Test
    public void anAnswerNamesItsTargetAfterASecondReplyScreenClosed() throws Exception {
        String seller = user("台扇卖家");
        String gid = good(seller, "旧台扇");
        call("addgoodscomment", "uid", user("路人戊"), "gid", gid, "comment", "还在吗");
        final String cid = values(call("querygoodscomment", "gid", gid), "goodsComment", "cid").get(0);
        call("addgoodsreply", "uid", seller, "cid", cid, "comment", "在的");
        login(user("买家己"), "买家己");
        Baby_Evaluation_JH_Test_Test_Activity a = Robolectric.buildActivity(Baby_Evaluation_JH_Test_Test_Activity.class,
                new Intent().putExtra("gid", gid).putExtra("type", "jh")).setup().get();
        row(list(a, 1), 0).findViewById(R.id.other_comment_lin).performClick();
        Intent replies = started(a, Baby_Evaluation_JH_Test_Test_Item_Activity.class);
        Baby_Evaluation_JH_Test_Test_Item_Activity b = Robolectric.buildActivity(Baby_Evaluation_JH_Test_Test_Item_Activity.class, replies).setup().get();
        final RecyclerView rv = list(b, 4);

        // the same replies opened again on top and closed, then the seller's reply answered in the first
        ActivityController<Baby_Evaluation_JH_Test_Test_Item_Activity> c = Robolectric.buildActivity(Baby_Evaluation_JH_Test_Test_Item_Activity.class, new Intent(replies)).setup();
        // A second reply screen is built on a copy of the same Intent, loaded and then destroyed
        // before anyone answers in the first one.
        list(c.get(), 4);
        c.pause().stop().destroy();
        row(rv, 3).findViewById(R.id.other_comment_lin).performClick();
        post(b, "多少钱");
        waitFor(() -> rv.getAdapter().getItemCount() == 5);
        // The answer must still name the seller, giving [seller, ]. Destroying the other instance
        // leaves the first screen's target in place.
        assertEquals("[" + seller + ", ]", values(call("querygoodsreply", "cid", cid), "goodsReply", "comment_id").toString());
    }

    @Test
    public void planCommentsGoThroughThePlanEndpoints() throws Exception {
        // Entry 0 of the plan array is used as the plid.
        final String plid = plan(user("计划主人"), "旧单车")[0];
        call("addplancomment", "uid", user("路人乙"), "plid", plid, "comment", "真好");
        final String pcid = values(call("queryplancomment", "plid", plid), "goodsComment", "cid").get(0);
        final String me = user("计划看客");
        login(me, "计划看客");
        // started as the dream-plan detail does: gid = plid, type "zm"
        Baby_Evaluation_JH_Test_Test_Activity a = Robolectric.buildActivity(Baby_Evaluation_JH_Test_Test_Activity.class,
                new Intent().putExtra("gid", plid).putExtra("type", "zm")).setup().get();
        // another's comment is liked through the plan's own endpoint
        row(list(a, 1), 0).findViewById(R.id.other_comment_lin_user_praise).performClick();
        // A like through type "zm" lands in plancommentuser.
        waitFor(() -> values(call("plancommentuser", "uid", me), "list", "cid").contains(pcid));
        post(a, "加油");
        waitFor(() -> call("queryplancomment", "plid", plid).getJSONArray("goodsComment").length() == 2);
        // The new comment is stored for the plan. A goods query that uses the plid as gid must not
        // contain it.
        assertTrue(!values(call("querygoodscomment", "gid", plid), "goodsComment", "comment").contains("加油"));
    }
}
