/*
 * Plain data model that pairs two Match.Team values with their goal texts and a finished flag; the
 * constructor sets every field and only getters follow, so a Match cannot change after it is
 * built.
 */
package com.obnetro.mgoal.fixmodel;

/**
 * Immutable holder for one match of a league list: two teams, their goals and whether it is over.
 */
public class Match {
    private Team firstTeam, secondTeam;
    /**
     * Goals are held as text exactly as given; nothing here parses or checks them, so a caller
     * that needs numbers must convert them and handle null or non-numeric values itself.
     */
    private String firstTeamGoal, secondTeamGoal;
    private boolean finished;

    public Match(Team firstTeam, Team secondTeam, String firstTeamGoal, String secondTeamGoal, boolean finished) {
        this.firstTeam = firstTeam;
        this.secondTeam = secondTeam;
        this.firstTeamGoal = firstTeamGoal;
        this.secondTeamGoal = secondTeamGoal;
        this.finished = finished;
    }

    public Team getFirstTeam() {
        return firstTeam;
    }

    public Team getSecondTeam() {
        return secondTeam;
    }

    public String getFirstTeamGoal() {
        return firstTeamGoal;
    }

    public String getSecondTeamGoal() {
        return secondTeamGoal;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Team is static, so it can be built without a Match; it holds only a name and an image
     * address, both passed through untouched.
     */
    public static class Team {
        private String teamName, teamImageURL;

        public Team(String teamName, String teamImageURL) {
            this.teamName = teamName;
            this.teamImageURL = teamImageURL;
        }

        public String getTeamName() {
            return teamName;
        }

        public String getTeamImageURL() {
            return teamImageURL;
        }
    }
}
