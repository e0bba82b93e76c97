/*
 * Read-only holder for one fixture row, a home image, title, time and away name and image, set
 * once in the constructor and only read through getters.
 */
package com.obnetro.mgoal.events;

public class EventModel {
    private String homeimgage,title,time,awayTittle,awayImage;

    /**
     * Away image comes before away name here.
     */
    public EventModel(String homeimgage, String title, String time,String awayImage,String awayTittle) {

        this.homeimgage=homeimgage;
        this.title = title;
        this.time = time;
        this.awayImage = awayImage;
        this.awayTittle = awayTittle;
    }

    public String getHomeimgage() {
        return homeimgage;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getAwayImage() {
        return awayImage;
    }

    public String getAwayTittle() {
        return awayTittle;
    }
}
