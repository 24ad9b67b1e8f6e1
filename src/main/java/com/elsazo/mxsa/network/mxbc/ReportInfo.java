/*
 * A plain bean carrying an area id and a device id; both start as null, and nothing here checks
 * them.
 */
package com.elsazo.mxsa.network.mxbc;

/**
 * Where the user is and on which device, reported after login.
 */
public class ReportInfo {
    private String areaId;
    private String deviceId;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
