/*
 * Wraps every request this app makes to its server in one singleton: each method reads the user
 * and pass from ApiCall, builds a request object, queues it with Retrofit and posts the result
 * into a MutableLiveData. That holder is a field here, a static holder on HomeVM, or one the
 * caller passes in. While isInit is true, the requests run as a startup chain: getHomeUpdate, then
 * getPrediction, then getLiveGoalMap for today together with getLeagueOnly when a phone is stored,
 * and finally getExternalVideoLinkData, which clears isInit. Each request first rebuilds the
 * static mainInterface from the HeCall or DataCall client. Several methods read the phone from the
 * static pref, so pref must be set through getApiC(GetPref) or setPref before they run.
 */
package com.obnetro.mgoal.dataRepo;

import androidx.lifecycle.MutableLiveData;
import androidx.annotation.WorkerThread;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.obnetro.mgoal.datasync.ApiInterface;
import com.obnetro.mgoal.model.AllTeamData;
import com.obnetro.mgoal.model.CampaignResponse;
import com.obnetro.mgoal.model.CommingLive;
import com.obnetro.mgoal.model.CompetitionMatch;
import com.obnetro.mgoal.model.CustomerProfile;
import com.obnetro.mgoal.model.DataModel;
import com.obnetro.mgoal.model.DetailData;
import com.obnetro.mgoal.model.GetData;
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
import com.obnetro.mgoal.model.StandingnModel;
import com.obnetro.mgoal.model.TeamDetail;
import com.obnetro.mgoal.model.TeamFav;
import com.obnetro.mgoal.model.TeamLastScore;
import com.obnetro.mgoal.model.TeamRelated;
import com.obnetro.mgoal.model.VideoData;
import com.obnetro.mgoal.model.VideoLink;
import com.obnetro.mgoal.netcall.ApiCall;
import com.obnetro.mgoal.netcall.DataCall;
import com.obnetro.mgoal.netcall.HeCall;
import com.obnetro.mgoal.postmodel.ATeamPost;
import com.obnetro.mgoal.postmodel.CompetitionPost;
import com.obnetro.mgoal.postmodel.DetailPost;
import com.obnetro.mgoal.postmodel.HomePost;
import com.obnetro.mgoal.postmodel.LeagueDetailPost;
import com.obnetro.mgoal.postmodel.LeaguePost;
import com.obnetro.mgoal.postmodel.LiveDatePost;
import com.obnetro.mgoal.postmodel.LiveGaolPost;
import com.obnetro.mgoal.postmodel.LivePost;
import com.obnetro.mgoal.postmodel.LuckyDrawPost;
import com.obnetro.mgoal.postmodel.OtpPost;
import com.obnetro.mgoal.postmodel.PredictionPost;
import com.obnetro.mgoal.postmodel.SettingsContentPost;
import com.obnetro.mgoal.postmodel.SmsPost;
import com.obnetro.mgoal.postmodel.TeamDetailPost;
import com.obnetro.mgoal.postmodel.TeamPost;
import com.obnetro.mgoal.tool.AppCons;
import com.obnetro.mgoal.tool.Tl;
import com.obnetro.mgoal.tool.Utils;
import com.obnetro.mgoal.viewmodel.HomeVM;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Only one instance exists, the static apiData. The constructor is private, so callers get it
 * through getApiC, and every field below is shared by all of them.
 */
public class ApiData {



    /**
     * Each request method overwrites the Call it stores here, so the field only ever refers to the
     * most recent request of that kind.
     */
    Call<TeamRelated> callRelated;
    Call<List<TeamLastScore>> callLastMatch;
    Call<List<CommingLive>> callNextMatch;
    Call<LiveScore> callFavTeam;
    Call<List<StandingnModel>> callStanding;
    Call<DataModel> sentNoti;
    public LiveScore liveScore;
    List<TeamLastScore> lastLiveList;
    List<CommingLive> nextLiveList;
    List<LiveScore.StandingLive> standingLiveList;
    /**
     * Reassigned at the start of nearly every request from either the HeCall or the DataCall
     * client. Which server it points at afterwards therefore depends on which method ran last, so
     * never rely on its value between calls.
     */
    private static ApiInterface mainInterface;
    /**
     * Static holder that getHomeUpdate posts into and getHomeLiveData returns. getHome declares a
     * local with the same name, so its results never reach this holder.
     */
    public static MutableLiveData<HomeData> homeLiveData = new MutableLiveData<>();
    /**
     * Maps team key to team code and is filled by getAllTeam. Nothing in this class clears it: a
     * later load overwrites keys it already holds and keeps any keys the new list lacks.
     */
    public static Map<String, String> allTeamMap = new HashMap<>();
    /**
     * Created eagerly when the class loads, so every getApiC overload returns this same object.
     */
    static ApiData apiData = new ApiData();
    static ApiInterface apiInterface, serviceInterface, shweInterface, heInterface;
    HomeVM homeVM;
    private ProgressBar progress;
    /**
     * Static, so the last GetPref passed to getApiC(GetPref) or setPref serves every caller.
     * getTeam, getLeague, the favourite posts, the detail requests and the profile and lucky-draw
     * calls call pref.getPhone() with no null check, so one of those setters must run first.
     */
    private static GetPref pref;
    private static ApiInterface vInterface;
    /**
     * leagueOnlyCalls only counts calls to getLeagueOnly; the count goes into its diagnostic
     * message.
     */
    int c=0,leagueOnlyCalls;
    /**
     * Both are refreshed from ApiCall at the start of every request and shared by all requests. A
     * request therefore sends whatever values ApiCall returned when that request was built.
     */
    public String user;
    public String pass;

    // constructor
    private ApiData() {
    }

    /**
     * Returns the holder itself, so observers see whatever is posted to refreshStus until
     * setRefreshStus swaps in another one.
     */
    public MutableLiveData<String> getRefreshStus() {
        return refreshStus;
    }

    /**
     * Replaces the whole holder. Observers still attached to the old holder receive nothing posted
     * to the new one.
     */
    public void setRefreshStus(MutableLiveData<String> refreshStus) {
        this.refreshStus = refreshStus;
    }

    /**
     * Rebuilds mainInterface from the HeCall client on every call before returning the shared
     * instance.
     */
    public static ApiData getApiC() {
        callApiInteface();
        return apiData;
    }

    /**
     * Stores prefs as the shared static pref for every caller, but leaves mainInterface untouched,
     * unlike the no-argument overload.
     */
    public static ApiData getApiC(GetPref prefs) {
        pref = prefs;
        return apiData;
    }

    public boolean isInit() {
        return isInit;
    }

    /**
     * Setting this to true before calling callUpdateNews is what lets the startup chain run past
     * its first step.
     */
    public void setInit(boolean init) {
        isInit = init;
    }

    /**
     * Writes the same static field as getApiC(GetPref), so it changes the preferences for all
     * users of the singleton.
     */
    public void setPref(GetPref p){
        pref=p;

    }

