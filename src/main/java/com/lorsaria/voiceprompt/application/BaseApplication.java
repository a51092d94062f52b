/*
 * Application subclass exposing one drawable resource id for notifications to any code holding the
 * application.
 */
package com.lorsaria.voiceprompt.application;

import android.app.Application;

import com.lorsaria.voiceprompt.R;

public class BaseApplication extends Application {

    /**
     * The small icon of the notification that stands in for the alarm screen.
     */
    public int getAlarmIcon() {
        return R.drawable.ic_notification;
    }
}
