/*
 * Robolectric tests for location reminders that build the geofence-entry intent Play services
 * would deliver. That intent is fed to the receiver and to the two transition services, one for
 * Oreo and above and one for older releases. Each handled entry is expected to post a notification
 * titled with the place's address and either speak it or play the reminder's recording. A reminder
 * counts as placed once a LocationDetail row with its id is stored. The geofence request id
 * carries that same id.
 */
package com.lorsaria.voiceprompt.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.speech.tts.TextToSpeech;

import com.google.android.gms.location.Geofence;
import com.lorsaria.voiceprompt.AppTest;
import com.lorsaria.voiceprompt.datalayers.database.ReminderDatabase;
import com.lorsaria.voiceprompt.datalayers.database.model.LocationDetail;
import com.lorsaria.voiceprompt.datalayers.database.model.ReminderData;
import com.lorsaria.voiceprompt.receiver.GeofenceBroadcastReceiver;
import com.lorsaria.voiceprompt.utils.AppConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GeofenceTransitionTest extends AppTest {

    @Test
    public void enteringAPlaceNotifiesThroughReceiverAndJobService() {
        Intent event = transition(placedReminder());
        // The receiver is expected to hand the work to the job scheduler rather than handle it
        // inline, with job id 1 pointing at the Oreo service.
        new GeofenceBroadcastReceiver().onReceive(app, event);
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertEquals(GeofenceTransitionsIntentServiceOreoNAbove.class.getName(), scheduler.getPendingJob(1).getService().getClassName());

        // Registering US English makes the shadow engine report that language as available.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        GeofenceTransitionsIntentServiceOreoNAbove service = Robolectric.buildService(GeofenceTransitionsIntentServiceOreoNAbove.class).create().get();
        // The work is handled directly here, because the scheduler's pending job is only recorded
        // and never run.
        service.onHandleWork(event);
        assertEquals("entering:\nMarket square", notificationTitles().get(0));
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("enteringMarket square", shadowOf(tts).getLastSpokenText());
        // A second entry reaches the same engine instance that was fetched above. The count of 2
        // therefore shows that the engine is reused across events, not recreated.
        service.onHandleWork(event);
        assertEquals(2, shadowOf(tts).getSpokenTextList().size());
    }

    @Test
    public void serviceBelowOreoHandlesTheSameIntentWithItsEngineReadyFirst() {
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        // This service creates its engine in onCreate, so the test can initialize it before any
        // event and expect speech at once.
        GeofenceTransitionsIntentServiceBelowOreo service = Robolectric.buildService(GeofenceTransitionsIntentServiceBelowOreo.class).create().get();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // No job scheduling is involved here; the intent goes straight to onHandleIntent.
        service.onHandleIntent(transition(placedReminder()));
        assertEquals("entering:\nMarket square", notificationTitles().get(0));
        assertEquals("enteringMarket square", shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void enteringAPlacePlaysItsRecordedPrompt() {
        ReminderData reminder = placedReminder();
        // Sound type 2 with a recorded path under AppConstants.recordPath is expected to play the
        // recording.
        reminder.setSoundType(2);
        reminder.setRecordedPath(AppConstants.recordPath + "bread.3gp");
        dao().update(reminder);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(reminder.getRecordedPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // The create listener records every MediaPlayer the shadow builds, so the size check
        // counts players, not plays.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        GeofenceTransitionsIntentServiceOreoNAbove jobService = Robolectric.buildService(GeofenceTransitionsIntentServiceOreoNAbove.class).create().get();
        GeofenceTransitionsIntentServiceBelowOreo service = Robolectric.buildService(GeofenceTransitionsIntentServiceBelowOreo.class).create().get();
        // After each of two rounds of entries, exactly two players must exist and both must be
        // playing. So in the second round each service reuses its player instead of creating a new
        // one.
        for (int entry = 0; entry < 2; entry++) {
            jobService.onHandleWork(transition(reminder));
            service.onHandleIntent(transition(reminder));
            idle();
            assertEquals(2, players.size());
            assertTrue(players.get(0).isPlaying() && players.get(1).isPlaying());
            // Two seconds outlast the one-second clip, so playback completes before the next
            // round.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
    }

    @Test
    public void eventWithAnErrorDoesNothing() {
        // A GMS error code makes the parsed event report an error, and the service must then post
        // nothing.
        Intent event = transition(placedReminder()).putExtra("gms_error_code", 1000);
        Robolectric.buildService(GeofenceTransitionsIntentServiceOreoNAbove.class).create().get().onHandleWork(event);
        assertTrue(notificationTitles().isEmpty());
    }

    private ReminderData placedReminder() {
        ReminderData reminder = saveReminder("Buy bread", "20-05-2030", 600);
        LocationDetail place = new LocationDetail();
        // This address becomes the notification title and the spoken text in the tests above.
        place.setLocationAddress("Market square");
        place.setLat("50.06143");
        place.setLng("19.93658");
        // The row is linked to the reminder by its id, the same id that transition() puts in the
        // geofence request id.
        place.setReminderId(reminder.getId());
        ReminderDatabase.getInstance(app).locationDao().insert(place);
        return reminder;
    }

    /**
     * The intent as Play services sends it when the phone enters the reminder's geofence.
     */
    private static Intent transition(ReminderData reminder) {
        // The request id is the reminder id as text. The region, expiry and transition types are
        // set because the builder requires them, while the ENTER value in the extras decides the
        // reported transition.
        Geofence geofence = new Geofence.Builder()
                .setRequestId(String.valueOf(reminder.getId()))
                .setCircularRegion(50.06143, 19.93658, 1000f)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                .build();
        // The geofence is flattened through a Parcel into the byte form that the geofence list
        // extra holds. The parcel is recycled once marshall has copied its bytes out.
        Parcel parcel = Parcel.obtain();
        ((Parcelable) geofence).writeToParcel(parcel, 0);
        ArrayList<byte[]> geofences = new ArrayList<>();
        geofences.add(parcel.marshall());
        parcel.recycle();
        Location location = new Location("gps");
        location.setLatitude(50.06143);
        location.setLongitude(19.93658);
        // These are the extra keys that GeofencingEvent.fromIntent reads for the transition type,
        // the triggered geofences and the triggering location.
        return new Intent()
                .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_ENTER)
                .putExtra("com.google.android.location.intent.extra.geofence_list", geofences)
                .putExtra("com.google.android.location.intent.extra.triggering_location", location);
    }

    private List<String> notificationTitles() {
        List<String> titles = new ArrayList<>();
        // Titles keep the order in which the shadow manager returns them, and the tests read only
        // the first one or check for none.
        for (Notification notification : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            titles.add(notification.extras.getString(Notification.EXTRA_TITLE));
        }
        return titles;
    }
}
