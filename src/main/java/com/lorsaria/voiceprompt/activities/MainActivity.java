package com.lorsaria.voiceprompt.activities;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.module.storage.AppPref;
import com.lorsaria.voiceprompt.R;
import com.lorsaria.voiceprompt.version.PlayStoreChecker;
import com.lorsaria.voiceprompt.interfaces.ActivityPresenter;
import com.lorsaria.voiceprompt.utils.ActivityHelper;
import com.lorsaria.voiceprompt.utils.AppUtils;
import com.lorsaria.voiceprompt.utils.DialogUtils;
import com.lorsaria.voiceprompt.utils.logger.AppLogger;
import com.lorsaria.voiceprompt.datalayers.serverad.OnAdLoaded;
import com.lorsaria.voiceprompt.notification.service.NotificationService;
import com.lorsaria.voiceprompt.services.AnnouncerService;
import com.module.utils.Utils;

/**
 * Home screen. It starts the background services, shows the banner according to the stored ad
 * consent, offers the update, rate and purchase dialogs, and may hand over to DemoActivity once
 * ads are reported loaded.
 */
public class MainActivity extends BaseActivity implements ActivityPresenter, OnAdLoaded {

    @BindView(R.id.ivInApp)
    AppCompatImageView ivInApp;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    @BindView(R.id.ivRateApp)
    AppCompatImageView ivRateApp;
    /**
     * True when the launching intent carried a "comeFromDemo" extra. Only the extra's presence
     * counts, not its value.
     */
    boolean cameFromDemo = false;
    /**
     * Request code that onActivityResult answers by opening the add-reminder screen again.
     */
    private final int addRequestCode = 1000;
    /**
     * Request code passed when opening the system overlay-permission settings screen.
     */
    private final int overlayRequestCode = 700;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected ActivityPresenter getPresenter() {
        return this;
    }

    /**
     * This method is called when activity is created
     *
     * @param savedInstanceState savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
        // Checked on every creation and again from refreshAdsState.
        checkPendingPurchase();
    }


    /**
     * This method initialize variable
     */
    private void initialize() {
        cameFromDemo = getIntent().hasExtra("comeFromDemo");
        setupToolbar();
        // Each service is started only when the ActivityManager lists no running service with that
        // class name, so reopening the screen does not issue a second start.
        startServiceIfNotRunning(AnnouncerService.class);
        startServiceIfNotRunning(NotificationService.class);
        checkPlayStoreVersion();
        loadAds();
        initPlaceholder();

        checkOverlayPermission();
    }


