/*
 * Moshi model of a followed league; every field, sort order and approval included, is read as a
 * string and only exposed through getters, so nothing here can change it after parsing.
 */
package com.obnetro.mgoal.model;

import com.squareup.moshi.Json;

/**
 * A followed league (league_get); ApiData turns each into a TeamFav.
 */
public class LeagueFav {
    @Json(name = "id")
    private String id;
    @Json(name = "league_key")
    private String leagueKey;
    @Json(name = "name")
    private String name;
    @Json(name = "mm_name")
    private String mmName;
    /**
     * sort is text, so ordering on it directly compares characters and puts "10" before "9"; parse
     * it first for numeric order.
     */
    @Json(name = "sort")
    private String sort;
    @Json(name = "league_logo")
    private String league_logo;
    @Json(name = "description")
    private String description;
    @Json(name = "approved")
    private String approved;

    public String getId() {
        return id;
    }

    public String getLeagueKey() {
        return leagueKey;
    }

    public String getName() {
        return name;
    }

    public String getMmName() {
        return mmName;
    }

    public String getSort() {
        return sort;
    }

    public String getLeague_logo() {
        return league_logo;
    }

    public String getDescription() {
        return description;
    }

    public String getApproved() {
        return approved;
    }
}
