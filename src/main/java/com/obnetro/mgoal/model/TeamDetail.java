/*
 * Moshi model of a team's detail: the image base, the team as a TeamFav and its squad. The list
 * element is the nested TeamDetail.Player rather than model.Player, so each squad entry gets the
 * base name, country and type keys plus number, age and season figures, all as strings.
 */
package com.obnetro.mgoal.model;

import com.squareup.moshi.Json;

import java.util.List;

/**
 * Answer of team_detail: the team (TeamFav keys: jersey_image, stadium_image, team_player_image,
 * bio ...), its squad and the base of its images.
 */
public class TeamDetail {
    @Json(name = "image_url")
    private String imageUrl;
    @Json(name = "team")
    private TeamFav team;
    /**
     * Inside this class the simple name Player means the nested subclass, because a member class
     * shadows the same-named type of the package; that is why the superclass of the nested Player
     * is written fully qualified.
     */
    @Json(name = "players")
    private List<Player> players;

    public String getImageUrl() {
        return imageUrl;
    }

    public TeamFav getTeam() {
        return team;
    }

    public List<Player> getPlayers() {
        return players;
    }

    /**
     * A squad member with the season figures.
     */
    public static class Player extends com.obnetro.mgoal.model.Player {
        @Json(name = "player_number")
        private String playerNumber;
        @Json(name = "player_age")
        private String playerAge;
        @Json(name = "player_match_played")
        private String playerMatchPlayed;
        @Json(name = "player_goals")
        private String playerGoals;
        @Json(name = "player_yellow_cards")
        private String playerYellowCards;
        @Json(name = "player_red_cards")
        private String playerRedCards;

        public String getPlayerNumber() {
            return playerNumber;
        }

        public String getPlayerAge() {
            return playerAge;
        }

        public String getPlayerMatchPlayed() {
            return playerMatchPlayed;
        }

        public String getPlayerGoals() {
            return playerGoals;
        }

        public String getPlayerYellowCards() {
            return playerYellowCards;
        }

        public String getPlayerRedCards() {
            return playerRedCards;
        }
    }
}