    /**
     * True while the startup chain is running. getHomeUpdate, getPrediction, getLiveWithDate and
     * getLiveGoalMap read it to decide whether to start the next step, and
     * getExternalVideoLinkData sets it back to false. callUpdateNews issues no request while it is
     * true.
     */
    public boolean isInit=false;
    public boolean isRefresh = false;
    /**
     * Created again by callUpdateNews if it is null. The home response itself is posted to the
     * static homeLiveData, not here.
     */
    public MutableLiveData<HomeData> homeData = new MutableLiveData<>();
    public MutableLiveData<PredictModel> predictionData = new MutableLiveData<>();
    public MutableLiveData<List<TeamFav>> teamFav = new MutableLiveData<>();
    /**
     * Maps each setting key to its entry. getAllSetting posts it once per successful response, or
     * posts null on failure.
     */
    MutableLiveData<Map<String, SettingData>> allSetting = new MutableLiveData<>();
    String sentCid = "";
    /**
     * Accumulates one list per date across calls to getLiveGoalMap, so lists fetched for earlier
     * dates remain in the map.
     */
    MutableLiveData<Map<String, List<TeamLastScore>>> liveGoalMap = new MutableLiveData<>();
    MutableLiveData<VideoLink> vLinkData = new MutableLiveData<>();
    /**
     * Receives the combined list that getLeagueOnly builds: the followed leagues converted to
     * TeamFav first, then the followed teams.
     */
    MutableLiveData<List<TeamFav>> teamNLeagueData = new MutableLiveData<>();
    MutableLiveData<Integer> teamNleagueResponse = new MutableLiveData<>();
    /**
     * Holds only the list from the latest getLiveWithDate response, or null after an error or a
     * failure.
     */
    MutableLiveData<List<TeamLastScore>> livedayData = new MutableLiveData<>();
    /**
     * Carries the HTTP status code as text after each getLiveWithDate response, or the literal
     * "error" when the request never got a response.
     */
    public MutableLiveData<String> erroLive=new MutableLiveData<>();
    public MutableLiveData<String> refreshStus=new MutableLiveData<>();
    public MutableLiveData<String> canShowFav=new MutableLiveData<>();
    public boolean showTeam=false;

    /**
     * Points mainInterface at the HeCall client. Most request methods redo this themselves before
     * building their call.
     */
    public static void callApiInteface() {
        mainInterface = HeCall.getClient().create(ApiInterface.class);
    }

    public MutableLiveData<List<TeamLastScore>> getLivedayData() {
        return livedayData;
    }

    /**
     * Returns a new holder on every call, because getHome creates its own local holder. The "1" is
     * passed as cid, but getHome sends an empty string in its request regardless.
     */
    public MutableLiveData<HomeData> getHomeData() {
      return  getHome("1");
    }

    /**
     * A home refresh starts only when isInit is false, so no second home request begins while the
     * startup chain is running. The result goes to the static homeLiveData via getHomeUpdate, not
     * to homeData.
     */
    public void callUpdateNews(String cid) {
        if (homeData == null) {
            homeData = new MutableLiveData<>();
        }
        if(!isInit){
            getHomeUpdate(cid);
        }
    }
    /**
     * One field shared by getLiveWithDate, getLiveGoalMap and getLiveGoals, so it holds whichever
     * of their calls was created last.
     */
    Call<List<TeamLastScore>> getGoalLive,getDayLive;

    public MutableLiveData<Map<String, List<TeamLastScore>>> getLiveGoalMap() {
        return liveGoalMap;
    }

    /**
     * team_ appears only in diagnostics; the request sends just leagueId and date in a
     * LiveDatePost. Example: a 200 response with no body posts null to livedayData and "200" to
     * erroLive. A 500 also posts null, with "500". A network failure posts null and "error".
     */
    public MutableLiveData<List<TeamLastScore>> getLiveWithDate(String team_, String leagueId
            , String date) {
        user = ApiCall.getUser();
        pass = ApiCall.getPsw();
        Tl.el("LiveWithDate", "  Team id is " + team_
                + " League id is " + leagueId);
           // The date-score request goes to the DataCall client, not the HeCall client that most
           // other methods use.
           mainInterface = DataCall.getClient().create(ApiInterface.class);
        getGoalLive = mainInterface.
                getDateScore(new LiveDatePost(user, pass, leagueId, date));
        getGoalLive.enqueue(new Callback<List<TeamLastScore>>() {
            @Override
            public void onResponse(
                    Call<List<TeamLastScore>> call, Response<List<TeamLastScore>> response) {
                List<TeamLastScore> liveList = response.body();
                if (response.isSuccessful()) {
                    Tl.el("LiveCall", team_);
                 // The body is posted whether or not it is null; this check only decides which
                 // diagnostic runs. erroLive gets the status code in both cases.
                 if(response.body()!=null)   {
                     liveList = response.body();
                     erroLive.postValue(String.valueOf(response.code()));
                 }else {
                    erroLive.postValue(String.valueOf(response.code()));
                     Tl.el("LiveWithDate", String.valueOf(response.code()));
                 }

                    livedayData.postValue(liveList);
                    cancelCall(call);
                    Tl.el("FavoriteDetail", "LiveGaolSuccess");
                    // Continues the startup chain to the video-link request, but only from this
                    // success branch; the error and failure branches here never do.
                    if(isInit){
                        getExternalVideoLinkData();
                    }
                } else {
                    livedayData.postValue(null);
                    erroLive.postValue(String.valueOf(response.code()));
                    cancelCall(call);
                    Tl.el("FavoriteDetail", "Standing  Fail");
                }
            }

            @Override
            public void onFailure(Call<List<TeamLastScore>> call, Throwable t) {
               livedayData.postValue(null);
               erroLive.postValue("error");
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
                Tl.el("FavoriteDetail", "LiveGoal  Fail");
            }
        });
        return livedayData;
    }

    /**
     * Merges one day's results into the shared date map, keyed by the date string. Example: with
     * lists for dates A and B already held, a response for C posts a map holding A, B and C, and a
     * later response for A replaces only A's list. On error or failure the map is left as it is.
     */
    public MutableLiveData<Map<String, List<TeamLastScore>>> getLiveGoalMap(String team_, String leagueId
            ,String date) {
        user = ApiCall.getUser();
        pass = ApiCall.getPsw();
        Tl.el("LiveScoreView", "  Team id is " + team_
                + " League id is " + leagueId);
        Tl.el("LiveScoreView", "QuaryDAtae is " + date);
       mainInterface = DataCall.getClient().create(ApiInterface.class);
        getGoalLive = mainInterface.
                getDateScore(new LiveDatePost(user, pass, leagueId, date));
        getGoalLive.enqueue(new Callback<List<TeamLastScore>>() {
            @Override
            public void onResponse(
                    Call<List<TeamLastScore>> call, Response<List<TeamLastScore>> response) {
                List<TeamLastScore> liveList = response.body();

                if (response.isSuccessful()) {
                    Tl.el("LiveCall", team_);
                    liveList = response.body();
                    Map<String,List<TeamLastScore>> liveMap=new HashMap<>();
                    // The existing map object is reused, not copied, so the new entry is also
                    // visible through any reference to the previous value.
                    if (liveGoalMap != null) {
                        if(liveGoalMap.getValue()!=null)
                        liveMap=liveGoalMap.getValue();
                    }
                    // A successful response with no body still stores a null list under this date.
                    liveMap.put(date,liveList);
                    liveGoalMap.postValue(liveMap);
                    cancelCall(call);
                    Tl.el("FavoriteDetail", "LiveGaolSuccess");
                    if(isInit){
                        getExternalVideoLinkData();
                    }
                } else {
                    // Error and failure still move the startup chain on to the video-link step, so
                    // one failed day fetch does not leave isInit stuck at true.
                    if(isInit){
                        getExternalVideoLinkData();
                    }
                    cancelCall(call);
                    Tl.el("FavoriteDetail", "Standing  Fail");
                }
            }

            @Override
            public void onFailure(Call<List<TeamLastScore>> call, Throwable t) {

                if(isInit){
                    getExternalVideoLinkData();
                }
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
                Tl.el("FavoriteDetail", "LiveGoal  Fail");
            }
        });
        return liveGoalMap;
    }

