/*
 * Lists push-notification categories with on/off switches under a master opt-in switch, and sends
 * the user's changes to BetterC2DMManager. onCreate asks the manager to opt in at once, then
 * builds the rows from the manager's tag data. Every request sets pending, and onClick ignores
 * taps until a RegistrationListener callback clears it. Turning the master switch off first sends
 * all tags as off, and opts out only after that update succeeds, which the disabling flag tracks.
 * A successful registration pushes each tag's default value and shows it on the switches.
 */
package com.belravel.lfp.onboarding.personalizations;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.xml.Node;
import com.belravel.lfp.ovi.R;
import com.belravel.nba.mobile.c2dm.BetterC2DMManager;
import com.belravel.nba.mobile.c2dm.NotificationTag;
import com.belravel.nba.mobile.c2dm.NotificationTags;
import com.belravel.nba.mobile.settings.application.ApplicationSettingsActivity.ApplicationSettingsRow;

import java.util.ArrayList;
import java.util.Iterator;

public class OnboardingNotificationsActivity extends YinzActivity implements View.OnClickListener, BetterC2DMManager.RegistrationListener {

    /**
     * When this boolean extra is true, dismissing the registration-success dialog finishes the
     * activity.
     */
    public static final String EXTRA_FROM_POPUP = "Notifications enabled from popup";
    /**
     * Tag definitions from the manager, or an empty set when it has none; switch states and batch
     * updates are built from it.
     */
    private NotificationTags tag_data;
    private LinearLayout listFrame;
    /**
     * True while a request is outstanding; every listener callback sets it back to false.
     */
    private boolean pending;
    private SwitchCompat settingSwitch;
    private ArrayList<SwitchCompat> oldSetting, newSetting, switchList;
    private SwitchCompat[] switch_new, switch_old;
    /**
     * Marks that the current settings update is the first half of an opt-out, so the update
     * callbacks either go on to opt out or report failure.
     */
    private boolean disabling = false;
    /**
     * Filled by setupList and turned into views by populateList.
     */
    private ArrayList<ApplicationSettingsRow> rows = new ArrayList<>();
    private boolean enabledFromPopup = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Make sure we're using push services before continuing
        super.onCreate(savedInstanceState);
        enabledFromPopup = getIntent().getBooleanExtra(EXTRA_FROM_POPUP, false);
        enableNotifications();
        populateViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * switchList is recreated here because populateList adds to it, and the helpers that look up
     * switches by tag id read it.
     */
    protected void populateViews() {

        switchList = new ArrayList<>();

        tag_data = BetterC2DMManager.getTagData();
        if (tag_data == null) {
            tag_data = new NotificationTags(new Node());
        }
        setContentView(R.layout.lfp_onboarding_notifications_fragment);
        listFrame = findViewById(R.id.table_list_frame);
        setupList();
        populateList();
    }
    private void setupList() {
        if (tag_data != null) {

            // The master row is added only when there are tags, so with no tags settingSwitch
            // stays null.
            if(tag_data.size()>0)
            rows.add(new ApplicationSettingsRow("Enable Notifications", ApplicationSettingsRow.Type.NOTIFICATION_ENABLE));

            for (NotificationTag tag : tag_data) {
                // Hidden and test tags get no row but stay in tag_data, so the batch updates in
                // disableNotifications and setDefaultTags still include them.
                if (tag.hidden || tag.isTest) {
                    continue;
                }
                if (tag.isHeader){
                    rows.add(new ApplicationSettingsRow(tag.description));
                }else{
                    rows.add(new ApplicationSettingsRow(tag));
                }
            }
        }
    }

    /**
     * Each tag switch carries its NotificationTag as its view tag and goes into switchList.
     * onClick, switchForId and the error path read that tag back.
     */
    private void populateList() {
        //Stick our views into the frame
        this.listFrame.removeAllViews();
        for (ApplicationSettingsRow row : rows) {
            View line_item;
            switch (row.type){
                case NOTIFICATION_ENABLE:
                    line_item = getEnableSettingRow(row);
                    settingSwitch = line_item.findViewById(R.id.setting_switch_button);
                    settingSwitch.setOnClickListener(this);
                    // The master switch starts from the manager's current opt-in flag.
                    settingSwitch.setChecked(BetterC2DMManager.HAS_OPTED_IN);
                    break;
                case NOTIFICATION_SETTING:
                    line_item = getEnableSettingRow(row);

                    NotificationTag tag = row.tag;
                    SwitchCompat thisSwitch = line_item.findViewById(R.id.setting_switch_button);
                    TextView label = line_item.findViewById(R.id.setting_label);

                    label.setText(tag.description);
                    thisSwitch.setOnClickListener(this);
                    thisSwitch.setChecked(tag.enabled);
                    thisSwitch.setTag(tag);
                    switchList.add(thisSwitch);

                    break;
                case HEADER:
                    line_item = getHeaderRow(row);
                    break;
                default:
                    continue;
            }
            listFrame.addView(line_item);
        }

    }

