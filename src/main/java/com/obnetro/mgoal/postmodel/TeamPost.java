/*
 * Moshi-mapped payload with the API credentials, a phone number and an optional value written as
 * "team".
 */
package com.obnetro.mgoal.postmodel;

import com.squareup.moshi.Json;

public class TeamPost {

    @Json(name = "api_user")
    private String user;

    @Json(name = "api_password")
    private String password;

    @Json(name = "phone")
    private String phone;

    @Json(name = "team")
    private String team;

    public TeamPost(String user, String password, String phone, String team) {
        this.user = user;
        this.password = password;
        this.phone = phone;
        this.team = team;
    }

    /**
     * Leaves team null, which Moshi skips by default, so the body carries only the credentials and
     * phone.
     */
    public TeamPost(String user, String password, String phone) {
        this.user = user;
        this.password = password;
        this.phone = phone;
    }
}
