package com.belravel.lfp.onboarding;

/**
 * The onboarding screens. Back pops to the previous screen only where the state allows it: the
 * consent screens record choices that going back could not undo.
 */
public enum LFPOnboardingState {
    TERMS_CONDITIONS_LANDING(false),
    ALL_CONSENTS_LANDING(false),
    PROFILING_CONSENTS_LANDING(false),
    FLUZO_CONSENTS_LANDING(false),
    FAV_PLAYER_LANDING(true),
    CONSENTS_LANDING(false),
    PUSH_NOTIFICATION_LANDING(false);

    private final boolean supportsBackButton;

    LFPOnboardingState(boolean supportsBackButton) {
        this.supportsBackButton = supportsBackButton;
    }

    public boolean supportsBackButton() {
        return supportsBackButton;
    }
}
