/*
 * Assigns each view field of the non-gameday headline holder from a root view and nulls them all
 * on unbind. ButterKnife.bind in that holder's constructor reaches this class. A layout that lacks
 * any of the twelve ids, or holds one of them as the wrong widget type, therefore fails at
 * construction rather than later in bind.
 */
package com.belravel.lfp.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravel.lfp.ovi.R;

public class LFPHeadlineNonGameDayViewholder_ViewBinding<T extends LFPHeadlineNonGameDayViewholder> implements Unbinder {
  protected T target;

  @UiThread
  public LFPHeadlineNonGameDayViewholder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view is not of the given class, and the
    // quoted field name goes into that error message.
    target.homeTeamName = Utils.findRequiredViewAsType(source, R.id.lfp_nongame_cell_home_team_name, "field 'homeTeamName'", TextView.class);
    target.awayTeamName = Utils.findRequiredViewAsType(source, R.id.lfp_nongame_cell_away_team_name, "field 'awayTeamName'", TextView.class);
    target.homeTeamIcon = Utils.findRequiredViewAsType(source, R.id.lfp_nongame_cell_home_team_logo, "field 'homeTeamIcon'", ImageView.class);
    target.awayTeamIcon = Utils.findRequiredViewAsType(source, R.id.lfp_nongame_cell_away_team_logo, "field 'awayTeamIcon'", ImageView.class);
    target.compName = Utils.findRequiredViewAsType(source, R.id.lfp_nongame_cell_competition, "field 'compName'", TextView.class);
    target.compRound = Utils.findRequiredViewAsType(source, R.id.lfp_nongame_cell_round, "field 'compRound'", TextView.class);
    target.gameDate = Utils.findRequiredViewAsType(source, R.id.lfp_nongame_cell_date, "field 'gameDate'", TextView.class);
    target.gameTime = Utils.findRequiredViewAsType(source, R.id.lfp_nongame_cell_time, "field 'gameTime'", TextView.class);
    target.gameTv = Utils.findRequiredViewAsType(source, R.id.lfp_nongame_cell_tv, "field 'gameTv'", TextView.class);
    target.homeTeamScore = Utils.findRequiredViewAsType(source, R.id.lfp_nongame_cell_home_team_score, "field 'homeTeamScore'", TextView.class);
    target.awayTeamScore = Utils.findRequiredViewAsType(source, R.id.lfp_nongame_cell_away_team_score, "field 'awayTeamScore'", TextView.class);
    target.gameState = Utils.findRequiredViewAsType(source, R.id.lfp_nongame_cell_gamestate, "field 'gameState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws here, because the first call cleared the target
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homeTeamName = null;
    target.awayTeamName = null;
    target.homeTeamIcon = null;
    target.awayTeamIcon = null;
    target.compName = null;
    target.compRound = null;
    target.gameDate = null;
    target.gameTime = null;
    target.gameTv = null;
    target.homeTeamScore = null;
    target.awayTeamScore = null;
    target.gameState = null;

    // Dropping the target reference lets the holder and its views be collected once nothing else
    // holds them.
    this.target = null;
  }
}
