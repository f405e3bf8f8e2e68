// Stand-in for Baidu's com.baidu.location.LocationClient (closed SDK, not served): a device stand-in
// that reports, on the main thread, the location given in a setting: setLocation(BDLocation) or
// setLocation(province, city, lat, lng), else the system property
// baidu.location="province,city,latitude,longitude" (e.g. "福建省,厦门市,24.48,118.09"); with no
// setting it reports no fix (type 62). start() reports once; scanSpan >= 1000 repeats until stop().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private static BDLocation setting;

    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int scanSpan;
    private boolean started;
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            BDLocation fix = currentLocation();
            for (BDAbstractLocationListener l : listeners) l.onReceiveLocation(new BDLocation(fix));
            if (scanSpan >= 1000) handler.postDelayed(this, scanSpan);
        }
    };

    public LocationClient(Context context) {
    }

    /** The setting: the location every client reports (null: the system property, else no fix). */
    public static synchronized void setLocation(BDLocation location) { setting = location; }

    public static void setLocation(String province, String city, double latitude, double longitude) {
        setLocation(new BDLocation("中国", province, city, null, latitude, longitude));
    }

    /** The location the stand-in reports now. */
    private static synchronized BDLocation currentLocation() {
        if (setting != null) return new BDLocation(setting);
        String p = System.getProperty("baidu.location");
        if (p != null) {
            String[] v = p.split(",");
            try {
                if (v.length >= 4) {
                    return new BDLocation("中国", v[0].trim(), v[1].trim(), null, Double.parseDouble(v[2].trim()), Double.parseDouble(v[3].trim()));
                }
            } catch (NumberFormatException ignored) {
            }
        }
        return new BDLocation();
    }

    public void setLocOption(LocationClientOption o) { scanSpan = o == null ? 0 : o.getScanSpan(); }

    public void registerLocationListener(BDAbstractLocationListener l) {
        if (l != null && !listeners.contains(l)) listeners.add(l);
    }

    public void start() {
        if (started) return;
        started = true;
        handler.post(report);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener l) { listeners.remove(l); }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    public void restart() {
        stop();
        start();
    }
}
