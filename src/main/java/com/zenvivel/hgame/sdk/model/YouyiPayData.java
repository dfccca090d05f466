package com.zenvivel.hgame.sdk.model;

/**
 * A payment as the page reports it for Youyi.
 */
public class YouyiPayData {
    public String payName;
    public String amount;
    public boolean isSuccess;
}
