/*
 * Shows an injury report for one team, two teams or the league. A DataSupportLoader loads a node
 * for the report type and id, and loadWithNode turns it into InjuryData. populate then builds
 * header, player, no-players and updated rows for up to two team blocks. The rows go either to a
 * ListView through InjuryAdapter or, when not scrollable, are built one by one into a
 * LinearLayout. sortTable re-sorts one team's block by a practice-day or name column and redraws
 * it the same way. The fragment expects the arguments written by createFragment, and populate does
 * nothing until onCreateView has bound the views.
 */
package com.belravel.nba.mobile.injury;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belravel.common.android.fragment.DataSupportLoader;
import com.belravel.common.android.fragment.LoadingSupportFragment;
import com.belravel.common.android.xml.Node;
import com.belravel.lfp.ovi.R;
import com.belravel.nba.mobile.statistics.player.PlayerActivity;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Taps on rows open a player's page only in scrollable mode, because the click listener is only
 * attached to the ListView.
 */
public class InjuryFragment extends LoadingSupportFragment implements AdapterView.OnItemClickListener{

    public static final String TAG = "InjuryFragment";

    // Bundle Keys
    public static final String ARG_ID = "ARG_ID";
    /**
     * Keys written by createFragment and read back in onCreate; ARG_SCROLLABLE's stored key text
     * differs from its constant name, so both sides must go through the constant.
     */
    public static final String ARG_REPORT_TYPE = "ARG_REPORT_TYPE";
    public static final String ARG_SCROLLABLE = "ARG_CARD_VIEW";


    // Loader Ids
    private static final int TYPE_INJURY_DATA = 1;
    //Sort
    ArrayList<InjuryRow> rows;
    /**
     * Home rows, away rows and their concatenation rows (home first) are rebuilt by populate.
     * sortTable reorders the two team lists in place and rebuilds rows from them. The UPDATED row
     * is appended to awayTeamrows, so it belongs to the away list even when only one team is
     * loaded.
     */
    ArrayList<InjuryRow> homeTeamrows;
    ArrayList<InjuryRow> awayTeamrows;
    /**
     * Sort direction per column, shared by both teams and flipped before each sort, so the first
     * tap on a column sorts descending. Example: a Wed tap on the home team flips true to false
     * (descending), and a following Wed tap on the away team flips it back to true (ascending).
     */
    boolean localAscWed=true;
    boolean localAscThu=true;
    boolean localAscFri=true;
    boolean localAscName=true;
    /**
     * Created in onCreateView and used by both display modes, since the non-scrollable path also
     * builds each row view through its getView.
     */
    private InjuryAdapter listAdapter;

    @Nullable
    @BindView(R.id.list)
    ListView list;

    @Nullable
    @BindView(R.id.layout)
    LinearLayout layout;

    /**
     * Set in onCreateView; populate treats a non-null value as the sign that the views are bound.
     */
    protected Unbinder mUnbinder;

    // Injury loader
    protected DataSupportLoader mInjuryLoader;
    /**
     * Set from the loader's node in loadWithNode; populate and sortTable read it and handle one or
     * two teams.
     */
    protected InjuryData mInjuryData;

    /**
     * Starts as TYPE_INJURY_DATA and is replaced in onCreate from the arguments; only
     * InjuryReportType.LEAGUE changes the loading path.
     */
    protected @InjuryReportType
    int mReportType = TYPE_INJURY_DATA;
    /**
     * Team id from the arguments; it is the loader's loading id and the analytics minor string.
     */
    protected String mId;


    public ArrayList<InjuryRow> injuryPlayersList;
    public ArrayList<InjuryRow> injuryPlayersListSorted;
    public ArrayList<InjuryRow> injuryPlayersListunSorted;

    /**
     * True shows the ListView backed by the adapter; false fills the LinearLayout with one view
     * per row.
     */
    private boolean mScrollable;

    /**
     * Empty constructor
     */
    public InjuryFragment() {
    }

