package com.example.administrator;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.Backend;
import pushserver.PushServer;

import com.example.administrator.Nature.User_Nature;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Base of the job tests: starts the backend replacement (stubs/server) and its push server on
 * 127.0.0.1 for the test class, points the app's settings (wg_url, mobpush_url) at them, and waits
 * for answers that okhttp delivers on the main looper. Also the helpers the area tests share: backend
 * calls and users, the logged-in user as the app keeps it, started screens, dialogs and views.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static Backend backend;
    protected static PushServer pushServer;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start(0);
        System.setProperty("wg_url", backend.baseUrl());
        pushServer = PushServer.start(0);
        Backend.pushSender = pushServer;
        System.setProperty("mobpush_url", pushServer.httpUrl());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        System.clearProperty("wg_url");
        Backend.pushSender = null;
        pushServer.stop();
        System.clearProperty("mobpush_url");
    }

    /** Runs the main looper until the condition holds (answers arrive from okhttp's threads). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met in 10 s");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Posts a form to the backend and returns its JSON answer. */
    protected static JSONObject call(String name, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i + 1 < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        Request req = new Request.Builder().url(backend.baseUrl() + name).post(form.build()).build();
        try (okhttp3.Response res = new OkHttpClient().newCall(req).execute()) {
            return new JSONObject(res.body().string());
        }
    }

    /** A new backend user; returns its uid. */
    protected static String user(String name) throws Exception {
        return call("useradds", "sid", "sid" + name + System.nanoTime(), "uname", name).getString("uid");
    }

    /** Logs the app in as that user (list_user[0] and the login flag). */
    protected static void login(User_Nature user) {
        List<User_Nature> users = new ArrayList<>();
        users.add(user);
        My_Application.getInstance().setList_user(users);
        My_Application.getInstance().setLogin(true);
    }

    /** Logs the app in as backend user uid named name (list_user[0] and the login flag). */
    protected static void login(String uid, String name) {
        login(new User_Nature(uid, name, "", "", "0", "0", "0", "0", "1", "100"));
    }

    @After
    public void logout() {
        My_Application.getInstance().setList_user(new ArrayList<>());
        My_Application.getInstance().setLogin(false);
    }

    /** The next screen the activity started of class cls (others skipped), or null. */
    protected static Intent startedOrNull(Activity a, Class<?> cls) {
        for (Intent i = shadowOf(a).getNextStartedActivity(); i != null; i = shadowOf(a).getNextStartedActivity()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) return i;
        }
        return null;
    }

    /** The next screen the activity started, of class cls (others skipped). */
    protected static Intent started(Activity a, Class<?> cls) {
        Intent i = startedOrNull(a, cls);
        if (i == null) throw new AssertionError(cls.getSimpleName() + " not started");
        return i;
    }

    /** Presses the button (DialogInterface.BUTTON_*) of the dialog now shown. */
    protected static void pressDialog(int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        if (d instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) d).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) d).getButton(which).performClick();
        }
        waitFor(() -> true); // the dialog hands the click to its listener through the main looper
    }

    /** Row pos of a RecyclerView as its adapter makes and binds it. */
    @SuppressWarnings("unchecked")
    protected static View row(RecyclerView rv, int pos) {
        RecyclerView.Adapter a = rv.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(pos));
        a.bindViewHolder(h, pos);
        return h.itemView;
    }

    /** The text of the TextView id in the activity. */
    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The text of the TextView id under the view. */
    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Types text into the EditText id of the activity. */
    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }
}
