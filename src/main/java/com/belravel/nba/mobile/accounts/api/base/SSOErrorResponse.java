/*
 * Builds an error response from an optional XML node and a response code, which both go to the
 * SSOResponse base. The server's error string becomes an APIErrorCode through fromString, and any
 * unmatched string becomes UNKNOWN. The first constructor reads the title and message from the
 * node's UserMessage child, or uses fixed generic text when there is no node. The second
 * constructor takes the title and message from the caller and reads only the error code from the
 * node.
 */
package com.belravel.nba.mobile.accounts.api.base;

import android.support.annotation.Nullable;

import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;

public class SSOErrorResponse extends SSOResponse {

    public static final String ERROR_NO_YC_ACCOUNT = "ACCOUNT_NOT_FOUND";
    public static final String ERROR_INVALID_CREDS = "INVALID_CREDENTIALS";
    public static final String ERROR_LOOKUP_FAILED = "LOOKUP_FAILED";

    public enum APIErrorCode {
        NO_YC_ACCOUNT,
        INVALID_CREDS,
        LOOKUP_FAILED,
        UNKNOWN;

        /**
         * Switch labels on a String must be compile-time constants, hence the static final error
         * strings; an unmatched value such as "TIMEOUT" falls through to UNKNOWN.
         */
        public static APIErrorCode fromString(String s) {
            switch (s) {
                case ERROR_NO_YC_ACCOUNT:
                    return NO_YC_ACCOUNT;
                case ERROR_INVALID_CREDS:
                    return INVALID_CREDS;
                case ERROR_LOOKUP_FAILED:
                    return LOOKUP_FAILED;
            }

            return UNKNOWN;
        }
    }

    public APIErrorCode errorCode;
    public String errorTitle;
    public String errorMessage;

    public SSOErrorResponse(@Nullable Node response, int responseCode) {
        super(response, responseCode);

        // With a node, the code comes from its ErrorCode child, and the title and message come
        // from Title and Content inside the UserMessage child.
        if(response != null) {
            Node content = response.getChildWithName("UserMessage");
            try {
                errorCode = APIErrorCode.fromString(response.getTextForChild("ErrorCode"));
            }
            catch (IllegalArgumentException e) {
                errorCode = APIErrorCode.UNKNOWN;
                e.printStackTrace();
            }
            errorTitle = content.getTextForChild("Title");
            errorMessage = content.getTextForChild("Content");
        } else {
            errorCode = APIErrorCode.UNKNOWN;
            errorTitle = "Unknown Error Occurred";
            errorMessage = "Please try again later. If this error continues to occur please send an error message to support@appmaker.example along with app version and Android OS version";
        }
    }

    /**
     * The caller's title and message are kept even when a node is present; the node supplies only
     * the ErrorCode.
     */
    public SSOErrorResponse(Node response, int responseCode, String errorTitle, String errorMessage) {
        super(response, responseCode);

        if(response != null) {
            try {
                errorCode = APIErrorCode.fromString(response.getTextForChild("ErrorCode"));
            }
            catch (IllegalArgumentException e) {
                errorCode = APIErrorCode.UNKNOWN;
                e.printStackTrace();
            }
        }
        else {
            DLog.v("SSOErrorResponse", "response node is null");
            errorCode = APIErrorCode.UNKNOWN;
        }

        this.errorTitle = errorTitle;
        this.errorMessage = errorMessage;
    }
}
