/*
 * Describes one team, mostly decoded from JSON through the @Json keys: image paths, names in two
 * forms, stadium details and its league. It can also be built directly with the sixteen-argument
 * constructor. Every field except imgTeam has a getter and setter. The approved field is kept as a
 * String here, unlike the int approved in SettingData.
 */
package com.obnetro.mgoal.model;

import com.squareup.moshi.Json;

public class TeamFav {
    private int imgTeam;
    @Json(name = "id")
    private String id;
    @Json(name = "team_key")
    private String teamKey;
    @Json(name = "code")
    private String code;
    @Json(name = "full_name")
    private String fullName;
    @Json(name = "short_name")
    private String shortName;
    @Json(name = "full_name_mm")
    private String fullNameMm;
    @Json(name = "short_name_mm")
    private String shortNameMm;
    @Json(name = "stadium_info")
    private String stadiumInfo;
    @Json(name = "stadium_image")
    private String stadiumImage;
    @Json(name = "jersey_image")
    private String jerseyImage;
    @Json(name = "team_player_image")
    private String teamPlayerImage;
    /**
     * leagueId and leagueKey are two separate fields, read from "league_id" and "league_key";
     * nothing here derives one from the other.
     */
    @Json(name = "league_id")
    private String leagueId;
    @Json(name = "bio")
    private String bio;
    @Json(name = "approved")
    private String approved;
    @Json(name = "league_key")
    private String leagueKey;

    private String league_image;

    public String getLeague_image() {
        return league_image;
    }

    public void setLeague_image(String league_image) {
        this.league_image = league_image;
    }

    public String getLeagueKey() {
        return leagueKey;
    }

    public void setLeagueKey(String leagueKey) {
        this.leagueKey = leagueKey;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTeamKey() {
        return teamKey;
    }

    public void setTeamKey(String teamKey) {
        this.teamKey = teamKey;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getFullNameMm() {
        return fullNameMm;
    }

    public void setFullNameMm(String fullNameMm) {
        this.fullNameMm = fullNameMm;
    }

    public String getShortNameMm() {
        return shortNameMm;
    }

    public void setShortNameMm(String shortNameMm) {
        this.shortNameMm = shortNameMm;
    }

    public String getStadiumInfo() {
        return stadiumInfo;
    }

    public void setStadiumInfo(String stadiumInfo) {
        this.stadiumInfo = stadiumInfo;
    }

    public String getStadiumImage() {
        return stadiumImage;
    }

    public void setStadiumImage(String stadiumImage) {
        this.stadiumImage = stadiumImage;
    }

    public String getJerseyImage() {
        return jerseyImage;
    }

    public void setJerseyImage(String jerseyImage) {
        this.jerseyImage = jerseyImage;
    }

    public String getTeamPlayerImage() {
        return teamPlayerImage;
    }

    public void setTeamPlayerImage(String teamPlayerImage) {
        this.teamPlayerImage = teamPlayerImage;
    }

    public String getLeagueId() {
        return leagueId;
    }

    public void setLeagueId(String leagueId) {
        this.leagueId = leagueId;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getApproved() {
        return approved;
    }

    public void setApproved(String approved) {
        this.approved = approved;
    }

    /**
     * Leaves every reference field null and imgTeam at 0; the fields are then filled by
     * deserialization or by the setters.
     */
    public TeamFav() {
    }

    /**
     * Arguments follow the field order from id through league_image, all as Strings, so swapping
     * two of them still compiles; imgTeam is not among them.
     */
    public TeamFav(String id, String teamKey, String code, String fullName, String shortName, String fullNameMm, String shortNameMm, String stadiumInfo, String stadiumImage, String jerseyImage, String teamPlayerImage, String leagueId, String bio, String approved, String leagueKey, String league_image) {
        this.id = id;
        this.teamKey = teamKey;
        this.code = code;
        this.fullName = fullName;
        this.shortName = shortName;
        this.fullNameMm = fullNameMm;
        this.shortNameMm = shortNameMm;
        this.stadiumInfo = stadiumInfo;
        this.stadiumImage = stadiumImage;
        this.jerseyImage = jerseyImage;
        this.teamPlayerImage = teamPlayerImage;
        this.leagueId = leagueId;
        this.bio = bio;
        this.approved = approved;
        this.leagueKey = leagueKey;
        this.league_image = league_image;
    }
}
