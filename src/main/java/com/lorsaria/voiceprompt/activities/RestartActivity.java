/*
 * Starts AnnouncerService as soon as this activity is created, then finishes it along with the
 * activities below it in the task that share its affinity, so no screen of its own stays open.
 */
package com.lorsaria.voiceprompt.activities;

import android.content.Intent;
import android.os.Bundle;

import com.lorsaria.voiceprompt.R;
import com.lorsaria.voiceprompt.interfaces.ActivityPresenter;
import com.lorsaria.voiceprompt.services.AnnouncerService;

public class RestartActivity extends BaseActivity {

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_restart;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = new Intent(this, AnnouncerService.class);
        startService(intent);

        finishAffinity();
    }

    @Override
    protected ActivityPresenter getPresenter() {
        return null;
    }
}
