package com.obnetro.mgoal.model;

/**
 * Answer of team_save and league_save; nothing is read from it.
 */
public class PostResponse {
}
