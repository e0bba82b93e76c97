/*
 * Gives live-score screens holders for the day's matches and for goals grouped by key, both
 * obtained from ApiData, plus one for a setting value. getDayLiveMap and getLiveMap swap in
 * ApiData's holder on every call. postLiveMap only starts a request and returns the current
 * goal-map holder, so getLiveMap must be called before it.
 */
package com.obnetro.mgoal.viewmodel;

import android.app.Application;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.annotation.NonNull;

import com.obnetro.mgoal.dataRepo.ApiData;
import com.obnetro.mgoal.model.SettingData;
import com.obnetro.mgoal.model.TeamLastScore;

import java.util.List;
import java.util.Map;

public class LiveScoreVM extends AndroidViewModel {

    MutableLiveData<List<TeamLastScore>> liveDayMap;
    Application application;
    MutableLiveData<Map<String,List<TeamLastScore>>>liveGoalMap;
    /**
     * Because it is static, every LiveScoreVM shares this holder, and it is separate from HomeVM's
     * per-instance settingModel.
     */
    public static MutableLiveData<SettingData> settingModel = new MutableLiveData<>();


    public LiveScoreVM(@NonNull Application application) {
        super(application);
        this.application=application;
    }
    public MutableLiveData<List<TeamLastScore>> getDayLiveMap() {
        liveDayMap= ApiData.getApiC().getLivedayData();
        return liveDayMap;
    }
    public MutableLiveData<Map<String,List<TeamLastScore>>> getLiveMap() {
        liveGoalMap= ApiData.getApiC().getLiveGoalMap();
        return liveGoalMap;
    }
    public MutableLiveData<Map<String,List<TeamLastScore>>> postLiveMap(String date,String mId,String league) {
        ApiData.getApiC().getLiveGoalMap(date,mId,league);
        // Returns null if getLiveMap has not yet set liveGoalMap on this instance.
        return liveGoalMap;
    }
    public MutableLiveData<SettingData> getSettingModel(String key) {
        if (settingModel == null) {
            settingModel = new MutableLiveData<>();
        }
        return settingModel;
    }
    public void callSettingData(String key) {
        // The public static holder can be set to null from elsewhere, so a fresh one is made
        // before it is passed to ApiData.
        if (settingModel == null) {
            settingModel = new MutableLiveData<>();
        }
        ApiData.getApiC().getSettingData(key, settingModel);

    }
    public static class LiveScoreVmFactory extends ViewModelProvider.NewInstanceFactory {
        Application app;
        public LiveScoreVmFactory(Application app){this.app=app;}
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T)new LiveScoreVM(app);
        }
    }
}
