/*
 * Gives typed access to the lfp_onboarding_notifications_fragment tree: a scrolling
 * NestedScrollView root holding a title, a notification list container, a table frame, a continue
 * button and a spinner overlay. The inflate overloads either hand the layout to DataBindingUtil or
 * inflate it detached and pass it to bind. bind checks the root tag before the constructor slots
 * and casts each view. A single dirty flag, read and written under this object's lock, tracks
 * whether a rebind is pending. executeBindings only clears that flag, so the views keep whatever
 * the caller sets on them.
 */
package com.belravel.nba.mobileapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belravel.common.android.ui.ProgressSpinner;
import com.belravel.common.android.ui.fonts.AutoResizeFontTextView;
import com.belravel.nba.mobileapp.R;

public class LfpOnboardingNotificationsFragmentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final AutoResizeFontTextView continueButton;
    @NonNull
    private final NestedScrollView rootView;
    @NonNull
    public final LinearLayout onboardingNotificationList;
    @NonNull
    public final LinearLayout tableListFrame;
    @NonNull
    public final AutoResizeFontTextView title;
    @NonNull
    public final ProgressSpinner yinzMenuActivitySpinner;
    @NonNull
    public final RelativeLayout yinzMenuActivitySpinnerFrame;
    /**
     * -1 sets every bit, so a fresh binding reports pending work until executeBindings runs once.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The number is the slot in the bindings array; the root always takes slot 0, so the six
        // ids fill slots 1 to 6.
        sViewsWithIds.put(R.id.onboarding_notification_list, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.table_list_frame, 3);
        sViewsWithIds.put(R.id.continue_button, 4);
        sViewsWithIds.put(R.id.yinz_menu_activity_spinner_frame, 5);
        sViewsWithIds.put(R.id.yinz_menu_activity_spinner, 6);
    }

    public LfpOnboardingNotificationsFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 7 slots: the root plus the six ids. The size must exceed the highest index put in the
        // static block.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        // Field order differs from slot order. continue_button was put at index 4, so bindings[4]
        // holds its view even though this field is declared first.
        this.continueButton = (AutoResizeFontTextView) bindings[4];
        this.rootView = (NestedScrollView) bindings[0];
        // Clears the "layout/..._0" tag that bind matched; setRootTag then ties this binding to
        // the root view.
        this.rootView.setTag(null);
        this.onboardingNotificationList = (LinearLayout) bindings[1];
        this.tableListFrame = (LinearLayout) bindings[3];
        this.title = (AutoResizeFontTextView) bindings[2];
        // The spinner sits at slot 6 and its surrounding frame at slot 5, matching the static
        // block; swapping them would fail the casts.
        this.yinzMenuActivitySpinner = (ProgressSpinner) bindings[6];
        this.yinzMenuActivitySpinnerFrame = (RelativeLayout) bindings[5];
        setRootTag(root);
        // Sets the flag and asks for a rebind, so hasPendingBindings stays true until that pass
        // runs.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment is enough because the flag word has only bit 0 in use.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true for any nonzero value, so both the initial -1 and the 0x1L from
            // invalidateAll count.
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
     * No observable is watched, so no local field id can arrive and false is always returned.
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
            // Swapping the flags out under the lock keeps a concurrent invalidateAll from being
            // erased by this reset.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static LfpOnboardingNotificationsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LfpOnboardingNotificationsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Passing the parent lets the root take that parent's layout params, and passing
        // attachToRoot true adds it as a child.
        return DataBindingUtil.<LfpOnboardingNotificationsFragmentBinding>inflate(inflater, R.layout.lfp_onboarding_notifications_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LfpOnboardingNotificationsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LfpOnboardingNotificationsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent and no attachment, then reuses bind so the tag check still
        // applies.
        return bind(inflater.inflate(R.layout.lfp_onboarding_notifications_fragment, null, false), bindingComponent);
    }
    @NonNull
    public static LfpOnboardingNotificationsFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LfpOnboardingNotificationsFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is null or names another layout fails here, and the message shows the
        // tag actually found.
        if (!"layout/lfp_onboarding_notifications_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LfpOnboardingNotificationsFragmentBinding(bindingComponent, view);
    }
}