    /**
     * Both the master row and the tag rows use this layout; for tag rows the label is then set
     * again from the tag's description.
     */
    private View getEnableSettingRow(ApplicationSettingsRow row) {
        View rowView = inflate.inflate(R.layout.lfp_notification_settings_row, null);
        format.formatTextView(rowView, R.id.setting_label, row.header);
        return rowView;
    }

    private View getHeaderRow(ApplicationSettingsRow row) {
        View rowView = inflate.inflate(R.layout.table_header_row, null);
        format
                .formatTextView(rowView, R.id.table_header_row_text, row.header);
        return rowView;
    }

    /**
     * A switch has already toggled by the time its click listener runs, so isChecked gives the
     * state the user asked for.
     */
    @Override
    public void onClick(View v) {
        if(pending){
            DLog.v("Pending request, returning");
            return;
        }

        if(v.equals(settingSwitch)){
            if(settingSwitch.isChecked()){
                DLog.v("enabling");
                settingSwitch.setChecked(true);
                enableNotifications();
            }else{
                settingSwitch.setChecked(false);
                disableNotifications();
                DLog.v("disabling");
            }
        }

        else if(switchList.contains(v)){
            SwitchCompat item;
            item = (SwitchCompat)v;
            NotificationTag thisTag = (NotificationTag)v.getTag();
            if(item.isChecked()){
                // A category switch can change only while the master switch is on; otherwise the
                // tap is undone and an explanation pops up.
                if(!settingSwitch.isChecked()){
                    Popup.popup(this, "Not Yet Registered", "You must first opt-in to the notification service under \"Enable Service\" before you can set your message settings.");
                    item.setChecked(false);
                }else{
                    item.setChecked(true);
                    changeSettingStatus(thisTag.tag_id, true);
                    DLog.v("turning on: " + thisTag.description);
                }
            }else{
                if(!settingSwitch.isChecked()){
                    Popup.popup(this, "Not Yet Registered", "You must first opt-in to the notification service under \"Enable Service\" before you can set your message settings.");
                    item.setChecked(true);
                }else{
                    item.setChecked(false);
                    changeSettingStatus(thisTag.tag_id, false);
                    DLog.v("turning off: " + thisTag.description);
                }
            }
        }
    }

    /**
     * Sets pending before the opt-in request so taps are ignored until the manager answers.
     */
    private void enableNotifications(){
        pending = true;
        changeNotificationStatus(true);
    }

    /**
     * Linear search by tag_id. When nothing matches, as for hidden or test tags, it returns a new
     * detached switch, so callers can call setChecked without a null check and the change lands on
     * a view that is not shown.
     */
    private SwitchCompat switchForId(ArrayList<SwitchCompat> switches, String tag_id){
        Iterator<SwitchCompat> i = switches.iterator();
        while(i.hasNext()){
            SwitchCompat s = i.next();
            if(((NotificationTag)s.getTag()).tag_id.equals(tag_id))
                return s;
        }
        return new SwitchCompat(this);
    }


    /**
     * The opt-out is sent in two steps. Here every tag goes out as false, and
     * onSettingsUpdateSuccess sends the opt-out only if that update succeeds.
     */
    private void disableNotifications(){
        pending = true;
        disabling = true;
        // Parallel arrays indexed by tag_data position, the shape of the batch update.
        String[] tags = new String[tag_data.size()];
        boolean[] values = new boolean[tag_data.size()];
        for(int i=0;i<tag_data.size();i++){
            tags[i] = tag_data.get(i).tag_id;
            values[i] = false;
        }
        changeSettingStatus(tags, values);
    }

    private void changeNotificationStatus(boolean opt_in) {
        pending = true;
        DLog.v("VENDOR C2DM Settings","Calling optIn in changeNotificationStatus");
        BetterC2DMManager.optIn(opt_in, this);
    }

    private void changeSettingStatus(String tag, boolean status) {
        pending = true;
        BetterC2DMManager.updateSetting(tag, status, this);
    }

