/*
 * A plugin result whose message is a ToutiaoReportCallbackData, so the page receives that object's
 * fields as JSON.
 */
package com.zenvivel.hgame.sdk.plugin.ext.report;

import com.zenvivel.hgame.sdk.plugin.core.HGamePluginResult;

public class HGameToutiaoReportResult extends HGamePluginResult {
    public HGameToutiaoReportResult(Status status, ToutiaoReportCallbackData data) {
        super(status, data);
    }
}
