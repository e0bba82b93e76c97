/*
 * Moshi request body that pairs the API credentials with one article id; only the constructor
 * assigns the three private fields, and Moshi writes them under their @Json names.
 */
package com.obnetro.mgoal.postmodel;

import com.squareup.moshi.Json;

/**
 * Request body of article_detail: the article id.
 */
public class DetailPost {

    @Json(name = "api_user")
    private String user;

    @Json(name = "api_password")
    private String password;

    @Json(name = "id")
    private String id;

    public DetailPost(String user, String password, String id) {
        this.user = user;
        this.password = password;
        this.id = id;
    }
}
