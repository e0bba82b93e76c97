/*
 * Supplies a view pager with one PredictionSlideDetail fragment per slide, packing that slide's
 * fields into the fragment's argument bundle. The page count and every page lookup read the list
 * stored by the constructor, so after that list changes the pager has to be told before it pages
 * again.
 */
package com.obnetro.mgoal.fragmentAdapter;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.obnetro.mgoal.model.PredictModel;
import com.obnetro.mgoal.view.PredictionSlideDetail;

import java.util.List;

public class PredictionSlidePager extends FragmentStatePagerAdapter {
    int TabCount;
    String cid;
    List<PredictModel.Slide> hList;

    /**
     * Keeps the caller's list by reference, so later edits to it show up in getCount and getItem.
     */
    public PredictionSlidePager(FragmentManager fm, List<PredictModel.Slide> hList) {
        super(fm);
        this.hList = hList;
    }

    public String getId(int p) {
        // Reads the same list as getItem, so p must be in 0 to getCount() - 1 or the list lookup
        // throws.
        return hList.get(p).getId();
    }

    @Override
    public Fragment getItem(int position) {
        PredictModel.Slide slide = hList.get(position);

        Bundle bundle = new Bundle();
        // Both "cid" and "name" receive the slide id, so the fragment gets no separate name value.
        bundle.putString("cid", slide.getId());
        bundle.putString("name", slide.getId());
        bundle.putString("date", slide.getDate());
        bundle.putString("tittle", slide.getSummary());
        bundle.putString("desc", slide.getText());
        bundle.putString("image", slide.getImage());
        // The page index travels with the arguments so the fragment knows which slide it shows.
        bundle.putInt("p", position);

        PredictionSlideDetail slideDetail = new PredictionSlideDetail();
        slideDetail.setArguments(bundle);
        return slideDetail;
    }

    @Override
    public int getCount() {
        return hList.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only delegates; the FragmentStatePagerAdapter base removes the fragment and keeps its
        // saved state for later rebuilding.
        super.destroyItem(container, position, object);
    }
}
