/*
 * Binds and releases the view fields of LFPLocalHeadlineCardViewholder. The constructor assigns
 * every field it names from the source view, so the layout inflated into source must contain each
 * listed id. unbind sets the same fields back to null and clears target, so the holder stops
 * referencing the views and a second unbind fails. A field added to the holder needs a matching
 * line in both methods.
 */
package com.belravel.lfp.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravel.lfp.ovi.R;

/**
 * Looks up the gameday headline card's view fields in source by id. A missing id or wrong view
 * type throws instead of leaving a null field.
 */
public class LFPLocalHeadlineCardViewholder_ViewBinding<T extends LFPLocalHeadlineCardViewholder> implements Unbinder {
  /**
   * Non-null from construction until unbind; null is what marks the bindings as cleared.
   */
  protected T target;

  /**
   * Must run on the UI thread, as the annotation states. Lookups go in order, so if one throws,
   * the fields before it are already set on target and the rest keep their old values.
   */
  @UiThread
  public LFPLocalHeadlineCardViewholder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted description is what the exception message names when this id is missing or its
    // view isn't an ImageView.
    target.homeTeamIcon = Utils.findRequiredViewAsType(source, R.id.lfp_gameday_headline_home_team_icon, "field 'homeTeamIcon'", ImageView.class);
    target.homeTeamName = Utils.findRequiredViewAsType(source, R.id.lfp_gameday_headline_home_team_name, "field 'homeTeamName'", TextView.class);
    target.homeTeamScore = Utils.findRequiredViewAsType(source, R.id.lfp_gameday_headline_home_team_score, "field 'homeTeamScore'", TextView.class);
    target.awayTeamName = Utils.findRequiredViewAsType(source, R.id.lfp_gameday_headline_away_team_name, "field 'awayTeamName'", TextView.class);
    target.awayTeamScore = Utils.findRequiredViewAsType(source, R.id.lfp_gameday_headline_away_team_score, "field 'awayTeamScore'", TextView.class);
    target.awayTeamIcon = Utils.findRequiredViewAsType(source, R.id.lfp_gameday_headline_away_team_icon, "field 'awayTeamIcon'", ImageView.class);
    // This id and the one for overlapContainer lack the lfp_gameday_headline prefix, so the layout
    // must provide those views as well.
    target.bgImage = Utils.findRequiredViewAsType(source, R.id.game_overview_background_image, "field 'bgImage'", ImageView.class);
    target.compLogo = Utils.findRequiredViewAsType(source, R.id.lfp_gameday_headline_comp_logo, "field 'compLogo'", ImageView.class);
    target.compRound = Utils.findRequiredViewAsType(source, R.id.lfp_gameday_headline_comp_round, "field 'compRound'", TextView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.lfp_gameday_headline_tv, "field 'tv'", TextView.class);
    target.preDate = Utils.findRequiredViewAsType(source, R.id.lfp_gameday_headline_pre_date, "field 'preDate'", TextView.class);
    target.preTime = Utils.findRequiredViewAsType(source, R.id.lfp_gameday_headline_pre_time, "field 'preTime'", TextView.class);
    target.preVenue = Utils.findRequiredViewAsType(source, R.id.lfp_gameday_headline_pre_venue, "field 'preVenue'", TextView.class);
    target.livePostDate = Utils.findRequiredViewAsType(source, R.id.lfp_gameday_headline_live_post_date, "field 'livePostDate'", TextView.class);
    target.livePostVenue = Utils.findRequiredViewAsType(source, R.id.lfp_gameday_headline_live_post_venue, "field 'livePostVenue'", TextView.class);
    // The three goal-scorer containers are typed as LinearLayout, so the views at these ids must
    // be a LinearLayout or a subclass.
    target.goalScorerContainer = Utils.findRequiredViewAsType(source, R.id.lfp_gameday_headline_goalscorers_container, "field 'goalScorerContainer'", LinearLayout.class);
    target.homeTeamGoalScorerContainer = Utils.findRequiredViewAsType(source, R.id.lfp_gameday_headline_home_team_goalscorers_container, "field 'homeTeamGoalScorerContainer'", LinearLayout.class);
    target.awayTeamGoalScorerContainer = Utils.findRequiredViewAsType(source, R.id.lfp_gameday_headline_away_team_goalscorers_container, "field 'awayTeamGoalScorerContainer'", LinearLayout.class);
    target.compDetailsContainer = Utils.findRequiredViewAsType(source, R.id.lfp_gameday_headline_comp_details, "field 'compDetailsContainer'", LinearLayout.class);
    target.livepostDetailsContainer = Utils.findRequiredViewAsType(source, R.id.lfp_gameday_headline_live_post_details_container, "field 'livepostDetailsContainer'", LinearLayout.class);
    target.attendance = Utils.findRequiredViewAsType(source, R.id.lfp_gameday_headline_attendance, "field 'attendance'", TextView.class);
    target.gameState = Utils.findRequiredViewAsType(source, R.id.lfp_gameday_headline_game_state, "field 'gameState'", TextView.class);
    target.preButtonsContainer = Utils.findRequiredViewAsType(source, R.id.lfp_gameday_headline_fancy_buttons_container, "field 'preButtonsContainer'", LinearLayout.class);
    // findRequiredView checks only that the view exists, so gradientLine may be any View type.
    target.gradientLine = Utils.findRequiredView(source, R.id.lfp_gameday_headline_gradient_separator, "field 'gradientLine'");
    target.overlapContainer = Utils.findRequiredViewAsType(source, R.id.root_overlap_game_overview_container, "field 'overlapContainer'", LinearLayout.class);
    target.buttonClickTHru = Utils.findRequiredViewAsType(source, R.id.lfp_gameday_headline_button, "field 'buttonClickTHru'", TextView.class);
  }

  /**
   * Subclasses that override unbind must call this one, per CallSuper, or the fields here stay
   * bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second call, because the first one set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the holder's references to the views, so a holder that outlives its
    // layout doesn't keep those views reachable.
    target.homeTeamIcon = null;
    target.homeTeamName = null;
    target.homeTeamScore = null;
    target.awayTeamName = null;
    target.awayTeamScore = null;
    target.awayTeamIcon = null;
    target.bgImage = null;
    target.compLogo = null;
    target.compRound = null;
    target.tv = null;
    target.preDate = null;
    target.preTime = null;
    target.preVenue = null;
    target.livePostDate = null;
    target.livePostVenue = null;
    target.goalScorerContainer = null;
    target.homeTeamGoalScorerContainer = null;
    target.awayTeamGoalScorerContainer = null;
    target.compDetailsContainer = null;
    target.livepostDetailsContainer = null;
    target.attendance = null;
    target.gameState = null;
    target.preButtonsContainer = null;
    target.gradientLine = null;
    target.overlapContainer = null;
    target.buttonClickTHru = null;

    // Cleared last, after every field, so a repeated call fails at the check above.
    this.target = null;
  }
}
