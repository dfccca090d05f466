/*
 * Checks the page view that Launcher.findPage finds in a MainActivity which Robolectric has
 * created, started and resumed, together with the clients that view was given. Each test gets a
 * fresh activity from start, takes the clients from the view's shadow, and calls their callbacks
 * directly, as the page's engine would. Results are read from what the shadows recorded: loaded
 * URLs and headers, started intents with their request codes, and log lines grouped by tag. Two
 * tests set the view aside: one builds the client alone to check SSL handling, and one runs a
 * local HTTP server to count resource fetches.
 */
package com.zenvivel.hgame.sdk.browser.x5webview;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.zenvivel.hgame.BuildConfig;
import com.zenvivel.hgame.Launcher;
import com.zenvivel.hgame.MainActivity;
import com.zenvivel.hgame.sdk.HGameSDKAndroidTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;

/** The X5 view that the factory makes, with its clients as the page's engine calls them. */
@RunWith(RobolectricTestRunner.class)
public class HGameX5WebViewTest {
    private MainActivity activity;
    private WebView view;
    /**
     * Robolectric shadow of the view: it records loadUrl calls with their extra headers and holds
     * the clients the view was given.
     */
    private ShadowWebView page;
    /**
     * Each getNextStartedActivity call on this shadow takes the next started intent off its queue,
     * so checks must follow the calls in order.
     */
    private ShadowActivity shadowActivity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        view = Launcher.findPage(activity);
        page = shadowOf(view);
        shadowActivity = shadowOf(activity);
        // Clears whatever creating the activity logged, so assertions on log lines see only what
        // the test itself triggers.
        ShadowLog.clear();
    }

    @Test
    public void factoryViewHasJavaScriptUserAgentAndClients() {
        assertTrue(view.getSettings().getJavaScriptEnabled());
        // Only the ending is checked, so anything before the space-separated package/version
        // suffix may vary.
        assertTrue(view.getSettings().getUserAgentString().endsWith(" com.zenvivel.hgame.ddzz/1.0.0"));
        assertFalse(view.getSettings().getAllowFileAccessFromFileURLs());
        assertFalse(view.getSettings().getAllowUniversalAccessFromFileURLs());
        // Compatibility mode lets some insecure content load inside secure pages instead of
        // blocking all of it.
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, view.getSettings().getMixedContentMode());
        page.getWebChromeClient().onReceivedTitle(view, "Lobby");
        page.getWebChromeClient().onProgressChanged(view, 40);
        // The chrome client logs each callback under the HGameX5WebView tag in call order, as
        // "title: " plus the title and "progress: " plus the percentage.
        assertEquals(asList("title: Lobby", "progress: 40"), HGameSDKAndroidTest.logged("HGameX5WebView"));
    }

    @Test
    public void urlLoadingBranches() {
        WebViewClient client = page.getWebViewClient();
        // An https link is taken over: the client returns true and loads it in the same view
        // itself, with the build's INDEX_URL sent as Referer.
        assertTrue(client.shouldOverrideUrlLoading(view, "https://pay.example/order"));
        assertEquals("https://pay.example/order", page.getLastLoadedUrl());
        assertEquals(BuildConfig.INDEX_URL, page.getLastAdditionalHttpHeaders().get("Referer"));

        // The weixin and tel schemes go to the system as ACTION_VIEW intents that carry the URL
        // unchanged.
        assertTrue(client.shouldOverrideUrlLoading(view, "weixin://wap/pay?prepayid=1"));
        assertView("weixin://wap/pay?prepayid=1", shadowActivity.getNextStartedActivity());
        assertTrue(client.shouldOverrideUrlLoading(view, "tel:10086"));
        assertView("tel:10086", shadowActivity.getNextStartedActivity());

        // The mqqopensdkapi and wtloginmqq schemes go out through startActivityForResult with
        // their own request codes, 10001 and 10002, which a later result is matched against.
        assertTrue(client.shouldOverrideUrlLoading(view, "mqqopensdkapi://bizAgent/qm/qr?url=1"));
        assertEquals(10001, shadowActivity.getNextStartedActivityForResult().requestCode);
        assertTrue(client.shouldOverrideUrlLoading(view, "wtloginmqq://ptlogin/qlogin?p=1"));
        assertEquals(10002, shadowActivity.getNextStartedActivityForResult().requestCode);

        // Unlike the others, about:blank returns false, yet the last loaded URL shows that the
        // client loaded it itself, since the previous load was the payment page.
        assertFalse(client.shouldOverrideUrlLoading(view, "about:blank"));
        assertEquals("about:blank", page.getLastLoadedUrl());
    }

    /**
     * A null intent, which means nothing was started, fails here with a NullPointerException
     * rather than an assertion error.
     */
    private static void assertView(String url, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    @Test
    public void activityResultReachesTheReportPlugin() {
        // The request must be started first, because receiveResult looks up the request code from
        // the intent that was started.
        page.getWebViewClient().shouldOverrideUrlLoading(view, "mqqopensdkapi://bizAgent/qm/qr?url=1");
        shadowActivity.receiveResult(shadowActivity.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // The OK result is passed on as a READ_PHONE_STATE permission result with grant 0, which
        // is PERMISSION_GRANTED, and privacy status 1 is then set, in that order.
        assertEquals(asList("onRequestPermissionsResult 10001 [android.permission.READ_PHONE_STATE] [0]",
                "setPrivacyStatus 1"), HGameSDKAndroidTest.logged("BaiduAction"));
    }

    @Test
    public void sslErrorsAreCancelled() {
        final AtomicInteger cancels = new AtomicInteger();
        // The constructor argument, the view and the error are all null, so the test holds only
        // while this path reads none of them.
        new HGameX5WebViewClient(null).onReceivedSslError(null, new SslErrorHandler() {
            // proceed does nothing, so a client that proceeded would leave the count at 0 and fail
            // the test.
            public void proceed() {
            }

            public void cancel() {
                cancels.incrementAndGet();
            }
        }, null);
        assertEquals(1, cancels.get());
    }

    /**
     * Builds the smallest request the interceptor needs: a parsed URL and the method GET, with no
     * main frame, redirect, gesture or headers.
     */
    private static WebResourceRequest get(final String url) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return false;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return new HashMap<>();
            }
        };
    }

    @Test
    public void staticResourcesAreFetchedOnceThenServedFromMemory() throws Exception {
        final AtomicInteger fetches = new AtomicInteger();
        // Port 0 lets the system pick a free port, and backlog 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                // Every path gets the same script body, so the count measures real fetches
                // whatever URL arrives.
                fetches.incrementAndGet();
                byte[] body = "var level = 1;".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            WebViewClient client = page.getWebViewClient();
            client.shouldInterceptRequest(view, get(base + "/game.js"));
            // The first call fetched and cached game.js, so this second call for the same URL must
            // be answered from memory.
            WebResourceResponse cached = client.shouldInterceptRequest(view, get(base + "/game.js"));
            // The \A delimiter makes next return the whole stream as one token.
            assertEquals("var level = 1;", new Scanner(cached.getData(), "UTF-8").useDelimiter("\\A").next());
            assertEquals(1, fetches.get());
            // index.html is not handled as a static resource, so null comes back, which leaves the
            // load to the view.
            assertNull(client.shouldInterceptRequest(view, get(base + "/index.html")));
        } finally {
            // The server stops in finally with no delay, so its port and threads are freed even
            // when an assertion fails.
            server.stop(0);
        }
    }
}
