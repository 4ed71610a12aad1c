package com.belravel.lfp.onboarding.data;

/**
 * One titled paragraph of the terms.
 */
public class Messages {
    private String title;
    private String text;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
