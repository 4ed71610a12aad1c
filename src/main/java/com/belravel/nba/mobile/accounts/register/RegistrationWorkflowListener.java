package com.belravel.nba.mobile.accounts.register;

import com.belravel.nba.mobile.accounts.data.RegistrationData;

/**
 * The host of the registration steps: each step hands it what it collected.
 */
public interface RegistrationWorkflowListener {

    void onStepCompleted(YCRegisterAccountActivity.RegistrationState state, RegistrationData data);
}
