/*
 * Builds X5-core game web views and configures each one before handing it back. createWebView
 * constructs an HGameX5WebView, then initX5WebViewSettings hides scrollbars and fading edges,
 * replaces the user agent through getCustomUserAgent, applies static and then regular settings via
 * HGameX5WebViewSettings, enables web contents debugging, and installs a chrome client and a page
 * client that both report to the new view as their delegate. It also attaches a chrome-client
 * extension: its permission callback refuses media access, and its other callbacks do nothing or
 * return null or false.
 */
package com.zenvivel.hgame.sdk.browser.x5webview;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

import com.zenvivel.hgame.sdk.browser.base.HGameBaseFactory;
import com.zenvivel.hgame.sdk.browser.base.HGameWebView;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebChromeClientExtension;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.IX5WebViewBase;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.MediaAccessPermissionsCallback;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;

public class HGameX5ViewFactory extends HGameBaseFactory {
    private final static String TAG = "HGameX5ViewFactory";

    public HGameX5ViewFactory(Activity activity) {
        super(activity);
    }

    @Override
    public HGameWebView createWebView(HGameCoreType coreType, boolean disableHardwareAccelerate) {
        // Any other core type falls through to null, so callers must check the result before use.
        if (coreType == HGameCoreType.X5_WEB_VIEW) {
            HGameX5WebView webView = new HGameX5WebView(mContext, disableHardwareAccelerate);
            initX5WebViewSettings(webView);
            return webView;
        }
        return null;
    }

    @Override
    public HGameWebView createSubView(HGameCoreType coreType) {
        return super.createSubView(coreType);
    }

    @Override
    public String getCustomUserAgent(String userAgent) {
        // Returns the base class result unchanged; initX5WebViewSettings passes it the core's
        // default agent string.
        return super.getCustomUserAgent(userAgent);
    }

    private void initX5WebViewSettings(HGameX5WebView webView) {
        WebView realWebView = webView.getWebView();
        // Without an inner X5 WebView the view is returned unconfigured, with no settings, user
        // agent or clients applied.
        if (realWebView == null) {
            return;
        }
        realWebView.setScrollbarFadingEnabled(false);
        realWebView.setVerticalScrollBarEnabled(false);
        realWebView.setHorizontalFadingEdgeEnabled(false);
        realWebView.setVerticalFadingEdgeEnabled(false);
        realWebView.setHorizontalScrollBarEnabled(false);

        // The wrapper holds the core's WebSettings, and the context is used there to find the
        // cache directory.
        HGameX5WebViewSettings webViewSettings = new HGameX5WebViewSettings(webView.getWebView().getSettings(), mContext);
        String userAgent = webView.getWebView().getSettings().getUserAgentString();
        webView.getWebView().getSettings().setUserAgent(getCustomUserAgent(userAgent));

        // Static settings run first and set image loading, JavaScript, storage and file-access
        // options; syncSettings then only makes sure JavaScript stays on.
        webViewSettings.syncStaticSettings();
        webViewSettings.syncSettings();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Called on the class rather than on this instance, and on every device from KitKat
            // up.
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // The HGameX5WebView itself is passed as the delegate, so title, progress, page-start and
        // URL decisions all flow back to the view being configured.
        HGameX5ChromeClient webChromeClient = new HGameX5ChromeClient(webView);
        HGameX5WebViewClient webViewClient = new HGameX5WebViewClient(webView);
        realWebView.setWebChromeClient(webChromeClient);
        realWebView.setWebViewClient(webViewClient);
        // Most callbacks here are empty or return null or false.
        realWebView.setWebChromeClientExtension(new IX5WebChromeClientExtension() {
            @Override
            public View getVideoLoadingProgressView() {
                return null;
            }

            @Override
            public void onAllMetaDataFinished(IX5WebViewExtension ix5WebViewExtension, HashMap<String, String> hashMap) {

            }

            @Override
            public void h5videoRequestFullScreen(String s) {

            }

            @Override
            public void h5videoExitFullScreen(String s) {

            }

            @Override
            public void requestFullScreenFlash() {

            }

            @Override
            public void exitFullScreenFlash() {

            }

            @Override
            public void jsRequestFullScreen() {

            }

            @Override
            public void jsExitFullScreen() {

            }

            @Override
            public void onX5ReadModeAvailableChecked(HashMap<String, String> hashMap) {

            }

            @Override
            public void onColorModeChanged(long l) {

            }

            @Override
            public boolean onPermissionRequest(String origin, long resources, MediaAccessPermissionsCallback callback) {
                // Passes 0L as the granted resource mask, so no camera or microphone access is
                // given, then returns true to mark the request as answered.
                callback.invoke(origin, 0L, false);
                return true;
            }

            @Override
            public void openFileChooser(ValueCallback<Uri[]> valueCallback, String s, String s1) {

            }

            @Override
            public Object getX5WebChromeClientInstance() {
                return null;
            }

            @Override
            public Object onMiscCallBack(String s, Bundle bundle) {
                return null;
            }

            @Override
            public void acquireWakeLock() {

            }

            @Override
            public void releaseWakeLock() {

            }

            @Override
            public Context getApplicationContex() {
                return null;
            }

            @Override
            public boolean onAddFavorite(IX5WebViewExtension ix5WebViewExtension, String s, String s1, JsResult jsResult) {
                // Returning false leaves the add-favorite request unhandled by this extension.
                return false;
            }

            @Override
            public boolean onSavePassword(String s, String s1, String s2, boolean b, Message message) {
                return false;
            }

            @Override
            public boolean onSavePassword(ValueCallback<String> valueCallback, String s, String s1, String s2, String s3, String s4, boolean b) {
                return false;
            }

            @Override
            public void onPrintPage() {

            }

            @Override
            public boolean onPageNotResponding(Runnable runnable) {
                // Returning false does not take over the page-not-responding case.
                return false;
            }

            @Override
            public void onHitTestResultForPluginFinished(IX5WebViewExtension ix5WebViewExtension, IX5WebViewBase.HitTestResult hitTestResult, Bundle bundle) {

            }

            @Override
            public void onHitTestResultFinished(IX5WebViewExtension ix5WebViewExtension, IX5WebViewBase.HitTestResult hitTestResult) {

            }

            @Override
            public void onPrepareX5ReadPageDataFinished(IX5WebViewExtension ix5WebViewExtension, HashMap<String, String> hashMap) {

            }

            @Override
            public void onBackforwardFinished(int i) {

            }

            @Override
            public void onPromptScaleSaved(IX5WebViewExtension ix5WebViewExtension) {

            }

            @Override
            public void onPromptNotScalable(IX5WebViewExtension ix5WebViewExtension) {

            }

            @Override
            public void addFlashView(View view, ViewGroup.LayoutParams layoutParams) {

            }
        });
    }
}
