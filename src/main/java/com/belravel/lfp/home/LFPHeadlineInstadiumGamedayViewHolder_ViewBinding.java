/*
 * Assigns the instadium gameday holder's view fields from views found under a root view, and
 * clears them again on unbind. The constructor is marked for the UI thread and must finish before
 * the holder reads those fields.
 */
package com.belravel.lfp.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravel.lfp.ovi.R;

public class LFPHeadlineInstadiumGamedayViewHolder_ViewBinding<T extends LFPHeadlineInstadiumGamedayViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public LFPHeadlineInstadiumGamedayViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.welcomText = Utils.findRequiredViewAsType(source, R.id.lfp_instadium_welcome_text, "field 'welcomText'", TextView.class);
    target.venue = Utils.findRequiredViewAsType(source, R.id.lfp_instadium_venue, "field 'venue'", TextView.class);
    target.buttonsContainer = Utils.findRequiredViewAsType(source, R.id.lfp_instadium_buttons_container, "field 'buttonsContainer'", LinearLayout.class);
    // Unlike the three lookups above, this one has no type check, so any kind of View satisfies
    // it.
    target.matchInfoIncludeLayout = Utils.findRequiredView(source, R.id.lfp_instadium_match_info_container, "field 'matchInfoIncludeLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws here, so each binding can be
    // unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.welcomText = null;
    target.venue = null;
    target.buttonsContainer = null;
    target.matchInfoIncludeLayout = null;

    this.target = null;
  }
}
