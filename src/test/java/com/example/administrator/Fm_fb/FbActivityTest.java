/*
 * Checks the publish chooser FbActivity, opened the way the bottom bar opens it.
 * Method_java.start_fb starts it from a bare activity, and the intent it fired is replayed in a
 * new controller. When logged in, each of the three buttons opens its own form with no extras and
 * closes the chooser. When logged out, a button only shows a toast and leaves the chooser open,
 * while fb_l0 closes it.
 */
package com.example.administrator.Fm_fb;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.example.administrator.My_Application;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Job 1: the publish chooser, opened as the bottom bar opens it (Method_java.start_fb). */
public class FbActivityTest extends Fb_Test_Support {

    private FbActivity openChooser() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Method_java.getInstance().start_fb(home, FbActivity.class, false);
        // started(home, FbActivity.class) returns the intent start_fb fired, so the chooser is
        // built exactly as launched.
        return Robolectric.buildActivity(FbActivity.class, started(home, FbActivity.class)).setup().get();
    }

    @Test
    public void loggedInUserOpensEachForm() throws Exception {
        login();
        int[] buttons = {R.id.fb_t1, R.id.fb_t2, R.id.fb_t3};
        Class<?>[] forms = {Fb_jh_Test_Activity.class, Fb_jm_Test_Activity.class, Fb_zm_Test_Activity.class};
        // A new chooser is opened on each pass, because every click finishes the previous one.
        for (int i = 0; i < 3; i++) {
            FbActivity chooser = openChooser();
            chooser.findViewById(buttons[i]).performClick();
            Intent form = started(chooser, forms[i]);
            // The chooser passes no extras, unlike the plan page's join path, which adds plid.
            assertNull(form.getExtras());
            assertTrue(chooser.isFinishing());
        }
    }

    @Test
    public void loggedOutUserIsAskedToLogIn() {
        // Clears the app-wide login flag that the chooser checks before opening a form.
        My_Application.getInstance().setLogin(false);
        FbActivity chooser = openChooser();
        chooser.findViewById(R.id.fb_t2).performClick();
        assertTrue(ShadowToast.showedToast("请先登录,在执行操作"));
        // Nothing is started for a logged-out user, and the chooser stays open.
        assertNull(shadowOf(chooser).getNextStartedActivity());
        assertFalse(chooser.isFinishing());
        chooser.findViewById(R.id.fb_l0).performClick();
        assertTrue(chooser.isFinishing());
    }
}
