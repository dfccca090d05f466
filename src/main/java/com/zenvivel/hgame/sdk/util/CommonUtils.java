/*
 * Reads device identifiers for the reports, turning a missing value into an empty string so
 * callers never get null.
 */
package com.zenvivel.hgame.sdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class CommonUtils {
    @SuppressLint("HardwareIds")
    public static String getAndroidID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return null == androidId ? "" : androidId;
    }

    /**
     * Returns "" where the system refuses the device id.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        // getDeviceId can throw SecurityException without the phone state permission; the catch
        // turns that into "", which is the imei the pay test expects.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = telephonyManager.getDeviceId();
            return null == imei ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }
}
