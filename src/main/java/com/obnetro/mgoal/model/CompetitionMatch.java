/*
 * Moshi model of a competition reply: a top-level crest base and one Batch whose Matches each name
 * a home and an away TeamFav. Each Matches also carries transient client-side state for the user's
 * pick and typed scores, which Moshi neither fills from JSON nor writes into it.
 */
package com.obnetro.mgoal.model;

import com.squareup.moshi.Json;

import java.util.List;

/**
 * Answer of competition: the open batch of matches and the base of the team crests.
 */
public class CompetitionMatch {
    /**
     * Base that crest file names are joined to; it sits at the top level, so a Matches entry alone
     * cannot build a full image address.
     */
    @Json(name = "image_url")
    private String imageUrl;
    @Json(name = "batch")
    private Batch batch;

    public String getImageUrl() {
        return imageUrl;
    }

    public Batch getBatch() {
        return batch;
    }

    public static class Batch {
        @Json(name = "batch_id")
        private String batchId;
        @Json(name = "matches_data")
        private List<Matches> matchesData;

        public String getBatchId() {
            return batchId;
        }

        public List<Matches> getMatchesData() {
            return matchesData;
        }
    }

    /**
     * A match of the batch; the teams carry TeamFav keys (code, short_name, short_name_mm). The
     * picks and score inputs are kept on the client.
     */
    public static class Matches {
        @Json(name = "team_home")
        private TeamFav teamHome;
        @Json(name = "team_away")
        private TeamFav teamAway;
        /**
         * Moshi skips transient fields, so after parsing these three flags are false, and this
         * class gives them no setters.
         */
        private transient boolean selectTeamHome;
        private transient boolean selectTeamAway;
        private transient boolean selectDraw;
        /**
         * Typed scores start as null, not as empty text, so readers must check for null before
         * using them.
         */
        private transient String homeInput;
        private transient String awayInput;

        public TeamFav getTeamHome() {
            return teamHome;
        }

        public TeamFav getTeamAway() {
            return teamAway;
        }

        public boolean isSelectTeamHome() {
            return selectTeamHome;
        }

        public boolean isSelectTeamAway() {
            return selectTeamAway;
        }

        public boolean isSelectDraw() {
            return selectDraw;
        }

        public String getHomeInput() {
            return homeInput;
        }

        public void setHomeInput(String homeInput) {
            this.homeInput = homeInput;
        }

        public String getAwayInput() {
            return awayInput;
        }

        public void setAwayInput(String awayInput) {
            this.awayInput = awayInput;
        }
    }
}
