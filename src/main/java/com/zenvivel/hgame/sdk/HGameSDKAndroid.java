/*
 * Static host for the native plugins, and the object the page reaches through the JavaScript
 * bridge. init must run first: it replaces the plugin list with one fresh HGameReportPlugin bound
 * to the given activity and web view, and registers a new bridge instance under JS_INTERFACE_NAME.
 * It then posts the Toutiao init message, plus the GDT and Baidu ones when their build flags are
 * set. Page calls to exec, lifecycle callbacks and messages then go to the plugins in list order.
 * All state is static, so a second init discards the first one's plugins.
 */
package com.zenvivel.hgame.sdk;

import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.zenvivel.hgame.BuildConfig;
import com.zenvivel.hgame.sdk.browser.base.HGameWebView;
import com.zenvivel.hgame.sdk.plugin.HGamePluginConfig;
import com.zenvivel.hgame.sdk.plugin.HGameReportPlugin;
import com.zenvivel.hgame.sdk.plugin.core.HGameActivityInterface;
import com.zenvivel.hgame.sdk.plugin.core.HGamePlugin;
import com.zenvivel.hgame.sdk.plugin.core.HGamePluginCallbackContext;
import com.zenvivel.hgame.sdk.plugin.core.HGamePluginResult;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The bridge the game page calls as window.HGameSDKAndroid, and the host of the native plugins.
 */
public class HGameSDKAndroid {
    private static final String TAG = "HGameSDKAndroid";
    public static final String JS_INTERFACE_NAME = "HGameSDKAndroid";

    private static final List<HGamePlugin> sPlugins = new ArrayList<>();
    private static HGameActivityInterface sActivityInterface;

    public static void init(HGameActivityInterface activityInterface, HGameWebView webView) {
        sActivityInterface = activityInterface;
        // Clearing means a repeated init leaves only the new report plugin, bound to the new web
        // view.
        sPlugins.clear();
        HGamePlugin reportPlugin = new HGameReportPlugin();
        reportPlugin.initialize(activityInterface, webView);
        sPlugins.add(reportPlugin);

        webView.addJavascriptInterface(new HGameSDKAndroid(), JS_INTERFACE_NAME);

        // The init messages are posted only after the plugin has joined the list, because
        // postMessage reaches listed plugins only.
        postMessage(HGameReportPlugin.POST_INIT_TOUTIAO, null);
        if (BuildConfig.GDT_ENABLE) {
            postMessage(HGameReportPlugin.POST_INIT_GDT, null);
        }
        if (BuildConfig.BAIDU_ENABLE) {
            postMessage(HGameReportPlugin.POST_INIT_BAIDU, null);
        }
    }

    /**
     * Called by the page; the plugins run the action on the UI thread.
     */
    @JavascriptInterface
    public void exec(final String action, final String rawArgs, final String callbackId) {
        // The action is checked against HGamePluginConfig on the calling bridge thread; an unknown
        // action is logged and dropped without posting anything to the UI thread.
        if (null == HGamePluginConfig.getService(action)) {
            Log.e(TAG, "exec: no plugin registered the action " + action);
            return;
        }
        sActivityInterface.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                HGamePluginCallbackContext callbackContext = new HGamePluginCallbackContext();
                // The first plugin that returns true ends the loop; a JSONException from one
                // plugin is logged and the next plugin is tried.
                for (HGamePlugin plugin : sPlugins) {
                    try {
                        if (plugin.execute(action, rawArgs, callbackContext)) {
                            return;
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "exec: " + action + " failed", e);
                    }
                }
            }
        });
    }

    public static void postMessage(String id, Object data) {
        for (HGamePlugin plugin : sPlugins) {
            plugin.onMessage(id, data);
        }
    }

    /**
     * Returns the answer of the first plugin that takes the result, or null.
     */
    public static Object onPostResult(String id, HGamePluginResult result) {
        for (HGamePlugin plugin : sPlugins) {
            Object answer = plugin.onPostResult(id, result);
            if (null != answer) {
                return answer;
            }
        }
        return null;
    }

    public static void onResume(boolean multitasking) {
        for (HGamePlugin plugin : sPlugins) {
            plugin.onResume(multitasking);
        }
    }

    public static void onPause(boolean multitasking) {
        for (HGamePlugin plugin : sPlugins) {
            plugin.onPause(multitasking);
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent intent) {
        for (HGamePlugin plugin : sPlugins) {
            plugin.onActivityResult(requestCode, resultCode, intent);
        }
    }
}
