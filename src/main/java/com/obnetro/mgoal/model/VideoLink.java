/*
 * Moshi model of the video page: a base for link images, titled categories that each hold
 * VideoLinkModel entries, and a list of related news. Every value is a string as the server sends
 * it; a category holds only its title and links, so the image base must be taken from the
 * top-level object.
 */
package com.obnetro.mgoal.model;

import com.squareup.moshi.Json;

import java.util.List;

/**
 * Answer of video_link: link categories, related news and the base of the link images.
 */
public class VideoLink {
    @Json(name = "image_url")
    private String imageUrl;
    @Json(name = "categories")
    private List<LinkSection> categories;
    @Json(name = "related_news")
    private List<RelatedNews> relatedNews;

    public String getImageUrl() {
        return imageUrl;
    }

    public List<LinkSection> getCategories() {
        return categories;
    }

    public List<RelatedNews> getRelatedNews() {
        return relatedNews;
    }

    public static class LinkSection {
        @Json(name = "title")
        private String title;
        /**
         * Links arrive nested per category, so showing all links means walking each section's
         * list; the list is null for a section whose key is missing.
         */
        @Json(name = "video_link_models")
        private List<VideoLinkModel> videoLinkModels;

        public String getTitle() {
            return title;
        }

        public List<VideoLinkModel> getVideoLinkModels() {
            return videoLinkModels;
        }
    }

    public static class VideoLinkModel {
        @Json(name = "id")
        private String id;
        @Json(name = "title")
        private String title;
        @Json(name = "image")
        private String image;
        /**
         * The link is kept as plain text and nothing here checks its form, so a caller opening it
         * must handle null or malformed values.
         */
        @Json(name = "url")
        private String url;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Related news use the key summary where HomeData.LastNews uses summery, and lack its type and
     * home_thumb keys, so the two cannot share a class.
     */
    public static class RelatedNews {
        @Json(name = "id")
        private String id;
        @Json(name = "title")
        private String title;
        @Json(name = "summary")
        private String summary;
        @Json(name = "text")
        private String text;
        @Json(name = "image")
        private String image;
        @Json(name = "date")
        private String date;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSummary() {
            return summary;
        }

        public String getText() {
            return text;
        }

        public String getImage() {
            return image;
        }

        public String getDate() {
            return date;
        }
    }
}
