/*
 * Exercises the reminder editor's two attachments: a contact picked from the address book, and a
 * sound either recorded in a dialog or chosen from the recordings folder. Each case starts the
 * editor and follows the picker activity it launches for result. It then feeds that activity's
 * result intent back through receiveResult, saves a reminder for tomorrow and reads the first
 * stored row through the DAO. The address book is a fake content provider registered under the
 * contacts authority. Contact loading is held on a queue so the test decides when it runs, and
 * media playback is scripted per file through ShadowMediaPlayer.
 */
package com.lorsaria.voiceprompt.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsaria.voiceprompt.AppTest;
import com.lorsaria.voiceprompt.R;
import com.lorsaria.voiceprompt.datalayers.database.model.ReminderData;
import com.lorsaria.voiceprompt.utils.AppConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ContactsRecordingsTest extends AppTest {
    private static final String[] CONTACTS = {Manifest.permission.READ_CONTACTS};
    /**
     * Both storage permissions are granted together in every case that reads or writes the
     * recordings folder.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * The phone's address book: name and number of each phone row.
     */
    public static class AddressBook extends ContentProvider {
        /**
         * Ignores the URI, selection and sort order and always returns the same three rows in the
         * order given. MatrixCursor requires each row to match the projection's length, so a
         * caller must ask for exactly two columns, name first and then number.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"Anna", "555-1"});
            cursor.addRow(new Object[]{"bob", "555-2"});
            cursor.addRow(new Object[]{"Dana", "555-3"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes are not supported: insert returns null, and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void pickedContactIsShownAndSaved() {
        // Registers the fake address book under the contacts authority, so the picker's query of
        // the contacts provider reaches it.
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        shadowOf(app).grantPermissions(CONTACTS);
        AddReminderActivity add = start(AddReminderActivity.class);
        click(add, R.id.tvSelectContact);
        // With the permission granted, tapping the contact field launches the picker for result
        // under request code 100.
        ShadowActivity.IntentForResult picker = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(100, picker.requestCode);

        List<Runnable> loads = new ArrayList<>();
        // Async tasks are added to this list instead of running, so the contact load happens only
        // when the test runs them below.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        SelectContactActivity select = start(SelectContactActivity.class, picker.intent);
        ((EditText) select.findViewById(R.id.edtSearch)).setText("D");
        // Search text typed before the queued load runs does not filter the list that load
        // produces. After the tasks run and the main looper is idled for their results, all three
        // rows show.
        loads.forEach(Runnable::run);
        idle();
        // Each row reads icon, name and number. The icon is the name's first character with its
        // case kept, so the lower-case name gets a lower-case icon.
        assertEquals(Arrays.asList("A Anna 555-1", "b bob 555-2", "D Dana 555-3"), contacts(select));
        click(select, R.id.ivSearch);
        assertEquals(View.VISIBLE, select.findViewById(R.id.rlSearchView).getVisibility());
        EditText search = select.findViewById(R.id.edtSearch);
        // Filtering ignores case and matches anywhere in the name: "AN" keeps the first and third
        // rows, whose names contain "an".
        search.setText("AN");
        assertEquals(Arrays.asList("A Anna 555-1", "D Dana 555-3"), contacts(select));
        // The cross button clears the filter and brings back all three rows.
        click(select, R.id.ivCross);
        assertEquals(3, contacts(select).size());
        search.setText("bo");
        // With "bo" typed, the only remaining row is at position 0. Tapping it returns that
        // contact and finishes the picker.
        click(laidOut((RecyclerView) select.findViewById(R.id.rvContact)).findViewHolderForAdapterPosition(0).itemView);
        assertTrue(select.isFinishing());

        // Handing the picker's result intent back to the editor fills the contact field. The saved
        // reminder then carries both the name and the number of the second address-book row.
        shadowOf(add).receiveResult(picker.intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals("bob", ((TextView) add.findViewById(R.id.tvSelectContact)).getText().toString());
        saveTomorrow(add, "Ring bob");
        ReminderData saved = dao().getAll().get(0);
        assertEquals("bob", saved.getContactName());
        assertEquals("555-2", saved.getContactNumber());
    }

    @Test
    public void refusedContactPermissionShowsRationaleThatAsksAgainOrOpensSettings() {
        AddReminderActivity add = start(AddReminderActivity.class);
        click(add, R.id.tvSelectContact);
        // Without the contacts permission, tapping the field requests it under code 201 instead of
        // opening the picker.
        assertEquals(201, shadowOf(add).getLastRequestedPermission().requestCode);

        // When the system reports no rationale to show, a denial makes the dialog's positive
        // button open this app's details page in system settings.
        add.onRequestPermissionsResult(201, CONTACTS, new int[]{PackageManager.PERMISSION_DENIED});
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent settings = shadowOf(add).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());

        // Once a rationale should be shown, the same positive button asks for the permission again
        // under 201 and starts the system permission-request intent.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS, true);
        add.onRequestPermissionsResult(201, CONTACTS, new int[]{PackageManager.PERMISSION_DENIED});
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(201, shadowOf(add).getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(add).getNextStartedActivity().getAction());
    }

    @Test
    public void recordDialogRecordsPlaysAndKeepsThePath() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, STORAGE[0], STORAGE[1]);
        AddReminderActivity add = start(AddReminderActivity.class);
        // Spinner position 2 opens the record dialog, whose window is given a width of 900.
        Dialog dialog = chooseSound(add, 2);
        assertEquals(900, dialog.getWindow().getAttributes().width);
        TextView done = dialog.findViewById(R.id.tvDone);
        click(dialog.findViewById(R.id.ivRecord));
        // While recording, Done is disabled. The file path lies under AppConstants.recordPath and
        // ends in .3gp, and the folder exists after the first click.
        assertTrue(add.isRecording);
        assertFalse(done.isEnabled());
        String recorded = add.recordedPath;
        assertTrue(recorded.startsWith(AppConstants.recordPath) && recorded.endsWith(".3gp"));
        assertTrue(new File(AppConstants.recordPath).isDirectory());
        // The second click on the record button stops recording and enables Done.
        click(dialog.findViewById(R.id.ivRecord));
        assertFalse(add.isRecording);
        assertTrue(done.isEnabled());

        // Registers a 1000 ms duration for the recorded file, so playback ends one second after it
        // starts.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recorded), new ShadowMediaPlayer.MediaInfo(1000, 0));
        TextView playPause = dialog.findViewById(R.id.tvPlayPause);
        // One label toggles: playing shows Pause and pausing shows Play.
        click(playPause);
        assertEquals("Pause", playPause.getText().toString());
        assertTrue(add.mediaPlayer.isPlaying());
        click(playPause);
        assertEquals("Play", playPause.getText().toString());
        click(playPause);
        // Advancing the main looper by the full 1000 ms lets playback complete, and completion
        // alone turns the label back to Play.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Play", playPause.getText().toString());
        // Playing again after completion starts the player once more. The next click pauses it
        // before Done closes the dialog.
        click(playPause);
        assertTrue(add.mediaPlayer.isPlaying());
        click(playPause);

        // Done dismisses the dialog and keeps the recorded path, which the saved reminder stores
        // unchanged.
        click(done);
        assertFalse(dialog.isShowing());
        saveTomorrow(add, "Recorded");
        assertEquals(recorded, dao().getAll().get(0).getRecordedPath());
    }

    @Test
    public void closingTheRecordDialogDropsTheRecording() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, STORAGE[0], STORAGE[1]);
        AddReminderActivity add = start(AddReminderActivity.class);
        Dialog dialog = chooseSound(add, 2);
        click(dialog.findViewById(R.id.ivRecord));
        // Closing the dialog mid-recording stops the recorder, clears the kept path to an empty
        // string and moves the sound spinner back to position 0.
        click(dialog.findViewById(R.id.ivClose));
        assertFalse(dialog.isShowing());
        assertFalse(add.isRecording);
        assertEquals("", add.recordedPath);
        assertEquals(0, ((Spinner) add.findViewById(R.id.spSound)).getSelectedItemPosition());
    }

    @Test
    public void recordingsScreenListsNewestFirstAndReturnsThePickedPath() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        File folder = new File(AppConstants.recordPath);
        folder.mkdirs();
        // Modification times of 1,000,000 and 2,000,000 ms make the second file the newer one,
        // giving a definite order for the newest-first list.
        File older = recording(folder, "older.3gp", 1_000_000L);
        File newer = recording(folder, "newer.3gp", 2_000_000L);
        AddReminderActivity add = start(AddReminderActivity.class);
        // Spinner position 1 opens the recordings screen for result under request code 102.
        chooseSound(add, 1);
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(102, pick.requestCode);

        RecordActivity records = start(RecordActivity.class, pick.intent);
        RecyclerView list = records.findViewById(R.id.rvRecord);
        assertEquals("newer.3gp", recordRow(list, 0).<TextView>findViewById(R.id.tvFileName).getText().toString());
        assertEquals("older.3gp", recordRow(list, 1).<TextView>findViewById(R.id.tvFileName).getText().toString());
        // The newer file gets a 1000 ms duration and the older one an IOException on loading, so
        // only the newer file can play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(newer.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.addException(DataSource.toDataSource(older.getAbsolutePath()), new IOException("unreadable"));
        View olderPlay = recordRow(list, 1).findViewById(R.id.ivPlayPause);
        // A failed start leaves that row's playback animation hidden.
        click(olderPlay);
        assertEquals(View.INVISIBLE, recordRow(list, 1).findViewById(R.id.ltAnimation).getVisibility());
        // Starting the newer row and then tapping the failing older row keeps the animation on the
        // newer row only.
        recordRow(list, 0).findViewById(R.id.ivPlayPause).performClick();
        olderPlay.performClick();
        idle();
        assertEquals(View.VISIBLE, recordRow(list, 0).findViewById(R.id.ltAnimation).getVisibility());
        assertEquals(View.INVISIBLE, recordRow(list, 1).findViewById(R.id.ltAnimation).getVisibility());
        // A second, separately built instance shows that destroying the screen while a recording
        // plays moves its player to the END state.
        ActivityController<RecordActivity> rotated = Robolectric.buildActivity(RecordActivity.class, pick.intent).setup();
        click(recordRow(rotated.get().findViewById(R.id.rvRecord), 0).findViewById(R.id.ivPlayPause));
        MediaPlayer player = rotated.get().mediaPlayer;
        rotated.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        // Tapping a row body, not its play button, returns that file's path and finishes the
        // screen. Here the older file is picked.
        click(recordRow(list, 1));
        assertTrue(records.isFinishing());

        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(records).getResultIntent());
        saveTomorrow(add, "Picked");
        assertEquals(older.getAbsolutePath(), dao().getAll().get(0).getRecordedPath());
    }

    @Test
    public void emptyRecordingsFolderShowsMessageAndLeavingResetsSound() {
        shadowOf(app).grantPermissions(STORAGE);
        // listFiles returns null when the folder does not exist, so the loop then runs over an
        // empty array.
        File[] files = new File(AppConstants.recordPath).listFiles();
        for (File file : files == null ? new File[0] : files) {
            file.delete();
        }
        AddReminderActivity add = start(AddReminderActivity.class);
        chooseSound(add, 1);
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        RecordActivity records = start(RecordActivity.class, pick.intent);
        View empty = records.findViewById(R.id.llEmptyViewMain);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // The empty view's second child holds the message text.
        assertEquals("No recordings yet", ((TextView) ((android.view.ViewGroup) empty).getChildAt(1)).getText().toString());

        // Leaving with back produces RESULT_CANCELED with no data, and the editor then resets the
        // sound spinner to position 0.
        records.onBackPressed();
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertEquals(0, ((Spinner) add.findViewById(R.id.spSound)).getSelectedItemPosition());
    }

    /**
     * Selects a sound option and idles the main looper so the spinner's selection callback runs.
     * Callers use the returned dialog only for position 2, which opens the record dialog.
     */
    private static Dialog chooseSound(AddReminderActivity add, int position) {
        ((Spinner) add.findViewById(R.id.spSound)).setSelection(position);
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Gives the reminder a title and tomorrow's date and then taps save, so each case ends with
     * one stored reminder.
     */
    private static void saveTomorrow(AddReminderActivity add, String name) {
        ((EditText) add.findViewById(R.id.edtRemindMe)).setText(name);
        pickDate(add, tomorrow());
        click(add, R.id.ivSave);
    }

    /**
     * Creates an empty file and sets its modification time, which is the order the recordings
     * screen lists by.
     */
    private static File recording(File folder, String name, long modified) throws Exception {
        File file = new File(folder, name);
        file.createNewFile();
        file.setLastModified(modified);
        return file;
    }

    /**
     * Returns the item view of the holder at a position in the list returned by laidOut.
     */
    private static View recordRow(RecyclerView list, int position) {
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Renders every adapter row as "icon name number", so a whole list can be compared with one
     * assertEquals. It expects every position to have a bound view holder.
     */
    private static List<String> contacts(SelectContactActivity select) {
        RecyclerView list = laidOut((RecyclerView) select.findViewById(R.id.rvContact));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            rows.add(((TextView) row.findViewById(R.id.tvIconContact)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tvName)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tvNumber)).getText());
        }
        return rows;
    }
}
