/*
 * Forwards page-title and load-progress events from the X5 core to an HGameWebViewDelegate after
 * the base WebChromeClient handles them, and prints page console output to standard out with a
 * "typescript:" prefix.
 */
package com.zenvivel.hgame.sdk.browser.x5webview;

import com.zenvivel.hgame.sdk.browser.base.HGameWebViewDelegate;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class HGameX5ChromeClient extends WebChromeClient {
    private HGameWebViewDelegate mDelegate;

    public HGameX5ChromeClient(HGameWebViewDelegate webViewDelegate) {
        mDelegate = webViewDelegate;
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        mDelegate.onReceivedTitle(title);
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
        mDelegate.onProgressChanged(newProgress);
    }

    /**
     * Prints only the message text; lineNumber and sourceID are dropped.
     */
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        System.out.println("typescript:" + message);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        System.out.println("typescript:" + consoleMessage.message());
        // Returns the base class's answer, so printing does not change how the core treats the
        // message.
        return super.onConsoleMessage(consoleMessage);
    }
}
