/*
 * Names the kinds of account request: registration, availability, authentication, linking,
 * validation, device tokens, profiles, password reset, linkages, seat info and an account update.
 */
package com.belravel.nba.mobile.accounts.api;

public enum AccountRequestType {
    REGISTER,
    REGISTER_GUEST,
    REGISTER_USER_ACTIONS,
    AVAILABLE,
    AUTHENTICATE,
    LINK_ACCOUNT,
    UNLINK_ACCOUNT,
    VALIDATE,
    VERIFY,
    GET_YC_DEVICE_TOKEN,
    GET_COMBINED_PROFILE,
    GET_PROFILE_SEGMENT,
    UPDATE_PROFILE_SEGMENT,
    PW_RESET_BEGIN,
    PW_RESET_VALIDATE,
    PW_RESET_END,
    GET_ACCOUNT_LINKAGES,
    GET_SEAT_INFO,
    UPDATE_DSP_ACCOUNT
}
