/*
 * Arguments of a report action: an action type plus its data.
 */
package com.zenvivel.hgame.sdk.plugin.ext.report;

public class ReportArguments {
    public String actionType;
    public String actionData;
}
