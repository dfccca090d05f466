// Stand-in for the Toutiao (ByteDance) AppLog SDK, which no registry serves: it logs each event
// with android.util.Log and the logger that init was given, and makes a device id at init.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

public class AppLog {
    static final String TAG = "AppLog";
    private static InitConfig sConfig;
    private static String sDid;

    public static void init(Context context, InitConfig config) {
        sConfig = config;
        sDid = UUID.randomUUID().toString();
        log("init " + context.getPackageName() + " " + config + " did=" + sDid);
    }

    public static void onResume(Context context) {
        log("onResume " + context.getClass().getName());
    }

    public static String getDid() {
        return sDid;
    }

    static void log(String message) {
        Log.i(TAG, message);
        if (null != sConfig && null != sConfig.logger) {
            sConfig.logger.log(message, null);
        }
    }
}
