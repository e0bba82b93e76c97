/*
 * Immutable row describing one match for display: team names, goals, logos and time are all
 * strings, set once by the constructor and only read back afterwards.
 */
package com.obnetro.mgoal.model;

public class MatchModel {
    private String homeName, homeGoal, awayTeam, awayGoal, homeLogo, awayLogo, time;

    /**
     * Argument order goes name then goal for each side, then both logos, then time; since all
     * seven are String, swapping two of them still compiles.
     */
    public MatchModel(String homeName, String homeGoal, String awayTeam, String awayGoal, String homeLogo, String awayLogo, String time) {
        this.homeName = homeName;
        this.homeGoal = homeGoal;
        this.awayTeam = awayTeam;
        this.awayGoal = awayGoal;
        this.homeLogo = homeLogo;
        this.awayLogo = awayLogo;
        this.time = time;
    }

    public String getHomeName() {
        return homeName;
    }

    public String getHomeGoal() {
        return homeGoal;
    }

    public String getAwayTeam() {
        return awayTeam;
    }

    public String getAwayGoal() {
        return awayGoal;
    }

    public String getHomeLogo() {
        return homeLogo;
    }

    public String getAwayLogo() {
        return awayLogo;
    }

    public String getTime() {
        return time;
    }
}
