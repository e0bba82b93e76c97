/*
 * Runs a screen for picking favorite teams and leagues, shown as two three-column grids that the
 * two tab buttons swap between. Leaving a grid, by switching tab or pressing its done button,
 * turns that adapter's current selection into a comma-separated id string held in a field. The
 * lists come from the shared home data; once it arrives, the stored favorites are fetched through
 * the view model and matching items are ticked, or the lists are shown unmarked when no favorites
 * come back. The league done button saves a has-favorites flag, posts both id strings and opens
 * the next screen. It reads the team string without rebuilding it, so the team grid must be left
 * first or an empty team string is sent.
 */
package com.obnetro.mgoal.view;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.obnetro.mgoal.R;
import com.obnetro.mgoal.adapter.LeagueListAdapter;
import com.obnetro.mgoal.adapter.TeamListAdapter;
import com.obnetro.mgoal.dataRepo.ApiData;
import com.obnetro.mgoal.dataRepo.GetPref;
import com.obnetro.mgoal.model.HomeData;
import com.obnetro.mgoal.model.LeagueFav;
import com.obnetro.mgoal.model.TeamFav;
import com.obnetro.mgoal.tool.Tl;
import com.obnetro.mgoal.viewmodel.HomeVM;

import java.util.ArrayList;
import java.util.List;

import me.myatminsoe.mdetect.MDetect;

public class ChooseFavFragment extends Fragment {

    private RecyclerView rvTeam, rvLeague;
    private LeagueListAdapter leagueAdapter;
    private TeamListAdapter teamAdapter;
    private ProgressBar progressBar;
    private AppCompatButton btnTeam, btnLeague, btnDoneTeam, btnDoneLeague;
    private HomeVM homeVM;
    /**
     * Comma-separated team ids from the last team capture; stays empty until the team grid is left
     * through the league tab or the team done button.
     */
    String strTeamItems = "";
    /**
     * Comma-separated league ids, rebuilt each time the league grid is left or its done button is
     * pressed.
     */
    String strLeagueItems = "";
    private GetPref pref;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_choose_fav, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view model is built from the application through its own factory, and this fragment
        // uses it to fetch and post favorites.
        homeVM = new HomeVM.HomeVMFactory(getActivity().getApplication()).create(HomeVM.class);

        pref = new GetPref(getContext());
        progressBar = view.findViewById(R.id.progress_bar);
        // The spinner stays visible until one of the list-loading paths below receives non-null
        // data and hides it.
        progressBar.setVisibility(View.VISIBLE);

        AppCompatTextView showListtip = view.findViewById(R.id.tv_choose_fav_list_header);
        // Every label set in this method goes through MDetect.getText before display.
        showListtip.setText(MDetect.INSTANCE.getText(getString(R.string.choose_your_favorites)));


