/*
 * Holds the LiveData holders that the app's screens observe for matches, news, favourites,
 * settings, profile, competitions and lucky draws, and starts their fetches through ApiData. A
 * common pattern is to call ApiData to start a request and then return a holder for the caller to
 * observe. Many holders are static and so are shared by every HomeVM instance across the process;
 * others belong to one instance, and some are replaced by whatever ApiData returns. Several
 * methods build a fresh GetPref from the application and store it in pref before making the
 * request.
 */
package com.obnetro.mgoal.viewmodel;

import android.app.Application;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.annotation.NonNull;

import com.obnetro.mgoal.dataRepo.ApiData;
import com.obnetro.mgoal.dataRepo.GetPref;
import com.obnetro.mgoal.model.AllTeamData;
import com.obnetro.mgoal.model.CampaignResponse;
import com.obnetro.mgoal.model.CompetitionMatch;
import com.obnetro.mgoal.model.CustomerProfile;
import com.obnetro.mgoal.model.DetailData;
import com.obnetro.mgoal.model.HomeData;
import com.obnetro.mgoal.model.LeagueDetail;
import com.obnetro.mgoal.model.LeagueFav;
import com.obnetro.mgoal.model.LiveScore;
import com.obnetro.mgoal.model.LuckyDrawRequestData;
import com.obnetro.mgoal.model.PostResponse;
import com.obnetro.mgoal.model.PredictModel;
import com.obnetro.mgoal.model.SentOtp;
import com.obnetro.mgoal.model.SentSms;
import com.obnetro.mgoal.model.SettingData;
import com.obnetro.mgoal.model.TeamDetail;
import com.obnetro.mgoal.model.TeamFav;
import com.obnetro.mgoal.model.TeamLastScore;
import com.obnetro.mgoal.model.VideoLink;

import java.util.List;
import java.util.Map;

public class HomeVM extends AndroidViewModel {
    /**
     * Static holders outlive any single HomeVM, so a value set through one instance reaches
     * observers of every other instance.
     */
    public static MutableLiveData<SentSms> smsData = new MutableLiveData<>();
    public static MutableLiveData<Map<String, DetailData>> detailMap=new MutableLiveData<>();
    public static MutableLiveData<HomeData.LastNews> lastNews = new MutableLiveData<>();
    public static MutableLiveData<Map<String, List<TeamFav>>> favMapData = new MutableLiveData<>();
    public static MutableLiveData<List<TeamFav>> teamFav = new MutableLiveData<>();
    public static MutableLiveData<List<LeagueFav>>  leagueFav = new MutableLiveData<>();
    public static MutableLiveData<List<TeamFav>>  favTeamList = new MutableLiveData<>();
    public static MutableLiveData<TeamDetail> teamDetailData = new MutableLiveData<>();
    public static MutableLiveData<LeagueDetail>  leagueDetailData = new MutableLiveData<>();
    public static  MutableLiveData<CompetitionMatch> competitionData=new MutableLiveData<>();

    public  static MutableLiveData<String> settingsData = new MutableLiveData<>();

    public static MutableLiveData<CustomerProfile> customerProfile=new MutableLiveData<>();
    public static MutableLiveData<PostResponse> postResponse=new MutableLiveData<>();
    public static MutableLiveData<CampaignResponse> campaingRes=new MutableLiveData<>();

    public LiveData<String>offer;
    /**
     * otpData and settingModel belong to this instance and start as empty holders, while homeData
     * and predictionData start null.
     */
    public MutableLiveData<SentOtp> otpData =new MutableLiveData<>();
    public MutableLiveData<HomeData> homeData;
    public MutableLiveData<PredictModel> predictionData;
    public MutableLiveData<SettingData> settingModel = new MutableLiveData<>();
    public static MutableLiveData<LuckyDrawRequestData> _luckyDrawRequestData= new MutableLiveData<LuckyDrawRequestData>();
    public static MutableLiveData<LuckyDrawRequestData> _luckyDrawRequestStatus= new MutableLiveData<LuckyDrawRequestData>();

    public static MutableLiveData<String> userStus=new MutableLiveData<>();
    GetPref pref;

