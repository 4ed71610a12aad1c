package com.belravel.lfp.onboarding.listener;

/**
 * Shows and hides the onboarding's spinner; the post variants may be called from any thread.
 */
public interface OnboardingSpinnerActions {
    void showSpinner();

    void hideSpinner();

    void postShowSpinner();

    void postHideSpinner();
}
