/*
 * Turns a list of news items into swipeable DetailView pages, one per list entry in list order.
 * Each page gets its item's fields as a Bundle of arguments, plus a flag set through
 * setFromVideoLink, which must be called before pages are built to affect them. Building a page
 * also records that item as StateData's current news.
 */
package com.obnetro.mgoal.fragmentAdapter;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.obnetro.mgoal.dataRepo.StateData;
import com.obnetro.mgoal.model.HomeData;
import com.obnetro.mgoal.view.DetailView;

import java.util.List;

public class DetailPagerAdapter extends FragmentStatePagerAdapter {
    String cid;
    int TabCount;
    List<HomeData.LastNews>homeData;
    private boolean isFromVideoLink = false;   // if post open from video link tab or not

    public DetailPagerAdapter(FragmentManager fm,List<HomeData.LastNews> homeData) {
        super(fm);
        this.homeData=homeData;
    }
    public void  setFromVideoLink(boolean isFromVideoLink){
        this.isFromVideoLink = isFromVideoLink;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
       super.destroyItem(container,position,object);
    }
    public String getId(int position){
        return homeData.get(position).getId();
    }

    @Override
    public Fragment getItem(int position) {
        // This runs each time the pager builds a page, which can be a neighbour of the visible
        // one, so StateData ends up holding the most recently built item rather than necessarily
        // the one on screen.
        HomeData.LastNews lastNews = homeData.get(position);
        StateData.getInstance().setCurrentNews(lastNews);
        Bundle bundles = new Bundle();
        bundles.putString("cid", lastNews.getId());
        // The "name" key carries the id, the same value as "cid".
        bundles.putString("name", lastNews.getId());
        bundles.putString("date",lastNews.getDate());
        bundles.putString("tittle",lastNews.getTitle());
        bundles.putString("desc",lastNews.getText());
        bundles.putString("image",lastNews.getImage());
        bundles.putString("type",lastNews.getType());
        bundles.putInt("p", position);
        if (isFromVideoLink){
            bundles.putBoolean("from_video_link", true);
        }else{
            bundles.putBoolean("from_video_link", false);
        }
        DetailView pdFragment = new DetailView();
        pdFragment.setArguments(bundles);
        return pdFragment;
    }


    @Override
    public int getCount() {
        return homeData.size();
    }
}
