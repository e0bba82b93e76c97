/*
 * Holds the news items delivered under the JSON key "data" as a list of HomeData.LastNews;
 * serializing an instance also requires that list and its items to be serializable.
 */
package com.obnetro.mgoal.model;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.List;

public class TeamRelated implements Serializable {

    @Json(name = "data")
    private List<HomeData.LastNews> lastNews = null;

    public List<HomeData.LastNews> getLastNews() {
        return lastNews;
    }

    public void setLastNews(List<HomeData.LastNews> lastNews) {
        this.lastNews = lastNews;
    }

}
