/*
 * Shows a reminder that has come due, over the lock screen and with the display kept on, and lets
 * the user snooze it, mark it done or call its contact. onCreate runs setupViews, which reads the
 * ReminderData passed as the "data" extra, fills the views and starts a HomeWatcher whose
 * home-button callbacks close the screen. Snooze and done write the changed snooze time back
 * through ReminderDao and then open MainActivity in a new task. Calling needs CALL_PHONE, which is
 * requested with code 201 and handled in onRequestPermissionsResult. onDestroy sends the two stop
 * broadcasts and stops the watcher.
 */
package com.lorsaria.voiceprompt.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.module.storage.AppPref;
import com.lorsaria.voiceprompt.R;
import com.lorsaria.voiceprompt.utils.ActivityHelper;
import com.lorsaria.voiceprompt.utils.AppUtils;
import com.lorsaria.voiceprompt.utils.DateUtils;
import com.lorsaria.voiceprompt.utils.PermissionUtils;
import com.lorsaria.voiceprompt.interfaces.ActivityPresenter;
import com.lorsaria.voiceprompt.datalayers.database.ReminderDatabase;
import com.lorsaria.voiceprompt.datalayers.database.dao.ReminderDao;
import com.lorsaria.voiceprompt.datalayers.database.model.ReminderData;
import com.lorsaria.voiceprompt.datalayers.model.HomeWatcher;

import java.util.ArrayList;
import java.util.List;

public class AlaramScreenActivity extends BaseActivity {

    @BindView(R.id.tvReminderTime)
    AppCompatTextView tvReminderTime;
    @BindView(R.id.tvType)
    AppCompatTextView tvType;
    @BindView(R.id.ivClock)
    AppCompatImageView ivClock;
    @BindView(R.id.tvValue)
    AppCompatTextView tvValue;
    @BindView(R.id.llSnooze)
    LinearLayout llSnooze;
    @BindView(R.id.llDone)
    LinearLayout llDone;
    @BindView(R.id.llEdit)
    LinearLayout llEdit;
    @BindView(R.id.llbutton)
    LinearLayout llbutton;
    @BindView(R.id.cdReminder)
    CardView cdReminder;


    /**
     * Set in setupViews; snooze and markDone use it to save the changed reminder.
     */
    ReminderDao reminderDao;
    /**
     * Read from the "data" intent extra and used without a null check, so the launching intent
     * must carry it.
     */
    private ReminderData reminder;
    /**
     * Indexed by reminder.getLabel(), so a label outside the array's range throws in setupViews.
     */
    private String[] labels;
    private HomeWatcher homeWatcher;
    /**
     * The same array is checked in callContact and onPermissionDialogAction and requested with
     * code 201.
     */
    private String[] permissions = {Manifest.permission.CALL_PHONE};
    /**
     * Assigned at the start of setupViews, which has to run before onCreate reads the VIBRATE
     * flag.
     */
    AppPref prefs;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_alaram_screen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Lets the alarm appear above the keyguard and keeps the display lit while it is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Has to come before the VIBRATE check below, because setupViews is where prefs is
        // assigned.
        setupViews();

