/*
 * Lets the user mark favourite players during onboarding. onCreateView binds the views, shows the
 * spinner and starts loading the roster on an IO thread. The result builds the list adapter on the
 * main thread, seeded with the ids saved by an earlier pass. continueButton writes the selected
 * players' ids to shared preferences as one comma-joined string, then tells the host, cast to
 * LFPOnboardingFlow on attach, to complete the onboarding. The loading subscription and the
 * ButterKnife binding both last from onCreateView to onDestroyView.
 */
package com.belravel.lfp.onboarding.personalizations;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.ui.ProgressSpinner;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.lfp.onboarding.LFPOnboardingState;
import com.belravel.lfp.onboarding.listener.LFPOnboardingFlow;
import com.belravel.lfp.ovi.R;
import com.belravel.nba.mobile.roster.data.SortRosterData;
import com.belravel.nba.mobile.statistics.data.StatisticsPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The last onboarding screen: the squad from the roster feed, of which the user picks up to five
 * favourite players (those picked before are ticked). Continue keeps the picks and ends the
 * onboarding.
 */
public class OnboardingFavoritePlayerFragment extends Fragment {
    /**
     * Name of the private preferences file, and the key under which it holds the saved ids as one
     * comma-separated string.
     */
    private static final String FAVORITE_PLAYERS_PREFS = "Favorite players";
    private static final String FAVORITE_PLAYER_IDS = "favorite player ids";

    TextView title;
    RecyclerView playersList;
    TextView continueButton;
    View spinnerFrame;
    ProgressSpinner spinner;

    private LFPOnboardingFlow mOnboardingFlow;
    private OnboardingFavoritePlayerListAdapter adapter;
    private Unbinder unbinder;
    /**
     * The roster request, kept so onDestroyView can cancel it before the views go away.
     */
    private Subscription loading;

    public static OnboardingFavoritePlayerFragment newInstance() {
        return new OnboardingFavoritePlayerFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mOnboardingFlow = (LFPOnboardingFlow) getActivity();
        mOnboardingFlow.setState(LFPOnboardingState.FAV_PLAYER_LANDING);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mOnboardingFlow = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recorded again on each resume, as onAttach does not run again when the screen returns to
        // the front.
        mOnboardingFlow.setState(LFPOnboardingState.FAV_PLAYER_LANDING);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lfp_fragment_fav_player_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        playersList.setLayoutManager(new LinearLayoutManager(getContext()));
        spinnerFrame.setVisibility(View.VISIBLE);
        spinner.startAnimation();
        final String url = getString(R.string.base_url) + getString(R.string.LOADING_PATH_ROSTER);
        loading = Observable.fromCallable(() -> {
            Connection connection = ConnectionFactory.getConnection(url, ConnectionFactory.RequestMethod.GET, null, null, null, true, true, true, 30000, 30000);
            // Any status other than 200 becomes an error. The error branch below then hides the
            // spinner and logs it, leaving the list without an adapter, so continueButton saves
            // nothing.
            if (connection.code != 200)
                throw new IllegalStateException(url + " answered " + connection.code);
            return new SortRosterData(NodeFactory.nodeFromBytes(connection.data));
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(roster -> {
            hideSpinner();
            // The adapter gets the saved ids in its constructor, and the roster is passed a second
            // time through updateData.
            adapter = new OnboardingFavoritePlayerListAdapter(roster, getContext(), getFavoritePlayerIds());
            adapter.updateData(roster);
            playersList.setAdapter(adapter);
        }, error -> {
            hideSpinner();
            DLog.e("Roster not loaded", new Exception(error));
        });
        return view;
    }

    private void hideSpinner() {
        spinnerFrame.setVisibility(View.GONE);
        spinner.stopAnimation();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing first stops a late roster result from touching views that unbind()
        // releases.
        loading.unsubscribe();
        unbinder.unbind();
    }

    private SharedPreferences getPreferences() {
        return getContext().getSharedPreferences(FAVORITE_PLAYERS_PREFS, Context.MODE_PRIVATE);
    }

    /** The ids picked before; [""] when none were. */
    private List<String> getFavoritePlayerIds() {
        // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList that callers
        // may change.
        return new ArrayList<>(Arrays.asList(getPreferences().getString(FAVORITE_PLAYER_IDS, "").split(",")));
    }

    void continueButton(View view) {
        if (adapter != null) {
            List<String> ids = new ArrayList<>();
            for (StatisticsPlayer player : adapter.getSelectedPlayers())
                ids.add(player.id);
            // Joined with commas to match the split in getFavoritePlayerIds: ids 7 and 12 are
            // stored as "7,12", and an empty selection stores an empty string.
            getPreferences().edit().putString(FAVORITE_PLAYER_IDS, TextUtils.join(",", ids)).apply();
        }
        if (mOnboardingFlow != null) {
            // Completes the onboarding even when nothing was saved, but not once the fragment is
            // detached.
            mOnboardingFlow.completeOnboarding();
        }
    }
}
