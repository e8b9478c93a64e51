/*
 * Stand-in for the Baidu location SDK's LocationClient (com.baidu.location, not served by any Maven
 * registry). Locating the device is a device/cloud service this build has not got: start() asks
 * for nothing, so the registered listener is never called and the callers keep their location
 * null (they then send no city).
 */
package com.baidu.location;

import android.content.Context;

public class LocationClient {

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
    }

    public void start() {
    }

    public void stop() {
    }
}
