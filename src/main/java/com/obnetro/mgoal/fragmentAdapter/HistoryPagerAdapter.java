/*
 * Builds one PredictionDetail page per past result in the given list, passing the result's id,
 * date, text and detail image as Bundle arguments along with its position.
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

public class HistoryPagerAdapter extends FragmentStatePagerAdapter {
    String cid;
    int TabCount;
    List<PredictModel.LastResult>hList;

    public HistoryPagerAdapter(FragmentManager fm,List<PredictModel.LastResult> hList) {
        super(fm);
        this.hList=hList;
    }
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container,position,object);
    }
    /**
     * Looks up by position, so positions must be below the list size.
     */
    public String getId(int position){
        return hList.get(position).getId();
    }

    @Override
    public Fragment getItem(int position) {
        PredictModel.LastResult result = hList.get(position);
        Bundle bundles = new Bundle();
        bundles.putString("cid", result.getId());
        bundles.putString("name", result.getId());
        bundles.putString("date",result.getDate());
        // The title is always sent empty and "name" repeats the id, so PredictionDetail gets no
        // separate heading from this adapter.
        bundles.putString("tittle","");
        bundles.putString("desc",result.getText());
        bundles.putString("image",result.getDetailImage());
        bundles.putInt("p", position);
        PredictionDetail pdFragment = new PredictionDetail();
        pdFragment.setArguments(bundles);
        return pdFragment;
    }


    @Override
    public int getCount() {
        // Page count is the list size; a null list throws here and an empty list yields no pages.
        return hList.size();
    }
}
