/*
 * One profile tab, fed by its arguments: vtype picks which of the four parts stays visible, and
 * team_key with league_key request the team detail from a HomeVM. Until the answer arrives only
 * the progress view shows; then the squad list, the milestones text and three images are all
 * filled, whichever part is visible.
 */
package com.obnetro.mgoal.view;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obnetro.mgoal.R;
import com.obnetro.mgoal.adapter.SquadListAdapter;
import com.obnetro.mgoal.model.TeamFav;
import com.obnetro.mgoal.ui.ShweTextView;
import com.obnetro.mgoal.viewmodel.HomeVM;

/**
 * One tab of TeamProfileActivity: "vtype" jersey, squad, milestones or photos picks the part of team_detail shown.
 */
public class TeamProfileInfoView extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_team_profile_info_view, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built straight from the factory, so each tab view gets a HomeVM of its own; each of the
        // four tabs makes its own request.
        HomeVM homeVM = new HomeVM.HomeVMFactory(getActivity().getApplication()).create(HomeVM.class);

        View progress = view.findViewById(R.id.team_profile_loading_progress);
        View content = view.findViewById(R.id.lyt_team_profile_info_view);
        // The content stays hidden until data arrives, so a null answer leaves only the progress
        // view.
        content.setVisibility(View.GONE);
        AppCompatImageView ivJersey = view.findViewById(R.id.iv_team_jersey);
        AppCompatImageView ivTeamPhoto = view.findViewById(R.id.iv_team_photo);
        AppCompatImageView ivStadiumPhoto = view.findViewById(R.id.iv_team_stadium_photo);
        ShweTextView tvMilestones = view.findViewById(R.id.tv_team_milestones);
        RecyclerView rvSquad = view.findViewById(R.id.rv_team_squad);
        SquadListAdapter squadListAdapter = new SquadListAdapter(view.getContext());
        rvSquad.setAdapter(squadListAdapter);
        rvSquad.setLayoutManager(new LinearLayoutManager(view.getContext()));

        Bundle args = getArguments();
        // parts and types are parallel arrays: index i pairs a view id with its vtype string, so
        // both must change together.
        int[] parts = {R.id.iv_team_jersey, R.id.rv_team_squad, R.id.lyt_team_milestones, R.id.lyt_team_photos};
        String[] types = {"jersey", "squad", "milestones", "photos"};
        for (int i = 0; i < parts.length; i++) {
            // getArguments must be non-null; a vtype matching none of the types hides all four
            // parts.
            view.findViewById(parts[i]).setVisibility(types[i].equals(args.getString("vtype")) ? View.VISIBLE : View.GONE);
        }

        // Observed with the view's lifecycle, so the observer ends when the view is destroyed even
        // if the fragment lives on.
        homeVM.getTeamDetails(args.getString("team_key"), args.getString("league_key")).observe(getViewLifecycleOwner(), teamDetail -> {
            if (teamDetail != null) {
                content.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
                // The whole player list replaces the adapter's items and is redrawn in full.
                squadListAdapter.setItems(teamDetail.getPlayers());
                squadListAdapter.notifyDataSetChanged();
                TeamFav team = teamDetail.getTeam();
                // A null bio keeps the milestones text as it is; other text is read as HTML.
                if (team.getBio() != null) {
                    tvMilestones.setText(Html.fromHtml(team.getBio()));
                }
                // Each image URL is the answer's image base plus the file name the team carries;
                // no disk cache, so each load fetches it again.
                Glide.with(this).load(teamDetail.getImageUrl() + team.getJerseyImage()).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivJersey);
                Glide.with(this).load(teamDetail.getImageUrl() + team.getTeamPlayerImage()).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivTeamPhoto);
                Glide.with(this).load(teamDetail.getImageUrl() + team.getStadiumImage()).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivStadiumPhoto);
            }
        });
    }
}
