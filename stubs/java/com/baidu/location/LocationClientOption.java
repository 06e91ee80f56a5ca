/*
 * Stand-in for the Baidu location SDK (com.baidu.location): the old API the code calls (setAddrType,
 * BDLocationListener.onReceivePoi) is not in the versions on Maven Central, and the service behind it is
 * a cloud one. No position is known here, so each request answers a location with no city.
 */
package com.baidu.location;

public class LocationClientOption {
    private String addrType;
    private boolean openGps;
    private String coorType;
    private int scanSpan;

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
