/*
 * Moshi-mapped payload with the API credentials, a phone number, and both a team_key and a
 * league_key.
 */
package com.obnetro.mgoal.postmodel;

import com.squareup.moshi.Json;

public class TeamDetailPost {

    @Json(name = "api_user")
    private String user;
    @Json(name = "api_password")
    private String password;
    @Json(name = "phone")
    private String phone;
    @Json(name = "team_key")
    private String teamKey;
    @Json(name = "league_key")
    private String leagueKey;

    /**
     * Arguments are stored by position, so teamKey must come before leagueKey. Both are plain
     * Strings, so swapping them still compiles.
     */
    public TeamDetailPost(String user, String password, String phone, String teamKey, String leagueKey) {
        this.user = user;
        this.password = password;
        this.phone = phone;
        this.teamKey = teamKey;
        this.leagueKey = leagueKey;
    }
}
