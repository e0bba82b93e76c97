package com.obnetro.mgoal.model;

import com.squareup.moshi.Json;

import java.util.List;

/**
 * Answer of all_team.
 */
public class AllTeamData {
    /**
     * Moshi leaves this null when the answer has no data key.
     */
    @Json(name = "data")
    private List<TeamData> data;

    public List<TeamData> getData() {
        return data;
    }

    /**
     * A team, with the keys of TeamFav (team_key and code are read).
     */
    public static class TeamData extends TeamFav {
    }
}
