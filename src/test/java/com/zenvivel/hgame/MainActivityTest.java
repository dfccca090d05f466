/*
 * Robolectric tests of MainActivity's start paths. A plain start loads the configured index page
 * with the bridge in place, hides the progress view, uses portrait and asks for three permissions
 * only when they are not yet granted. A WeChat SSO start sends an auth intent and adds no page,
 * and another SSO type falls back to the plain start. Each test builds the activity through setup,
 * so the lifecycle has run through resume before the assertions.
 */
package com.zenvivel.hgame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest.permission;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivel.hgame.sdk.HGameSDKAndroid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The exact order of the permission request; assertArrayEquals fails if MainActivity asks in
     * any other order.
     */
    private static final String[] PERMISSIONS = {permission.READ_PHONE_STATE,
            permission.READ_EXTERNAL_STORAGE, permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Both extras are always set, so the SSO type alone decides which start path runs.
     */
    private static MainActivity start(String ssoType, String ssoAppId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("HGAME_EXT_SSOLOGIN_TYPE", ssoType).putExtra("HGAME_EXT_SSOLOGIN_APP_ID", ssoAppId);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void plainStartLoadsTheGameWithItsBridgeAndAsksPermissions() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowWebView page = shadowOf(Launcher.findPage(activity));
        assertEquals(BuildConfig.INDEX_URL, page.getLastLoadedUrl());
        assertTrue(page.getJavascriptInterface("HGameSDKAndroid") instanceof HGameSDKAndroid);
        assertEquals(View.GONE, activity.findViewById(R.id.progress_info_view).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
    }

    @Test
    public void grantedPermissionsAreNotAskedAgain() {
        // With all three permissions granted beforehand, no request is made at all and
        // getLastRequestedPermission stays null.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void weChatSsoStartSendsAnAuthRequestForTheAppId() {
        // WeChat must be installed before the start, because isWXAppInstalled is checked before
        // any request is sent.
        Launcher.installWeChat();
        MainActivity activity = start("wx", "wx5e1a");
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        // The SDK's intent carries the app id inside its content extra, and the snsapi_userinfo
        // scope that startExtSSOLogin sets.
        assertEquals("weixin://sendreq?appid=wx5e1a", sent.getStringExtra("_mmessage_content"));
        assertEquals("snsapi_userinfo", sent.getStringExtra("_wxapi_sendauth_req_scope"));
        // A single child under content means no web view was added over the activity's own layout
        // on this path.
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void ssoOfAnotherTypeFallsBackToThePlainStart() {
        MainActivity activity = start("qq", "wx5e1a");
        assertEquals(BuildConfig.INDEX_URL, shadowOf(Launcher.findPage(activity)).getLastLoadedUrl());
    }

    @Test
    public void ssoLoginTellsTheListenerWhetherWeChatTookIt() {
        // Starting with type "qq" avoids an SSO login during setup; only the two calls below reach
        // this listener.
        MicroClientManager manager = new MicroClientManager(start("qq", "wx5e1a"));
        final List<Integer> statuses = new ArrayList<>();
        manager.setMicroClientStatusChangeListener(new MicroClientManager.MicroClientStatusChangeListener() {
            public void onMicroClientStatusChange(int status) {
                statuses.add(status);
            }
        });
        // The first call runs before WeChat is installed and reports FAILED; the second, after
        // installing, reports SENT.
        manager.startExtSSOLogin();
        Launcher.installWeChat();
        manager.startExtSSOLogin();
        assertEquals(MicroClientManager.STATUS_SSO_LOGIN_FAILED, (int) statuses.get(0));
        assertEquals(MicroClientManager.STATUS_SSO_LOGIN_SENT, (int) statuses.get(1));
    }

    @Test
    public void pluginRulesFollowBuildConfig() {
        // Checks the MCConfig getters against the values this build configures.
        MCConfig config = new MCConfig(RuntimeEnvironment.getApplication());
        assertTrue(config.isEnableWXLogin());
        assertEquals("YOUR_WX_APP_ID", config.getWXLoginID());
        assertEquals("YOUR_WX_APP_KEY", config.getWXLoginKey());
        assertEquals("hdgzytl", config.getQQLoginScheme());
        assertFalse(config.isEnableWXPay());
        assertEquals("", config.getWXPayKey());
        assertFalse(config.isEnableQQShare());
        assertFalse(config.isGameCenter());
    }
}