    /**
     * Same pattern as the other live methods, but it calls the getLiveGoal endpoint with a
     * LiveGaolPost and posts into the holder the caller supplies instead of a field. It never
     * advances the startup chain. An error or a failure posts null.
     */
    public MutableLiveData<List<TeamLastScore>> getLiveGoals(
            String team_, String leagueId
            , MutableLiveData<List<TeamLastScore>> liveGoaldata,
            String date) {
        user = ApiCall.getUser();
        pass = ApiCall.getPsw();
        Tl.el("GetLIveGoals", "  Team id is " + team_
                 + " League id is " + leagueId);
      mainInterface = DataCall.getClient().create(ApiInterface.class);
        getGoalLive = mainInterface.
                getLiveGoal(new LiveGaolPost(user, pass,leagueId,date));
        getGoalLive.enqueue(new Callback<List<TeamLastScore>>() {
            @Override
            public void onResponse(Call<List<TeamLastScore>> call, Response<List<TeamLastScore>> response) {


                List<TeamLastScore> liveList = response.body();
                if (response.isSuccessful()) {
                    Tl.el("LiveCall", team_);
                    liveList = response.body();
                    liveGoaldata.postValue(liveList);
                    cancelCall(call);
                    Tl.el("FavoriteDetail", "LiveGaolSuccess");
                } else {
                    liveGoaldata.postValue(null);
                    cancelCall(call);
                    Tl.el("FavoriteDetail", "Standing  Fail");
                }
            }

            @Override
            public void onFailure(Call<List<TeamLastScore>> call, Throwable t) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
                liveGoaldata.postValue(null);
                Tl.el("FavoriteDetail", "LiveGoal  Fail");
            }
        });



