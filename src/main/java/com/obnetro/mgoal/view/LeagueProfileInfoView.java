/*
 * Fragment for one page of the league profile. It fetches the league's details and fills a
 * last-winner section, a top-teams list and a history text, but shows only the section named by
 * its "vtype" argument. A progress bar is shown until the details arrive. Tapping a top team opens
 * its team profile with the team and league keys.
 */
package com.obnetro.mgoal.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obnetro.mgoal.R;
import com.obnetro.mgoal.adapter.TopTeamAdapter;
import com.obnetro.mgoal.dataRepo.StateData;
import com.obnetro.mgoal.model.LeagueDetail;
import com.obnetro.mgoal.ui.ShweTextView;
import com.obnetro.mgoal.viewmodel.HomeVM;

import java.util.List;

import me.myatminsoe.mdetect.MDetect;

public class LeagueProfileInfoView extends Fragment implements TopTeamAdapter.ActionListener {
    String tab,lkey;
    private View mView;
    private LeagueProfileActivity mActivity;
    private HomeVM homeVM;
    private Context mContext;
    private RelativeLayout mLytLeagueProfileInfoView;
    private LinearLayout mLytLastWinner,mLytTopTeam,mLytHistory;
    private AppCompatImageView mIvLastWinnerLogo,mIvLastWinnerPhoto;
    private ShweTextView mTvLastWinnerName,mTvHistory;
    private RecyclerView mRvTopTeams;
    private ProgressBar mProgressBar;
    private TopTeamAdapter mTopTeamAdapter;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_league_profile_info_view,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mView = view;

        mContext = mView.getContext();
        // The host must be a LeagueProfileActivity, as getActivity is cast to it; only its
        // Application is used, to build the view model.
        mActivity = (LeagueProfileActivity)getActivity();
        homeVM = new HomeVM.HomeVMFactory(mActivity.getApplication()).create(HomeVM.class);

        //initialize
        mProgressBar = mView.findViewById(R.id.profile_view_loading_progress);
        // Start state: progress shown, content hidden, and of the three sections only last winner
        // visible. That last-winner view stays if vtype matches none of the titles.
        mProgressBar.setVisibility(View.VISIBLE);

        mLytLeagueProfileInfoView = mView.findViewById(R.id.lyt_league_profile_info_view);
        mLytLeagueProfileInfoView.setVisibility(View.GONE);

        mLytLastWinner = mView.findViewById(R.id.lyt_last_winner);
        mLytLastWinner.setVisibility(View.VISIBLE);

        mLytTopTeam= mView.findViewById(R.id.lyt_top_team);
        mLytTopTeam.setVisibility(View.GONE);

        mLytHistory= mView.findViewById(R.id.lyt_history);
        mLytHistory.setVisibility(View.GONE);

        mIvLastWinnerLogo = mView.findViewById(R.id.iv_last_winner_team_logo);
        mIvLastWinnerPhoto = mView.findViewById(R.id.iv_last_winner_photo);
        mTvLastWinnerName = mView.findViewById(R.id.tv_last_winner_team_name);
        mTvHistory = mView.findViewById(R.id.tv_history);
        mRvTopTeams = mView.findViewById(R.id.rv_top_teams);
        mTopTeamAdapter = new TopTeamAdapter(mContext);
        mTopTeamAdapter.setActionListener(this);
        mRvTopTeams.setAdapter(mTopTeamAdapter);
        mRvTopTeams.setLayoutManager(new LinearLayoutManager(mContext));
        mRvTopTeams.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));


        Bundle args=getArguments();
        if(args!=null) {
            if (args.size() > 0) {
                lkey = args.getString("league_key");
                // The vtype values matched here are the tab titles listed in
                // LeagueProfileActivity. Each match shows its own section and hides the other two.
                if (args.getString("vtype").equals("Last Winner")){
                    mLytLastWinner.setVisibility(View.VISIBLE);
                    mLytTopTeam.setVisibility(View.GONE);
                    mLytHistory.setVisibility(View.GONE);
                }else if (args.getString("vtype").equals("Top teams")){
                    mLytLastWinner.setVisibility(View.GONE);
                    mLytTopTeam.setVisibility(View.VISIBLE);
                    mLytHistory.setVisibility(View.GONE);
                }
                // This test stands apart from the chain above, but a vtype of "History" fails both
                // earlier tests, so the outcome is the same.
                if (args.getString("vtype").equals("History")){
                    mLytLastWinner.setVisibility(View.GONE);
                    mLytTopTeam.setVisibility(View.GONE);
                    mLytHistory.setVisibility(View.VISIBLE);
                }
            }


        }


        CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(mContext);
        circularProgressDrawable.setStrokeWidth(5f);
        circularProgressDrawable.setCenterRadius(30f);
        circularProgressDrawable.start();

        //get league details
        homeVM.getLeagueDetails(lkey).observe(this,leagueDetail -> {
            // Any non-null result swaps the progress bar for the content, even one with no CMS
            // entries. The sections are filled from the first entry only.
            if (leagueDetail!=null) {
                mLytLeagueProfileInfoView.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                if (leagueDetail.getCmsData()!=null && leagueDetail.getCmsData().size() >0) {
                    List<LeagueDetail.TopTeam> topTeams = leagueDetail.getCmsData().get(0).getTopTeams();
                    for (LeagueDetail.TopTeam topTeam : topTeams) {
                        // Each top team is stamped with the entry's league key, so onItemClick can
                        // send it along with the team key.
                        topTeam.setLeagueKey(leagueDetail.getCmsData().get(0).getLeagueKey());
                    }
                    mTopTeamAdapter.setList(topTeams);
                    if (leagueDetail.getCmsData().get(0).getDescription() !=null) {
                        // The description goes through MDetect.getText before Html.fromHtml
                        // renders its markup.
                        mTvHistory.setText(Html.fromHtml(MDetect.INSTANCE.getText(leagueDetail.getCmsData().get(0).getDescription())));
                    }
                    LeagueDetail.LastWinner lastWinner = leagueDetail.getCmsData().get(0).getLastWinnerTeam();
                    if (lastWinner != null) {
                        mTvLastWinnerName.setText(lastWinner.getFullNameMm());
                        // The logo URL is the logo base plus the team code and ".png", so code
                        // "ABC" gives a URL ending in "ABC.png". The photo uses the image base
                        // plus the stadium image name, and neither image is disk-cached.
                        Glide.with(mContext).load(StateData.getLeagueDetailLogoUrl() + lastWinner.getCode() + ".png").diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvLastWinnerLogo);
                        Glide.with(mContext).load(StateData.getLeagueDetailImageUrl() + lastWinner.getStadiumImage()).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvLastWinnerPhoto);
                    }
                }
            }
        });
    }

    /**
     * Called by TopTeamAdapter for a tapped row. It opens TeamProfileActivity with that team's
     * "team_key" and "league_key" extras.
     */
    @Override
    public void onItemClick(LeagueDetail.TopTeam topTeam) {
        Intent goToTeamProfile = new Intent(getContext(), TeamProfileActivity.class);
        goToTeamProfile.putExtra("team_key",topTeam.getTeamKey());
        goToTeamProfile.putExtra("league_key",topTeam.getLeagueKey());
        startActivity(goToTeamProfile);

    }
}
