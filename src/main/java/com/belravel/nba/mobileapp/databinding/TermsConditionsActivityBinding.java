/*
 * Binds the terms_conditions_activity layout, whose root FrameLayout is exposed as
 * fragmentContainer, without any bindable variables. Construction happens only after the root's
 * layout tag has been checked, either in bind or inside DataBindingUtil.inflate. Once built, the
 * binding is stored on the root, so DataBindingUtil can hand the same instance back later. Its
 * binding pass does nothing but reset the dirty flag that invalidateAll sets.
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
 * Holds the root of terms_conditions_activity, found by its id. No variables are bound.
 */
public class TermsConditionsActivityBinding extends ViewDataBinding {
    /**
     * The layout's root, taken from mapped slot 0 and public so callers can place fragments in it.
     */
    @NonNull
    public final FrameLayout fragmentContainer;
    /**
     * Set to 1 by invalidateAll and cleared by executeBindings, always under the binding's lock.
     */
    private long mDirtyFlags;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    public TermsConditionsActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Maps exactly one view, the root; there are no includes and no separate id table.
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, null);
        this.fragmentContainer = (FrameLayout)bindings[0];
        // The plain tag is emptied once mapped, so a repeat call to this class's bind on this view
        // fails the tag check. setRootTag keeps the binding reachable for DataBindingUtil.
        this.fragmentContainer.setTag((Object)null);
        this.setRootTag(root);
        // Marks the binding dirty and requests the first rebind, which here only clears the flag.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * No variables exist, so there is nothing to apply; the flag reset is the whole pass.
     */
    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static TermsConditionsActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TermsConditionsActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil find the binding class for this layout id, so the cast holds for
        // this layout.
        return (TermsConditionsActivityBinding)DataBindingUtil.inflate(inflater, R.layout.terms_conditions_activity, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static TermsConditionsActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TermsConditionsActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so the root is returned unattached and without parent-derived layout
        // params.
        return bind(inflater.inflate(R.layout.terms_conditions_activity, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static TermsConditionsActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TermsConditionsActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout has this tag. Anything else, including null or an
        // already bound root, throws with the tag shown.
        if (!"layout/terms_conditions_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new TermsConditionsActivityBinding(bindingComponent, view);
        }
    }

    /**
     * Always false, since the constructor registered 0 observable fields.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