    /**
     * Create a {@link InjuryFragment} to show injury information
     * @param reportType The type of report to show (see {@link InjuryReportType} for values)
     * @param teamId ID passed to the injury loader
     * @param scrollable Whether the rows are shown in a scrollable list
     * @return A {@link InjuryFragment} instanced by the passed in information
     */
    public static InjuryFragment createFragment(@InjuryReportType int reportType, String teamId, boolean scrollable){
        // The values go into the fragment's argument bundle, which Android keeps when it recreates
        // the fragment, and onCreate reads them back.
        Bundle extras = new Bundle();
        extras.putString(ARG_ID, teamId);
        extras.putInt(ARG_REPORT_TYPE, reportType);
        extras.putBoolean(ARG_SCROLLABLE, scrollable);
        InjuryFragment frag = new InjuryFragment();
        frag.setArguments(extras);
        return frag;
    }

    @Override
    protected void loadWithNode(int type, Node node) {
        // Only the injury loader's type is handled; each new node replaces any earlier data.
        if(type == TYPE_INJURY_DATA){
            mInjuryData = new InjuryData(node);

        }
    }

    @Override
    protected void initLoaders() {
        super.initLoaders();
        // The loader is tagged TYPE_INJURY_DATA, which is how loadWithNode recognises its results.
        // Its overrides read mReportType and mId each time they are called rather than capturing
        // them here.
        mInjuryLoader = new DataSupportLoader(TYPE_INJURY_DATA, this) {

            @Override
            protected int getLoadingPath() {
                // A LEAGUE report selects LOADING_PATH_INJURY; every other value uses the team
                // injury path.
                return (mReportType == InjuryReportType.LEAGUE)?R.string.LOADING_PATH_INJURY:R.string.LOADING_PATH_TEAM_INJURY;
            }

            @Override
            protected String getLoadingId() {
                return mId;
            }

            @Override
            protected boolean cannedEnabled() {
                return false;
            }

            @Override
            protected boolean loadRequired() {
                return true;
            }
        };

    }

    @Override
    protected void dispatchLoadersRefresh(boolean isUserRequested) {
        // mInjuryLoader is only assigned in initLoaders, so that must have run before a refresh or
        // an isLoading call.
        mInjuryLoader.dispatchLoad(isUserRequested);
    }

    @Override
    public boolean isLoading(){
        return mInjuryLoader.isLoading();
    }

    /**
     * Analytics use the fixed injury resource as the major part and this fragment's id as the
     * minor part.
     */
    @Override
    public String getAnalyticsMinorString(){
        return mId;
    }

    @Override
    public int getAnalyticsMajorResource(){
        return R.string.analytics_res_major_injury;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the bundle built by createFragment; a missing report type reads as 0 and a missing
        // scrollable flag as false.
        Bundle extras = getArguments();
        mId = extras.getString(ARG_ID);
        mScrollable = extras.getBoolean(ARG_SCROLLABLE);
        mReportType = extras.getInt(ARG_REPORT_TYPE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.injury_fragment,container, false);
        // Binding sets mUnbinder, which populate waits for before touching the views.
        mUnbinder = ButterKnife.bind(this, view);
        listAdapter = new InjuryAdapter(getContext(), this);

        // Only scrollable mode gets the adapter and click listener. The other mode shows the
        // LinearLayout, which populate fills later.
        if (mScrollable){
            list.setAdapter(listAdapter);
            list.setOnItemClickListener(this);
            list.setVisibility(View.VISIBLE);
            layout.setVisibility(View.GONE);
        }
        else{
            list.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
        }

        return view;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's row at the tapped position decides the action; only PLAYER rows react, by
        // opening PlayerActivity with that player's id.
        InjuryRow row = listAdapter.itemAtIndex(position);
        switch (row.type){
            case PLAYER:
                // getContext() returns null once the fragment is detached, and in that case the
                // tap is dropped.
                if (getContext() != null) {
                    startActivity(PlayerActivity.getIntent(getContext(), row.player.id));
                }
                break;
            case HEADER:
            case UPDATED:
            case NO_PLAYERS:
                break;
        }
    }

