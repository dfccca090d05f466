package com.zenvivel.hgame.sdk.model;

/**
 * A payment as the page reports it for Toutiao and Baidu.
 */
public class ToutiaoPayData {
    public String type;
    public String name;
    public String id;
    public String channel;
    public String amount;
    public boolean success;
}
