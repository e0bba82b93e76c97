/*
 * Read-only holder of title, team, date and image strings, set in that constructor order and
 * returned unchanged by getters; changing one needs a new instance.
 */
package com.obnetro.mgoal.fixmodel;

public class GuessModel {

    private String tittle,team,date,image;

    public GuessModel(String tittle, String team, String date,String image) {
        this.tittle = tittle;
        this.team = team;
        this.date = date;
        this.image=image;
    }

    public String getImage() {
        return image;
    }

    public String getTittle() {
        return tittle;
    }

    public String getTeam() {
        return team;
    }

    public String getDate() {
        return date;
    }
}
