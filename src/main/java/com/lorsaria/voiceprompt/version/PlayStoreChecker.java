/*
 * Fetches the listing through AppUtils.loadText, parses it with Gson and reports to the listener
 * on the main thread.
 */
package com.lorsaria.voiceprompt.version;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.google.gson.Gson;
import com.lorsaria.voiceprompt.utils.AppConstants;
import com.lorsaria.voiceprompt.utils.AppUtils;

/**
 * Asks the store for this app's listing and reports its version; isPublished is true when the
 * store lists a version other than the installed one. No answer, no report.
 */
public class PlayStoreChecker {
    private final Context context;

    public PlayStoreChecker(Context context) {
        this.context = context;
    }

    public void checkVersion(PackageInfo packageInfo, OnVersionCheckedListener listener) {
        // The listing is read from SERVER_URL + "store/" + package name + ".json", so package a.b
        // reads store/a.b.json.
        AppUtils.loadText(AppConstants.SERVER_URL + "store/" + context.getPackageName() + ".json", json -> {
            if (json == null) {
                return;
            }
            Listing listing = new Gson().fromJson(json, Listing.class);
            // Without package info the installed version is null, so any listed version counts as
            // published.
            String installed = packageInfo == null ? null : packageInfo.versionName;
            // A listed "2.0" over an installed "1.9" gives true; "1.9" over "1.9" gives false, and
            // so does a listing with no version.
            boolean isPublished = listing.version != null && !listing.version.equals(installed);
            listener.onVersionChecked(packageInfo, listing.version, listing.date, isPublished);
        });
    }

    /**
     * The store's answer, by its Gson field names.
     */
    private static class Listing {
        String version;
        String date;
    }

    public interface OnVersionCheckedListener {
        void onVersionChecked(PackageInfo packageInfo, String version, String date, boolean isPublished);
    }
}
