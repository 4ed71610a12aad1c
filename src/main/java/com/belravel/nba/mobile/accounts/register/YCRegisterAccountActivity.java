/*
 * The screen fetches the SSO config and opens an EmailFragment for the EMAIL step with an empty
 * RegistrationData. When the step reports back through onStepCompleted, the data goes to Register
 * as a POST form. A non-200 or empty answer shows the server's error and leaves the screen open.
 * Pending requests share one CompositeSubscription, dropped in onDestroy.
 */
package com.belravel.nba.mobile.accounts.register;

import android.content.DialogInterface;
import android.os.Bundle;

import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.xml.Node;
import com.belravel.lfp.ovi.R;
import com.belravel.nba.mobile.accounts.AccountUtils;
import com.belravel.nba.mobile.accounts.api.base.SSOResponse;
import com.belravel.nba.mobile.accounts.data.RegistrationData;
import com.belravel.nba.mobile.accounts.data.SSOConfigData;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * The registration screen: shows the SSO config's EMAIL step in an EmailFragment and sends what it
 * collects to the SSO server, which creates the account; the server's message then tells how to
 * sign in.
 */
public class YCRegisterAccountActivity extends YinzActivity implements RegistrationWorkflowListener {

    /**
     * The names double as step names in the config: EMAIL.name() gives "EMAIL", which is looked up
     * when the fragment is built. A new state needs a matching Step element.
     */
    public enum RegistrationState {
        EMAIL
    }

    private final CompositeSubscription requests = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.menu_register);
        // The restored fragment still holds the step and the data, so the config is not fetched
        // again.
        if (savedInstanceState != null) {
            return;
        }
        requests.add(AccountUtils.request(this, "Config", null).subscribe(new Action1<SSOResponse>() {
            public void call(SSOResponse response) {
                if (response.responseCode != 200 || response.response == null) {
                    AccountUtils.showError(YCRegisterAccountActivity.this, response);
                    return;
                }
                // A config without an EMAIL Step gives the fragment a null step.
                SSOConfigData.WorkflowStepConfig step = new SSOConfigData(response.response).steps.get(RegistrationState.EMAIL.name());
                getFragmentManager().beginTransaction()
                        .replace(android.R.id.content, EmailFragment.newInstance(new RegistrationData(), step)).commit();
            }
        }));
    }

    @Override
    protected void onDestroy() {
        requests.unsubscribe();
        super.onDestroy();
    }

    /**
     * EMAIL is the workflow's only step, so its completion sends the registration.
     */
    @Override
    public void onStepCompleted(RegistrationState state, RegistrationData data) {
        // The state argument is not read. Every call, from any step, sends the whole registration.
        Map<String, String> form = new HashMap<String, String>();
        form.put("email", data.getEmail());
        form.put("phone", data.getPhoneNo());
        form.put("first", data.getFirst());
        form.put("last", data.getLast());
        form.put("dob", data.getDob());
        form.put("address1", data.getAddress1());
        form.put("address2", data.getAddress2());
        form.put("city", data.getCity());
        form.put("state", data.getState());
        form.put("postalCode", data.getPostalCode());
        // Each submit adds its own request, so two quick submits send two registrations.
        requests.add(AccountUtils.request(this, "Register", form).subscribe(new Action1<SSOResponse>() {
            public void call(SSOResponse response) {
                if (response.responseCode != 200 || response.response == null) {
                    AccountUtils.showError(YCRegisterAccountActivity.this, response);
                    return;
                }
                // The success document must contain UserMessage, with Title and Content children.
                Node message = response.response.getChildWithName("UserMessage");
                // The activity finishes only when the popup's button is pressed, so the message
                // stays up until it is acknowledged.
                Popup.popup(YCRegisterAccountActivity.this, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }, message.getTextForChild("Title"), message.getTextForChild("Content"));
            }
        }));
    }
}
