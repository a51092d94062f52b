package com.common.module.model;

/**
 * Stand-in for the common module's ad model: one promoted app of the ad server's answer.
 */
public class AdsOfThisCategory {
    private String appName;
    private String appLogo;
    private String playStoreUrl;

    public String getAppName() {
        return appName;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public String getPlayStoreUrl() {
        return playStoreUrl;
    }
}
