/*
 * Connects a LFPClubTermsAndConditionsFragment to its inflated layout. The constructor looks up
 * each view by id, stores it into the fragment's fields and attaches click listeners that call
 * continueButton, termsConditionsMoreButton and consentsMoreButton. It keeps its own references to
 * the three clickable views so that unbind can detach their listeners. unbind then nulls every
 * fragment field and its own references; a second call throws.
 */
package com.belravel.lfp.onboarding.termsandconditions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belravel.lfp.ovi.R;

/**
 * The generic target type lets subclasses of the fragment reuse the same bindings.
 */
public class LFPClubTermsAndConditionsFragment_ViewBinding<T extends LFPClubTermsAndConditionsFragment> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Held only so that unbind can remove the listener from this view.
   */
  private View continueButtonView;

  private View termsConditionsMoreButtonView;

  private View consentsMoreButtonView;

  @UiThread
  public LFPClubTermsAndConditionsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws when no view with this id exists or it has a different type, and the message names
    // the field.
    target.mPageTitleView = Utils.findRequiredViewAsType(source, R.id.toc_title, "field 'mPageTitleView'", TextView.class);
    target.mTermsConditionsLayout = Utils.findRequiredViewAsType(source, R.id.toc_content_view, "field 'mTermsConditionsLayout'", LinearLayout.class);
    target.mTermsConditionsHtmlContentView = Utils.findRequiredViewAsType(source, R.id.toc_content_html_text, "field 'mTermsConditionsHtmlContentView'", WebView.class);
    target.mTermsConditionsContentView = Utils.findRequiredViewAsType(source, R.id.toc_content_text, "field 'mTermsConditionsContentView'", LinearLayout.class);
    target.mConsentsLayout = Utils.findRequiredViewAsType(source, R.id.consents_content_view, "field 'mConsentsLayout'", LinearLayout.class);
    target.mConsentsRecyclerView = Utils.findRequiredViewAsType(source, R.id.consents_list, "field 'mConsentsRecyclerView'", RecyclerView.class);
    // Looked up untyped first because the same view also receives the click listener; the
    // description names both the field and the handler method for error messages.
    view = Utils.findRequiredView(source, R.id.toc_continue_button, "field 'mContinueButton' and method 'continueButton'");
    target.mContinueButton = Utils.castView(view, R.id.toc_continue_button, "field 'mContinueButton'", TextView.class);
    continueButtonView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap on continue does not
    // record consents twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.continueButton(p0);
      }
    });
    target.mButtonLayout = Utils.findRequiredViewAsType(source, R.id.buttonLayout, "field 'mButtonLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.toc_more_button, "field 'mTermsConditionsMoreButton' and method 'termsConditionsMoreButton'");
    target.mTermsConditionsMoreButton = Utils.castView(view, R.id.toc_more_button, "field 'mTermsConditionsMoreButton'", ImageView.class);
    termsConditionsMoreButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.termsConditionsMoreButton(p0);
      }
    });
    target.mReadMoreLayout = Utils.findRequiredViewAsType(source, R.id.read_more_layout, "field 'mReadMoreLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.consents_more_button, "field 'mConsentsMoreButton' and method 'consentsMoreButton'");
    target.mConsentsMoreButton = Utils.castView(view, R.id.consents_more_button, "field 'mConsentsMoreButton'", ImageView.class);
    consentsMoreButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.consentsMoreButton(p0);
      }
    });
    target.mConsentsTitle = Utils.findRequiredViewAsType(source, R.id.consents_title, "field 'mConsentsTitle'", TextView.class);
    target.mConsentsContentTitle = Utils.findRequiredViewAsType(source, R.id.consents_content_text, "field 'mConsentsContentTitle'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since every reference below is already null after the first
    // one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPageTitleView = null;
    target.mTermsConditionsLayout = null;
    target.mTermsConditionsHtmlContentView = null;
    target.mTermsConditionsContentView = null;
    target.mConsentsLayout = null;
    target.mConsentsRecyclerView = null;
    target.mContinueButton = null;
    target.mButtonLayout = null;
    target.mTermsConditionsMoreButton = null;
    target.mReadMoreLayout = null;
    target.mConsentsMoreButton = null;
    target.mConsentsTitle = null;
    target.mConsentsContentTitle = null;

    // Detaching the listeners stops these views from keeping the fragment reachable after its view
    // is destroyed.
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
    termsConditionsMoreButtonView.setOnClickListener(null);
    termsConditionsMoreButtonView = null;
    consentsMoreButtonView.setOnClickListener(null);
    consentsMoreButtonView = null;

    this.target = null;
  }
}
