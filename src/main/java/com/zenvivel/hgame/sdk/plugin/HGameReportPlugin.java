/*
 * Forwards game registration and purchase events from the web layer to several attribution
 * libraries: GDTAction, BaiduAction, AppLog with GameReportHelper, and PAPActionHelper.
 * pluginInitialize registers the action names and sets the enable flags. Broadcasts received in
 * onMessage start library setup, and execute routes each action name to a report method, parsing
 * its JSON arguments with Gson. Successful AppLog register and payment reports build a device
 * payload and post it under TOUTIAO_REPORT_CALLBACK, the id that onPostResult hands to the web
 * view's JavaScript. The flags gate the GDT, Baidu and Toutiao paths, while the Youyi reports run
 * unconditionally.
 */
package com.zenvivel.hgame.sdk.plugin;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mobads.action.BaiduAction;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.google.gson.Gson;
import com.zenvivel.hgame.sdk.HGameSDKAndroid;
import com.zenvivel.hgame.sdk.model.ToutiaoPayData;
import com.zenvivel.hgame.sdk.model.YouyiPayData;
import com.zenvivel.hgame.sdk.plugin.core.HGamePlugin;
import com.zenvivel.hgame.sdk.plugin.core.HGamePluginCallbackContext;
import com.zenvivel.hgame.sdk.plugin.core.HGamePluginResult;
import com.zenvivel.hgame.sdk.plugin.ext.report.HGameToutiaoReportResult;
import com.zenvivel.hgame.sdk.plugin.ext.report.ReportArguments;
import com.zenvivel.hgame.sdk.plugin.ext.report.ToutiaoReportCallbackData;
import com.zenvivel.hgame.sdk.util.CommonUtils;
import com.qq.gdt.action.GDTAction;
import com.xunmeng.pap.action.PAPActionHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HGameReportPlugin extends HGamePlugin {
    /**
     * The first three ids are broadcasts handled in onMessage. TOUTIAO_REPORT_CALLBACK is the
     * result id posted by onToutiaoReportCallbackSuccess and consumed in onPostResult.
     */
    public static final String POST_INIT_GDT = "postInitGDT";
    public static final String POST_INIT_TOUTIAO = "postInitToutiao";
    public static final String POST_INIT_BAIDU = "postInitBAIDU";
    public static final String TOUTIAO_REPORT_CALLBACK = "toutiaoReportCallback";
    /**
     * These flags are assigned only in pluginInitialize. Each one gates its matching report
     * methods, and isGdtEnable also gates the START_APP log on resume.
     */
    private boolean isGdtEnable = false;
    private boolean isTtEnable = false;
    private boolean isBdEnable = false;

    @Override
    public void pluginInitialize() {
        super.pluginInitialize();
        // These are the action names this plugin announces to HGamePluginConfig under the "Report"
        // group.
        List<String> reportList = new ArrayList<>();
        reportList.add("reportGdtAction");
        reportList.add("reportToutiaoPay");
        reportList.add("reportToutiaoRegister");
        reportList.add("reportYouyiRegister");
        reportList.add("reportYouyiPay");

        HGamePluginConfig.registerAction("Report", reportList);
        if (!"".isEmpty())
            isGdtEnable = true;

        // Each flag turns on when its app id literal is non-empty.
        if (!"<TOUTIAO_APP_ID>".isEmpty())
            isTtEnable = true;

        if (!"<BAIDU_APP_ID>".isEmpty())
            isBdEnable = true;
    }

    /**
     * 处理插件广播消息
     * @param id 广播的id
     * @param data 广播数据
     */
    @Override
    public Object onMessage(String id, Object data) {
        Log.d("!!!!!!!!!!", " out  onMessage, 3startload toutiao"+POST_INIT_TOUTIAO);

        // The ids are tested independently rather than with else-if. Every message is still passed
        // to the superclass afterwards, so its handling is not skipped.
        if (id.equals(POST_INIT_TOUTIAO)) {
            Log.d("!!!!!!!!!!", "in onMessage, 3startload toutiao"+POST_INIT_TOUTIAO);

            initTouTiaoReport();
        }
        if (id.equals(POST_INIT_GDT))
            initGDTReport();

        if (id.equals(POST_INIT_BAIDU))
            initBAIDUReport();

        return super.onMessage(id, data);
    }


    @Override
    public boolean execute(String action, String rawArgs,
                           HGamePluginCallbackContext callbackContext) throws JSONException {
        // Dispatch is by exact, case-sensitive action name. Only reportGdtAction gets its
        // arguments parsed into ReportArguments here; the other actions receive the raw JSON
        // string. The callback context is never used for these actions, so replies to JavaScript
        // arrive only through onPostResult. Unknown names fall through to the superclass.
        if (action.equals("reportGdtAction")) {
            ReportArguments arguments = new Gson().fromJson(rawArgs, ReportArguments.class);
            reportGdtAction(arguments);
            return true;
        } else if (action.equals("reportToutiaoRegister")) {
            reportToutiaoRegister(rawArgs);
            return true;
        } else if (action.equals("reportToutiaoPay")) {
            reportToutiaoPay(rawArgs);
            return true;
        } else if (action.equals("reportBaiduRegister")) {
            reportBaiduRegister(rawArgs);
            return true;
        } else if (action.equals("reportBaiduPay")) {
            reportBaiduPay(rawArgs);
            return true;
        } else if (action.equals("reportYouyiPay")) {
            reportYouyiPay(rawArgs);
            return true;
        } else if (action.equals("reportYouyiRegister")) {
            reportYouyiRegister(rawArgs);
            return true;
        }
        return super.execute(action, rawArgs, callbackContext);
    }


    @Override
    public void onResume(boolean multitasking) {
        super.onResume(multitasking);
        // When enabled, START_APP is logged on every resume, not just at launch.
        if (isGdtEnable)
            GDTAction.logAction("START_APP");
    }


    @Override
    public Object onPostResult(String id, HGamePluginResult data) {
        // Only a non-null result with this id is consumed and sent to
        // hdJsConn.toutiaoReportCallback. Any other id, or a null result, goes to the superclass.
        if (id.equals(TOUTIAO_REPORT_CALLBACK)) {
            if (data != null) {
                mWebView.sendPluginResult(data, "hdJsConn.toutiaoReportCallback", "1");
                return true;
            }
        }
        return super.onPostResult(id, data);
    }

    @Override
    public void onPause(boolean multitasking) {
        super.onPause(multitasking);
    }

    // 调用gdt上报
    private void reportGdtAction(ReportArguments arguments) {
        if (isGdtEnable) {
            // REGISTER is logged without data. PURCHASE, COMPLETE_ORDER and any other type parse
            // actionData as a JSON object and log it, so an unlisted type becomes an event named
            // by actionType itself. Malformed actionData is only printed, and the event is
            // dropped.
            if (arguments.actionType.equals("REGISTER")) {
                GDTAction.logAction("REGISTER");
            } else if (arguments.actionType.equals("PURCHASE")) {
                try {
                    JSONObject jsonObject = new JSONObject(arguments.actionData);
                    GDTAction.logAction("PURCHASE", jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (arguments.actionType.equals("COMPLETE_ORDER")) {

                try {
                    JSONObject jsonObject = new JSONObject(arguments.actionData);
                    GDTAction.logAction("COMPLETE_ORDER", jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(arguments.actionData);
                    GDTAction.logAction(arguments.actionType, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void reportBaiduRegister(String registerData) {
        if (isBdEnable) {
            //注册
            GameReportHelper.onEventRegister(registerData, true);
            // An empty JSON object is sent as the REGISTER custom data.
            JSONObject customJson = new JSONObject();
            BaiduAction.logAction("REGISTER", customJson);
        }
    }

    private void reportBaiduPay(String reportData) throws JSONException {
        Log.d("!!!!!!!!!!", "reportBaiduPay  HgameReportPlugin in");

        if (isBdEnable) {
            ToutiaoPayData payData = new Gson().fromJson(reportData, ToutiaoPayData.class);
            JSONObject customPurchaseJson = new JSONObject();
            // The amount is a decimal string that goes unchanged into purchase_money. It is
            // truncated to an int for onEventPurchase, so "6.90" becomes 6. A non-numeric or null
            // amount throws out of execute.
            customPurchaseJson.put("purchase_money", payData.amount);
            BaiduAction.logAction("PURCHASE", customPurchaseJson);

            // The quantity is fixed at 1 and the currency at "RMB".
            GameReportHelper.onEventPurchase(payData.type, payData.name, payData.id, 1, payData.channel, "RMB", payData.success, (int) Double.parseDouble(payData.amount));
            if (payData.success) {
                Log.d("!!!!!!!!!!", "reportBaiduPay  HgameReportPlugin payData.success in");
            }
        }
    }

    private void reportToutiaoRegister(String registerData) {
        if (isTtEnable) {
            //注册
            GameReportHelper.onEventRegister(registerData, true);
            // A register report always fires the success callback. The fee and order number are
            // empty because only payment reports set them.
            onToutiaoReportCallbackSuccess("register", "", "");
        }
    }

    private void reportToutiaoPay(String reportData) {
        Log.d("!!!!!!!!!!", "reportToutiaoPay  HgameReportPlugin in");


        if (isTtEnable) {
            ToutiaoPayData payData = new Gson().fromJson(reportData, ToutiaoPayData.class);
            // The purchase is reported whether or not it succeeded, with the same int truncation
            // as the Baidu path.
            GameReportHelper.onEventPurchase(payData.type, payData.name, payData.id, 1, payData.channel, "RMB", payData.success, (int) Double.parseDouble(payData.amount));
            if (payData.success) {
                Log.d("!!!!!!!!!!", "reportToutiaoPay  HgameReportPlugin payData.success in");

                // The callback fires only on success, with the untruncated amount string as the
                // fee and payData.id as the order number.
                onToutiaoReportCallbackSuccess("payment", payData.amount, payData.id);
            }
        }
    }


    /**
     * Collects the Android ID, IMEI and AppLog device id, then the report type, plus order number
     * and fee for "payment" only. The payload is posted as a SUCCESS result. If any lookup throws,
     * the exception is printed and no callback is sent.
     */
    private void onToutiaoReportCallbackSuccess(String reportType, String totalFee, String orderNo) {
        try {
            ToutiaoReportCallbackData callbackData = new ToutiaoReportCallbackData();
            callbackData.setAndroidid(CommonUtils.getAndroidID(mActivityInterface.getActivity()));
            callbackData.setImei(CommonUtils.getIMEI(mActivityInterface.getActivity()));
            callbackData.setTtDeviceId(AppLog.getDid());
            callbackData.setReportType(reportType);
            if (reportType.equals("payment")) {
                callbackData.setOrderno(orderNo);
                callbackData.setTotal_fee(totalFee);
            }
            HGameSDKAndroid.onPostResult(TOUTIAO_REPORT_CALLBACK, new HGameToutiaoReportResult(HGamePluginResult.Status.SUCCESS,
                    callbackData));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reportYouyiRegister(String type) {
//        0 微信; 1 qq; 2 微博; 3 其他
//        布尔值 在此事件发生前是否还没注册过
        int regType = 3;
        // The raw type maps to the codes listed above. Matching is exact and case-sensitive, so
        // "WeChat" falls to 3. Unlike the other report paths, this one is not gated by an enable
        // flag.
        if (type.equals("wechat")) {
            regType = 0;
        } else if (type.equals("qq")) {
            regType = 1;
        } else  if(type.equals("weibo")) {
            regType = 2;
        } else {
            regType = 3;
        }
        PAPActionHelper.onEventRegister(regType, true);
    }

    private void reportYouyiPay(String payData) {
        YouyiPayData payDataObj = new Gson().fromJson(payData, YouyiPayData.class);

        int wayType = -1;
        // This is a substring match on payName, and "ali" is tested first. "alipay" and any name
        // containing "ali" give 1, even if the name also contains "wx". Names containing "wechat"
        // or "wx" give 0, and anything else leaves -1.
        if (payDataObj.payName.contains("alipay") || payDataObj.payName.contains("ali")) {
            wayType = 1;
        } else if (payDataObj.payName.contains("wechat") || payDataObj.payName.contains("wx")) {
            wayType = 0;
        }
//        0 微信; 1 支付宝; 2 网银; 3 刷卡; 4 其他
        long amount = -1;
        // A null or empty amount leaves -1. Otherwise the amount must be an integer string: "30"
        // gives 30, while "30.5" throws NumberFormatException.
        if (!TextUtils.isEmpty(payDataObj.amount))
            amount =Long.parseLong(payDataObj.amount);
        PAPActionHelper.onEventOrderWay(wayType, amount, payDataObj.isSuccess);
    }


    private void initTouTiaoReport() {
        Log.d("!!!!!!!!!!", "final  onMessage, initTouTiaoReport 3startload toutiao<TOUTIAO_APP_ID>");

        // AppLog setup runs on the UI thread, calling AppLog.init with the app id and a fixed
        // channel name.
        if (!"<TOUTIAO_APP_ID>".isEmpty()) {
            mActivityInterface.getActivity().runOnUiThread(new Runnable() {
                public void run() {

                    Log.d("!!!!!!!!!!", "run final  onMessage, initTouTiaoReport 3startload toutiao<TOUTIAO_APP_ID>");

                    InitConfig config = new InitConfig("<TOUTIAO_APP_ID>", "daodaozhizun");
                    config.setUriConfig(0);
                    config.setEnablePlay(true);
                    config.setAutoStart(true);
                    // SDK log lines go to logcat under the TeaLog_local tag, and the throwable is
                    // ignored.
                    config.setLogger(new ILogger() {
                        @Override
                        public void log(String message, Throwable throwable) {
                            Log.d("TeaLog_local", message);
                        }
                    });

                    Log.d("!!!!!!!!!!", "AppLog final  onMessage, initTouTiaoReport 3startload toutiao<TOUTIAO_APP_ID>" + config);

                    AppLog.init(mActivityInterface.getActivity(), config);
                    // 延时调用 onResume
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            Log.d("!!!!!!!!!!", "postDelayed AppLog final  onMessage, initTouTiaoReport 3startload toutiao<TOUTIAO_APP_ID>");

                            AppLog.onResume(mActivityInterface.getActivity());
                        }
                    }, 2000);
                }
            });

        }
    }

    private void initGDTReport() {
        if (!"".isEmpty()) {
            GDTAction.logAction("START_APP");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every activity result, whatever its request code, is passed to Baidu as a granted
        // READ_PHONE_STATE permission result.
        BaiduAction.onRequestPermissionsResult(requestCode, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
        //百度事件上传授权开启，授权后才可以使用百度事件上传接口
        BaiduAction.setPrivacyStatus(1);
    }



    private void initBAIDUReport() {
        if (!"<BAIDU_APP_ID>".isEmpty()) {
        }
    }


}
