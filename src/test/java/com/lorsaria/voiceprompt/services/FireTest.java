/*
 * Robolectric tests for the timed reminder path. The announcer service's periodic check finds
 * reminders due in the current minute and speaks them. It then either opens the alarm screen
 * directly or, without overlay permission, posts notifications that open it. The alarm-screen
 * tests drive its buttons and check the stored snooze value, the call-permission flow and the
 * return to the main screen. Data and screens come from the shared AppTest helpers (saveReminder,
 * dao, start, click, idle), and each test builds its own reminders.
 */
package com.lorsaria.voiceprompt.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.common.module.storage.AppPref;
import com.lorsaria.voiceprompt.AppTest;
import com.lorsaria.voiceprompt.R;
import com.lorsaria.voiceprompt.activities.AlaramScreenActivity;
import com.lorsaria.voiceprompt.activities.MainActivity;
import com.lorsaria.voiceprompt.activities.RestartActivity;
import com.lorsaria.voiceprompt.datalayers.database.model.ReminderData;
import com.lorsaria.voiceprompt.utils.AppConstants;
import com.lorsaria.voiceprompt.utils.DateUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Calendar;

public class FireTest extends AppTest {

    @Test
    public void dueReminderIsSpokenShownAndMovedToNextDay() throws Exception {
        // Granting overlay drawing is the branch where the service is expected to start the alarm
        // screen itself; the second test covers the branch without it.
        ShadowSettings.setCanDrawOverlays(true);
        ReminderData reminder = dueNow("Take pills", 0);
        reminder.setType(1);
        reminder.setRepeatingState(1);
        dao().update(reminder);
        ServiceController<AnnouncerService> controller = Robolectric.buildService(AnnouncerService.class).create();
        // The periodic task is run directly instead of waiting for its schedule; idle() then runs
        // whatever it posted to the main looper.
        controller.get().periodicTask.run();
        idle();

        Intent alarm = shadowOf(app).getNextStartedActivity();
        assertEquals(AlaramScreenActivity.class.getName(), alarm.getComponent().getClassName());
        assertEquals("Take pills", ((ReminderData) alarm.getSerializableExtra("data")).getRemindMeTo());
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Speech is checked only after the test fires the init listener, because the shadow engine
        // never calls it on its own.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // Four utterances are expected in all. The last one shows that the title runs straight
        // into "message is" with no space between them.
        assertEquals(4, shadowOf(tts).getSpokenTextList().size());
        assertEquals("reminder Take pillsmessage is Take pills details", shadowOf(tts).getLastSpokenText());
        // With type 1 and repeating state 1 the due reminder is expected to be re-dated to
        // tomorrow. The dates are compared as DateUtils-formatted strings, so the time of day does
        // not matter.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        assertEquals(DateUtils.formatDate(tomorrow.getTimeInMillis()), dao().getReminderData(reminder.getId()).getCreatedDate());

        // The stop broadcast must shut the engine down, which shows the service listens for that
        // action while it is alive.
        app.sendBroadcast(new Intent("BROADCAST_ANNOUNCE_STOP"));
        idle();
        assertTrue(shadowOf(tts).isShutdown());

        // After destroy, a reminder due now plus two minutes of looper time must start nothing.
        // The earlier alarm intent was already consumed by getNextStartedActivity, so null here
        // means no new start.
        controller.destroy();
        dueNow("Water plants", 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void withoutOverlayPermissionEachNotificationCarriesItsAlarm() throws Exception {
        // Two reminders are due at once and only one gets a recording, yet each must still get its
        // own notification.
        ReminderData reminder = dueNow("Feed cat", 1);
        dueNow("Feed dog", 0);
        reminder.setRecordedPath("/sdcard/VoicePrompt/cat.3gp");
        // The shadow player rejects a data source that has no registered media info.
        // MediaInfo(1000, 0) gives a one-second clip that is prepared with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(reminder.getRecordedPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        dao().update(reminder);
        AnnouncerService service = Robolectric.buildService(AnnouncerService.class).create().get();
        service.periodicTask.run();
        idle();

        // Overlay permission is left ungranted here, so no activity may be started.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        // The reminder with the recording is expected to be playing it.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(service.mediaPlayer).getState());
        int shown = 0;
        for (Notification notification : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            String title = notification.extras.getString(Notification.EXTRA_TITLE);
            // Only reminder notifications are counted, by their title, so any other notification
            // in the manager leaves the expected count of 2 unchanged.
            if (title.startsWith("Feed")) {
                // Each content intent must target the alarm screen, carry the from-alarm flag and
                // carry its own reminder, so tapping one notification opens that reminder and not
                // the other.
                Intent target = shadowOf(notification.contentIntent).getSavedIntent();
                assertEquals(AlaramScreenActivity.class.getName(), target.getComponent().getClassName());
                assertTrue(target.getBooleanExtra(AppConstants.KEY_FROM_ALARM, false));
                assertEquals(title, ((ReminderData) target.getSerializableExtra("data")).getRemindMeTo());
                shown++;
            }
        }
        assertEquals(2, shown);
        // Unlike the first test, no repeat settings are applied here, and the stored date is
        // expected to stay as saved.
        assertEquals(reminder.getCreatedDate(), dao().getReminderData(reminder.getId()).getCreatedDate());
    }

    @Test
    public void alarmScreenShowsReminderAndSnoozeAddsTheSettingsLength() {
        ReminderData reminder = alarmReminder("555");
        AlaramScreenActivity screen = start(AlaramScreenActivity.class, alarmIntent(reminder));
        // Label 1 is expected to display as "Work".
        assertEquals("Work", text(screen, R.id.tvType));
        // The reminder is saved at minute 600, which is 10:00 under the hour*60+minute scheme of
        // dueNow. The expected 10:05 matches that time plus the snooze of 5.
        assertEquals("10:05 AM", text(screen, R.id.tvReminderTime));
        // The value view puts the title and the details on two lines.
        assertEquals("Stretch\nStretch details", text(screen, R.id.tvValue));
        // With the vibrate setting left at its default, opening the screen is expected to start a
        // 500 ms vibration.
        assertEquals(500, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        click(screen, R.id.llSnooze);
        // Snooze starts from the stored 5, so the expected 15 means 10 is added, the length this
        // test expects from the settings.
        assertEquals(15, dao().getReminderData(reminder.getId()).getSnoozeTime());
        assertHome(screen);
    }

    @Test
    public void doneClearsSnoozeAndVibrationFollowsTheSetting() {
        // Turning VIBRATE off must keep the vibrator idle even as the screen opens.
        AppPref.getInstance(app).setValue("VIBRATE", false);
        ReminderData reminder = alarmReminder(null);
        AlaramScreenActivity screen = start(AlaramScreenActivity.class, alarmIntent(reminder));
        assertFalse(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        // With no contact number the call action is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.llEdit).getVisibility());
        click(screen, R.id.llDone);
        // Done is expected to reset the stored snooze to 0.
        assertEquals(0, dao().getReminderData(reminder.getId()).getSnoozeTime());
        assertHome(screen);
    }

    @Test
    public void callAsksForPermissionThenDials() {
        String[] call = {Manifest.permission.CALL_PHONE};
        AlaramScreenActivity screen = start(AlaramScreenActivity.class, alarmIntent(alarmReminder("555")));
        // Tapping the call action without CALL_PHONE is expected to request it with request code
        // 201, the code that both results below reuse.
        click(screen, R.id.llEdit);
        assertEquals(201, shadowOf(screen).getLastRequestedPermission().requestCode);

        // A denial must show an explanation dialog whose positive button opens this app's details
        // page in system settings.
        screen.onRequestPermissionsResult(201, call, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.call_permission_msg), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());

        // The permission is granted on the app as well as in the result array, so dialing works
        // whether or not the activity checks it again.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        screen.onRequestPermissionsResult(201, call, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent dial = shadowOf(screen).getNextStartedActivity();
        // ACTION_CALL dials at once, with the stored contact number as a tel: URI.
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:555", dial.getDataString());
    }

    @Test
    public void homeKeyClosesAndBackReturnsHome() {
        AlaramScreenActivity screen = start(AlaramScreenActivity.class, alarmIntent(alarmReminder(null)));
        // A close-system-dialogs broadcast with reason "homekey" models the Home key, and the
        // screen must finish on it.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle();
        assertTrue(screen.isFinishing());

        // A fresh screen is needed because the first one is already finishing.
        screen = start(AlaramScreenActivity.class, alarmIntent(alarmReminder(null)));
        // Back, unlike Home, is expected to open the main screen as well as finish.
        screen.onBackPressed();
        assertHome(screen);
    }

    @Test
    public void restartScreenStartsAnnouncerAndCloses() {
        // Starting the restart screen must both start AnnouncerService and finish at once.
        RestartActivity restart = start(RestartActivity.class);
        assertEquals(AnnouncerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(restart.isFinishing());
    }

    /**
     * A reminder for today at the current minute (not the last second of it, so the check still
     * falls in the same minute).
     */
    private ReminderData dueNow(String name, int soundType) throws InterruptedException {
        // For example, at second 58 the sleep ends near second 0.5 of the next minute, so the
        // Calendar read below and the service's check fall in that new minute.
        if (Calendar.getInstance().get(Calendar.SECOND) >= 58) {
            Thread.sleep(2500);
        }
        Calendar now = Calendar.getInstance();
        ReminderData reminder = saveReminder(name, DateUtils.formatDate(now.getTimeInMillis()),
                now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE));
        // The sound type is set in a second update because saveReminder takes no sound type.
        reminder.setSoundType(soundType);
        dao().update(reminder);
        return reminder;
    }

    private ReminderData alarmReminder(String number) {
        // Fixed values let the screen tests assert exact text: minute 600 and snooze 5 feed the
        // time view, and label 1 feeds the type view.
        ReminderData reminder = saveReminder("Stretch", "20-05-2030", 600);
        reminder.setLabel(1);
        reminder.setSnoozeTime(5);
        // A null number hides the call action, while a number makes it dial.
        reminder.setContactNumber(number);
        dao().update(reminder);
        return reminder;
    }

    private Intent alarmIntent(ReminderData reminder) {
        // The screen reads the reminder from the "data" extra, the same key the first two tests
        // find on the service's intents.
        return new Intent(app, AlaramScreenActivity.class).putExtra("data", reminder);
    }

    private void assertHome(AlaramScreenActivity screen) {
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // CLEAR_TASK must be set so that going home drops the alarm screen from the task.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(screen.isFinishing());
    }

    private static String text(AlaramScreenActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
