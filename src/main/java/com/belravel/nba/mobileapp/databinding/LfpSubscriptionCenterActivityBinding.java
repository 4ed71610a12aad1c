/*
 * Provides typed access to the lfp_subscription_center_activity tree, a LinearLayout root with a
 * title, a RecyclerView of consents and an accept button. An instance comes either from inflate,
 * which builds the tree, or from bind, which insists the root carries this layout's tag. Both
 * routes reach the constructor, which pulls each view from a numbered slot and casts it. A single
 * dirty flag, guarded by this object's lock, says whether a rebind is pending. executeBindings
 * clears it without changing any view.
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

public class LfpSubscriptionCenterActivityBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Id-to-slot table for mapBindings. The root uses slot 0, so the three ids here take 1 to 3.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AutoResizeFontTextView subscriptionCenterAcceptButton;
    @NonNull
    public final RecyclerView subscriptionCenterConsentsList;
    @NonNull
    public final AutoResizeFontTextView subscriptionCenterTitle;
    /**
     * Initialised to -1 so a fresh binding reports pending bindings until executeBindings first
     * runs.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.subscription_center_title, 1);
        sViewsWithIds.put(R.id.subscription_center_consents_list, 2);
        sViewsWithIds.put(R.id.subscription_center_accept_button, 3);
    }

    public LfpSubscriptionCenterActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 4 slots: root plus three ids. Adding an id in the static block also means raising this
        // number.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootView = (LinearLayout) bindings[0];
        // The root arrived tagged "layout/lfp_subscription_center_activity_0", and that tag is
        // cleared here after bind has checked it.
        this.rootView.setTag(null);
        // The accept button is slot 3 in the static block, so bindings[3] is cast to
        // AutoResizeFontTextView.
        this.subscriptionCenterAcceptButton = (AutoResizeFontTextView) bindings[3];
        // The consents list is slot 2 and is cast to RecyclerView; it gets no adapter or layout
        // manager here.
        this.subscriptionCenterConsentsList = (RecyclerView) bindings[2];
        this.subscriptionCenterTitle = (AutoResizeFontTextView) bindings[1];
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind as the last step of construction.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag in use, so assigning 0x1L marks the whole binding dirty.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means pending, covering both the initial -1 and the value set by
            // invalidateAll.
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
        // No observable fields exist, so every change notification returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing under the lock pairs with invalidateAll, so a later invalidate still leaves
            // the flag set.
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static LfpSubscriptionCenterActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LfpSubscriptionCenterActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates with the supplied parent, so the root gets that parent's layout
        // params and is attached if attachToRoot is true.
        return DataBindingUtil.<LfpSubscriptionCenterActivityBinding>inflate(inflater, R.layout.lfp_subscription_center_activity, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LfpSubscriptionCenterActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LfpSubscriptionCenterActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent and attachToRoot false, then passes the root through bind
        // for the tag check.
        return bind(inflater.inflate(R.layout.lfp_subscription_center_activity, null, false), bindingComponent);
    }
    @NonNull
    public static LfpSubscriptionCenterActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LfpSubscriptionCenterActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag or another layout's tag throws. For example,
        // "layout/lfp_onboarding_activity_0" is rejected and shown in the message.
        if (!"layout/lfp_subscription_center_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LfpSubscriptionCenterActivityBinding(bindingComponent, view);
    }
}
