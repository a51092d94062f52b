/*
 * BaseActivity calls refreshAdsState on create and after a purchase attempt.
 */
package com.lorsaria.voiceprompt.interfaces;

/**
 * A screen's callback for a change of the ad and purchase state.
 */
public interface ActivityPresenter {
    void refreshAdsState();
}
