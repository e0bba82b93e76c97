/*
 * Moshi-mapped payload with the API credentials, a phone number and a referral code written as
 * refer_code.
 */
package com.obnetro.mgoal.postmodel;

import com.squareup.moshi.Json;

public class SmsPost {

    @Json(name = "api_user")
    private String user;
    @Json(name = "api_password")
    private String password;
    @Json(name = "phone")
    private String phone;
    @Json(name = "refer_code")
    private String refer_code;

    /**
     * Every field comes straight from the arguments. A null refer_code or phone is skipped when
     * Moshi writes the JSON.
     */
    public SmsPost(String user, String password, String phone, String refer_code) {
        this.user = user;
        this.password = password;
        this.phone = phone;
        this.refer_code = refer_code;
    }

}
