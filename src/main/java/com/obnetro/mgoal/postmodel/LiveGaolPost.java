/*
 * Moshi-mapped payload with the API credentials, a league_key and a day value.
 */
package com.obnetro.mgoal.postmodel;

import com.squareup.moshi.Json;

public class LiveGaolPost {

    @Json(name = "api_user")
    private String user;
    @Json(name = "api_password")
    private String password;
    @Json(name = "league_key")
    private String league;
    /**
     * Written under the JSON key "day", whereas LiveDatePost writes its day field as "date".
     */
    @Json(name = "day")
    private String day;

    public LiveGaolPost(String user, String password, String league, String day) {
        this.user = user;
        this.password = password;
        this.league = league;
        this.day = day;
    }
}
