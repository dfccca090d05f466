package com.zenvivel.hgame.sdk.browser.base;

import android.view.View;

import com.zenvivel.hgame.sdk.plugin.core.HGamePluginResult;

/**
 * A web view core the game page runs in, whichever engine backs it.
 */
public abstract class HGameWebView implements HGameWebViewDelegate {
    public abstract View getView();

    public abstract void loadUrl(String url);

    public abstract void addJavascriptInterface(Object object, String name);

    /**
     * Calls the page's function callbackFn with the result's message and the callback id.
     */
    public abstract void sendPluginResult(HGamePluginResult result, String callbackFn, String callbackId);
}
