/*
 * Stand-in for the Baidu location SDK's BDAbstractLocationListener (com.baidu.location, not served
 * by any Maven registry). The stand-in LocationClient never calls it.
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
