// Stand-in for Baidu's com.baidu.location.LocationClientOption (closed SDK, not served): the
// options are kept; only scanSpan changes what the LocationClient stand-in does.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    private String coorType = "gcj02";
    private int scanSpan;
    private boolean needAddress;
    private boolean openGps;
    private boolean locationNotify;
    private boolean ignoreKillProcess = true;
    private boolean ignoreCacheException = true;
    private int wifiCacheTimeOut;
    private boolean enableSimulateGps;

    public LocationClientOption() {
    }

    public LocationClientOption(LocationClientOption o) {
        locationMode = o.locationMode;
        coorType = o.coorType;
        scanSpan = o.scanSpan;
        needAddress = o.needAddress;
        openGps = o.openGps;
        locationNotify = o.locationNotify;
        ignoreKillProcess = o.ignoreKillProcess;
        ignoreCacheException = o.ignoreCacheException;
        wifiCacheTimeOut = o.wifiCacheTimeOut;
        enableSimulateGps = o.enableSimulateGps;
    }

    public void setLocationMode(LocationMode mode) { locationMode = mode; }

    public LocationMode getLocationMode() { return locationMode; }

    public void setCoorType(String type) { coorType = type; }

    public String getCoorType() { return coorType; }

    /** 0: one fix per start/requestLocation; from 1000 ms: a fix every scanSpan ms. */
    public void setScanSpan(int ms) { scanSpan = ms; }

    public int getScanSpan() { return scanSpan; }

    public void setIsNeedAddress(boolean b) { needAddress = b; }

    public boolean isNeedAddress() { return needAddress; }

    public void setOpenGps(boolean b) { openGps = b; }

    public boolean isOpenGps() { return openGps; }

    public void setLocationNotify(boolean b) { locationNotify = b; }

    public void setIgnoreKillProcess(boolean b) { ignoreKillProcess = b; }

    public void SetIgnoreCacheException(boolean b) { ignoreCacheException = b; }

    public void setWifiCacheTimeOut(int ms) { wifiCacheTimeOut = ms; }

    public void setEnableSimulateGps(boolean b) { enableSimulateGps = b; }
}
