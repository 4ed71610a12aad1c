/*
 * Shows a web page in a WebView and decides where each link tapped in it goes. newInstance stores
 * the URL in the arguments, onCreate reads it back, onCreateView binds and configures the WebView,
 * and onResume loads the page. The inner client intercepts navigation: tel and mailto links go to
 * the dialer or mail app, and JS_ALERT links show a native popup that can call back into the page.
 * Other yc links go to the app's resolver, and links containing ".pdf" go to the document viewer;
 * the rest go to handleStandardUrl. pageUrl is shared state, set in shouldOverrideUrlLoading, read
 * by handleStandardUrl and cleared when a page finishes.
 */
package com.belravel.nba.mobile.gamestats.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belravel.common.android.fragment.YinzSupportFragment;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.NetworkUtilities;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.YCUrl;
import com.belravel.lfp.ovi.R;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

import java.net.MalformedURLException;
import java.net.URL;

public class WebGameTabsFragment extends YinzSupportFragment {
    // URL extra key constant
    private static final String ARG_URL = "web fragment url argument";
    // URL extra value
    private String url;

    // Butterknife support
    private Unbinder unbinder;
    /**
     * Stays true on later resumes, so returning to this fragment does not reload the page; it is
     * reset only in onCreate.
     */
    private boolean loaded = false;

    /**
     * Assigned by ButterKnife.bind in onCreateView, so it is null before the view is created.
     */
    @BindView(R.id.web_activity_web) WebView webView;

    /**
     * Convenience initializer
     * @param url The URL to show in the webview
     * @return The Fragment ready to go
     */
    public static Fragment newInstance(String url) {
        WebGameTabsFragment fragment = new WebGameTabsFragment();
        // The URL travels in the arguments Bundle so the system can restore it when it recreates
        // the fragment.
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // The fragment must be created through newInstance; otherwise getArguments returns null
        // and this line throws.
        this.url = args.getString(ARG_URL);
        this.loaded = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.web_activity, container, false);
        this.unbinder = ButterKnife.bind(this, v);
        // Without this client, taps on links would load inside the WebView with no routing.
        this.webView.setWebViewClient(new YinzWebViewClient());
        WebSettings settings =  this.webView.getSettings();
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        // With both of these off, the page is laid out at the WebView's own width instead of being
        // zoomed out to fit a wide viewport.
        settings.setUseWideViewPort(false);
        settings.setLoadWithOverviewMode(false);
        settings.setJavaScriptEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!this.loaded){
            // Loading here rather than in onCreateView defers the request until the fragment is
            // actually shown.
            this.webView.loadUrl(this.url);
            this.loaded = true;
        }
    }

    /**
     * Used to handle custom URLs triggered inside WebViews.
     * A URL starting with "yc://action/JS_ALERT" shows a native popup built from its
     * 'title' and 'message' parameters; the 'js_callback' parameter names the Javascript
     * to run when the popup is confirmed.
     */
    public class YinzWebViewClient extends WebViewClient {

        /**
         * Null when the last link was a yc link, could not be parsed, or a page has since finished
         * loading.
         */
        URL pageUrl;

        /**
         * Creates a native alert dialog using the message and title provided by the parameters of the intercepted URL
         */
        protected boolean handleJavaScriptAlert(String urlString) {

            //url query parameters
            String title = NetworkUtilities.getQueryParameterValue(urlString, "title");
            String message = NetworkUtilities.getQueryParameterValue(urlString, "message");
            final String callback = NetworkUtilities.getQueryParameterValue(urlString, "js_callback");

            com.belravel.common.android.util.DLog.v("Foudn parameters: " + title + " " + message + " " + callback);
            // On confirmation the callback runs in the page: a js_callback of refresh() makes the
            // WebView load "javascript:refresh()".
            Popup.actionPopup(getActivity(), title, message, new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:" + callback);
                }
            }, "OK");
            // Returning true stops the WebView from trying to load the yc URL itself.
            return true;
        }

        /**
         * Opens PDF links in the document viewer
         */
        protected boolean handlePDFUrl(String urlString) {

            //process PDF
            YCUrl ycUrl = new YCUrl("yc://feature/DOC_VIEWER/?url=" + urlString);
            // The PDF link is appended to the viewer URL as it stands, without encoding.
            YCUrlResolver.get().resolveUrl(ycUrl, getActivity());
            return true;
        }

        /**
         * A method for processing external intents to open for a given URL String
         */
        protected boolean handleStandardUrl(String urlString) {

            YCUrl ycUrl = new YCUrl(urlString);
            if (ycUrl != null && ycUrl.isYCLink()) {
                YCUrlResolver.get().resolveUrl(ycUrl, getActivity());
                return true;
            } else if (urlString.startsWith("http:") || urlString.startsWith("https:")) {
                // not belravel link
                String target = NetworkUtilities.getQueryParameterValue(pageUrl, "target");
                // Only http and https links marked target=_blank leave the WebView; other http and
                // https links fall through to false.
                if ("_blank".equals(target)) {
                    // parameter: target=_blank
                    Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(urlString));
                    // NEW_TASK lets the browser open as its own task, apart from this app's stack.
                    i.setFlags(i.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    return true;
                }
            } else {
                //External links
                Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(urlString));
                startActivity(i);
                return true;
            }

            // False tells the WebView to load the link itself.
            return false;
        }

        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(WebView view, String urlString) {
            DLog.v("WebViewActivity callback shouldOverride for url: " + urlString);
            if (urlString.startsWith("tel:")) {
                // ACTION_DIAL only opens the dialer with the number filled in; it does not place
                // the call.
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse(urlString));
                startActivity(intent);
                return true;
            }else if (urlString.startsWith("mailto:")) {
                Intent intent = new Intent(Intent.ACTION_SENDTO,
                        Uri.parse(urlString));
                startActivity(intent);
                return true;
            }else {
                YCUrl ycUrl = new YCUrl(urlString);

                // For yc links pageUrl is left as it was, since no page parameters are read on
                // that path.
                if(!ycUrl.isYCLink()) {
                    try {
                        //URL used to retrieve specific parameters
                        pageUrl = new URL(urlString);
                    }catch(MalformedURLException e){
                        // A scheme java.net.URL does not know, such as an app's own: no page
                        // parameters, and the link goes to the external app below.
                        pageUrl = null;
                        e.printStackTrace();
                    }
                }

                // Tested before the general yc branch so alert links open the popup instead of
                // going to the resolver.
                if(urlString.startsWith("yc://action/JS_ALERT")){
                    com.belravel.common.android.util.DLog.v("FOund callback for popup");
                    return handleJavaScriptAlert(urlString);
                } else if(ycUrl.isYCLink()) {
                    YCUrlResolver.get().resolveUrl(ycUrl, getActivity());
                    return true;
                } else if(urlString.contains(".pdf")) {
                    return handlePDFUrl(urlString);
                }else{
                    // A false result lets the WebView load the link in place.
                    if(handleStandardUrl(urlString)) {
                        return true;
                    }else{
                        return false;
                    }
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String urlString, Bitmap favicon) {
            DLog.v("WebViewActivity callback onPageStarted for url: " + urlString);
            super.onPageStarted(view, urlString, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String urlString) {
            DLog.v("WebViewActivity callback onPageFinished for url: " + urlString);
            super.onPageFinished(view, urlString);
            // Cleared so a target parameter from an earlier link cannot affect a later one.
            this.pageUrl = null;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Errors are only logged; the WebView shows whatever it shows by default.
            DLog.v("WebView Error: " + "code: " + errorCode + " description: " + description + " failing url: " + failingUrl);
        }
    }
}
