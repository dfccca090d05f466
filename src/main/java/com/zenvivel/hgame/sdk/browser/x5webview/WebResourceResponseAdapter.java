/*
 * Copies an android.webkit response's MIME type, encoding, data stream and headers into a new X5
 * WebResourceResponse, and returns null for a null response.
 */
package com.zenvivel.hgame.sdk.browser.x5webview;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

/**
 * Turns an android.webkit response into the X5 one.
 */
public class WebResourceResponseAdapter {
    public static WebResourceResponse adapter(android.webkit.WebResourceResponse response) {
        if (null == response) {
            return null;
        }
        WebResourceResponse x5Response = new WebResourceResponse(response.getMimeType(),
                response.getEncoding(), response.getData());
        x5Response.setResponseHeaders(response.getResponseHeaders());
        return x5Response;
    }
}
