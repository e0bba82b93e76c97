/*
 * Turns a list of notification news items into DetailView pages, one per entry in list order,
 * passing each item's id, date, title, summary and detail image as Bundle arguments. The
 * video-link flag set through setFromVideoLink applies to pages built after the call.
 */
package com.obnetro.mgoal.fragmentAdapter;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.obnetro.mgoal.model.NotiResponse;
import com.obnetro.mgoal.view.DetailView;

import java.util.List;

public class NotiPagerAdapter extends FragmentStatePagerAdapter {
    String cid;
    int TabCount;
    List<NotiResponse.NotiNews>homeData;
    private boolean isFromVideoLink = false;   // if post open from video link tab or not

    public NotiPagerAdapter(FragmentManager fm, List<NotiResponse.NotiNews> homeData) {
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
        // Unlike DetailPagerAdapter, this puts no "type" key and does not set StateData's current
        // news.
        NotiResponse.NotiNews news = homeData.get(position);
        Bundle bundles = new Bundle();
        bundles.putString("cid", news.getId());
        bundles.putString("name", news.getId());
        bundles.putString("date",news.getDate());
        bundles.putString("tittle",news.getTitle());
        // The description comes from the summary rather than full text, and "name" repeats the id.
        bundles.putString("desc",news.getSummery());
        bundles.putString("image",news.getDetailImage());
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
        // A null list throws here; an empty one gives no pages.
        return homeData.size();
    }
}
