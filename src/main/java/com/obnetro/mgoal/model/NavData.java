package com.obnetro.mgoal.model;

/**
 * Only named as a type (HomePage's unused navigation lists).
 */
public class NavData {
}
