/*
 * Moshi-mapped payload with the API credentials, an id, a status and a text value.
 */
package com.obnetro.mgoal.postmodel;

import com.squareup.moshi.Json;

public class LuckyDrawPost {

    @Json(name = "api_user")
    private String user;
    @Json(name = "api_password")
    private String password;
    /**
     * The field named phone is written to JSON under the key "id", not "phone".
     */
    @Json(name = "id")
    private String phone;
    @Json(name = "status")
    private String status;
    @Json(name = "text")
    private String text;

    public LuckyDrawPost(String user, String password, String phone, String status, String text) {
        this.user = user;
        this.password = password;
        this.phone = phone;
        this.status = status;
        this.text = text;
    }
}
