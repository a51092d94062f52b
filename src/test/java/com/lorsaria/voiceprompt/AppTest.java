package com.lorsaria.voiceprompt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.lorsaria.voiceprompt.datalayers.database.ReminderDatabase;
import com.lorsaria.voiceprompt.datalayers.database.model.ReminderData;
import com.lorsaria.voiceprompt.utils.AppConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.lang.reflect.Field;

/**
 * Shared set-up: background tasks run in line, the server setting points at a folder that does not
 * exist (no answer) unless a test points it elsewhere, and the database is closed between tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String STUB_SERVER = new File("stubs/server").toURI().toString();
    protected Application app;

    @Before
    public void setUpApp() {
        app = RuntimeEnvironment.getApplication();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AppConstants.SERVER_URL = new File("target/no-server").toURI().toString();
        AppConstants.configResponse = null;
        AppConstants.screenWidth = 1000;
    }

    @After
    public void closeDatabase() throws Exception {
        Field instance = ReminderDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        ReminderDatabase database = (ReminderDatabase) instance.get(null);
        if (database != null) {
            database.close();
        }
        instance.set(null, null);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        idle();
        return controller.get();
    }

    protected <T extends Activity> T start(Class<T> activityClass) {
        return start(activityClass, new Intent(app, activityClass));
    }

    /**
     * Clicks the view and lets the main looper run, so the next click is not debounced.
     */
    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected ReminderData saveReminder(String name, String createdDate, long time) {
        ReminderData reminder = new ReminderData();
        reminder.setRemindMeTo(name);
        reminder.setDescription(name + " details");
        reminder.setCreatedDate(createdDate);
        reminder.setTime(time);
        reminder.setDate(System.currentTimeMillis() + time);
        ReminderDatabase.getInstance(app).reminderDao().insert(reminder);
        reminder.id = ReminderDatabase.getInstance(app).reminderDao().getId(reminder.getDate(), time);
        return reminder;
    }
}
