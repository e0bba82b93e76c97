/*
 * Moshi model of one standings row: team id and name plus the overall_league figures payed, W, D,
 * L and PTS, each kept as the string the server sends.
 */
package com.obnetro.mgoal.model;

import com.squareup.moshi.Json;

/**
 * One row of team_standing, with the apifootball v2 standings keys.
 */
public class StandingnModel {
    @Json(name = "team_id")
    private String teamId;
    @Json(name = "team_name")
    private String teamName;
    @Json(name = "overall_league_payed")
    private String overallLeaguePayed;
    @Json(name = "overall_league_W")
    private String overallLeagueW;
    @Json(name = "overall_league_D")
    private String overallLeagueD;
    @Json(name = "overall_league_L")
    private String overallLeagueL;
    /**
     * Points stay text; to rank rows, parse them as integers, since text order puts "10" before
     * "9".
     */
    @Json(name = "overall_league_PTS")
    private String overallLeaguePTS;

    public String getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getOverallLeaguePayed() {
        return overallLeaguePayed;
    }

    public String getOverallLeagueW() {
        return overallLeagueW;
    }

    public String getOverallLeagueD() {
        return overallLeagueD;
    }

    public String getOverallLeagueL() {
        return overallLeagueL;
    }

    public String getOverallLeaguePTS() {
        return overallLeaguePTS;
    }
}
