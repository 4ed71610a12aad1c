/*
 * Wraps the onboarding_fav_player_activity layout, holding just its FrameLayout root. All four
 * inflate overloads and both bind overloads lead to the constructor. The three-argument and
 * four-argument forms go through DataBindingUtil, and the others go through bind, which rejects a
 * root without this layout's tag. Construction maps the root into slot 0, clears its tag and sets
 * the single dirty bit; no variables exist, so executeBindings only clears it.
 */
package com.belravel.nba.mobileapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belravel.nba.mobileapp.R;

/**
 * Holds the root of onboarding_fav_player_activity. No variables are bound.
 */
public class OnboardingFavPlayerActivityBinding extends ViewDataBinding {
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * Nonzero means a rebind is due; it is read and written only inside synchronized blocks.
     */
    private long mDirtyFlags;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    public OnboardingFavPlayerActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // All bits are set at first, then reduced to 1 by invalidateAll at the end of the
        // constructor.
        this.mDirtyFlags = -1L;
        // bindings has length 1, holding only the root at index 0.
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, null);
        this.mboundView0 = (FrameLayout)bindings[0];
        // A later bind on this same root finds a non-matching tag and throws.
        this.mboundView0.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    /**
     * True until executeBindings runs after construction or after invalidateAll.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * No variable is kept; any id gets true.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static OnboardingFavPlayerActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OnboardingFavPlayerActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // attachToRoot true with a non-null root adds the inflated view to that parent, as
        // LayoutInflater does.
        return (OnboardingFavPlayerActivityBinding)DataBindingUtil.inflate(inflater, R.layout.onboarding_fav_player_activity, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static OnboardingFavPlayerActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OnboardingFavPlayerActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.onboarding_fav_player_activity, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static OnboardingFavPlayerActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OnboardingFavPlayerActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag must equal "layout/onboarding_fav_player_activity_0"; otherwise a
        // RuntimeException shows the tag found.
        if (!"layout/onboarding_fav_player_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new OnboardingFavPlayerActivityBinding(bindingComponent, view);
        }
    }

    /**
     * Without observed fields, this always returns false.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
