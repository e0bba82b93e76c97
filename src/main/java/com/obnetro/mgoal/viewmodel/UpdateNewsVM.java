/*
 * Supplies the home news feed as a HomeData holder taken from ApiData and requests further pages
 * into it.
 */
package com.obnetro.mgoal.viewmodel;

import android.app.Application;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.annotation.NonNull;

import com.obnetro.mgoal.dataRepo.ApiData;
import com.obnetro.mgoal.dataRepo.GetPref;
import com.obnetro.mgoal.model.HomeData;

public class UpdateNewsVM extends AndroidViewModel {
    public MutableLiveData<HomeData> homeData;
    Application application;
    GetPref pref;
    public  UpdateNewsVM(@NonNull Application application){
        super(application);
        
    }

    public MutableLiveData<HomeData> getHomeData() {
        return callUpdateNews("");
    }

    public void setGetPref(GetPref pref){this.pref=pref;}

    public MutableLiveData<HomeData> callUpdateNews(String pageCount) {
        // The first call adopts ApiData's holder; later calls only start the request and keep that
        // holder, so observers stay on one object. For example, callUpdateNews("") stores holder
        // A, then callUpdateNews("2") starts page 2 and still returns A.
        if (homeData == null) {
            homeData = ApiData.getApiC().getHomeUpdate(pageCount);
        }else {
            ApiData.getApiC().getHomeUpdate(pageCount);
        }
        return homeData;
    }
    public MutableLiveData<HomeData> getUpdateNews(String page) {
        // Replaces homeData with ApiData's live holder, so later callUpdateNews calls return that
        // holder instead.
        homeData = ApiData.getApiC().getHomeLiveData();
        return homeData;
    }

    public static class UpdateFactory extends ViewModelProvider.NewInstanceFactory {
        Application app;
        public UpdateFactory(Application app){this.app=app;}
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T)new UpdateNewsVM(app);
        }
    }
}
