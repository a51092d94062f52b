/*
 * Unbound service whose start command only asks to be sticky; onBind returns null, so clients can
 * start it but cannot bind to it.
 */
package com.lorsaria.voiceprompt.notification.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started once by the home screen and kept alive; the system starts it again if it is killed.
 */
public class NotificationService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
