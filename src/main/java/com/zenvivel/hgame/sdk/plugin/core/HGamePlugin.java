package com.zenvivel.hgame.sdk.plugin.core;

import android.content.Intent;

import com.zenvivel.hgame.sdk.browser.base.HGameWebView;

import org.json.JSONException;

/**
 * A native plugin that the game page reaches through the bridge. Every hook does nothing by
 * default.
 */
public class HGamePlugin {
    protected HGameActivityInterface mActivityInterface;
    protected HGameWebView mWebView;

    public void initialize(HGameActivityInterface activityInterface, HGameWebView webView) {
        mActivityInterface = activityInterface;
        mWebView = webView;
        pluginInitialize();
    }

    public void pluginInitialize() {
    }

    public Object onMessage(String id, Object data) {
        return null;
    }

    /**
     * Returns true when this plugin handled the action.
     */
    public boolean execute(String action, String rawArgs,
                           HGamePluginCallbackContext callbackContext) throws JSONException {
        return false;
    }

    public void onResume(boolean multitasking) {
    }

    public void onPause(boolean multitasking) {
    }

    public Object onPostResult(String id, HGamePluginResult data) {
        return null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }
}
