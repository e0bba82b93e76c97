package com.obnetro.mgoal.netcall;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Where the backend is and how to reach it. The base URL comes from the system property
 * mgoal.api.url (default http://localhost:8086/) and always ends with a slash.
 */
public class ApiCall {

    public static String getGoalUrl() {
        String url = System.getProperty("mgoal.api.url", "http://localhost:8086/");
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * Base for the image file names the data carries.
     */
    public static String getImageUrl() {
        return getGoalUrl() + "images/";
    }

    /**
     * Each call builds a new client with 25-second read and write timeouts. The connect timeout
     * keeps the OkHttp default.
     */
    public static OkHttpClient getNewHttpClient() {
        return new OkHttpClient.Builder()
                .readTimeout(25, TimeUnit.SECONDS)
                .writeTimeout(25, TimeUnit.SECONDS)
                .build();
    }

    /**
     * API credentials every request body carries as api_user and api_password.
     */
    public static String getUser() {
        return "mgoal";
    }

    public static String getPsw() {
        return "mgoal";
    }

    /**
     * The value stored under "mguser" once the phone is verified (ApiData.sentOtp); a stored user
     * equal to it, with a stored phone, marks a registered user. GetPref's default differs from it.
     */
    public static String isUser() {
        return "mgoal_user";
    }
}
