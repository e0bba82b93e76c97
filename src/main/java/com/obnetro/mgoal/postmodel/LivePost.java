/*
 * Moshi-mapped payload that sends the API credentials together with a team_key and a league_key.
 */
package com.obnetro.mgoal.postmodel;

import com.squareup.moshi.Json;

public class LivePost {

    @Json(name = "api_user")
    private String user;
    @Json(name = "api_password")
    private String password;
    /**
     * The JSON keys team_key and league_key differ from the Java field names team and league, so
     * renaming the fields leaves the wire format unchanged.
     */
    @Json(name = "team_key")
    private String team;
    @Json(name = "league_key")
    private String league;


    // The last four parameters are accepted but not stored or sent.
    public LivePost(String user, String password, String team, String league, String order, String dl, String days, String all) {
        this.user = user;
        this.password = password;
        this.team = team;
        this.league = league;
    }
}
