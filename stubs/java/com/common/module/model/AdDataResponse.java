package com.common.module.model;

import java.util.List;

/**
 * Stand-in for the common module's ad model: the ad server's answer.
 */
public class AdDataResponse {
    private List<Category> data;
    private String privacyUrl;
    private ChangeStatus changeStatus;

    public List<Category> getData() {
        return data;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public ChangeStatus getChangeStatus() {
        return changeStatus;
    }

    public static class Category {
        private List<AdsOfThisCategory> adsOfThisCategory;

        public List<AdsOfThisCategory> getAdsOfThisCategory() {
            return adsOfThisCategory;
        }
    }
}
