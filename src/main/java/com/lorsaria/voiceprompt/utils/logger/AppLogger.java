/*
 * Debug-level logging; a null message is logged as "null".
 */
package com.lorsaria.voiceprompt.utils.logger;

import android.util.Log;

public class AppLogger {

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
