/*
 * Exposes the title, the text and two buttons of a consents landing layout, whose root is a
 * LinearLayout, as typed fields. It binds no variables. The constructor maps five slots, finding
 * the root by its layout tag and the four text views through the id table, then clears the root
 * tag and queues a pass that only resets the dirty flag. Callers obtain an instance through the
 * inflate overloads or bind, then set text and listeners on the fields themselves.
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

public class LfpConsentsLandingFragmentBinding extends ViewDataBinding {
    @NonNull
    public final AutoResizeFontTextView lfpConsentsLandingAcceptButton;
    @NonNull
    public final AutoResizeFontTextView lfpConsentsLandingSkipButton;
    @NonNull
    public final AutoResizeFontTextView lfpConsentsLandingText;
    @NonNull
    public final AutoResizeFontTextView lfpConsentsLandingTitle;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Bit 1 means a pass is pending, and only invalidateAll sets it.
     */
    private long mDirtyFlags;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Assigns slots 1–4 in the order title, text, accept button, skip button. Slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    public LfpConsentsLandingFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Five slots. The casts must match the widget types in the layout, or they throw
        // ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.lfpConsentsLandingAcceptButton = (AutoResizeFontTextView)bindings[3];
        this.lfpConsentsLandingSkipButton = (AutoResizeFontTextView)bindings[4];
        this.lfpConsentsLandingText = (AutoResizeFontTextView)bindings[2];
        this.lfpConsentsLandingTitle = (AutoResizeFontTextView)bindings[1];
        this.mboundView0 = (LinearLayout)bindings[0];
        // Only the root is found by tag, so only its tag is cleared.
        this.mboundView0.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Overwrites rather than ORs, since a single bit covers all pending work.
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
        // No variables exist, so nothing is stored and any id returns true.
        boolean variableSet = true;
        return variableSet;
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            // Clearing the flag is all this pass does, which makes hasPendingBindings false until
            // the next invalidateAll.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static LfpConsentsLandingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LfpConsentsLandingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LfpConsentsLandingFragmentBinding)DataBindingUtil.inflate(inflater, R.layout.lfp_consents_landing_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LfpConsentsLandingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LfpConsentsLandingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then routes through bind so the root tag is still verified.
        return bind(inflater.inflate(R.layout.lfp_consents_landing_fragment, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static LfpConsentsLandingFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LfpConsentsLandingFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root tagged for any other layout, or not tagged at all, throws a RuntimeException that
        // reports the tag it found.
        if (!"layout/lfp_consents_landing_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new LfpConsentsLandingFragmentBinding(bindingComponent, view);
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never schedule a rebind.
        return false;
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lfp_consents_landing_title, 1);
        sViewsWithIds.put(R.id.lfp_consents_landing_text, 2);
        sViewsWithIds.put(R.id.lfp_consents_landing_accept_button, 3);
        sViewsWithIds.put(R.id.lfp_consents_landing_skip_button, 4);
    }
}
