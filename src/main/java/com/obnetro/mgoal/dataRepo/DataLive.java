/*
 * Holds app-wide observable data in one shared DataLive whose public MutableLiveData fields let
 * screens publish and observe home data, news, match statistics, predictions, favourite teams, OTP
 * results, settings and notifications. A writer sets or posts a value on a field, and every
 * observer registered on that same LiveData object receives it. VideoLinkRelatedNewsAdapter, for
 * example, posts the tapped news list to newsNow. Most fields are reached through getDataLive(),
 * but detailMap is static and is used through the class itself.
 */
package com.obnetro.mgoal.dataRepo;

import androidx.lifecycle.MutableLiveData;
import android.view.View;

import com.obnetro.mgoal.model.DataModel;
import com.obnetro.mgoal.model.DetailData;
import com.obnetro.mgoal.model.HomeData;
import com.obnetro.mgoal.model.NotiResponse;
import com.obnetro.mgoal.model.PredictModel;
import com.obnetro.mgoal.model.SentOtp;
import com.obnetro.mgoal.model.SettingData;
import com.obnetro.mgoal.model.TeamFav;
import com.obnetro.mgoal.model.TeamLastScore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataLive {

    public MutableLiveData<Map<String, SettingData>> allSetting = new MutableLiveData<>();
    public MutableLiveData<DataModel> notiStatus = new MutableLiveData<>();
    public MutableLiveData<List<TeamLastScore.Statistic>> statusData = new MutableLiveData<>();
    public MutableLiveData<TeamLastScore.Substitutions> substitutesList = new MutableLiveData<>();
    public MutableLiveData<TeamLastScore> teaScoreData = new MutableLiveData<>();
    public MutableLiveData<List<TeamLastScore.Card>> carcList = new MutableLiveData<>();
    public MutableLiveData<List<TeamLastScore.Goalscorer>> kickerList = new MutableLiveData<>();
    /**
     * Static, unlike its neighbours, so it is shared as DataLive.detailMap and not through the
     * instance.
     */
    public static MutableLiveData<Map<String, DetailData>> detailMap = new MutableLiveData<>();
    public MutableLiveData<Map<String, List<TeamLastScore.Goalscorer>>> kickDataMap = new MutableLiveData<>();
    public MutableLiveData<List<PredictModel.Top4>> top4Live = new MutableLiveData<>();
    public MutableLiveData<List<PredictModel.Slide>> predictSlide = new MutableLiveData<>();
    public MutableLiveData<List<PredictModel.LastResult>> lastPrediction = new MutableLiveData<>();
    public MutableLiveData<List<TeamFav>> favTeamList = new MutableLiveData<>();
    public MutableLiveData<SentOtp> otpData = new MutableLiveData<>();
    public View leftImg;
    public MutableLiveData<HomeData> homeData = new MutableLiveData<>();
    public MutableLiveData<List<HomeData.LastNews>> newsNow = new MutableLiveData<>();
    public MutableLiveData<List<NotiResponse.NotiNews>> notiNewsLive = new MutableLiveData<>();
    /**
     * A plain list, not LiveData, so changes to it reach no observers.
     */
    public List<NotiResponse.NotiNews> notiAritcle = new ArrayList<>();
    /**
     * Created at class load and returned by getDataLive. It is public and not final, so it can be
     * reassigned from outside.
     */
    public static DataLive dataLive = new DataLive();

    public static DataLive getDataLive() {
        return dataLive;
    }

    public MutableLiveData<HomeData> getHomeData() {
        return homeData;
    }

    /**
     * Replaces the LiveData object itself: observers attached to the previous object get no
     * updates posted to the new one.
     */
    public void setHomeData(MutableLiveData<HomeData> homeData) {
        this.homeData = homeData;
    }

    public List<NotiResponse.NotiNews> getNotiAritcle() {
        return notiAritcle;
    }

    public void setNotiAritcle(List<NotiResponse.NotiNews> notiAritcle) {
        this.notiAritcle = notiAritcle;
    }

    public View getLeftImg() {
        return leftImg;
    }

    public void setLeftImg(View leftImg) {
        this.leftImg = leftImg;
    }

}