    @Override
    protected void populate(int type) {

        // mUnbinder is null until onCreateView binds the views, so a load that finishes earlier
        // draws nothing here.
        if(mUnbinder == null){
            return;
        }


        // Fresh lists on every populate bring back the teams' own player order and discard any
        // earlier sort, while the direction flags keep their values.
        rows = new ArrayList<>();
        homeTeamrows = new ArrayList<>();
        awayTeamrows = new ArrayList<>();


        // Two teams: the first becomes the home block and the second the away block. Each block is
        // a HEADER row, then a NO_PLAYERS row if the team has no players, then one PLAYER row per
        // player in the team's order.
        if(mInjuryData.size() == 2 ) {
            InjuryTeam homeTeam = mInjuryData.get(0);
            homeTeamrows.add(new InjuryRow(homeTeam));
            if(homeTeam.isEmpty()){
                homeTeamrows.add(new InjuryRow(InjuryRow.Type.NO_PLAYERS));
            }

            for (InjuryPlayer injuryPlayer : homeTeam) {
                homeTeamrows.add(new InjuryRow(injuryPlayer));
            }
            InjuryTeam awayTeam = mInjuryData.get(1);
            awayTeamrows.add(new InjuryRow(awayTeam));
            if(awayTeam.isEmpty()){
                awayTeamrows.add(new InjuryRow(InjuryRow.Type.NO_PLAYERS));
            }
            for (InjuryPlayer injuryPlayer : awayTeam) {
                awayTeamrows.add(new InjuryRow(injuryPlayer));
            }


        }else if(mInjuryData.size() == 1){
            // A single team fills only the home block, and the away list holds just the UPDATED
            // row added below.
            InjuryTeam singleTeam = mInjuryData.get(0);
            homeTeamrows.add(new InjuryRow(singleTeam));
            if(singleTeam.isEmpty()){
                homeTeamrows.add(new InjuryRow(InjuryRow.Type.NO_PLAYERS));
            }

            for (InjuryPlayer injuryPlayer : singleTeam) {
                homeTeamrows.add(new InjuryRow(injuryPlayer));
            }
        }

        // The UPDATED row is added for every team count, so it is always last; with zero or more
        // than two teams it is the only row. Example: one team with no players gives HEADER,
        // NO_PLAYERS, UPDATED.
        awayTeamrows.add(new InjuryRow(mInjuryData.updated));

        // Home rows come before away rows, and sortTable keeps this order when it rebuilds.
        rows.addAll(homeTeamrows);
        rows.addAll(awayTeamrows);

        listAdapter.setItems(rows);
        // Old row views are removed before new ones are added, so repeated populates don't stack
        // copies.
        if (layout != null)
            layout.removeAllViews();
        if (mScrollable){
            // The ListView redraws its visible rows from the adapter's new items.
            list.invalidateViews();
        }
        else {
            // Non-scrollable mode builds every row through the adapter with no recycled view and
            // adds it in order, so the layout ends up with one child per row.
            for (int i = 0; i < rows.size(); i++) {
                View row = listAdapter.getView(i, null, layout);
                if (layout != null)
                    layout.addView(row);
            }
        }
    }


    @Override
    public void onDestroyView() {
        // Releases the view bindings made in onCreateView.
        super.onDestroyView();
        if(mUnbinder != null){
            mUnbinder.unbind();
        }
    }