    public  HomeVM(@NonNull Application application){
        super(application);
        // application is declared further down; it has to be set here because several request
        // methods build a GetPref from it.
        this.application = application;
    }
    MutableLiveData<List<TeamFav>> teamNLeagueFavs=new MutableLiveData<>();
    MutableLiveData<List<TeamLastScore>> liveGoalData=new MutableLiveData<>();
    MutableLiveData<PostResponse> favTeamRes=new MutableLiveData<>();
    MutableLiveData<PostResponse> favLeagueRes=new MutableLiveData<>();
    public MutableLiveData<HomeData> homeUpdate=new MutableLiveData<>();
    public MediatorLiveData<MutableLiveData> allLiveData = new MediatorLiveData<>();
    public MutableLiveData<VideoLink> videoLinkData;
    public MutableLiveData<LiveScore> getLiveScore(String date, String status,String league,String team,String season,String matchId ) {
        // Uses whatever pref was last stored on this instance, by setGetPref or by one of the
        // methods that assign it; before either runs it is null.
        return ApiData.getApiC(pref).getLiveScore(date,status,league,team,season,matchId);
    }
    public MutableLiveData<List<TeamLastScore>> getLiveGoalData() {
        return liveGoalData;
    }

    public void setLiveGoalData(MutableLiveData<List<TeamLastScore>> liveGoalData) {
        this.liveGoalData = liveGoalData;
    }
    public MutableLiveData<AllTeamData> getAllTeam(GetPref pref) {
        return ApiData.getApiC().getAllTeam(pref);
    }
    public void setGetPref(GetPref pref){this.pref=pref;}
    public void setOtpData(String phoneNo, String otp, String referCode){
        // otpData is public and can be set to null from outside, so a fresh holder is made before
        // it is handed to ApiData; getSentOtp returns that same holder.
        if (otpData==null){otpData=new MutableLiveData<>();}
        ApiData.getApiC().sentOtp(phoneNo,otp,referCode, otpData);
    }
    public MutableLiveData<SentOtp> getSentOtp(){
        if (otpData==null){otpData=new MutableLiveData<>();}
        return otpData;
    }
    public MutableLiveData<List<TeamLastScore>> getLiveGoal(String currentDate,String pageCount,String status){
        if (liveGoalData==null){liveGoalData=new MutableLiveData<>();}
        // The current liveGoalData holder is both passed to ApiData and returned, so a holder
        // swapped in by setLiveGoalData is the one used here.
        ApiData.getApiC().getLiveGoals(currentDate,pageCount,liveGoalData,status);
        return liveGoalData;
    }

    public MutableLiveData<PredictModel> getPredictionData() {
        // The field is replaced by ApiData's holder on every call; postPrediction returns this
        // field, so it gives null until getPredictionData has run once.
        predictionData = ApiData.getApiC().getPredictionData();
        return predictionData;
    }
    public MutableLiveData<PredictModel> postPrediction() {
        ApiData.getApiC().getPrediction();
        return predictionData;
    }
    public MutableLiveData<SettingData> getSettingModel(String key) {
        // The holder is per instance, not per key: two keys asked on one instance share it, and
        // callSettingData passes this same holder to ApiData.
        if (settingModel == null) {
            settingModel = new MutableLiveData<>();
        }
        return settingModel;
    }
    public void callSettingData(String key) {
        if (settingModel == null) {
            settingModel = new MutableLiveData<>();
        }
        ApiData.getApiC().getSettingData(key, settingModel);
    }

    public MutableLiveData<List<TeamFav>> getTeamFav(String phone,GetPref pref) {
        if (teamFav==null){teamFav=new MutableLiveData<>();}

        // The given pref is kept for later calls such as getLiveScore and is also passed to
        // ApiData; the holder returned is the static teamFav.
        this.pref=pref;
        ApiData.getApiC(pref).getTeam(phone,pref);
        return teamFav;
    }
    public void callLeagueOnly(String phone){
        ApiData.getApiC().getLeagueOnly(phone);

    }
    /**
     * Fetches the followed leagues and teams of the given phone into the shared list.
     */
    public MutableLiveData<List<TeamFav>> getLeagueOnly(String phone) {
        // Unlike most getters here, the returned holder is the one ApiData hands back, and it
        // replaces teamNLeagueFavs on every call.
        pref=new GetPref(application.getApplicationContext());
        teamNLeagueFavs = ApiData.getApiC().getLeagueOnly(phone);
        return teamNLeagueFavs;
    }
    public MutableLiveData<List<LeagueFav>> getLeagueFav(String leagueId) {
        if (leagueFav==null){leagueFav=new MutableLiveData<>();}
        // No request is made here; the static leagueFav is returned as it stands, holding whatever
        // was last set on it.
        pref=new GetPref(application);
        return leagueFav;
    }
    public MutableLiveData<Map<String, DetailData>> getDetal(String matchID) {

        ApiData.getApiC().getDetail(matchID);
        return  detailMap;
    }

    public MutableLiveData<TeamDetail> getTeamDetails(String teamId,String leagueKey) {
        ApiData.getApiC().getTeamDetail(teamId,leagueKey);
        return teamDetailData;
    }

