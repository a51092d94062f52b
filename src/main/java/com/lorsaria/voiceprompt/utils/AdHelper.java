/*
 * Reads back the ad JSON that BaseActivity.fetchAds stored, and fills one ad tile with a logo
 * loaded through Glide and a name.
 */
package com.lorsaria.voiceprompt.utils;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.module.storage.AppPref;

public class AdHelper {
    /**
     * The ad server's last answer, as BaseActivity.fetchAds stores it.
     */
    public static final String AD_JSON_KEY = "AD_JSON";

    public static String getAdJson(Context context) {
        // Before any successful fetch the stored key is absent and the given default comes back,
        // so callers see no ads.
        return AppPref.getInstance(context).getValue(AD_JSON_KEY, "");
    }

    public static void loadAdItem(ImageView logoView, String logoUrl, String appName, TextView nameView, Context context) {
        // Glide loads the logo asynchronously, tied to the context's lifecycle, while the name is
        // set at once.
        Glide.with(context).load(logoUrl).into(logoView);
        nameView.setText(appName);
    }
}
