/*
 * The screen first fetches the SSO config and shows the LOGIN step only once it arrives.
 * requestLogin checks the form, then posts the email and password to Authenticate. It returns an
 * AuthTicketInfo made from the answer's Ticket and Expiration. Pending requests share one
 * CompositeSubscription, which is dropped in onDestroy so late answers do not reach a finished
 * screen.
 */
package com.belravel.nba.mobile.accounts;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.util.Popup;
import com.belravel.lfp.ovi.R;
import com.belravel.nba.mobile.accounts.api.base.SSOResponse;
import com.belravel.nba.mobile.accounts.data.AuthTicketInfo;
import com.belravel.nba.mobile.accounts.data.SSOConfigData;
import com.belravel.nba.mobile.accounts.register.YCRegisterAccountActivity;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * The sign-in screen: shows the SSO config's LOGIN step in a YCLoginFragment and signs in with the
 * SSO server. Signed in, it finishes with the ticket as its result, under EXTRA_TICKET.
 */
public class YCLoginActivity extends YinzActivity {

    /**
     * This is the key of the step in SSOConfigData.steps. A config without a LOGIN Step gives a
     * null step to YCLoginFragment.newInstance.
     */
    public static final String LOGIN_STEP = "LOGIN";
    public static final String EXTRA_TICKET = "YCLoginActivity ticket";

    private final CompositeSubscription requests = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.menu_sign_in);
        // When the activity is recreated, the fragment manager restores the fragment, so the
        // config is not fetched again.
        if (savedInstanceState != null) {
            return;
        }
        requests.add(AccountUtils.request(this, "Config", null).subscribe(new Action1<SSOResponse>() {
            public void call(SSOResponse response) {
                // Any status other than 200, or an answer with no document, shows the server's
                // error and leaves the screen without a form.
                if (response.responseCode != 200 || response.response == null) {
                    AccountUtils.showError(YCLoginActivity.this, response);
                    return;
                }
                SSOConfigData.WorkflowStepConfig step = new SSOConfigData(response.response).steps.get(LOGIN_STEP);
                getFragmentManager().beginTransaction().replace(android.R.id.content, YCLoginFragment.newInstance(step)).commit();
            }
        }));
    }

    @Override
    protected void onDestroy() {
        requests.unsubscribe();
        super.onDestroy();
    }

    public void requestLogin(final String email, String password) {
        // The fragment must validate first; an invalid form shows a popup and sends nothing.
        if (!((YCLoginFragment) getFragmentManager().findFragmentById(android.R.id.content)).validate()) {
            Popup.popup(this, getString(R.string.sso_invalid_title), getString(R.string.sso_invalid_message));
            return;
        }
        Map<String, String> form = new HashMap<String, String>();
        form.put("email", email);
        form.put("password", password);
        // The password goes only into this form; it is not kept on the activity.
        requests.add(AccountUtils.request(this, "Authenticate", form).subscribe(new Action1<SSOResponse>() {
            public void call(SSOResponse response) {
                if (response.responseCode != 200 || response.response == null) {
                    ((YCLoginFragment) getFragmentManager().findFragmentById(android.R.id.content)).clearForm(false, true);
                    AccountUtils.showError(YCLoginActivity.this, response);
                    return;
                }
                AuthTicketInfo ticket = new AuthTicketInfo(response.response.getTextForChild("Ticket"),
                        response.response.getTextForChild("Expiration"), false);
                // The result is set before finish, so the caller receives the ticket under
                // EXTRA_TICKET.
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_TICKET, ticket));
                Toast.makeText(YCLoginActivity.this, getString(R.string.sso_signed_in, email), Toast.LENGTH_LONG).show();
                finish();
            }
        }));
    }

    /** The login step's forgot button leads to the registration. */
    public void startForgotPassword() {
        startActivity(new Intent(this, YCRegisterAccountActivity.class));
    }
}
