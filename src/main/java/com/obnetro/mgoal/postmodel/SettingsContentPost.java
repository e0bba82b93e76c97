/*
 * Moshi request body of the API credentials plus one setting key, filled only by the constructor;
 * renaming a Java field leaves the JSON names unchanged.
 */
package com.obnetro.mgoal.postmodel;

import com.squareup.moshi.Json;

/**
 * Request body of setting_content: the setting key.
 */
public class SettingsContentPost {

    @Json(name = "api_user")
    private String user;

    @Json(name = "api_password")
    private String password;

    @Json(name = "key")
    private String key;

    public SettingsContentPost(String user, String password, String key) {
        this.user = user;
        this.password = password;
        this.key = key;
    }
}
