package com.belravel.lfp.onboarding.data;

/**
 * A link of the terms screen: its button text and the page it opens.
 */
public class Url {
    private String text;
    private String url;

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }
}
