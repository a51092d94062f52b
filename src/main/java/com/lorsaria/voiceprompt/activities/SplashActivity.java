/*
 * Records the display width in AppConstants for later layout, then hands over to MainActivity and
 * finishes, so Back from the home screen does not return here.
 */
package com.lorsaria.voiceprompt.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lorsaria.voiceprompt.utils.AppConstants;

/**
 * The launcher: notes the screen width, opens the home screen and closes.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConstants.screenWidth = getResources().getDisplayMetrics().widthPixels;
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
