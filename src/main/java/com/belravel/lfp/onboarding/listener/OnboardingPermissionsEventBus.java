package com.belravel.lfp.onboarding.listener;

/**
 * Posted on the default bus when the onboarding ends: the app may now ask for its permissions.
 */
public class OnboardingPermissionsEventBus {
}
