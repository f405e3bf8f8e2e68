// Stand-in for Baidu's com.baidu.location.LocationClientOption (closed SDK, not served): only
// scanSpan changes what the LocationClient stand-in does; the other options are accepted and dropped.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy }

    private int scanSpan;

    public void setLocationMode(LocationMode mode) { }

    public void setCoorType(String type) { }

    /** 0: one fix per start; from 1000 ms: a fix every scanSpan ms. */
    public void setScanSpan(int ms) { scanSpan = ms; }

    public int getScanSpan() { return scanSpan; }

    public void setIsNeedAddress(boolean b) { }

    public void setOpenGps(boolean b) { }

    public void setLocationNotify(boolean b) { }

    public void setIgnoreKillProcess(boolean b) { }

    public void SetIgnoreCacheException(boolean b) { }

    public void setWifiCacheTimeOut(int ms) { }

    public void setEnableSimulateGps(boolean b) { }
}
