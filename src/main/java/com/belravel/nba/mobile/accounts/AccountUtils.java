package com.belravel.nba.mobile.accounts;

import android.content.Context;

import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.lfp.ovi.R;
import com.belravel.nba.mobile.accounts.api.base.SSOErrorResponse;
import com.belravel.nba.mobile.accounts.api.base.SSOResponse;

import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AccountUtils {

    /**
     * Now plus the relative expiration, in the same unit (milliseconds or seconds); null when the
     * relative value is not a number.
     */
    public static String absoluteExpiration(String relativeExpiration, boolean millis) {
        long now = millis ? System.currentTimeMillis() : System.currentTimeMillis() / 1000;
        try {
            return String.valueOf(now + Long.parseLong(relativeExpiration));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Sends one request to the SSO server at sso_url + path, off the main thread: a GET, or a POST
     * of the form when there is one. The answer comes on the main thread.
     */
    public static Observable<SSOResponse> request(final Context context, final String path, final Map<String, String> form) {
        return Observable.fromCallable(new Callable<SSOResponse>() {
            public SSOResponse call() {
                String body = form == null ? null : ConnectionFactory.addQueryParameters("", form).substring(1);
                Connection connection = ConnectionFactory.getConnection(context.getString(R.string.sso_url) + path,
                        form == null ? ConnectionFactory.RequestMethod.GET : ConnectionFactory.RequestMethod.POST,
                        null, null, body, true, true, true, 30000, 30000);
                return new SSOResponse(connection.data == null ? null : NodeFactory.nodeFromBytes(connection.data), connection.code);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Shows the error the SSO server answered, or a generic one when it sent none.
     */
    public static void showError(Context context, SSOResponse response) {
        SSOErrorResponse error = new SSOErrorResponse(response.response, response.responseCode);
        Popup.popup(context, error.errorTitle, error.errorMessage);
    }
}
