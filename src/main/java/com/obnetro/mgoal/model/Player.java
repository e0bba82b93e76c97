/*
 * Moshi model of a player's name, country and type, all as strings; TeamDetail.Player extends it
 * with squad figures and reuses these three keys.
 */
package com.obnetro.mgoal.model;

import com.squareup.moshi.Json;

/**
 * A player, with the apifootball v2 player keys.
 */
public class Player {
    @Json(name = "player_name")
    private String playerName;
    @Json(name = "player_country")
    private String playerCountry;
    @Json(name = "player_type")
    private String playerType;

    public String getPlayerName() {
        return playerName;
    }

    public String getPlayerCountry() {
        return playerCountry;
    }

    public String getPlayerType() {
        return playerType;
    }
}
