/*
 * Moshi-mapped payload with the API credentials, a phone number, an OTP value and a referral code
 * written as refer_code.
 */
package com.obnetro.mgoal.postmodel;

import com.squareup.moshi.Json;

public class OtpPost {

    @Json(name = "api_user")
    private String user;
    @Json(name = "api_password")
    private String password;
    @Json(name = "phone")
    private String phone;
    @Json(name = "otp")
    private String otp;
    /**
     * Stored as passed. Under Moshi's default settings, a null refer_code is left out of the JSON.
     */
    @Json(name = "refer_code")
    private String refer_code;

    public OtpPost(String user, String password, String phone, String otp, String refer_code) {
        this.user = user;
        this.password = password;
        this.phone = phone;
        this.otp = otp;
        this.refer_code = refer_code;
    }
}
