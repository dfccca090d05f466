/*
 * Decides how X5 navigations and resource loads are handled for the game view.
 * shouldOverrideUrlLoading first lets UrlHandler claim the URL, reloads http and https links
 * itself with the current page as Referer, opens weixin, mqqopensdkapi and wtloginmqq links in
 * other apps through ACTION_VIEW intents, and loads any other URL in place before asking the
 * delegate. Resource requests go through the shared cache interceptor, with adapters converting
 * between X5 types and the interceptor's types. Pages with SSL errors are not loaded.
 */
package com.zenvivel.hgame.sdk.browser.x5webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;

import com.zenvivel.hgame.sdk.browser.base.HGameWebViewDelegate;
import com.zenvivel.hgame.sdk.browser.utils.UrlHandler;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

public class HGameX5WebViewClient extends WebViewClient {

    public static final String ASSETS_PREFIX = "res";

    private HGameWebViewDelegate mWebViewDelegate;

    public HGameX5WebViewClient(HGameWebViewDelegate webViewDelegate) {
        mWebViewDelegate = webViewDelegate;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Log.e("TEST","url:" + url);

        if (UrlHandler.shouldOverrideUrlLoading(mWebViewDelegate.getActivity(), url)) {
            return true;
        }

        if (!TextUtils.isEmpty(url) && (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://"))) {
            Map<String, String> extraHeaders = new HashMap<String, String>();
            // getUrl() is the page being left, so the target learns where the click came from.
            extraHeaders.put("Referer", webView.getUrl());
            // The load has already been issued here, so returning true stops the core from loading
            // the same URL a second time.
            webView.loadUrl(url, extraHeaders);
            return true;
        }
        else if(!TextUtils.isEmpty(url) && url.toLowerCase().startsWith("weixin://")){
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                // If no app can take the link, the exception is swallowed, yet true is still
                // returned so the core never tries to load the scheme itself.
                mWebViewDelegate.getActivity().startActivity(intent);
            } catch (Exception ignore) {
            }
            return true;
        }
        else if(!TextUtils.isEmpty(url) && url.toLowerCase().startsWith("mqqopensdkapi://")){
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                // Request codes 10001 and 10002 let the activity's onActivityResult tell these two
                // launches apart.
                mWebViewDelegate.getActivity().startActivityForResult(intent, 10001);
            } catch (Exception ignore) {
            }
            return true;
        }
        else if(!TextUtils.isEmpty(url) && url.toLowerCase().startsWith("wtloginmqq://")){
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                mWebViewDelegate.getActivity().startActivityForResult(intent, 10002);
            } catch (Exception ignore) {
            }
            return true;
        }
        else {
            // The URL is loaded here, and the delegate's answer is still returned afterwards.
            webView.loadUrl(url);
        }

        return mWebViewDelegate.shouldOverrideUrlLoading(url);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        mWebViewDelegate.onPageStarted(url, favicon);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        //先拦截请求 再回一个加载后的数据
        return WebResourceResponseAdapter
                .adapter(WebViewCacheInterceptorInst.getInstance()
                        .interceptRequest(url));
    }

    @RequiresApi(api = 21)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        // Overload for API 21 and up, which adapts the full request object rather than a bare URL
        // string.
        return WebResourceResponseAdapter
                .adapter(WebViewCacheInterceptorInst.getInstance()
                        .interceptRequest(WebResourceRequestAdapter.adapter(webResourceRequest)));
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        // Below KitKat the settings start with image loading off, so images are switched on only
        // once the page has finished.
        if (!webView.getSettings().getLoadsImagesAutomatically()) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        }
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Cancelling aborts the load instead of proceeding past a certificate error.
        sslErrorHandler.cancel();
    }
}
