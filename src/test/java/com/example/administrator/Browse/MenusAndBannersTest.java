/*
 * Checks the category menu windows, the full-screen banner viewer and the single image viewer by
 * building each activity with the extras its callers pass. The menu test reads the expected
 * third-level category names straight from the queryGoodClass reply. It then compares them, in
 * order, with the first group's grid in both the old and the new menu window. The banner test
 * checks the page counter as the current page changes, and the image test checks that a tap closes
 * the viewer.
 */
package com.example.administrator.Browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.example.administrator.Menu.Img_Scale_Activity;
import com.example.administrator.Menu.Menu_Items_Activity;
import com.example.administrator.Menu.Menu_Items_New_Activity;
import com.example.administrator.My_Method.My_Banner_ViewPage;
import com.example.administrator.R;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 7: the category menu window, banner images full screen and the single image viewer. */
public class MenusAndBannersTest extends Browse_Support {

    @Test
    public void menuWindowListsTheCategoryGroups() throws Exception {
        // the first group's grid shows every third-level category the backend sends for it
        List<String> names = new ArrayList<>();
        // The expected names come from the first group in "listl". For each of its "lists2"
        // entries, the "gcname3" of every "lists3" child is added in order. assertEquals on two
        // lists compares them element by element, so order matters.
        JSONArray lists2 = call("queryGoodClass").getJSONArray("listl").getJSONObject(0).getJSONArray("lists2");
        for (int j = 0; j < lists2.length(); j++) {
            JSONArray lists3 = lists2.getJSONObject(j).getJSONArray("lists3");
            for (int k = 0; k < lists3.length(); k++) names.add(lists3.getJSONObject(k).getString("gcname3"));
        }
        // This guard stops a pass where both the expected and the shown lists are empty.
        assertTrue(names.size() > 0);

        Menu_Items_Activity act = Robolectric.buildActivity(Menu_Items_Activity.class).setup().get();
        final ViewGroup lin = act.findViewById(R.id.menu_items_lin);
        // The groups are added as child views only after the menu data loads, so the test waits
        // for the first child.
        waitFor(() -> lin.getChildCount() > 0);
        assertEquals("全部分类", ((TextView) lin.getChildAt(0).findViewById(R.id.menu_items_classification_tv)).getText().toString());
        assertEquals(names, gridNames(lin.getChildAt(0).findViewById(R.id.menu_items_classification_gv)));
        // the newer window loads the same groups when asked for "种类"
        Menu_Items_New_Activity act2 = Robolectric.buildActivity(Menu_Items_New_Activity.class,
                new Intent().putExtra("class_", "种类")).setup().get();
        final ViewGroup lin2 = act2.findViewById(R.id.menu_items_lin);
        // Waiting for the same child count as the old window means both windows have built all
        // their groups before the grids are compared.
        waitFor(() -> lin2.getChildCount() == lin.getChildCount());
        assertEquals("全部分类", ((TextView) lin2.getChildAt(0).findViewById(R.id.menu_items_classification_tv)).getText().toString());
        assertEquals(names, gridNames(lin2.getChildAt(0).findViewById(R.id.menu_items_classification_gv)));
    }

    /** The names a category grid shows, as its adapter makes its cells. */
    private static List<String> gridNames(GridView gv) {
        // With a null adapter the loop does not run, so an unbound grid yields an empty list
        // rather than failing. Each getView call is given a null convertView, so each position
        // inflates its own cell.
        ListAdapter a = gv.getAdapter();
        List<String> shown = new ArrayList<>();
        for (int i = 0; a != null && i < a.getCount(); i++) shown.add(text(a.getView(i, null, gv), R.id.textview_tv));
        return shown;
    }

    @Test
    public void bannerOpensOnTheTappedImageAndCountsPages() {
        // The URLs point at the backend's base URL, so any image request the viewer makes goes to
        // the same server as the other calls.
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(backend.baseUrl() + "a.png", backend.baseUrl() + "b.png",
                backend.baseUrl() + "c.png"));
        // as the goods detail screens start it on a banner tap
        My_Banner_ViewPage act = Robolectric.buildActivity(My_Banner_ViewPage.class,
                new Intent().putExtra("position", "1").putExtra("data", urls)).setup().get();
        ViewPager vp = act.findViewById(R.id.activity_my_banner_viewpage_banner);
        TextView count = act.findViewById(R.id.activity_my_banner_viewpage_tv_count);
        assertEquals(1, vp.getCurrentItem());
        // The counter is one-based over the list size. Index 1 of three URLs shows "2/3", and
        // moving to index 2 shows "3/3", so the label follows page changes.
        assertEquals("2/3", count.getText().toString());
        vp.setCurrentItem(2);
        assertEquals("3/3", count.getText().toString());
    }

    @Test
    public void imageViewerClosesOnTap() {
        Img_Scale_Activity act = Robolectric.buildActivity(Img_Scale_Activity.class,
                new Intent().putExtra("data", backend.baseUrl() + "a.png")).setup().get();
        // A tap on the image's container is enough to finish the viewer activity.
        act.findViewById(R.id.img_scale_lin).performClick();
        assertTrue(act.isFinishing());
    }
}
