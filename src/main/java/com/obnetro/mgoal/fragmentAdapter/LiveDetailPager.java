/*
 * Shows one live match's details as tabbed pages: goal scorers, cards, substitutions and
 * statistics. Each time a page is built, getItem copies the matching section of the match into a
 * shared DataLive holder and passes team names and image links in the fragment's arguments, so the
 * holder carries data from the most recently built page of each kind. Tab titles come from a Sco
 * instance, and the number of pages is the TabCount given to the constructor rather than the
 * number of section types.
 */
package com.obnetro.mgoal.fragmentAdapter;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.obnetro.mgoal.dataRepo.DataLive;
import com.obnetro.mgoal.dataRepo.StateData;
import com.obnetro.mgoal.model.TeamLastScore;
import com.obnetro.mgoal.tool.Sco;
import com.obnetro.mgoal.tool.Utils;
import com.obnetro.mgoal.view.GoalKicker;
import com.obnetro.mgoal.view.MatchCardsFragment;
import com.obnetro.mgoal.view.StaticView;
import com.obnetro.mgoal.view.SubstitueDetail;

import java.util.List;

public class LiveDetailPager extends FragmentStatePagerAdapter {
    String cid;
    int TabCount;
    /**
     * The match whose sections feed every page; no method here replaces it after construction.
     */
    TeamLastScore match;
    private boolean isFromVideoLink = false;
    String homeImg,awayImg,homeName,awayName;

    /**
     * match is dereferenced right away to build image links, so a null value throws here even
     * though getCount checks for null.
     */
    public LiveDetailPager(FragmentManager fm, TeamLastScore match,int TabCount) {
        super(fm);
        this.TabCount = TabCount;
        this.match=match;
        // These links use the API link StateData holds at construction; getItem rebuilds the links
        // on each call, so pages pick up a later change of API link while these fields keep the
        // old one.
        this.homeImg=Utils.getImageUrl(this.match.getMatchHometeamId(),this.match.getMatchHometeamName(), StateData.getInstance().getApiLink());
        this.awayImg=Utils.getImageUrl(this.match.getMatchAwayteamId(),this.match.getMatchAwayteamName(), StateData.getInstance().getApiLink());
        this.homeName=this.match.getMatchHometeamName();
        this.awayName=this.match.getMatchAwayteamName();

    }