    /**
     * Sorts one team's rows by the tapped column and redraws. caption's id picks the
     * column: Wed, Thu, Fri or team name. headerText picks the team: a case-insensitive match with
     * the first team's name sorts the home list, and any other text sorts the away list. view must
     * contain all eight sort indicators; all are hidden first, then the one for the new direction
     * is shown.
     */
    public void sortTable(View view , View caption, String headerText) {

        String name = headerText;
        view.findViewById(R.id.desc_image).setVisibility(View.GONE);
        view.findViewById(R.id.desc_image_thu).setVisibility(View.GONE);
        view.findViewById(R.id.desc_image_fri).setVisibility(View.GONE);
        view.findViewById(R.id.desc_image_wed).setVisibility(View.GONE);
        view.findViewById(R.id.asc_image).setVisibility(View.GONE);
        view.findViewById(R.id.asc_image_thu).setVisibility(View.GONE);
        view.findViewById(R.id.asc_image_fri).setVisibility(View.GONE);
        view.findViewById(R.id.asc_image_wed).setVisibility(View.GONE);
        // Each of the four column branches does the same steps: flip that column's flag, pick the
        // home or away list by headerText, show the matching arrow, sort, then rebuild rows and
        // redraw as populate does.
        if(caption.getId() == R.id.injury_row_header_wed){
            // With no team loaded, nothing is sorted and the flag isn't flipped, but all the
            // arrows hidden above stay hidden.
            if(mInjuryData.size() > 0) {
                InjuryTeam homeTeam = mInjuryData.get(0);

                localAscWed = !localAscWed;

                // headerText is compared with the first team's name, ignoring case. Any other text
                // sorts the away list, even text that matches neither team.
                if (name.equalsIgnoreCase(homeTeam.name)) {

                    if(localAscWed){
                        if( view.findViewById(R.id.asc_image_wed)  != null && view.findViewById(R.id.desc_image_wed) != null) {
                            view.findViewById(R.id.asc_image_wed).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.desc_image_wed).setVisibility(View.GONE);

                        }
                        // The loop only checks whether any PLAYER row exists. At the first one it
                        // sorts the whole list once, header and NO_PLAYERS rows included, and
                        // breaks, so the iterator never steps on after the reorder. A list without
                        // players keeps its order.
                        for (InjuryRow row : homeTeamrows) {
                            if(row.type == InjuryRow.Type.PLAYER){
                                Collections.sort(homeTeamrows, new WedCompareAsc());
                                break;
                            }

                        }
                    }else {
                        if( view.findViewById(R.id.asc_image_wed)  != null && view.findViewById(R.id.desc_image_wed) != null) {
                            view.findViewById(R.id.asc_image_wed).setVisibility(View.GONE);
                            view.findViewById(R.id.desc_image_wed).setVisibility(View.VISIBLE);

                        }
                        for (InjuryRow row : homeTeamrows) {

                            if(row.type == InjuryRow.Type.PLAYER){
                                Collections.sort(homeTeamrows, new WedCompareDesc());
                                break;
                            }

                        }
                    }

                    // rows is refilled from both team lists, home first, handed back to the
                    // adapter and redrawn the same way as at the end of populate.
                    rows.clear();
                    rows.addAll(homeTeamrows);
                    rows.addAll(awayTeamrows);
                    listAdapter.setItems(rows);
                    if (layout != null)
                        layout.removeAllViews();
                    if (mScrollable){
                        list.invalidateViews();
                    }
                    else {
                        for (int i = 0; i < rows.size(); i++) {
                            View row = listAdapter.getView(i, null, layout);
                            if (layout != null)
                                layout.addView(row);
                        }
                    }
                }else {
                    // Away branch: same steps applied to awayTeamrows, whose UPDATED row is part
                    // of what the comparator sorts.
                    if(localAscWed){
                        view.findViewById(R.id.asc_image_wed).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.desc_image_wed).setVisibility(View.GONE);

                        for (InjuryRow row : awayTeamrows) {
                            if(row.type == InjuryRow.Type.PLAYER){
                                Collections.sort(awayTeamrows, new WedCompareAsc());
                                break;
                            }

                        }
                    }else {
                        view.findViewById(R.id.asc_image_wed).setVisibility(View.GONE);
                        view.findViewById(R.id.desc_image_wed).setVisibility(View.VISIBLE);

                        for (InjuryRow row : awayTeamrows) {

                            if(row.type == InjuryRow.Type.PLAYER){
                                Collections.sort(awayTeamrows, new WedCompareDesc());
                                break;
                            }

                        }
                    }
                    rows.clear();
                    rows.addAll(homeTeamrows);
                    rows.addAll(awayTeamrows);
                    listAdapter.setItems(rows);
                    if (layout != null)
                        layout.removeAllViews();

                    if (mScrollable){
                        list.invalidateViews();
                    }
                    else {
                        for (int i = 0; i < rows.size(); i++) {
                            View row = listAdapter.getView(i, null, layout);
                            layout.addView(row);
                        }
                    }
                }
            }
        }else if(caption.getId() == R.id.injury_row_header_thu){
            // Thu column: same steps as Wed, using localAscThu, the thu arrows and the Thu
            // comparators.
            if(mInjuryData.size() > 0) {
                InjuryTeam homeTeam = mInjuryData.get(0);

                localAscThu = !localAscThu;

                if (name.equalsIgnoreCase(homeTeam.name)) {

                    if(localAscThu){
                        view.findViewById(R.id.asc_image_thu).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.desc_image_thu).setVisibility(View.GONE);
                        for (InjuryRow row : homeTeamrows) {

                            if(row.type == InjuryRow.Type.PLAYER){
                                Collections.sort(homeTeamrows, new ThuCompareAsc());
                                break;
                            }
                        }

                    }else {
                        view.findViewById(R.id.asc_image_thu).setVisibility(View.GONE);
                        view.findViewById(R.id.desc_image_thu).setVisibility(View.VISIBLE);

                        for (InjuryRow row : homeTeamrows) {

                            if(row.type == InjuryRow.Type.PLAYER){
                                Collections.sort(homeTeamrows, new ThuCompareDesc());
                                break;
                            }
                        }
                    }


                    rows.clear();
                    rows.addAll(homeTeamrows);
                    rows.addAll(awayTeamrows);
                    listAdapter.setItems(rows);
                    if (layout != null)
                        layout.removeAllViews();
                    if (mScrollable){
                        list.invalidateViews();
                    }
                    else {
                        for (int i = 0; i < rows.size(); i++) {
                            View row = listAdapter.getView(i, null, layout);
                            layout.addView(row);
                        }
                    }

                }else {
                    if(localAscThu){
                        view.findViewById(R.id.asc_image_thu).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.desc_image_thu).setVisibility(View.GONE);
                        for (InjuryRow row : awayTeamrows) {

                            if(row.type == InjuryRow.Type.PLAYER){
                                Collections.sort(awayTeamrows, new ThuCompareAsc());
                                break;
                            }
                        }

                    }else {
                        view.findViewById(R.id.asc_image_thu).setVisibility(View.GONE);
                        view.findViewById(R.id.desc_image_thu).setVisibility(View.VISIBLE);

                        for (InjuryRow row : awayTeamrows) {

                            if(row.type == InjuryRow.Type.PLAYER){
                                Collections.sort(awayTeamrows, new ThuCompareDesc());
                                break;
                            }
                        }
                    }

                    rows.clear();
                    rows.addAll(homeTeamrows);
                    rows.addAll(awayTeamrows);
                    listAdapter.setItems(rows);
                    if (layout != null)
                        layout.removeAllViews();

                    if (mScrollable){
                        list.invalidateViews();
                    }
                    else {
                        for (int i = 0; i < rows.size(); i++) {
                            View row = listAdapter.getView(i, null, layout);
                            layout.addView(row);
                        }
                    }
                }

            }
        }else if(caption.getId() == R.id.injury_row_header_fri){
            // Fri column: same steps, using localAscFri, the fri arrows and the Fri comparators.
            if(mInjuryData.size() > 0) {
                InjuryTeam homeTeam = mInjuryData.get(0);

                localAscFri = !localAscFri;

                if (name.equalsIgnoreCase(homeTeam.name)) {

                    if(localAscFri){
                        view.findViewById(R.id.asc_image_fri).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.desc_image_fri).setVisibility(View.GONE);

                        for (InjuryRow row : homeTeamrows) {

                            if(row.type == InjuryRow.Type.PLAYER){
                                Collections.sort(homeTeamrows, new FriCompareAsc());
                                break;
                            }
                        }
                    }else {
                        view.findViewById(R.id.asc_image_fri).setVisibility(View.GONE);
                        view.findViewById(R.id.desc_image_fri).setVisibility(View.VISIBLE);

                        for (InjuryRow row : homeTeamrows) {

                            if(row.type == InjuryRow.Type.PLAYER){
                                Collections.sort(homeTeamrows, new FriCompareDesc());
                                break;
                            }
                        }
                    }
                    rows.clear();
                    rows.addAll(homeTeamrows);
                    rows.addAll(awayTeamrows);
                    listAdapter.setItems(rows);
                    if (layout != null)
                        layout.removeAllViews();

                    if (mScrollable){
                        list.invalidateViews();
                    }
                    else {
                        for (int i = 0; i < rows.size(); i++) {
                            View row = listAdapter.getView(i, null, layout);
                            layout.addView(row);
                        }
                    }

                }else {
                    if(localAscFri){
                        view.findViewById(R.id.asc_image_fri).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.desc_image_fri).setVisibility(View.GONE);

                        for (InjuryRow row : awayTeamrows) {

                            if(row.type == InjuryRow.Type.PLAYER){
                                Collections.sort(awayTeamrows, new FriCompareAsc());
                                break;
                            }
                        }
                    }else {
                        view.findViewById(R.id.asc_image_fri).setVisibility(View.GONE);
                        view.findViewById(R.id.desc_image_fri).setVisibility(View.VISIBLE);

                        for (InjuryRow row : awayTeamrows) {

                            if(row.type == InjuryRow.Type.PLAYER){
                                Collections.sort(awayTeamrows, new FriCompareDesc());
                                break;
                            }
                        }
                    }

                    rows.clear();
                    rows.addAll(homeTeamrows);
                    rows.addAll(awayTeamrows);
                    listAdapter.setItems(rows);
                    if (layout != null)
                        layout.removeAllViews();

                    if (mScrollable){
                        list.invalidateViews();
                    }
                    else {
                        for (int i = 0; i < rows.size(); i++) {
                            View row = listAdapter.getView(i, null, layout);
                            layout.addView(row);
                        }
                    }
                }

            }
        }
        else if(caption.getId() == R.id.injury_team){

            // Team-name column: same steps, using localAscName, the asc_image and desc_image
            // arrows and the Name comparators.
            if (mInjuryData.size() > 0) {
                InjuryTeam homeTeam = mInjuryData.get(0);

                localAscName = !localAscName;

                if (name.equalsIgnoreCase(homeTeam.name)) {
                    if(localAscName){
                        view.findViewById(R.id.asc_image).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.desc_image).setVisibility(View.GONE);

                        for (InjuryRow row : homeTeamrows) {

                            if(row.type == InjuryRow.Type.PLAYER){
                                Collections.sort(homeTeamrows, new NameCompareAsc());
                                break;
                            }
                        }

                    }else {
                        view.findViewById(R.id.asc_image).setVisibility(View.GONE);
                        view.findViewById(R.id.desc_image).setVisibility(View.VISIBLE);

                        for (InjuryRow row : homeTeamrows) {

                            if(row.type == InjuryRow.Type.PLAYER){
                                Collections.sort(homeTeamrows, new NameCompareDesc());
                                break;
                            }
                        }
                    }

                    rows.clear();
                    rows.addAll(homeTeamrows);
                    rows.addAll(awayTeamrows);
                    listAdapter.setItems(rows);
                    if (layout != null)
                        layout.removeAllViews();

                    if (mScrollable){
                        list.invalidateViews();
                    }
                    else {
                        for (int i = 0; i < rows.size(); i++) {
                            View row = listAdapter.getView(i, null, layout);
                            layout.addView(row);
                        }
                    }

                } else {
                    if(localAscName){
                        view.findViewById(R.id.asc_image).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.desc_image).setVisibility(View.GONE);

                        for (InjuryRow row : awayTeamrows) {

                            if(row.type == InjuryRow.Type.PLAYER){
                                Collections.sort(awayTeamrows, new NameCompareAsc());
                                break;
                            }
                        }
                    }else {
                        view.findViewById(R.id.asc_image).setVisibility(View.GONE);
                        view.findViewById(R.id.desc_image).setVisibility(View.VISIBLE);

                        for (InjuryRow row : awayTeamrows) {

                            if(row.type == InjuryRow.Type.PLAYER){
                                Collections.sort(awayTeamrows, new NameCompareDesc());
                                break;
                            }
                        }
                    }

                    rows.clear();
                    rows.addAll(homeTeamrows);
                    rows.addAll(awayTeamrows);
                    listAdapter.setItems(rows);
                    if (layout != null)
                        layout.removeAllViews();

                    if (mScrollable){
                        list.invalidateViews();
                    }
                    else {
                        for (int i = 0; i < rows.size(); i++) {
                            View row = listAdapter.getView(i, null, layout);
                            layout.addView(row);
                        }
                    }

                }
            }
        }

    }

    @Override
    protected boolean shouldRefreshOnResume(){
        return true;
    }

}
