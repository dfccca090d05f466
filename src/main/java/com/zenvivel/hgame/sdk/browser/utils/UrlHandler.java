/*
 * Decides whether a URL leaves the web view. URLs beginning with tel:, mailto:, sms: or alipays:,
 * in any letter case, go to the system as an ACTION_VIEW intent and are reported as handled.
 */
package com.zenvivel.hgame.sdk.browser.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

/**
 * Hands URLs that only another app can open (phone, mail, SMS, Alipay) to the system.
 */
public class UrlHandler {
    private static final String TAG = "UrlHandler";
    private static final String[] SYSTEM_SCHEMES = {"tel:", "mailto:", "sms:", "alipays:"};

    public static boolean shouldOverrideUrlLoading(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        for (String scheme : SYSTEM_SCHEMES) {
            if (url.toLowerCase().startsWith(scheme)) {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    Log.e(TAG, "no app opens " + url, e);
                }
                // True is returned even when no app could open the URL, so the web view never
                // tries to load these schemes itself.
                return true;
            }
        }
        return false;
    }
}
