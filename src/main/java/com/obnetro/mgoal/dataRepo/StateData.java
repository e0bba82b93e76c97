/*
 * Keeps in-memory app state in one StateData object, returned unchanged by getStateData,
 * getInstance and instance. The image base addresses are static fields shared through the class
 * rather than the object. Adapters build image addresses by joining one of these bases to a
 * relative path; VideoLinkRelatedNewsAdapter, for example, uses getImageBase. Nothing here is
 * persisted, so values last only as long as the process, and every static base starts as an empty
 * string until its setter runs.
 */
package com.obnetro.mgoal.dataRepo;

import com.obnetro.mgoal.model.AllTeamData;
import com.obnetro.mgoal.model.HomeData;

public class StateData {

    /**
     * Created at class load. setStateData can replace it, and all three accessors then return the
     * replacement.
     */
    private static StateData stateData = new StateData();
    public AllTeamData allTeamData;
    public HomeData.LastNews currentNews;
    public boolean hasLeague;


    /**
     * Each of these static bases stays empty until its setter is called, so an address built
     * earlier is just the relative path.
     */
    public static String imageBase = "";
    public static String logoImageBase = "";
    public static String videoLinkImage = "";
    public static String competitionImageBaseUrl = "";
    /**
     * predictinImage, detailImgBase, splash and apiLink are instance fields, so they belong to the
     * current object and are lost if setStateData swaps it.
     */
    private String predictinImage;
    public static String leagueDetailImageUrl = "";
    public static String leagueDetailLogoUrl = "";
    /**
     * Starts as "yes" until setSplash changes it.
     */
    public String splash = "yes";

    public String getDetailImgBase() {
        return detailImgBase;
    }

    public void setDetailImgBase(String detailImgBase) {
        this.detailImgBase = detailImgBase;
    }

    public String detailImgBase;

    public boolean isHasLeague() {
        return hasLeague;
    }

    public void setHasLeague(boolean hasLeague) {
        this.hasLeague = hasLeague;
    }

    public String getPredictinImage() {
        return predictinImage;
    }

    public void setPredictinImage(String predictinImage) {
        this.predictinImage = predictinImage;
    }


    /**
     * Starts with a fixed badge address and can be replaced through setApiLink.
     */
    public String apiLink = "https://apiv2.apifootball.com/badges/";

    public String getApiLink() {
        return apiLink;
    }

    public void setApiLink(String apiLink) {
        this.apiLink = apiLink;
    }

    /**
     * The constructor is private, so code outside this class cannot create another StateData, and
     * setStateData can only receive this instance or null.
     */
    private StateData() {
    }

    public static StateData getStateData() {
        return stateData;
    }

    public static StateData getInstance() {
        return stateData;
    }

    static public StateData instance() {
        return stateData;
    }

    public HomeData.LastNews getCurrentNews() {
        return currentNews;
    }

    public void setCurrentNews(HomeData.LastNews currentNews) {
        this.currentNews = currentNews;
    }

    /**
     * Passing null makes all three accessors return null afterwards.
     */
    public static void setStateData(StateData stateData) {
        StateData.stateData = stateData;
    }

    public static String getImageBase() {
        return imageBase;
    }

    public static void setImageBase(String imageBase) {
        StateData.imageBase = imageBase;
    }

    public static String getLogoImageBase() {
        return logoImageBase;
    }

    public static void setLogoImageBase(String logoImageBase) {
        StateData.logoImageBase = logoImageBase;
    }

    public static String getLeagueDetailImageUrl() {
        return leagueDetailImageUrl;
    }

    public static void setLeagueDetailImageUrl(String leagueDetailImageUrl) {
        StateData.leagueDetailImageUrl = leagueDetailImageUrl;
    }

    public static String getLeagueDetailLogoUrl() {
        return leagueDetailLogoUrl;
    }

    public static void setLeagueDetailLogoUrl(String leagueDetailLogoUrl) {
        StateData.leagueDetailLogoUrl = leagueDetailLogoUrl;
    }

    public void setSplash(String value){

        this.splash = value;
    }

    public String getSplash() {
        return splash;
    }

    public static String getVideoLinkImage() {
        return videoLinkImage;
    }

    public static void setVideoLinkImage(String videoLinkImage) {
        StateData.videoLinkImage = videoLinkImage;
    }

    public static String getCompetitionImageBaseUrl() {
        return competitionImageBaseUrl;
    }

    public static void setCompetitionImageBaseUrl(String competitionImageBaseUrl) {
        StateData.competitionImageBaseUrl = competitionImageBaseUrl;
    }

   public AllTeamData getAllTeamData() {
        return allTeamData;
    }

    public void setAllTeamData(AllTeamData allTeamData) {
        this.allTeamData = allTeamData;
    }

}
