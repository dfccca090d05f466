// Stand-in for Tencent GDT's action report SDK, which no registry serves: it only logs.
package com.qq.gdt.action;

import android.util.Log;

import org.json.JSONObject;

public class GDTAction {
    private static final String TAG = "GDTAction";

    public static void logAction(String action) {
        Log.i(TAG, "logAction " + action);
    }

    public static void logAction(String action, JSONObject data) {
        Log.i(TAG, "logAction " + action + " " + data);
    }
}
