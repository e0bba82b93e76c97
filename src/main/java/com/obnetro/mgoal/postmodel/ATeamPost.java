/*
 * Moshi-mapped payload holding only the API credentials, written under the keys api_user and
 * api_password.
 */
package com.obnetro.mgoal.postmodel;

import com.squareup.moshi.Json;

public class ATeamPost {

    @Json(name = "api_user")
    private String user;
    @Json(name = "api_password")
    private String password;

    public ATeamPost(String user, String password) {
        this.user = user;
        this.password = password;
    }

}
