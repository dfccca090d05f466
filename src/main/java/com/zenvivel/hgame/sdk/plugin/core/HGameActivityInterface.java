package com.zenvivel.hgame.sdk.plugin.core;

import android.app.Activity;

/**
 * The activity that hosts the plugins.
 */
public interface HGameActivityInterface {
    Activity getActivity();
}
