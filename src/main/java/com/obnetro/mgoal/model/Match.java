/*
 * Holds a match between a home and an away team, each identified by a string id, together with
 * which side has been picked: a selectTeam string plus three flags for home, away and draw. The
 * three constructors fill progressively more fields. Anything not passed keeps the Java default,
 * so selectTeam starts null and the flags start false.
 */
package com.obnetro.mgoal.model;

public class Match {
    private String id;
    private String teamHomeId;
    private String teamAwayId;
    private String selectTeam;
    /**
     * The three flags are independent booleans; neither the setters nor the constructors keep them
     * mutually exclusive or in step with selectTeam, so setting one leaves the other two as they
     * were.
     */
    private boolean isSelectTeamHome;
    private boolean isSelectTeamAway;
    private boolean isSelectDraw;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTeamHomeId() {
        return teamHomeId;
    }

    public void setTeamHomeId(String teamHomeId) {
        this.teamHomeId = teamHomeId;
    }

    public String getTeamAwayId() {
        return teamAwayId;
    }

    public void setTeamAwayId(String teamAwayId) {
        this.teamAwayId = teamAwayId;
    }

    public String getSelectTeam() {
        return selectTeam;
    }

    public void setSelectTeam(String selectTeam) {
        this.selectTeam = selectTeam;
    }

    public boolean isSelectTeamHome() {
        return isSelectTeamHome;
    }

    public void setSelectTeamHome(boolean selectTeamHome) {
        isSelectTeamHome = selectTeamHome;
    }

    public boolean isSelectTeamAway() {
        return isSelectTeamAway;
    }

    public void setSelectTeamAway(boolean selectTeamAway) {
        isSelectTeamAway = selectTeamAway;
    }

    public boolean isSelectDraw() {
        return isSelectDraw;
    }

    public void setSelectDraw(boolean selectDraw) {
        isSelectDraw = selectDraw;
    }

    /**
     * Leaves selectTeam null and all three flags false.
     */
    public Match(String id, String teamHomeId, String teamAwayId) {
        this.id = id;
        this.teamHomeId = teamHomeId;
        this.teamAwayId = teamAwayId;
    }

    /**
     * Sets selectTeam but leaves all three flags false, even when selectTeam equals teamHomeId or
     * teamAwayId.
     */
    public Match(String id, String teamHomeId, String teamAwayId, String selectTeam) {
        this.id = id;
        this.teamHomeId = teamHomeId;
        this.teamAwayId = teamAwayId;
        this.selectTeam = selectTeam;
    }

    public Match(String id, String teamHomeId, String teamAwayId, String selectTeam, boolean isSelectTeamHome, boolean isSelectTeamAway, boolean isSelectDraw) {
        this.id = id;
        this.teamHomeId = teamHomeId;
        this.teamAwayId = teamAwayId;
        this.selectTeam = selectTeam;
        this.isSelectTeamHome = isSelectTeamHome;
        this.isSelectTeamAway = isSelectTeamAway;
        this.isSelectDraw = isSelectDraw;
    }
}
