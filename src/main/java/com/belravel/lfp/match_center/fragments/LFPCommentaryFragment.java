/*
 * Shows a game's commentary as one list. newInstance stores the game id in the arguments. The base
 * loading fragment takes the loading path and that id from the two observables. Each parsed Node
 * it delivers to onDataAvailable is wrapped in LFPPlaybyPlayData and handed to the adapter.
 */
package com.belravel.lfp.match_center.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belravel.common.android.loading.RxLoadingFragment;
import com.belravel.common.android.xml.Node;
import com.belravel.lfp.data.LFPPlaybyPlayData;
import com.belravel.lfp.match_center.adapters.LFPCommentaryDataAdapter;
import com.belravel.lfp.ovi.R;

import rx.Observable;

/**
 * The match centre's commentary tab: the game's commentary (LOADING_PATH_LALIGA_COMMENTARY + the
 * game id), kept up to date while shown.
 */
public class LFPCommentaryFragment extends RxLoadingFragment<Node> {

    private static final String ARG_ID = "ARG_GAME_ID";

    LFPCommentaryDataAdapter adapter;

    /**
     * Build the fragment through this factory, since getLoadingIdObservable reads the id back from
     * the arguments and getArguments() is null on a bare instance.
     */
    public static Fragment newInstance(String gameId) {
        Bundle args = new Bundle();
        args.putString(ARG_ID, gameId);
        Fragment fragment = new LFPCommentaryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.lfp_commentary_fragment, container, false);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with no data, so rows appear only after the first onDataAvailable.
        adapter = new LFPCommentaryDataAdapter(null, getContext());
        list.setAdapter(adapter);
        return list;
    }

    @Override
    protected void onDataAvailable(Node data) {
        adapter.updateData(new LFPPlaybyPlayData(data));
        // Every row is redrawn, because the whole play-by-play is replaced.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected Class<Node> getClazz() {
        return Node.class;
    }

    @Override
    protected Observable<String> getLoadingPathObservable() {
        return Observable.just(getString(R.string.LOADING_PATH_LALIGA_COMMENTARY));
    }

    @Override
    protected Observable<String> getLoadingIdObservable() {
        return Observable.just(getArguments().getString(ARG_ID));
    }

    @Override
    public boolean shouldAutoUpdate() {
        // Opts into the base class's auto-update.
        return true;
    }
}
