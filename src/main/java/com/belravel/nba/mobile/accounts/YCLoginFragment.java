/*
 * Shows a login form with email and password fields, a login button and a forgot-password button.
 * Its field hints, button titles, description text and forgot-button visibility all come from a
 * serializable workflow step config. The config arrives in the arguments bundle through
 * newInstance and is saved and restored under the same key. Lifecycle order matters: onCreate
 * loads the config, onCreateView builds the views from it, and onActivityCreated sets the
 * description and focus. Clicks go to the host YCLoginActivity, held from onAttach to onDetach,
 * and validate lets the host check both fields before it sends them.
 */
package com.belravel.nba.mobile.accounts;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belravel.common.android.util.DLog;
import com.belravel.lfp.ovi.R;
import com.belravel.nba.mobile.accounts.data.SSOConfigData;

public class YCLoginFragment extends Fragment {

    public static boolean DEBUG = false;

    /**
     * Key for the config in both the arguments bundle and the saved-state bundle, so onCreate can
     * read it from either one.
     */
    public static final String ARGUMENT_CONFIG = "LoginFragment workflow config";

    private SSOConfigData.WorkflowStepConfig config;

    /**
     * Factory for this fragment: it puts the config into the arguments, which onCreate reads
     * whenever there is no saved state.
     */
    public static YCLoginFragment newInstance(SSOConfigData.WorkflowStepConfig config) {
        YCLoginFragment fragment = new YCLoginFragment();
        Bundle b = new Bundle();
        b.putSerializable(ARGUMENT_CONFIG, config);
        fragment.setArguments(b);
        return fragment;
    }


    /**
     * Host activity, set in onAttach and cleared in onDetach; the click handlers and requestLogin
     * call it, so they assume the fragment is attached.
     */
    private YCLoginActivity listener;

    private EditText emailEdit;
    private EditText passwordEdit;
    private TextView description;
    private View buttonLogin;
    private View buttonForgot;

    public interface OnNextClickedListener {
        void onNextClicked(int nextId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // After recreation the saved bundle wins over the arguments; its copy was written by
        // onSaveInstanceState.
        if(savedInstanceState != null) {
            config = (SSOConfigData.WorkflowStepConfig) savedInstanceState.getSerializable(ARGUMENT_CONFIG);
        }
        else {
            config = (SSOConfigData.WorkflowStepConfig) getArguments().getSerializable(ARGUMENT_CONFIG);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(ARGUMENT_CONFIG, config);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.yc_login_fragment, container, false);

        description = root.findViewById(R.id.description);

        emailEdit = root.findViewById(R.id.input_email);
        // Each edit in either field calls setLoginButtonEnabled(true), and every call in this
        // class passes true, so the button stays enabled whatever is typed.
        emailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setLoginButtonEnabled(true);
            }
        });
        // The "account" entry in the fields map wins; the first fieldList entry is used only when
        // that key is absent. A present key with a null field or an empty hint keeps the layout's
        // own hint and does not fall back to the list.
        if(config.fields.containsKey("account")) {
            SSOConfigData.FormField field = config.fields.get("account");
            if(field != null && !TextUtils.isEmpty(field.hint)) {
                emailEdit.setHint(field.hint);
            }
        }
        else if(config.fieldList.size() > 0) {
            SSOConfigData.FormField field = config.fieldList.get(0);
            if(!TextUtils.isEmpty(field.hint)) {
                emailEdit.setHint(field.hint);
            }
        }

        passwordEdit = root.findViewById(R.id.input_passwd);
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setLoginButtonEnabled(true);
            }
        });

        if(config.fields.containsKey("password")) {
            SSOConfigData.FormField field = config.fields.get("password");
            if(field != null && !TextUtils.isEmpty(field.hint)) {
                passwordEdit.setHint(field.hint);
            }
        }
        else if(config.fieldList.size() > 1) {
            SSOConfigData.FormField field = config.fieldList.get(1);
            if(!TextUtils.isEmpty(field.hint)) {
                passwordEdit.setHint(field.hint);
            }
        }

        buttonForgot = root.findViewById(R.id.forgot_button);

        // The title comes from the config's "forgot" button entry, with fixed default text when
        // the key is missing; the login button below follows the same rule.
        if(config.buttons.containsKey("forgot")) {
            ((TextView) buttonForgot.findViewById(R.id.button_text)).setText(config.buttons.get("forgot").title);
        }
        else {
            ((TextView) buttonForgot.findViewById(R.id.button_text)).setText("FORGOT PASSWORD?");
        }

        buttonForgot.setVisibility(config.hideForgotButton ? View.GONE : View.VISIBLE);
        buttonForgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               listener.startForgotPassword();
            }
        });

        // Removing any editor-action listener means the keyboard's action key runs no custom
        // handler, and login starts only from the button click.
        emailEdit.setOnEditorActionListener(null);
        passwordEdit.setOnEditorActionListener(null);

        buttonLogin = root.findViewById(R.id.login_button);

        if(config.buttons.containsKey("login")) {
            ((TextView) buttonLogin.findViewById(R.id.button_text)).setText(config.buttons.get("login").title);
        }
        else {
            ((TextView) buttonLogin.findViewById(R.id.button_text)).setText("LOG IN");
        }

        buttonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestLogin();
            }
        });

        setLoginButtonEnabled(true);

        return root;
    }

    /**
     * Needs onCreateView to have run, because the edit fields are bound there; clearing the text
     * fires the text watchers, which re-enable the login button.
     */
    public void clearForm(boolean email, boolean password) {
        if(email) {
            emailEdit.setText("");
        }
        if(password) {
            passwordEdit.setText("");
        }
    }

    /**
     * Sets the container view and its inner button_text label together, so both share the same
     * enabled state.
     */
    private void setLoginButtonEnabled(boolean enabled) {
        buttonLogin.setEnabled(enabled);
        ((TextView) buttonLogin.findViewById(R.id.button_text)).setEnabled(enabled);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a YCLoginActivity, because this fragment calls its startForgotPassword
        // and requestLogin methods.
        if (!(activity instanceof YCLoginActivity)) {
            throw new ClassCastException(activity.toString()
                    + " must implement MyListFragment.OnItemSelectedListener");
        }
        listener = (YCLoginActivity) activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        DLog.v("SSO", "Seetting description in onActivityCreated");
        // Runs after onCreateView, so description is already bound, and config was loaded in
        // onCreate; the email field then gets initial focus.
        description.setText(config.description);

        emailEdit.requestFocus();
    }

    /**
     * Passes the raw field text with no trimming; the host checks it with validate() before it posts.
     */
    public void requestLogin()  {

        String email = emailEdit.getText().toString();
        String password = passwordEdit.getText().toString();

        listener.requestLogin(email, password);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    // Password rules:
    // minimum length: 8 characters
    // maximum length: 20 characters
    // containing at least one digit
    // containing at least one upper case
    // containing at least one lower case alphabet
    public boolean validate(){
        String password = passwordEdit.getText().toString();
        String email = emailEdit.getText().toString();
        String passwordPattern = "((?=.*\\d)(?=.*[a-z])(?=.*[A-Z]).{8,20})";

        if (password.matches(passwordPattern) &&
                Patterns.EMAIL_ADDRESS.matcher(email).matches()){
            return true;
        } else {
            return false;
        }
    }

}
