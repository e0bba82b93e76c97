/*
 * Credential pair written under "api_user" and "api_password"; with no getters, the fields are
 * reached only through serialization or reflection.
 */
package com.obnetro.mgoal.model;

import com.squareup.moshi.Json;

public class VideoData {

    @Json(name = "api_user")
    private String user;
    @Json(name = "api_password")
    private String password;

    public VideoData(String user, String password) {
        this.user = user;
        this.password = password;
    }
}
