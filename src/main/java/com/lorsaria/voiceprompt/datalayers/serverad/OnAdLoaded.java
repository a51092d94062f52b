/*
 * Callback that BaseActivity.fetchAds fires after storing ads; it always passes true.
 */
package com.lorsaria.voiceprompt.datalayers.serverad;

/**
 * Told when the ad server's answer has been fetched and stored.
 */
public interface OnAdLoaded {
    void adLoad(boolean success);
}
