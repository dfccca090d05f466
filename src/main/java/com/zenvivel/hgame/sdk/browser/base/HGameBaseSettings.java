package com.zenvivel.hgame.sdk.browser.base;

/**
 * Hooks a web view core's settings override; each does nothing here.
 */
public abstract class HGameBaseSettings {
    public void syncSettings() {
    }

    public void syncStaticSettings() {
    }

    public void syncSharedSettings() {
    }

    public void onSettingsChanged() {
    }
}
