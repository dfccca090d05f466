// Stand-in for the Toutiao (ByteDance) AppLog SDK's game events, which no registry serves: it only
// logs them.
package com.bytedance.applog;

public class GameReportHelper {
    public static void onEventRegister(String method, boolean isSuccess) {
        AppLog.log("register method=" + method + " success=" + isSuccess);
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel,
                                       String currency, boolean isSuccess, int amount) {
        AppLog.log("purchase type=" + type + " name=" + name + " id=" + id + " num=" + num + " channel="
                + channel + " currency=" + currency + " success=" + isSuccess + " amount=" + amount);
    }
}
