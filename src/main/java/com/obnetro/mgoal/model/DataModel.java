/*
 * Moshi model of one notification entry: the id, title, description, type and picture of the
 * notice itself, plus an Article that holds a list of HomeData.LastNews and the image base for
 * them.
 */
package com.obnetro.mgoal.model;

import com.squareup.moshi.Json;

import java.util.List;

/**
 * One entry of custom_noti: the notification text and picture, and the article it opens.
 */
public class DataModel {
    @Json(name = "id")
    private String id;
    @Json(name = "title")
    private String title;
    @Json(name = "description")
    private String description;
    @Json(name = "type")
    private String type;
    @Json(name = "image")
    private String image;
    @Json(name = "article")
    private Article article;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    public Article getArticle() {
        return article;
    }

    /**
     * The image base sits beside the list rather than inside each item, so building an image
     * address for a data item needs imageUrl from this Article.
     */
    public static class Article {
        @Json(name = "image_url")
        private String imageUrl;
        @Json(name = "data")
        private List<HomeData.LastNews> data;

        public String getImageUrl() {
            return imageUrl;
        }

        public List<HomeData.LastNews> getData() {
            return data;
        }
    }
}
