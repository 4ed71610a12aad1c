package com.belravel.lfp.onboarding.listener;

import com.belravel.lfp.onboarding.LFPOnboardingState;

/**
 * What the onboarding screens ask of their host.
 */
public interface LFPOnboardingFlow {
    /** Records the screen now shown. */
    void setState(LFPOnboardingState state);

    /** Moves on to the screen of this state. */
    void onNextOnboardingState(LFPOnboardingState state);

    /** Ends the onboarding. */
    void completeOnboarding();

    /** Records that the GDPR screens are done for this app version. */
    void completeGDPR();
}
