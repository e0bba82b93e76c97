/*
 * Models a league-detail JSON payload for Moshi: each annotated field takes its value from the
 * JSON key named in its @Json annotation. The outer object carries two image paths and a list of
 * CmsData entries. Each CmsData entry in turn holds one LastWinner object and a list of TopTeam
 * objects, so the nesting runs LeagueDetail to CmsData to LastWinner and TopTeam. Every type is a
 * plain mutable bean with a getter and setter per field and no logic, so absent keys simply leave
 * fields null.
 */
package com.obnetro.mgoal.model;

import com.squareup.moshi.Json;

import java.util.List;

public class LeagueDetail {

    /**
     * Filled from "image_url"; null when the key is missing from the payload.
     */
    @Json(name = "image_url")
    private String imageUrl;
    /**
     * The Java name logoUrl differs from its JSON key "logo_path"; renaming the field keeps the
     * mapping, while editing the annotation changes which key is read.
     */
    @Json(name = "logo_path")
    private String logoUrl;
    /**
     * Stays null, not empty, when "cms_data" is absent, so code that iterates it has to check for
     * null first.
     */
    @Json(name = "cms_data")
    private List<CmsData> cmsData;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    /**
     * Returns the stored list reference itself, so changes a caller makes to that list are seen
     * through this object too.
     */
    public List<CmsData> getCmsData() {
        return cmsData;
    }

    public void setCmsData(List<CmsData> cmsData) {
        this.cmsData = cmsData;
    }

    /**
     * Uses the same JSON keys as LastWinner plus one extra field, leagueKey; the two are separate
     * types, so a value of one cannot be passed where the other is expected.
     */
    public static class TopTeam {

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
        /**
         * Holds whatever string the payload gives under "league"; it is separate from leagueKey,
         * and neither field is derived from the other.
         */
        @Json(name = "league")
        private String league;
        private String leagueKey;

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

        public String getLeague() {
            return league;
        }

        public void setLeague(String league) {
            this.league = league;
        }

        public String getLeagueKey() {
            return leagueKey;
        }

        public void setLeagueKey(String leagueKey) {
            this.leagueKey = leagueKey;
        }
    }

    /**
     * Describes the single team found under "last_winner_team"; it shares its ten keys with
     * TopTeam but has no leagueKey field.
     */
    public static class LastWinner {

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
        @Json(name = "league")
        private String league;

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

        public String getLeague() {
            return league;
        }

        public void setLeague(String league) {
            this.league = league;
        }
    }

    /**
     * One league entry inside "cms_data", combining its own text fields with the nested winner and
     * top-team data.
     */
    public static class CmsData {

        /**
         * Here the key is annotated as "league_key", so a league key arrives in this class from
         * snake-case JSON, while TopTeam.leagueKey is matched only by its plain field name.
         */
        @Json(name = "league_key")
        private String leagueKey;
        @Json(name = "name")
        private String name;
        @Json(name = "mm_name")
        private String mmName;
        @Json(name = "league_logo")
        private String leagueLogo;
        @Json(name = "description")
        private String description;
        /**
         * A single object, not a list; it is null when the entry has no "last_winner_team" key.
         */
        @Json(name = "last_winner_team")
        private LastWinner lastWinnerTeam;
        /**
         * The JSON key "top_team" is singular, but its value is decoded as an array into a List of
         * TopTeam; null when missing.
         */
        @Json(name = "top_team")
        private List<TopTeam> topTeams;

        public String getLeagueKey() {
            return leagueKey;
        }

        public void setLeagueKey(String leagueKey) {
            this.leagueKey = leagueKey;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMmName() {
            return mmName;
        }

        public void setMmName(String mmName) {
            this.mmName = mmName;
        }

        public String getLeagueLogo() {
            return leagueLogo;
        }

        public void setLeagueLogo(String leagueLogo) {
            this.leagueLogo = leagueLogo;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public LastWinner getLastWinnerTeam() {
            return lastWinnerTeam;
        }

        public void setLastWinnerTeam(LastWinner lastWinnerTeam) {
            this.lastWinnerTeam = lastWinnerTeam;
        }

        /**
         * Returns the same list instance held by the entry, with no copy and no substitution for
         * null.
         */
        public List<TopTeam> getTopTeams() {
            return topTeams;
        }

        public void setTopTeams(List<TopTeam> topTeams) {
            this.topTeams = topTeams;
        }
    }
}
