/*
 * Connects OptionalConsentsLandingFragment's title, skip and continue TextViews and its consents
 * RecyclerView to the inflated layout, then clears them. The fragment binds in onCreateView and
 * calls unbind from onDestroyView; setButtonState, which reads the continue button, needs the
 * bound state in between.
 */
package com.belravel.lfp.onboarding.consents;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravel.lfp.ovi.R;

public class OptionalConsentsLandingFragment_ViewBinding<T extends OptionalConsentsLandingFragment> implements Unbinder {

    protected T target;

    @UiThread
    public OptionalConsentsLandingFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.mConsentsLandingTitle = Utils.findRequiredViewAsType(source, R.id.lfp_optional_consents_title, "field 'mConsentsLandingTitle'", TextView.class);
        target.mSkipButton = Utils.findRequiredViewAsType(source, R.id.lfp_skip_button, "field 'mSkipButton'", TextView.class);
        // The list must be a RecyclerView in the layout; the fragment sets its layout manager and
        // adapter right after binding.
        target.mConsentsList = Utils.findRequiredViewAsType(source, R.id.lfp_optional_consents_list, "field 'mConsentsList'", RecyclerView.class);
        target.mContinueButton = Utils.findRequiredViewAsType(source, R.id.lfp_continue_button, "field 'mContinueButton'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mConsentsLandingTitle = null;
        target.mSkipButton = null;
        target.mConsentsList = null;
        target.mContinueButton = null;
        // With target cleared, a second unbind throws at the check above.
        this.target = null;
    }

}