        return liveGoaldata;
    }
    /**
     * Calls cancel only when the call exists and is not already cancelled. canclelCall below does
     * the same with a raw Call type.
     */
    public void cancelCall(Call<? extends Object> call) {
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
    }

    public void closeResponse(Response<? extends Object> response) {

    }




    /**
     * Sends the match ids, competition, status and slug in a LivePost and keeps the call in
     * callRelated. Both outcomes only run diagnostics and cancel the call; nothing is posted to
     * any holder.
     */
    public void getRelated(String live_id, String home_id_, String away_id_,
       String competitionId_, String statusId_,String slug) {
        user = ApiCall.getUser();
        pass = ApiCall.getPsw();
        Tl.el("Fd", "!! Get Related calling ");
       mainInterface = HeCall.getClient().create(ApiInterface.class);
        callRelated = mainInterface
                .getMatchRelated(new LivePost(user, pass, live_id, home_id_, away_id_,
                        competitionId_, statusId_,slug));
        callRelated.enqueue(new Callback<TeamRelated>() {
            @Override
            public void onResponse(Call<TeamRelated> call, Response<TeamRelated> response) {

                TeamRelated relate = response.body();
                if (response.isSuccessful()) {
                    TeamRelated body = response.body();
                    cancelCall(call);
                    Tl.el("FavoriteDetail", "RelatedSuccess");

                } else {
                    Tl.el("FavoriteDetail", "Related Fail");
                    cancelCall(call);
                }
            }

            @Override
            public void onFailure(Call<TeamRelated> call, Throwable t) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
                cancelCall(call);
                Tl.el("FavoriteDetail", "Related Fail" + t.getMessage());
            }
        });

    }



    /**
     * Despite its name, this posts the all-team list and writes each team's code into preferences
     * under its team key. A successful response with a null body posts and writes nothing.
     */
    public MutableLiveData<AllTeamData> getLiveScore(GetPref pref) {



        user = ApiCall.getUser();
        pass = ApiCall.getPsw();
        // A new holder is created on each call, so every caller observes only its own request.
        MutableLiveData<AllTeamData> allTeamData = new MutableLiveData<>();
       mainInterface = HeCall.getClient().create(ApiInterface.class);
        mainInterface.getAllTeam(new ATeamPost(user, pass)).enqueue(new Callback<AllTeamData>() {
            @Override
            public void onResponse(Call<AllTeamData> call, Response<AllTeamData> response) {
                AllTeamData dt = response.body();
                if (response.isSuccessful() && dt != null) {
                    allTeamData.postValue(dt);
                    List<AllTeamData.TeamData> teams=dt.getData();

                    for (int m = 0; m < teams.size(); m++) {
                        AllTeamData.TeamData tdt = teams.get(m);
                        // This pref is the method parameter, which hides the static field of the
                        // same name, so the codes go to whichever GetPref the caller passed in.
                        pref.setTeamImage(tdt.getTeamKey(), tdt.getCode());
                    }
                    Tl.el("GETAll TEam ", "Gat all TEamSuccess");
                } else {
                    Tl.el("GETAll TEam ", "Gat all TEam fail");
                }
            }

            @Override
            public void onFailure(Call<AllTeamData> call, Throwable t) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
                Tl.el("GETAll TEam ", "Gat all TEam fail");
                allTeamData.postValue(null);
            }
        });
        return allTeamData;


    }

    /**
     * On success this fills StateData's team data and the static allTeamMap, but posts nothing to
     * the returned holder. Only a network failure posts to it, and then with null. Callers
     * therefore read the team data from StateData or allTeamMap.
     */
    public MutableLiveData<AllTeamData> getAllTeam(GetPref pref) {



        user = ApiCall.getUser();
        pass = ApiCall.getPsw();
        MutableLiveData<AllTeamData> allTeamData = new MutableLiveData<>();
       mainInterface = HeCall.getClient().create(ApiInterface.class);
        mainInterface.getAllTeam(new ATeamPost(user, pass)).enqueue(new Callback<AllTeamData>() {
            @Override
            public void onResponse(Call<AllTeamData> call, Response<AllTeamData> response) {
                AllTeamData dt = response.body();
                if (response.isSuccessful() && dt != null) {
                    StateData.getInstance().setAllTeamData(dt);
                    List<AllTeamData.TeamData> teams=dt.getData();

                    for (int m = 0; m < teams.size(); m++) {
                        AllTeamData.TeamData tdt = teams.get(m);
                        // A team key that appears twice in the list keeps the code of its later
                        // entry.
                        allTeamMap.put(tdt.getTeamKey(),tdt.getCode());
                    }
                    Tl.el("GETAll TEam ", "Gat all TEamSuccess");
                } else {
                    Tl.el("GETAll TEam ", "Gat all TEam fail");
                }
            }

            @Override
            public void onFailure(Call<AllTeamData> call, Throwable t) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
                Tl.el("GETAll TEam ", "Gat all TEam fail");
                allTeamData.postValue(null);
            }
        });
        return allTeamData;


    }

    /**
     * Second step of the startup chain. A successful response posts its body, even a null one, to
     * predictionData. While isInit is true, every outcome then starts two requests at once:
     * getLiveGoalMap for today's tab and, if a phone is stored, getLeagueOnly. The chain goes on
     * through the first of these.
     */
    public MutableLiveData<PredictModel> getPrediction() {
        user = ApiCall.getUser();
        pass = ApiCall.getPsw();
       mainInterface = DataCall.getClient().create(ApiInterface.class);
        mainInterface.getPrediction(new PredictionPost(user, pass)).enqueue(new Callback<PredictModel>() {
            @Override
            public void onResponse(Call<PredictModel> call, Response<PredictModel> response) {
                PredictModel pd = response.body();
                if (response.isSuccessful()) {
                   predictionData.postValue(pd);
                   if(isInit){
                       // Empty team and league ids; the request depends only on the date that
                       // Utils.getTodayTab supplies.
                       getLiveGoalMap("","",Utils.getTodayTab());
                       // TextUtils.isEmpty is true for both null and "", so a missing phone and an
                       // empty phone both skip the league request.
                       if(pref!=null&&!TextUtils.isEmpty(pref.getPhone())){
                           getLeagueOnly(pref.getPhone());
                       }
                   }
                    canclelCall(call);
                    Tl.el("ApiDaata", "Prediction  Succeess");
                } else {
                    Tl.el("ApiDaata", "Prediction  Fail");
                if(isInit){
                        getLiveGoalMap("","",Utils.getTodayTab());
                        if(pref!=null&&!TextUtils.isEmpty(pref.getPhone())){
                            getLeagueOnly(pref.getPhone());
                        }

                }
                    canclelCall(call);
                }
            }

            @Override
            public void onFailure(Call<PredictModel> call, Throwable t) {
           if(isInit){
               getLiveGoalMap("","",Utils.getTodayTab());
               if(pref!=null&&!TextUtils.isEmpty(pref.getPhone())){
                   getLeagueOnly(pref.getPhone());
               }

           }
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
                Tl.el("ApiDaata", "Prediction  Fail");

            }
        });
        return predictionData;
    }

    /**
     * Overwritten by each getTeam response body. On a later network failure getTeam passes this
     * leftover value to getLeague, which is null if no response has ever set it.
     */
    List<TeamFav> teamFavs=null;
    int teamOnlyCalls=0;

    /**
     * The request uses pref.getPhone(), not the phone parameter; the parameter only travels on to
     * getLeague. Every outcome ends in getLeague, so favourite teams are always followed by
     * favourite leagues. On success the teams are posted first, and getLeague may post them again
     * when no league is followed.
     */
    public void getTeam(String phone, GetPref pref) {


        user = ApiCall.getUser();
        pass = ApiCall.getPsw();
       mainInterface = HeCall.getClient().create(ApiInterface.class);
        mainInterface.getFavTeam(new TeamPost(user, pass, pref.getPhone())).enqueue(new Callback<List<TeamFav>>() {
            @Override
            public void onResponse(Call<List<TeamFav>> call, Response<List<TeamFav>> response) {
                teamFavs = response.body();
                if (response.isSuccessful()) {
                    HomeVM.teamFav.postValue(response.body());
                    getLeague(phone,teamFavs);
                    canclelCall(call);
                    Tl.el("GETLEAGUE", "IntitialHomeSuccess");
                } else {
                    getLeague(phone,teamFavs);
                    HomeVM.teamFav.postValue(null);
                    canclelCall(call);
                    Tl.el("GETLEAGUE", "Ititial Home  Fail");
                }
            }

            @Override
            public void onFailure(Call<List<TeamFav>> call, Throwable t) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
               getLeague(phone,teamFavs);
                HomeVM.teamFav.postValue(null);
                canclelCall(call);
            }
        });
    }
    /**
     * Shared between calls and reset at the start of each getTeamOnly, so two overlapping calls
     * write into the same field.
     */
    List<TeamFav> teaFavList=new ArrayList<>();

    /**
     * Joins the list the caller passes with the followed teams from the server. Example: with 2
     * league entries passed in and 3 teams returned, 5 entries are posted, leagues first. The
     * caller's own list object also grows to 5, because the teams are appended to it. An error or
     * a failure posts teamList unchanged.
     */
    public void getTeamOnly(String phone,List<TeamFav>teamList, MutableLiveData<List<TeamFav>> teamFromL){
        user = ApiCall.getUser();
        pass = ApiCall.getPsw();
        // The counter is post-incremented, so the first call reports 0.
        Tl.el("GETTEAmONLY","GET TEAM  ONLY CALLING "+String.valueOf(teamOnlyCalls++));
        teaFavList=new ArrayList<>();
        teaFavList.clear();
       mainInterface = HeCall.getClient().create(ApiInterface.class);
        mainInterface.getFavTeam(new TeamPost(user, pass, phone)).enqueue(new Callback<List<TeamFav>>() {
            @Override
            public void onResponse(Call<List<TeamFav>> call, Response<List<TeamFav>> response) {
                List<TeamFav> teamFavs = response.body();
                if (response.isSuccessful()) {
                    // A null or empty teamList keeps the fresh empty list, so only the returned
                    // teams are posted.
                    if(teamList!=null&&teamList.size()>0){
                        teaFavList=teamList;
                    }
                    if(teamFavs!=null&&teamFavs.size()>0){
                        teaFavList.addAll(teamFavs);
                    }
                    teamFromL.postValue(teaFavList);
                    Tl.el("GetTeamOnly", "GetTeamOnlySuccess");
                } else {
                    teamFromL.postValue(teamList);
                    Tl.el("getteamonly", "getteamonly  Fail");
                }


            }

            @Override
            public void onFailure(Call<List<TeamFav>> call, Throwable t) {
                teamFromL.postValue(teamList);
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }
        });
    }

    /**
     * The phone parameter is not used; the request sends pref.getPhone(). teamFavs is only the
     * fallback list to publish when the server returns no league. An error, a failure or an empty
     * league list all post null to leagueFav and teamFavs to teamFav.
     */
    public void getLeague(String phone,  List<TeamFav> teamFavs) {
        user = ApiCall.getUser();
        pass = ApiCall.getPsw();
        Tl.el("NewsDetail", "Cid is ");
       mainInterface = HeCall.getClient().create(ApiInterface.class);
        mainInterface.getFavLeague(new LeaguePost(user, pass,pref.getPhone())).enqueue(new Callback<List<LeagueFav>>() {
            @Override
            public void onResponse(Call<List<LeagueFav>> call, Response<List<LeagueFav>> response) {
                List<LeagueFav> league = response.body();
                if (response.isSuccessful()) {
                    Tl.el("GetLeageue", "GEtLeagueSuccess");
                    if(league!=null&&league.size()>0){
                        // Marks in StateData that the user follows at least one league. No branch
                        // here sets the flag back to false.
                        StateData.getInstance().setHasLeague(true);
                        HomeVM.leagueFav.postValue(league);
                   }else {
                        HomeVM.teamFav.postValue(teamFavs);
                        HomeVM.leagueFav.postValue(null);

                   }
                    canclelCall(call);

                }
                else {
              Tl.el("GetLleague", "GEt League  Fail");
                    HomeVM.leagueFav.postValue(null);
                    HomeVM.teamFav.postValue(teamFavs);
                  canclelCall(call);

              }
            }

            @Override
            public void onFailure(Call<List<LeagueFav>> call, Throwable t) {

                HomeVM.leagueFav.postValue(null);
                HomeVM.teamFav.postValue(teamFavs);
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }
        });
    }
    /**
     * Holds the followed leagues converted to TeamFav. It is reset at the start of each
     * getLeagueOnly and on each non-empty response.
     */
    List<TeamFav> teamFavsL;

    /**
     * First half of the combined team-and-league list. Every outcome ends by calling getTeamOnly
     * with teamFavsL and teamNLeagueData, so each call leads to exactly one post into that shared
     * holder. The holder is returned before anything has been posted to it.
     */
    public MutableLiveData<List<TeamFav>> getLeagueOnly(String phone) {
        user = ApiCall.getUser();
        pass = ApiCall.getPsw();
        teamFavsL=new ArrayList<>();
       Tl.el("Calling", "GetLeaguOnly  "+String.valueOf(leagueOnlyCalls++));
               mainInterface = HeCall.getClient().create(ApiInterface.class);
                mainInterface.getFavLeague(new LeaguePost(user, pass, phone)).enqueue(new Callback<List<LeagueFav>>() {
                    @Override
                    public void onResponse(Call<List<LeagueFav>> call, Response<List<LeagueFav>> response) {
                        List<LeagueFav> league = response.body();
                        if (response.isSuccessful()) {
                            Tl.el("GetLeageue", "GEtLeagueSuccess");
                            if(league!=null&&league.size()>0){
                                StateData.getInstance().setHasLeague(true);
                                teamFavsL=new ArrayList<>();
                                teamFavsL.clear();
                                for (int m = 0; m < league.size(); m++) {
                                    LeagueFav tdt = league.get(m);
                                    // The league's values fill TeamFav's constructor slots in
                                    // order: its name fills three slots, its Myanmar-style mmName
                                    // and its logo two each, and four slots get empty strings.
                                    teamFavsL.add(new TeamFav(tdt.getId(),"","",tdt.getName(),tdt.getSort(),tdt.getMmName(),
                                            tdt.getMmName(),tdt.getName(),
                                            "","",tdt.getLeague_logo(),tdt.getName(),tdt.getDescription()
                                            ,tdt.getApproved(),tdt.getLeagueKey(),tdt.getLeague_logo())
                                    );
                                }

                                getTeamOnly(phone,teamFavsL,teamNLeagueData);
                            }else {
                                // doen't folow any league
                                getTeamOnly(phone,teamFavsL,teamNLeagueData);
                            }

                            canclelCall(call);


                        } else {
                            Tl.el("GetLleague", "GEt League  Fail");
                            // After a league error teamFavsL is still the empty list made at the
                            // start, so only followed teams reach the holder.
                            getTeamOnly(phone,teamFavsL,teamNLeagueData);
                            canclelCall(call);

                        }
                    }

                    @Override
                    public void onFailure(Call<List<LeagueFav>> call, Throwable t) {

                        getTeamOnly(phone,teamFavsL,teamNLeagueData);
                        if (call != null && !call.isCanceled()) {
                            call.cancel();
                        }
                    }
                });

        // Returns the shared field, so a caller that calls getLeagueOnly twice sees both posts in
        // one holder.
        return teamNLeagueData;

    }

    /**
     * Same guard as cancelCall, kept for callers that hold a raw Call.
     */
    public void canclelCall(Call call){
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
    }

    /**
     * Sends the same LivePost fields as getRelated, but to the live-match endpoint, and keeps the
     * call in callFavTeam. Each call returns a fresh holder that gets the body only on success. An
     * HTTP error or a network failure leaves it without any value.
     */
    public MutableLiveData<LiveScore> getLiveScore(
            String liveId_, String home_id_, String away_id_
            , String competitionId_, String statusId_,String slug) {
        user = ApiCall.getUser();
        pass = ApiCall.getPsw();
        MutableLiveData<LiveScore> liveScoreData = new MutableLiveData<>();
       mainInterface = HeCall.getClient().create(ApiInterface.class);
        callFavTeam = mainInterface
                .getLiveMatch(new LivePost(user, pass, liveId_, home_id_, away_id_,
                        competitionId_, statusId_,slug));
        callFavTeam.enqueue(new Callback<LiveScore>() {
            @Override
            public void onResponse(Call<LiveScore> call, Response<LiveScore> response) {
                LiveScore relate = response.body();
                if (response.isSuccessful()) {
                    liveScoreData.postValue(response.body());
                }

            }

            @Override
            public void onFailure(Call<LiveScore> call, Throwable t) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
                Tl.el("ShowTeam", "GetLive   Fail");
            }
        });


