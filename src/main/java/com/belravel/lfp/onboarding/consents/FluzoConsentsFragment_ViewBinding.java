/*
 * Connects FluzoConsentsFragment's four TextView fields to views of its inflated layout, then
 * clears them again. The fragment binds in onCreateView and calls unbind from onDestroyView, so
 * the fields hold views only in between; onCreateView reads the text and button fields right after
 * binding.
 */
package com.belravel.lfp.onboarding.consents;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravel.lfp.ovi.R;

public class FluzoConsentsFragment_ViewBinding<T extends FluzoConsentsFragment> implements Unbinder {

    protected T target;

    @UiThread
    public FluzoConsentsFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.mFluzoConsentsTitle = Utils.findRequiredViewAsType(source, R.id.lfp_fluzo_consents_title, "field 'mFluzoConsentsTitle'", TextView.class);
        // A missing id or a view of another type makes this lookup fail, with the quoted field
        // name in the message.
        target.mFluzoConsentsText = Utils.findRequiredViewAsType(source, R.id.lfp_fluzo_consents_text, "field 'mFluzoConsentsText'", TextView.class);
        target.mFluzoSkipButton = Utils.findRequiredViewAsType(source, R.id.lfp_fluzo_consents_skip_button, "field 'mFluzoSkipButton'", TextView.class);
        target.mFluzoAcceptButton = Utils.findRequiredViewAsType(source, R.id.lfp_fluzo_consents_accept_button, "field 'mFluzoAcceptButton'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Reached when unbind runs twice on one binding, since target is nulled at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mFluzoConsentsTitle = null;
        target.mFluzoConsentsText = null;
        target.mFluzoSkipButton = null;
        target.mFluzoAcceptButton = null;

        this.target = null;
    }

}
