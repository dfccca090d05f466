package com.zenvivel.hgame.sdk.browser.base;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * What the web view clients report back to: page title, progress, page start and URL loading.
 */
public interface HGameWebViewDelegate {
    Activity getActivity();

    void onReceivedTitle(String title);

    void onProgressChanged(int progress);

    void onPageStarted(String url, Bitmap favicon);

    boolean shouldOverrideUrlLoading(String url);
}
