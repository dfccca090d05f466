/*
 * Starts either the game page or a WeChat SSO login from a HGameBaseActivity, and reports the
 * outcome as an int status to at most one listener. startMicroClient reads MCConfig for the
 * orientation and the index URL, builds an X5 web view and lays it over the activity's existing
 * content. It then initialises the HGameSDKAndroid bridge on that view before loading the page.
 * startExtSSOLogin instead registers the app id from the launching intent with the WeChat API and
 * sends an auth request. Statuses are not stored, so set the listener before either start call.
 */
package com.zenvivel.hgame;

import android.content.pm.ActivityInfo;
import android.view.ViewGroup;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenvivel.hgame.sdk.HGameBaseActivity;
import com.zenvivel.hgame.sdk.HGameSDKAndroid;
import com.zenvivel.hgame.sdk.browser.base.HGameBaseFactory.HGameCoreType;
import com.zenvivel.hgame.sdk.browser.base.HGameWebView;
import com.zenvivel.hgame.sdk.browser.x5webview.HGameX5ViewFactory;

/**
 * Starts the micro client (the game page in a web view over the launch screen), or a WeChat SSO
 * login, and tells the listener how it went.
 */
public class MicroClientManager {
    /**
     * The status codes the listener receives: 1 after the page load is requested, 2 when WeChat
     * accepted the auth request, and 3 when WeChat is missing or refused it.
     */
    public static final int STATUS_MICRO_CLIENT_STARTED = 1;
    public static final int STATUS_SSO_LOGIN_SENT = 2;
    public static final int STATUS_SSO_LOGIN_FAILED = 3;

    private static final String MC_ORIENTATION_LANDSCAPE = "landscape";
    private static final String WX_SCOPE_USERINFO = "snsapi_userinfo";

    public interface MicroClientStatusChangeListener {
        void onMicroClientStatusChange(int status);
    }

    private HGameBaseActivity mActivity;
    private MicroClientStatusChangeListener mStatusChangeListener;

    public MicroClientManager(HGameBaseActivity activity) {
        mActivity = activity;
    }

    public void setMicroClientStatusChangeListener(MicroClientStatusChangeListener listener) {
        mStatusChangeListener = listener;
    }

    public void startMicroClient() {
        MCConfig config = MCConfig.getInstance(mActivity);
        // Any orientation value other than exactly "landscape", including null, gives portrait;
        // calling equals on the constant means a null config value cannot throw.
        mActivity.setRequestedOrientation(MC_ORIENTATION_LANDSCAPE.equals(config.getMcOrientation()) ?
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        HGameWebView webView = new HGameX5ViewFactory(mActivity).createWebView(HGameCoreType.X5_WEB_VIEW, false);
        mActivity.addContentView(webView.getView(), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The bridge is initialised before loadUrl, so the JavaScript interface is already
        // registered when the page starts.
        HGameSDKAndroid.init(mActivity, webView);
        webView.loadUrl(config.getMcIndexUrl());
        notifyStatusChange(STATUS_MICRO_CLIENT_STARTED);
    }

    /**
     * Asks WeChat to log in to the app id that the launching intent names.
     */
    public void startExtSSOLogin() {
        String appId = mActivity.getIntent().getStringExtra("HGAME_EXT_SSOLOGIN_APP_ID");
        IWXAPI wxApi = WXAPIFactory.createWXAPI(mActivity, appId, false);
        wxApi.registerApp(appId);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = WX_SCOPE_USERINFO;
        // Because && short-circuits, sendReq is only tried when WeChat is installed.
        notifyStatusChange(wxApi.isWXAppInstalled() && wxApi.sendReq(req) ?
                STATUS_SSO_LOGIN_SENT : STATUS_SSO_LOGIN_FAILED);
    }

    private void notifyStatusChange(int status) {
        if (null != mStatusChangeListener) {
            mStatusChangeListener.onMicroClientStatusChange(status);
        }
    }
}
