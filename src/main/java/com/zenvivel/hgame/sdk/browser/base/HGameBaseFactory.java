/*
 * Base for factories that build a web view core of a given HGameCoreType. Subclasses supply
 * createWebView, sub views never disable hardware acceleration, and the custom user agent appends
 * " applicationId/versionName" to the one given.
 */
package com.zenvivel.hgame.sdk.browser.base;

import android.app.Activity;
import android.content.Context;

import com.zenvivel.hgame.BuildConfig;

public abstract class HGameBaseFactory {
    public enum HGameCoreType {
        X5_WEB_VIEW
    }

    protected Context mContext;

    public HGameBaseFactory(Activity activity) {
        mContext = activity;
    }

    public abstract HGameWebView createWebView(HGameCoreType coreType, boolean disableHardwareAccelerate);

    public HGameWebView createSubView(HGameCoreType coreType) {
        return createWebView(coreType, false);
    }

    public String getCustomUserAgent(String userAgent) {
        return userAgent + " " + BuildConfig.APPLICATION_ID + "/" + BuildConfig.VERSION_NAME;
    }
}
