/*
 * Wraps the lfp_onboarding_activity view tree in typed public fields so callers can reach its
 * parts without looking them up by id. The tree has a LinearLayout root holding a toolbar with a
 * title image, a frame and a spinner overlay. The inflate and bind factories either build the tree
 * or check an existing one, then pass it to the constructor. The constructor places each view in a
 * numbered slot and casts it to its field. One dirty flag, guarded by this object's lock, records
 * a pending rebind: invalidateAll sets it and executeBindings clears it without writing to any
 * view.
 */
package com.belravel.nba.mobileapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belravel.common.android.ui.ProgressSpinner;
import com.belravel.nba.mobileapp.R;

public class LfpOnboardingActivityBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final FrameLayout onboardingActivityFrame;
    @NonNull
    public final ImageView titlebarImage;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ProgressSpinner yinzMenuActivitySpinner;
    @NonNull
    public final RelativeLayout yinzMenuActivitySpinnerFrame;
    /**
     * Starts at -1, with all 64 bits set, so hasPendingBindings reports true from construction
     * until the first executeBindings clears it.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.titlebarImage, 2);
        sViewsWithIds.put(R.id.onboarding_activity_frame, 3);
        sViewsWithIds.put(R.id.yinz_menu_activity_spinner_frame, 4);
        sViewsWithIds.put(R.id.yinz_menu_activity_spinner, 5);
    }

    public LfpOnboardingActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // A size of 6 gives one slot for the root plus one for each id entry at indices 1 to 5;
        // any new id needs a larger size.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootView = (LinearLayout) bindings[0];
        // Removes the layout tag string that bind matched, so once the binding exists the root's
        // tag no longer names the layout.
        this.rootView.setTag(null);
        // Each cast follows the slot fixed in the static block. onboarding_activity_frame was put
        // at 3, so bindings[3] is cast to FrameLayout; a view of another type there throws
        // ClassCastException here.
        this.onboardingActivityFrame = (FrameLayout) bindings[3];
        this.titlebarImage = (ImageView) bindings[2];
        this.toolbar = (Toolbar) bindings[1];
        this.yinzMenuActivitySpinner = (ProgressSpinner) bindings[5];
        this.yinzMenuActivitySpinnerFrame = (RelativeLayout) bindings[4];
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind at once, so a first pass runs even though
        // nothing was set.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; only bit 0 is ever used, so 0x1L covers every pending
                // change.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial -1.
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

    /**
     * No observable fields are registered, so the switch has no cases and every change is reported
     * as unhandled.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The read and the reset happen under the same lock as invalidateAll. An invalidate
            // that arrives afterwards sets the flag again instead of being wiped.
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static LfpOnboardingActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LfpOnboardingActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into the given parent, so the parent's layout params
        // apply, and returns this binding type.
        return DataBindingUtil.<LfpOnboardingActivityBinding>inflate(inflater, R.layout.lfp_onboarding_activity, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LfpOnboardingActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LfpOnboardingActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the root is not attached to anything,
        // and then checks the result through bind.
        return bind(inflater.inflate(R.layout.lfp_onboarding_activity, null, false), bindingComponent);
    }
    @NonNull
    public static LfpOnboardingActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LfpOnboardingActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a view inflated from another layout. For example, a tag of
        // "layout/lfp_profiling_consents_fragment_0" throws with that tag in the message. A null
        // tag also fails, since equals is called on the literal.
        if (!"layout/lfp_onboarding_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LfpOnboardingActivityBinding(bindingComponent, view);
    }
}
