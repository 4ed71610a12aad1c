/*
 * Binds a PlayByPlayFragment's views by id into its fields and hooks eight buttons to the
 * fragment's click methods through debouncing listeners. The constructor does all binding at once
 * and fails on any missing view. unbind reverses it: it clears the fragment's fields, removes each
 * listener and drops the target so a second unbind throws. Each clickable view is kept in its own
 * field only so unbind can detach its listener.
 */
package com.belravel.nba.mobile.gamestats.plays;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belravel.common.android.ui.fonts.FontButton;
import com.belravel.lfp.ovi.R;

public class PlayByPlayFragment_ViewBinding<T extends PlayByPlayFragment> implements Unbinder {
  /**
   * The bound fragment; set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  private View allButtonView;

  private View scoresButtonView;

  private View button1stView;

  private View button2ndView;

  private View button3rdView;

  private View button4thView;

  private View buttonOtView;

  private View buttonOt2View;

  private View relatedMediaButtonView;

  @UiThread
  public PlayByPlayFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.play_by_play_activity_button_all_plays, "field 'mAllButton' and method 'onClickAll'");
    target.mAllButton = Utils.castView(view, R.id.play_by_play_activity_button_all_plays, "field 'mAllButton'", FontButton.class);
    allButtonView = view;
    // Debouncing drops repeat clicks that arrive before the first has been handled, so a double
    // tap calls onClickAll once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAll();
      }
    });
    // The list is bound by type only; it gets no click listener, so no view field is kept for it.
    target.mPlayByPlayRecylerView = Utils.findRequiredViewAsType(source, R.id.play_by_play_activity_list, "field 'mPlayByPlayRecylerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.play_by_play_activity_button_scoring_plays, "field 'mButtonScores' and method 'onClickScores'");
    target.mButtonScores = Utils.castView(view, R.id.play_by_play_activity_button_scoring_plays, "field 'mButtonScores'", FontButton.class);
    scoresButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickScores();
      }
    });
    view = Utils.findRequiredView(source, R.id.play_by_play_activity_button_1st, "field 'mButton1st' and method 'onClickQ1'");
    target.mButton1st = Utils.castView(view, R.id.play_by_play_activity_button_1st, "field 'mButton1st'", FontButton.class);
    button1stView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickQ1();
      }
    });
    view = Utils.findRequiredView(source, R.id.play_by_play_activity_button_2nd, "field 'mButton2nd' and method 'onClickQ2'");
    target.mButton2nd = Utils.castView(view, R.id.play_by_play_activity_button_2nd, "field 'mButton2nd'", FontButton.class);
    button2ndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickQ2();
      }
    });
    view = Utils.findRequiredView(source, R.id.play_by_play_activity_button_3rd, "field 'mButton3rd' and method 'onClickQ3'");
    target.mButton3rd = Utils.castView(view, R.id.play_by_play_activity_button_3rd, "field 'mButton3rd'", FontButton.class);
    button3rdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickQ3();
      }
    });
    view = Utils.findRequiredView(source, R.id.play_by_play_activity_button_4th, "field 'mButton4th' and method 'onClickQ4'");
    target.mButton4th = Utils.castView(view, R.id.play_by_play_activity_button_4th, "field 'mButton4th'", FontButton.class);
    button4thView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickQ4();
      }
    });
    view = Utils.findRequiredView(source, R.id.play_by_play_activity_button_ot, "field 'mButtonOT' and method 'onClickOt'");
    target.mButtonOT = Utils.castView(view, R.id.play_by_play_activity_button_ot, "field 'mButtonOT'", FontButton.class);
    buttonOtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOt();
      }
    });
    // A second overtime button bound to its own handler, separate from the first OT button.
    view = Utils.findRequiredView(source, R.id.play_by_play_activity_button_ot_2, "field 'mButtonOT2' and method 'onClickOt2'");
    target.mButtonOT2 = Utils.castView(view, R.id.play_by_play_activity_button_ot_2, "field 'mButtonOT2'", FontButton.class);
    buttonOt2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOt2();
      }
    });
    view = Utils.findRequiredView(source, R.id.related_media_button, "field 'relatedMediaButton' and method 'onClickRelatedMediaButton'");
    // Assigned as a plain View with no cast, unlike the FontButton fields.
    target.relatedMediaButton = view;
    relatedMediaButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRelatedMediaButton();
      }
    });
  }

  /**
   * Subclasses that override this must call it, because it is what clears the fragment's fields
   * and listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reading target into a local first lets a second call fail fast here instead of on a null
    // view field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAllButton = null;
    target.mPlayByPlayRecylerView = null;
    target.mButtonScores = null;
    target.mButton1st = null;
    target.mButton2nd = null;
    target.mButton3rd = null;
    target.mButton4th = null;
    target.mButtonOT = null;
    target.mButtonOT2 = null;
    target.relatedMediaButton = null;

    // Each listener is removed before its field is cleared so the views no longer hold a reference
    // back to the fragment.
    allButtonView.setOnClickListener(null);
    allButtonView = null;
    scoresButtonView.setOnClickListener(null);
    scoresButtonView = null;
    button1stView.setOnClickListener(null);
    button1stView = null;
    button2ndView.setOnClickListener(null);
    button2ndView = null;
    button3rdView.setOnClickListener(null);
    button3rdView = null;
    button4thView.setOnClickListener(null);
    button4thView = null;
    buttonOtView.setOnClickListener(null);
    buttonOtView = null;
    buttonOt2View.setOnClickListener(null);
    buttonOt2View = null;
    relatedMediaButtonView.setOnClickListener(null);
    relatedMediaButtonView = null;

    // Cleared last; this null is what makes any later unbind throw.
    this.target = null;
  }
}
