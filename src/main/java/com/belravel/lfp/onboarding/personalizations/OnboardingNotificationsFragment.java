/*
 * Drives push registration and per-category settings through BetterC2DMManager, with this fragment
 * as the callback listener. onClick starts at most one request, marked by pending, and reverts any
 * switch clicked while one runs or while push is off. Turning push on opts in, and a successful
 * registration then sends each category's default. Turning push off first sends false for every
 * category; then, flagged by disabling, it opts out once that update succeeds. Settings callbacks
 * re-read the visible switches from their tags, and error callbacks reset the master switch from
 * HAS_OPTED_IN.
 */
package com.belravel.lfp.onboarding.personalizations;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belravel.common.android.xml.Node;
import com.belravel.lfp.onboarding.LFPOnboardingState;
import com.belravel.lfp.onboarding.listener.LFPOnboardingFlow;
import com.belravel.lfp.ovi.R;
import com.belravel.nba.mobile.c2dm.BetterC2DMManager;
import com.belravel.nba.mobile.c2dm.NotificationTag;
import com.belravel.nba.mobile.c2dm.NotificationTags;

import java.util.ArrayList;
import java.util.List;

/**
 * The onboarding's push screen: a switch that registers the device for push, one switch per
 * visible category (usable while registered; registering gives each its default), and Continue
 * to the favourite players. Turning push off first turns every category off. One request runs
 * at a time.
 */
public class OnboardingNotificationsFragment extends Fragment implements View.OnClickListener, BetterC2DMManager.RegistrationListener {
    private LFPOnboardingFlow mOnboardingFlow;
    private NotificationTags tags;
    private SwitchCompat masterSwitch;
    private final List<SwitchCompat> tagSwitches = new ArrayList<>();
    /**
     * True while a request is outstanding; the callback that ends the request clears it.
     */
    private boolean pending;
    /**
     * Set only while the all-off update of a push opt-out runs, so that its success goes on to opt
     * out.
     */
    private boolean disabling;

    public static OnboardingNotificationsFragment newInstance() {
        return new OnboardingNotificationsFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mOnboardingFlow = (LFPOnboardingFlow) getActivity();
        mOnboardingFlow.setState(LFPOnboardingState.PUSH_NOTIFICATION_LANDING);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mOnboardingFlow = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        mOnboardingFlow.setState(LFPOnboardingState.PUSH_NOTIFICATION_LANDING);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lfp_onboarding_notifications_fragment, container, false);
        LinearLayout list = view.findViewById(R.id.table_list_frame);
        // Falls back to tags built from an empty Node when the manager has none, so the loop below
        // and sendAll still get a list.
        tags = BetterC2DMManager.getTagData() != null ? BetterC2DMManager.getTagData() : new NotificationTags(new Node());
        // The view may be rebuilt, so switches from an earlier view are dropped and only the
        // current rows are tracked.
        tagSwitches.clear();
        masterSwitch = addRow(inflater, list, getString(R.string.push_enable_notifications), BetterC2DMManager.HAS_OPTED_IN);
        for (NotificationTag tag : tags) {
            if (!tag.hidden && !tag.isTest && !tag.isHeader) {
                SwitchCompat tagSwitch = addRow(inflater, list, tag.description, tag.enabled);
                // The switch carries its tag, so a click and showTagSettings can find its id and
                // state.
                tagSwitch.setTag(tag);
                tagSwitches.add(tagSwitch);
            }
        }
        View continueButton = view.findViewById(R.id.continue_button);
        continueButton.setVisibility(View.VISIBLE);
        continueButton.setOnClickListener(this);
        return view;
    }

    private SwitchCompat addRow(LayoutInflater inflater, LinearLayout list, String label, boolean checked) {
        View row = inflater.inflate(R.layout.lfp_notification_settings_row, list, false);
        ((TextView) row.findViewById(R.id.setting_label)).setText(label);
        SwitchCompat rowSwitch = row.findViewById(R.id.setting_switch_button);
        rowSwitch.setChecked(checked);
        rowSwitch.setOnClickListener(this);
        list.addView(row);
        return rowSwitch;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.continue_button) {
            if (mOnboardingFlow != null)
                mOnboardingFlow.onNextOnboardingState(LFPOnboardingState.FAV_PLAYER_LANDING);
            return;
        }
        SwitchCompat clicked = (SwitchCompat) view;
        // A SwitchCompat has already flipped itself when onClick runs, so flipping it back undoes
        // the click. This happens while a request is pending, and for category switches while push
        // is off.
        if (pending || (clicked != masterSwitch && !masterSwitch.isChecked())) {
            clicked.setChecked(!clicked.isChecked());
        } else if (clicked != masterSwitch) {
            pending = true;
            BetterC2DMManager.updateSetting(((NotificationTag) clicked.getTag()).tag_id, clicked.isChecked(), this);
        } else if (clicked.isChecked()) {
            pending = true;
            BetterC2DMManager.optIn(true, this);
        } else {
            pending = true;
            disabling = true;
            sendAll(false);
        }
    }

    /** Sets every category (hidden and test ones too) to the value, or to its default if null. */
    private void sendAll(Boolean value) {
        String[] ids = new String[tags.size()];
        boolean[] values = new boolean[tags.size()];
        for (int i = 0; i < tags.size(); i++) {
            ids[i] = tags.get(i).tag_id;
            // With null, each category's enabled_by_default is used, as after a fresh
            // registration. With false, every category, including those without a row, is turned
            // off.
            values[i] = value != null ? value : tags.get(i).enabled_by_default;
        }
        BetterC2DMManager.updateSetting(ids, values, this);
    }

    private void showTagSettings() {
        for (SwitchCompat tagSwitch : tagSwitches)
            tagSwitch.setChecked(((NotificationTag) tagSwitch.getTag()).enabled);
    }

    @Override
    public void onRegistrationSuccess(BetterC2DMManager.C2DMCode code) {
        // Any other code ends the request without sending defaults.
        if (code == BetterC2DMManager.C2DMCode.REGISTRATION_SUCCESS) {
            sendAll(null);
        } else {
            pending = false;
        }
    }

    @Override
    public void onRegistrationError(BetterC2DMManager.C2DMCode code) {
        pending = false;
        // Puts the master switch back to the manager's opt-in flag, undoing the click that failed.
        masterSwitch.setChecked(BetterC2DMManager.HAS_OPTED_IN);
    }

    @Override
    public void onSettingsUpdateSuccess() {
        showTagSettings();
        // In a push opt-out the categories are now off, so the opt-out itself is sent, and pending
        // stays set until its result arrives.
        if (disabling) {
            disabling = false;
            BetterC2DMManager.optIn(false, this);
        } else {
            pending = false;
        }
    }

    @Override
    public void onSettingsUpdateError() {
        pending = false;
        disabling = false;
        masterSwitch.setChecked(BetterC2DMManager.HAS_OPTED_IN);
        showTagSettings();
    }
}
