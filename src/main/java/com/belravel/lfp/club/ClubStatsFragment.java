/*
 * Shows a club's team statistics screen: the base class loads a document as a Node,
 * onDataAvailable turns it into TeamData and fills the competition logo and two stats containers,
 * and the tracking methods report screen views. Views are bound in onCreateView and released in
 * onDestroyView, so the bound fields are usable only between those calls. An optional resMajor
 * argument, read in onCreate, overrides the analytics major key, and calledFromFixtures hides the
 * logo.
 */
package com.belravel.lfp.club;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.loading.RxLoadingFragment;
import com.belravel.common.android.util.RxBus;
import com.belravel.common.android.xml.Node;
import com.belravel.lfp.appcenter.AppCenterTrackingManager;
import com.belravel.lfp.appcenter.events.AppCenterScreenViewEvent;
import com.belravel.lfp.common.views.LaLigaBoxScoreStats;
import com.belravel.lfp.data.LFPButtonData;
import com.belravel.lfp.firebase.FirebaseTrackingManager;
import com.belravel.lfp.firebase.events.FirebaseScreenViewEvent;
import com.belravel.lfp.ovi.R;
import com.belravel.nba.mobile.statistics.team.data.TeamData;

import java.util.concurrent.Callable;

import rx.Observable;

public class ClubStatsFragment extends RxLoadingFragment<Node> {

    /**
     * Bundle key for the analytics major string; newInstance(String) writes it and onCreate reads
     * it back.
     */
    public static final String ARG_RES_MAJOR = "query res major key";
    /**
     * Starts empty, so getAnalyticsMajorString falls back to STATISTICS when no argument is given.
     */
    private String mResMajor = "";
    private Unbinder unbinder;

    @BindView(R.id.lfp_club_team_stats_root_linearlayout) LinearLayout rootTeamStatsContainerLayout;
    @BindView(R.id.lfp_club_team_stats_container) LinearLayout rootTeamStatsHorizontalContainerLayout;
    @BindView(R.id.lfp_club_competition_logo) ImageView clubCompetitionLogo;

    /**
     * Null until the first onDataAvailable; getAnalyticsMinorString checks for that.
     */
    TeamData teamData;
    /**
     * Kept from onAttach and passed to Picasso and to the LaLigaBoxScoreStats view builders.
     */
    Context mContext;

    /**
     * Set by the caller, not from arguments; when true, the competition logo is hidden.
     */
    public boolean calledFromFixtures;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lfp_club_stats;
    }

    @Override
    protected Observable<String> getLoadingUrlObservable() {
        // fromCallable defers the getString calls until subscription, so the URL is built only
        // when it is requested, not when the observable is created.
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return getString(R.string.base_url) + getString(R.string.LOADING_PATH_TEAM_STATS);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lfp_club_stats, container, false);
        // The unbinder returned here is what onDestroyView uses to null the bound fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the three bound view fields, so this fragment no longer holds the destroyed view
        // hierarchy.
        unbinder.unbind();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // containsKey guards against missing arguments; a stored null still passes here and is
        // handled in getAnalyticsMajorString.
        if (args != null && args.containsKey(ARG_RES_MAJOR)) {
            mResMajor = args.getString(ARG_RES_MAJOR);
        }
    }

    /**
     * Screen-view event for when this screen is opened from the fixtures page, carrying
     * fixturesStatsFor as its label; nothing is posted until the tracking manager is initialized.
     */
    public void trackScreenViewForAppCenterFromFixturesPage(String fixturesStatsFor) {
        if (AppCenterTrackingManager.isIsInitialized()) {
            RxBus.getNamedInstance("APP_CENTER_TRACKING_BUS").post(new AppCenterScreenViewEvent("Fixtures_Stats", null, null, fixturesStatsFor, null));
        }
    }

    public void trackScreenViewForFirebaseFromFixturesPage(String fixturesStatsFor) {
        if (FirebaseTrackingManager.isIsInitialized()) {
            RxBus.getNamedInstance("FIREBASE_TRACKING_BUS").post(new FirebaseScreenViewEvent("Fixtures_Stats", fixturesStatsFor, "Fixtures"));
        }
    }

    @Override
    public void trackScreenViewForAppCenter(Object inputData) {
        if (AppCenterTrackingManager.isIsInitialized()) {
            RxBus.getNamedInstance("APP_CENTER_TRACKING_BUS").post(new AppCenterScreenViewEvent("Club_Stats"));
        }
    }

    @Override
    public void trackScreenViewForFirebase(Object inputData) {
        if (FirebaseTrackingManager.isIsInitialized()) {
            RxBus.getNamedInstance("FIREBASE_TRACKING_BUS").post(new FirebaseScreenViewEvent("Club_Stats", "Club"));
        }
    }

    @Override
    public String getAnalyticsMajorString() {
        // Example: newInstance("LIGA") gives LIGA, while newInstance() or a null resMajor gives
        // STATISTICS.
        if(mResMajor != null && mResMajor.length() > 0) {
            return mResMajor;
        } else {
            return "STATISTICS";
        }
    }

    @Override
    public String getAnalyticsMinorString() {
        // Returns the team id once data has arrived, otherwise an empty string.
        if (teamData!=null && teamData.id.length() > 0) {
            return teamData.id;
        } else {
            return "";
        }
    }

    @Override
    protected void onDataAvailable(Node node) {
        teamData = new TeamData(node);

        // The fixtures flag wins over the logo URL, so the logo is hidden even when a URL exists;
        // with no URL and no flag, the image view is left unchanged.
        if (calledFromFixtures) {
            clubCompetitionLogo.setVisibility(View.GONE);
        } else if (teamData.lfpCompetition.logoUrl.length() >0 ) {
            Picasso.with(mContext)
                    .load(teamData.lfpCompetition.logoUrl)
                    .into(clubCompetitionLogo);
        }

        //Horizontal stats section
        if (teamData.stats.get(0).size() > 0) {
            // Clearing first stops repeated data deliveries from stacking duplicate stat views.
            rootTeamStatsHorizontalContainerLayout.removeAllViews();
            View horizontalStatsView = LaLigaBoxScoreStats.getHorizontalStatsFromData(mContext, teamData, rootTeamStatsHorizontalContainerLayout);
            rootTeamStatsHorizontalContainerLayout.addView(horizontalStatsView);
        }

        //Section wise stats section
        if (teamData.statsSections.size() > 0) {
            // Same replace-not-append rule, applied to the section-wise stats.
            rootTeamStatsContainerLayout.removeAllViews();
            View statsView = LaLigaBoxScoreStats.getStatsFromData(mContext, teamData, rootTeamStatsContainerLayout);
            rootTeamStatsContainerLayout.addView(statsView);
        }
    }

    @Override
    protected Class<Node> getClazz() {
        // Tells the base loader to parse the response into a Node, which matches the parameter of
        // onDataAvailable.
        return Node.class;
    }

    public static Fragment newInstance(LFPButtonData lfpButtonData) {
        return new ClubStatsFragment();
    }

    /**
     * Stores resMajor in the arguments so it survives fragment re-creation and is read in
     * onCreate.
     */
    public static Fragment newInstance(String resMajor) {

        Bundle args = new Bundle();
        ClubStatsFragment fragment = new ClubStatsFragment();
        args.putString(ARG_RES_MAJOR, resMajor);
        fragment.setArguments(args);
        return fragment;

    }

    public static Fragment newInstance() {
        return new ClubStatsFragment();
    }
}
