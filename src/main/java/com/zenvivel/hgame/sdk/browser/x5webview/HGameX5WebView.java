/*
 * Wraps an X5 WebView as an HGameWebView, passing the view, URL loading and JavaScript interfaces
 * straight through. The context it is built with must be an Activity, because getActivity casts
 * it. sendPluginResult uses that activity to evaluate script on the UI thread. The delegate
 * callbacks only log, and no URL loading is overridden.
 */
package com.zenvivel.hgame.sdk.browser.x5webview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.zenvivel.hgame.sdk.browser.base.HGameWebView;
import com.zenvivel.hgame.sdk.plugin.core.HGamePluginResult;
import com.tencent.smtt.sdk.WebView;

public class HGameX5WebView extends HGameWebView {
    private final static String TAG = "HGameX5WebView";

    private Context mContext;
    private WebView mWebView;

    public HGameX5WebView(Context context, boolean disableHardwareAccelerate) {
        mContext = context;
        mWebView = new WebView(context);
        // The software layer is set only when asked for; the factory calls shown pass false.
        if (disableHardwareAccelerate) {
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public WebView getWebView() {
        return mWebView;
    }

    @Override
    public View getView() {
        return mWebView;
    }

    @Override
    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        mWebView.addJavascriptInterface(object, name);
    }

    @Override
    public void sendPluginResult(HGamePluginResult result, String callbackFn, String callbackId) {
        // For callbackFn "f", a message {"a":1} and id "7", the script is f({"a":1}, "7"): the
        // message goes in as raw JSON and the id inside double quotes.
        final String script = callbackFn + "(" + result.getMessage() + ", \"" + callbackId + "\")";
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                mWebView.evaluateJavascript(script, null);
            }
        });
    }

    @Override
    public Activity getActivity() {
        return (Activity) mContext;
    }

    @Override
    public void onReceivedTitle(String title) {
        Log.d(TAG, "title: " + title);
    }

    @Override
    public void onProgressChanged(int progress) {
        Log.d(TAG, "progress: " + progress);
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        Log.d(TAG, "page started: " + url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(String url) {
        return false;
    }
}