    /**
     * The overlay prompt appears only on Android P (API 28) and later, and only while drawing over
     * other apps is not yet allowed.
     */
    private void checkOverlayPermission(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            if (!Settings.canDrawOverlays(this))
                DialogUtils.showOverlayPermissionDialog(this, v -> {
                    // The "package:" URI opens this app's own settings page rather than the
                    // general list.
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, overlayRequestCode);
                });
    }


    /**
     * Add reminder feature
     */
    private void onAddReminderClicked() {
        openAddReminder();
    }


    /**
     * This method initialize toolbar
     */
    private void setupToolbar() {
        ivInApp.setVisibility(View.VISIBLE);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }


    @OnClick({R.id.ivInApp, R.id.llAddReminder, R.id.llMyReminder, R.id.llSettings, R.id.ivRateApp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivInApp:
                //action for premium purchase
                onInAppClicked();
                break;

            case R.id.ivRateApp:
                //action when rate app clicked
                showRateAppDialog();
                break;

            case R.id.llAddReminder:
                //action when add reminder clicked
                onAddReminderClicked();
                break;
            case R.id.llMyReminder:
                //action when to my reminder clicked
                openMyReminders();
                break;
            case R.id.llSettings:
                //action when to open setting screen
                openSettings();
                break;
        }
    }


    /**
     * This method navigate use for my reminders screen
     */
    private void openMyReminders() {
        Intent in = new Intent(this, MyReminderActivity.class);
        startActivity(in);
    }


    /**
     * This method navigate use for add new reminder screen
     */
    private void openAddReminder() {
        Intent in = new Intent(this, AddReminderActivity.class);
        startActivity(in);
    }


    /**
     * This method use for open playstore when user rate app
     *
     * @param view view
     */
    private void rateApp(View view) {
        AppUtils.openPlayStore(this);
    }


    /**
     * This method show dialog of rate app
     */
    private void showRateAppDialog() {
        Utils.showRateAppDialog(this, view -> rateApp(view));
    }


    /**
     * When user click in app show dialog.
     */
    private void onInAppClicked() {
        if (AppUtils.isAdFree(this)) {
            Utils.showDialogBuyAdFree(this, view -> onBuyAdFreeConfirmed(view));
        } else {
            DialogUtils.showPurchaseDialog(this);
        }
    }


    /**
     * Called when user confirms buying the ad free version
     *
     * @param view view
     */
    private void onBuyAdFreeConfirmed(View view) {
        purchaseAdFree();
    }


    /**
     * This method show ad when user come to this screen
     */
    @Override
    protected void onResume() {
        // The banner is shown only after the user's ad consent was stored. Without it the ad
        // container is removed from the layout.
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false))
            ActivityHelper.showBannerAd(rlAds, this);
        else
            rlAds.setVisibility(View.GONE);

        AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false);
        // the in-app purchase button stays hidden whatever the stored flag says
        ivInApp.setVisibility(View.GONE);

        if (!AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false))
            ivInApp.setVisibility(View.GONE);
        super.onResume();
    }


    private void checkPendingPurchase() {
        // The pending flag defaults to false when it was never written.
        boolean isPending = AppPref.getInstance(this).getValue("IS_PURCHASE_PENDING", false);
        if (isPending) {
            DialogUtils.showPendingPurchaseDialog(this);
        }
    }


    /**
     * Start listening for ad loading
     */
    private void loadAds() {
        requestAdLoad();
    }


    /**
     * Set ads listener
     */
    private void requestAdLoad() {

        setAdLoadListener(this);
    }


    /**
     * Handle on activity result
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        Intent
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for addRequestCode reopens the add-reminder screen.
        if (requestCode == addRequestCode && resultCode == RESULT_OK) {
            onAddReminderClicked();
        }
    }


    /**
     * Service start if not running.
     *
     * @param serviceClass serviceClass
     */
    public void startServiceIfNotRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Without an ActivityManager nothing is started.
        if (manager == null)
            return;
        boolean serviceRunning = false;
        // Integer.MAX_VALUE asks for the whole list, so a running service is not missed because of
        // a size limit.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                serviceRunning = true;
                break;
            }
        }
        if (!serviceRunning)
            startService(new Intent(this, serviceClass));
    }


    /**
     * This method check application version on playstore
     */
    private void checkPlayStoreVersion() {
        PlayStoreChecker playStoreChecker = new PlayStoreChecker(this);
        // If the package lookup fails, pInfo stays null and is still passed to checkVersion.
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        playStoreChecker.checkVersion(pInfo, (packageInfo, version, date, isPublished) -> onVersionChecked(packageInfo, version, date, isPublished));
    }


    /**
     * This method check application version and show update dialog
     *
     * @param packageInfo packageInfo
     * @param version     version
     * @param date        date
     * @param isPublished isPublished
     */
    private void onVersionChecked(PackageInfo packageInfo, String version, String date, boolean isPublished) {
        AppLogger.log("playStoreVersion", version);
        AppLogger.log("playStoreDate", date);
        AppLogger.log("isPublish", "" + isPublished);
        // The update dialog is offered only when the checker reports the version as published.
        if (isPublished) {
            DialogUtils.showUpdateDialog(this, version, view -> onUpdateClicked(view));
        }
    }


    /**
     * When user want to update show dialog and open play store for update
     *
     * @param view view
     */
    private void onUpdateClicked(View view) {
        AppUtils.openPlayStore(this);
        // Finishing closes the home screen once the store has been opened.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Calls the superclass back handling directly, so the up arrow skips the ExitActivity
        // route in this class's onBackPressed and then falls through to the default menu handling.
        if (item.getItemId() == android.R.id.home)
            super.onBackPressed();

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        // Back on the home screen never closes it directly; it opens ExitActivity through
        // launchWithAd.
        launchWithAd(new Intent(this, ExitActivity.class));
    }


    /**
     * This method navigate user for settings screen
     */
    private void openSettings() {
        launchWithAd(new Intent(this, SettingActivity.class));
    }


    @Override
    public void refreshAdsState() {
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false))
            ActivityHelper.showBannerAd(rlAds, this);
        else
            rlAds.setVisibility(View.GONE);

        AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false);
        // the in-app purchase button stays hidden whatever the stored flag says
        ivInApp.setVisibility(View.GONE);
        // A pending purchase is re-checked whenever the ad state is refreshed.
        checkPendingPurchase();
    }


    @Override
    public void adLoad(boolean success) {
        // Redirects to DemoActivity when the stored "isStatusChanged" flag is set, unless this
        // screen was itself opened with the comeFromDemo extra. The success value is not
        // consulted.
        if (!cameFromDemo && AppPref.getInstance(this).getValue("isStatusChanged", false)) {
            startActivity(new Intent(this, DemoActivity.class));
            finish();
        }
    }


    private void initPlaceholder() {
    }
}
