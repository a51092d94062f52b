/*
 * Drives the app's start path under Robolectric. The launcher intent opens the splash screen,
 * which records the screen width and hands over to the home screen. The home screen then starts
 * the two background services and asks for overlay permission. A second case reports one service
 * as already running and checks that only the other one is started. A third case follows the back
 * button into the exit screen and tries both of its answers. Started activities and services are
 * read back in order from the shadow queues, so each assertion uses up one entry.
 */
package com.lorsaria.voiceprompt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lorsaria.voiceprompt.activities.ExitActivity;
import com.lorsaria.voiceprompt.activities.MainActivity;
import com.lorsaria.voiceprompt.activities.SplashActivity;
import com.lorsaria.voiceprompt.notification.service.NotificationService;
import com.lorsaria.voiceprompt.services.AnnouncerService;
import com.lorsaria.voiceprompt.utils.AppConstants;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

public class StartTest extends AppTest {

    @Test
    public void launcherOpensHomeWithServicesAndOverlayPrompt() {
        // Reset to zero so the later positive check can only pass if the splash screen measured
        // the display itself.
        AppConstants.screenWidth = 0;
        // Resolving the launcher intent through the package manager starts the splash screen the
        // same way the manifest's launcher entry would.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = start(SplashActivity.class, launch);
        assertTrue(AppConstants.screenWidth > 0);
        // The splash screen must both start the home screen and finish itself, so it does not stay
        // on the back stack.
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = start(MainActivity.class, home);
        // Each home-screen row label is read as the first child of its row layout.
        assertEquals("Add reminder", text(main, R.id.llAddReminder));
        assertEquals("My reminders", text(main, R.id.llMyReminder));
        assertEquals("Settings", text(main, R.id.llSettings));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ivRateApp).getVisibility());
        // Services come off the queue in start order, the announcer first and then the
        // notification service. The null check proves there is no third start.
        assertEquals(AnnouncerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(NotificationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedService());

        // The latest dialog must be the overlay prompt. Its positive button leads to the system
        // overlay-permission screen, with a package URI naming this app.
        AlertDialog overlay = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.overlay_permission_msg), ((TextView) overlay.findViewById(android.R.id.message)).getText().toString());
        click(overlay.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    @Test
    public void runningServicesAreNotStartedAgain() {
        // Reporting the announcer as a running service makes the home screen skip starting it, so
        // only the notification service reaches the queue.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, AnnouncerService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        start(MainActivity.class);
        assertEquals(NotificationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void backOpensExitWhereYesClosesAndNoReturnsHome() {
        MainActivity main = start(MainActivity.class);
        main.onBackPressed();
        Intent exit = shadowOf(main).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());

        // The same exit intent is started twice so each answer gets a fresh screen. The ad area
        // stays hidden in both.
        ExitActivity no = start(ExitActivity.class, exit);
        assertEquals(View.GONE, no.findViewById(R.id.rlAdLayout).getVisibility());
        // Answering no closes only the exit screen and leaves the home screen running.
        click(no, R.id.btnNo);
        assertTrue(no.isFinishing());
        assertTrue(!main.isFinishing());

        ExitActivity yes = start(ExitActivity.class, exit);
        // Answering yes finishes the exit screen as well.
        click(yes, R.id.btnYes);
        assertTrue(yes.isFinishing());
    }

    /**
     * Reads the label of a home-screen row, taken from the row's first child. If that child is not
     * a TextView, the cast throws ClassCastException.
     */
    static String text(android.app.Activity activity, int rowId) {
        return ((TextView) ((android.view.ViewGroup) activity.findViewById(rowId)).getChildAt(0)).getText().toString();
    }
}
