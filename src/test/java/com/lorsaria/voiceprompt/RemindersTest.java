/*
 * Drives the reminder screens on Robolectric and checks the database through the DAO: adding from
 * the home screen, the editor's checks, the list grouped by date, editing a tapped row and
 * deleting ticked rows. Each screen is started from the intent the previous one recorded. rows()
 * and checkBox() read the list only after forcing a layout, so every row is bound.
 */
package com.lorsaria.voiceprompt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsaria.voiceprompt.activities.AddReminderActivity;
import com.lorsaria.voiceprompt.activities.MainActivity;
import com.lorsaria.voiceprompt.activities.MyReminderActivity;
import com.lorsaria.voiceprompt.datalayers.database.model.ReminderData;
import com.lorsaria.voiceprompt.utils.DateUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RemindersTest extends AppTest {
    /**
     * One day in milliseconds: 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Test
    public void addReminderFromHomeSavesRow() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.llAddReminder);
        // The editor gets the intent that the home screen started, so it opens the same way as
        // from the button.
        AddReminderActivity add = start(AddReminderActivity.class, shadowOf(main).getNextStartedActivity());
        ((EditText) add.findViewById(R.id.edtRemindMe)).setText("Water plants");
        ((EditText) add.findViewById(R.id.edtDescription)).setText("the balcony ones");
        ((Spinner) add.findViewById(R.id.spType)).setSelection(1);
        ((Spinner) add.findViewById(R.id.spLabelType)).setSelection(2);
        ((Spinner) add.findViewById(R.id.spRepeating)).setSelection(3);
        // The spinner positions set above, 1, 2 and 3, come back below as type, label and
        // repeating state; picking tomorrow keeps 21:05 in the future.
        Calendar tomorrow = tomorrow();
        pickDate(add, tomorrow);
        pickTime(add, 21, 5);
        // 21:05 shows on the 12-hour clock as 09:05 PM.
        assertEquals("09:05 PM", ((TextView) add.findViewById(R.id.tvSelectTime)).getText().toString());
        click(add, R.id.ivSave);

        List<ReminderData> rows = dao().getAll();
        assertEquals(1, rows.size());
        ReminderData saved = rows.get(0);
        assertEquals("Water plants", saved.getRemindMeTo());
        assertTrue(dao().isTitleExist("Water plants"));
        assertEquals("the balcony ones", saved.getDescription());
        // createdDate is dd-MM-yyyy with the month plus one, since Calendar.MONTH counts from
        // zero: month index 4 is written as 05.
        assertEquals(String.format("%02d-%02d-%04d", tomorrow.get(Calendar.DATE), tomorrow.get(Calendar.MONTH) + 1,
                tomorrow.get(Calendar.YEAR)), saved.getCreatedDate());
        // Time is stored as minutes since midnight: 21 * 60 + 5 = 1265.
        assertEquals(21 * 60 + 5, saved.getTime());
        assertEquals(1, saved.getType());
        assertEquals(2, saved.getLabel());
        assertEquals(3, saved.getRepeatingState());
        // No sound was chosen, so soundType stays 0.
        assertEquals(0, saved.getSoundType());
        assertTrue(add.isFinishing());
    }

    @Test
    public void emptyNameAndPastTimeAreRejected() {
        AddReminderActivity add = start(AddReminderActivity.class);
        Calendar tomorrow = tomorrow();
        pickDate(add, tomorrow);
        // The name is checked first: without a name nothing is saved.
        click(add, R.id.ivSave);
        assertEquals("Please enter reminder name", ShadowToast.getTextOfLatestToast());

        add = start(AddReminderActivity.class);
        ((EditText) add.findViewById(R.id.edtRemindMe)).setText("Too late");
        // With a name, no date picked and 00:00, the time lies before now and is refused.
        pickTime(add, 0, 0);
        click(add, R.id.ivSave);
        assertEquals("please select greater than current time", ShadowToast.getTextOfLatestToast());
        // Neither attempt stored a row, and the editor stays open.
        assertTrue(dao().getAll().isEmpty());
        assertFalse(add.isFinishing());
    }

    @Test
    public void listGroupsRowsUnderDateHeaders() {
        long now = System.currentTimeMillis();
        // Times are minutes: 300, 400, 600 and 700 show as 05:00 AM, 06:40 AM, 10:00 AM and 11:40
        // AM.
        saveReminder("Early task", "10-05-2030", 300);
        saveReminder("Late task", "20-05-2030", 400);
        // A createdDate equal to today's or yesterday's formatted date is what labels its header
        // Today or Yesterday.
        saveReminder("Today task", DateUtils.formatDate(now), 600);
        saveReminder("Old task", DateUtils.formatDate(now - DAY), 700);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.llMyReminder);
        MyReminderActivity list = start(MyReminderActivity.class, shadowOf(main).getNextStartedActivity());

        List<String> rows = rows(list);
        // Four dates with one reminder each: four headers plus four rows.
        assertEquals(8, rows.size());
        // Later dates come first.
        assertTrue(rows.indexOf("20-05-2030") < rows.indexOf("10-05-2030"));
        assertEquals("Late task 06:40 AM", rows.get(rows.indexOf("20-05-2030") + 1));
        assertEquals("Today task 10:00 AM", rows.get(rows.indexOf("Today") + 1));
        assertEquals("Old task 11:40 AM", rows.get(rows.indexOf("Yesterday") + 1));
    }

    @Test
    public void emptyListShowsMessage() {
        MyReminderActivity list = start(MyReminderActivity.class);
        ViewGroup empty = list.findViewById(R.id.llEmptyViewMain);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // The message is the empty view's second child.
        assertEquals("no reminder found", ((TextView) empty.getChildAt(1)).getText().toString());
    }

    @Test
    public void tappedRowOpensFilledEditorAndSaveUpdatesIt() {
        ReminderData reminder = saveReminder("Call mom", "20-05-2030", 600);
        // Fields the editor may not show are set after insert and written with update, so the test
        // can check that they survive the edit.
        reminder.setDate(System.currentTimeMillis() + DAY);
        reminder.setContactName("Mom");
        reminder.setContactNumber("555-1");
        reminder.setSoundType(2);
        reminder.setRecordedPath("/sdcard/VoicePrompt/mom.3gp");
        dao().update(reminder);
        MyReminderActivity list = start(MyReminderActivity.class);
        // Position 1 is the reminder; position 0 is its date header.
        click(laidOut(list).findViewHolderForAdapterPosition(1).itemView);
        Intent edit = shadowOf(list).getNextStartedActivity();
        AddReminderActivity add = start(AddReminderActivity.class, edit);
        EditText name = add.findViewById(R.id.edtRemindMe);
        assertEquals("Call mom", name.getText().toString());
        name.setText("Call dad");
        click(add, R.id.ivSave);

        assertEquals(app.getString(R.string.Reminder_update_Successfully), ShadowToast.getTextOfLatestToast());
        assertEquals(1, dao().getAll().size());
        ReminderData saved = dao().getReminderData(reminder.getId());
        assertEquals("Call dad", saved.getRemindMeTo());
        assertEquals("Mom 555-1 2 /sdcard/VoicePrompt/mom.3gp", saved.getContactName() + " " + saved.getContactNumber()
                + " " + saved.getSoundType() + " " + saved.getRecordedPath());
        // The editor hands RESULT_OK back, and delivering that result to the list makes the list
        // reload.
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        shadowOf(list).receiveResult(edit, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        idle();
        // 600 minutes shows as 10:00 AM.
        assertTrue(rows(list).contains("Call dad 10:00 AM"));
    }

    @Test
    public void tickedRowsAreDeletedAndBackClearsTicks() {
        saveReminder("Keep me", "20-05-2030", 600);
        saveReminder("Drop me", "20-05-2030", 700);
        MyReminderActivity list = start(MyReminderActivity.class);
        View delete = list.findViewById(R.id.ivDelete);
        // Ticking any row shows the delete icon.
        click(checkBox(list, 1));
        assertEquals(View.VISIBLE, delete.getVisibility());
        // With rows ticked, back clears the ticks and hides the icon instead of closing the list.
        list.onBackPressed();
        idle();
        assertFalse(list.isFinishing());
        assertFalse(checkBox(list, 1).isChecked());
        assertEquals(View.GONE, delete.getVisibility());

        // 700 minutes is 11:40 AM; the text finds the row to drop whatever its position.
        int dropRow = rows(list).indexOf("Drop me 11:40 AM");
        click(checkBox(list, dropRow));
        click(delete);
        // Delete asks first; the latest dialog is that confirmation.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(1, dao().getAll().size());
        assertEquals("Keep me", dao().getAll().get(0).getRemindMeTo());
        // One header and the kept row remain.
        assertEquals(2, rows(list).size());
        assertEquals(View.GONE, delete.getVisibility());
    }

    static RecyclerView laidOut(Activity activity) {
        return laidOut((RecyclerView) activity.findViewById(R.id.rvReminder));
    }

    /**
     * Each header row as its text, each reminder row as "title time".
     */
    static List<String> rows(Activity activity) {
        // Every call lays the list out again, so each position has a bound view holder.
        RecyclerView list = laidOut(activity);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            TextView title = row.findViewById(R.id.tvTitle);
            // Header rows have no tvTitle and are text views themselves.
            rows.add(title == null ? ((TextView) row).getText().toString()
                    : title.getText() + " " + ((TextView) row.findViewById(R.id.tvTime)).getText());
        }
        return rows;
    }

    static CheckBox checkBox(Activity activity, int position) {
        // cbSelect exists only in reminder rows, so position must point at a reminder and not at a
        // header.
        return laidOut(activity).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cbSelect);
    }
}
