/*
 * Runs as a foreground service that loads today's reminders from the database once a minute and
 * fires each one whose time plus snooze matches the current hour and minute. If a firing reminder
 * repeats, its stored date is first moved one day, week, month or year ahead. The reminder is then
 * either spoken through a new TextToSpeech engine or played from its recorded file, and in both
 * cases it is shown through the alarm screen or a notification. Speech starts only when the engine
 * calls onInit, which reads currentReminder. Broadcasts caught by actionReceiver stop the engine
 * and can stop speech or the player, and onDestroy cancels the minute checks and releases both.
 */
package com.lorsaria.voiceprompt.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;

import androidx.core.app.NotificationCompat;

import com.lorsaria.voiceprompt.R;
import com.lorsaria.voiceprompt.activities.AlaramScreenActivity;
import com.lorsaria.voiceprompt.activities.SplashActivity;
import com.lorsaria.voiceprompt.application.BaseApplication;
import com.lorsaria.voiceprompt.util.StringUtils;
import com.lorsaria.voiceprompt.utils.AppConstants;
import com.lorsaria.voiceprompt.utils.AppUtils;
import com.lorsaria.voiceprompt.utils.DateUtils;
import com.lorsaria.voiceprompt.datalayers.database.ReminderDatabase;
import com.lorsaria.voiceprompt.datalayers.database.dao.ReminderDao;
import com.lorsaria.voiceprompt.datalayers.database.model.ReminderData;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AnnouncerService extends Service implements TextToSpeech.OnInitListener {
    /**
     * Created in onCreate without a looper argument, so it uses the main thread's looper, and
     * periodicTask with its checks runs on the main thread.
     */
    private Handler handler;
    ReminderDao reminderDao;

    TextToSpeech tts;
    /**
     * Set by speakReminder and read by onInit once the engine has bound. It keeps the last
     * reminder until another one replaces it.
     */
    ReminderData currentReminder;

    /**
     * Holds the action of the last broadcast that actionReceiver handled.
     */
    String action;

    /**
     * Notification manager
     */
    private NotificationManager notificationManager;

    /**
     * Re-posts itself for one second into the next wall-clock minute, so checks run once a minute
     * while the service lives and late runs never add up to a skipped minute. onCreate schedules
     * the first run one minute after start.
     */
    Runnable periodicTask = new Runnable() {

        @Override
        public void run() {
            checkReminders();
            // Worked example: a run at 10:00:45.300 has a remainder of 45300 ms, so the delay is
            // 60000 - 45300 + 1000 = 15700 ms and the next run lands at 10:01:01.000.
            handler.postDelayed(periodicTask, (1000 * 60) - System.currentTimeMillis() % (1000 * 60) + 1000);
        }
    };
    MediaPlayer mediaPlayer;
    BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every action it receives, including ones with no case below, first stops and shuts
            // down the current engine, so any speech in progress ends before the switch runs.
            if (tts != null) {
                tts.stop();
                tts.shutdown();
            }
            action = intent.getAction();
            switch (action) {
                case "BROADCAST_ANNOUNCE_MSG":
                    break;
                case "BROADCAST_ANNOUNCE_STOP":
                    stopSpeech();
                    break;
                case "BROADCAST_MUSICSTART":
                    break;
                case "BROADCAST_MUSICSTOP":
                    stopMusic();
                    break;
            }
        }
    };


    /**
     * Registered in onCreate and unregistered in onDestroy, so the receiver lives exactly as long
     * as the service does.
     */
    private void registerActionReceiver() {
        // register our broadcast receiver
        IntentFilter filter = new IntentFilter();

        filter.addAction("BROADCAST_ANNOUNCE_MSG");
        filter.addAction("BROADCAST_ANNOUNCE_STOP");
        filter.addAction("BROADCAST_MUSICSTART");
        filter.addAction("BROADCAST_MUSICSTOP");
        filter.addAction("BROADCAST_NOTIFICATION");

        registerReceiver(actionReceiver, filter);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler();
        reminderDao = ReminderDatabase.getInstance(getApplicationContext()).reminderDao();
        // The ongoing notification is posted before the first check is scheduled, so the service
        // is in the foreground for every check.
        startForegroundNotification(getApplicationContext());
        // The first check runs a full minute after creation. Each later run aligns itself to the
        // minute inside periodicTask.
        handler.postDelayed(periodicTask, (1000 * 60)); // 1 minute
        registerActionReceiver();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed. The intent is
        // never read, so a recreation with a null intent needs no handling.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This undoes the registration made in onCreate. Without it, the receiver would stay
        // registered on a destroyed service.
        unregisterReceiver(actionReceiver);
        // Checks stop with the service, and its speech engine and player are let go.
        handler.removeCallbacks(periodicTask);
        if (tts != null) {
            tts.shutdown();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        StringUtils.verifyStrings("Service", "onDestroy");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Compares the current wall-clock hour and minute with each fetched reminder's due time as
     * two-digit strings, and hands every match to processReminder.
     */
    private void checkReminders() {
        Calendar cal = Calendar.getInstance();
        // Fetches only reminders stored under today's date as DateUtils.formatDate writes it.
        // processReminder stores future dates in that same form.
        List<ReminderData> reminders = reminderDao.getDateWiseReminder(DateUtils.formatDate(cal.getTimeInMillis()));


        // Both strings are zero-padded 24-hour values such as "09" and "05", so the due time below
        // is formatted with "00" for equals to match.
        String hours = new SimpleDateFormat("HH").format(new Date(cal.getTimeInMillis()));
        String minutes = new SimpleDateFormat("mm").format(new Date(cal.getTimeInMillis()));
        StringUtils.verifyStrings("hours", hours);
        StringUtils.verifyStrings("minutes", minutes);
        for (ReminderData item : reminders) {
            // Time and snooze are added and split into hour and minute: 570 plus a snooze of 5
            // gives 575, so dueHours is 9 ("09") and the minute is 575 - 540 = 35 ("35"), firing
            // at 09:35.
            long duration = item.getTime() + item.getSnoozeTime();
            int dueHours = (int) (duration / 60);
            DecimalFormat formatter = new DecimalFormat("00");


            if (hours.equals(formatter.format(dueHours))) {
                if (minutes.equals(formatter.format((int) (duration - (dueHours * 60))))) {
                    processReminder(item);
                }
            }
        }
    }


    /**
     * Repeat states 1 to 4 push the created date to now plus one day, week, month or year and save
     * it through the DAO. Any other state leaves the stored date as it is.
     */
    private void processReminder(ReminderData item) {

        if (item.getRepeatingState() == 1) {
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DAY_OF_MONTH, 1);

            item.setCreatedDate(DateUtils.formatDate(cal.getTimeInMillis()));
            reminderDao.update(item);

        } else if (item.getRepeatingState() == 2) {
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.WEEK_OF_YEAR, 1);

            item.setCreatedDate(DateUtils.formatDate(cal.getTimeInMillis()));
            reminderDao.update(item);

        } else if (item.getRepeatingState() == 3) {

            Calendar cal = Calendar.getInstance();
            // Calendar.add clamps the day when the target month is shorter, so the 31st plus one
            // month in a 30-day month gives the 30th.
            cal.add(Calendar.MONTH, 1);

            item.setCreatedDate(DateUtils.formatDate(cal.getTimeInMillis()));
            reminderDao.update(item);
        } else if (item.getRepeatingState() == 4) {
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.YEAR, 1);

            item.setCreatedDate(DateUtils.formatDate(cal.getTimeInMillis()));
            reminderDao.update(item);
        }
        // Sound type 0 takes the spoken path; any other value plays the recorded file.
        if (item.getSoundType() == 0) {

            // The old engine is stopped and shut down before speakReminder overwrites the field
            // with a new one.
            if (tts != null) {

                tts.stop();
                tts.shutdown();
            }

            speakReminder(item);
        } else {

            playRecording(item);


        }


    }


    private void startForegroundNotification(Context context) {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            // Creating a channel that already exists keeps its importance. Whichever of this
            // service and the geofence services first creates the shared package plus "ANDROID"
            // channel decides whether it is low or default.
            NotificationChannel mChannel = new NotificationChannel(context.getPackageName() + "ANDROID", getString(R.string.scheduled_notification), NotificationManager.IMPORTANCE_LOW);
            mChannel.enableVibration(false);
            mChannel.setShowBadge(false);
            notificationManager.createNotificationChannel(mChannel);
        }
        NotificationCompat.Builder notifBuilder = new NotificationCompat.Builder(this, context.getPackageName() + "ANDROID");
        notifBuilder.setWhen(System.currentTimeMillis());
        notifBuilder.setAutoCancel(true);
        notifBuilder.setContentTitle(getString(R.string.app_name));
        notifBuilder.setSmallIcon(R.drawable.ic_notification);
        notifBuilder.setDefaults(NotificationCompat.DEFAULT_LIGHTS);
        // A one-element pattern holds only the initial delay, so no vibration is played.
        notifBuilder.setVibrate(new long[]{0L});
        notifBuilder.setCategory(NotificationCompat.CATEGORY_SERVICE);
        notifBuilder.setOngoing(true);
        notifBuilder.setOnlyAlertOnce(true);

        PendingIntent resultPendingIntent = PendingIntent
                .getActivity(this, 0,
                        new Intent(this, SplashActivity.class),
                        PendingIntent.FLAG_UPDATE_CURRENT);
        notifBuilder.setContentIntent(resultPendingIntent);
        // Id 1 ties this ongoing notification to the service for as long as it stays in the
        // foreground.
        startForeground(1, notifBuilder.build());

    }

    private void stopMusic() {
        stopMediaPlayer();

    }

    /**
     * Acts only while the player is playing. A prepared, paused or finished player stays in the
     * field until playRecordedAudio or onDestroy releases it.
     */
    public void stopMediaPlayer() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        } catch (IllegalStateException e) {
            // isPlaying and stop throw IllegalStateException on a player in an invalid state. That
            // case is printed and the field is kept.
            e.printStackTrace();
        }
    }


    /**
     * Either reminder type is shown first, then the file at the reminder's recorded path is
     * played.
     */
    private void playRecording(ReminderData reminder) {
        if (reminder.getType() == 0) {
            showReminder(reminder);
            playRecordedAudio(reminder.getRecordedPath());
        } else {

            showReminder(reminder);
            playRecordedAudio(reminder.getRecordedPath());
        }


    }

    /**
     * Only an engine that is speaking is stopped and cleared; an idle engine stays in the field.
     */
    private void stopSpeech() {

        if (tts != null) {
            if (isSpeaking()) {
                tts.stop();
                tts.shutdown();
                tts = null;
            }
        }

    }


    private boolean isSpeaking() {
        if (tts.isSpeaking()) {
            return true;
        } else {
            return false;
        }

    }


    /**
     * Creating the engine starts its binding, and the text is spoken later in onInit from
     * currentReminder. showReminder runs at once, before any speech.
     */
    private void speakReminder(ReminderData reminder) {
        tts = new TextToSpeech(this, this);
        currentReminder = reminder;
        if (currentReminder.getType() == 0) {
            showReminder(currentReminder);


        } else {

            showReminder(currentReminder);

        }


    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service context. CLEAR_TASK
     * clears any task already holding the alarm screen, so it starts fresh with this reminder.
     */
    private void launchAlarmScreen(ReminderData reminderData) {

        Intent intent = new Intent(getApplicationContext(), AlaramScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("data", reminderData);
        startActivity(intent);

    }

    /**
     * Set by showReminder to the same package plus "ANDROID" id that the foreground channel uses.
     */
    String channelId = null;
    private void showReminder(ReminderData reminderData) {

        // On Android 9 and later without permission to draw over other apps, the alarm screen is
        // wrapped in a notification marked with KEY_FROM_ALARM. In every other case the screen is
        // started directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (!Settings.canDrawOverlays(this)) {
                channelId = getPackageName().concat("ANDROID");

                Intent intent = new Intent(getApplicationContext(), AlaramScreenActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("data", reminderData);
                intent.putExtra(AppConstants.KEY_FROM_ALARM, true);
                AppUtils.showNotification(getApplicationContext(), channelId, ((BaseApplication)getApplicationContext()).getAlarmIcon(),
                        reminderData.getRemindMeTo(), reminderData.description, intent);
            } else {
                launchAlarmScreen(reminderData);
            }
        } else {

            launchAlarmScreen(reminderData);
        }
    }

    /**
     * Each call releases the previous player, creates a new one and stores it in the field so
     * stopMediaPlayer can reach it. Any failure, such as an unreadable path, is printed and the
     * call returns.
     */
    private void playRecordedAudio(String recordedFilePath) {

        StringUtils.verifyStrings("path", recordedFilePath);
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(recordedFilePath);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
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
    public void onInit(int status) {
        if (currentReminder != null) {

            if (currentReminder.getType() == 1) {
                String txt = "reminder " + currentReminder.getRemindMeTo() + "message is " + currentReminder.getDescription();
                speakRepeated(txt);
            } else {
                String txt = "reminder " + currentReminder.getRemindMeTo() + "message is " + currentReminder.getDescription();
                speak(txt);
            }

        }

    }

    private void speak(String text) {
        if (tts != null) {
            // QUEUE_FLUSH drops anything already queued on this engine before speaking.
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    private void speakRepeated(String text) {
        if (tts != null) {

            // QUEUE_ADD appends to the queue, so the four copies play back to back.
            tts.speak(text, TextToSpeech.QUEUE_ADD, null);
            tts.speak(text, TextToSpeech.QUEUE_ADD, null);
            tts.speak(text, TextToSpeech.QUEUE_ADD, null);
            tts.speak(text, TextToSpeech.QUEUE_ADD, null);
        }
    }
}
