/*
 * Forwards every received intent, unchanged and unfiltered, to
 * GeofenceTransitionsIntentServiceOreoNAbove.enqueueIntent with the receiving context; onReceive
 * does no work of its own.
 */
package com.lorsaria.voiceprompt.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorsaria.voiceprompt.services.GeofenceTransitionsIntentServiceOreoNAbove;

/**
 * Receives the geofence transitions on Android O and later and hands them to the job service.
 */
public class GeofenceBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        GeofenceTransitionsIntentServiceOreoNAbove.enqueueIntent(context, intent);
    }
}
