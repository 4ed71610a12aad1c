/*
 * Holds an auth ticket and its expiration, derived from one expiration string read as either
 * milliseconds or seconds and as either relative or absolute. The constructor fills both the
 * seconds and the milliseconds fields for whichever form it is given. For relative input,
 * AccountUtils.absoluteExpiration turns the relative string into an absolute one, which is parsed
 * as well. A string that fails to parse leaves that value at 0. A null or empty expiration stores
 * only the raw string, so every numeric field stays 0.
 */
package com.belravel.nba.mobile.accounts.data;

import com.belravel.common.android.util.DLog;
import com.belravel.nba.mobile.accounts.AccountUtils;
import com.belravel.nba.mobile.accounts.api.base.SSOResource;

import java.io.Serializable;

public class AuthTicketInfo implements SSOResource, Serializable {
    private static final long serialVersionUID = 872208371399372866L;

    public String ticket;
    public String expiration_rel_string;
    public String expiration_abs_string;
    public long expiration_rel_secs;
    public long expiration_abs_secs;
    public long expiration_rel_millis;
    public long expiration_abs_millis;
    public final boolean accountCreated;


    /**
     * Short form that treats the expiration as a relative count of milliseconds.
     */
    public AuthTicketInfo(String ticket, String expiration, boolean accountCreated) {
        this(ticket, expiration, true, true, accountCreated);
    }
    public AuthTicketInfo(String ticket, String expiration, boolean millis, boolean relative, boolean accountCreated) {
        this.accountCreated = accountCreated;

        this.ticket = ticket;
        DLog.v("YCAuth","YCAccountManager AuthTicketInfo:"+"\nExpiration: "+expiration+"\nmillis: "+millis+"\nrelative: "+relative);
        // Only the string field matching the relative flag is set, e.g. an empty relative
        // expiration gives expiration_rel_string "" and leaves expiration_abs_string null.
        if (expiration == null || expiration.length() == 0){
            if (relative) {
                expiration_rel_string = expiration;
            }
            else expiration_abs_string = expiration;
        } else {
            // Millisecond input: for "3600000" relative, expiration_rel_millis is 3600000 and
            // expiration_rel_secs is 3600; integer division truncates, so 1500 gives 1 second.
            if (millis) {
                if (relative) {
                    expiration_rel_string = expiration;
                    try {
                        expiration_rel_millis = Long.parseLong(expiration_rel_string);
                    } catch (NumberFormatException nfe) {
                        expiration_rel_millis = 0;
                        nfe.printStackTrace();
                    }
                    expiration_rel_secs = expiration_rel_millis / 1000;
                    // The unit flag passed matches the input's unit, and the returned absolute
                    // string is parsed in that same unit.
                    expiration_abs_string = AccountUtils.absoluteExpiration(expiration_rel_string, true);
                    try {
                        expiration_abs_millis = Long.parseLong(expiration_abs_string);
                    } catch (NumberFormatException nfe) {
                        expiration_abs_millis = 0;
                        nfe.printStackTrace();
                    }
                    expiration_abs_secs = expiration_abs_millis / 1000;
                } else {
                    expiration_abs_string = expiration;
                    try {
                        expiration_abs_millis = Long.parseLong(expiration_abs_string);
                    } catch (NumberFormatException nfe) {
                        expiration_abs_millis = 0;
                        nfe.printStackTrace();
                    }
                    expiration_abs_secs = expiration_abs_millis / 1000;
                }
            } else {
                // Second input: for "120" relative, expiration_rel_secs is 120 and
                // expiration_rel_millis is 120000, and the absolute seconds come from
                // absoluteExpiration with false.
                if (relative) {
                    expiration_rel_string = expiration;
                    try {
                        expiration_rel_secs = Long.parseLong(expiration_rel_string);
                    } catch (NumberFormatException nfe) {
                        expiration_rel_secs = 0;
                        nfe.printStackTrace();
                    }
                    expiration_rel_millis = expiration_rel_secs * 1000;
                    expiration_abs_string = AccountUtils.absoluteExpiration(expiration_rel_string, false);
                    try {
                        expiration_abs_secs = Long.parseLong(expiration_abs_string);
                    } catch (NumberFormatException nfe) {
                        expiration_abs_secs = 0;
                        nfe.printStackTrace();
                    }
                    expiration_abs_millis = expiration_abs_secs * 1000;
                } else {
                    expiration_abs_string = expiration;
                    try {
                        expiration_abs_secs = Long.parseLong(expiration_abs_string);
                    } catch (NumberFormatException nfe) {
                        expiration_abs_secs = 0;
                        nfe.printStackTrace();
                    }
                    expiration_abs_millis = expiration_abs_secs * 1000;
                }
            }
        }
    }
}
