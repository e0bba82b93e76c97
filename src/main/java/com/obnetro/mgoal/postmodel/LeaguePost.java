/*
 * Moshi-mapped payload with the API credentials, a phone number and an optional value written as
 * "league".
 */
package com.obnetro.mgoal.postmodel;

import com.squareup.moshi.Json;

public class LeaguePost {

    @Json(name = "api_user")
    private String user;

    @Json(name = "api_password")
    private String password;

    @Json(name = "phone")
    private String phone;

    @Json(name = "league")
    private String league;

    public LeaguePost(String user, String password, String phone, String league) {
        this.user = user;
        this.password = password;
        this.phone = phone;
        this.league = league;
    }

    /**
     * Leaves league null, so with Moshi's default null handling the league key is omitted from the
     * JSON.
     */
    public LeaguePost(String user, String password, String phone) {
        this.user = user;
        this.password = password;
        this.phone = phone;
    }
}
