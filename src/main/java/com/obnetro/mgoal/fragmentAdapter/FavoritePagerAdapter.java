/*
 * Pages through the user's favourite teams, showing one FavoriteDetatil page per team once a list
 * is supplied through setEventData and pref.isHasTeam() is true. Both setEventData and
 * autoUpdetEvents call notifyDataSetChanged, and because getItemPosition answers POSITION_NONE,
 * each such call makes the pager drop and rebuild all pages, which is how the view switches from
 * the chooser page to team pages.
 */
package com.obnetro.mgoal.fragmentAdapter;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.obnetro.mgoal.dataRepo.GetPref;
import com.obnetro.mgoal.model.LeagueFav;
import com.obnetro.mgoal.model.TeamFav;
import com.obnetro.mgoal.tool.Tl;
import com.obnetro.mgoal.view.ChooseFavFragment;
import com.obnetro.mgoal.view.FavoriteDetatil;

import java.util.List;

/**
 * The page count follows the favourite team list; while that list is null a single
 * ChooseFavFragment page is shown.
 */
public class FavoritePagerAdapter extends FragmentStatePagerAdapter {
    String cid;
    int TabCount;
    List<TeamFav> eventData,eventDataClone;
    List<LeagueFav> leagueList;

    GetPref pref ;
    boolean canNotify;

    public FavoritePagerAdapter(FragmentManager fm,GetPref pref) {
        super(fm);
        // eventData is still null here, so eventDataClone starts out null as well.
        this.eventDataClone=eventData;
        this.pref=pref;
        this.canNotify=true;
        Tl.el("FavoritePager","FavoritePager is calling ");
    }
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container,position,object);
    }

    /**
     * Page ids are just the position as text, e.g. "2" for the third page.
     */
    public String getId(int position){
        return String.valueOf(position);
    }

    @Override
    public Fragment getItem(int position) {
        TeamFav team = null;
        // An empty or null list leaves team null, which makes the method fall through to
        // ChooseFavFragment.
        if (eventData !=null && eventData.size()>0){
            team=eventData.get(position);
        }
        Bundle bundles = new Bundle();
        FavoriteDetatil detatil = null;
        if (team !=null){
            bundles.putString("cid", team.getId());
            bundles.putString("name", team.getShortName());
            bundles.putInt("p", position);
            bundles.putString("l", team.getLeagueId());
            bundles.putString("tk", team.getTeamKey());
            bundles.putString("lk", team.getLeagueKey());

            detatil = new FavoriteDetatil();
            detatil.setArguments(bundles);

        }
        ChooseFavFragment chooser = new ChooseFavFragment();
        // Even with team pages built, a false pref.isHasTeam() replaces every page with the
        // chooser; e.g. three teams and no saved team give three ChooseFavFragment pages.
        if (detatil == null || !pref.isHasTeam()){
            return chooser;
        }else {
            return detatil;
        }

    }

    public  void autoUpdetEvents(){
        // eventData only takes the clone when it holds at least one team; the refresh below runs
        // either way.
        if (eventDataClone != null && eventDataClone.size()>0) {
            eventData = eventDataClone;
        }
        this.notifyDataSetChanged();
    }

    public List<TeamFav> getEventData() {
        return eventData;
    }

    public void setEventData(List<TeamFav> eventData) {
        this.eventData = eventData;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives one chooser page, but an empty list gives zero pages, so getItem is
        // never asked for a page then.
        if (eventData == null){
            return 1;
        }
        Tl.el("TabSize",String.valueOf(eventData.size()));

        return eventData.size();
    }

    @Override
    public int getItemPosition(Object object) {
       return POSITION_NONE;
    }

}
