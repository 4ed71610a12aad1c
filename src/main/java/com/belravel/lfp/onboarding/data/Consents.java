package com.belravel.lfp.onboarding.data;

/**
 * One consent of the terms-and-conditions config. Its opt-in is stored under its profile field
 * for the GDPR service and under its id for the DSP.
 */
public class Consents {
    private String id;
    private String profileField;
    private String consentTitle;
    private String text;
    private boolean required;

    public String getId() {
        return id;
    }

    public String getProfileField() {
        return profileField;
    }

    public String getConsentTitle() {
        return consentTitle;
    }

    public String getText() {
        return text;
    }

    public boolean isRequired() {
        return required;
    }
}
