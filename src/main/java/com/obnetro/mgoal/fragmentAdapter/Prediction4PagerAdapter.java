/*
 * Builds one PredictionDetail page per top-four prediction, in list order, with the same Bundle
 * keys HistoryPagerAdapter uses for past results: id under "cid" and "name", date, text, detail
 * image and position.
 */
package com.obnetro.mgoal.fragmentAdapter;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.obnetro.mgoal.model.PredictModel;
import com.obnetro.mgoal.view.PredictionDetail;

import java.util.List;

public class Prediction4PagerAdapter extends FragmentStatePagerAdapter {
    String cid;
    int TabCount;
    List<PredictModel.Top4>hList;

    public Prediction4PagerAdapter(FragmentManager fm,List<PredictModel.Top4> hList) {
        super(fm);
        this.hList=hList;
    }
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container,position,object);
    }
    public String getId(int position){
        // Position must be below the list size or get throws.
        return hList.get(position).getId();
    }

    @Override
    public Fragment getItem(int position) {
        PredictModel.Top4 prediction = hList.get(position);
        Bundle bundles = new Bundle();
        bundles.putString("cid", prediction.getId());
        bundles.putString("name", prediction.getId());
        bundles.putString("date",prediction.getDate());
        // The title is sent as an empty string for every page.
        bundles.putString("tittle","");
        bundles.putString("desc",prediction.getText());
        bundles.putString("image",prediction.getDetailImage());
        bundles.putInt("p", position);
        PredictionDetail pdFragment = new PredictionDetail();
        pdFragment.setArguments(bundles);
        return pdFragment;
    }


    @Override
    public int getCount() {
        // The count tracks the list given at construction; a null list throws and an empty one
        // yields no pages.
        return hList.size();
    }
}
