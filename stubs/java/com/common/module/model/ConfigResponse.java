package com.common.module.model;

/**
 * Stand-in for the common module's config model: the ad server's config, with the privacy policy
 * URL of the account.
 */
public class ConfigResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private Account account;

        public Account getAccount() {
            return account;
        }
    }

    public static class Account {
        private String urlPp;

        public String getUrlPp() {
            return urlPp;
        }
    }
}
