/*
 * Static helpers that each screen calls with itself; applyTransition swaps the pending window
 * animation for the platform's fade in and fade out.
 */
package com.lorsaria.voiceprompt.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class ActivityHelper {

    /**
     * Ad stand-in: the banner and the interstitials of the hooks below belong to the ad service,
     * which is not rebuilt here. No ad is loaded and the ad container stays hidden.
     */
    public static void showBannerAd(ViewGroup adContainer, Activity activity) {
        // GONE rather than INVISIBLE, so the container takes no space in the layout.
        adContainer.setVisibility(View.GONE);
    }

    public static void applyCommonSetup(Activity activity) {
    }

    public static void onActivityCreate(Activity activity) {
    }

    public static void onActivityExit(Activity activity) {
    }

    public static void onBeforeBack(Activity activity) {
    }

    public static void applyTransition(Activity activity) {
        // This only affects a transition when called right after startActivity or finish.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
