/*
 * Moshi-mapped payload with the API credentials, a league_key and a day value.
 */
package com.obnetro.mgoal.postmodel;

import com.squareup.moshi.Json;

public class LiveDatePost {

    @Json(name = "api_user")
    private String user;
    @Json(name = "api_password")
    private String password;
    @Json(name = "league_key")
    private String league;
    /**
     * Written under the key "date", whereas the day field in LiveGaolPost is written as "day".
     */
    @Json(name = "date")
    private String day;

    public LiveDatePost(String user, String password, String league, String day) {
        this.user = user;
        this.password = password;
        this.league = league;
        this.day = day;
    }
}
