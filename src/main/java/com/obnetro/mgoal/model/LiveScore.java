package com.obnetro.mgoal.model;

/**
 * Answer of team_detail_live. The files only hold it and name StandingLive as a type, and read
 * nothing from either.
 */
public class LiveScore {

    /**
     * It has no fields, so Moshi skips every key of an object parsed into it.
     */
    public static class StandingLive {
    }
}
