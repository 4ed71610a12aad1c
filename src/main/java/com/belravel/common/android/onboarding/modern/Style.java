package com.belravel.common.android.onboarding.modern;

/**
 * A named set of colours (colour strings such as "#1565C0") for onboarding pages and buttons.
 */
public class Style
{
    private String id;
    private String textColor;
    private String backgroundColor;
    private String skipTextColor;

    public String getId()
    {
        return id;
    }

    public String getTextColor()
    {
        return textColor;
    }

    public String getBackgroundColor()
    {
        return backgroundColor;
    }

    public String getSkipTextColor()
    {
        return skipTextColor;
    }
}
