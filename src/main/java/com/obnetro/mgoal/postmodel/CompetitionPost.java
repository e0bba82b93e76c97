/*
 * Moshi-mapped payload carrying the API credentials plus optional phone, batch and result values.
 */
package com.obnetro.mgoal.postmodel;

import com.squareup.moshi.Json;

public class CompetitionPost {

    @Json(name = "api_user")
    private String user;
    @Json(name = "api_password")
    private String password;
    @Json(name = "phone")
    private String phone;
    @Json(name = "batch")
    private String batch;
    @Json(name = "result")
    private String result;

    /**
     * Leaves phone, batch and result null. Moshi omits null fields by default, so only the two
     * credential keys are written.
     */
    public CompetitionPost(String user, String password) {
        this.user = user;
        this.password = password;
    }

    public CompetitionPost(String user, String password, String phone, String batch, String result) {
        this.user = user;
        this.password = password;
        this.phone = phone;
        this.batch = batch;
        this.result = result;
    }
}
