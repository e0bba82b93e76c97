package com.obnetro.mgoal.model;

import com.squareup.moshi.Json;

/**
 * Request body of initial_home and setting_content_all; the callers always send an empty cid.
 */
public class GetData {

    @Json(name = "api_user")
    private String user;

    @Json(name = "api_password")
    private String password;

    @Json(name = "cid")
    private String cid;

    public GetData(String user, String password, String cid) {
        this.user = user;
        this.password = password;
        this.cid = cid;
    }
}
