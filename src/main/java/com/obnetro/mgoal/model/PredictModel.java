/*
 * Moshi model of the prediction page: one image base, a list of Slide articles, a Top4 list with
 * the same keys as Slide, and LastResult entries that pair what was predicted with the actual
 * outcome. Every value is a string exactly as the server sends it; nothing here parses, checks or
 * combines them, so callers join image names to imageUrl and parse any numbers themselves.
 */
package com.obnetro.mgoal.model;

import com.squareup.moshi.Json;

import java.util.List;

/**
 * Answer of predition: slider, top four and past results, with the base of their images.
 */
public class PredictModel {
    /**
     * One base for the images of all three lists; Slide, Top4 and LastResult items carry only
     * their own image strings.
     */
    @Json(name = "image_url")
    private String imageUrl;
    @Json(name = "slide")
    private List<Slide> slide;
    @Json(name = "top4")
    private List<Top4> top4;
    @Json(name = "last_result")
    private List<LastResult> lastResult;

    public String getImageUrl() {
        return imageUrl;
    }

    public List<Slide> getSlide() {
        return slide;
    }

    public List<Top4> getTop4() {
        return top4;
    }

    public List<LastResult> getLastResult() {
        return lastResult;
    }

    public static class Slide {
        @Json(name = "id")
        private String id;
        @Json(name = "date")
        private String date;
        @Json(name = "summary")
        private String summary;
        @Json(name = "text")
        private String text;
        @Json(name = "image")
        private String image;
        @Json(name = "detail_image")
        private String detailImage;

        public String getId() {
            return id;
        }

        public String getDate() {
            return date;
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

        public String getDetailImage() {
            return detailImage;
        }
    }

    /**
     * A top-four prediction; same keys as Slide.
     */
    public static class Top4 extends Slide {
    }

    /**
     * A past prediction and what happened. image is "home.png,away.png".
     */
    public static class LastResult {
        @Json(name = "id")
        private String id;
        @Json(name = "date")
        private String date;
        @Json(name = "text")
        private String text;
        /**
         * To get each crest, split on the comma and join each part to imageUrl; e.g. "h.png,a.png"
         * gives home "h.png" and away "a.png". A value without a comma yields a single part, so
         * check the count before reading the second.
         */
        @Json(name = "image")
        private String image;
        @Json(name = "detail_image")
        private String detailImage;
        @Json(name = "home_team")
        private String homeTeam;
        @Json(name = "prediction_team")
        private String prediction_team;
        @Json(name = "predition_result")
        private String preditionResult;
        @Json(name = "actual_result")
        private String actualResult;
        /**
         * Both goal totals are text; parse them before comparing, since "2" and "02" differ as
         * strings though they are equal as numbers.
         */
        @Json(name = "predition_goal_total")
        private String predition_goal_total;
        @Json(name = "actual_goal_total")
        private String actualGoalTotal;
        @Json(name = "result_percent")
        private String resultPercent;
        @Json(name = "prediction_body")
        private String predictionBody;
        @Json(name = "actual_body")
        private String actualBody;

        public String getId() {
            return id;
        }

        public String getDate() {
            return date;
        }

        public String getText() {
            return text;
        }

        public String getImage() {
            return image;
        }

        public String getDetailImage() {
            return detailImage;
        }

        public String getHomeTeam() {
            return homeTeam;
        }

        public String getPrediction_team() {
            return prediction_team;
        }

        public String getPreditionResult() {
            return preditionResult;
        }

        public String getActualResult() {
            return actualResult;
        }

        public String getPredition_goal_total() {
            return predition_goal_total;
        }

        public String getActualGoalTotal() {
            return actualGoalTotal;
        }

        public String getResultPercent() {
            return resultPercent;
        }

        public String getPredictionBody() {
            return predictionBody;
        }

        public String getActualBody() {
            return actualBody;
        }
    }
}
