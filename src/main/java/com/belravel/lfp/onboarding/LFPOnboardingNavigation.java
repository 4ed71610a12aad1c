/*
 * Turns an onboarding state into its fragment and shows it in one container frame. createFragment
 * picks the fragment class and passes the terms config to the terms and consent screens.
 * animateFragment replaces the frame's content under a tag, optionally on the back stack, so the
 * fragment can later be found by that tag.
 */
package com.belravel.lfp.onboarding;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.belravel.lfp.onboarding.consents.ConsentLandingFragment;
import com.belravel.lfp.onboarding.consents.FluzoConsentsFragment;
import com.belravel.lfp.onboarding.consents.OptionalConsentsLandingFragment;
import com.belravel.lfp.onboarding.consents.ProfilingConsentsFragment;
import com.belravel.lfp.onboarding.data.TermsConditionsConfigData;
import com.belravel.lfp.onboarding.personalizations.OnboardingFavoritePlayerFragment;
import com.belravel.lfp.onboarding.personalizations.OnboardingNotificationsFragment;
import com.belravel.lfp.onboarding.termsandconditions.LFPClubTermsAndConditionsFragment;

public class LFPOnboardingNavigation {

    private final FragmentManager fragmentManager;
    private boolean isOnboarding;
    private TermsConditionsConfigData termsConditionsConfigData;
    private int fragmentFrameId;

    /**
     * All four values are kept as given. The config may be null and is handed to the fragments
     * that take it.
     */
    public LFPOnboardingNavigation(@IdRes int frameId, boolean isOnboarding, TermsConditionsConfigData termsConditionsConfigData, FragmentManager fragmentManager) {
        this.isOnboarding = isOnboarding;
        this.termsConditionsConfigData = termsConditionsConfigData;
        this.fragmentFrameId = frameId;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Any state without a case here yields null, which animateFragment then ignores. The terms and
     * consent fragments get the config, while the favorite player and notifications fragments take
     * none.
     */
    public Fragment createFragment(LFPOnboardingState viewState) {

        Fragment fragment = null;

        switch (viewState) {

            ////ONBOARDING
            case TERMS_CONDITIONS_LANDING:
                fragment = LFPClubTermsAndConditionsFragment.newInstance(termsConditionsConfigData);
                break;
            case ALL_CONSENTS_LANDING:
                fragment = OptionalConsentsLandingFragment.newInstance(termsConditionsConfigData);
                break;
            case PROFILING_CONSENTS_LANDING:
                fragment = ProfilingConsentsFragment.newInstance(termsConditionsConfigData);
                break;
            case FLUZO_CONSENTS_LANDING:
                fragment = FluzoConsentsFragment.newInstance(termsConditionsConfigData);
                break;
            case FAV_PLAYER_LANDING:
                fragment = OnboardingFavoritePlayerFragment.newInstance();
                break;
            case CONSENTS_LANDING:
                fragment = ConsentLandingFragment.newInstance(termsConditionsConfigData);
                break;
            case PUSH_NOTIFICATION_LANDING:
                fragment = OnboardingNotificationsFragment.newInstance();
                break;
        }
        return fragment;

    }

    /**
     * Replace removes whatever fragment is in the frame. The back stack entry uses the same tag as
     * the fragment, so popping it returns to the previous screen. commitAllowingStateLoss lets
     * this run after the activity has saved its state, at the cost of losing the change if that
     * state is restored.
     */
    public void animateFragment(boolean addToBackStack, Fragment inviewFragment, String tag) {
        if (inviewFragment != null) {

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(fragmentFrameId, inviewFragment, tag);
            if (addToBackStack) {
                transaction.addToBackStack(tag);
            }
            transaction.commitAllowingStateLoss();
        }
    }

}