    private void changeSettingStatus(String[] tags, boolean[] values) {
        pending = true;
        BetterC2DMManager.updateSetting(tags, values, this);
    }

    /**
     * The default-tags step runs through runOnUiThread because it sets switch states.
     */
    @Override
    public void onRegistrationSuccess(BetterC2DMManager.C2DMCode code) {
        pending = false;
        switch (code){
            case REGISTRATION_SUCCESS:
                DLog.v("VENDOR C2DM Settings","Registration success.  Setting default tags.");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setDefaultTags();
                    }
                });
                String dialogMsg = "You are now registered to receive notifications!" +
                        " You can disable the service or adjust your category selections here in Settings at any time.";

                Popup.popup(this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(enabledFromPopup){
                            finish();
                        }
                    }
                }, "Registration Successful", dialogMsg);
                break;
            // After unregistering, every category switch shown is turned off.
            case UNREGISTRATION_SUCCESS:
                Popup.popup(this, "Unregistered Device", "You are no longer registered to receive push notifications.");
                uncheckAllSwitches();
                break;
            default:
                break;
        }
    }
    private void uncheckAllSwitches(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i=0; i<tag_data.size();i++) {
                    NotificationTag tag = tag_data.get(i);
                    SwitchCompat s = switchForId(switchList, tag.tag_id);
                    if(s != null){
                        s.setChecked(false);
                    }
                }
            }
        });
    }

    /**
     * Shows and sends each tag's enabled_by_default in one batch. For tags A defaulting on and B
     * off, it sends tags [A, B] with values [true, false] and sets both switches to match.
     */
    private void setDefaultTags(){
        String[] tags = new String[tag_data.size()];
        boolean[] values = new boolean[tag_data.size()];
        for(int i=0;i<tag_data.size();i++){
            NotificationTag tag = tag_data.get(i);
            tags[i] = tag.tag_id;
            values[i] = tag.enabled_by_default;
            SwitchCompat s = switchForId(switchList, tag.tag_id);
            s.setChecked(tag.enabled_by_default);
        }
        DLog.v("VENDOR C2DM Settings","Submitting change request for default tags: ");
        for(int i=0; i<tags.length; i++){
            DLog.v("tags["+i+"] = "+tags[i]);
            DLog.v("values["+i+"] = "+values[i]);
        }
        changeSettingStatus(tags, values);
    }


    /**
     * Clears pending, shows the message for known error codes, then resets the master switch to
     * the manager's opt-in flag.
     */
    @Override
    public void onRegistrationError(BetterC2DMManager.C2DMCode code) {
        pending = false;
        switch (code){
            case REGISTRATION_ERROR_GENERAL:
                String msg = "There was a problem registering your device.  Please check your network connection and try again.";
                Popup.popup(this, "Registration Error", msg);
                break;
            case UNREGISTRATION_ERROR_GENERAL:
                msg = "There was a problem unregistering your device.  Please check your network connection and try again.";
                Popup.popup(this, "Unregistration Error", msg);
                break;
            case REGISTRATION_ERROR_DEVICE_ID:
                msg = "Your device is not currently supported for push notifications.  " +
                        "So that we can attempt to support your device in the future, please contact support@vendor.example and specify your device model and OS version.";
                Popup.popup(this, "Registration Error", msg);
                break;
            default:
                break;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Resyncs the master switch with the manager's opt-in state after a failed
                // request. Without tags there is no master switch.
                if (settingSwitch != null)
                    settingSwitch.setChecked(BetterC2DMManager.HAS_OPTED_IN);
            }
        });
    }

    /**
     * When this success ends the first step of an opt-out, the opt-out request follows; other
     * updates need nothing more.
     */
    @Override
    public void onSettingsUpdateSuccess() {
        pending = false;
        if(disabling){
            disabling = false;
            changeNotificationStatus(false);
        }
    }

    /**
     * A failure during an opt-out is reported as an unregistration error, which also resets the
     * master switch, and the opt-out is not sent.
     */
    @Override
    public void onSettingsUpdateError() {
        pending = false;
        if(disabling){
            disabling = false;
            onRegistrationError(BetterC2DMManager.C2DMCode.UNREGISTRATION_ERROR_GENERAL);
        }else{
            String msg = "There was a problem updating your push settings.  Please check your network connection and try again.";
            Popup.popup(this, "Problem Updating Settings", msg);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Any other failed update puts the switches back to the settings the push
                    // service last accepted, without sending anything.
                    for (SwitchCompat s : switchList)
                        s.setChecked(((NotificationTag) s.getTag()).enabled);
                }
            });

        }


    }


}
