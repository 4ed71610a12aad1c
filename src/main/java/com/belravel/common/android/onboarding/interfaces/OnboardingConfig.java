package com.belravel.common.android.onboarding.interfaces;

import com.belravel.common.android.onboarding.OnboardingPage;

/**
 * An onboarding config: whether it has pages to show, and whether it has a page for an action.
 */
public interface OnboardingConfig
{
    boolean hasOnBoardingPagesToShow();

    boolean hasPage(OnboardingPage.PageActionType pageAction);
}
