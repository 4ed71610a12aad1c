/*
 * Exposes the lfp_fragment_fav_player_list views: a title, a RecyclerView of players, a continue
 * button, a spinner and a RelativeLayout spinner frame. A static table assigns each child id a
 * slot. The constructor hands that table to mapBindings, reads slots 1 to 5 into public final
 * fields and keeps the FrameLayout root privately in slot 0. All inflate and bind routes end in
 * that constructor once the root's layout tag is confirmed, and with no variables bound,
 * executeBindings writes nothing to the views and only clears the dirty flag.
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
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.belravel.common.android.ui.ProgressSpinner;
import com.belravel.common.android.ui.fonts.AutoResizeFontTextView;
import com.belravel.nba.mobileapp.R;

/**
 * Holds the views of lfp_fragment_fav_player_list: its title, players list, continue button
 * and spinner. No variables are bound.
 */
public class LfpFragmentFavPlayerListBinding extends ViewDataBinding {
    @NonNull
    public final AutoResizeFontTextView continueButton;
    @NonNull
    public final RecyclerView playersList;
    @NonNull
    public final AutoResizeFontTextView title;
    /**
     * Read from slot 5, the spinner id's entry in sViewsWithIds.
     */
    @NonNull
    public final ProgressSpinner yinzMenuActivitySpinner;
    @NonNull
    public final RelativeLayout yinzMenuActivitySpinnerFrame;
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * Set to 1 by invalidateAll and to 0 by executeBindings; hasPendingBindings reads it under the
     * same lock.
     */
    private long mDirtyFlags;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    public LfpFragmentFavPlayerListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Six slots cover the root and five mapped ids; mapBindings puts each id's view at the
        // index the table gives it.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.title = (AutoResizeFontTextView)bindings[1];
        this.playersList = (RecyclerView)bindings[2];
        this.continueButton = (AutoResizeFontTextView)bindings[3];
        // Frame and spinner are separate slots, 4 and 5, so each cast here follows the table order
        // exactly.
        this.yinzMenuActivitySpinnerFrame = (RelativeLayout)bindings[4];
        this.yinzMenuActivitySpinner = (ProgressSpinner)bindings[5];
        this.mboundView0 = (FrameLayout)bindings[0];
        // The root's tag is consumed here; binding the same root again would fail the tag check in
        // bind.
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

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * No variable is stored; the result is true for any id.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * There is nothing to write to the views, so a rebind only clears the flag under the lock.
     */
    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static LfpFragmentFavPlayerListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LfpFragmentFavPlayerListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, which attaches the inflated root to the given parent when
        // attachToRoot is true.
        return (LfpFragmentFavPlayerListBinding)DataBindingUtil.inflate(inflater, R.layout.lfp_fragment_fav_player_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LfpFragmentFavPlayerListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LfpFragmentFavPlayerListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.lfp_fragment_fav_player_list, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static LfpFragmentFavPlayerListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LfpFragmentFavPlayerListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root from another layout, or one already bound, throws here with its actual tag.
        if (!"layout/lfp_fragment_fav_player_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new LfpFragmentFavPlayerListBinding(bindingComponent, view);
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        // Populated at class load; keys are view ids and values are slots in the bindings array
        // read by the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.players_list, 2);
        sViewsWithIds.put(R.id.continue_button, 3);
        sViewsWithIds.put(R.id.yinz_menu_activity_spinner_frame, 4);
        sViewsWithIds.put(R.id.yinz_menu_activity_spinner, 5);
    }
}
