/*
 * Declares the app's backend endpoints as a Retrofit service. Every method issues an HTTP POST to
 * a path relative to the client's base URL and sends its single argument as the request body. Each
 * method returns a Call that does nothing until it is executed or enqueued, and the reply is
 * converted into the Call's type by the converter registered on the Retrofit client. CallNotiApi
 * gets an implementation through HeCall.getClient().create and uses callNotiApi for its
 * notification fetch.
 */
package com.obnetro.mgoal.datasync;

import com.obnetro.mgoal.model.AllTeamData;
import com.obnetro.mgoal.model.CampaignResponse;
import com.obnetro.mgoal.model.CompetitionMatch;
import com.obnetro.mgoal.model.CustomerProfile;
import com.obnetro.mgoal.model.DataModel;
import com.obnetro.mgoal.model.DetailData;
import com.obnetro.mgoal.model.GetData;
import com.obnetro.mgoal.model.HomeData;
import com.obnetro.mgoal.model.LastMatchPost;
import com.obnetro.mgoal.model.LeagueDetail;
import com.obnetro.mgoal.model.LeagueFav;
import com.obnetro.mgoal.model.LiveScore;
import com.obnetro.mgoal.model.LuckyDrawRequestData;
import com.obnetro.mgoal.model.PostResponse;
import com.obnetro.mgoal.model.PredictModel;
import com.obnetro.mgoal.model.PredictionFavModel;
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

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiInterface {
    @POST("customer_profile")
    Call<CustomerProfile> getCustomerProfile(@Body HomePost post);

    @POST("competition")
    Call<CompetitionMatch> getCompetitionData(@Body CompetitionPost post);

    @POST("competition_campaign")
    Call<CampaignResponse> postCompetitionData(@Body CompetitionPost post);

    @POST("luckydraw_request")
    Call<LuckyDrawRequestData> getLuckyDrawRequest(@Body HomePost post);

    @POST("luckydraw_status")
    Call<LuckyDrawRequestData> getLuckyDrawStatus(@Body LuckyDrawPost luckyDrawRequest);

    @POST("initial_home")
    Call<HomeData> callHome(@Body GetData getData);

    @POST("setting_content")
    Call<SettingData> getSettingsContent(@Body SettingsContentPost settings);


    /**
     * The server answers this path with an array, so the Call is typed as a List. The same holds
     * for every other List-typed method here.
     */
    @POST("setting_content_all")
    Call<List<SettingData>> getAllSetting(@Body GetData getData);

    @POST("all_team")
    Call<AllTeamData> getAllTeam(@Body ATeamPost aTeamPost);

    @POST("livescoredate")
    Call<List<TeamLastScore>> getDateScore(@Body LiveDatePost liveDatePost);

    @POST("team_detail")
    Call<TeamDetail> getTeamDetails(@Body TeamDetailPost teamDetailPost);

    @POST("team_detail_live")
    Call<LiveScore> getLiveMatch(@Body LivePost livePost);

    @POST("team_last_match")
    Call<List<TeamLastScore>> getLastMatch(@Body LastMatchPost lastMatchPost);

    @POST("team_standing")
    Call<List<StandingnModel>> getMatchStanding(@Body LastMatchPost lastMatchPost);

    @POST("team_related")
    Call<TeamRelated> getMatchRelated(@Body LivePost livePost);

    @POST("team_next_match")
    Call<List<TeamLastScore>> getNextMatch(@Body LastMatchPost lastMatchPost);

    /**
     * league_save is declared twice, and Java tells the overloads apart only by the body type.
     * This one yields the raw ResponseBody, which the caller must close after reading, while the
     * next one converts the reply into PostResponse.
     */
    @POST("league_save")
    Call<ResponseBody> saveFavLeague(@Body LeagueFav leagueFav);

    @POST("league_save")
    Call<PostResponse> saveFavLeague(@Body LeaguePost post);

    @POST("league_get")
    Call<List<LeagueFav>> getFavLeague(@Body LeaguePost post);

    @POST("league_detail")
    Call<LeagueDetail> getLeagueDetail(@Body LeagueDetailPost post);

    @POST("team_get")
    Call<List<TeamFav>> getFavTeam(@Body TeamPost post);

    /**
     * This is the same split as for league_save: a TeamFav body gets the raw reply, and a TeamPost
     * body gets a parsed PostResponse.
     */
    @POST("team_save")
    Call<ResponseBody> saveFavTeam(@Body TeamFav teamFav);

    @POST("team_save")
    Call<PostResponse> saveFavTeam(@Body TeamPost post);

    @POST("sms_request")
    Call<SentSms> getSms(@Body SmsPost postBody);

    @POST("sms_verify")
    Call<SentOtp> sentCode(@Body OtpPost body);

    @POST("article_detail")
    Call<DetailData> callDetail(@Body DetailPost detailPost);

    @POST("video_link")
    Call<VideoLink> getVideoLinkData(@Body VideoData videoData);

    @POST("custom_noti")
    Call<List<DataModel>> callNotiApi(@Body ATeamPost aTeamPost);

    /**
     * getLiveGoal and getLiveDay send the same body type to the same path, so they produce
     * identical requests and differ only in name.
     */
    @POST("livescore")
    Call<List<TeamLastScore>> getLiveGoal(@Body LiveGaolPost liveGaolPost);

    @POST("livescore")
    Call<List<TeamLastScore>> getLiveDay(@Body LiveGaolPost liveGaolPost);

    /**
     * Path strings must match the server's routes character for character, so spellings such as
     * predition and preditionfav have to stay as written unless the server changes too.
     */
    @POST("predition")
    Call<PredictModel> getPrediction(@Body PredictionPost predictionPost);

    @POST("preditionfav")
    Call<PredictionFavModel> getFavPrediction(@Body PredictionPost predictionPost);
}
