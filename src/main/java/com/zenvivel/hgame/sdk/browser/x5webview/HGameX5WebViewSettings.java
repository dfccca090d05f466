/*
 * Applies the SDK's fixed configuration to an X5 WebSettings object, on top of whatever the base
 * settings class does. syncStaticSettings sets image loading by OS version, turns on JavaScript,
 * popups, app cache, DOM storage and databases in the app cache directory, limits file-URL access
 * and sets mixed-content mode; syncSettings only re-enables JavaScript. Both return right after
 * the base call when no WebSettings was supplied.
 */
package com.zenvivel.hgame.sdk.browser.x5webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import com.zenvivel.hgame.sdk.browser.base.HGameBaseSettings;
import com.tencent.smtt.sdk.WebSettings;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class HGameX5WebViewSettings extends HGameBaseSettings {
    private WebSettings mWebViewSettings;
    private Context mContext;

    public HGameX5WebViewSettings(WebSettings webViewSettings, Context context) {
        mWebViewSettings = webViewSettings;
        mContext = context;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void syncSettings() {
        super.syncSettings();
        if (mWebViewSettings == null) {
            return;
        }
        mWebViewSettings.setJavaScriptEnabled(true);
    }

    @SuppressLint({"NewApi","SetJavaScriptEnabled"})
    @Override
    public void syncStaticSettings() {
        super.syncStaticSettings();

        if (mWebViewSettings == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KitKat up images load at once; below it they stay off until
            // HGameX5WebViewClient.onPageFinished enables them.
            mWebViewSettings.setLoadsImagesAutomatically(true);
        } else {
            mWebViewSettings.setLoadsImagesAutomatically(false);
        }

        mWebViewSettings.setJavaScriptEnabled(true);
        mWebViewSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebViewSettings.setAppCacheEnabled(true);
        mWebViewSettings.setDomStorageEnabled(true);
        mWebViewSettings.setDatabaseEnabled(true);
        mWebViewSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Long.MAX_VALUE puts no practical limit on the app cache size.
        mWebViewSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        // App cache and database share the application's cache directory, which the system may
        // clear.
        String appCachePath = mContext.getApplicationContext().getCacheDir().getAbsolutePath();
        mWebViewSettings.setAppCachePath(appCachePath);
        mWebViewSettings.setDatabasePath(appCachePath);
        mWebViewSettings.setAllowFileAccess(true);
        mWebViewSettings.setAllowFileAccessFromFileURLs(false);
        mWebViewSettings.setAllowUniversalAccessFromFileURLs(false);
        mWebViewSettings.setAllowContentAccess(true);
        // Calls the same setter again by reflection; any failure is only printed, and the
        // mixed-content step below still runs.
        try {
            Method setAllowUniversalAccessFromFileURLs = mWebViewSettings.getClass().getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
            if(setAllowUniversalAccessFromFileURLs != null){
                setAllowUniversalAccessFromFileURLs.invoke(mWebViewSettings, false);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // Compatibility mode lets secure pages load some insecure content, as the platform
            // defines it.
            mWebViewSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    @Override
    public void syncSharedSettings() {
        super.syncSharedSettings();
    }

    @Override
    public void onSettingsChanged() {
        super.onSettingsChanged();
    }
}
