package com.example.administrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The application starts under Robolectric, runs its library set-up and is the one getInstance returns. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsAndIsTheInstance() {
        My_Application app = (My_Application) RuntimeEnvironment.getApplication();
        assertSame(app, My_Application.getInstance());
        assertTrue(ImageLoader.getInstance().isInited());
        // the app's own client (10 s timeouts) is the one every request uses
        assertEquals(10000, OkHttpUtils.getInstance().getOkHttpClient().connectTimeoutMillis());
    }
}