        progressBar = view.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.VISIBLE);

        btnTeam = view.findViewById(R.id.btn_fav_team);
        btnTeam.setText(MDetect.INSTANCE.getText(getString(R.string.category_team)));

        btnLeague = view.findViewById(R.id.btn_fav_league);
        btnLeague.setText(MDetect.INSTANCE.getText(getString(R.string.category_league)));
        btnDoneTeam = view.findViewById(R.id.btn_fav_team_done);
        btnDoneLeague = view.findViewById(R.id.btn_fav_league_done);
        rvTeam = view.findViewById(R.id.rv_team);
        teamAdapter = new TeamListAdapter(getContext());
        rvTeam.setAdapter(teamAdapter);
        // Both grids use three columns.
        rvTeam.setLayoutManager(new GridLayoutManager(getContext(), 3));

        rvLeague = view.findViewById(R.id.rv_league);
        leagueAdapter = new LeagueListAdapter(getContext());
        rvLeague.setAdapter(leagueAdapter);
        rvLeague.setLayoutManager(new GridLayoutManager(getContext(), 3));

        // Before showing teams, saves the league selection so a later post still carries it.
        btnTeam.setOnClickListener(view1 -> {
            List<HomeData.League> selectedLeague = new ArrayList<>(leagueAdapter.getSelectedLeagues());
            StringBuilder leagueBuilder = new StringBuilder();
            // For selected leagues with ids 3 and 7, the builder holds "3,7," and the substring
            // cuts the last comma to give "3,7".
            for (HomeData.League league : selectedLeague)
                leagueBuilder.append(league.getId()).append(",");
            // The id string follows the selection; with none selected it is empty.
            strLeagueItems = selectedLeague.size() > 0 ? leagueBuilder.substring(0, leagueBuilder.length() - 1) : "";

            // The active tab gets the primary color and the other grey; the done button shown
            // always matches the visible grid.
            btnTeam.setTextColor(getResources().getColor(R.color.colorPrimary));
            btnLeague.setTextColor(getResources().getColor(android.R.color.darker_gray));
            rvTeam.setVisibility(View.VISIBLE);
            rvLeague.setVisibility(View.GONE);
            btnDoneTeam.setVisibility(View.VISIBLE);
            btnDoneLeague.setVisibility(View.GONE);

        });

        // Before showing leagues, saves the team selection; this is one of the two places
        // strTeamItems is built.
        btnLeague.setOnClickListener(view1 -> {
            List<HomeData.Team> selectedTeams = new ArrayList<>(teamAdapter.getSelectedTeams());

            StringBuilder teamBuilder = new StringBuilder();
            for (HomeData.Team teamChild : selectedTeams)
                teamBuilder.append(teamChild.getId()).append(",");
            strTeamItems = selectedTeams.size() > 0 ? teamBuilder.substring(0, teamBuilder.length() - 1) : "";

            // Shows the team ids just captured, or an empty list after "Teams: ".
            Toast.makeText(getContext(), "Teams: " + strTeamItems, Toast.LENGTH_SHORT).show();

            btnTeam.setTextColor(getResources().getColor(android.R.color.darker_gray));
            btnLeague.setTextColor(getResources().getColor(R.color.colorPrimary));
            rvTeam.setVisibility(View.GONE);
            rvLeague.setVisibility(View.VISIBLE);
            btnDoneTeam.setVisibility(View.GONE);
            btnDoneLeague.setVisibility(View.VISIBLE);

        });

        // Same capture and switch to the league grid as the league tab, minus the toast.
        btnDoneTeam.setOnClickListener(view1 -> {
            List<HomeData.Team> selectedTeams = new ArrayList<>(teamAdapter.getSelectedTeams());

            StringBuilder teamBuilder = new StringBuilder();
            for (HomeData.Team teamChild : selectedTeams)
                teamBuilder.append(teamChild.getId()).append(",");
            strTeamItems = selectedTeams.size() > 0 ? teamBuilder.substring(0, teamBuilder.length() - 1) : "";

            btnTeam.setTextColor(getResources().getColor(android.R.color.darker_gray));
            btnLeague.setTextColor(getResources().getColor(R.color.colorPrimary));
            rvTeam.setVisibility(View.GONE);
            rvLeague.setVisibility(View.VISIBLE);
            btnDoneTeam.setVisibility(View.GONE);
            btnDoneLeague.setVisibility(View.VISIBLE);
        });


        // Final step: rebuilds the league string but reuses the last saved team string.
        btnDoneLeague.setOnClickListener(view1 -> {
            List<HomeData.League> selectedLeague = new ArrayList<>(leagueAdapter.getSelectedLeagues());
            StringBuilder leagueBuilder = new StringBuilder();
            for (HomeData.League league : selectedLeague)
                leagueBuilder.append(league.getId()).append(",");
            strLeagueItems = selectedLeague.size() > 0 ? leagueBuilder.substring(0, leagueBuilder.length() - 1) : "";

            // True when at least one team or one league id was captured; both empty gives false.
            pref.setIsHasTeam(!strTeamItems.isEmpty() || !strLeagueItems.isEmpty());
            // Both strings are posted even when empty.
            homeVM.postFavoriteTeam(strTeamItems);
            homeVM.postFavoriteLeague(strLeagueItems);
            // Opens ShowTeam on top of this screen; the fragment itself is not closed.
            startActivity(new Intent(getContext(), ShowTeam.class));

        });


        //load favorites and mark them in the team and league lists.
        prepareDataWithFav();

    }

    private void prepareDataWithFav() {
        // The observers are tied to this view, so a recreated view drops the old ones; each
        // emission of the shared home data replaces the favorite observers of the one before,
        // though each null result still adds an observer in getAllTeamData or getAllLeagueData.
        ApiData.homeLiveData.observe(getViewLifecycleOwner(), homeData -> {
            // A null emission is ignored, so the spinner keeps showing until real data arrives.
            if (homeData != null) {
                HomeVM.teamFav.removeObservers(getViewLifecycleOwner());
                HomeVM.leagueFav.removeObservers(getViewLifecycleOwner());

                // Team favorites are fetched by the stored phone plus the preferences object,
                // league favorites by the phone alone.
                homeVM.getTeamFav(pref.getPhone(), pref).observe(getViewLifecycleOwner(), teamFavs -> {
                    if (teamFavs != null)
                        getDataWithFavTeams(homeData, teamFavs);
                    else
                        getAllTeamData();
                });
                homeVM.getLeagueFav(pref.getPhone()).observe(getViewLifecycleOwner(), leagueFavs -> {
                    if (leagueFavs != null)
                        getDataWithFavLeagues(homeData, leagueFavs);
                    else
                        getAllLeagueData();
                });
            }
        });
    }

    /**
     * Builds the full team list, not just favorites, ticking each team whose id appears in
     * listFav; with teams 1, 2, 3 and favorites [2], all three are listed and only team 2 is
     * ticked. Flags are reset first because the team objects come from the shared home data and
     * may carry ticks from an earlier pass.
     */
    private void getDataWithFavTeams(HomeData teamData, List<TeamFav> listFav) {
        List<HomeData.Team> selectedTeams = new ArrayList<>();
        if (teamData != null && teamData.getTeam() != null) {
            for (HomeData.Team teams : teamData.getTeam()) {
                teams.setChecked(false);
                for (TeamFav tf : listFav) {
                    // Compares ids with equals, so a team whose id is null throws here; a team
                    // with no matching favorite is left unticked.
                    if (teams.getId().equals(tf.getId()))
                        teams.setChecked(true);
                }
                Tl.el("TeamWithFav", teams.getFullName());
                selectedTeams.add(teams);
            }
            // The adapter receives every team, ticked or not.
            teamAdapter.setItems(selectedTeams);
            progressBar.setVisibility(View.GONE);
            // Only the team grid is made visible here; the league grid keeps its state.
            rvTeam.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same matching as for teams, but it leaves both grids' visibility untouched.
     */
    private void getDataWithFavLeagues(HomeData leagueData, List<LeagueFav> listFav) {
        List<HomeData.League> selectedLeagues = new ArrayList<>();
        if (leagueData != null && leagueData.getLeague() != null) {
            for (HomeData.League leagues : leagueData.getLeague()) {
                leagues.setChecked(false);
                for (LeagueFav tf : listFav) {
                    if (leagues.getId().equals(tf.getId()))
                        leagues.setChecked(true);
                }
                Tl.el("LeagueWithFav", leagues.getName());

                selectedLeagues.add(leagues);
            }

            leagueAdapter.setItems(selectedLeagues);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Fallback when no team favorites arrive: adds another observer on the home data and shows its
     * team list as is, without clearing checked flags, so any ticks already on the shared objects
     * stay visible.
     */
    private void getAllTeamData() {
        ApiData.homeLiveData.observe(getViewLifecycleOwner(), data -> {
            if (data != null && data.getTeam() != null) {
                teamAdapter.setItems(data.getTeam());
                progressBar.setVisibility(View.GONE);
                rvTeam.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Fallback for leagues; shows every league unmarked (an earlier list may have ticked the shared
     * objects) and leaves the league list visibility unchanged.
     */
    private void getAllLeagueData() {
        ApiData.homeLiveData.observe(getViewLifecycleOwner(), data -> {
            if (data != null && data.getLeague() != null) {
                // Flags are cleared before display so no league appears ticked.
                for (HomeData.League league : data.getLeague()) league.setChecked(false);
                //set data to list
                leagueAdapter.setItems(data.getLeague());
                progressBar.setVisibility(View.GONE);
            }
        });
    }
}