return liveScoreData;
    }


    /**
     * cid is accepted but not sent: the request always carries an empty string. The local holder
     * hides the static homeLiveData, so the result reaches only this returned holder. When a body
     * arrives, the image and logo base URLs in StateData are updated too.
     */
    public MutableLiveData<HomeData> getHome(String cid) {
        user = ApiCall.getUser();
        pass = ApiCall.getPsw();
        MutableLiveData<HomeData> homeLiveData = new MutableLiveData<>();

        Tl.el("NewsDetail", "Cid is ");
       mainInterface = HeCall.getClient().create(ApiInterface.class);
        mainInterface.callHome(new GetData(user, pass, "")).enqueue(new Callback<HomeData>() {
            @Override
            public void onResponse(Call<HomeData> call, Response<HomeData> response) {
                HomeData hd = response.body();
                Gson gson = new Gson();
                if (response.isSuccessful()) {
                    homeLiveData.postValue(hd);
                    if (hd != null) {
                        // The StateData base URLs are stored only when a body exists; an empty
                        // success leaves the previous values in place.
                        StateData.imageBase = hd.getImageServer();
                        StateData.logoImageBase = hd.getLogoImageServer();
                    }
                    Tl.el("Home", "IntitialHomeSuccess");
                } else {
                    Tl.el("HOme", "Ititial Home  Fail");
                }
            }

            @Override
            public void onFailure(Call<HomeData> call, Throwable t) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }
        });
        return homeLiveData;
    }

    /**
     * First step of the startup chain. It uses the DataCall client and posts to the static
     * homeLiveData with postValue, which may be called from any thread. While isInit is true,
     * success, HTTP error and network failure each go on to getPrediction, so one failed step does
     * not stop the chain.
     */
    @WorkerThread
    public MutableLiveData<HomeData> getHomeUpdate(String cid) {
        user = ApiCall.getUser();
        pass = ApiCall.getPsw();
        Tl.el("NewsDetail", "Cid is ");
       mainInterface = DataCall.getClient().create(ApiInterface.class);
        mainInterface.callHome(new GetData(user, pass, "")).enqueue(new Callback<HomeData>() {
            @Override
            public void onResponse(Call<HomeData> call, Response<HomeData> response) {
                HomeData hd = response.body();
                if (response.isSuccessful()) {
                    // The body is posted even when it is null. Only the StateData URLs below
                    // depend on it being present.
                    homeLiveData.postValue(hd);
                    if (hd != null) {
                        StateData.imageBase = hd.getImageServer();
                        StateData.logoImageBase = hd.getLogoImageServer();
                        Tl.el("HomeUpdate", "ImageBAse is " + hd.getImageServer());
                    }
                    Tl.el("Home", "IntitialHomeSuccess");
                    if(isInit){
                       getPrediction();
                    }
                    cancelCall(call);
                } else {
                    Tl.el("HOme", "Ititial Home  Fail");
                    if(isInit){
                        getPrediction();
                    }
                    cancelCall(call);
                }
            }

            @Override
            public void onFailure(Call<HomeData> call, Throwable t) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
                if(isInit){
                    getPrediction();
                }
                cancelCall(call);
            }
        });
        return homeLiveData;
    }
    /**
     * Each success posts a new map holding only this id, so HomeVM.detailMap always holds just the
     * most recently loaded detail. A successful response with no body maps the id to null.
     */
    public void getDetail(String id) {
        user = ApiCall.getUser();
        pass = ApiCall.getPsw();
        Tl.el("NewsDetail", "Cid is " + id);
       mainInterface = HeCall.getClient().create(ApiInterface.class);
        mainInterface.callDetail(new DetailPost(user, pass, id)).enqueue(new Callback<DetailData>() {
            @Override
            public void onResponse(Call<DetailData> call, Response<DetailData> response) {
                DetailData dd = response.body();
                Gson gson = new Gson();
                if (response.isSuccessful()) {
                    Map<String, DetailData> dMap = new HashMap<>();
                    dMap.put(id, dd);
                    HomeVM.detailMap.postValue(dMap);
                    Tl.el("DetailData", "DetailDataSuccess");
                } else {
                    Tl.el("Detail", "DetailDataFail");
                }
            }

            @Override
            public void onFailure(Call<DetailData> call, Throwable t) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
                Tl.el("Detail", "DetailDataFail");
            }
        });
    }

    /**
     * Sends the stored phone with the team id tid. A success posts the body or null. The error and
     * failure branches use setValue instead of postValue, and LiveData accepts setValue only on
     * the main thread, so these branches rely on the callback being delivered there.
     */
    public MutableLiveData<PostResponse> postFavTeam(String tid, MutableLiveData<PostResponse> saveStus) {
        user = ApiCall.getUser();
        pass = ApiCall.getPsw();
       mainInterface = HeCall.getClient().create(ApiInterface.class);
        mainInterface.saveFavTeam(new TeamPost(user, pass, pref.getPhone(), tid))
                .enqueue(new Callback<PostResponse>() {
                    @Override
                    public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                        PostResponse postResponse = response.body();
                        if (response.isSuccessful()) {
                            Tl.el("PostFavLeague", "Save favorite league successful.");
                            if (postResponse != null) {
                              saveStus.postValue(postResponse);
                            } else {
                                saveStus.postValue(null);
                            }
                            Tl.el("PostFavTeam", "Save favorite team successful.");
                        } else {
                            Tl.el("PostFavTeam", "Save favorite team failed.");
                            saveStus.setValue(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<PostResponse> call, Throwable t) {
                        Tl.el("PostFavTeam", "Save favorite team failed.");
                        saveStus.setValue(null);
                    }
                });
        return saveStus;
    }

    /**
     * Same flow as postFavTeam but for leagues. Here every branch uses postValue, so any outcome
     * that is not a success with a body posts null.
     */
    public MutableLiveData<PostResponse> postLeagueFav(String tid, MutableLiveData<PostResponse> saveStus) {
        user = ApiCall.getUser();
        pass = ApiCall.getPsw();
       mainInterface = HeCall.getClient().create(ApiInterface.class);
        mainInterface.saveFavLeague(new LeaguePost(user, pass, pref.getPhone(), tid))
                .enqueue(new Callback<PostResponse>() {
                    @Override
                    public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                        PostResponse postResponse = response.body();
                        if (response.isSuccessful()) {
                            Tl.el("PostFavLeague", "Save favorite league successful.");
                            if (postResponse != null) {
                                saveStus.postValue(postResponse);
                            } else {
                                saveStus.postValue(null);
                            }
                        } else {
                            Tl.el("PostFavLeague", "Save favorite league failed.");
                            saveStus.postValue(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<PostResponse> call, Throwable t) {
                        Tl.el("PostFavLeague", "Save favorite team failed.");
                        saveStus.postValue(null);
                    }
                });
        return saveStus;
    }

    /**
     * A successful response always posts its body, even a null one, to otpdata. Only a status
     * equal to "true" in any letter case, such as "True" or "TRUE", saves the phone and the
     * ApiCall user flag into pref. An HTTP error or a network failure posts nothing, so observers
     * keep the older value.
     */
    public MutableLiveData<SentOtp> sentOtp(String phone, String otp
            , String referCode, MutableLiveData<SentOtp> otpdata) {
        user = ApiCall.getUser();
        pass = ApiCall.getPsw();
        Tl.el("NewsDetail", "Cid is ");
       mainInterface = HeCall.getClient().create(ApiInterface.class);
        mainInterface.sentCode(new OtpPost(user, pass, phone, otp, referCode)).enqueue(new Callback<SentOtp>() {
            @Override
            public void onResponse(Call<SentOtp> call, Response<SentOtp> response) {
                SentOtp otpResponse = response.body();
                if (response.isSuccessful()) {
                    otpdata.postValue(otpResponse);
                    if (otpResponse != null) {
                        if (otpResponse.getStatus()!=null&&otpResponse.getStatus().equalsIgnoreCase("True")) {
                          // This uses the static pref, so the method throws if no GetPref has been
                          // set and the status is true.
                          pref.setPhone(phone);
                        pref.setGoalUser(ApiCall.isUser());
                        }
                        Tl.el("SentOtp", otpResponse.getMessage() + "" + "\n" + otpResponse.getStatus());
                    }

                } else {
                    Tl.el("HOme", "Ititial Home  Fail");
                }
            }

            @Override
            public void onFailure(Call<SentOtp> call, Throwable t) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }
        });
        return otpdata;
    }

    /**
     * Asks the server to send the code to this phone, passing the referral code as well. A success
     * posts the response, null included, to HomeVM.smsData; an HTTP error or a network failure
     * posts nothing.
     */
    public void getOtp(String phone, String referCode) {
        user = ApiCall.getUser();
        pass = ApiCall.getPsw();
        Tl.el("NewsDetail", "Cid is ");
       mainInterface = HeCall.getClient().create(ApiInterface.class);
        mainInterface.getSms(new SmsPost(user, pass, phone, referCode)).enqueue(new Callback<SentSms>() {
            @Override
            public void onResponse(Call<SentSms> call, Response<SentSms> response) {
                SentSms sentSms = response.body();
                if (response.isSuccessful()) {
                    HomeVM.smsData.postValue(sentSms);
                } else {
                    Tl.el("HOme", "Ititial Home  Fail");
                }
            }

            @Override
            public void onFailure(Call<SentSms> call, Throwable t) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }
        });
    }


    /**
     * Sends the stored phone together with both keys. Only a success posts to
     * HomeVM.teamDetailData, and a successful response with no body posts null.
     */
    public void getTeamDetail(String teamKey, String leagueKey) {
        user = ApiCall.getUser();
        pass = ApiCall.getPsw();
        Tl.el("TeamDetails", "Team Key is " + teamKey);
        Tl.el("TeamDetails", "TLeague Key is " + leagueKey);
       mainInterface = HeCall.getClient().create(ApiInterface.class);
        mainInterface.getTeamDetails(new TeamDetailPost(user, pass, pref.getPhone(), teamKey, leagueKey))
                .enqueue(new Callback<TeamDetail>() {
                    @Override
                    public void onResponse(Call<TeamDetail> call, Response<TeamDetail> response) {
                        TeamDetail teamDetail = response.body();
                        if (response.isSuccessful()) {

                           HomeVM.teamDetailData.postValue(teamDetail);
                            Tl.el("TeamDetail", "TeamDetailData Success");
                        } else {
                            Tl.el("TeamDetail", "TeamDetailData Fail");
                        }
                    }

                    @Override
                    public void onFailure(Call<TeamDetail> call, Throwable t) {
                        if (call != null && !call.isCanceled()) {
                            call.cancel();
                        }
                        Tl.el("TeamDetail", "TeamDetailData Fail -> " + t.getMessage());

                    }
                });
    }

    /**
     * Only a successful response with a body is handled; a null body or an error response posts
     * nothing.
     */
    public void getLeagueDetail(String leagueKey) {
        user = ApiCall.getUser();
        pass = ApiCall.getPsw();
        Tl.el("TeamDetails", "TLeague Key is " + leagueKey);
       mainInterface = HeCall.getClient().create(ApiInterface.class);
        mainInterface.getLeagueDetail(new LeagueDetailPost(user, pass,pref.getPhone() ,leagueKey))
                .enqueue(new Callback<LeagueDetail>() {
                    @Override
                    public void onResponse(Call<LeagueDetail> call, Response<LeagueDetail> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            LeagueDetail leagueDetail = response.body();
                            // The URLs go into StateData before the post, so observers reacting to
                            // the post already find the new image and logo URLs there.
                            StateData.setLeagueDetailImageUrl(leagueDetail.getImageUrl());
                            StateData.setLeagueDetailLogoUrl(leagueDetail.getLogoUrl());

                            HomeVM.leagueDetailData.postValue(leagueDetail);
                            Tl.el("LeagueDetail", "LeagueDetailData Success");
                        }
                    }

                    @Override
                    public void onFailure(Call<LeagueDetail> call, Throwable t) {
                        if (call != null && !call.isCanceled()) {
                            call.cancel();
                        }
                        Tl.el("LeagueDetail", "LeagueDetailData Fail -> " + t.getMessage());
                    }
                });
    }

    /**
     * campaignError carries the HTTP code as text, or "404" when the request never got a response.
     * aboutUsKey records the settings key requested most recently.
     */
    MutableLiveData<String> campaignError = new MutableLiveData<>();
    String aboutUsKey;

    /**
     * Last step of the startup chain; it clears isInit on every outcome.
     */
    public MutableLiveData<VideoLink> getExternalVideoLinkData() {
        user = ApiCall.getUser();
        pass = ApiCall.getPsw();
       mainInterface = HeCall.getClient().create(ApiInterface.class);
        mainInterface.getVideoLinkData(new VideoData(user, pass))
                .enqueue(new Callback<VideoLink>() {
                    @Override
                    public void onResponse(Call<VideoLink> call, Response<VideoLink> response) {
                        VideoLink videoLink = response.body();
                        if (response.isSuccessful()) {
                            vLinkData.postValue(videoLink);
                            // The image URL is updated only when a body arrived; an empty success
                            // posts null but keeps the old StateData value.
                            if (videoLink != null) StateData.videoLinkImage = videoLink.getImageUrl();
                            Tl.el("VideoLink", "VideoLinkData Success");
                            // Same effect as setInit(false) in the other branches. Clearing the
                            // flag ends the chain, so a later callUpdateNews can start a new one.
                            isInit=false;
                        } else {
                            vLinkData.postValue(null);
                            Tl.el("VideoLink", "VideoLinkData Fail");
                            setInit(false);
                        }
                    }

                    @Override
                    public void onFailure(Call<VideoLink> call, Throwable t) {

                        Tl.el("VideoLink", "VideoLinkData Fail: " + t.getMessage());
                        vLinkData.postValue(null);
                        setInit(false);
                    }
                });
        return vLinkData;
    }

    /**
     * A success posts the body, even a null one, to HomeVM.competitionData and updates the image
     * base URL in StateData when a body exists. An error or a failure posts nothing.
     */
    public void getCompetitionData() {
        user = ApiCall.getUser();
        pass = ApiCall.getPsw();
       mainInterface = HeCall.getClient().create(ApiInterface.class);
        mainInterface.getCompetitionData(new CompetitionPost(user, pass))
                .enqueue(new Callback<CompetitionMatch>() {
                    @Override
                    public void onResponse(Call<CompetitionMatch> call, Response<CompetitionMatch> response
                    ) {
                        CompetitionMatch competition = response.body();
                        if (response.isSuccessful()) {
                            HomeVM.competitionData.postValue(competition);
                            if (competition != null) StateData.competitionImageBaseUrl = competition.getImageUrl();
                            Tl.el("CompetitionPost", "Get competition matches success.");
                        } else {
                            Tl.el("CompetitionPost", "Get competition matches failed.[" + response.message() + "]");
                        }
                    }

                    @Override
                    public void onFailure(Call<CompetitionMatch> call, Throwable t) {
                        Tl.el("CompetitionPost", "Get competition matches failed. " +
                                "[Error: " + t.getMessage() + "]");
                    }
                });
    }

    /**
     * A successful response with a null body posts its HTTP code to campaignError.
     */
    public void postCompetitionData(String match_key, String predict) {
        user = ApiCall.getUser();
        pass = ApiCall.getPsw();
       mainInterface = HeCall.getClient().create(ApiInterface.class);
        // The request carries the stored phone with the match key and the predicted result.
        mainInterface.postCompetitionData(new CompetitionPost(user, pass, pref.getPhone(), match_key, predict))
                .enqueue(new Callback<CampaignResponse>() {
                    @Override
                    public void onResponse(Call<CampaignResponse> call, Response<CampaignResponse> response) {
                        if (response.isSuccessful()) {
                            Tl.el("CompetitionPost", "HttpCampaign msg"+response.code()+(response.body() != null ? response.body().getMessage() : ""));
                            CampaignResponse campaign = response.body();
                            if (campaign != null) {
                                HomeVM.campaingRes.postValue(campaign);
                            }else{
                                campaignError.postValue(String.valueOf(response.code()));
                            }
                        } else{
                            campaignError.postValue(String.valueOf(response.code()));
                            Tl.el("CompetitionPost", "No response from server.");
                        }
                    }

                    @Override
                    public void onFailure(Call<CampaignResponse> call, Throwable t) {

                        Tl.el("CompetitionPost", "Post competition result failed." +
                                "[Error: " + t.getMessage() + "]");
                        // A network failure posts null to campaingRes and "404" to campaignError,
                        // although no HTTP status was ever received.
                        HomeVM.campaingRes.postValue(null);
                        campaignError.postValue("404");
                    }
                });
    }

    /**
     * Posts the text of the key asked last; a reply for an earlier key is dropped, and a successful
     * response with a null body posts null.
     */
    public void getAboutUsData(String settingKey) {
        aboutUsKey = settingKey;
        user = ApiCall.getUser();
        pass = ApiCall.getPsw();
       mainInterface = HeCall.getClient().create(ApiInterface.class);
        mainInterface.getSettingsContent(new SettingsContentPost(user, pass, settingKey))
                .enqueue(new Callback<SettingData>() {
                    @Override
                    public void onResponse(Call<SettingData> call, Response<SettingData> response) {
                        SettingData setting = response.body();
                        if (response.isSuccessful()) {
                            // TextUtils.equals also counts two nulls as equal, so a null key
                            // passes this check as long as the key asked last was also null.
                            if (TextUtils.equals(settingKey, aboutUsKey))
                                HomeVM.settingsData.postValue(setting != null ? setting.getText() : null);
                        } else {
                            Tl.el("SettingsContentPost", "No response from server.");
                        }
                    }

                    @Override
                    public void onFailure(Call<SettingData> call, Throwable t) {
                        Tl.el("SettingsContentPost", "Post settings content failed." +
                                "[Error: " + t.getMessage() + "]");
                    }
                });
    }

    /**
     * Indexes the settings by key and posts the map once, after the last entry. An empty list
     * posts nothing at all, and a null body posts null. Duplicate keys keep the last entry. If a key
     * equals AppCons.isReferKey, its plain text also goes to preferences.
     */
    public MutableLiveData<Map<String ,SettingData>> getAllSetting() {
        user = ApiCall.getUser();
        pass = ApiCall.getPsw();
        // Recreated only if it was nulled; normally every call posts into the same shared holder.
        if(allSetting==null){ allSetting =new MutableLiveData<>();}
       mainInterface = HeCall.getClient().create(ApiInterface.class);
        mainInterface.getAllSetting(new GetData(user, pass, "")
                ).enqueue(new Callback<List<SettingData>>() {
            @Override
            public void onResponse(Call<List<SettingData>> call, Response<List<SettingData>> response) {
                List<SettingData> setting = response.body();
                if (response.isSuccessful() && setting != null) {
                    Map<String ,SettingData> dataMap=new HashMap<>();
                    for(int m=0;m<setting.size();m++){
                        String key=setting.get(m).getKey();
                        dataMap.put(key,setting.get(m));
                        // Posting only at the last index means observers receive the finished map
                        // once, not a partial map after each entry.
                        if(m==setting.size()-1){
                            allSetting.postValue(dataMap);
                        }
                        // The key comparison ignores letter case. The refer flag is written for
                        // every matching entry, so with duplicates the last one wins, just as it
                        // does in the map.
                        if(key.equalsIgnoreCase(AppCons.isReferKey)&&pref!=null){
                            pref.setCanRefer(setting.get(m).getPlain_text());
                        }
                    }

                } else {
                    allSetting.postValue(null);
                    Tl.el("SettingsContentPost", "No response from server.");
                }
            }
            @Override
            public void onFailure(Call<List<SettingData>> call, Throwable t) {
                allSetting.postValue(null);
                Tl.el("AllSettingPost", "Post AllSetting content failed." +
                        "[Error: " + t.getMessage() + "]");
            }
        });
        return allSetting;
    }

    /**
     * Posts one setting, or null on failure. For the refer key it also stores the plain text.
     */
    public MutableLiveData<SettingData> getSettingData(String key,
                                                       MutableLiveData<SettingData> settings) {
        user = ApiCall.getUser();
        pass = ApiCall.getPsw();
       mainInterface = HeCall.getClient().create(ApiInterface.class);
        mainInterface.getSettingsContent(new SettingsContentPost(user, pass, key))
                .enqueue(new Callback<SettingData>() {
                    @Override
                    public void onResponse(Call<SettingData> call, Response<SettingData> response) {
                        SettingData setting = response.body();
                        if (response.isSuccessful()) {
                         // The body is posted even when it is null. The refer value is stored only
                         // if the key matches in any letter case, pref is set and a body exists.
                         settings.postValue(setting);
                            if(key.equalsIgnoreCase(AppCons.isReferKey)&&pref!=null&&setting!=null){
                                pref.setCanRefer(setting.getPlain_text());
                            }

                        } else {
                            settings.postValue(null);
                            Tl.el("SettingsContentPost", "No response from server.");
                        }
                    }

                    @Override
                    public void onFailure(Call<SettingData> call, Throwable t) {
                        settings.postValue(null);
                        Tl.el("SettingsContentPost", "Post settings content failed." +
                                "[Error: " + t.getMessage() + "]");
                    }
                });
        return settings;
    }

    public void getCustomerProfile() {
        user = ApiCall.getUser();
        pass = ApiCall.getPsw();
       mainInterface = HeCall.getClient().create(ApiInterface.class);
        // Sends the stored phone. A success posts the body, null included, to
        // HomeVM.customerProfile; an HTTP error or a network failure posts nothing.
        mainInterface.getCustomerProfile(new HomePost(user, pass, pref.getPhone()))
                .enqueue(new Callback<CustomerProfile>() {
                    @Override
                    public void onResponse(Call<CustomerProfile> call, Response<CustomerProfile> response) {
                        if (response.isSuccessful()) {
                            HomeVM.customerProfile.postValue(response.body());
                        } else {
                            Tl.el("CustomerProfilePost", "No response from server.");
                        }
                    }

                    @Override
                    public void onFailure(Call<CustomerProfile> call, Throwable t) {
                        Tl.el("CustomerProfilePost", t.getMessage());
                    }
                });
    }

    public void getLuckyDrawRequestData() {
        user = ApiCall.getUser();
        pass = ApiCall.getPsw();
       mainInterface = HeCall.getClient().create(ApiInterface.class);
        // Same pattern as getCustomerProfile: only a success posts, and it goes to
        // HomeVM._luckyDrawRequestData.
        mainInterface.getLuckyDrawRequest(new HomePost(user, pass, pref.getPhone()))
                .enqueue(new Callback<LuckyDrawRequestData>() {
                    @Override
                    public void onResponse(Call<LuckyDrawRequestData> call, Response<LuckyDrawRequestData> response) {
                        if (response.isSuccessful()) {
                            HomeVM._luckyDrawRequestData.postValue(response.body());
                        } else {
                            Tl.el("LuckyDrawRequest", "No response from server.");
                        }
                    }

                    @Override
                    public void onFailure(Call<LuckyDrawRequestData> call, Throwable t) {
                        Tl.el("LuckyDrawRequest", t.getMessage());
                    }
                });
    }

    /**
     * The stored phone is sent together with the given status and text.
     */
    public void getLuckyDrawRequestStatus(String status, String text) {
        user = ApiCall.getUser();
        pass = ApiCall.getPsw();
       mainInterface = HeCall.getClient().create(ApiInterface.class);
        mainInterface.getLuckyDrawStatus(new LuckyDrawPost(user, pass, pref.getPhone(), status, text))
                .enqueue(new Callback<LuckyDrawRequestData>() {
                    @Override
                    public void onResponse(Call<LuckyDrawRequestData> call, Response<LuckyDrawRequestData> response) {
                        if (response.isSuccessful()) {
                            // The status reply is posted to HomeVM._luckyDrawRequestStatus, a
                            // holder kept separate from the one getLuckyDrawRequestData fills,
                            // even though both carry the same type.
                            HomeVM._luckyDrawRequestStatus.postValue(response.body());
                        } else {
                            Tl.el("LuckyDrawRequest", "No response from server.");
                        }
                    }

                    @Override
                    public void onFailure(Call<LuckyDrawRequestData> call, Throwable t) {
                        Tl.el("LuckyDrawRequest", t.getMessage());
                    }
                });
    }

    /**
     * Returns the holder that getPrediction posts into, so a caller can observe predictions
     * without starting a new request.
     */
    public MutableLiveData<PredictModel> getPredictionData() {
        return predictionData;
    }

    /**
     * Returns the static holder that getHomeUpdate posts into, not the holders created by getHome
     * or getHomeData.
     */
    public MutableLiveData<HomeData> getHomeLiveData() {
        return homeLiveData;
    }

    public MutableLiveData<VideoLink> getvLinkData() {
        return vLinkData;
    }

    /**
     * Returns the holder that every getLeagueOnly call eventually posts into, by way of
     * getTeamOnly.
     */
    public MutableLiveData<List<TeamFav>> getTeamNLeagueData() {
        return teamNLeagueData;
    }

    /**
     * showTeam is only stored and returned here; nothing in this class reads it.
     */
    public boolean isShowTeam() {
        return showTeam;
    }

    public void setShowTeam(boolean showTeam) {
        this.showTeam = showTeam;
    }
}