    public void setFromVideoLink(boolean isFromVideoLink) {
        this.isFromVideoLink = isFromVideoLink;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
    }
    public CharSequence getPageTitle(int position) {
        // A new Sco is made per call and read only for its four label fields.
        Sco labels = new Sco();
        CharSequence tittle="";
        switch (position) {
            case 0: {
                tittle=labels.goalKicker;
                break;
            }
            case 1: {
                tittle=labels.cardFault;
                break;
            }
            case 2: {
                tittle=labels.substition;
                break;
            }
            case 3: {
                tittle=labels.statatic;
                break;
            }
            // Positions past 3 get an empty title; with a TabCount of 5, the fifth tab has no
            // label.
            default:tittle="";
    }return tittle;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundles = new Bundle();
        // Every page gets bundles: "cid", "name", "p", "l", "tk", "lk" plus the team names and
        // images (infoBundle is the same bundle).
        bundles.putString("cid", String.valueOf(position));
        // These base keys carry placeholders only: "cid" is the position as text, and "name", "l",
        // "tk" and "lk" are empty strings.
        bundles.putString("name","");
        bundles.putInt("p", position);
        bundles.putString("l", "");
        bundles.putString("tk", "");
        bundles.putString("lk","");
        bundles.putInt("p", position);
        // Built up front so it can serve both position 0 and the fallback return at the end.
        GoalKicker goalKicker = new GoalKicker();
        if (position ==0) {
            List<TeamLastScore.Goalscorer> goalscorers = match.getGoalscorer();
            // Overwrites the shared scorer list with this match's scorers before the fragment is
            // returned.
            DataLive.getDataLive().kickerList.setValue(goalscorers);
            bundles.putString("cid", String.valueOf(position));
            bundles.putString("name","");
            bundles.putInt("p", position);
            bundles.putString("l", "");
            bundles.putString("tk", "");
            bundles.putString("lk","");
            bundles.putInt("p", position);
            bundles.putString("hn",this.match.getMatchHometeamName());
            bundles.putString("an",this.match.getMatchAwayteamName());
            // Image links are built from team id, team name and the API link StateData holds at
            // this moment.
            bundles.putString("himg",Utils.getImageUrl(this.match.getMatchHometeamId(),this.match.getMatchHometeamName(), StateData.getInstance().getApiLink()));
            bundles.putString("aimg",Utils.getImageUrl(this.match.getMatchAwayteamId(),this.match.getMatchAwayteamName(), StateData.getInstance().getApiLink()));
            goalKicker.setArguments(bundles);
            return goalKicker;
        } else if (position == 1) {

                Bundle infoBundle = bundles;
                bundles.putString("cid", String.valueOf(position));
                bundles.putString("name","");
                bundles.putInt("p", position);
                bundles.putString("l", "");
                bundles.putString("tk", "");
                bundles.putString("lk","");
                bundles.putInt("p", position);
                // Names and images are taken from the match again here, giving this page the same
                // header data as the scorer page.
                infoBundle.putString("hn",this.match.getMatchHometeamName());
                infoBundle.putString("an",this.match.getMatchAwayteamName());
                infoBundle.putString("himg",Utils.getImageUrl(this.match.getMatchHometeamId(),this.match.getMatchHometeamName(), StateData.getInstance().getApiLink()));
                infoBundle.putString("aimg",Utils.getImageUrl(this.match.getMatchAwayteamId(),this.match.getMatchAwayteamName(), StateData.getInstance().getApiLink()));
                List<TeamLastScore.Card> cardList = match.getCards();
                // Cards go into carcList before MatchCardsFragment is returned.
                DataLive.getDataLive().carcList.setValue(cardList);
                MatchCardsFragment info = new MatchCardsFragment();
                info.setArguments(infoBundle);
                return info;

        } else if (position == 2) {

                Bundle infoBundle = bundles;
                bundles.putString("cid", String.valueOf(position));
                bundles.putString("name","");
                bundles.putInt("p", position);
                bundles.putString("l", "");
                bundles.putString("tk", "");
                bundles.putString("lk","");
                bundles.putInt("p", position);
                infoBundle.putString("hn",this.match.getMatchHometeamName());
                infoBundle.putString("an",this.match.getMatchAwayteamName());
                infoBundle.putString("himg",Utils.getImageUrl(this.match.getMatchHometeamId(),this.match.getMatchHometeamName(), StateData.getInstance().getApiLink()));
                infoBundle.putString("aimg",Utils.getImageUrl(this.match.getMatchAwayteamId(),this.match.getMatchAwayteamName(), StateData.getInstance().getApiLink()));

                // Substitutions arrive as one object, not a list, and are stored whole in
                // substitutesList.
                TeamLastScore.Substitutions substitutionList = match.getSubstitutions();
                DataLive.getDataLive().substitutesList.setValue(substitutionList);

                SubstitueDetail info = new SubstitueDetail();
                info.setArguments(infoBundle);
                return info;

            }else if (position == 3) {

            Bundle infoBundle = bundles;
            bundles.putString("cid", String.valueOf(position));
            bundles.putString("name","");
            bundles.putInt("p", position);
            bundles.putString("l", "");
            bundles.putString("tk", "");
            bundles.putString("lk","");
            bundles.putInt("p", position);
            infoBundle.putString("hn",this.match.getMatchHometeamName());
            infoBundle.putString("an",this.match.getMatchAwayteamName());
            infoBundle.putString("himg",Utils.getImageUrl(this.match.getMatchHometeamId(),this.match.getMatchHometeamName(), StateData.getInstance().getApiLink()));
            infoBundle.putString("aimg",Utils.getImageUrl(this.match.getMatchAwayteamId(),this.match.getMatchAwayteamName(), StateData.getInstance().getApiLink()));

            // Statistics are published to statusData before StaticView is returned.
            DataLive.getDataLive().statusData.setValue(match.getStatistics());


            StaticView info = new StaticView();
            info.setArguments(infoBundle);
            return info;

        }
        // Reached only for positions above 3, which happens when TabCount exceeds 4; e.g. TabCount
        // 5 gives page 4 a GoalKicker whose bundle lacks "hn", "an", "himg" and "aimg" and whose
        // scorer list in DataLive is not refreshed.
        return  goalKicker;
    }


    @Override
    public int getCount() {
        if (match == null){
            return 0;
        }
        // The page count is whatever the caller passed, not checked against the four known
        // sections; a TabCount of 0 shows no pages.
        return TabCount;
    }
}
