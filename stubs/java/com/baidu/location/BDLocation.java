/*
 * Stand-in for the Baidu location SDK (com.baidu.location): the old API the code calls (setAddrType,
 * BDLocationListener.onReceivePoi) is not in the versions on Maven Central, and the service behind it is
 * a cloud one. No position is known here, so each request answers a location with no city.
 */
package com.baidu.location;

public class BDLocation {
    private String city;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
