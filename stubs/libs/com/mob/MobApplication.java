// Stand-in for MobSDK's com.mob.MobApplication (closed SDK, not served): the application base class
// that hands the process context to MobSDK when the application is created.
package com.mob;

import android.app.Application;

public class MobApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        MobSDK.init(this);
    }
}
