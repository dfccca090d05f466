package com.zenvivel.hgame.sdk.plugin.core;

/**
 * What a plugin answers one bridge call through; the report plugin answers none.
 */
public class HGamePluginCallbackContext {
}
