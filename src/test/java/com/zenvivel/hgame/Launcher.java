package com.zenvivel.hgame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;

import com.tencent.smtt.sdk.WebView;
import com.zenvivel.hgame.sdk.HGameSDKAndroid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

/**
 * Starts the app in Robolectric as Android would and prints what it did (README: "Start").
 * -Dsso=APP_ID starts a WeChat SSO login; -Dcall=ACTION -Dargs=JSON calls the bridge as the page would.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() {
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, MainActivity.class);
        String ssoAppId = System.getProperty("sso");
        if (null != ssoAppId) {
            installWeChat();
            intent.putExtra("HGAME_EXT_SSOLOGIN_TYPE", "wx").putExtra("HGAME_EXT_SSOLOGIN_APP_ID", ssoAppId);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        if (null != ssoAppId) {
            Intent sent = shadowOf(app).getNextStartedActivity();
            System.out.println("== sent to WeChat: " + sent + (null == sent ? "" : " extras " + sent.getExtras()));
            return;
        }
        ShadowWebView page = shadowOf(findPage(activity));
        System.out.println("== loaded: " + page.getLastLoadedUrl());
        Object bridge = page.getJavascriptInterface(HGameSDKAndroid.JS_INTERFACE_NAME);
        System.out.println("== bridge " + HGameSDKAndroid.JS_INTERFACE_NAME + ": " + bridge);
        String action = System.getProperty("call");
        if (null != action) {
            ((HGameSDKAndroid) bridge).exec(action, System.getProperty("args"), "1");
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== sent to page: " + page.getLastEvaluatedJavascript());
        }
    }

    /** The system web view inside the X5 view that the app laid over its launch screen. */
    public static android.webkit.WebView findPage(MainActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        WebView x5 = (WebView) content.getChildAt(content.getChildCount() - 1);
        return (android.webkit.WebView) x5.getView();
    }

    /** WeChat is a host app these machines lack: a stand-in package lets the SDK deliver to it. */
    public static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }
}
