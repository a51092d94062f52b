/*
 * Subclasses supply a layout id and an optional presenter, and onCreate applies both in a fixed
 * order. Network work goes through AppUtils.loadText on SERVER_URL. ads.json is saved to AppPref
 * for AdHelper and announced through OnAdLoaded. config.json replaces the static
 * AppConstants.configResponse and then runs a follow-up chosen by loadPolicyConfig or
 * loadAdConfig. Both callbacks treat a null body as a failed request and do nothing further with
 * it.
 */
package com.lorsaria.voiceprompt.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.common.module.model.AdDataResponse;
import com.common.module.model.ConfigResponse;
import com.common.module.storage.AppPref;
import com.google.gson.Gson;
import com.lorsaria.voiceprompt.R;
import com.lorsaria.voiceprompt.datalayers.serverad.OnAdLoaded;
import com.lorsaria.voiceprompt.interfaces.ActivityPresenter;
import com.lorsaria.voiceprompt.interfaces.PolicyCallback;
import com.lorsaria.voiceprompt.utils.AdHelper;
import com.lorsaria.voiceprompt.utils.AppConstants;
import com.lorsaria.voiceprompt.utils.AppUtils;

/**
 * Every screen's base: sets the screen's layout and binds its views, tells its presenter the
 * purchase state, and talks to the ad server (ads and config).
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * True while loadPolicyConfig waits for the ad server's config.
     */
    protected boolean isPolicyLoading;
    /**
     * Set by setAdLoadListener; while it is null, fetchAds falls back to the context itself if
     * that implements OnAdLoaded.
     */
    private OnAdLoaded adLoadListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up views by id in it; in the
        // reverse order the first required view would not be found.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // Runs after binding, so a presenter that touches bound views finds them set.
        refreshPurchaseState();
    }

    /**
     * Returned boxed; setContentView unboxes it, so a null would throw.
     */
    protected abstract Integer getLayoutId();

    /**
     * The screen's callback for the ad and purchase state, or null for a screen without one.
     */
    protected abstract ActivityPresenter getPresenter();

    /**
     * A screen whose getPresenter returns null skips the refresh entirely.
     */
    private void refreshPurchaseState() {
        ActivityPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.refreshAdsState();
        }
    }

    /**
     * Billing stand-in: there is no billing service here, so the purchase always answers unpaid
     * and no purchase flag is written.
     */
    protected void purchaseAdFree() {
        Toast.makeText(this, R.string.purchase_unpaid, Toast.LENGTH_SHORT).show();
        refreshPurchaseState();
    }

    /**
     * Opens the screen. The interstitial ad shown on the way belongs to the ad service, which is
     * not rebuilt here.
     */
    protected void launchWithAd(Intent intent) {
        startActivity(intent);
    }

    /**
     * Asks the ad server for ads; listener hears when they are stored.
     */
    protected void setAdLoadListener(OnAdLoaded listener) {
        adLoadListener = listener;
        // The listener is stored before the request starts, so the callback always finds it.
        fetchAds(this);
    }

    /**
     * Stores the ad server's answer where AdHelper.getAdJson reads it, with the "isStatusChanged"
     * flag of its change-status block, then tells the listener. A failed request stores and tells
     * nothing.
     */
    protected void fetchAds(Context context) {
        // The file name is appended straight to SERVER_URL, which therefore has to end with a
        // slash.
        AppUtils.loadText(AppConstants.SERVER_URL + "ads.json", json -> {
            if (json == null) {
                return;
            }
            // Parsing comes before storing, so malformed JSON makes fromJson throw before anything
            // is written.
            AdDataResponse adData = new Gson().fromJson(json, AdDataResponse.class);
            AppPref prefs = AppPref.getInstance(context);
            prefs.setValue(AdHelper.AD_JSON_KEY, json);
            // The flag is false when the answer has no change-status block, so a missing block
            // never throws here.
            prefs.setValue("isStatusChanged", adData.getChangeStatus() != null && adData.getChangeStatus().isStatusChanged());
            // An explicit listener wins, and the context is asked only without one; nobody is told
            // when neither applies. The argument is always true, because failures returned
            // earlier.
            if (adLoadListener != null) {
                adLoadListener.adLoad(true);
            } else if (context instanceof OnAdLoaded) {
                ((OnAdLoaded) context).adLoad(true);
            }
        });
    }

    protected void loadPolicyConfig(Activity activity) {
        // Set before the request; loadConfig clears it when the answer arrives, successful or not.
        isPolicyLoading = true;
        loadConfig(() -> {
            if (activity instanceof PolicyCallback) {
                ((PolicyCallback) activity).onPrivacyConsentChanged();
            }
        });
    }

    /**
     * Same request as loadPolicyConfig, but the follow-up shows the consent dialog with the config
     * that was just stored.
     */
    protected void loadAdConfig(Activity activity) {
        loadConfig(() -> showConsentDialog(true, activity, AppConstants.configResponse));
    }

    /**
     * Keeps the ad server's config in AppConstants.configResponse, then runs onLoaded; a failed
     * request only ends the loading state.
     */
    private void loadConfig(Runnable onLoaded) {
        AppUtils.loadText(AppConstants.SERVER_URL + "config.json", json -> {
            isPolicyLoading = false;
            if (json != null) {
                // Replaced wholesale on each success; readers of AppConstants.configResponse see
                // null until the first one.
                AppConstants.configResponse = new Gson().fromJson(json, ConfigResponse.class);
                onLoaded.run();
            }
        });
    }

    /**
     * Ad stand-in: the consent form belongs to the ad service, which is not rebuilt here.
     */
    protected void showConsentDialog(boolean fromSettings, Activity activity, ConfigResponse config) {
    }
}
