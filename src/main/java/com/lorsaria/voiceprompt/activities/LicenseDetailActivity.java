/*
 * Shows a fixed layout with no presenter, so BaseActivity's onCreate only sets and binds it.
 */
package com.lorsaria.voiceprompt.activities;

import com.lorsaria.voiceprompt.R;
import com.lorsaria.voiceprompt.interfaces.ActivityPresenter;

/**
 * The licences of the libraries the app is built with.
 */
public class LicenseDetailActivity extends BaseActivity {

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_license_detail;
    }

    @Override
    protected ActivityPresenter getPresenter() {
        // Null makes BaseActivity skip the purchase-state refresh.
        return null;
    }
}
