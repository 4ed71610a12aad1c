package com.belravel.lfp.onboarding.listener;

/**
 * Posted on the default bus when the terms-and-conditions config and the device's consent opt-ins
 * have been loaded (or failed to load).
 */
public class TermsandConsentsAvailableEvent {
}
