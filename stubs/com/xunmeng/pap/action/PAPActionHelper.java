// Stand-in for the Youyi (PAP) action report SDK, which no registry serves: it only logs.
package com.xunmeng.pap.action;

import android.util.Log;

public class PAPActionHelper {
    private static final String TAG = "PAPActionHelper";

    public static void onEventRegister(int type, boolean isFirst) {
        Log.i(TAG, "register type=" + type + " first=" + isFirst);
    }

    public static void onEventOrderWay(int wayType, long amount, boolean isSuccess) {
        Log.i(TAG, "order wayType=" + wayType + " amount=" + amount + " success=" + isSuccess);
    }
}
