/*
 * Runs the email step of account registration: it shows email and confirm-email fields, plus
 * optional phone, name, birthday and address groups that are each switched on by a flag in the
 * step config's extraData. newInstance stores the cached RegistrationData and the step config in
 * the arguments, and onCreate reads them back. onCreateView binds the views, hides the groups the
 * config does not enable and pre-fills fields from the cached data. Every edit re-runs validate
 * and validateName to enable or disable Next. Tapping Next gathers the visible fields into a new
 * RegistrationData and passes it to the attached RegistrationWorkflowListener. The view fields
 * hold values only between onCreateView and onDestroyView.
 */
package com.belravel.nba.mobile.accounts.register;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.text.Editable;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.DateFormatter;
import com.belravel.common.android.xml.Node;
import com.belravel.lfp.ovi.R;
import com.belravel.nba.mobile.accounts.data.RegistrationData;
import com.belravel.nba.mobile.accounts.data.SSOConfigData;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class EmailFragment extends Fragment {

    /**
     * ButterKnife.bind in onCreateView fills these fields, and unbind in onDestroyView sets them
     * back to null, so any read outside that window finds null.
     */
    @BindView(R.id.register_input_email)
    EditText emailEdit;
    @BindView(R.id.register_input_confirm_email)
    EditText confirmEmailEdit;

    @BindView(R.id.register_input_phone)
    EditText phoneEdit;

    @BindView(R.id.register_input_fName)
    EditText fName;
    @BindView(R.id.register_input_LName)
    EditText lName;

    @BindView(R.id.register_input_street)
    EditText street;
    @BindView(R.id.register_input_unit)
    EditText address2;
    @BindView(R.id.register_input_city)
    EditText city;
    @BindView(R.id.register_input_state)
    EditText state;
    @BindView(R.id.register_input_postal)
    EditText zip;

    /**
     * init and getMonth both number months from 0, as Calendar.MONTH does, so values pass between
     * the picker and Calendar unchanged.
     */
    @BindView(R.id.register_input_date_picker)
    DatePicker dob;

    /**
     * These containers follow the show_* flags. The same flags decide what validate checks and
     * what completeEmailStep collects, so a hidden group is neither validated nor sent.
     */
    @BindView(R.id.input_fullname_group)
    View nameGroup;
    @BindView(R.id.input_phone_group)
    View phoneGroup;
    @BindView(R.id.register_input_dob_group)
    View dobGroup;
    @BindView(R.id.register_input_address_group)
    View addressGroup;

    @BindView(R.id.next_button)
    View buttonNext;

    // Misc UI
    private View tooltipOverlay;

    private View tooltipOverlayButton;

    @SuppressWarnings("unused")
    private View emailTooltip;

    @SuppressWarnings("unused")
    private View phoneTooltip;

    private TextView tooltipText;

    /**
     * Holds the result of the last validation run; onCreateView applies it to Next after the
     * restored text has triggered the watchers.
     */
    private boolean nextEnabled = false;

    // Tooltip toggles
    private boolean tooltipVisible = false;
    /**
     * Fade time in milliseconds, used for both tooltip animations.
     */
    private static final int OVERLAY_FADE_DURATION = 250;

    // Tooltip text
    public static String EMAIL_TOOLTIP_TEXT;
    public static String PHONE_TOOLTIP_TEXT;

    // Static arguments:
    public static final String ARGUMENT_REG_DATA = "email fragment registration data";
    public static final String ARGUMENT_CONFIG = "email fragment config data";

    // Callback for fragments
    private RegistrationWorkflowListener listener;

    private Unbinder unbinder;

    /**
     * Step settings whose extraData map holds the show_* flags and the birthday year offset; read
     * from the arguments in onCreate.
     */
    private SSOConfigData.WorkflowStepConfig config;

    /**
     * Holds the data given at creation or restored from saved state; it is only read to pre-fill
     * fields and to be saved again.
     */
    private RegistrationData cachedData;

    public static EmailFragment newInstance(){
        EmailFragment fragment = new EmailFragment();
        // An empty step config shows the email fields alone, with no cached data.
        Bundle args = new Bundle();
        args.putSerializable(ARGUMENT_CONFIG, new SSOConfigData.WorkflowStepConfig(new Node("Step")));
        fragment.setArguments(args);

        return fragment;
    }
    /**
     * Passing null data leaves every field empty, because onCreateView skips its whole restore
     * block when cachedData is null.
     */
    public static EmailFragment newInstance(RegistrationData data, SSOConfigData.WorkflowStepConfig config){
        EmailFragment fragment = new EmailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARGUMENT_REG_DATA, data);
        args.putSerializable(ARGUMENT_CONFIG, config);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        // Saved state holds the cached data again after a recreation (see onSaveInstanceState).
        // The step config is always read from the arguments.
        if (savedInstanceState != null) {
            cachedData = (RegistrationData) savedInstanceState.getSerializable(ARGUMENT_REG_DATA);
        } else {
            cachedData = (RegistrationData) getArguments().getSerializable(ARGUMENT_REG_DATA);
        }
        config = (SSOConfigData.WorkflowStepConfig) getArguments().getSerializable(ARGUMENT_CONFIG);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the data the fragment was given, not the text currently in the fields, so that
        // onCreate can read it back after recreation.
        outState.putSerializable(ARGUMENT_REG_DATA, cachedData);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.yc_register_email_fragment, container, false);

        // Must come before any view access below. bind assigns the @BindView fields and attaches
        // the text watchers, so each setText further down also runs onInputChanged.
        unbinder = ButterKnife.bind(this, view);

        // Cached text
        String birthdayTitle = (String) config.extraData.get("birthday_title"); // not using right now
        // A missing key gives null, which getBirthdayOffset turns into an offset of 0.
        String birthdayOffset = (String) config.extraData.get("birthday_default_date_year_offset");

        // Field filters
        phoneGroup.setVisibility(isPhoneRequired() ? View.VISIBLE : View.GONE);
        nameGroup.setVisibility(isNameRequired() ? View.VISIBLE : View.GONE);
        dobGroup.setVisibility(isDOBRequired() ? View.VISIBLE : View.GONE);
        addressGroup.setVisibility(isAddressRequired() ? View.VISIBLE : View.GONE);


        // Restore values
        if (cachedData != null) {
            if (cachedData.getEmail() != null) {
                DLog.v("SSO", "Found data in email frag and setting email: "+cachedData.getEmail() );
                // An empty cached email is skipped, while phone, name and address values are
                // written even when they are empty.
                if(cachedData.getEmail().length() > 0) {
                    emailEdit.setText(cachedData.getEmail());
                }
            }
            if (cachedData.getConfirmEmail() != null) {
                DLog.v("SSO", "Found data in email frag and setting confirm email: "+cachedData.getConfirmEmail() );
                if(cachedData.getConfirmEmail().length() > 0) {
                    confirmEmailEdit.setText(cachedData.getConfirmEmail());
                }
            }

            if (cachedData.getPhoneNo() != null) {
                phoneEdit.setText(cachedData.getPhoneNo());
            }

            if (cachedData.getFirst() != null) {
                fName.setText(cachedData.getFirst());
            }
            if (cachedData.getLast() != null) {
                lName.setText(cachedData.getLast());
            }

            // Starts at the current date and time, and keeps that value only when no cached
            // birthday parses.
            Calendar cal = Calendar.getInstance();

            if (cachedData.getDob() != null) {
                try {
                    Date parsedDate = DateFormatter.parseIso8601(cachedData.getDob());
                    cal.setTime(parsedDate);
                }catch (ParseException ex) {
                    // An unparseable birthday falls back to the same default as a missing one. For
                    // example, an offset of -18 gives today's day and month 18 years earlier.
                    cal.add(Calendar.YEAR, getBirthdayOffset(birthdayOffset));
                }

            }else{
                // Default date setting
                cal.add(Calendar.YEAR, getBirthdayOffset(birthdayOffset));
            }

            // The listener re-runs both checks whenever the picked date changes, the same way
            // typing does.
            dob.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
                @Override
                public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    nextEnabled = validate() && validateName();
                    setNextButtonEnabled(nextEnabled);
                }
            });

            if (cachedData.getAddress1() != null) {
                street.setText(cachedData.getAddress1());
            }
            if (cachedData.getAddress2() != null) {
                address2.setText(cachedData.getAddress2());
            }
            if (cachedData.getCity() != null) {
                city.setText(cachedData.getCity());
            }
            if (cachedData.getState() != null) {
                state.setText(cachedData.getState());
            }
            if (cachedData.getPostalCode() != null) {
                zip.setText(cachedData.getPostalCode());
            }

        }

        ((YinzActivity) getActivity()).getAppCustomizations().overrideTextColor((TextView) buttonNext.findViewById(R.id.button_text));
        ((TextView) buttonNext.findViewById(R.id.button_text)).setText("NEXT");
        // Applies the result of the validation that the restored text triggered. With no cached
        // data, nextEnabled is still false, so Next starts disabled.
        setNextButtonEnabled(nextEnabled);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The null check keeps a repeated onDestroyView from calling unbind a second time, which
        // would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @OnTextChanged(value = {R.id.register_input_email, R.id.register_input_confirm_email, R.id.register_input_phone,
            R.id.register_input_fName, R.id.register_input_LName,
            R.id.register_input_street, R.id.register_input_unit, R.id.register_input_city, R.id.register_input_state, R.id.register_input_postal},
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onInputChanged(Editable s) {
        DLog.v("SSO", "after text changed");
        // validateName runs only when validate passes, because && stops at the first false.
        this.nextEnabled = validate() && validateName();

        setNextButtonEnabled(nextEnabled);
    }

    @OnClick(R.id.next_button)
    void onNextClicked() {
        completeEmailStep();
    }

    /**
     * Accepts signed decimal text such as "-18". Null or non-numeric text gives 0, which leaves
     * the default date at today.
     */
    private int getBirthdayOffset(String offsetText) {
        int offset = 0;
        try {
            offset = Integer.parseInt(offsetText);
        } catch (NumberFormatException ne) {
            // Missing or malformed offset means no offset
        }
        return offset;
    }

    private boolean isNameRequired() {
        // The flag must be stored as a Boolean or the cast throws. A missing key counts as false,
        // so the group stays hidden.
        return config.extraData.containsKey("show_name") ?
                (boolean) config.extraData.get("show_name") : false;
    }

    private boolean isPhoneRequired() {
        return config.extraData.containsKey("show_phone") ?
                (boolean) config.extraData.get("show_phone") : false;
    }

    private boolean isDOBRequired() {
        return config.extraData.containsKey("show_birthday") ?
                (boolean) config.extraData.get("show_birthday") : false;
    }

    private boolean isAddressRequired() {
        return config.extraData.containsKey("show_address") ?
                (boolean) config.extraData.get("show_address") : false;
    }

    /**
     * Shows a tooltip window
     * @param toolTipText The text of the tooltip
     */
    public void showTooltip(String toolTipText) {
        tooltipText.setText(toolTipText);

        // Fades the overlay in from fully transparent over OVERLAY_FADE_DURATION; tooltipVisible
        // records the state for isTooltipShowing.
        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        alpha.setDuration(OVERLAY_FADE_DURATION);
        alpha.setRepeatCount(0);
        tooltipOverlay.startAnimation(alpha);

        tooltipOverlay.setVisibility(View.VISIBLE);

        tooltipVisible = true;
    }

    /**
     * Hides the tooltip window
     */
    public void hideTooltip() {
        // Runs the reverse fade, then marks the overlay gone and the tooltip hidden.
        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
        alpha.setDuration(OVERLAY_FADE_DURATION);
        alpha.setRepeatCount(0);
        tooltipOverlay.startAnimation(alpha);

        tooltipOverlay.setVisibility(View.GONE);

        tooltipVisible = false;
    }

    /**
     * Gets whether or not the tooltip is showing
     * @return whether the tooltip is showing
     */
    public boolean isTooltipShowing() {

        return tooltipVisible;
    }

    private void setNextButtonEnabled(boolean enabled){
        // Returns without effect once unbind has cleared buttonNext, so a call after onDestroyView
        // changes nothing.
        if(buttonNext == null) return;
        // Both the container and its inner label are toggled, so the label's enabled styling stays
        // in step with the button.
        buttonNext.setEnabled(enabled);
        ((TextView) buttonNext.findViewById(R.id.button_text)).setEnabled(enabled);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement RegistrationWorkflowListener; any other activity makes
        // the attach throw ClassCastException.
        if (!(activity instanceof RegistrationWorkflowListener)) {
            throw new ClassCastException(activity.toString() + " must implement MyListFragment.OnItemSelectedListener");
        }
        listener = (RegistrationWorkflowListener) activity;
    }

    public void completeEmailStep(){
        // Builds a fresh object instead of updating cachedData, so the fields of hidden groups
        // stay unset rather than carrying cached values.
        RegistrationData data = new RegistrationData();
        data.setEmail(emailEdit.getText().toString());
        data.setConfirmEmail(confirmEmailEdit.getText().toString());
        if (isPhoneRequired()) {
            data.setPhoneNo(phoneEdit.getText().toString());
        }
        if (isNameRequired()) {
            data.setFirst(fName.getText().toString());
            data.setLast(lName.getText().toString());
        }
        if (isDOBRequired()) {
            // Only year, month and day come from the picker, so the time of day stays at the
            // current time before ISO 8601 formatting.
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, dob.getYear());
            cal.set(Calendar.MONTH, dob.getMonth());
            cal.set(Calendar.DAY_OF_MONTH, dob.getDayOfMonth());
            data.setDob(DateFormatter.DATE_FORMATTER_ISO_8601.format(cal.getTime()));
        }
        if (isAddressRequired()) {
            data.setAddress1(street.getText().toString());
            // An empty unit field leaves address2 unset instead of storing an empty string.
            if (address2.getText().length() > 0) {
                data.setAddress2(address2.getText().toString());
            }
            data.setCity(city.getText().toString());
            data.setState(state.getText().toString());
            data.setPostalCode(zip.getText().toString());
        }
        // Needs the fragment to be attached, because onDetach sets listener to null.
        listener.onStepCompleted(YCRegisterAccountActivity.RegistrationState.EMAIL, data);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        listener = null;
    }

    public boolean validate(){

        String email = emailEdit.getText().toString();
        String confirmEmail = confirmEmailEdit.getText().toString();

        // Validation: email address
       if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
           DLog.v("SSO", "Email not valid: "+email);
           return false;
       }

        // The check or close icon on the confirm field changes only after the email itself passes;
        // with an invalid email the icon keeps its previous state.
        if (!confirmEmail.equals(email)) {
            confirmEmailEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_close, 0);
            return false;
        } else {
            confirmEmailEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_check, 0);
        }

        isDOBRequired();

        // When the address group is shown, street, city, state and postal code must each hold at
        // least one character; the unit field is optional.
        if (isAddressRequired()) {
            if (street.getText().length() <= 0 ||
                city.getText().length() <= 0 ||
                state.getText().length() <= 0 ||
                zip.getText().length() <= 0 ) {
                return false;
            }
        }

      return true;
    }

    public boolean validateName(){
        // Hidden name fields never block Next.
        if(!isNameRequired()) return true;

        if(fName != null && lName != null){
            // Letters, hyphens, apostrophes and spaces
            String nameRegex = "[a-zA-Z-' ]+";
            // matches needs the whole text to fit the pattern. So an empty name fails, "O'Neil"
            // passes, and "José" fails on the accented letter.
            return fName.getText().toString().matches(nameRegex) && lName.getText().toString().matches(nameRegex);
        }
        // Reached only after unbind has set the name fields to null.
        return false;
    }
}
