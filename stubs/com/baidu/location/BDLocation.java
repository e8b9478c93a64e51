/*
 * Stand-in for the Baidu location SDK's BDLocation (com.baidu.location, not served by any Maven
 * registry): a location result, of which the app reads only the city. The stand-in client never
 * produces one.
 */
package com.baidu.location;

public class BDLocation {

    private String city;

    public String getCity() {
        return city;
    }
}
