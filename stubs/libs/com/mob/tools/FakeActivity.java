// Stand-in for MobTools' com.mob.tools.FakeActivity (closed SDK, not served): a page object shown in
// a context; a page shown for a result hands its result (setResult) to the caller's onResult when it
// finishes.
package com.mob.tools;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public class FakeActivity {
    private Context context;
    private Intent intent;
    private FakeActivity resultReceiver;
    private HashMap<String, Object> result;

    public Context getContext() { return context; }

    public Intent getIntent() { return intent; }

    public void show(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
        onCreate();
    }

    public void showForResult(Context context, Intent intent, FakeActivity resultReceiver) {
        this.resultReceiver = resultReceiver;
        show(context, intent);
    }

    public void onCreate() {
    }

    public void setResult(HashMap<String, Object> data) { result = data; }

    public void onResult(HashMap<String, Object> data) {
    }

    public void finish() {
        FakeActivity r = resultReceiver;
        resultReceiver = null;
        if (r != null) r.onResult(result);
    }
}
