/*
 * An activity implementing this hears from loadPolicyConfig after config.json parses.
 */
package com.lorsaria.voiceprompt.interfaces;

/**
 * Told when the ad server's config, which holds the privacy policy URL, has been loaded.
 */
public interface PolicyCallback {
    void onPrivacyConsentChanged();
}
