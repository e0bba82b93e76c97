package com.obnetro.mgoal.model;

import com.squareup.moshi.Json;

public class LastMatchPost {

    @Json(name = "api_user")
    private String user;
    @Json(name = "api_password")
    private String password;
    @Json(name = "team_key")
    private String team;
    @Json(name = "league_key")
    private String league;

    /**
     * Only the first four arguments are stored: teamKey becomes team_key and leagueKey becomes
     * league_key; the last four are ignored.
     */
    public LastMatchPost(String user, String password, String teamKey, String leagueKey, String minDate, String maxDate, String today, String type) {
        this.user = user;
        this.password = password;
        this.team = teamKey;
        this.league = leagueKey;
    }
}
