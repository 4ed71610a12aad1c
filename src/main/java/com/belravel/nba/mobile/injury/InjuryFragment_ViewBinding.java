/*
 * Butter Knife binding for InjuryFragment: the constructor fills its list and layout fields from
 * the source view, leaving a field null when its id is absent, and unbind sets them back to null.
 */
package com.belravel.nba.mobile.injury;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravel.lfp.ovi.R;

public class InjuryFragment_ViewBinding<T extends InjuryFragment> implements Unbinder {
  protected T target;

  @UiThread
  public InjuryFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.list = Utils.findOptionalViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.layout = Utils.findOptionalViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one ends by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.list = null;
    target.layout = null;

    this.target = null;
  }
}
