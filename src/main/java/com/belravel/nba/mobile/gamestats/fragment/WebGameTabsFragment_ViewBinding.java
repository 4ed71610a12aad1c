/*
 * Looks up the required web view in the inflated source and stores it on the fragment; unbind
 * nulls that field and its own target, so a second unbind throws.
 */
package com.belravel.nba.mobile.gamestats.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravel.lfp.ovi.R;

/**
 * Binds WebGameTabsFragment's web view from the inflated layout. unbind() clears it.
 */
public class WebGameTabsFragment_ViewBinding<T extends WebGameTabsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public WebGameTabsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Butter Knife's lookup throws when the layout has no web_activity_web view or that view is
    // not a WebView, naming the quoted field in its message.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_activity_web, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;

    this.target = null;
  }
}
