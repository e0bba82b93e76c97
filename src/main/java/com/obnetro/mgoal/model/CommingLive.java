package com.obnetro.mgoal.model;

/**
 * Only named as a type (unused next-match fields of ApiData and CallNotiApi); the next matches
 * arrive as TeamLastScore.
 */
public class CommingLive {
}
