package com.lorsaria.voiceprompt.utils;

import android.os.Environment;

import com.common.module.model.ConfigResponse;

/**
 * Values shared by several screens and services.
 */
public class AppConstants {
    /**
     * Width of the display in pixels; SplashActivity sets it, the record dialog takes 90 % of it.
     */
    public static int screenWidth;

    /**
     * The folder the record dialog writes into and the recordings screen lists; ends with "/".
     */
    public static String recordPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VoicePrompt/";

    /**
     * Extra set on the alarm screen's intent when it reaches the user through a notification.
     */
    public static final String KEY_FROM_ALARM = "KEY_FROM_ALARM";

    /**
     * Base URL of the ad server and the store listing, this machine by default; it serves
     * ads.json, config.json and store/&lt;package&gt;.json.
     */
    public static String SERVER_URL = "http://localhost:8080/";

    /**
     * The ad server's config, kept once loaded; it holds the privacy policy URL.
     */
    public static ConfigResponse configResponse;
}