        // Vibration is on by default when the VIBRATE preference was never stored.
        if (prefs.getValue("VIBRATE", true)) {
            vibrateDevice();
        }
    }

    private void vibrateDevice() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrate for 500 milliseconds
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // API 26 and later take a VibrationEffect at the default amplitude.
            vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            // Below API 26 the duration-only overload is used.
            vibrator.vibrate(500);
        }
    }

    /**
     * Order matters: prefs, the home watcher and the DAO are set up before the intent data is
     * read, and the reminder must be present before any view is filled.
     */
    private void setupViews() {
        prefs = AppPref.getInstance(this);
        setupHomeWatcher();
        homeWatcher.startWatch();
        reminderDao = ReminderDatabase.getInstance(this).reminderDao();
        labels = getResources().getStringArray(R.array.TyoeOfLabel);
        reminder = (ReminderData) getIntent().getSerializableExtra("data");
        // TextUtils.isEmpty covers both null and "", so a reminder without a number hides the call
        // action.
        if (TextUtils.isEmpty(reminder.getContactNumber()))
            llEdit.setVisibility(View.GONE);
        tvType.setText(labels[reminder.getLabel()]);
        // The shown time is the base time plus the snooze added so far; for example, time 480 with
        // snoozeTime 20 passes 500 to formatMinutes.
        tvReminderTime.setText(DateUtils.formatMinutes(reminder.getTime() + reminder.getSnoozeTime()));
        tvValue.setText(reminder.getRemindMeTo() + "\n" + reminder.getDescription());
    }

    /**
     * The three bound layouts share this handler; for Done, finish() runs here after markDone.
     */
    @OnClick({R.id.llSnooze, R.id.llDone, R.id.llEdit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llSnooze:
                snooze();
                break;
            case R.id.llDone:
                markDone();
                finish();
                break;
            case R.id.llEdit:
                callContact();
                break;
        }
    }

    /**
     * Resets the accumulated snooze to 0 before saving, so later displays of this reminder use its
     * base time alone; then leaves through goToMain.
     */
    private void markDone() {
        reminder.setSnoozeTime(0L);
        reminderDao.update(reminder);
        goToMain();
    }

    /**
     * Pressing or long-pressing home closes the alarm without updating the reminder, unlike snooze
     * and done.
     */
    private void setupHomeWatcher() {
        homeWatcher = new HomeWatcher(this);
        homeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                finish();
            }

            @Override
            public void onHomeLongPressed() {
                finish();
            }
        });
    }


    /**
     * Back opens MainActivity without saving any change to the reminder.
     */
    @Override
    public void onBackPressed() {
        goToMain();
    }

    /**
     * The stop broadcasts go out first, whether or not a call is placed. With CALL_PHONE held,
     * ACTION_CALL dials the number directly; otherwise the permission is requested, and
     * onRequestPermissionsResult calls back here once it is granted.
     */
    private void callContact() {
        sendBroadcast(new Intent("BROADCAST_ANNOUNCE_STOP"));
        sendBroadcast(new Intent("BROADCAST_MUSICSTOP"));
        boolean hasPermissions = PermissionUtils.hasPermissions(this, permissions);
        if (hasPermissions) {
            final Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + reminder.getContactNumber()));
            // Repeats the permission check through ActivityCompat just before startActivity; if it
            // fails, the method returns without calling.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
                return;
            startActivity(callIntent);
        } else {
            PermissionUtils.requestPermissions(AlaramScreenActivity.this, permissions, 201);
        }
    }

    /**
     * Adds the SNOOZE_TIME preference (10 by default) to the stored snooze, so snoozes stack: two
     * default snoozes leave snoozeTime at 20.
     */
    private void snooze() {
        int minute = prefs.getValue("SNOOZE_TIME", 10);
        reminder.setSnoozeTime(reminder.getSnoozeTime() + minute);
        reminderDao.update(reminder);
        goToMain();
    }

    /**
     * CLEAR_TASK together with NEW_TASK starts MainActivity in a fresh task, dropping this screen
     * and everything beneath it.
     */
    private void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        ActivityHelper.applyTransition(AlaramScreenActivity.this);
        finish();
    }

    /**
     * Retries callContact only when every result is granted and at least one exists. An empty
     * result array, as when the request is cancelled, does nothing, and any denial shows the
     * explanation dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 201) {
            List<String> grantedPermissions = new ArrayList<>();
            for (int index = 0; index < grantResults.length; index++) {
                if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                    grantedPermissions.add(permissions[index]);
                }
            }
            if (grantedPermissions.size() == grantResults.length) {
                if (grantResults.length > 0) {
                    callContact();
                }
            } else {
                showPermissionDialog(requestCode, getString(R.string.call_permission_msg), getString(R.string.skip_action));
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Sends the same two stop broadcasts as callContact and stops the watcher started in
     * setupViews.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        sendBroadcast(new Intent("BROADCAST_ANNOUNCE_STOP"));
        sendBroadcast(new Intent("BROADCAST_MUSICSTOP"));
        homeWatcher.stopWatch();
    }

    /**
     * The dialog's first action goes to onPermissionDialogAction with the same request code; the
     * second is noOp.
     */
    private void showPermissionDialog(int requestCode, String title, String description) {
        PermissionUtils.prepareDialog();
        PermissionUtils.showPermissionDialog(this, title, description, view -> onPermissionDialogAction(requestCode, view), AlaramScreenActivity::noOp);
    }

    /**
     * Empty listener passed as the permission dialog's second action.
     */
    private static void noOp(View view) {

    }

    /**
     * If the permission is still missing, the app's settings page, where it can be granted, opens
     * with the same request code; otherwise the permission is requested again.
     */
    private void onPermissionDialogAction(int requestCode, View view) {
        boolean allPermissionsGranted = PermissionUtils.hasPermissions(this, permissions);
        if (!allPermissionsGranted) {
            AppUtils.openAppSettings(this, requestCode);
        } else {
            PermissionUtils.requestPermissions(this, permissions, requestCode);
        }
    }

    @Override
    protected ActivityPresenter getPresenter() {
        return null;
    }

}
