/*
 * Launch-screen activity that goes fullscreen, binds its progress views, asks for phone-state and
 * storage permissions on Android 6.0 and above, then hands control to MicroClientManager. The
 * launching intent decides the path: a wx SSO type with a non-empty app id starts the external SSO
 * login, and anything else starts the micro client. The activity registers itself for status
 * callbacks from the manager before starting either path.
 */
package com.zenvivel.hgame;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvivel.hgame.sdk.HGameBaseActivity;

import java.util.ArrayList;

public class MainActivity extends HGameBaseActivity
        implements MicroClientManager.MicroClientStatusChangeListener {

    /**
     * ButterKnife.bind in initMainScreenViews fills these fields; they are null before that call.
     */
    @BindView(R.id.welcome_screen_image)
    ImageView mImageScreenView;

    @BindView(R.id.progress_info_view)
    RelativeLayout mProgressInfoView;

    @BindView(R.id.info_text_title)
    TextView mProgressInfoTitle;

    @BindView(R.id.info_text_message)
    TextView mProgressInfoMessage;

    private MicroClientManager mMicroClientManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must run before setContentView, because Android refuses window features
        // once content has been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);

        // Binding must follow setContentView so that the bound views exist in the layout.
        initMainScreenViews();
        checkPermission();

        Intent intent = getIntent();
        boolean isWebSsoLogin = false;
        if (null != intent) {
            String ext_sso_type = intent.getStringExtra("HGAME_EXT_SSOLOGIN_TYPE");
            String ext_sso_app_id = intent.getStringExtra("HGAME_EXT_SSOLOGIN_APP_ID");
            // Both extras must be non-empty and the type must be exactly wx; otherwise the normal
            // start path runs.
            if (!TextUtils.isEmpty(ext_sso_app_id) && !TextUtils.isEmpty(ext_sso_type) &&
                    ext_sso_type.equals("wx")) {
                isWebSsoLogin = true;
            }
        }

        mMicroClientManager = new MicroClientManager(this);
        mMicroClientManager.setMicroClientStatusChangeListener(this);
        if (isWebSsoLogin) {
            mMicroClientManager.startExtSSOLogin();
        } else {
            mMicroClientManager.startMicroClient();
        }
    }

    private void initMainScreenViews() {
        ButterKnife.bind(this);
        mProgressInfoView.setVisibility(View.GONE);
        mProgressInfoTitle.setText("");
        mProgressInfoMessage.setText("");
    }

    private void onChangeProgressTitle(String title) {
        mProgressInfoView.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the message's layout space, so the title does not shift.
        mProgressInfoMessage.setVisibility(View.INVISIBLE);

        mProgressInfoTitle.setText(title);
    }

    public int getTargetSdkVersion() {
        final PackageManager pm = this.getPackageManager();
        try {
            ApplicationInfo applicationInfo = pm.getPackageInfo(this.getPackageName(), 0).applicationInfo;
            return applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Returns 0 if the lookup fails, which sends checkPermission to the legacy branch.
        return 0;
    }

    private void checkPermission() {
        //判断Android版本是否大于等于23
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Runtime permissions exist only from Android 6.0, so older devices skip the check
            // entirely.
            return;
        }
        String[] permissions = new String[] {
                android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        ArrayList<String> needReqPermissions = new ArrayList<>();
        // Apps targeting M or higher ask for missing permissions at runtime with request code 1,
        // and only the permissions not yet granted are requested.
        if (getTargetSdkVersion() >= Build.VERSION_CODES.M) {
            for (int i = 0; i < permissions.length; i++)
                if (checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED)
                    needReqPermissions.add(permissions[i]);

            if (!needReqPermissions.isEmpty())
                ActivityCompat.requestPermissions(this,
                        needReqPermissions.toArray(new String[needReqPermissions.size()]), 1);
        } else {
            // For older targets, permissions are granted at install, and PermissionChecker also
            // reports app-op revocations that a plain check would miss.
            for (int i = 0; i < permissions.length; i++)
                if (PermissionChecker.checkSelfPermission(this, permissions[i]) != PermissionChecker.PERMISSION_GRANTED)
                    needReqPermissions.add(permissions[i]);
        }
    }

    /**
     * MicroClientManager calls this through the listener set in onCreate; every status value
     * reaches the empty default branch.
     */
    @Override
    public void onMicroClientStatusChange(int status) {
        switch (status) {
            default:
                break;

        }
    }
}
