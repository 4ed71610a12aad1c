package com.belravel.common.android.onboarding.modern;

import java.util.List;

/**
 * The modern onboarding config, read from JSON with Gson: its pages, their styles and its version.
 */
public class ModernOnboardingConfig
{
    private List<Page> pages;
    private List<Style> styles;
    private Float version;

    public List<Page> getPages()
    {
        return pages;
    }

    public List<Style> getStyles()
    {
        return styles;
    }

    public Float getVersion()
    {
        return version;
    }
}
