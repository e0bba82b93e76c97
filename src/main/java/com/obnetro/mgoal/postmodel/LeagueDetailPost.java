/*
 * Moshi-mapped payload pairing the API credentials with a phone number and a league identifier,
 * which is written under the key league_key rather than leagueKey.
 */
package com.obnetro.mgoal.postmodel;

import com.squareup.moshi.Json;

public class LeagueDetailPost {

    @Json(name = "api_user")
    private String user;

    @Json(name = "api_password")
    private String password;

    @Json(name = "phone")
    private String phone;

    @Json(name = "league_key")
    private String leagueKey;

    public LeagueDetailPost(String user, String password, String phone, String leagueKey) {
        this.user = user;
        this.password = password;
        this.phone = phone;
        this.leagueKey = leagueKey;
    }
}
