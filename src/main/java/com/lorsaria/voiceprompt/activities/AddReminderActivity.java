/*
 * Creates a new reminder, or edits one passed as the "data" intent extra, by filling the form from
 * it and letting the user pick a date, time, contact, location and sound before saving through
 * ReminderDao and LocationDao. onCreate runs initialize, which loads the DAOs and the intent data
 * before the spinners and pickers read the loaded reminder. The contact, location and record
 * pickers return through onActivityResult. Each permission request returns through
 * onRequestPermissionsResult, which reopens the action once every permission is granted. The sound
 * spinner leads either to a separate record screen or to an in-activity dialog, and both share the
 * recorder, player and recordedPath fields. Saving with coordinates stores a LocationDetail and
 * registers geofences for every stored location through a GoogleApiClient that is connected
 * between onStart and onStop.
 */
package com.lorsaria.voiceprompt.activities;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorsaria.voiceprompt.R;
import com.lorsaria.voiceprompt.interfaces.ActivityPresenter;
import com.lorsaria.voiceprompt.utils.ActivityHelper;
import com.lorsaria.voiceprompt.utils.AppConstants;
import com.lorsaria.voiceprompt.utils.AppUtils;
import com.lorsaria.voiceprompt.utils.DateUtils;
import com.lorsaria.voiceprompt.utils.DialogUtils;
import com.lorsaria.voiceprompt.utils.PermissionUtils;
import com.lorsaria.voiceprompt.datalayers.database.ReminderDatabase;
import com.lorsaria.voiceprompt.datalayers.database.dao.LocationDao;
import com.lorsaria.voiceprompt.datalayers.database.dao.ReminderDao;
import com.lorsaria.voiceprompt.datalayers.database.model.LocationDetail;
import com.lorsaria.voiceprompt.datalayers.database.model.ReminderData;
import com.lorsaria.voiceprompt.receiver.GeofenceBroadcastReceiver;
import com.lorsaria.voiceprompt.services.GeofenceTransitionsIntentServiceBelowOreo;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as its own presenter, its own Google API connection callback and the result callback for
 * geofence registration, so all of those callbacks come back to this instance.
 */
public class AddReminderActivity extends BaseActivity implements ActivityPresenter, GoogleApiClient.ConnectionCallbacks, ResultCallback {

    /**
     * Created lazily by playRecording and released and set to null by stopPlayback, so each
     * playback after a stop builds a fresh player.
     */
    MediaPlayer mediaPlayer;
    /**
     * Path of the voice clip saved with the reminder. It starts empty, is loaded from an edited
     * reminder, and is replaced by initRecorder, by the record screen's "path" result, or cleared
     * to empty when the record dialog is closed.
     */
    String recordedPath = "";

    @BindView(R.id.rlRemindMe)
    AppCompatTextView rlRemindMe;
    @BindView(R.id.spType)
    AppCompatSpinner spType;
    @BindView(R.id.spSound)
    AppCompatSpinner spSound;
    @BindView(R.id.tvSelectContact)
    AppCompatTextView tvSelectContact;

    @BindView(R.id.tvChooseLocation)
    AppCompatTextView tvChooseLocation;

    @BindView(R.id.tvDescription)
    AppCompatTextView tvDescription;

    @BindView(R.id.rlAds)
    RelativeLayout rlAds;

    @BindView(R.id.edtRemindMe)
    AppCompatEditText edtRemindMe;

    @BindView(R.id.edtDescription)
    AppCompatEditText edtDescription;

    @BindView(R.id.tvSelectDate)
    AppCompatTextView tvSelectDate;

    @BindView(R.id.tvSelectTime)
    AppCompatTextView tvSelectTime;

    @BindView(R.id.spRepeating)
    AppCompatSpinner spRepeating;
    @BindView(R.id.spLabelType)
    AppCompatSpinner spLabelType;


    /**
     * The contact fields are filled from the contact picker or the edited reminder. The location
     * fields are filled only from the location picker in this session, so saving an edit without
     * re-picking leaves the stored location untouched.
     */
    private String contactName, contactNumber, locationAddress, latitude, longitude;

    private String typeNames[];

    private String labelTypes[];

    private String soundNames[];

    private String repeatingNames[];

    /**
     * Time of day in minutes since midnight. For example, 14:35 is stored as 14 * 60 + 35 = 875.
     */
    private long selectedTime;
    /**
     * Epoch milliseconds of the chosen day. Only its date part matters to the "today" check in
     * saveReminder, which compares formatted date strings.
     */
    private long selectedDate;

