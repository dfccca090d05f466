// Stand-in for Baidu's action report SDK, which no registry serves: it only logs.
package com.baidu.mobads.action;

import android.util.Log;

import org.json.JSONObject;

import java.util.Arrays;

public class BaiduAction {
    private static final String TAG = "BaiduAction";

    public static void logAction(String action, JSONObject data) {
        Log.i(TAG, "logAction " + action + " " + data);
    }

    /**
     * Baidu's SDK takes the permission grant results here; this stub only logs them.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions)
                + " " + Arrays.toString(grantResults));
    }

    public static void setPrivacyStatus(int status) {
        Log.i(TAG, "setPrivacyStatus " + status);
    }
}
