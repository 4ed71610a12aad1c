/*
 * Connects the favorite-player fragment's views and its continue-button click to the fragment's
 * fields, and releases them on unbind. The constructor looks up each required view in the source
 * view and keeps the continue button so its listener can be removed later. It sends debounced
 * clicks on that button to the fragment's continueButton method. unbind undoes all of this once;
 * the target is nulled at the end, so a second call throws.
 */
package com.belravel.lfp.onboarding.personalizations;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import androidx.work.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belravel.common.android.ui.ProgressSpinner;

public class OnboardingFavoritePlayerFragment_ViewBinding<T extends OnboardingFavoritePlayerFragment> implements Unbinder {
    /**
     * The bound fragment; unbind clears it last and uses it as the already-unbound marker.
     */
    protected T target;

    // Continue button view, kept so its click listener can be cleared on unbind
    private View view;

    /**
     * Each ButterKnife required lookup throws if the id is missing from source, so a layout
     * without one of these views fails during binding rather than at first use.
     */
    @UiThread
    public OnboardingFavoritePlayerFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.playersList = Utils.findRequiredViewAsType(source, com.belravel.lfp.ovi.R.id.players_list, "field 'playersList'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, com.belravel.lfp.ovi.R.id.continue_button, "field 'continueButton' and method 'continueButton'");
        target.continueButton = Utils.castView(view, com.belravel.lfp.ovi.R.id.continue_button, "field 'continueButton'", TextView.class);
        this.view = view;
        // The debouncing listener ignores further clicks until the main thread has handled the
        // previous one, so a quick double tap calls continueButton once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.continueButton(clicked);
            }
        });
        target.spinnerFrame = Utils.findRequiredView(source, com.belravel.lfp.ovi.R.id.yinz_menu_activity_spinner_frame, "field 'spinnerFrame'");
        target.spinner = Utils.findRequiredViewAsType(source, com.belravel.lfp.ovi.R.id.yinz_menu_activity_spinner, "field 'spinner'", ProgressSpinner.class);
    }

    /**
     * Nulls every bound field and removes the click listener so the listener no longer keeps the
     * fragment reachable through the button.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.title = null;
        target.playersList = null;
        target.continueButton = null;
        target.spinnerFrame = null;
        target.spinner = null;

        view.setOnClickListener(null);
        this.view = null;

        this.target = null;
    }
}
