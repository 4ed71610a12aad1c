/*
 * Binds the fragment's three view fields by resource ID from the given source view and clears them
 * again on unbind. The constructor must run on the UI thread with the inflated layout. unbind may
 * be called only once, because it nulls target and a second call throws.
 */
package com.belravel.lfp.club;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravel.lfp.ovi.R;

public class ClubStatsFragment_ViewBinding<T extends ClubStatsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ClubStatsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the ID is absent or belongs to a
    // view of another type.
    target.rootTeamStatsContainerLayout = Utils.findRequiredViewAsType(source, R.id.lfp_club_team_stats_root_linearlayout, "field 'rootTeamStatsContainerLayout'", LinearLayout.class);
    target.rootTeamStatsHorizontalContainerLayout = Utils.findRequiredViewAsType(source, R.id.lfp_club_team_stats_container, "field 'rootTeamStatsHorizontalContainerLayout'", LinearLayout.class);
    target.clubCompetitionLogo = Utils.findRequiredViewAsType(source, R.id.lfp_club_competition_logo, "field 'clubCompetitionLogo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootTeamStatsContainerLayout = null;
    target.rootTeamStatsHorizontalContainerLayout = null;
    target.clubCompetitionLogo = null;

    this.target = null;
  }
}
