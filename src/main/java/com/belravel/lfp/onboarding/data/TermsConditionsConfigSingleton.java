package com.belravel.lfp.onboarding.data;

/**
 * The terms-and-conditions config last loaded, or null before one is.
 */
public enum TermsConditionsConfigSingleton {
    INSTANCE;

    private TermsConditionsConfigData config;

    public TermsConditionsConfigData getConfig() {
        return config;
    }

    public void setConfig(TermsConditionsConfigData config) {
        this.config = config;
    }
}
