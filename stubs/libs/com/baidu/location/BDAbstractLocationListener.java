// Stand-in for Baidu's com.baidu.location.BDAbstractLocationListener (closed SDK, not served).
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
