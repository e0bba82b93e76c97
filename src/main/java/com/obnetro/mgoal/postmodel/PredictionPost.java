/*
 * Moshi-mapped payload with the API credentials and, optionally, a team identifier written as
 * "teamid".
 */
package com.obnetro.mgoal.postmodel;

import com.squareup.moshi.Json;

public class PredictionPost {

    @Json(name = "api_user")
    private String user;
    @Json(name = "api_password")
    private String password;
    @Json(name = "teamid")
    private String teamId;

    /**
     * teamId stays null here, so the teamid key is omitted from the serialized body.
     */
    public PredictionPost(String user, String password) {
        this.user = user;
        this.password = password;
    }

    public PredictionPost(String user, String password, String teamId) {
        this.user = user;
        this.password = password;
        this.teamId = teamId;
    }
}
