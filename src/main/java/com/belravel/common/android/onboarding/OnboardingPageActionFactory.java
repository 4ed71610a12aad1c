package com.belravel.common.android.onboarding;

/**
 * Given by the app with its onboarding config, which keeps it for the screens that run the pages'
 * actions.
 */
public interface OnboardingPageActionFactory
{
}
