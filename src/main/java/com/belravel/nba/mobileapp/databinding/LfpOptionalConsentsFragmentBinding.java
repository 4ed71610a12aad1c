/*
 * Exposes the lfp_optional_consents_fragment tree as typed fields: a LinearLayout root with a skip
 * button, a title, a RecyclerView of consents and a continue button. Callers get an instance from
 * inflate, which builds the tree, or from bind, which accepts an existing tree only when its root
 * carries this layout's tag. The constructor fills a slot array and casts each slot to its field.
 * A dirty flag under this object's lock marks pending rebinds; executeBindings clears it and
 * writes nothing to the views.
 */
package com.belravel.nba.mobileapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belravel.common.android.ui.fonts.AutoResizeFontTextView;
import com.belravel.nba.mobileapp.R;

public class LfpOptionalConsentsFragmentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Text views that serve as buttons; click handling is not attached by this class.
     */
    @NonNull
    public final AutoResizeFontTextView lfpContinueButton;
    @NonNull
    public final RecyclerView lfpOptionalConsentsList;
    @NonNull
    public final AutoResizeFontTextView lfpOptionalConsentsTitle;
    @NonNull
    public final AutoResizeFontTextView lfpSkipButton;
    @NonNull
    private final LinearLayout rootView;
    /**
     * All bits set at start, so a new binding reports pending bindings until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots are numbered in this order, starting at 1 because mapBindings puts the root at 0.
        sViewsWithIds.put(R.id.lfp_skip_button, 1);
        sViewsWithIds.put(R.id.lfp_optional_consents_title, 2);
        sViewsWithIds.put(R.id.lfp_optional_consents_list, 3);
        sViewsWithIds.put(R.id.lfp_continue_button, 4);
    }

    public LfpOptionalConsentsFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 5 = one root slot plus four id slots; growing the static block means raising this count.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.lfpContinueButton = (AutoResizeFontTextView) bindings[4];
        // Slot 3 holds the consents list, cast to RecyclerView; the binding gives it no adapter or
        // layout manager.
        this.lfpOptionalConsentsList = (RecyclerView) bindings[3];
        this.lfpOptionalConsentsTitle = (AutoResizeFontTextView) bindings[2];
        this.lfpSkipButton = (AutoResizeFontTextView) bindings[1];
        this.rootView = (LinearLayout) bindings[0];
        // The root came in tagged "layout/lfp_optional_consents_fragment_0" and that tag is
        // cleared here once the binding is built.
        this.rootView.setTag(null);
        setRootTag(root);
        // Schedules the first rebind right after construction.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is ever used, so writing 0x1L marks everything dirty.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock that invalidateAll and executeBindings use, so it never
            // sees a half-updated value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observables registered, every notification falls through and is reported as
        // unhandled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Resets to 0 under the lock, after which hasPendingBindings returns false until the
            // next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static LfpOptionalConsentsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LfpOptionalConsentsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil, which can attach the new root to the given parent.
        return DataBindingUtil.<LfpOptionalConsentsFragmentBinding>inflate(inflater, R.layout.lfp_optional_consents_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LfpOptionalConsentsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LfpOptionalConsentsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached (parent null, attachToRoot false) and validates through bind.
        return bind(inflater.inflate(R.layout.lfp_optional_consents_fragment, null, false), bindingComponent);
    }
    @NonNull
    public static LfpOptionalConsentsFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LfpOptionalConsentsFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag throws a RuntimeException naming it. For example, a view from
        // lfp_subscription_center_activity carries "layout/lfp_subscription_center_activity_0" and
        // fails here.
        if (!"layout/lfp_optional_consents_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LfpOptionalConsentsFragmentBinding(bindingComponent, view);
    }
}
