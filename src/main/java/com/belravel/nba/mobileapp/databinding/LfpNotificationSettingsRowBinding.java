/*
 * Holds the label and SwitchCompat of one lfp_notification_settings_row and keeps its LinearLayout
 * root privately. The constructor feeds the static id table to mapBindings and casts slot 1 to the
 * label and slot 2 to the switch. It then clears the root's layout tag and schedules a first
 * rebind. Each inflate or bind path reaches the constructor, bind only after checking that tag,
 * and because nothing is bound to variables, the rebind cycle only toggles mDirtyFlags.
 */
package com.belravel.nba.mobileapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belravel.nba.mobileapp.R;

/**
 * Holds the views of lfp_notification_settings_row: its label and switch. No variables are
 * bound.
 */
public class LfpNotificationSettingsRowBinding extends ViewDataBinding {
    /**
     * Slot 1 in sViewsWithIds.
     */
    @NonNull
    public final TextView settingLabel;
    /**
     * Slot 2; being public, it lets whoever holds the binding reach the switch directly.
     */
    @NonNull
    public final SwitchCompat settingSwitchButton;
    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    public LfpNotificationSettingsRowBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Three slots: root at 0, label at 1, switch at 2.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.settingLabel = (TextView)bindings[1];
        this.settingSwitchButton = (SwitchCompat)bindings[2];
        this.mboundView0 = (LinearLayout)bindings[0];
        // After this, bind on the same root throws, since its tag no longer reads
        // "layout/lfp_notification_settings_row_0".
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
            // Stays true between invalidateAll and the next executeBindings.
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Stores nothing; returns true whatever id is given.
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
    public static LfpNotificationSettingsRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LfpNotificationSettingsRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LfpNotificationSettingsRowBinding)DataBindingUtil.inflate(inflater, R.layout.lfp_notification_settings_row, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LfpNotificationSettingsRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LfpNotificationSettingsRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached with a null parent; bind then checks the tag and builds the binding.
        return bind(inflater.inflate(R.layout.lfp_notification_settings_row, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static LfpNotificationSettingsRowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LfpNotificationSettingsRowBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any root whose tag differs, null included, with a RuntimeException naming it.
        if (!"layout/lfp_notification_settings_row_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new LfpNotificationSettingsRowBinding(bindingComponent, view);
        }
    }

    /**
     * Nothing is observed, so no field change marks the row dirty.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        // Filled once when the class loads, before any constructor reads it.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.setting_label, 1);
        sViewsWithIds.put(R.id.setting_switch_button, 2);
    }
}
