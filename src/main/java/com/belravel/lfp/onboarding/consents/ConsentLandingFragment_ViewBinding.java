/*
 * Connects ConsentLandingFragment's four TextView fields to views of its inflated layout, then
 * clears them. The fragment's ButterKnife.bind call in onCreateView leads here and keeps the
 * result as its Unbinder; onDestroyView calls unbind, so the fields hold views only between those
 * callbacks.
 */
package com.belravel.lfp.onboarding.consents;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravel.lfp.ovi.R;

public class ConsentLandingFragment_ViewBinding<T extends ConsentLandingFragment> implements Unbinder {

    protected T target;

    @UiThread
    public ConsentLandingFragment_ViewBinding(T target, View source) {
        this.target = target;
        // Each lookup needs the id present in the layout as a TextView or it fails, naming the
        // quoted field.
        target.mConsentsLandingTitle = Utils.findRequiredViewAsType(source, R.id.lfp_consents_landing_title, "field 'mConsentsLandingTitle'", TextView.class);
        target.mConsentsLandingText = Utils.findRequiredViewAsType(source, R.id.lfp_consents_landing_text, "field 'mConsentsLandingText'", TextView.class);
        target.mConsentsLandingSkipButton = Utils.findRequiredViewAsType(source, R.id.lfp_consents_landing_skip_button, "field 'mConsentsLandingSkipButton'", TextView.class);
        target.mConsentsLandingAcceptButton = Utils.findRequiredViewAsType(source, R.id.lfp_consents_landing_accept_button, "field 'mConsentsLandingAcceptButton'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Clearing target below makes a second unbind throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mConsentsLandingTitle = null;
        target.mConsentsLandingText = null;
        target.mConsentsLandingSkipButton = null;
        target.mConsentsLandingAcceptButton = null;
        this.target = null;
    }

}
