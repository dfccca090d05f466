/*
 * Only setters exist: the fields reach the page through Gson, which uses the field names as JSON
 * keys and leaves out unset fields, as the register callback in the tests shows.
 */
package com.zenvivel.hgame.sdk.plugin.ext.report;

/**
 * Sent to the page after a Toutiao report; fields keep the names the page reads.
 */
public class ToutiaoReportCallbackData {
    private String androidid;
    private String imei;
    private String ttDeviceId;
    private String reportType;
    private String orderno;
    /**
     * Holds the amount string as given, for example "6.99" in the pay test.
     */
    private String total_fee;

    public void setAndroidid(String androidid) {
        this.androidid = androidid;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setTtDeviceId(String ttDeviceId) {
        this.ttDeviceId = ttDeviceId;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }
}
