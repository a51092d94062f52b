package com.common.module.model;

/**
 * Stand-in for the common module's ad model: the ad server's promotion of another app.
 */
public class ChangeStatus {
    private boolean isStatusChanged;
    private String appLogo;
    private String description;
    private String buttonText;
    private String playStoreUrl;

    public boolean isStatusChanged() {
        return isStatusChanged;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public String getDescription() {
        return description;
    }

    /**
     * "name##button" puts name above the button and button on it.
     */
    public String getButtonText() {
        return buttonText;
    }

    public String getPlayStoreUrl() {
        return playStoreUrl;
    }
}
