/*
 * Base of the Robolectric tests: setUpApp and clearStatics bracket every test, while start, click
 * and the pick helpers drive activities through the main looper. saveReminder writes rows straight
 * through the DAO, so a test can start from stored reminders without using the editor screen.
 */
package com.lorsaria.voiceprompt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorsaria.voiceprompt.datalayers.database.ReminderDatabase;
import com.lorsaria.voiceprompt.datalayers.database.dao.ReminderDao;
import com.lorsaria.voiceprompt.datalayers.database.model.ReminderData;
import com.lorsaria.voiceprompt.utils.AppConstants;
import com.lorsaria.voiceprompt.utils.DialogUtils;
import com.lorsaria.voiceprompt.utils.PermissionUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Calendar;

/**
 * Shared set-up: background tasks run in line, the server setting points at a folder that does not
 * exist (no answer) unless a test points it elsewhere, and the database is closed between tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * File URI of stubs/server, relative to the working folder; File.toURI ends it with a slash
     * only when that folder exists, and appended paths such as store/... need that slash.
     */
    protected static final String STUB_SERVER = new File("stubs/server").toURI().toString();
    protected Application app;

    @Before
    public void setUpApp() {
        app = RuntimeEnvironment.getApplication();
        // Tasks run on the calling thread as soon as they are executed, so AppUtils.loadText reads
        // during the call; results posted to the main looper arrive at the next idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A file URI with nothing behind it: every read fails, loadText hands back null and
        // PlayStoreChecker reports nothing.
        AppConstants.SERVER_URL = new File("target/no-server").toURI().toString();
        // Statics that the app sets at run time go back to fixed values for each test.
        AppConstants.configResponse = null;
        AppConstants.screenWidth = 1000;
    }

    /**
     * Robolectric keeps statics between tests: the database and the dialogs that the app keeps
     * one of are cleared here.
     */
    @After
    public void clearStatics() throws Exception {
        // The old instance is closed after its field is nulled, so the next getInstance builds a
        // new one.
        ReminderDatabase database = (ReminderDatabase) clearStatic(ReminderDatabase.class, "instance");
        if (database != null) {
            database.close();
        }
        clearStatic(PermissionUtils.class, "permissionDialog");
        clearStatic(DialogUtils.class, "pendingPurchaseDialog");
    }

    /**
     * Reads a private static by reflection, nulls it and returns the old value; if the field is
     * renamed, this throws NoSuchFieldException.
     */
    private static Object clearStatic(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        Object value = field.get(null);
        field.set(null, null);
        return value;
    }

    protected static void idle() {
        // Runs everything queued on the paused main looper, including posted callbacks and dialog
        // work.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        // setup takes the activity through create, start and resume and makes it visible before
        // the looper is idled.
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

    protected static void pickDate(Activity activity, Calendar day) {
        click(activity, R.id.tvSelectDate);
        // The click has just opened the picker, so the latest dialog is that picker.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH counts from zero, the same as the picker's month.
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    protected static void pickTime(Activity activity, int hour, int minute) {
        click(activity, R.id.tvSelectTime);
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * The same clock time one day on, so any time of day picked with this date lies in the future.
     */
    protected static Calendar tomorrow() {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        return tomorrow;
    }

    /**
     * Lays the list out tall enough for every row to be bound.
     */
    protected static RecyclerView laidOut(RecyclerView list) {
        // Exactly 1000 by 5000 pixels; without a measure and a layout the RecyclerView binds no
        // rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
        return list;
    }

    protected ReminderDao dao() {
        return ReminderDatabase.getInstance(app).reminderDao();
    }

    protected ReminderData saveReminder(String name, String createdDate, long time) {
        ReminderData reminder = new ReminderData();
        reminder.setRemindMeTo(name);
        reminder.setDescription(name + " details");
        reminder.setCreatedDate(createdDate);
        reminder.setTime(time);
        // The date is now plus time milliseconds, so it lies just after the current moment.
        reminder.setDate(System.currentTimeMillis() + time);
        dao().insert(reminder);
        // insert leaves the object's id unset here; reading it back by date and time lets the
        // returned reminder be updated or looked up by id later.
        reminder.id = dao().getId(reminder.getDate(), time);
        return reminder;
    }
}
