/*
 * Starts the app against the local backend and records what its first screen shows. The test makes
 * a user, a good and a plan through backend calls, then builds MainActivity. It waits for the home
 * cards and then for three more seconds of the main looper. It prints every visible, non-empty
 * text in the window. Finally it lays out the main layout, draws it onto a white bitmap and saves
 * that as a PNG.
 */
package com.example.administrator;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command (mvn -q test -Dtest=Start): the backend replacement on 127.0.0.1 (with
 * one user's good and dream plan), the application under Robolectric pointed at it, then the launcher
 * MainActivity; prints the texts of its first screen (home tab) and saves a screenshot to
 * target/start.png.
 */
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class Start extends AppTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("backend replacement listening at " + backend.baseUrl());
        // The user made here owns both the good and the plan, so the home screen has data to show.
        String uid = call("useradds", "sid", "phone13800000000", "uname", "小林").getString("uid");
        call("addGood", "uid", uid, "gname", "九成新吉他", "gcid", "5801", "price", "300", "remark", "闲置");
        call("addProduct", "uid", uid, "proname", "旧相机换单反", "gcid", "5801", "price", "100");
        My_Application app = (My_Application) RuntimeEnvironment.getApplication();
        System.out.println("application started: " + app.getClass().getName() + ", base URL " + app.getWg_url());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout cards = main.findViewById(R.id.sy_test_lin_center);
        // The cards appear only once the home data has come back; the three extra seconds let
        // delayed main-thread work run before any text is read.
        waitFor(() -> cards.getChildCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        System.out.println("MainActivity started; first screen (home tab) shows:");
        StringBuilder texts = new StringBuilder();
        collect(main.getWindow().getDecorView(), texts);
        System.out.println(texts);

        View root = main.findViewById(R.id.main_rel);
        // The root is measured and laid out at its own current size before drawing; a width or
        // height of 0 would make createBitmap throw.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        // The white fill keeps areas that draw nothing from being saved as transparent in the PNG.
        canvas.drawColor(android.graphics.Color.WHITE);
        root.draw(canvas);
        File png = new File("target", "start.png");
        // mkdirs creates target if it is missing; its result is ignored, and FileOutputStream
        // throws if the directory still does not exist.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot saved: " + png.getAbsolutePath() + " (" + root.getWidth() + "x" + root.getHeight() + ")");
    }

    /**
     * Walks the tree depth-first. A view that is not VISIBLE is skipped together with everything
     * under it. Each non-empty TextView text goes on its own indented line, and subclasses such as
     * buttons count too.
     */
    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append("  ").append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
