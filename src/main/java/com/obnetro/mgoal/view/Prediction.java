/*
 * Declares an empty plain class with no fields or methods.
 */
package com.obnetro.mgoal.view;

public class Prediction {
}
