/*
 * Stand-in for the Baidu location SDK's LocationClientOption (com.baidu.location, not served by any
 * Maven registry): the request settings are accepted and dropped, since the stand-in
 * LocationClient does not locate.
 */
package com.baidu.location;

public class LocationClientOption {

    public void setScanSpan(int scanSpan) {
    }

    public void setCoorType(String coorType) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
    }

    public void setOpenGps(boolean openGps) {
    }
}
