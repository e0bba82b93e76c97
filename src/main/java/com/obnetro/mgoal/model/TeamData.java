/*
 * Pairs a team name with a goal count, read from the JSON keys "teamName" and "goal", with the
 * goal kept as text.
 */
package com.obnetro.mgoal.model;

import com.squareup.moshi.Json;

public class TeamData {
    @Json(name = "teamName")
    public String teamName;
    @Json(name = "goal")
    private String goal;
    public String getTeamName() {
        return teamName;
    }

    public String getGoal() {
        return goal;
    }
}
