/*
 * Forwards resume, pause and activity results to every plugin that HGameSDKAndroid holds, after
 * the framework's own handling, and offers itself as the plugins' host activity. The multitasking
 * flag is always passed as false.
 */
package com.zenvivel.hgame.sdk;

import android.app.Activity;
import android.content.Intent;

import com.zenvivel.hgame.sdk.plugin.core.HGameActivityInterface;

/**
 * Passes the activity's lifecycle on to the plugins.
 */
public class HGameBaseActivity extends Activity implements HGameActivityInterface {
    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        HGameSDKAndroid.onResume(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        HGameSDKAndroid.onPause(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        HGameSDKAndroid.onActivityResult(requestCode, resultCode, data);
    }
}
