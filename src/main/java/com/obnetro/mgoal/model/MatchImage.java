package com.obnetro.mgoal.model;

import com.squareup.moshi.Json;

/**
 * A match's home crest name (MatchAdapter appends ".png").
 */
public class MatchImage {
    /**
     * Only the bare name is stored. The ".png" suffix and any base are added by the caller.
     */
    @Json(name = "home_image")
    private String homeImage;

    public String getHomeImage() {
        return homeImage;
    }
}
