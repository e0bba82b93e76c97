/*
 * Moshi request body holding the API credentials and a phone number, set once by the constructor;
 * the @Json names, not the Java field names, fix the wire format.
 */
package com.obnetro.mgoal.postmodel;

import com.squareup.moshi.Json;

/**
 * Request body carrying the stored phone (customer_profile, luckydraw_request).
 */
public class HomePost {

    @Json(name = "api_user")
    private String user;

    @Json(name = "api_password")
    private String password;

    @Json(name = "phone")
    private String phone;

    public HomePost(String user, String password, String phone) {
        this.user = user;
        this.password = password;
        this.phone = phone;
    }
}
