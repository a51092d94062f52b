/*
 * Handles geofence transition intents on an IntentService worker thread. Each intent reloads the
 * stored locations, pairs every triggering geofence with the location whose reminder id equals its
 * request id, and loads that reminder. Sound type 0 speaks the location text and shows a
 * notification that opens MainActivity; any other type plays the recorded file next to the same
 * notification. The TextToSpeech engine is created in onCreate and is usable only after onInit, so
 * pendingSpeech carries the text across that gap and ttsReady decides whether onHandleIntent
 * speaks at once.
 */
package com.lorsaria.voiceprompt.services;

import android.app.IntentService;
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

import androidx.core.app.NotificationCompat;

import com.lorsaria.voiceprompt.R;
import com.lorsaria.voiceprompt.activities.MainActivity;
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

public class GeofenceTransitionsIntentServiceBelowOreo extends IntentService implements TextToSpeech.OnInitListener {

    public GeofenceTransitionsIntentServiceBelowOreo() {
        // The name given here labels the worker thread that runs onHandleIntent.
        super("GeofenceService");
    }

    private final static String LOG_TAG = GeofenceTransitionsIntentServiceBelowOreo.class.getSimpleName();
    TextToSpeech tts;
    boolean announce;
    ArrayList<LocationDetail> locations;
    MediaPlayer mediaPlayer;
    String recordedPath;
    /**
     * Set once onInit has set the language, so later text is spoken at once.
     */
    volatile boolean ttsReady;
    /**
     * Starts empty and holds the latest transition text. If the engine becomes ready before any
     * transition arrives, onInit speaks this empty string.
     */
    String pendingSpeech = "";
    LocationDao locationDao;
    ReminderDao reminderDao;
    /**
     * The same object as this, set in onCreate; buildNotification reads the notification service
     * through it.
     */
    private Context context;

    @Override
    public void onCreate() {
        super.onCreate();

        context = this;
        reminderDao = ReminderDatabase.getInstance(this).reminderDao();
        // Creating the engine starts its binding. onInit arrives later, possibly while
        // onHandleIntent is already running on the worker thread.
        tts = new TextToSpeech(context, this);

        SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
        Date d = new Date();
        locationDao = ReminderDatabase.getInstance(this).locationDao();

    }


    @Override
    protected void onHandleIntent(Intent intent) {
        // Reloaded for every intent, so locations saved since the last transition are matched.
        locations = (ArrayList<LocationDetail>) this.locationDao.getAll();

        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);

        // An event with an error ends the intent with no sound and no notification.
        if (geofencingEvent.hasError()) {
            describeError(geofencingEvent.getErrorCode());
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
                            // Each match overwrites the text, so with several matches onInit
                            // speaks the last one.
                            pendingSpeech = "entering" + locations.get(i).getLocationAddress();
                            // An engine that was ready before this intent speaks the text now.
                            if (ttsReady) {
                                speak(pendingSpeech);
                            }
                            showGeofenceNotification("entering:\n" + locations.get(i).getLocationAddress());

                            if (announce) {
                                speak("entering" + item.getRemindMeTo() + locations.get(i).getLocationAddress());
                                showGeofenceNotification("entering:\n" + locations.get(i).getLocationAddress());

                            }
                        } else {
                            recordedPath = item.getRecordedPath();
                            showGeofenceNotification("entering:\n" + locations.get(i).getLocationAddress());
                            playAudio(recordedPath);
                        }
                    }
                }

            }
        }


    }

    /**
     * Posts a notification in the notification bar when a transition is detected.
     * If the user clicks the notification, control goes to the MainActivity.
     */
    private void showGeofenceNotification(String notificationDetails) {
        Intent notificationIntent = new Intent(this, MainActivity.class);

        // Construct a task stack.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);

        // Add the main Activity to the task stack as the parent.
        stackBuilder.addParentStack(MainActivity.class);

        // Push the content Intent onto the stack.
        stackBuilder.addNextIntent(notificationIntent);

        // Get a PendingIntent containing the entire back stack.
        PendingIntent notificationPendingIntent =
                stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Every notification uses id 0, so each transition replaces the notification left by the
        // one before it.
        notificationManager.notify(0, buildNotification(notificationDetails, notificationPendingIntent));
    }


    /**
     * Builds and returns an Android {@link Notification}.
     */
    private Notification buildNotification(String notificationDetails, PendingIntent notificationPendingIntent) {

        // On Android 8 and later this registers the shared package plus "ANDROID" channel at
        // default importance. A channel that already exists keeps its earlier importance.
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (mNotificationManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String NOTIFICATION_CHANNEL_ID = this.getPackageName() + "ANDROID";
            NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, getString(R.string.scheduled_notification), NotificationManager.IMPORTANCE_DEFAULT);

            mChannel.setDescription(getString(R.string.scheduled_notification));
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.BLUE);
            mChannel.enableVibration(true);
            mChannel.setShowBadge(true);

            mNotificationManager.createNotificationChannel(mChannel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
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

        // Only a successful init with a usable language sets ttsReady. On failure the flag stays
        // false, and onHandleIntent then only stores pendingSpeech.
        if (status == TextToSpeech.SUCCESS) {
            int result = tts.setLanguage(new Locale("en", "US", "variant"));
            if (result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED) {
                ttsReady = true;
                // Speaks whatever transition text arrived before the engine was ready, or the
                // empty string if none did.
                speak(pendingSpeech);
            }
        }

    }


    private void speak(String text) {
        // QUEUE_FLUSH cuts off earlier text, so a new transition interrupts one that is still
        // being spoken.
        if (tts != null) {
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }
    }


    /**
     * The player is kept across calls and reset before each file, so a later prompt replaces an
     * earlier one. Any failure, including a file that does not exist, is printed and the call
     * returns.
     */
    private void playAudio(String recordedPath) {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            mediaPlayer.reset();


            mediaPlayer.setDataSource(recordedPath);
            // The alarm stream makes the recording follow the device's alarm volume rather than
            // its media volume.
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
            mediaPlayer.prepare();
            mediaPlayer.setOnPreparedListener(mp -> startPlayback(mp));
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
        // stop discards any speech still queued, so text not yet spoken is dropped when the
        // service ends after its last intent.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }


    /**
     * Gets a string error message for a GeofenceStatusCode.
     */
    private static String describeError(int errorCode) {
        // The three listed status codes get their own text, and every other code returns "Unknown
        // error.".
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
