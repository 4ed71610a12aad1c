/*
 * Exposes the four AutoResizeFontTextView children of lfp_fluzo_consents_fragment (title, body
 * text, accept and skip buttons) as public fields. The static sViewsWithIds table maps each
 * child's resource id to an array slot. The constructor passes that table to mapBindings and reads
 * the views back from slots 1 to 4, with the LinearLayout root in slot 0. Inflate and bind both
 * finish in that constructor after the root's layout tag is checked, and with no variables bound,
 * rebinding only clears the dirty flag.
 */
package com.belravel.nba.mobileapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belravel.common.android.ui.fonts.AutoResizeFontTextView;
import com.belravel.nba.mobileapp.R;

/**
 * Holds the views of lfp_fluzo_consents_fragment: its title, text, accept and skip buttons.
 * No variables are bound.
 */
public class LfpFluzoConsentsFragmentBinding extends ViewDataBinding {
    /**
     * Filled from slot 3 per the id map in the static block; being final, it keeps the view found
     * at construction.
     */
    @NonNull
    public final AutoResizeFontTextView lfpFluzoConsentsAcceptButton;
    @NonNull
    public final AutoResizeFontTextView lfpFluzoConsentsSkipButton;
    @NonNull
    public final AutoResizeFontTextView lfpFluzoConsentsText;
    @NonNull
    public final AutoResizeFontTextView lfpFluzoConsentsTitle;
    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    public LfpFluzoConsentsFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Five slots hold the root plus the four ids in sViewsWithIds; every slot number in that
        // map must stay below this count.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // Each cast index must match the slot given to that id in the static block; for example,
        // title is put at 1 and read from bindings[1].
        this.lfpFluzoConsentsTitle = (AutoResizeFontTextView)bindings[1];
        this.lfpFluzoConsentsText = (AutoResizeFontTextView)bindings[2];
        this.lfpFluzoConsentsAcceptButton = (AutoResizeFontTextView)bindings[3];
        this.lfpFluzoConsentsSkipButton = (AutoResizeFontTextView)bindings[4];
        this.mboundView0 = (LinearLayout)bindings[0];
        // Clearing the root tag means a second bind on this view throws, because its tag no longer
        // matches.
        this.mboundView0.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Sets the one dirty bit and schedules executeBindings.
     */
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

    /**
     * Accepts any variable id, stores nothing and always returns true.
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
    public static LfpFluzoConsentsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LfpFluzoConsentsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LfpFluzoConsentsFragmentBinding)DataBindingUtil.inflate(inflater, R.layout.lfp_fluzo_consents_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LfpFluzoConsentsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LfpFluzoConsentsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, so bind can check the tag before building the
        // binding.
        return bind(inflater.inflate(R.layout.lfp_fluzo_consents_fragment, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static LfpFluzoConsentsFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LfpFluzoConsentsFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/lfp_fluzo_consents_fragment_0" passes; anything else,
        // including null, throws with the tag in the message.
        if (!"layout/lfp_fluzo_consents_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new LfpFluzoConsentsFragmentBinding(bindingComponent, view);
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        // Runs once at class load, before any constructor reads sViewsWithIds.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lfp_fluzo_consents_title, 1);
        sViewsWithIds.put(R.id.lfp_fluzo_consents_text, 2);
        sViewsWithIds.put(R.id.lfp_fluzo_consents_accept_button, 3);
        sViewsWithIds.put(R.id.lfp_fluzo_consents_skip_button, 4);
    }
}
