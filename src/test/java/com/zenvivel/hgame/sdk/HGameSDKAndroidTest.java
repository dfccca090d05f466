/*
 * Drives the report plugin end to end. Each test starts MainActivity and calls exec on the
 * registered bridge object as the page would. It then drains the main looper so the UI thread work
 * runs, and checks the log lines the reporting code leaves and the script sent back into the page.
 */
package com.zenvivel.hgame.sdk;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.applog.AppLog;
import com.zenvivel.hgame.Launcher;
import com.zenvivel.hgame.MainActivity;
import com.zenvivel.hgame.sdk.plugin.HGameReportPlugin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/** The report plugin as the game page reaches it through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class HGameSDKAndroidTest {
    /**
     * A pay JSON template whose %s is the success flag; String.format(PAY, "true") gives a
     * successful 6.99 purchase for order ORDER42.
     */
    private static final String PAY = "{\"type\":\"gold\",\"name\":\"60 gold\",\"id\":\"ORDER42\","
            + "\"channel\":\"wx\",\"amount\":\"6.99\",\"success\":%s}";

    private MainActivity activity;
    private ShadowWebView page;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        page = shadowOf(Launcher.findPage(activity));
        // Clearing here leaves only the output of each test's own calls.
        ShadowLog.clear();
    }

    /** Calls the bridge as the page does and answers the script sent back into the page. */
    private String call(String action, String rawArgs) {
        ((HGameSDKAndroid) page.getJavascriptInterface("HGameSDKAndroid")).exec(action, rawArgs, "7");
        // exec posts its work to the UI thread, so without idling the looper no plugin would have
        // run yet.
        shadowOf(Looper.getMainLooper()).idle();
        return page.getLastEvaluatedJavascript();
    }

    public static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void toutiaoPayReportsThePurchaseAndCallsThePageBack() {
        String script = call("reportToutiaoPay", String.format(PAY, "true"));
        assertEquals(asList("purchase type=gold name=60 gold id=ORDER42 num=1 channel=wx currency=RMB"
                + " success=true amount=6"), logged("AppLog"));
        assertEquals("hdJsConn.toutiaoReportCallback({\"androidid\":\"\",\"imei\":\"\",\"ttDeviceId\":\""
                + AppLog.getDid() + "\",\"reportType\":\"payment\",\"orderno\":\"ORDER42\","
                + "\"total_fee\":\"6.99\"}, \"1\")", script);
    }

    @Test
    public void failedToutiaoPayIsReportedWithoutCallback() {
        // A failed pay is still logged once, but no script reaches the page, so the last evaluated
        // script stays null.
        assertNull(call("reportToutiaoPay", String.format(PAY, "false")));
        assertEquals(1, logged("AppLog").size());
    }

    @Test
    public void toutiaoRegisterCallsBackWithoutOrder() {
        // The register argument is a bare string, not JSON.
        String script = call("reportToutiaoRegister", "wechat");
        assertEquals(asList("register method=wechat success=true"), logged("AppLog"));
        assertTrue(script, script.endsWith("\"reportType\":\"register\"}, \"1\")"));
    }

    @Test
    public void youyiReportsMapNamesToTypes() {
        // The expected log maps alipay_h5 to wayType 1, wxpay to 0 and an unknown name to -1, and
        // an empty amount to -1; register gives type 1 for qq and 3 for WeChat.
        call("reportYouyiPay", "{\"payName\":\"alipay_h5\",\"amount\":\"600\",\"isSuccess\":true}");
        call("reportYouyiPay", "{\"payName\":\"wxpay\",\"amount\":\"\",\"isSuccess\":false}");
        call("reportYouyiPay", "{\"payName\":\"card\",\"amount\":\"1\",\"isSuccess\":true}");
        call("reportYouyiRegister", "qq");
        call("reportYouyiRegister", "WeChat");
        assertEquals(asList("order wayType=1 amount=600 success=true", "order wayType=0 amount=-1 success=false",
                "order wayType=-1 amount=1 success=true", "register type=1 first=true", "register type=3 first=true"),
                logged("PAPActionHelper"));
    }

    @Test
    public void unregisteredActionIsRefusedAndGdtIsGatedOff() {
        // reportBaiduPay is not registered, so exec refuses it before any plugin sees it;
        // reportGdtAction leaves no GDTAction log in this build.
        call("reportBaiduPay", String.format(PAY, "true"));
        call("reportGdtAction", "{\"actionType\":\"REGISTER\"}");
        assertEquals(asList("exec: no plugin registered the action reportBaiduPay"), logged("HGameSDKAndroid"));
        assertTrue(logged("BaiduAction").isEmpty());
        assertTrue(logged("GDTAction").isEmpty());
    }

    @Test
    public void baiduPayThroughExecute() throws Exception {
        HGameReportPlugin plugin = new HGameReportPlugin();
        // Calling execute directly skips exec's registration check, so the Baidu action still runs
        // here.
        plugin.initialize(activity, null);
        assertTrue(plugin.execute("reportBaiduPay", String.format(PAY, "true"), null));
        assertEquals(asList("logAction PURCHASE {\"purchase_money\":\"6.99\"}"), logged("BaiduAction"));
    }
}
