package com.obnetro.mgoal.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.moshi.Json;

import java.util.List;

/**
 * Answer of initial_home: slider and latest news, the teams and leagues to choose favourites
 * from, and the image bases their file names are joined to.
 */
public class HomeData {
    /**
     * Two separate bases. A file name only forms a full address when it is joined to one of them.
     */
    @Json(name = "image_server")
    private String imageServer;
    @Json(name = "logo_image_server")
    private String logoImageServer;
    @Json(name = "slider")
    private List<LastNews> slider;
    /**
     * The key is last_new, singular. It must match the server's spelling.
     */
    @Json(name = "last_new")
    private List<LastNews> lastNew;
    @Json(name = "team")
    private List<Team> team;
    @Json(name = "league")
    private List<League> league;

    public String getImageServer() {
        return imageServer;
    }

    public String getLogoImageServer() {
        return logoImageServer;
    }

    public List<LastNews> getSlider() {
        return slider;
    }

    public List<LastNews> getLastNew() {
        return lastNew;
    }

    public List<Team> getTeam() {
        return team;
    }

    public List<League> getLeague() {
        return league;
    }

    /**
     * Only named as a type (HomePage); the slider entries are LastNews.
     */
    public static class Slider {
    }

    /**
     * One article. CallNotiApi writes it with Gson, so every key is also given to Gson.
     */
    public static class LastNews {
        @Json(name = "id") @SerializedName("id")
        private String id;
        @Json(name = "title") @SerializedName("title")
        private String title;
        /**
         * The key is spelled summery, while PredictModel.Slide and VideoLink.RelatedNews use
         * summary. Correcting it breaks both reading and writing.
         */
        @Json(name = "summery") @SerializedName("summery")
        private String summery;
        @Json(name = "text") @SerializedName("text")
        private String text;
        @Json(name = "image") @SerializedName("image")
        private String image;
        @Json(name = "home_thumb") @SerializedName("home_thumb")
        private String homeThumb;
        @Json(name = "type") @SerializedName("type")
        private String type;
        @Json(name = "date") @SerializedName("date")
        private String date;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSummery() {
            return summery;
        }

        public void setSummery(String summery) {
            this.summery = summery;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getHomeThumb() {
            return homeThumb;
        }

        public String getType() {
            return type;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }

    /**
     * A team to pick; the JSON keys are those of TeamFav. checked is the pick, kept on the client.
     */
    public static class Team extends TeamFav {
        /**
         * transient, so neither Moshi nor Gson fills or writes it. Every team is unchecked again
         * after each load.
         */
        private transient boolean checked;

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    /**
     * A league to pick; checked is the pick, kept on the client.
     */
    public static class League {
        @Json(name = "id")
        private String id;
        @Json(name = "name")
        private String name;
        @Json(name = "mm_name")
        private String mmName;
        @Json(name = "image")
        private String image;
        /**
         * The same as Team.checked: skipped by parsing and reset to false on each load.
         */
        private transient boolean checked;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getMmName() {
            return mmName;
        }

        public String getImage() {
            return image;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
