/*
 * Holds typed references to the views of a terms-and-consents setup layout rooted in a
 * FrameLayout, with no bound variables or expressions. The constructor maps all 14 slots once,
 * then queues a pass: it takes the root from its layout tag and the other 13 views through the id
 * table in the static block. executeBindings only clears the dirty flag, so the binding's role is
 * view lookup. Content, visibility and listeners are left to whoever holds the fields. bind
 * insists on this layout's root tag before constructing.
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
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belravel.common.android.ui.fonts.AutoResizeFontTextView;
import com.belravel.nba.mobileapp.R;

public class LfpClubFragmentTocSetupBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout buttonLayout;
    @NonNull
    public final AutoResizeFontTextView consentsContentText;
    @NonNull
    public final LinearLayout consentsContentView;
    @NonNull
    public final RecyclerView consentsList;
    @NonNull
    public final ImageView consentsMoreButton;
    @NonNull
    public final AutoResizeFontTextView consentsTitle;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final LinearLayout readMoreLayout;
    @NonNull
    public final WebView tocContentHtmlText;
    @NonNull
    public final LinearLayout tocContentText;
    @NonNull
    public final LinearLayout tocContentView;
    @NonNull
    public final AutoResizeFontTextView tocContinueButton;
    @NonNull
    public final ImageView tocMoreButton;
    @NonNull
    public final AutoResizeFontTextView tocTitle;
    /**
     * Bit 1 marks a pending pass. With no variables, only invalidateAll sets it.
     */
    private long mDirtyFlags;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives each named view its slot from 1 to 13. Slot 0 is the root, which is found by its tag
     * instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    public LfpClubFragmentTocSetupBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // 14 slots: the root at 0 plus the 13 views from sViewsWithIds. Each is cast to its
        // field's type, so a view type that differs in the layout fails here with
        // ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.buttonLayout = (LinearLayout)bindings[5];
        this.consentsContentText = (AutoResizeFontTextView)bindings[10];
        this.consentsContentView = (LinearLayout)bindings[9];
        this.consentsList = (RecyclerView)bindings[12];
        this.consentsMoreButton = (ImageView)bindings[11];
        this.consentsTitle = (AutoResizeFontTextView)bindings[7];
        this.mboundView0 = (FrameLayout)bindings[0];
        // Only the root's tag is cleared. The id-mapped views keep whatever tag the layout gives
        // them.
        this.mboundView0.setTag((Object)null);
        this.readMoreLayout = (LinearLayout)bindings[6];
        this.tocContentHtmlText = (WebView)bindings[4];
        this.tocContentText = (LinearLayout)bindings[3];
        this.tocContentView = (LinearLayout)bindings[1];
        this.tocContinueButton = (AutoResizeFontTextView)bindings[13];
        this.tocMoreButton = (ImageView)bindings[8];
        this.tocTitle = (AutoResizeFontTextView)bindings[2];
        this.setRootTag(root);
        // Leaves hasPendingBindings true until the first pass clears bit 1.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Overwrites any pending value with 1, since there are no per-variable bits to
            // preserve.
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
        // The layout declares no variables, so nothing is stored, and true is returned for every
        // id.
        boolean variableSet = true;
        return variableSet;
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            // The snapshot and reset are the whole pass. With no expressions to evaluate, its only
            // effect is that hasPendingBindings turns false.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static LfpClubFragmentTocSetupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LfpClubFragmentTocSetupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflation and tag checking are delegated to DataBindingUtil with the given component,
        // which may be null.
        return (LfpClubFragmentTocSetupBinding)DataBindingUtil.inflate(inflater, R.layout.lfp_club_fragment_toc_setup, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LfpClubFragmentTocSetupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LfpClubFragmentTocSetupBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, then goes through bind so the root-tag check applies here too.
        return bind(inflater.inflate(R.layout.lfp_club_fragment_toc_setup, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static LfpClubFragmentTocSetupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LfpClubFragmentTocSetupBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any root whose tag is not the one for lfp_club_fragment_toc_setup, throwing a
        // RuntimeException that names the tag found.
        if (!"layout/lfp_club_fragment_toc_setup_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new LfpClubFragmentTocSetupBinding(bindingComponent, view);
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so this never asks for a rebind.
        return false;
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toc_content_view, 1);
        sViewsWithIds.put(R.id.toc_title, 2);
        sViewsWithIds.put(R.id.toc_content_text, 3);
        sViewsWithIds.put(R.id.toc_content_html_text, 4);
        sViewsWithIds.put(R.id.buttonLayout, 5);
        sViewsWithIds.put(R.id.read_more_layout, 6);
        sViewsWithIds.put(R.id.consents_title, 7);
        sViewsWithIds.put(R.id.toc_more_button, 8);
        sViewsWithIds.put(R.id.consents_content_view, 9);
        sViewsWithIds.put(R.id.consents_content_text, 10);
        sViewsWithIds.put(R.id.consents_more_button, 11);
        sViewsWithIds.put(R.id.consents_list, 12);
        sViewsWithIds.put(R.id.toc_continue_button, 13);
    }
}