    public MutableLiveData<LeagueDetail> getLeagueDetails(String leagueId) {
        ApiData.getApiC().getLeagueDetail(leagueId);
        return leagueDetailData;
    }
    public MutableLiveData<VideoLink> getVideoLinkData() {
        // videoLinkData is replaced by ApiData's holder on every call, and postVideoLink returns
        // this field, so getVideoLinkData must run first or postVideoLink gives null.
        videoLinkData = ApiData.getApiC().getvLinkData();
        return videoLinkData;
    }
    public MutableLiveData<VideoLink> postVideoLink() {
        ApiData.getApiC().getExternalVideoLinkData();
        return videoLinkData;
    }
    /** The last screen's batch and answer are cleared first, so a new screen answers only to its own requests. */
    public MutableLiveData<CompetitionMatch> getCompetitionData(){
        // setValue must run on the main thread and sends null to current observers at once, so
        // they must accept null before the new reply arrives.
        competitionData.setValue(null);
        ApiData.getApiC().getCompetitionData();
        return competitionData;
    }

    public  MutableLiveData<CampaignResponse> postCompetitionResult(String competionId, String answer){
        pref=new GetPref(application);
        // Once cleared, an observer that attaches after this call receives null rather than the
        // previous competition's result.
        campaingRes.setValue(null);
        ApiData.getApiC(pref).postCompetitionData(competionId,answer);
        return campaingRes;
    }
    public MutableLiveData<PostResponse> getPostTeam(){
        // getPostTeam and getPostLeague return the holders that postFavoriteTeam and
        // postFavoriteLeague hand to ApiData, so they can be observed before or after the post.
        return favTeamRes;
          }
    public MutableLiveData<PostResponse> getPostLeague(){ return favLeagueRes; }

    public void postFavoriteTeam(String fvalue){
        pref=new GetPref(application);
        ApiData.getApiC(pref).postFavTeam(fvalue,favTeamRes);
    }
    public void postFavoriteLeague(String fvalue){
        pref=new GetPref(application);
        ApiData.getApiC(pref).postLeagueFav(fvalue,favLeagueRes);
    }



    /**
     * All keys write to one shared settingsData. It is cleared before each request, and only the
     * reply for the key asked last is posted, so a screen never shows another key's text.
     */
    public MutableLiveData<String> getSettingsData(String keyStr){
        pref=new GetPref(application);
        settingsData.setValue(null);
        ApiData.getApiC(pref).getAboutUsData(keyStr);
        return settingsData;
    }

    public MutableLiveData<Map<String, SettingData>> getAllSetting() {
        return ApiData.getApiC().getAllSetting();
    }

    public MutableLiveData<String> getSettingsData(String keyStr,HomeVM vm){
        // Runs the same three steps as the one-argument overload and returns the same shared
        // holder.
        pref=new GetPref(application);
        settingsData.setValue(null);
        ApiData.getApiC(pref).getAboutUsData(keyStr);
        return settingsData;
    }

    public MutableLiveData<CustomerProfile> getCustomerProfile(){
        pref=new GetPref(application);
        ApiData.getApiC(pref).getCustomerProfile();
        return customerProfile;
    }
    public static class HomeVMFactory extends ViewModelProvider.NewInstanceFactory {
        Application app;
        public HomeVMFactory(Application app){this.app=app;}
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Always builds a HomeVM, whatever class modelClass names; callers in this code call
            // create directly rather than going through a ViewModelProvider.
            return (T)new HomeVM(app);
        }
    }
    public MutableLiveData<List<TeamFav>> getFavTeamList(){ return favTeamList;}
    public void setFavTeamList(List<TeamFav> teamList){
        // setValue throws if it is called off the main thread.
        favTeamList.setValue(teamList);
    }
    private Application application;

    public MutableLiveData<LuckyDrawRequestData> getLuckyDrawRequestData(){
        ApiData.getApiC().getLuckyDrawRequestData();
        return _luckyDrawRequestData;
    }
    public MutableLiveData<LuckyDrawRequestData> getLuckyDrawRequestStatus(String status, String text){
        ApiData.getApiC().getLuckyDrawRequestStatus(status,text);
        return _luckyDrawRequestStatus;
    }

    @Override
    protected void onCleared() {
        // onCleared runs only for instances kept by a ViewModelStore; it gives homeData a fresh
        // empty holder.
        homeData=new MutableLiveData<>();
        super.onCleared();
    }
    public MutableLiveData<String> getUserInfo() {
        return userStus;
    }

}
