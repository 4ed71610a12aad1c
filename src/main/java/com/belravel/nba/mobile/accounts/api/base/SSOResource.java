package com.belravel.nba.mobile.accounts.api.base;

/**
 * Marks what the SSO server's answers are read into.
 */
public interface SSOResource {
}
