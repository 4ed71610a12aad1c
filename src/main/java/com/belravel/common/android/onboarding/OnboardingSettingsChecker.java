package com.belravel.common.android.onboarding;

/**
 * Given by the app: whether the user already opted in to what a page's action asks for, so that
 * its page need not be shown.
 */
public interface OnboardingSettingsChecker
{
    boolean hasOptedIn(OnboardingPage.PageActionType action);
}
