/*
 * Handles geofence transitions as JobIntentService work, queued through enqueueIntent and run on a
 * background thread. Each work item reloads the stored locations, pairs every triggering geofence
 * with the location whose reminder id equals its request id, and acts on that reminder. Sound type
 * 0 speaks the location text and shows a notification that opens SplashActivity; other types play
 * the recorded file next to the same notification. The TextToSpeech engine is created in onCreate
 * and is ready only after onInit, so pendingSpeech carries the text across that gap and ttsReady
 * decides whether onHandleWork speaks at once.
 */
package com.lorsaria.voiceprompt.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import com.lorsaria.voiceprompt.R;
import com.lorsaria.voiceprompt.activities.SplashActivity;
import com.lorsaria.voiceprompt.datalayers.database.ReminderDatabase;
import com.lorsaria.voiceprompt.datalayers.database.dao.LocationDao;
import com.lorsaria.voiceprompt.datalayers.database.dao.ReminderDao;
import com.lorsaria.voiceprompt.datalayers.database.model.LocationDetail;
import com.lorsaria.voiceprompt.datalayers.database.model.ReminderData;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GeofenceTransitionsIntentServiceOreoNAbove extends JobIntentService implements TextToSpeech.OnInitListener {
    private final static String LOG_TAG = GeofenceTransitionsIntentServiceOreoNAbove.class.getSimpleName();
    /**
     * Today's full weekday name, formatted once in onCreate with the default locale.
     */
    private String dayOfWeek;
    private TextToSpeech tts;
    private boolean announce;
    private ArrayList<LocationDetail> locations;
    private MediaPlayer mediaPlayer;
    private String recordedPath;
    /**
     * Starts empty and is overwritten by each matching transition. onInit speaks whatever it holds
     * when the engine becomes ready.
     */
    private String pendingSpeech = "";
    /**
     * Set once onInit has set the language, so later text is spoken at once.
     */
    private volatile boolean ttsReady;
    private LocationDao locationDao;
    private ReminderDao reminderDao;
    /**
     * The same object as this, set in onCreate and used by buildNotification to reach the
     * notification service.
     */
    private Context context;

    /**
     * Convenience method for enqueuing work in to this service.
     */
    public static void enqueueIntent(Context context, Intent intent) {
        // All work for this class must be enqueued with the same job id, here 1, because
        // JobIntentService ties its queue to that id. The intent is handed to onHandleWork later.
        enqueueWork(context, GeofenceTransitionsIntentServiceOreoNAbove.class, 1, intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        context = this;
        reminderDao = ReminderDatabase.getInstance(this).reminderDao();
        locationDao = ReminderDatabase.getInstance(this).locationDao();
        // Creating the engine starts its binding. onInit arrives later, possibly while
        // onHandleWork is already running on the background thread.
        tts = new TextToSpeech(context, this);

        SimpleDateFormat sdf = new SimpleDateFormat("EEEE");

        Date d = new Date();
        // "EEEE" gives the full day name. It is computed once when the service is created, not for
        // each work item.
        dayOfWeek = sdf.format(d);
        Log.e("day", dayOfWeek);

    }

    /**
     * Handles incoming geofencing intents.
     */
    @Override
    protected void onHandleWork(Intent intent) {

        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        // Reloaded for every work item, before the error check, so locations saved since the last
        // item are matched.
        locations = (ArrayList<LocationDetail>) this.locationDao.getAll();


        // The error text is logged, and the item ends with no sound and no notification.
        if (geofencingEvent.hasError()) {
            String errorMessage = describeError(geofencingEvent.getErrorCode());
            Log.e(LOG_TAG, errorMessage);
            return;
        }

        int transitionType = geofencingEvent.getGeofenceTransition();

        List<Geofence> triggeredGeofences = geofencingEvent.getTriggeringGeofences();

        // Enter and exit transitions both take this path. Other transition types, such as dwell,
        // are ignored.
        if (transitionType == Geofence.GEOFENCE_TRANSITION_ENTER || transitionType == Geofence.GEOFENCE_TRANSITION_EXIT) {
            for (int i = 0; i < locations.size(); i++) {
                // Every location is checked against every triggering geofence. Request id "42"
                // matches a location whose reminder id is 42, and that reminder is loaded for each
                // matching pair.
                for (Geofence trigger : triggeredGeofences) {

                    if (trigger.getRequestId().equals(String.valueOf(locations.get(i).getReminderId()))) {
                        ReminderData item = reminderDao.getReminderData(locations.get(i).getReminderId());
                        if (item.getSoundType() == 0) {
                            // Each match overwrites the text, so with several matches the last one
                            // is what onInit speaks.
                            pendingSpeech = "entering" + locations.get(i).getLocationAddress();
                            // An engine that was ready before this work speaks the text now.
                            if (ttsReady) {
                                speak(pendingSpeech);
                            }
                            showNotification("entering:\n" + locations.get(i).getLocationAddress());

                            if (announce) {
                                speak("entering" + item.getRemindMeTo() + locations.get(i).getLocationAddress());
                                showNotification("entering:\n" + locations.get(i).getLocationAddress());

                            }
                        } else {
                            recordedPath = item.getRecordedPath();
                            showNotification("entering:\n" + locations.get(i).getLocationAddress());
                            playAudio(recordedPath);
                        }
                    }
                }

            }
        }


    }


    private void showNotification(String locationDetails) {
        Intent notificationIntent = new Intent(this, SplashActivity.class);

        // addParentStack adds the parents that SplashActivity declares in the manifest, and the
        // intent for SplashActivity is then placed on top.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);

        // Add the splash Activity to the task stack as the parent.
        stackBuilder.addParentStack(SplashActivity.class);
        // Push the content Intent onto the stack.
        stackBuilder.addNextIntent(notificationIntent);

        // Get a PendingIntent containing the entire back stack.
        PendingIntent notificationPendingIntent =
                stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Every notification uses id 0, so each transition replaces the notification left by the
        // one before it.
        notificationManager.notify(0, buildNotification(locationDetails, notificationPendingIntent));

    }


    /**
     * Builds and returns an Android {@link Notification}.
     */
    private Notification buildNotification(String notificationDetails, PendingIntent notificationPendingIntent) {

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


        // The same package plus "ANDROID" id that AnnouncerService uses for its ongoing
        // notification.
        String NOTIFICATION_CHANNEL_ID = this.getPackageName() + "ANDROID";

        if (notificationManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, getString(R.string.scheduled_notification), NotificationManager.IMPORTANCE_DEFAULT);

            mChannel.setDescription(getString(R.string.scheduled_notification));
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.BLUE);
            mChannel.enableVibration(true);
            mChannel.setShowBadge(true);
            // The channel is created with no sound. An existing channel keeps its sound and
            // importance, because recreating it only updates the name and description.
            mChannel.setSound(null, null);

            notificationManager.createNotificationChannel(mChannel);
        }

        // Passing the channel id places the notification in that channel on Android 8 and later.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
        builder.setSmallIcon(R.drawable.ic_notification).
                setColor(Color.RED).
                setContentTitle(notificationDetails).
                setContentText("Gps Location Alarm Notification!").
                setContentIntent(notificationPendingIntent).setDefaults(NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS).
                setAutoCancel(true);
        return builder.build();

    }


    @Override
    public void onInit(int status) {

        Log.e("onInit", "onIt");
        // Only a successful init with a usable language sets ttsReady and speaks the pending text.
        // On failure the flag stays false, and onHandleWork only stores pendingSpeech.
        if (status == TextToSpeech.SUCCESS) {
            int result = tts.setLanguage(new Locale("en", "US", "variant"));
            if (result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED) {
                ttsReady = true;
                speak(pendingSpeech);
            }

        }

    }

    private void speak(String text) {
        if (tts != null) {
            // QUEUE_FLUSH cuts off earlier text, so a new transition interrupts one that is still
            // being spoken.
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }
    }


    /**
     * The player is kept across calls and reset before each file, so a later prompt replaces an
     * earlier one. Any failure, including a file that does not exist, is printed and the call
     * returns.
     */
    private void playAudio(String recordedFilePath) {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            mediaPlayer.reset();

            mediaPlayer.setDataSource(recordedFilePath);

            // The alarm stream makes the recording follow the device's alarm volume rather than
            // its media volume.
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
            // The listener is set before prepare: this work runs off the main thread, and the main
            // looper may deliver the prepared event before a later setter would run.
            mediaPlayer.setOnPreparedListener(mp -> startPlayback(mp));
            mediaPlayer.prepare();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stores the player that raised the prepared event and plays it once.
     */
    private void startPlayback(MediaPlayer mp) {
        mediaPlayer = mp;
        mediaPlayer.start();
        mediaPlayer.setLooping(false);
    }

    @Override
    public void onDestroy() {
        // stop discards any queued speech, so text not yet spoken is dropped when the service is
        // destroyed after its work ends.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            Log.d(LOG_TAG, "TTS Destroyed");
        }
        super.onDestroy();
    }


    /**
     * Maps the three listed status codes to text, and every other code to "Unknown error.".
     * onHandleWork logs the result.
     */
    private static String describeError(int errorCode) {
        switch (errorCode) {
            case GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE:
                return "GeoFence not available";
            case GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES:
                return "Too many GeoFences";
            case GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS:
                return "Too many pending intents";
            default:
                return "Unknown error.";
        }
    }


}
