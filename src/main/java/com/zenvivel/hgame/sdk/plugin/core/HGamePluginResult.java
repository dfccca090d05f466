/*
 * Holds a status and a message object for the page. getMessage serialises the message with Gson on
 * each call, so a String message comes out quoted and a null one as null.
 */
package com.zenvivel.hgame.sdk.plugin.core;

import com.google.gson.Gson;

public class HGamePluginResult {
    public enum Status {
        SUCCESS,
        ERROR
    }

    private Status mStatus;
    private Object mMessage;

    public HGamePluginResult(Status status, Object message) {
        mStatus = status;
        mMessage = message;
    }

    /**
     * The message as JSON, as the page receives it.
     */
    public String getMessage() {
        return new Gson().toJson(mMessage);
    }
}
