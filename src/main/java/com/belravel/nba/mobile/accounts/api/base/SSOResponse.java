package com.belravel.nba.mobile.accounts.api.base;

import com.belravel.common.android.xml.Node;

/**
 * One answer of the SSO server: its XML document (null when it sent none) and its status code
 * (0 when no answer came).
 */
public class SSOResponse {

    public final Node response;
    public final int responseCode;

    public SSOResponse(Node response, int responseCode) {
        this.response = response;
        this.responseCode = responseCode;
    }
}
