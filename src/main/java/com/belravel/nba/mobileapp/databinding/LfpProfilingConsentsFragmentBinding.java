/*
 * Maps the lfp_profiling_consents_fragment tree onto typed fields: a LinearLayout root holding a
 * title, a body text, an accept button and a skip button, all AutoResizeFontTextView. The static
 * inflate overloads create the tree and the bind overloads check that an existing root carries
 * this layout's tag. Both routes end in the constructor, which assigns each view from its numbered
 * slot. A one-bit dirty flag guarded by this object's lock tracks pending rebinds. executeBindings
 * clears the flag but sets no view properties.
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

public class LfpProfilingConsentsFragmentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Resource id to slot index. Slot 0 is the root, and the four text views take 1 to 4.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final AutoResizeFontTextView lfpProfilingConsentsAcceptButton;
    @NonNull
    public final AutoResizeFontTextView lfpProfilingConsentsSkipButton;
    @NonNull
    public final AutoResizeFontTextView lfpProfilingConsentsText;
    @NonNull
    public final AutoResizeFontTextView lfpProfilingConsentsTitle;
    @NonNull
    private final LinearLayout rootView;
    /**
     * -1 sets all bits, so hasPendingBindings is true from construction until the first rebind
     * clears the flag.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lfp_profiling_consents_title, 1);
        sViewsWithIds.put(R.id.lfp_profiling_consents_text, 2);
        sViewsWithIds.put(R.id.lfp_profiling_consents_accept_button, 3);
        sViewsWithIds.put(R.id.lfp_profiling_consents_skip_button, 4);
    }

    public LfpProfilingConsentsFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array holds 5 slots, the root plus the four ids; an index outside 0 to 4 would not
        // fit.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // lfp_profiling_consents_accept_button was put at index 3, so bindings[3] supplies this
        // field. The cast fails with ClassCastException if the view there is not an
        // AutoResizeFontTextView.
        this.lfpProfilingConsentsAcceptButton = (AutoResizeFontTextView) bindings[3];
        this.lfpProfilingConsentsSkipButton = (AutoResizeFontTextView) bindings[4];
        this.lfpProfilingConsentsText = (AutoResizeFontTextView) bindings[2];
        this.lfpProfilingConsentsTitle = (AutoResizeFontTextView) bindings[1];
        this.rootView = (LinearLayout) bindings[0];
        // Drops the layout tag that bind checked, and setRootTag on the next line records this
        // binding on the root.
        this.rootView.setTag(null);
        setRootTag(root);
        // Requests the first rebind immediately, so the binding is dirty before any caller touches
        // it.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assignment suffices because bit 0 is the only flag; 0x1L marks the whole binding
                // dirty.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts, so the initial -1 and a later 0x1L both report pending
            // work.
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
        // There are no observables, so the empty switch leaves every change unhandled and the
        // method returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags in one locked block means an invalidateAll arriving
            // later sets the flag again rather than being lost.
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static LfpProfilingConsentsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LfpProfilingConsentsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflating through DataBindingUtil with the parent applies that parent's layout params;
        // attachToRoot decides whether the view is also added.
        return DataBindingUtil.<LfpProfilingConsentsFragmentBinding>inflate(inflater, R.layout.lfp_profiling_consents_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LfpProfilingConsentsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LfpProfilingConsentsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent and no attachment, so the root is returned unattached after bind checks its
        // tag.
        return bind(inflater.inflate(R.layout.lfp_profiling_consents_fragment, null, false), bindingComponent);
    }
    @NonNull
    public static LfpProfilingConsentsFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LfpProfilingConsentsFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Matching against the literal means a null tag returns false and throws, as does a tag
        // naming another layout. The thrown message includes the tag that was found.
        if (!"layout/lfp_profiling_consents_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LfpProfilingConsentsFragmentBinding(bindingComponent, view);
    }
}