    private ReminderDao reminderDao;

    private LocationDao locationDao;

    /**
     * Non-null only when editing. It is set by loadIntentData and read by every setup method to
     * preselect values.
     */
    private ReminderData reminder;

    private MediaRecorder recorder;

    /**
     * Each permission group pairs with its own request code: recordPermissions 204,
     * contactPermissions 201, locationPermissions 202 and storagePermissions 203.
     * onRequestPermissionsResult uses these codes to decide which action to retry.
     */
    private String recordPermissions[] = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private String contactPermissions[] = new String[]{Manifest.permission.READ_CONTACTS};
    private String locationPermissions[] = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    private String storagePermissions[] = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * True only between a successful startRecording and the next stopRecording. toggleRecording
     * reads it to decide between starting and stopping.
     */
    boolean isRecording = false;

    /**
     * File name from AppUtils.generateFileName, appended to AppConstants.recordPath to build
     * recordedPath.
     */
    String recordFileName = "";

    /**
     * The same request code is used for both the broadcast and the service PendingIntent, so they
     * match any earlier PendingIntent built the same way.
     */
    private final int geofenceRequestCode = 0;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_add_reminder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ActivityHelper.onActivityCreate is called once here. The matching onActivityExit call is
        // made only for new reminders, in onBackPressed and saveReminder.
        ActivityHelper.onActivityCreate(this);
        initialize();
    }

    /**
     * The order of steps matters. The DAOs must exist before loadIntentData queries locationDao,
     * the reminder must be loaded before the spinner and date/time setup read it, and the API
     * client must be built here because onStart connects it right after onCreate.
     */
    private void initialize() {
        locationDao = ReminderDatabase.getInstance(this).locationDao();
        reminderDao = ReminderDatabase.getInstance(this).reminderDao();

        //Get reminder detail from intent
        loadIntentData();

        //Set type spinner data
        setupTypeSpinner();
        //Set Label type spinner data
        setupLabelTypeSpinner();
        //Set Repetitive spinner data
        setupRepeatingSpinner();
        //Set Sound spinner data
        setupSoundSpinner();

        // Builds googleApiClient before onStart calls connect on it.
        buildGoogleApiClient();
        setupTime();
        setupDate();

        // Empty description and contact values keep the views' default text, but the contact
        // fields and recordedPath are still copied so that saving writes them back unchanged.
        if (reminder != null) {
            edtRemindMe.setText(reminder.getRemindMeTo());
            if (!TextUtils.isEmpty(reminder.getDescription()))
                edtDescription.setText(reminder.getDescription());
            if (!TextUtils.isEmpty(reminder.getContactName()))
                tvSelectContact.setText(reminder.getContactName());
            contactName = reminder.getContactName();
            contactNumber = reminder.getContactNumber();
            recordedPath = reminder.getRecordedPath();

        }

        // locationDetail is set only when editing and only when a row exists for this reminder id,
        // so new reminders keep the default location hint.
        if (locationDetail != null && !TextUtils.isEmpty(locationDetail.getLocationAddress())) {
            tvChooseLocation.setText(locationDetail.getLocationAddress());
        }
    }

    /**
     * isUpdate selects update over insert in saveReminder and decides whether finishing returns a
     * result or calls onActivityExit. skipSave, when true, skips all database writes in
     * saveReminder.
     */
    boolean isUpdate;
    boolean skipSave;
    /**
     * The stored location row for the edited reminder, or null when creating a reminder or when
     * none is stored.
     */
    LocationDetail locationDetail;

    /**
     * Only an intent carrying a "data" extra switches the screen into edit mode. The location
     * lookup uses the reminder's id, so it depends on locationDao already being set.
     */
    private void loadIntentData() {
        if (getIntent().hasExtra("data")) {
            reminder = (ReminderData) getIntent().getSerializableExtra("data");
            isUpdate = true;
            locationDetail = locationDao.getLocationFromReminderId(reminder.getId());
        }
    }

    /**
     * Shows today, or the edited reminder's date, as dd-MM-yyyy. Calendar months start at 0, so
     * month index 2 is shown as 03.
     */
    private void setupDate() {
        Calendar calendar = Calendar.getInstance();
        if (reminder != null) {
            calendar.setTimeInMillis(reminder.getDate());
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        tvSelectDate.setText(String.format("%s-%s-%s", DateUtils.formatTwoDigits(day), DateUtils.formatTwoDigits(month + 1), DateUtils.formatTwoDigits(year)));
        selectedDate = calendar.getTimeInMillis();
    }

    /**
     * Defaults to the current minute of the day. For example, 09:05 becomes 545. An edited
     * reminder keeps its stored minutes instead.
     */
    private void setupTime() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        if (reminder == null) {
            selectedTime = (hour * 60) + minute;
        } else {
            selectedTime = reminder.getTime();
        }
        tvSelectTime.setText(DateUtils.formatMinutes(selectedTime));

    }

    /**
     * Gives the same minutes-since-midnight unit as selectedTime, so the two can be compared
     * directly in saveReminder.
     */
    private int getCurrentTimeInMinutes() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        return (hour * 60) + minute;
    }

    /**
     * Spinner positions map to sound actions: 0 does nothing, 1 opens the record screen and 2
     * opens the record dialog. The position is saved as the reminder's sound type.
     */
    private void setupSoundSpinner() {
        soundNames = getResources().getStringArray(R.array.sound_array);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                R.layout.item_spinner_main, soundNames);
        adapter.setDropDownViewResource(R.layout.item_spinner);
        spSound.setAdapter(adapter);
        if (reminder != null) {
            spSound.setSelection(reminder.getSoundType());
        }
        spSound.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The spinner reports its initial selection too. This guard stops an edited
                // reminder's stored sound from reopening the recorder, and position 0 never
                // matches a case. Choosing a different option than the stored one does open it.
                if (reminder == null || reminder.getSoundType() != position) {
                    switch (position) {
                        case 1:
                            openRecordScreen();
                            break;
                        case 2:
                            showRecordDialog();
                            break;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Without storage permission, the request is made with code 203, and
     * onRequestPermissionsResult calls this method again once every permission is granted.
     */
    private void openRecordScreen() {
        if (PermissionUtils.hasPermissions(this, storagePermissions)) {
            startActivityForResult(new Intent(this, RecordActivity.class), 102);
        } else {
            PermissionUtils.requestPermissions(this, storagePermissions, 203);
        }
    }

    /**
     * Builds the in-activity recording dialog. Its buttons share the recorder, mediaPlayer and
     * recordedPath fields with the rest of the activity.
     */
    private void showRecordDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_record_audio);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            // The transparent window background lets the dialog layout's own background show. The
            // width set to MATCH_PARENT is then replaced by 90% of AppConstants.screenWidth, for
            // example 1080 - 1080 / 10 = 972 pixels.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            int width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            lp.width = width;
            window.setAttributes(lp);
        }
        AppCompatImageView ivClose = dialog.findViewById(R.id.ivClose);
        AppCompatTextView tvPlayPause = dialog.findViewById(R.id.tvPlayPause);
        AppCompatImageView ivRecord = dialog.findViewById(R.id.ivRecord);
        AppCompatTextView tvDone = dialog.findViewById(R.id.tvDone);

        // Resets the Done and Play buttons to their enabled colors and releases any recorder left
        // from an earlier dialog before the user starts.
        stopRecording(tvDone, tvPlayPause);

        tvPlayPause.setOnClickListener(v -> togglePlayback(tvPlayPause, v));

        ivRecord.setOnClickListener(v -> {
            onRecordButtonClicked(ivRecord, tvDone, tvPlayPause, v);
        });

        ivClose.setOnClickListener(v -> {
            onRecordCloseClicked(tvPlayPause, dialog, v);
        });

        tvDone.setOnClickListener(v -> dismissDialog(dialog, v));

        // Touching outside does not close the dialog, so it ends only through Close, Done or the
        // back key, and each of these runs the dismiss listener below.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(dialogInterface -> {
            // Stops any recording in progress before the playback cleanup, so a clip being
            // recorded is finalized when the dialog goes away.
            stopRecording(tvDone, tvPlayPause);
            onRecordDialogDismissed(tvPlayPause, dialogInterface);
        });
        dialog.show();
    }

    /**
     * The button label is the state. While it reads "play", a tap starts playback and switches the
     * label, and any other label stops playback.
     */
    private void togglePlayback(AppCompatTextView tvPlayPause, View view) {
        if (tvPlayPause.getText().toString().equals(getString(R.string.play))) {
            tvPlayPause.setText(getString(R.string.pause));
            playRecording(recordedPath, tvPlayPause);
        } else {
            tvPlayPause.setText(getString(R.string.play));
            stopPlayback();
        }
    }

    private void onRecordButtonClicked(AppCompatImageView ivRecord, AppCompatTextView tvDone, AppCompatTextView tvPlayPause, View v) {
        toggleRecording(ivRecord, tvDone, tvPlayPause);
    }

    /**
     * Discards the recording. recordedPath is cleared and the sound spinner is reset to 0, which
     * matches no case in its listener and so does not reopen a recorder.
     */
    private void onRecordCloseClicked(AppCompatTextView tvPlayPause, Dialog dialog, View v) {
        tvPlayPause.setText(getString(R.string.pause));
        stopPlayback();
        recordedPath = "";
        spSound.setSelection(0);
        dialog.dismiss();
    }

    private static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * This runs on every dismissal, including after Done and Close, so playback and recording
     * always stop with the dialog.
     */
    private void onRecordDialogDismissed(AppCompatTextView tvPlayPause, DialogInterface dialogInterface) {
        tvPlayPause.setText(getString(R.string.pause));
        stopPlayback();
    }


    /**
     * Loads the file synchronously with prepare. Playback itself starts from the prepared listener
     * through startPlayback, and the completion listener resets the label to "play". Any failure
     * here is only printed.
     */
    private void playRecording(String filename, AppCompatTextView tvPlayPause) {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            mediaPlayer.setDataSource(filename);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepare();
            mediaPlayer.setOnPreparedListener(mp -> startPlayback(mp));
            mediaPlayer.setOnCompletionListener(mp -> onPlaybackCompleted(tvPlayPause, mp));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adopts the player passed to the listener, then starts it without looping so completion fires
     * once.
     */
    private void startPlayback(MediaPlayer mp) {
        this.mediaPlayer = mp;
        mediaPlayer.start();
        mediaPlayer.setLooping(false);
    }

    private void onPlaybackCompleted(AppCompatTextView tvPlayPause, MediaPlayer mp) {
        stopPlayback();
        tvPlayPause.setText(getString(R.string.play));
    }

    /**
     * The player is released after stopping and the field is nulled, so playRecording builds a new
     * player next time. An IllegalStateException from a player in a bad state is only printed.
     */
    public void stopPlayback() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * The spinner position is stored as the reminder's repeating state and restored from it when
     * editing.
     */
    private void setupRepeatingSpinner() {
        repeatingNames = getResources().getStringArray(R.array.repeating);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                R.layout.item_spinner_main, repeatingNames);
        adapter.setDropDownViewResource(R.layout.item_spinner);
        spRepeating.setAdapter(adapter);

        if (reminder != null) {
            spRepeating.setSelection(reminder.getRepeatingState());
        }
    }

    /**
     * The position in the label array is saved as the reminder's label index.
     */
    private void setupLabelTypeSpinner() {
        labelTypes = getResources().getStringArray(R.array.TyoeOfLabel);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                R.layout.item_spinner_main, labelTypes);
        adapter.setDropDownViewResource(R.layout.item_spinner);
        spLabelType.setAdapter(adapter);

        if (reminder != null) {
            spLabelType.setSelection(reminder.getLabel());
        }
    }

    /**
     * recordedPath points to the new file as soon as the recorder is configured, before any audio
     * is captured. The 3GPP container with AAC encoding is what MediaRecorder writes to that path.
     */
    private void initRecorder() {
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.VOICE_RECOGNITION);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

        recordFileName = AppUtils.generateFileName();

        recordedPath = AppConstants.recordPath + recordFileName;
        recorder.setOutputFile(recordedPath);
    }

    private void startRecording() {
        try {
            recorder.prepare();
            recorder.start();
            isRecording = true;
        } catch (Exception e) {
            e.printStackTrace();
            // When prepare or start fails, isRecording stays false and the failed recorder is
            // released, so the next tap runs the start branch again with a fresh recorder.
            isRecording = false;
            recorder.release();
            recorder = null;
        }
    }

    /**
     * Does nothing but request permissions (code 204) until every record permission is granted. A
     * granted result does not start recording, so the user taps again.
     */
    private void toggleRecording(AppCompatImageView ivRecord, AppCompatTextView tvDone, AppCompatTextView tvPlayPause) {

        if (PermissionUtils.hasPermissions(this, recordPermissions)) {

            if (!isRecording) {
                // Makes sure the recording folder exists before the recorder opens its output file
                // there.
                File file = new File(AppConstants.recordPath);
                if (!file.exists()) {
                    file.mkdirs();
                }

                // A recorder left after a failed start is released and nulled, so this branch
                // always builds a fresh one with a new file name.
                if (recorder == null) {
                    initRecorder();
                }

                startRecording();

                // While recording, Done and Play are greyed out and disabled, so the clip cannot
                // be played or the dialog finished mid-recording. stopRecording restores them.
                tvDone.setTextColor(ContextCompat.getColor(this, R.color.text_color_2));

                tvPlayPause.setTextColor(ContextCompat.getColor(this, R.color.text_color_2));

                ivRecord.setImageDrawable(getResources().getDrawable(R.drawable.ic_record_stop));

                tvDone.setEnabled(false);

                tvPlayPause.setEnabled(false);

            } else {
                ivRecord.setImageDrawable(getResources().getDrawable(R.drawable.ic_record));
                stopRecording(tvDone, tvPlayPause);
            }
        } else {
            PermissionUtils.requestPermissions(this, recordPermissions, 204);
        }
    }

    /**
     * Safe to call with no recorder, since it then only re-enables the buttons. stop throws when
     * too little audio has been captured, so that error is printed and the recorder is still
     * released.
     */
    private void stopRecording(AppCompatTextView tvDone, AppCompatTextView tvPlayPause) {
        if (recorder != null) {
            isRecording = false;
            try {
                recorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
        }
        tvDone.setTextColor(ContextCompat.getColor(this, R.color.text_color_1));
        tvDone.setEnabled(true);

        tvPlayPause.setTextColor(ContextCompat.getColor(this, R.color.text_color_1));
        tvPlayPause.setEnabled(true);
    }

    /**
     * The position in the type array is saved as the reminder's type.
     */
    private void setupTypeSpinner() {
        typeNames = getResources().getStringArray(R.array.Type);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                R.layout.item_spinner_main, typeNames);
        adapter.setDropDownViewResource(R.layout.item_spinner);
        spType.setAdapter(adapter);

        if (reminder != null) {
            spType.setSelection(reminder.getType());
        }
    }

    /**
     * The picker opens at the current time in 12-hour mode, whatever time was already chosen.
     */
    public void showTimePicker() {
        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        // Launch Time Picker Dialog
        TimePickerDialog timePickerDialog = new TimePickerDialog(this,
                (view, hourOfDay, selectedMinute) -> {
                    onTimeSet(view, hourOfDay, selectedMinute);
                }, hour, minute, false);
        timePickerDialog.show();
    }

    /**
     * Converts the picked time to minutes since midnight. For example, 18:20 gives 1100, which is
     * then shown through DateUtils.formatMinutes.
     */
    private void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        selectedTime = (hourOfDay * 60) + minute;
        tvSelectTime.setText(DateUtils.formatMinutes(selectedTime));
    }

    /**
     * Uses the current moment as the minimum date, so days before today cannot be picked. The
     * dialog opens on today rather than on the chosen date.
     */
    private void showDatePicker() {
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Launch Date Picker Dialog
        final DatePickerDialog dpd = new DatePickerDialog(this,
                (view, selectedYear, monthOfYear, dayOfMonth) -> {
                    onDateSet(view, selectedYear, monthOfYear, dayOfMonth);
                }, year, month, day);
        dpd.getDatePicker().setMinDate(c.getTimeInMillis());
        dpd.show();
    }

    /**
     * Builds the same dd-MM-yyyy text as setupDate, adding 1 to the 0-based month.
     */
    private void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        tvSelectDate.setText(DateUtils.formatTwoDigits(dayOfMonth) + "-" + DateUtils.formatTwoDigits(monthOfYear + 1) + "-"
                + DateUtils.formatTwoDigits(year));
        selectedDate = getMillisForDate(dayOfMonth, monthOfYear, year);
    }

    /**
     * Only the year, month and day are replaced. The hour, minute and second stay those of the
     * current moment, which is fine because callers compare only the formatted date.
     */
    private long getMillisForDate(int dayOfMonth, int month, int year) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DATE, dayOfMonth);
        return c.getTimeInMillis();
    }


    /**
     * Routes the bound click targets to their actions. The back button goes through onBackPressed
     * so that the exit hook runs.
     */
    @OnClick({R.id.ivBack, R.id.ivSave, R.id.tvSelectDate, R.id.tvSelectTime, R.id.tvSelectContact, R.id.tvChooseLocation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivSave:
                saveReminder();
                break;
            case R.id.tvSelectDate:
                showDatePicker();
                break;
            case R.id.tvSelectTime:
                showTimePicker();
                break;
            case R.id.tvSelectContact:
                openContactPicker();
                break;
            case R.id.tvChooseLocation:
                openLocationPicker();
                break;
        }
    }

    /**
     * Three steps are checked in order: permission (request code 202), then whether location is
     * switched on (settings opened with code 202), then opening the picker with code 101. Both 202
     * paths come back here once they succeed.
     */
    private void openLocationPicker() {

        if (PermissionUtils.hasPermissions(this, locationPermissions)) {

            if (AppUtils.isLocationEnabled(this)) {
                startActivityForResult(new Intent(this, LocationPickerActivity.class), 101);
            } else {
                DialogUtils.showLocationDialog(this, view -> AppUtils.openLocationSettings(this, 202));
            }
        } else {
            PermissionUtils.requestPermissions(this, locationPermissions, 202);
        }
    }

    /**
     * The contact picker returns "name" and "no" extras under code 100. Without permission, a
     * request is made with code 201.
     */
    private void openContactPicker() {
        if (PermissionUtils.hasPermissions(this, contactPermissions)) {
            startActivityForResult(new Intent(this, SelectContactActivity.class), 100);
        } else {
            PermissionUtils.requestPermissions(this, contactPermissions, 201);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 100 is the contact picker, 101 the location picker, 102 the record
        // screen, and 202 the location settings. Permission requests use 201 to 204.
        // The location settings screen answers RESULT_CANCELED, so 202 is handled whatever the
        // result.
        if (resultCode == RESULT_OK || requestCode == 202) {
            switch (requestCode) {
                case 100:
                    contactName = data.getStringExtra("name");
                    contactNumber = data.getStringExtra("no");
                    tvSelectContact.setText(contactName);
                    break;
                case 101:
                    locationAddress = data.getStringExtra("address");
                    latitude = data.getStringExtra("lat");
                    longitude = data.getStringExtra("lon");
                    tvChooseLocation.setText(locationAddress);
                    break;
                case 102:
                    recordedPath = data.getStringExtra("path");
                    break;

                case 202:
                    // If location is still off after returning from settings, nothing happens and
                    // the user must tap the location field again.
                    if (AppUtils.isLocationEnabled(this)) {
                        openLocationPicker();
                    }

                    break;
            }
        } else {
            // Cancelling the record screen resets the sound spinner to 0, so a reminder is not
            // saved as using a recording that was never made.
            if (requestCode == 102) {
                spSound.setSelection(0);
            }

        }

    }

    @Override
    public void onBackPressed() {
        // The exit hook runs only when creating a reminder. Edits end without it, which matches
        // saveReminder.
        if (!isUpdate) {
            ActivityHelper.onActivityExit(this);
        }
        super.onBackPressed();
    }

    /**
     * Validation happens in a fixed order: a time that is not later than now on today's date is
     * rejected first, then an empty name. For example, at 875 minutes, choosing 875 today is
     * rejected because of the >= check.
     */
    private void saveReminder() {
        String remindMe = edtRemindMe.getText().toString().trim();
        int type = spType.getSelectedItemPosition();
        int sound = spSound.getSelectedItemPosition();
        String des = edtDescription.getText().toString();
        String createdDate = DateUtils.formatDate(selectedDate);
        int repeatingPosition = spRepeating.getSelectedItemPosition();
        int labelPosition = spLabelType.getSelectedItemPosition();

        if (DateUtils.formatDate(System.currentTimeMillis()).equals(DateUtils.formatDate(selectedDate))
                && getCurrentTimeInMinutes() >= selectedTime) {

            Toast.makeText(this, "please select greater than current time", Toast.LENGTH_SHORT).show();

        } else if (!TextUtils.isEmpty(remindMe)) {

            // When editing, the same ReminderData object is changed in place, so the result intent
            // sent back carries the saved values.
            ReminderData data = reminder;
            //Save reminder unless skipSave is set
            if (!skipSave) {
                if (reminder == null) {
                    data = new ReminderData();
                }

                data.setContactName(contactName);
                data.setContactNumber(contactNumber);
                data.setDate(selectedDate);
                data.setCreatedDate(createdDate);
                data.setTime(selectedTime);
                data.setRecordedPath(recordedPath);
                data.setType(type);
                data.setLabel(labelPosition);
                data.setRemindMeTo(remindMe);
                data.setDescription(des);
                data.setSoundType(sound);
                data.setRepeatingState(repeatingPosition);

                if (!isUpdate) {
                    reminderDao.insert(data);
                } else {
                    reminderDao.update(data);
                }

                // The row's id is looked up by date and time after the insert or update, and the
                // location row is linked to that id.
                int reminderID = reminderDao.getId(selectedDate, selectedTime);

                // Location is written only when coordinates were picked in this session. An
                // existing row with both coordinates is updated, and otherwise a new row is
                // inserted.
                if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                    if (locationDetail == null || TextUtils.isEmpty(locationDetail.getLat()) || TextUtils.isEmpty(locationDetail.getLng())) {
                        LocationDetail detail = new LocationDetail();
                        detail.setLat(latitude);
                        detail.setLng(longitude);
                        detail.setLocationAddress(locationAddress);
                        detail.setReminderId(reminderID);
                        locationDao.insert(detail);
                    } else {
                        locationDetail.setLat(latitude);
                        locationDetail.setLng(longitude);
                        locationDetail.setLocationAddress(locationAddress);
                        locationDetail.setReminderId(reminderID);
                        locationDao.update(locationDetail);

                    }

                   // Registration covers every stored location, not just this reminder's, because
                   // refreshGeofences reads them all.
                   refreshGeofences();
                }
            }
            // An edit returns the saved object under "data" with RESULT_OK. A new reminder calls
            // the exit hook instead. Either way the activity then finishes.
            if (isUpdate) {
                Intent intent = new Intent();
                intent.putExtra("data", data);
                setResult(RESULT_OK, intent);
                Toast.makeText(this, R.string.Reminder_update_Successfully, Toast.LENGTH_SHORT).show();
            } else {
                ActivityHelper.onActivityExit(this);
            }

            finish();
        } else {
            Toast.makeText(this, "Please enter reminder name", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Filled from locationDao.getAll each time refreshGeofences runs.
     */
    public ArrayList<LocationDetail> locationList;

    // Registers a geofence for every stored location, using coordinates cut to 8 characters
   private  void refreshGeofences()
    {
        locationList = (ArrayList) locationDao.getAll();
        for (int i = 0; i < locationList.size(); i++) {
            // Each geofence's request id is the reminder id as text, so a transition can be traced
            // back to its reminder.
            addGeofence(String.valueOf(locationList.get(i).getReminderId()),locationList.get(i).lat.substring(0,8), locationList.get(i).lng.substring(0,8));
        }
    }

    @Override
    public void onResult(Result result) {
        onGeofenceStatus((Status) result);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The connection is tied to the visible lifetime. It opens here and closes in onStop, and
        // building the client in onCreate guarantees it exists before this call.
        googleApiClient.connect();
    }

    @Override
    protected void onStop() {
        googleApiClient.disconnect();
        super.onStop();
    }

    GoogleApiClient googleApiClient;

    /**
     * Only the connection callbacks and the LocationServices API are registered, and connection
     * failures are ignored.
     */
    synchronized void buildGoogleApiClient() {
        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult connectionResult) {

                    }
                })
                .addApi(LocationServices.API).build();
    }

    @Override
    public void onConnected(Bundle connectionHint) {

    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    /**
     * connect returns before the connection completes, so the geofence is added only if the client
     * is already connected at this moment. Otherwise the request is dropped.
     */
    private void addGeofence(String id, String latitude, String longitude) {
        googleApiClient.connect();
        GeofencingRequest geofencingRequest = buildGeofencingRequest(createGeofence(id, latitude, longitude));
        if (googleApiClient.isConnected()) {
            addGeofences(geofencingRequest);
        }

    }

    /**
     * Returns without registering when fine location is not granted. The outcome reaches onResult
     * through setResultCallback(this).
     */
    private void addGeofences(GeofencingRequest geofencingRequest) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationServices.GeofencingApi.addGeofences(
                googleApiClient,
                geofencingRequest,
                getGeofencePendingIntent()
        ).setResultCallback(this);
    }


    /**
     * Cached PendingIntent, returned as-is by getGeofencePendingIntent whenever it is non-null.
     */
    private PendingIntent geofencePendingIntent;

    private PendingIntent getGeofencePendingIntent() {
        if (geofencePendingIntent != null) {
            return geofencePendingIntent;
        }
        // From Android 8.0, background services are limited, so transitions are delivered by
        // broadcast. Older versions start the IntentService instead. Request code
        // geofenceRequestCode with FLAG_UPDATE_CURRENT makes repeated calls resolve to the same
        // PendingIntent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            return PendingIntent.getBroadcast(this,
                    geofenceRequestCode, new Intent(this, GeofenceBroadcastReceiver.class),
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return PendingIntent.getService(this,
                geofenceRequestCode, new Intent(this,
                        GeofenceTransitionsIntentServiceBelowOreo.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * INITIAL_TRIGGER_ENTER makes a geofence fire at once when the device is already inside it at
     * registration.
     */
    private GeofencingRequest buildGeofencingRequest(List<Geofence> geofenceList) {
        return new GeofencingRequest.Builder()
                .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
                .addGeofences(geofenceList)
                .build();
    }

    /**
     * Every createGeofence call appends to this list, so each request carries all geofences built
     * so far by this activity instance.
     */
    List<Geofence> geofenceList = new ArrayList<>();

    /**
     * Builds a 1000-meter circle around the parsed coordinates that never expires and reports both
     * entering and leaving it.
     */
    private List<Geofence> createGeofence(String id, String latitude, String longitude) {
        Geofence geofence =  new Geofence.Builder()
                .setRequestId(id)
                .setCircularRegion(Double.parseDouble(latitude), Double.parseDouble(longitude), 1000.0F)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER
                        | Geofence.GEOFENCE_TRANSITION_EXIT)
                .build();
        geofenceList.add(geofence);
        return geofenceList;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Collects the granted permissions. A count equal to the number of results means every
        // permission in the group was granted.
        List<String> request = new ArrayList<>();

        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                request.add(permissions[i]);
            }
        }

        switch (requestCode) {
            case 201:
                // An empty result, which happens when the request is interrupted, also passes the
                // count check, but the length guard then skips the action and no rationale is
                // shown.
                if (request.size() == grantResults.length) {
                    if (grantResults.length > 0) {
                        openContactPicker();
                    }

                } else {
                    showPermissionRationale(requestCode, getString(R.string.call_permission_msg), getString(R.string.skip_action), contactPermissions);
                }
                break;
            case 202:
                // For example, if only one of the two location permissions is granted, the count
                // is 1 and not 2, so the rationale dialog is shown instead of opening the picker.
                if (request.size() == grantResults.length) {
                    if (grantResults.length > 0) {
                        openLocationPicker();
                    }

                } else {
                    showPermissionRationale(requestCode, getString(R.string.location_permission_aceess), getString(R.string.skip_action), locationPermissions);
                }
                break;
            case 203:
                if (request.size() == grantResults.length) {
                    if (grantResults.length > 0) {
                        openRecordScreen();
                    }
                } else {
                    showPermissionRationale(requestCode, getString(R.string.storage_permission_msg), getString(R.string.skip_action), storagePermissions);
                }
                break;
            case 204:
                // Even when all record permissions are granted, nothing starts here, so the user
                // taps record again. Only a partial grant shows the rationale.
                if (request.size() == grantResults.length) {

                } else {
                    showPermissionRationale(requestCode, getString(R.string.record_Audio), getString(R.string.skip_action), recordPermissions);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the explanation dialog. Its positive button retries the same request code, and its
     * negative button does nothing.
     */
    private void showPermissionRationale(int code, String message, String button, String permissions[]) {
        PermissionUtils.prepareDialog();

        View.OnClickListener positiveButtonClick = view -> retryPermissionRequest(permissions, code, view);

        View.OnClickListener negativeButtonClick = view -> onPermissionDenied(view);

        PermissionUtils.showPermissionDialog(this, message, button, positiveButtonClick, negativeButtonClick);
    }

    private static void onPermissionDenied(View view) {

    }

    /**
     * When PermissionUtils reports that no rationale should be shown, asking again would not show
     * a system prompt, so the app settings screen is opened with the same code. Otherwise the
     * permissions are requested again.
     */
    private void retryPermissionRequest(String[] permissions, int code, View view) {
        if (!PermissionUtils.shouldShowRationale(this, permissions)) {
            AppUtils.openAppSettings(this, code);
        } else
            PermissionUtils.requestPermissions(this, permissions, code);
    }

    public void onGeofenceStatus(Status status) {

    }

    @Override
    protected ActivityPresenter getPresenter() {
        return this;
    }

    @Override
    public void refreshAdsState() {

    }
}
