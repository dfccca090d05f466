package com.zenvivel.hgame.sdk.plugin.core;

/**
 * The page's callback id for one bridge call.
 */
public class HGamePluginCallbackContext {
    private String mCallbackId;

    public HGamePluginCallbackContext(String callbackId) {
        mCallbackId = callbackId;
    }
}
