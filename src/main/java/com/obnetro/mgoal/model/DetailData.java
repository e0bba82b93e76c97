package com.obnetro.mgoal.model;

import com.squareup.moshi.Json;

import java.util.List;

/**
 * Answer of article_detail: the article, its related articles and the image base.
 */
public class DetailData {
    /**
     * The base for the file names of the article and of the related entries.
     */
    @Json(name = "image_server")
    private String imageServer;
    @Json(name = "data")
    private HomeData.LastNews data;
    /**
     * RelatedData adds no keys, so each entry parses exactly as a LastNews does. Null when
     * related_list is absent.
     */
    @Json(name = "related_list")
    private List<RelatedData> relatedList;

    public String getImageServer() {
        return imageServer;
    }

    public HomeData.LastNews getData() {
        return data;
    }

    public List<RelatedData> getRelatedList() {
        return relatedList;
    }

    /**
     * A related article, with the same keys as HomeData.LastNews.
     */
    public static class RelatedData extends HomeData.LastNews {
    }
}
